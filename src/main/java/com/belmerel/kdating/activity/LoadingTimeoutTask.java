package com.belmerel.kdating.activity;

import androidx.annotation.NonNull;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

/**
 * Timeout task for video loading. Finishes the activity if the video fails to load within the specified time period.
 */
class LoadingTimeoutTask implements Runnable {
    /**
     * Held weakly so a pending post does not keep the activity reachable.
     */
    public final WeakReference<CAppIntroVideoActivity> activityRef;

    public LoadingTimeoutTask(@NonNull final WeakReference<CAppIntroVideoActivity> activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public final void run() {
        final CAppIntroVideoActivity activity = activityRef.get();
        // Does nothing if the activity was collected or is invalid. Otherwise it closes once,
        // through the finishRequested guard.
        if (CUtil.isActivityInvalid(activity)) {
            return;
        }
        CUtil.logDebug("CAppIntroVideoActivity::loadingTimeout - Video failed to load within timeout period");
        activity.finishWithResult();
    }
}
