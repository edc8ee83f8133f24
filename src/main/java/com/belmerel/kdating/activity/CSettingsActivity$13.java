/*
 * Success handler that, unlike the logout path, cleans up only while the settings screen is still
 * alive. It clears Glide's memory cache, the push extras, the token-expiry checks and the trans
 * models, then resets CData. It signs out of Firebase Auth and opens the login screen.
 */
package com.belmerel.kdating.activity;

import com.bumptech.glide.Glide;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.google.firebase.auth.FirebaseAuth;

import java.lang.ref.WeakReference;

class CSettingsActivity$13 extends CWebApiClient.CallApiListener {
    public final WeakReference activityRef;

    public CSettingsActivity$13(WeakReference activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public final void webApiClientApiOk(Object obj) {
        CSettingsActivity cSettingsActivity = (CSettingsActivity) this.activityRef.get();
        if (CUtil.isActivityInvalid(cSettingsActivity) || cSettingsActivity.binding == null) {
            return;
        }
        Glide.get(cSettingsActivity).clearMemory();
        CApp.getInstance().setExtrasForDidTouchPushNotif(null);
        CWebApiClient.getInstance().stopCheckingAccessTokenExpTime();
        CUtil.deleteAllTransModels();
        // CData.reset gets true here, where the logout path passes false.
        CData.getInstance().reset(true);
        FirebaseAuth.getInstance().signOut();
        CUtil.switchToLoginActivity(cSettingsActivity);
    }
}
