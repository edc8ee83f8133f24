/*
 * Animator callback that sets the unselected icon's width and height to each animated integer,
 * shrinking it from the selected to the unselected pixel size as selectTab's animation runs.
 */
package com.belmerel.kdating.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

final class UnselectedIconSizeListener implements ValueAnimator.AnimatorUpdateListener {
	private final View view;
	public UnselectedIconSizeListener(ImageView view) {
		this.view = view;
	}
	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		int animatedValue = (int) animator.getAnimatedValue();
		ViewGroup.LayoutParams unselectedLP = view.getLayoutParams();
		unselectedLP.width = unselectedLP.height = animatedValue;
		view.setLayoutParams(unselectedLP);
	}
}
