package com.belmerel.kdating.activity;

import android.animation.Animator;
import android.view.View;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

class CLoginActivity$6 implements Animator.AnimatorListener
{
	public final WeakReference activityRef;

	public CLoginActivity$6(WeakReference activityRef)
	{
		super();

		this.activityRef = activityRef;
	}

	@Override
	public final void onAnimationCancel(Animator animator)
	{
		var activity = (CLoginActivity)this.activityRef.get();
		if (CUtil.isActivityInvalid(activity)) return;
		if (activity.binding == null) return;
		activity.binding.startLogoIV.setVisibility(View.INVISIBLE);
		activity.binding.logoIV.setVisibility(View.VISIBLE);
		activity.binding.startLogoIV.setTranslationX(0.0F);
		activity.binding.startLogoIV.setTranslationY(0.0F);
		activity.binding.startLogoIV.setScaleX(1.0F);
		activity.binding.startLogoIV.setScaleY(1.0F);
	}

	@Override
	public final void onAnimationEnd(Animator animator)
	{
		var activity = (CLoginActivity)this.activityRef.get();
		if (CUtil.isActivityInvalid(activity)) return;
		if (activity.binding == null) return;
		activity.binding.startLogoIV.setVisibility(View.INVISIBLE);
		activity.binding.logoIV.setVisibility(View.VISIBLE);
		activity.binding.startLogoIV.setTranslationX(0.0F);
		activity.binding.startLogoIV.setTranslationY(0.0F);
		activity.binding.startLogoIV.setScaleX(1.0F);
		activity.binding.startLogoIV.setScaleY(1.0F);
	}

	@Override
	public final void onAnimationRepeat(Animator animator)
	{
	}

	@Override
	public final void onAnimationStart(Animator animator)
	{
	}
}
