/*
 * Sends a clearPushNotifBadgeNum request with a new parameter object; CMainActivity runs it on its
 * first onResume. It reaches the activity through a weak reference and skips the call when the
 * activity is invalid or destroyed.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

import java.lang.ref.WeakReference;

final class ClearPushNotifBadgeRunnable implements Runnable{
	private final WeakReference activityRef;
	public ClearPushNotifBadgeRunnable(WeakReference activityRef) {
		this.activityRef = activityRef;
	}

	@Override
	public void run() {
		final CMainActivity activity = (CMainActivity)activityRef.get();
		if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
			return;
		}

		final CApiModel.ClearPushNotifBadgeNumParam paramObject = new CApiModel.ClearPushNotifBadgeNumParam();
		// The activity is passed to callApi along with the listener that updates the cached count.
		CWebApiClient.getInstance().callApi("clearPushNotifBadgeNum", paramObject, CApiModel.ClearPushNotifBadgeNumOk.class,
				new ClearPushNotifBadgeListener(),
				false, false, 0, activity, null);
	}
}
