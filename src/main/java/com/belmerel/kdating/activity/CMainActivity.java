/*
 * Hosts the main screen: six tab views created on first use inside bodyVG, a bottom tab bar with
 * two icons and a badge per tab, and an AppLovin MAX banner. onCreate wires the tab bar, the local
 * message listener and the banner, then takes the start tab from a touched push notification or
 * from the stored preference and calls selectTab. selectTab switches views, status-bar style, icon
 * sizes, banner visibility and badges. Badge flags live in the shared SigninOk object from CData,
 * and the helper classes in this package hold the activity weakly and stop once onDestroy has
 * cleared binding.
 */
package com.belmerel.kdating.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CAppDefaults;
import com.belmerel.kdating.CConstants;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CLocManager;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CNativeLib;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.control.CChatsV;
import com.belmerel.kdating.control.CFeedV;
import com.belmerel.kdating.control.CHomeV;
import com.belmerel.kdating.control.CLikesV;
import com.belmerel.kdating.control.CMediaV;
import com.belmerel.kdating.control.CStayV;
import com.belmerel.kdating.databinding.ActivityMainBinding;

import eu.inloop.localmessagemanager.LocalMessage;
import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Also serves as the banner's MaxAdViewAdListener; the newest instance is published in the static
 * field so other code can reach it through getActiveActivity.
 */
public class CMainActivity extends CBaseActivity implements MaxAdViewAdListener
{
	/**
	 * Set in onCreate and cleared in onDestroy; callbacks and the helper classes check it for null
	 * to tell a destroyed or never-initialised screen and return early.
	 */
	public ActivityMainBinding binding;

	/**
	 * These values are also positions in tabInfos, so the order in which onCreate fills tabInfos
	 * must match them; _count_ bounds loops over all tabs.
	 */
	public static final class TabIndex {
		public static final int _count_ = 6;

		public static final int feed = 0;
		public static final int likes = 1;
		public static final int chats = 2;
		public static final int media = 3;
		public static final int stay = 4;
		public static final int home = 5;
	};

	/**
	 * Hooks the activity calls on tab views that already exist; the calls in this activity ignore
	 * the boolean results.
	 */
	public interface TabContentV {
		boolean mainActivityWillAppear();
		boolean mainActivityDidSelectTab();
		boolean mainActivityDidUnselectTab();
		boolean mainActivityDidSelectTabAgain();
	}

	/**
	 * Only one of the two icons is visible at a time; tabContentV stays null until getTabContent
	 * creates the view.
	 */
	public static class TabInfo {
		public ViewGroup tabVG;
		public ImageView tabIV_unselected;
		public ImageView tabIV_selected;
		public TabContentV tabContentV;
	}
	public final ArrayList<TabInfo> tabInfos = new ArrayList<>();

	/**
	 * didTouchPushNotif fills this while it is still null; onCreate then sets it for good, and
	 * from then on didTouchPushNotif switches tabs directly.
	 */
	public Integer pendingTabIndex;
	/**
	 * Null until the first selectTab; it is boxed, so comparisons with the int constants check for
	 * null first.
	 */
	public Integer selectedTabIndex;

	/**
	 * Each flag limits its prompt to one request per activity instance.
	 */
	public boolean pushPermissionRequested = false;
	public boolean locationPermissionRequested = false;

	/**
	 * Handed to CLikesV when the likes tab is first created; a touched match-request notification
	 * sets it to 0.
	 */
	public Integer likesSubTab;

	public MaxAdView bannerAdView;

	/**
	 * bannerAdLoaded is true after a successful load and false after a failure; bannerAdLoading is
	 * set when didUpdateSubscriptionStatus starts a load and keeps it from starting another.
	 */
	public boolean bannerAdLoaded;
	public boolean bannerAdLoading;
	/**
	 * Drives the retry delay in onAdLoadFailed and goes back to 0 in onAdLoaded.
	 */
	public int adLoadRetryCount;

	/**
	 * onDestroy clears this only if it still points to the activity being destroyed.
	 */
	public static CMainActivity instance;
	@Nullable
	public static CMainActivity getActiveActivity() {
		// Returns null when CUtil.isActivityInvalid reports the activity or when its binding has
		// already been released.
		if(CUtil.isActivityInvalid(instance))
			return null;
		if(instance.binding == null)
			return null;
		return instance;
	}

