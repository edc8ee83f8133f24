package com.belmerel.kdating.control;

import android.animation.ValueAnimator;

import java.lang.ref.WeakReference;

/**
 * Applies each color of the pulse-up animation to the counter text. Does nothing once the view is
 * detached.
 */
class CHomeV$11 implements ValueAnimator.AnimatorUpdateListener {

    public CHomeV$11(final WeakReference arg) { reference = arg; }

    public final void onAnimationUpdate(ValueAnimator animation) {
        final CHomeV v = (CHomeV) reference.get();
        if (v == null || v.binding == null) return;
        final int color = (int) animation.getAnimatedValue();
        v.binding.profileCompletionPercentTV.setTextColor(color);
    }

    // region Fields

    public final WeakReference reference;

    // endregion Fields
}
