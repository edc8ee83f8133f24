/*
 * Animates an ImageView's position and size on each animation frame by moving linearly from start
 * bounds to end bounds. Both constructors set the same bounds and view and differ only in argument
 * order and the mode they record.
 */
package com.belmerel.kdating.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** Grouped implementations of {@link ValueAnimator.AnimatorUpdateListener} for frame-based view bounds animation. */
public final class ViewBoundsAnimator implements ValueAnimator.AnimatorUpdateListener
{
    /** Which constructor created this listener; both modes animate the bounds the same way. */
    public final int mode;
    /**
     * Start and end values in pixels for the left and top margins and the width and height.
     */
    public final int startLeft, endLeft, startTop, endTop, startWidth, endWidth, startHeight, endHeight;
    public final ImageView view;

    /** Creates the listener in mode 1. */
    public ViewBoundsAnimator(int startLeft, int endLeft, int startTop, int endTop,
                              int startWidth, int endWidth, int startHeight, int endHeight, ImageView view)
    {
        mode = 1;
        this.startLeft = startLeft;
        this.endLeft = endLeft;
        this.startTop = startTop;
        this.endTop = endTop;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.view = view;
    }
    /** Creates the listener in mode 0. */
    public ViewBoundsAnimator(ImageView view, int startLeft, int endLeft, int startTop, int endTop,
                              int startWidth, int endWidth, int startHeight, int endHeight)
    {
        mode = 0;
        this.view = view;
        this.startLeft = startLeft;
        this.endLeft = endLeft;
        this.startTop = startTop;
        this.endTop = endTop;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        // Interpolate margins and size linearly between the start and end bounds
        float fraction = animation.getAnimatedFraction();
        // The view must sit in a FrameLayout so its params can be cast to
        // FrameLayout.LayoutParams; otherwise this throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Each value is start + (end − start) × fraction; startLeft 10, endLeft 15 and fraction
        // 0.5 give 12.5, which the int cast truncates to 12.
        layoutParams.leftMargin = (int) ((endLeft - startLeft) * fraction + startLeft);
        layoutParams.topMargin = (int) ((endTop - startTop) * fraction + startTop);
        layoutParams.width = (int) ((endWidth - startWidth) * fraction + startWidth);
        layoutParams.height = (int) ((endHeight - startHeight) * fraction + startHeight);
        // Setting the changed params back requests a new layout, so each frame's bounds take
        // effect.
        view.setLayoutParams(layoutParams);
    }
}
