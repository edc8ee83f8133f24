// Stand-in for the unserved library androidx.core:core-animation: the framework's DecelerateInterpolator as an androidx Interpolator.
package androidx.core.animation;

public final class DecelerateInterpolator extends android.view.animation.DecelerateInterpolator implements Interpolator {
}
