/*
 * Copies each animated value of a ValueAnimator to one view's background color; the animator must
 * yield Integer colors or the cast fails.
 */
package com.belmerel.kdating.activity;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewBackgroundColorListener implements ValueAnimator.AnimatorUpdateListener
{
	public final View view;

	public ViewBackgroundColorListener(View view)
	{
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator)
	{
		view.setBackgroundColor((Integer) valueAnimator.getAnimatedValue());
	}
}
