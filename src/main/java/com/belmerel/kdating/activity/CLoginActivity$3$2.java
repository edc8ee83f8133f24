package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

class CLoginActivity$3$2 implements Runnable
{
	public final CLoginActivity$3 geocodeTask;

	public CLoginActivity$3$2(CLoginActivity$3 geocodeTask)
	{
		super();

		this.geocodeTask = geocodeTask;
	}

	@Override
	public final void run()
	{
		var activity = (CLoginActivity)this.geocodeTask.activityRef.get();
		if (CUtil.isActivityInvalid(activity)) return;
		if (activity.binding == null) return;
		activity.callSignInApi(this.geocodeTask.location, null);
	}
}
