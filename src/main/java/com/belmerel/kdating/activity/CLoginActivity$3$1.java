package com.belmerel.kdating.activity;

import android.location.Address;

import com.belmerel.kdating.CUtil;

import java.util.Optional;

class CLoginActivity$3$1 implements Runnable
{
	public final CLoginActivity$3 geocodeTask;
	public final Optional addressOptional;

	public CLoginActivity$3$1(CLoginActivity$3 geocodeTask, Optional addressOptional)
	{
		super();

		this.geocodeTask = geocodeTask;
		this.addressOptional = addressOptional;
	}

	@Override
	public final void run()
	{
		var activity = (CLoginActivity)this.geocodeTask.activityRef.get();
		if (CUtil.isActivityInvalid(activity)) return;
		if (activity.binding == null) return;
		activity.callSignInApi(this.geocodeTask.location, ((Address)this.addressOptional.get()).getCountryCode());
	}
}
