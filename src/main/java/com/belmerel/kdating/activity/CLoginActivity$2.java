package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWizard;

import java.lang.ref.WeakReference;

class CLoginActivity$2 implements Runnable
{
	public final WeakReference activityRef;

	public CLoginActivity$2(WeakReference activityRef)
	{
		super();

		this.activityRef = activityRef;
	}

	@Override
	public final void run()
	{
		var activity = (CLoginActivity)this.activityRef.get();
		if (CUtil.isActivityInvalid(activity)) return;
		if (activity.binding == null) return;
		WeakReference weakActivity = new WeakReference(activity);
		CApiModel.LocalizedVideo appIntroVideo = CData.getInstance().getAppIntroVideo();
		if (appIntroVideo == null) CWizard.startWizard(activity); else activity.showAppIntroVideo(appIntroVideo.videoUrl);
	}
}
