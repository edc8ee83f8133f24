/*
 * Runs after the banner container's next layout, when its height is known, and asks the chats tab,
 * if already created, to recompute its empty-area height.
 */
package com.belmerel.kdating.activity;

import android.view.ViewTreeObserver;

import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.control.CChatsV;

import java.lang.ref.WeakReference;

final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final WeakReference activityRef;

	public BannerLayoutListener(WeakReference activityRef) {
		this.activityRef = activityRef;
	}

	@Override
	public void onGlobalLayout() {
		final CMainActivity activity = (CMainActivity) activityRef.get();
		if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
			return;
		}

		// Removes itself first so later layouts don't repeat the work; updateBannerAd adds a new
		// listener each time.
		activity.binding.bannerAdVG.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		CChatsV tabV = (CChatsV)activity.getTabContent(CMainActivity.TabIndex.chats, false);
		if(tabV != null)
			tabV.updateMessagesIndEmptyVGHeight(activity);
	}
}
