// Stand-in for the unserved library androidx.core:core-animation: wraps a framework android.animation.ObjectAnimator.
package androidx.core.animation;

public final class ObjectAnimator extends ValueAnimator {
    private ObjectAnimator(android.animation.ObjectAnimator framework) {
        super(framework);
    }

    /** One value animates from the property's current value. */
    public static ObjectAnimator ofFloat(Object target, String propertyName, float... values) {
        return new ObjectAnimator(android.animation.ObjectAnimator.ofFloat(target, propertyName, values));
    }
}
