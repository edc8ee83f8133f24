/*
 * Handles the reply to a web API call carrying a language code. On success it stores langCode as
 * the app language in CData, saves it under lastLangCode in the shared preferences and calls
 * CUtil.switchToMainActivity. On failure it shows the generic error dialog through dialogLauncher.
 * Both paths reach the activity through a weak reference and do nothing once CUtil reports it
 * invalid.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CAppDefaults;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.R;

import java.lang.ref.WeakReference;

class CSettingsActivity$10 extends CWebApiClient.CallApiListener {
    public final WeakReference activityRef;
    public final String langCode;

    public CSettingsActivity$10(WeakReference activityRef, String langCode) {
        this.activityRef = activityRef;
        this.langCode = langCode;
    }

    @Override
    public final void webApiClientApiOk(Object obj) {
        CSettingsActivity cSettingsActivity = (CSettingsActivity) this.activityRef.get();
        if (CUtil.isActivityInvalid(cSettingsActivity)) {
            return;
        }
        CData data = CData.getInstance();
        String langCode = this.langCode;
        data.setAppLangCode(langCode);
        // The in-memory CData value is set first; apply then writes the preference to disk
        // asynchronously.
        CAppDefaults.getPreferences().edit().putString("lastLangCode", langCode).apply();
        CUtil.switchToMainActivity(cSettingsActivity);
    }

    @Override
    public final void webApiClientApiUnsuccessful() {
        CSettingsActivity cSettingsActivity = (CSettingsActivity) this.activityRef.get();
        if (CUtil.isActivityInvalid(cSettingsActivity)) {
            return;
        }
        cSettingsActivity.showSimpleDialog(null, cSettingsActivity.getString(R.string.error), cSettingsActivity.getColor(R.color.errorColor), cSettingsActivity.getString(R.string.unknown_error_desc), cSettingsActivity.dialogLauncher);
    }
}
