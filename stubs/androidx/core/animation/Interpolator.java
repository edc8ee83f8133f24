// Stand-in for the unserved library androidx.core:core-animation: maps elapsed fraction to animated fraction.
package androidx.core.animation;

public interface Interpolator {
    float getInterpolation(float input);
}
