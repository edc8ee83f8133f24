/*
 * Failure handler for the new-messages notification switch. When setAccountSetting fails, it
 * writes the opposite of the requested value back into the cached AccountSetting and onto
 * notifsNewMessagesS. It skips everything once the screen is gone or the cache is missing.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

import java.lang.ref.WeakReference;

class CSettingsActivity$7 extends CWebApiClient.CallApiListener {
    public final WeakReference activityRef;
    public final boolean requestedValue;

    public CSettingsActivity$7(WeakReference activityRef, boolean requestedValue) {
        this.activityRef = activityRef;
        this.requestedValue = requestedValue;
    }

    @Override
    public final void webApiClientApiUnsuccessful() {
        CSettingsActivity cSettingsActivity = (CSettingsActivity) this.activityRef.get();
        if (CUtil.isActivityInvalid(cSettingsActivity) || cSettingsActivity.binding == null) {
            return;
        }
        CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
        if (signinOk == null || signinOk.accountSetting == null) {
            return;
        }
        // Reverting the cache first means the setChecked below reaches the listener's equality
        // guard and triggers no request.
        signinOk.accountSetting.pushNotifNewMessages = !this.requestedValue;
        cSettingsActivity.binding.notifsNewMessagesS.setChecked(!this.requestedValue);
    }
}
