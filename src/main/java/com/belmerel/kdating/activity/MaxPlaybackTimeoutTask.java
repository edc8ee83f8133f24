/*
 * Runnable that the intro video activity posts with a 120000 ms delay as a hard cap on playback;
 * when it runs, it closes the activity via finishWithResult. Holding only a weak reference keeps a
 * pending post from retaining the activity.
 */
package com.belmerel.kdating.activity;

import androidx.annotation.NonNull;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

/**
 * Timeout task for maximum playback time. Finishes the activity if playback exceeds maximum allowed time.
 */
class MaxPlaybackTimeoutTask implements Runnable {
    public final WeakReference<CAppIntroVideoActivity> activityRef;

    public MaxPlaybackTimeoutTask(@NonNull final WeakReference<CAppIntroVideoActivity> activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public final void run() {
        final CAppIntroVideoActivity activity = activityRef.get();
        if (CUtil.isActivityInvalid(activity)) {
            return;
        }
        CUtil.logDebug("CAppIntroVideoActivity::maxPlaybackTimeout - Video playback exceeded maximum time");
        // finishWithResult sets a flag and returns early on later calls, so this firing after the
        // video has ended or failed closes the activity only once.
        activity.finishWithResult();
    }
}
