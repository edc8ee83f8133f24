package com.belmerel.kdating.control;

import android.animation.ValueAnimator;

/**
 * Applies each color of the fade-back animation to the counter text. Does nothing once the view is
 * detached.
 */
class CHomeV$12$1$1 implements ValueAnimator.AnimatorUpdateListener {

    public CHomeV$12$1$1(final CHomeV$12$1 arg) { owner = arg; }

    public final void onAnimationUpdate(ValueAnimator animation) {
        final CHomeV v = (CHomeV) owner.owner.reference.get();
        if (v == null || v.binding == null) return;
        final int color = (int)animation.getAnimatedValue();
        v.binding.profileCompletionPercentTV.setTextColor(color);
    }

    // region Fields

    public final CHomeV$12$1 owner;

    // endregion Fields
}
