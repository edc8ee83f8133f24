package com.belmerel.kdating.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

class CLoginActivity$5 implements Runnable
{
	public final WeakReference activityRef;

	public CLoginActivity$5(WeakReference activityRef)
	{
		super();

		this.activityRef = activityRef;
	}

	@Override
	public final void run()
	{
		// activity 가 유요한지 검사한다
		var activity = (CLoginActivity)this.activityRef.get();
		if (CUtil.isActivityInvalid(activity)) return;
		if (activity.binding == null) return;

		// start logo 의 animation 을 진행한다
		// 새 위치와 원래위치 사이의 이동거리를 계산한다.
		var weakActivity2 = new WeakReference(activity);
		int[] startLoc = new int[2];
		int[] endLoc = new int[2];
		int[] rootLoc = new int[2];
		activity.binding.startLogoIV.getLocationInWindow(startLoc);
		activity.binding.logoIV.getLocationInWindow(endLoc);
		activity.binding.rootVG.getLocationInWindow(rootLoc);
		float startX = startLoc[0] - rootLoc[0] + ((float)activity.binding.startLogoIV.getWidth()) / 2.0F;
		float startY = startLoc[1] - rootLoc[1] + ((float)activity.binding.startLogoIV.getHeight()) / 2.0F;
		float endX = endLoc[0] - rootLoc[0] + ((float)activity.binding.logoIV.getWidth()) / 2.0F;
		float endY = endLoc[1] - rootLoc[1] + ((float)activity.binding.logoIV.getHeight()) / 2.0F;
		float translateX = endX - startX;
		float translateY = endY - startY;
		ObjectAnimator translateAnimX = ObjectAnimator.ofFloat(activity.binding.startLogoIV, "translationX", 0.0F, translateX);
		ObjectAnimator translateAnimY = ObjectAnimator.ofFloat(activity.binding.startLogoIV, "translationY", 0.0F, translateY);
		ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(activity.binding.startLogoIV, "scaleX", 1.0F, 0.65F);
		ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(activity.binding.startLogoIV, "scaleY", 1.0F, 0.65F);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(translateAnimX, translateAnimY, scaleAnimX, scaleAnimY);
		animatorSet.setDuration(600);
		animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
		animatorSet.addListener(new CLoginActivity$6(weakActivity2));
		animatorSet.start();
	}
}
