// Stand-in for the unserved library androidx.core:core-animation: the framework's AccelerateDecelerateInterpolator as an androidx Interpolator.
package androidx.core.animation;

public final class AccelerateDecelerateInterpolator extends android.view.animation.AccelerateDecelerateInterpolator implements Interpolator {
}
