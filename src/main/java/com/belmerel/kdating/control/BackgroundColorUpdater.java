/*
 * Animator update listener that writes each frame's animated value, cast to Integer, into the held
 * view's background color.
 */
package com.belmerel.kdating.control;

import android.animation.ValueAnimator;
import android.view.View;

// Applies the animated color value as the view's background color.
public final class BackgroundColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public BackgroundColorUpdater(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, such as one built with ValueAnimator.ofArgb;
        // any other value type throws ClassCastException here.
        view.setBackgroundColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
    }
}