	/**
	 * One listener serves all six tab containers; it reaches the activity through a weak reference
	 * and returns if the activity is invalid or destroyed.
	 */
	public final CUtil.SingleClickListener tabClickListener =
			new CUtil.SingleClickListener() {
		public final WeakReference weakRef = new WeakReference<>(CMainActivity.this);

		@Override
		public void onSingleClick(View v) {
			final CMainActivity activity = (CMainActivity)weakRef.get();
			if(CUtil.isActivityInvalid(activity))
				return;
			if(activity.binding == null)
				return;

			if(v == activity.binding.feedTabVG || v == activity.binding.likesTabVG ||
					v == activity.binding.chatsTabVG || v == activity.binding.mediaTabVG ||
					v == activity.binding.stayTabVG || v == activity.binding.homeTabVG) {

				// The tab index is the clicked container's position in tabInfos; for example, the
				// chats container is the third entry and gives 2, which is logged to Firebase
				// before selectTab(2).
				int newTabIndex = 0;
				for(final TabInfo tabInfo: activity.tabInfos) {
					if(tabInfo.tabVG == v) {
						final Bundle bundle = new Bundle();
						bundle.putInt("newTabIndex", newTabIndex);
						CUtil.firebaseLog("CMainActivity_onClick_tabVG", bundle);
						activity.selectTab(newTabIndex);
						break;
					}

					newTabIndex++;
				}
			}
		}
	};

	/**
	 * Each event type requires its keys in the HashMap payload and throws AssertionError when one
	 * is missing; badges are refreshed only when the event's channel account is the signed-in
	 * user's. The callback is registered in onCreate and removed and nulled in onDestroy.
	 */
	public LocalMessageCallback localMessageCallback4 = new LocalMessageCallback() {
		public final WeakReference weakRef = new WeakReference<>(CMainActivity.this);

		@Override
		public void handleMessage(final LocalMessage message) {
			final CMainActivity activity = (CMainActivity)weakRef.get();
			if(CUtil.isActivityInvalid(activity))
				return;
			if(activity.binding == null)
				return;

			final HashMap paramHashMap = (HashMap)message.getObject();

			final int id = message.getId();
			if(id == CMiscTypes.LocalMessageId.didTouchPushNotif) {
				activity.didTouchPushNotif();
			}
			else if(id == CMiscTypes.LocalMessageId.eventWssNewMatchreq) {
				final BigInteger channelAccountId = (BigInteger)paramHashMap.get("channelAccountId");
				if(channelAccountId == null)
					throw new AssertionError("channelAccountId is null.");

				final BigInteger matchreqId = (BigInteger)paramHashMap.get("matchreqId");
				if(matchreqId == null)
					throw new AssertionError("matchreqId is null.");

				if(AppUtil.isMyAccountId(channelAccountId))
					activity.updateLikesBadge();
			}
			else if(id == CMiscTypes.LocalMessageId.eventWssNewChatmsg) {
				final BigInteger channelAccountId = (BigInteger)paramHashMap.get("channelAccountId");
				if(channelAccountId == null)
					throw new AssertionError("channelAccountId is null.");

				final BigInteger matchreqId = (BigInteger)paramHashMap.get("matchreqId");
				if(matchreqId == null)
					throw new AssertionError("matchreqId is null.");

				final BigInteger chatmsgId = (BigInteger)paramHashMap.get("chatmsgId");
				if(chatmsgId == null)
					throw new AssertionError("chatmsgId is null.");

				final BigInteger senderAccountId = (BigInteger)paramHashMap.get("senderAccountId");
				if(senderAccountId == null)
					throw new AssertionError("senderAccountId is null.");

				final BigInteger receiverAccountId = (BigInteger)paramHashMap.get("receiverAccountId");
				if(receiverAccountId == null)
					throw new AssertionError("receiverAccountId is null.");

				if(AppUtil.isMyAccountId(channelAccountId))
					activity.updateChatsBadge();
			}
			else if(id == CMiscTypes.LocalMessageId.eventWssNewBadges) {
				final BigInteger channelAccountId = (BigInteger)paramHashMap.get("channelAccountId");
				if(channelAccountId == null)
					throw new AssertionError("channelAccountId is null.");

				final Boolean showsLikesBadge = (Boolean)paramHashMap.get("showsLikesBadge");
				if(showsLikesBadge == null)
					throw new AssertionError("showsLikesBadge is null.");
				final Boolean showsChatsBadge = (Boolean)paramHashMap.get("showsChatsBadge");
				if(showsChatsBadge == null)
					throw new AssertionError("showsChatsBadge is null.");

				// The two flags must be present, but both badges are redrawn from SigninOk and not
				// from the payload values.
				if(AppUtil.isMyAccountId(channelAccountId)) {
					activity.updateLikesBadge();
					activity.updateChatsBadge();
				}
			}
		}
	};

