/*
 * Animator callback that sets the selected tab icon's width and height to each animated integer,
 * growing it from the unselected to the selected pixel size during selectTab's 150 ms animation.
 */
package com.belmerel.kdating.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

final class SelectedIconSizeListener implements ValueAnimator.AnimatorUpdateListener {
	private final View view;
	public SelectedIconSizeListener(ImageView view) {
		this.view = view;
	}
	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		int animatedValue = (Integer) animator.getAnimatedValue();
		ViewGroup.LayoutParams selectedLP = view.getLayoutParams();
		selectedLP.width = selectedLP.height = animatedValue;
		view.setLayoutParams(selectedLP);
	}
}
