/*
 * Failure handler for a height-unit change. It writes the unit code that was active before the tap
 * back into the cached AccountSetting and redraws the cm/ft selectors, which also rebroadcasts
 * didChangeSizeUnit. It does nothing once the screen is gone or the cache is missing.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

import java.lang.ref.WeakReference;

class CSettingsActivity$8 extends CWebApiClient.CallApiListener {
    public final WeakReference activityRef;
    public final int previousUnitCode;

    /**
     * Takes the old code before the weak reference, matching the call in setHeightUnit.
     */
    public CSettingsActivity$8(int previousUnitCode, WeakReference activityRef) {
        this.activityRef = activityRef;
        this.previousUnitCode = previousUnitCode;
    }

    @Override
    public final void webApiClientApiUnsuccessful() {
        CSettingsActivity activity = (CSettingsActivity) this.activityRef.get();
        if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
            return;
        }
        CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
        if (signinOk == null || signinOk.accountSetting == null) {
            return;
        }
        signinOk.accountSetting.appHeightUnitCode = this.previousUnitCode;
        activity.refreshHeightUnitViews();
    }
}
