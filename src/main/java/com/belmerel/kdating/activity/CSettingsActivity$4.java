/*
 * Failure handler for the hide-me-from-feed switch. When setAccountSetting fails, it restores the
 * opposite of the requested value in the cached AccountSetting and on visibilityHideMeFromFeedS.
 * It returns early when the screen or the cached settings are gone.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

import java.lang.ref.WeakReference;

class CSettingsActivity$4 extends CWebApiClient.CallApiListener {
    public final WeakReference activityRef;
    public final boolean requestedValue;

    public CSettingsActivity$4(WeakReference activityRef, boolean requestedValue) {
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
        // The cache is reverted first, so the setChecked call below passes the listener's equality
        // guard without a second request.
        signinOk.accountSetting.visibilityHideFromFeed = !this.requestedValue;
        cSettingsActivity.binding.visibilityHideMeFromFeedS.setChecked(!this.requestedValue);
    }
}
