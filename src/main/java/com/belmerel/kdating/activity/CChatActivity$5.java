/*
 * Deferred start of a Lottie animation. Both the chat screen and the animation view are held
 * weakly, and either may be gone by the time it runs.
 */
package com.belmerel.kdating.activity;

import com.airbnb.lottie.LottieAnimationView;
import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

class CChatActivity$5 implements Runnable {
    public final WeakReference activityRef;
    public final WeakReference viewRef;

    public CChatActivity$5(WeakReference activityWeakRef, WeakReference viewWeakRef) {
        this.activityRef = activityWeakRef;
        this.viewRef = viewWeakRef;
    }

    @Override
    public final void run() {
        CChatActivity activity = (CChatActivity) this.activityRef.get();
        if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
            return;
        }

        LottieAnimationView animView = (LottieAnimationView) this.viewRef.get();
        // The view can be collected on its own even while the activity lives, so it is checked
        // separately.
        if (animView == null) {
            return;
        }

        animView.playAnimation();
    }
}
