/*
 * Retries a failed banner load after the delay chosen in onAdLoadFailed; it holds the activity
 * weakly and does nothing once the activity is invalid or onDestroy has cleared binding.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

final class  BannerAdRetryRunnable implements Runnable{
	private final WeakReference activityRef;
	public BannerAdRetryRunnable(WeakReference activityRef) {
		this.activityRef = activityRef;
	}

	@Override
	public void run() {
		final CMainActivity activity = (CMainActivity) activityRef.get();
		if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
			return;
		}
		activity.bannerAdView.loadAd();
		CUtil.logDebug("CMainActivity::onAdLoadFailed loadAd");
	}
}
