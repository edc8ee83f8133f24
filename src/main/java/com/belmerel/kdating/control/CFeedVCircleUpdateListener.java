/*
 * On each animation frame, recolours a circle view's GradientDrawable background from one base
 * colour. The fill and the stroke both take their alpha from the animated value, scaled by 0.4 for
 * the fill and by 0.2 for the stroke, so the stroke stays fainter than the fill. The stroke width
 * is fixed at the value given to the constructor.
 */
package com.belmerel.kdating.control;

import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.animation.Animator;
import androidx.core.animation.ValueAnimator;

import com.belmerel.kdating.CUtil;

class CFeedVCircleUpdateListener implements Animator.AnimatorUpdateListener {

    public final FrameLayout circleView;
    public final int circleStroke;
    public final int color;

    public CFeedVCircleUpdateListener(
        @NonNull FrameLayout circleView, int color, int circleStroke) {
        super();
        this.circleView = circleView;
        this.circleStroke = circleStroke;
        this.color = color;
    }

    @Override
    public final void onAnimationUpdate(Animator animation) {
        // Fails loudly if the background is not a GradientDrawable, because only that type offers
        // the setColor and setStroke calls used below.
        if (!(circleView.getBackground() instanceof GradientDrawable)) { throw new AssertionError("!(circleVG.getBackground() instanceof GradientDrawable)"); }
        GradientDrawable background = (GradientDrawable) circleView.getBackground();

        if (!(animation instanceof ValueAnimator)) { throw new AssertionError("!(animation instanceof ValueAnimator)"); }
        // The cast requires an animator that produces float values; the value is the progress that
        // scales both alphas.
        float progress = (float) ((ValueAnimator) animation).getAnimatedValue();
        int c = color;
        // The local color shadows the field, and c keeps the base value. Example: progress 0.5
        // gives 0.2 for the fill and 0.1 for the stroke.
        int color = CUtil.adjustAlphaOfColor(c, progress * 0.4f);
        int colorStroke = CUtil.adjustAlphaOfColor(c, progress * 0.2f);
        background.setColor(color);
        background.setStroke(circleStroke, colorStroke);
    }
}
