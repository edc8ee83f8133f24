/*
 * Finishes logout on the thread behind CUtil.handler, after the disk cache has been cleared. It
 * drops Glide's memory cache, clears the pending push-notification extras, stops the access-token
 * expiry checks, deletes the trans models, resets CData with false and rewrites the sign-in
 * preferences. Only then, if the settings screen is still alive, does it open the login screen.
 */
package com.belmerel.kdating.activity;

import com.bumptech.glide.Glide;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CAppDefaults;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

class CSettingsActivity$12$1$1 implements Runnable {
    public final CSettingsActivity$12$1 parent;

    public CSettingsActivity$12$1$1(CSettingsActivity$12$1 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        Glide.get(CApp.getInstance()).clearMemory();
        CApp.getInstance().setExtrasForDidTouchPushNotif(null);
        CWebApiClient.getInstance().stopCheckingAccessTokenExpTime();
        CUtil.deleteAllTransModels();
        CData.getInstance().reset(false);
        CAppDefaults.getPreferences().edit().putString("userIdForAd", "").putBoolean("autoSignin", false).putBoolean("forceRequestGoogleSiginin", true).apply();
        // Only the switch to login needs the settings screen still open.
        CSettingsActivity settingsActivity = (CSettingsActivity) this.parent.parent.activityRef.get();
        if (CUtil.isActivityInvalid(settingsActivity) || settingsActivity.binding == null) {
            return;
        }
        CUtil.switchToLoginActivity(settingsActivity);
    }
}
