// Stand-in for the unserved library androidx.core:core-animation: wraps a framework android.animation.Animator, which runs it.
package androidx.core.animation;

import android.animation.TimeInterpolator;

/** Listeners are handed this wrapper, so "animation == someAnimator" and instanceof checks hold. */
public abstract class Animator {
    final android.animation.Animator framework;

    Animator(android.animation.Animator framework) {
        this.framework = framework;
    }

    public void start() {
        framework.start();
    }

    public void cancel() {
        framework.cancel();
    }

    public Animator setDuration(long duration) {
        framework.setDuration(duration);
        return this;
    }

    public void setStartDelay(long startDelay) {
        framework.setStartDelay(startDelay);
    }

    public void setInterpolator(Interpolator interpolator) {
        if (interpolator == null || interpolator instanceof TimeInterpolator) {
            framework.setInterpolator((TimeInterpolator) interpolator);
        } else {
            framework.setInterpolator(interpolator::getInterpolation);
        }
    }

    /**
     * Each call wraps the listener in a new framework listener, and nothing here removes a single
     * listener; the library also has removeListener, while this stub offers only
     * removeAllListeners.
     */
    public void addListener(AnimatorListener listener) {
        framework.addListener(new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {
                listener.onAnimationStart(Animator.this);
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                listener.onAnimationEnd(Animator.this);
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                listener.onAnimationCancel(Animator.this);
            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {
                listener.onAnimationRepeat(Animator.this);
            }
        });
    }

    public void removeAllListeners() {
        framework.removeAllListeners();
    }

    public interface AnimatorListener {
        void onAnimationStart(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationCancel(Animator animation);

        void onAnimationRepeat(Animator animation);
    }

    public interface AnimatorUpdateListener {
        void onAnimationUpdate(Animator animation);
    }
}
