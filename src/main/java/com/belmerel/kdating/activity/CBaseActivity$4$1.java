/*
 * Runs after the disk cache is cleared. If the activity is still valid, it clears stored push
 * notification extras, stops access token expiry checks, deletes the trans models, resets CData,
 * and switches to the initial screen.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

class CBaseActivity$4$1 implements Runnable {
    public final CBaseActivity$4 this$1;

    public CBaseActivity$4$1(CBaseActivity$4 outer) {
        this.this$1 = outer;
    }

    @Override
    public final void run() {
        // Reads the weak reference held by the enclosing CBaseActivity$4 runnable.
        CBaseActivity activity = (CBaseActivity) this.this$1.val$activityRef.get();
        if (CUtil.isActivityInvalid(activity)) {
            return;
        }
        CApp.getInstance().setExtrasForDidTouchPushNotif(null);
        CWebApiClient.getInstance().stopCheckingAccessTokenExpTime();
        CUtil.deleteAllTransModels();
        CData.getInstance().reset(false);
        // The switch comes last, so the initial screen starts after all of the state above is
        // reset.
        CUtil.switchToInitialActivity(activity);
    }
}
