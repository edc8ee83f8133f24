/*
 * Receives the result of ReviewManager.requestReviewFlow. When the ReviewInfo is available, it
 * hands it to launchReviewFlow on the same manager and chains CSettingsActivity$11$1 on that task.
 * When the request failed, it shows the generic error dialog. Nothing happens once the activity is
 * invalid or its binding is cleared.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import java.lang.ref.WeakReference;

class CSettingsActivity$11 implements OnCompleteListener<ReviewInfo> {
    public final WeakReference activityRef;
    public final ReviewManager reviewManager;

    public CSettingsActivity$11(WeakReference activityRef, ReviewManager reviewManager) {
        this.activityRef = activityRef;
        this.reviewManager = reviewManager;
    }

    @Override
    public final void onComplete(Task task) {
        CSettingsActivity settingsActivity = (CSettingsActivity) this.activityRef.get();
        if (CUtil.isActivityInvalid(settingsActivity) || settingsActivity.binding == null) {
            return;
        }
        if (task.isSuccessful()) {
            // The manager kept since the click is reused, and the activity serves as the host of
            // the review flow.
            this.reviewManager.launchReviewFlow(settingsActivity, (ReviewInfo) task.getResult()).addOnCompleteListener(new CSettingsActivity$11$1(this));
        } else {
            settingsActivity.showSimpleDialog(null, settingsActivity.getString(R.string.error), settingsActivity.getColor(R.color.errorColor), settingsActivity.getString(R.string.unknown_error_desc), settingsActivity.defaultActivityLauncher);
        }
    }
}
