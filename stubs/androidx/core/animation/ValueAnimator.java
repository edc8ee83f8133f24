// Stand-in for the unserved library androidx.core:core-animation: wraps a framework android.animation.ValueAnimator.
package androidx.core.animation;

public class ValueAnimator extends Animator {
    public static final int INFINITE = android.animation.ValueAnimator.INFINITE;
    public static final int REVERSE = android.animation.ValueAnimator.REVERSE;

    ValueAnimator(android.animation.ValueAnimator framework) {
        super(framework);
    }

    public static ValueAnimator ofFloat(float... values) {
        return new ValueAnimator(android.animation.ValueAnimator.ofFloat(values));
    }

    private android.animation.ValueAnimator valueFramework() {
        return (android.animation.ValueAnimator) framework;
    }

    public Object getAnimatedValue() {
        return valueFramework().getAnimatedValue();
    }

    public void setRepeatCount(int count) {
        valueFramework().setRepeatCount(count);
    }

    public void setRepeatMode(int mode) {
        valueFramework().setRepeatMode(mode);
    }

    /**
     * Each update listener is wrapped in a new framework lambda, and this stub has no way to
     * remove one; the library also has removeUpdateListener and removeAllUpdateListeners.
     */
    public void addUpdateListener(AnimatorUpdateListener listener) {
        valueFramework().addUpdateListener(animation -> listener.onAnimationUpdate(this));
    }
}
