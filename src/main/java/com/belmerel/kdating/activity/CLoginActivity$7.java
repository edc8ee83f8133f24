package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.R;
import com.google.android.gms.tasks.OnFailureListener;

import java.lang.ref.WeakReference;

class CLoginActivity$7 implements OnFailureListener
{
	public final WeakReference activityRef;

	public CLoginActivity$7(WeakReference activityRef)
	{
		super();

		this.activityRef = activityRef;
	}

	@Override
	public final void onFailure(Exception exception)
	{
		var activity = (CLoginActivity)this.activityRef.get();
		if (CUtil.isActivityInvalid(activity)) return;
		if (activity.binding == null) return;
		CUtil.logException(exception);
		activity.isLoggingIn = false;
		activity.showSimpleDialog(null, activity.getString(R.string.signin_with_google_failure), activity.getColor(R.color.errorColor), activity.getString(R.string.signin_with_google_failure_desc), activity.defaultActivityLauncher);
	}
}
