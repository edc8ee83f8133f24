// Stand-in for the unserved library androidx.core:core-animation: the framework's LinearInterpolator as an androidx Interpolator.
package androidx.core.animation;

public final class LinearInterpolator extends android.view.animation.LinearInterpolator implements Interpolator {
}
