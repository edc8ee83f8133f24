// Stand-in for the unserved library androidx.core:core-animation: the framework's AccelerateInterpolator as an androidx Interpolator.
package androidx.core.animation;

public final class AccelerateInterpolator extends android.view.animation.AccelerateInterpolator implements Interpolator {
}
