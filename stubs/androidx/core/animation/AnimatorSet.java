// Stand-in for the unserved library androidx.core:core-animation: wraps a framework android.animation.AnimatorSet.
package androidx.core.animation;

import java.util.Collection;

public final class AnimatorSet extends Animator {
    public AnimatorSet() {
        super(new android.animation.AnimatorSet());
    }

    private android.animation.AnimatorSet setFramework() {
        return (android.animation.AnimatorSet) framework;
    }

    private static android.animation.Animator[] unwrap(Collection<? extends Animator> items) {
        android.animation.Animator[] result = new android.animation.Animator[items.size()];
        int i = 0;
        for (Animator item : items) {
            result[i++] = item.framework;
        }
        return result;
    }

    public void playTogether(Animator... items) {
        playTogether(java.util.Arrays.asList(items));
    }

    public void playTogether(Collection<Animator> items) {
        setFramework().playTogether(unwrap(items));
    }

    /**
     * Only the varargs form is here; the library also accepts a List of animators.
     */
    public void playSequentially(Animator... items) {
        setFramework().playSequentially(unwrap(java.util.Arrays.asList(items)));
    }
}