	/**
	 * AndroidX requires launchers to be registered before the activity starts, which field
	 * initialisers guarantee; each passes its own index, 0 to 7, to MainActivityCallback, and
	 * onCreate uses 8 for the insets listener.
	 */
	public final ActivityResultLauncher<Intent> simpleDialogLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			new MainActivityCallback(this, 0)
	);

	public final ActivityResultLauncher<Intent> simpleDialogLauncherForFeedV = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			new MainActivityCallback(this, 1)
	);

	public final ActivityResultLauncher<Intent> simpleDialogLauncherForProfileVInFeedV = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			new MainActivityCallback(this, 2)
	);

	public final ActivityResultLauncher<Intent> simpleDialogLauncherForLikesV = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			new MainActivityCallback(this, 3)
	);

	public final ActivityResultLauncher<Intent> profileActivityLauncherForLikesV = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			new MainActivityCallback(this, 4)
	);

	public final ActivityResultLauncher<Intent> simpleDialogLauncherForChatsV = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			new MainActivityCallback(this, 5)
	);

	public final ActivityResultLauncher<Intent> simpleSheetLauncherForChatsV = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			new MainActivityCallback(this, 6)
	);

	public final ActivityResultLauncher<Intent> simpleDialogLauncherForOnboarding = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			new MainActivityCallback(this, 7)
	);

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Without a sign-in result the activity hands off to the initial activity and returns
		// before binding exists, so later callbacks find it null and return.
		if(CData.getInstance().getSigninOk() == null) {
			CUtil.switchToInitialActivity(this);
			return;
		}

		// Published before inflation, but getActiveActivity returns null until binding is assigned
		// on the next line.
		instance = this;

		binding = ActivityMainBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// When setup returns false, the rest of onCreate is skipped.
		if(!setup(binding.rootVG, binding.rootVG, true))
			return;

		ViewCompat.setOnApplyWindowInsetsListener(binding.rootVG, new MainActivityCallback(this, 8));

		{
			TabInfo tabInfo;

			final ActivityMainBinding binding = this.binding;

			// Entries are added in TabIndex order: feed, likes, chats, media, stay, home.
			tabInfo = new TabInfo();
			tabInfo.tabVG = binding.feedTabVG;
			tabInfo.tabIV_unselected = binding.feedTabIVUnselected;
			tabInfo.tabIV_selected = binding.feedTabIVSelected;
			tabInfos.add(tabInfo);

			tabInfo = new TabInfo();
			tabInfo.tabVG = binding.likesTabVG;
			tabInfo.tabIV_unselected = binding.likesTabIVUnselected;
			tabInfo.tabIV_selected = binding.likesTabIVSelected;
			tabInfos.add(tabInfo);

			tabInfo = new TabInfo();
			tabInfo.tabVG = binding.chatsTabVG;
			tabInfo.tabIV_unselected = binding.chatsTabIVUnselected;
			tabInfo.tabIV_selected = binding.chatsTabIVSelected;
			tabInfos.add(tabInfo);

			tabInfo = new TabInfo();
			tabInfo.tabVG = binding.mediaTabVG;
			tabInfo.tabIV_unselected = binding.mediaTabIVUnselected;
			tabInfo.tabIV_selected = binding.mediaTabIVSelected;
			tabInfos.add(tabInfo);

			tabInfo = new TabInfo();
			tabInfo.tabVG = binding.stayTabVG;
			tabInfo.tabIV_unselected = binding.stayTabIVUnselected;
			tabInfo.tabIV_selected = binding.stayTabIVSelected;
			tabInfos.add(tabInfo);

			tabInfo = new TabInfo();
			tabInfo.tabVG = binding.homeTabVG;
			tabInfo.tabIV_unselected = binding.homeTabIVUnselected;
			tabInfo.tabIV_selected = binding.homeTabIVSelected;
			tabInfos.add(tabInfo);

			{
				// SRC_IN keeps each icon's shape and replaces its color, with the theme color for
				// selected icons and a fixed color for unselected ones.
				final int selectedTintColor =getColor(AppResources.color.theme1Color);
				final int unselectedTintColor = 0xff7c8491;
				for(final TabInfo tabInfo2: tabInfos) {
					tabInfo2.tabVG.setOnClickListener(tabClickListener);
					tabInfo2.tabIV_unselected.setColorFilter(unselectedTintColor, PorterDuff.Mode.SRC_IN);
					tabInfo2.tabIV_selected.setColorFilter(selectedTintColor, PorterDuff.Mode.SRC_IN);
				}
			}
		}

		LocalMessageManager.getInstance().addListener(localMessageCallback4);

		// The banner view is created once, 50dp high and centered inside bannerAdVG;
		// updateBannerAd decides whether that container shows.
		bannerAdView = new MaxAdView(CNativeLib.getAppLovinBannerAdUnitId(), this);
		bannerAdView.setListener(this);
		bannerAdView.setBackgroundColor(getColor(android.R.color.white));
		FrameLayout.LayoutParams bannerAdVIGLP = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				(int) CUtil.getPxFromDp(this, 50));
		bannerAdVIGLP.gravity = Gravity.CENTER_HORIZONTAL;
		bannerAdView.setPadding(0, 0, 0, 0);
		binding.bannerAdVG.addView(bannerAdView, bannerAdVIGLP);

		// No tab is selected yet, so the updateBannerAd call inside returns early; the call only
		// starts the first ad load when ads apply.
		didUpdateSubscriptionStatus();
		updateLikesBadge();
		updateChatsBadge();
		// Runs before the start tab is chosen so a touched notification can set pendingTabIndex;
		// otherwise the tab stored under systemCode by selectTab is restored.
		didTouchPushNotif();

		if(pendingTabIndex == null)
			pendingTabIndex = CAppDefaults.getPreferences().getInt("systemCode", CAppDefaults.defaultValue_mainActivityTabIndex);
		selectTab(pendingTabIndex);

		if(CLocManager.getInstance().isEnabled())
			CLocManager.getInstance().startUpdatingLocation();

		// The walkthrough opens over the main screen each time until hasSeenWalkthrough is stored
		// as true.
		if (!CAppDefaults.getPreferences().getBoolean("hasSeenWalkthrough", CAppDefaults.defaultValue_hasSeenWalkthrough)) {
			Intent intent = new Intent(this, COnboardingActivity.class);
			simpleDialogLauncherForOnboarding.launch(intent);
		}
	}

	@Override public void onDestroy()
	{
		// Removing the callback stops the message manager from calling into this activity after it
		// is gone.
		if(localMessageCallback4 != null) {
			LocalMessageManager.getInstance().removeListener(localMessageCallback4);
			localMessageCallback4 = null;
		}

		if(bannerAdView != null)
			bannerAdView.destroy();

		// Pending ad retries, layout listeners and message callbacks see the null binding and
		// return without touching views.
		binding = null;

		// A newer instance may already have replaced the static reference, so it is cleared only
		// when it still points here.
		if(this == CMainActivity.instance)
			CMainActivity.instance = null;

		super.onDestroy();
	}

	@Override public void onPause() {
		super.onPause();

		// The home tab's player is released on pause and installed again in onResume.
		if(selectedTabIndex != null && selectedTabIndex == TabIndex.home) {
			final CHomeV tabV = (CHomeV)getTabContent(selectedTabIndex, false);
			if(tabV != null)
				tabV.uninstallPlayer();
		}
	}

	@Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permission, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permission, grantResults);

		// Once the location prompt is answered, the second call reaches the else branch of
		// requestStartupPermissions, so the push prompt follows the location prompt.
		if(requestCode == CMiscTypes.PermissionRequestCode.locationPermission) {
			CUtil.logDebug("CMainActivity::onRequestPermissionsResult locationPermission");
			requestStartupPermissions();
		}
		else if (requestCode == CMiscTypes.PermissionRequestCode.pushNotifPermission) {
			CUtil.logDebug("CMainActivity::onRequestPermissionsResult pushNotifPermission");
		}
	}

	/**
	 * Stays false until the first onResume, which does one-time startup work instead of notifying
	 * tabs.
	 */
	public boolean hasResumed;

	@Override public void onResume()
	{
		super.onResume();

		// Matches the early exit in onCreate, where nothing was set up.
		if(CData.getInstance().getSigninOk() == null)
			return;

		// Handles a notification touched while the activity already exists.
		if(CApp.getInstance().getExtrasForDidTouchPushNotif() != null)
			didTouchPushNotif();

		// The first resume installs the home player, starts the permission chain, checks for app
		// updates, sends the badge-clear request and sets up ads, then returns without calling
		// mainActivityWillAppear.
		if(hasResumed == false) {
			hasResumed = true;

			final WeakReference weakRef = new WeakReference(this);

			if(selectedTabIndex != null && selectedTabIndex == TabIndex.home) {
				final CHomeV tabV = (CHomeV)getTabContent(selectedTabIndex, false);
				if(tabV != null)
					tabV.installPlayer();
			}

			requestStartupPermissions();

			CUtil.checkAppUpdate();

			// The runnable sends clearPushNotifBadgeNum, and its listener zeroes the cached badge
			// count on success.
			runOnUiThread(new ClearPushNotifBadgeRunnable(weakRef));

			CApp.getInstance().setupAd();

			return;
		}

		// Later resumes notify every tab view that already exists; tabs never opened are not
		// created here.
		for (int i = 0; i < TabIndex._count_; i++) {
			final TabContentV tabV = getTabContent(i, false);
			if(tabV != null)
				tabV.mainActivityWillAppear();
		}

		if(selectedTabIndex != null && selectedTabIndex == TabIndex.home) {
			final CHomeV tabV = (CHomeV)getTabContent(selectedTabIndex, false);
			if(tabV != null)
				tabV.installPlayer();
		}
	}

	@Nullable
	public Integer getSelectedTabIndex() {
		return selectedTabIndex;
	}

	/**
	 * Returns the cached view, or null when it was never created and createIfNeeded is false;
	 * otherwise it builds the view for that tab. An index outside 0 to 5 makes tabInfos.get throw.
	 */
	public final TabContentV getTabContent(int tabIndex, boolean createIfNeeded) {
		final TabInfo tabInfo = tabInfos.get(tabIndex);
		if(tabInfo.tabContentV != null)
			return tabInfo.tabContentV;
		if(createIfNeeded == false)
			return null;

		switch(tabIndex) {
			case TabIndex.feed:
				tabInfo.tabContentV = new CFeedV(this);
				break;
			case TabIndex.likes:
				tabInfo.tabContentV = new CLikesV(this, likesSubTab);
				break;
			case TabIndex.chats:
				tabInfo.tabContentV = new CChatsV(this);
				break;
			case TabIndex.media:
				tabInfo.tabContentV = new CMediaV(this);
				break;
			case TabIndex.stay:
				tabInfo.tabContentV = new CStayV(this, this);
				break;
			case TabIndex.home:
				tabInfo.tabContentV = new CHomeV(this);
				break;
		}

		((View)tabInfo.tabContentV).setVisibility(View.INVISIBLE);
		// New views start invisible and are added to bodyVG, so only selectTab decides which tab
		// shows.
		binding.bodyVG.addView((View)tabInfo.tabContentV);
		return tabInfo.tabContentV;
	}

	public final void selectTab(int newTabIndex) {
		// Selecting the current tab only forwards mainActivityDidSelectTabAgain and returns,
		// skipping the saved preference, icons, banner and badges.
		if(selectedTabIndex != null && selectedTabIndex == newTabIndex) {
			final TabContentV oldTabV = getTabContent(newTabIndex, false);
			if(oldTabV != null)
				oldTabV.mainActivityDidSelectTabAgain();

			return;
		}

		final Integer oldSelectedTabIndex = selectedTabIndex;
		selectedTabIndex = newTabIndex;

		// Saved under systemCode, which onCreate reads to restore the last tab.
		CAppDefaults.getPreferences().edit().putInt("systemCode", newTabIndex).apply();

		// The old tab is told it lost selection before the new tab is created and told it gained
		// it.
		if(oldSelectedTabIndex != null) {
			final TabContentV oldTabV = getTabContent(oldSelectedTabIndex, false);
			if(oldTabV != null)
				oldTabV.mainActivityDidUnselectTab();
		}

		{
			final TabContentV newTabV = getTabContent(newTabIndex, true);
			if(newTabV != null)
				newTabV.mainActivityDidSelectTab();
		}

		{
			// Feed and media clear APPEARANCE_LIGHT_STATUS_BARS and the other tabs set it; Android
			// R and later use WindowInsetsController, and older versions toggle
			// SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the decor view to the same effect.
			boolean isStatusBarLight = newTabIndex == TabIndex.feed || newTabIndex == TabIndex.media;
			if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
				WindowInsetsController winCont = getWindow().getInsetsController();
				if(winCont != null) {
					int flag = isStatusBarLight ? 0 : WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
					winCont.setSystemBarsAppearance(flag, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
				}
			}
			else {
				View decorView = getWindow().getDecorView();
				int systemUiVisibillity = decorView.getSystemUiVisibility();
				if(isStatusBarLight)
					systemUiVisibillity &= (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				else
					systemUiVisibillity |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
				decorView.setSystemUiVisibility(systemUiVisibillity);
			}
		}

		if(selectedTabIndex == null)
			throw new AssertionError("this.selectedTabIndex is null.");

		final int unselectedIconSize = (int)CUtil.getPxFromDp(this, 20);
		final int selectedIconSize = (int)CUtil.getPxFromDp(this, 25);

		// For the selected tab, the hidden unselected icon takes the 25dp size at once and the
		// visible selected icon animates from 20dp to 25dp; the other tabs do the reverse,
		// shrinking from 25dp to 20dp.
		int nowTabIndex = 0;
		for(final TabInfo tabInfo: tabInfos) {
			if(nowTabIndex == selectedTabIndex) {
				tabInfo.tabIV_unselected.setVisibility(View.INVISIBLE);
				tabInfo.tabIV_selected.setVisibility(View.VISIBLE);

				final ViewGroup.LayoutParams unselectedLP = tabInfo.tabIV_unselected.getLayoutParams();
				unselectedLP.width = unselectedLP.height = selectedIconSize;
				tabInfo.tabIV_unselected.setLayoutParams(unselectedLP);

				// Animates scaling
				if (tabInfo.tabIV_selected.getWidth() != selectedIconSize) {
					// This also runs on the first selection, because getWidth returns 0 before the
					// first layout and so differs from the target size.
					ValueAnimator animator = ValueAnimator.ofInt(unselectedIconSize, selectedIconSize);
					animator.setDuration(150);
					animator.addUpdateListener(new SelectedIconSizeListener(tabInfo.tabIV_selected));
					animator.start();
				}
			}
			else {
				tabInfo.tabIV_unselected.setVisibility(View.VISIBLE);
				tabInfo.tabIV_selected.setVisibility(View.INVISIBLE);

				final ViewGroup.LayoutParams selectedLP = tabInfo.tabIV_selected.getLayoutParams();
				selectedLP.width = selectedLP.height = unselectedIconSize;
				tabInfo.tabIV_selected.setLayoutParams(selectedLP);

				// Animates scaling
				if (tabInfo.tabIV_unselected.getWidth() != unselectedIconSize) {
					ValueAnimator animator = ValueAnimator.ofInt(selectedIconSize, unselectedIconSize);
					animator.setDuration(150);
					animator.addUpdateListener(new UnselectedIconSizeListener(tabInfo.tabIV_unselected));
					animator.start();
				}
			}

			nowTabIndex++;
		}

		if(selectedTabIndex == null)
			throw new AssertionError("this.selectedTabIndex is null.");

		// Only views that already exist are toggled, with the selected one visible and the rest
		// invisible.
		for(int i = 0; i < TabIndex._count_; ++i) {
			final TabContentV tabV = getTabContent(i, false);
			if(tabV != null)
				((View)tabV).setVisibility(i == selectedTabIndex ? View.VISIBLE : View.INVISIBLE);
		}

		// Banner visibility depends on the new tab, since the feed tab never shows it.
		updateBannerAd();

		// Opening likes or chats turns that badge flag off locally and on the server; null for the
		// other flag leaves it unchanged.
		if(newTabIndex == TabIndex.likes)
			updateBadgeSettings(false, null);
		else if(newTabIndex == TabIndex.chats)
			updateBadgeSettings(null, false);
	}

	/**
	 * Null arguments mean no change, and two nulls do nothing. Otherwise the shared SigninOk is
	 * updated, the matching badges are redrawn, and setAccount is sent with only the changed
	 * flags; for example, (false, null) hides the likes badge and sends only
	 * showsLikesBadge=false.
	 */
	public final void updateBadgeSettings(@Nullable Boolean showsLikesBadge, @Nullable Boolean showsChatsBadge) {
		final CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
		if(signinOk == null)
			return;

		boolean isModified = false;
		if(showsLikesBadge != null) {
			signinOk.showsLikesBadge = showsLikesBadge;
			isModified = true;
		}
		if(showsChatsBadge != null) {
			signinOk.showsChatsBadge = showsChatsBadge;
			isModified = true;
		}
		if(isModified == false)
			return;

		final CApiModel.SetAccountParam paramObject = new CApiModel.SetAccountParam();
		if(showsLikesBadge != null) {
			paramObject.showsLikesBadge = showsLikesBadge;
			updateLikesBadge();
		}
		if(showsChatsBadge != null) {
			paramObject.showsChatsBadge = showsChatsBadge;
			updateChatsBadge();
		}
		// SetAccountListener returns true from both error callbacks, and nothing here reverts the
		// local change if the request fails.
		CWebApiClient.getInstance().callApi("setAccount", paramObject, CApiModel.SetAccountOk.class, new SetAccountListener(), false, false, 0, this, null);
	}

	public final void updateLikesBadge() {
		final CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
		if(signinOk == null)
			return;

		// When the flag is set and likes is the selected tab, visibility is left as it is; opening
		// likes clears the flag through updateBadgeSettings.
		if(CUtil.isTrue(signinOk.showsLikesBadge) == false)
			binding.likesTabBadgeV.setVisibility(View.INVISIBLE);
		else {
			if(selectedTabIndex == null || selectedTabIndex != TabIndex.likes)
				binding.likesTabBadgeV.setVisibility(View.VISIBLE);
		}
	}

	public final void updateChatsBadge() {
		final CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
		if(signinOk == null)
			return;

		// A null flag counts as false; as with likes, a selected chats tab leaves the badge as it
		// is.
		if(signinOk.showsChatsBadge == null || signinOk.showsChatsBadge == false)
			binding.chatsTabBadgeV.setVisibility(View.INVISIBLE);
		else {
			if(selectedTabIndex == null || selectedTabIndex != TabIndex.chats)
				binding.chatsTabBadgeV.setVisibility(View.VISIBLE);
		}
	}

	public boolean hideTabBarOnKeyboard;
	/**
	 * Turning the option off shows the tab bar at once; turning it on asks rootVG for a new insets
	 * pass so the registered insets listener runs again.
	 */
	public void setHideTabBarOnKeyboard(boolean shouldHide) {
		hideTabBarOnKeyboard = shouldHide;
		if (!hideTabBarOnKeyboard) {
			binding.tabbarVG.setVisibility(View.VISIBLE);
		} else {
			ViewCompat.requestApplyInsets(binding.rootVG);
		}
	}
	/**
	 * Uses GONE rather than INVISIBLE, so the tab bar's space is freed when hidden.
	 */
	public void setTabBarVisible(boolean shouldShow) {
		binding.tabbarVG.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
	}

	/**
	 * Location comes first; the push prompt is considered only when location is granted, needs a
	 * rationale or was already requested. Either prompt is skipped while
	 * shouldShowRequestPermissionRationale is true.
	 */
	public final void requestStartupPermissions() {
		//Request permissions required for location services.
		if(!(CUtil.hasPermissions(CConstants.locationPermissions)) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) && locationPermissionRequested == false) {
			locationPermissionRequested = true;
			ActivityCompat.requestPermissions(this, CConstants.locationPermissions, CMiscTypes.PermissionRequestCode.locationPermission);
		}
		else {
			//Request permissions required for push notifications.
			if(!(CUtil.hasPermissions(CConstants.pushNotifPermissions)) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS) && pushPermissionRequested == false) {
				pushPermissionRequested = true;
				ActivityCompat.requestPermissions(this, CConstants.pushNotifPermissions, CMiscTypes.PermissionRequestCode.pushNotifPermission);
			}
		}
	}

	public boolean isBannerAdLoaded() {
		return bannerAdLoaded;
	}

	public final void updateBannerAd() {
		// Leaves the banner as it is until a tab is selected and its view exists.
		if(selectedTabIndex == null)
			return;
		if(getTabContent(selectedTabIndex, false) == null)
			return;

		// The banner shows only off the feed tab, when showsBannerAd is set,
		// effectivePremiumProductId is empty and an ad has loaded; for example, on chats for a
		// non-premium account it appears only after onAdLoaded.
		boolean shouldShowAd = false;
		if(selectedTabIndex != TabIndex.feed) {
			final CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
			if(signinOk != null) {
				if(signinOk.showsBannerAd) {
					if(CUtil.isEmptyStr(signinOk.effectivePremiumProductId, false))
						shouldShowAd = true;
				}
			}
		}


		if(shouldShowAd && bannerAdLoaded) {
			WeakReference weakRef = new WeakReference(this);
			// A self-removing layout listener is added each time the banner is shown, so the chats
			// tab can resize its empty area once the banner's height is known.
			binding.bannerAdVG.getViewTreeObserver().addOnGlobalLayoutListener(new BannerLayoutListener(weakRef));
			binding.bannerAdVG.setVisibility(View.VISIBLE);
		}
		else {
			binding.bannerAdVG.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the container's laid-out height, not the ad's.
	 */
	public int getBannerAdHeight() {
		return binding.bannerAdVG.getHeight();
	}

	@Override
	public void didUpdateSubscriptionStatus() {
		CUtil.logDebug("CMainActivity::didUpdateSubscriptionStatus");

		// Starts at most one load from here (never while one is loading or already loaded), then
		// updates banner visibility, so a premium product id or a cleared showsBannerAd hides the
		// banner.
		final CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
		if(signinOk == null)
			return;
		final boolean shouldShowAd;
		if(signinOk.showsBannerAd)
			shouldShowAd = CUtil.isEmptyStr(signinOk.effectivePremiumProductId, false);
		else
			shouldShowAd = false;
		if(shouldShowAd && bannerAdLoading == false && bannerAdLoaded == false) {
			this.bannerAdLoading = true;
			bannerAdView.loadAd();
			CUtil.logDebug("CMainActivity::didUpdateSubscriptionStatus loadAd");
		}

		updateBannerAd();
	}

	@Override
	public void onAdLoaded(MaxAd ad) {
		CUtil.logDebug("CMainActivity::onAdLoaded");
		if(CUtil.isActivityInvalid(this))
			return;
		if(binding == null)
			return;
		// A success resets the count, so a later failure starts again at a 2-second delay.
		adLoadRetryCount = 0;
		bannerAdLoaded = true;
		updateBannerAd();
	}

	@Override
	public void onAdLoadFailed(String adUnitId, MaxError error) {
		CUtil.logDebug("CMainActivity::onAdLoadFailed error: " + error.toString());
		if(CUtil.isActivityInvalid(this))
			return;
		if(binding == null)
			return;
		// The failure hides the banner through updateBannerAd before the retry is scheduled.
		adLoadRetryCount += 1;
		bannerAdLoaded = false;
		updateBannerAd();
		final WeakReference weakRef = new WeakReference(this);
		// Retry with exponential backoff, capped at 64 seconds.
		double delay = Math.pow(2, Math.min(6, adLoadRetryCount));
		// The delay is 2 to the power min(6, count) seconds, so the first failure waits 2 s, the
		// third 8 s and the sixth or later 64 s; the runnable holds the activity weakly.
		CUtil.handler.postDelayed(new BannerAdRetryRunnable(weakRef), (long)(delay * 1000));
	}

	@Override
	public void onAdDisplayFailed(MaxAd ad, MaxError error) {
		CUtil.logDebug("CMainActivity::onAdDisplayFailed error: " + error.toString());
	}

	@Override public void onAdDisplayed(MaxAd ad) {
	}

	@Override public void onAdHidden(MaxAd ad) {
	}

	@Override public void onAdClicked(MaxAd ad) {
		CUtil.logDebug("CMainActivity::onAdClicked");
	}

	@Override public void onAdExpanded(MaxAd ad) {
		CUtil.logDebug("CMainActivity::onAdExpanded");
	}

	@Override public void onAdCollapsed(MaxAd ad) {
		CUtil.logDebug("CMainActivity::onAdCollapsed");
	}

	/**
	 * The chats badge is refreshed before the base handler runs.
	 */
	@Override public void didAcceptMatchreq(@NonNull final Map<String, Object> paramHashMap) {
		updateChatsBadge();
		super.didAcceptMatchreq(paramHashMap);
	}

	@Override public boolean didTouchPushNotif() {
		// Reads the extras stored on CApp; with none, or without pushNotifKind, it returns false
		// and skips the base call.
		final BaseBundle extras = CApp.getInstance().getExtrasForDidTouchPushNotif();
		if(extras == null)
			return false;

		if(!(extras.containsKey("pushNotifKind")))
			return false;

		CUtil.logDebug("CMainActivity didTouchPushNotif extras: "+extras);

		final String notifKind = (String)extras.get("pushNotifKind");
		// Match requests open likes on sub-tab 0, while matches, chat messages and self-promotions
		// open chats, each only when its id key is present. Before onCreate picks a tab, only
		// pendingTabIndex (and likesSubTab) is set; afterwards the tab is selected at once.
		if(notifKind.equals("newMatchreq")) {
			if(extras.containsKey("pushNotifData_matchreqId")) {
				if(pendingTabIndex == null) {
					pendingTabIndex = TabIndex.likes;
					likesSubTab = 0;
				}
				else {
					selectTab(TabIndex.likes);
					final CLikesV tabV = (CLikesV)getTabContent(TabIndex.likes, false);
					if(tabV != null)
						tabV.selectTab(0);
				}
			}
		}
		else if(notifKind.equals("newMatch")) {
			if(extras.containsKey("pushNotifData_matchreqId")) {
				if(pendingTabIndex == null)
					pendingTabIndex = TabIndex.chats;
				else
					selectTab(TabIndex.chats);
			}
		}
		else if(notifKind.equals("newChatmsg")) {
			if(extras.containsKey("pushNotifData_matchreqId")) {
				if(pendingTabIndex == null)
					pendingTabIndex = TabIndex.chats;
				else
					selectTab(TabIndex.chats);
			}
		}
		else if(notifKind.equals("newSelfpromo")) {
			if(extras.containsKey("pushNotifData_selfpromoId")) {
				if(pendingTabIndex == null)
					pendingTabIndex = TabIndex.chats;
				else
					selectTab(TabIndex.chats);
			}
		}

		// The result comes from the base implementation.
		return super.didTouchPushNotif();
	}
}
