/*
 * Final step of the in-app review request. Once the review flow started by CSettingsActivity$11
 * completes, it shows the generic error dialog only if that task failed and the settings screen is
 * still alive with its binding.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class CSettingsActivity$11$1 implements OnCompleteListener<Void> {
    public final CSettingsActivity$11 parent;

    public CSettingsActivity$11$1(CSettingsActivity$11 parent) {
        this.parent = parent;
    }

    @Override
    public final void onComplete(Task task) {
        // The activity is reached through the parent listener's weak reference.
        CSettingsActivity settingsActivity = (CSettingsActivity) this.parent.activityRef.get();
        if (!CUtil.isActivityInvalid(settingsActivity) && settingsActivity.binding != null && !task.isSuccessful()) {
            settingsActivity.showSimpleDialog(null, settingsActivity.getString(R.string.error), settingsActivity.getColor(R.color.errorColor), settingsActivity.getString(R.string.unknown_error_desc), settingsActivity.defaultActivityLauncher);
        }
    }
}
