/*
 * Settings screen: one click listener serves every row and one change listener serves the five
 * switches, all filled from the cached sign-in result in CData. Each switch or unit change is
 * optimistic: the cached AccountSetting and the views change first, then setAccountSetting is sent
 * with a listener (CSettingsActivity$3 to $9) that writes the old value back on failure. Every
 * listener reaches the activity through a weak reference and stops when CUtil reports it invalid
 * or binding is null, which onDestroy sets. Logout, language, rating and account deletion go
 * through their own API calls, launchers or dialogs.
 */
package com.belmerel.kdating.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.R;
import com.belmerel.kdating.databinding.ActivitySettingsBinding;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CSettingsActivity extends CBaseActivity
{
	// Unit code 0 (cm, km).
	public static final int METRIC_UNIT_CODE = 0;

	/**
	 * Non-null only between onCreate and onDestroy; listeners and API callbacks test it before
	 * touching views, because replies can arrive after the screen has closed.
	 */
	public ActivitySettingsBinding binding = null;
	/**
	 * Passed as the launcher for the delete confirmation and for the error dialog of
	 * CSettingsActivity$10; results go to SettingsResultCallback built with 1.
	 */
	public final ActivityResultLauncher dialogLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SettingsResultCallback(this, 1));

	/**
	 * Used only for the language selector; its result goes to SettingsResultCallback built with 0.
	 */
	public final ActivityResultLauncher langLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SettingsResultCallback(this, 0));

	/**
	 * The branch is chosen by comparing the clicked view with binding fields by identity. A view
	 * added to the layout therefore needs both a setOnClickListener call in onCreate and a branch
	 * here.
	 */
	public final CUtil.SingleClickListener clickListener = new CUtil.SingleClickListener()
	{
		final WeakReference<CSettingsActivity> weakActivity = new WeakReference<>(CSettingsActivity.this);

		@Override
		public void onSingleClick(View v)
		{
			// Activity and binding are read once; a cleared reference or a destroyed binding ends
			// the click with no effect.
			CSettingsActivity act = weakActivity.get(); ActivitySettingsBinding b = act != null ? act.binding : null;
			if (CUtil.isActivityInvalid(act) == true || b == null)
				return;

			if (v == b.backVG)
			{
				act.finish();
				// Resolves to the static helper below, playing the slide-out exit animation.
				overridePendingTransition(act, false);
			}
			else if (v == b.filterConfigureVG)
			{
				// The next screen starts only when isActivityLiveAfterLog returns false for its
				// class; the language selector and licenses rows use the same guard.
				if (AppUtil.isActivityLiveAfterLog(null, "CSettingsActivity_onClick_filterConfigureVG", CFiltersActivity.class) == false)
				{
					act.startActivity(new Intent(CApp.getInstance(), CFiltersActivity.class));
					CFiltersActivity.overridePendingTransition(act, true);
				}
			}
			else if (v == b.visibilityGoldTV)
			{
				CUtil.firebaseLog("CSettingsActivity_onClick_visibilityGoldTV", null);

				// CGoldActivity.canShow decides whether the upgrade screen may open.
				if (CGoldActivity.canShow(act) == true)
				{
					act.startActivity(new Intent(CApp.getInstance(), CGoldActivity.class));
					CGoldActivity.overridePendingTransition(act, true);
				}
			}
			else if (v == b.visibilityHideOnlineStatusVG)
			{
				CUtil.firebaseLog("CSettingsActivity_onClick_visibilityHideOnlineStatusVG", null);

				CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
				// With a non-empty effectivePremiumProductId the row does nothing, because
				// updateVisibilityControls enables the switch itself for such users. Otherwise the
				// tap is replayed as a tap on visibilityGoldTV, including that branch's logging
				// and canShow check.
				if (signinOk == null || CUtil.isEmptyStr(signinOk.effectivePremiumProductId, false) == false)
					return;

				act.clickListener.onSingleClick(b.visibilityGoldTV);
			}
			else if (v == b.visibilityHideMeFromFeedVG)
			{
				CUtil.firebaseLog("CSettingsActivity_onClick_visibilityHideMeFromFeedVG", null);

				CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
				// Same rule as the online-status row: only users without a premium product are
				// sent to the upgrade path.
				if (signinOk == null || CUtil.isEmptyStr(signinOk.effectivePremiumProductId, false) == false)
					return;

				act.clickListener.onSingleClick(b.visibilityGoldTV);
			}
			else if (v == b.miscAppLangVG)
			{
				if (AppUtil.isActivityLiveAfterLog(null, "CSettingsActivity_onClick_miscAppLangVG", CLangSelectorActivity.class) == false)
				{
					CLangSelectorActivity.Options options = new CLangSelectorActivity.Options(null, null, null);
					Intent intent = new Intent(CApp.getInstance(), CLangSelectorActivity.class);
					intent.putExtra("options", options);
					// Launched through langLauncher rather than startActivity, so the selector's
					// result is delivered to langLauncher's callback.
					act.langLauncher.launch(intent);
					CLangSelectorActivity.overridePendingTransition(act, true);
				}
			}
			else if (v == b.miscHeightUnitCmTV)
			{
				CUtil.firebaseLog("CSettingsActivity_onClick_miscHeightUnitCmTV", null);

				// Code 0 is the metric unit (METRIC_UNIT_CODE) and 1 is feet; setHeightUnit
				// ignores the code that is already selected.
				setHeightUnit(act, 0);
			}
			else if (v == b.miscHeightUnitFtTV)
			{
				CUtil.firebaseLog("CSettingsActivity_onClick_miscHeightUnitFtTV", null);

				setHeightUnit(act, 1);
			}
			else if (v == b.miscDistanceUnitKmTV)
			{
				CUtil.firebaseLog("CSettingsActivity_onClick_miscDistanceUnitKmTV", null);

				// Distance uses the same codes: 0 for km, 1 for miles.
				setDistanceUnit(act, 0);
			}
			else if (v == b.miscDistanceUnitMiTV)
			{
				CUtil.firebaseLog("CSettingsActivity_onClick_miscDistanceUnitMiTV", null);

				setDistanceUnit(act, 1);
			}
			else if (v == b.miscOsSettingsVG)
			{
				CUtil.firebaseLog("CSettingsActivity_onClick_miscOsSettingsVG", null);

				CUtil.openOsAppSettings(act);
			}
			else if (v == b.miscShareVG)
			{
				CUtil.firebaseLog("CSettingsActivity_onClick_miscShareVG", null);

				String officialUrlStr = act.getString(R.string.app_official_website_url);
				// String.replace swaps every {URL} in the template for the website address string.
				String shareMsgStr = act.getString(R.string.share_app_msg).replace("{URL}", officialUrlStr);
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, shareMsgStr);
				// createChooser shows the app picker each time, titled with share_app.
				act.startActivity(Intent.createChooser(intent, act.getString(R.string.share_app)));
			}
			else if (v == b.miscRateAppVG)
			{
				CUtil.firebaseLog("CSettingsActivity_onClick_miscRateAppVG", null);

				// The review tasks finish asynchronously, so their listener receives only a weak
				// reference to the activity.
				WeakReference<CSettingsActivity> weakActivity = new WeakReference<>(act);
				ReviewManager reviewManager = ReviewManagerFactory.create(act);
				// CSettingsActivity$11 launches the flow from the ReviewInfo this task yields, or
				// shows the error dialog if the task fails.
				reviewManager.requestReviewFlow().addOnCompleteListener(new CSettingsActivity$11(weakActivity, reviewManager));
			}
			else if (v == b.miscFacebookVG)
			{
				CUtil.firebaseLog("CSettingsActivity_onClick_miscFacebookVG", null);

				try
				{
					// The app-specific URI is tried first. ActivityNotFoundException means nothing
					// handles it, so the web address is tried next, and the error dialog appears
					// only when both fail. Each failure is passed to CUtil.logException.
					act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000")));
				}
				catch (android.content.ActivityNotFoundException e)
				{
					CUtil.logException(e);

					try { act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"))); } catch (android.content.ActivityNotFoundException e1)
					{
						CUtil.logException(e1);
						act.showSimpleDialog(null, act.getString(R.string.error), act.getColor(R.color.errorColor), act.getString(R.string.unknown_error_desc), act.defaultActivityLauncher);
					}
				}
			}
			else if (v == b.miscOfficialVG)
			{
				CUtil.firebaseLog("CSettingsActivity_onClick_miscOfficialVG", null);

				// If no activity can open the address, the exception is logged and the generic
				// error dialog is shown.
				try { act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(act.getString(R.string.app_official_website_url)))); } catch (android.content.ActivityNotFoundException e)
				{
					CUtil.logException(e);
					act.showSimpleDialog(null, act.getString(R.string.error), act.getColor(R.color.errorColor), act.getString(R.string.unknown_error_desc), act.defaultActivityLauncher);
				}
			}
			else if (v == b.miscIntroVideoVG)
			{
				CUtil.firebaseLog("CSettingsActivity_onClick_miscIntroVideoVG", null);

				CApiModel.LocalizedVideo video = CData.getInstance().getAppIntroVideo();
				// Ends silently when CData holds no intro video or CApp reports
				// CAppIntroVideoActivity live; onCreate already hides this row when the video is
				// missing.
				if (video == null || CApp.getInstance().isActivityLive(CAppIntroVideoActivity.class) == true)
					return;

				Intent intent = new Intent(CApp.getInstance(), CAppIntroVideoActivity.class);
				CAppIntroVideoActivity.Options options = new CAppIntroVideoActivity.Options(true, video.videoUrl);
				intent.putExtra("options", options);
				act.startActivity(intent);
				CAppIntroVideoActivity.overridePendingTransition(act, true);
			}
			else if (v == b.miscExplainerVideoVG)
			{
				CUtil.firebaseLog("CSettingsActivity_onClick_miscExplainerVideoVG", null);

				// The explainer and tutorial rows reuse CAppIntroVideoActivity with the same
				// options. They differ only in which CData video supplies the URL.
				CApiModel.LocalizedVideo video = CData.getInstance().getAppExplainerVideo();
				if (video == null || CApp.getInstance().isActivityLive(CAppIntroVideoActivity.class) == true)
					return;

				Intent intent = new Intent(CApp.getInstance(), CAppIntroVideoActivity.class);
				CAppIntroVideoActivity.Options options = new CAppIntroVideoActivity.Options(true, video.videoUrl);
				intent.putExtra("options", options);
				act.startActivity(intent);
				CAppIntroVideoActivity.overridePendingTransition(act, true);
			}
			else if (v == b.miscTutorialVideoVG)
			{
				CUtil.firebaseLog("CSettingsActivity_onClick_miscTutorialVideoVG", null);

				CApiModel.LocalizedVideo video = CData.getInstance().getAppTutorialVideo();
				if (video == null || CApp.getInstance().isActivityLive(CAppIntroVideoActivity.class) == true)
					return;

				Intent intent = new Intent(CApp.getInstance(), CAppIntroVideoActivity.class);
				CAppIntroVideoActivity.Options options = new CAppIntroVideoActivity.Options(true, video.videoUrl);
				intent.putExtra("options", options);
				act.startActivity(intent);
				CAppIntroVideoActivity.overridePendingTransition(act, true);
			}
			else if (v == b.miscCompanyWebsiteVG)
			{
				CUtil.firebaseLog("CSettingsActivity_onClick_miscCompanyWebsiteVG", null);

				try { act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(act.getString(R.string.company_website_url)))); } catch (android.content.ActivityNotFoundException e)
				{
					CUtil.logException(e);
					act.showSimpleDialog(null, act.getString(R.string.error), act.getColor(R.color.errorColor), act.getString(R.string.unknown_error_desc), act.defaultActivityLauncher);
				}
			}
			else if (v == b.docTermsVG)
			{
				CUtil.firebaseLog("CSettingsActivity_onClick_docTermsVG", null);

				CUtil.showTermsPage(act);
			}
			else if (v == b.docPrivacyVG)
			{
				CUtil.firebaseLog("CSettingsActivity_onClick_docPrivacyVG", null);

				CUtil.showPrivacyPage(act);
			}
			else if (v == b.docSafetyVG)
			{
				CUtil.firebaseLog("CSettingsActivity_onClick_docSafetyVG", null);

				CUtil.showSafetyPage(act);
			}
			else if (v == b.docLicensesVG)
			{
				if (AppUtil.isActivityLiveAfterLog(null, "CSettingsActivity_onClick_docLicensesVG", CLicensesActivity.class) == false)
				{
					act.startActivity(new Intent(CApp.getInstance(), CLicensesActivity.class));
					CLicensesActivity.overridePendingTransition(act, true);
				}
			}
			else if (v == b.accountLogoutVG)
			{
				CUtil.firebaseLog("CSettingsActivity_onClick_accountLogoutVG", null);

				WeakReference<CSettingsActivity> weakActivity = new WeakReference<>(act);
				// The request carries a freshly constructed LogoutParam. CSettingsActivity$12
				// overrides only the success callback, which starts the local cleanup.
				CWebApiClient.getInstance().callApi("logout", new CApiModel.LogoutParam(), CApiModel.SignoutOk.class, new CSettingsActivity$12(weakActivity), false, false, 0, act, null);
			}
			else if (v == b.accountDeleteVG)
			{
				CUtil.firebaseLog("CSettingsActivity_onClick_accountDeleteVG", null);

				// No deletion is requested here; confirmDeleteAccount only shows the confirmation
				// dialog.
				act.confirmDeleteAccount();
			}
		}
	};
	/**
	 * All five switches follow one pattern. The event is ignored when the cache is missing or
	 * already equal; otherwise isChecked is written into the cached AccountSetting. Then
	 * setAccountSetting is sent with only that field set, plus a listener that reverts the cache
	 * and the switch on failure.
	 */
	public final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener()
	{
		final WeakReference<CSettingsActivity> weakSelf = new WeakReference<>(CSettingsActivity.this);

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			CSettingsActivity act = weakSelf.get(); ActivitySettingsBinding b = act != null ? act.binding : null;
			if (CUtil.isActivityInvalid(act) == true || b == null)
				return;

			if (buttonView == b.visibilityHideOnlineStatusS)
			{
				// A fresh weak reference goes to the API listener, which may run after the screen
				// is gone.
				WeakReference<CSettingsActivity> weakActivity = new WeakReference<>(act);
				CUtil.firebaseLog("CSettingsActivity_didChangeVisibilityHideOnlineStatusS", null);

				CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
				// Without cached settings the change is neither stored nor sent.
				// A rollback or the initial setChecked finds the cache already holding the value.
				if (signinOk == null || signinOk.accountSetting == null || signinOk.accountSetting.visibilityHideOnline == isChecked)
					return;

				// The cache is written before the request, so a rollback or a quick second toggle
				// compares against the value now shown.
				signinOk.accountSetting.visibilityHideOnline = isChecked;
				CApiModel.SetAccountSettingParam param = new CApiModel.SetAccountSettingParam(); param.visibilityHideOnline = isChecked;
				CWebApiClient.getInstance().callApi("setAccountSetting", param, CApiModel.SetAccountSettingOk.class, new CSettingsActivity$3(weakActivity, isChecked), false, false, 0, act, null);
			}
			else if (buttonView == b.visibilityHideMeFromFeedS)
			{
				WeakReference<CSettingsActivity> weakActivity = new WeakReference<>(act);
				CUtil.firebaseLog("CSettingsActivity_didChangeVisibilityHideMeFromFeedS", null);

				CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
				if (signinOk == null || signinOk.accountSetting == null || signinOk.accountSetting.visibilityHideFromFeed == isChecked)
					return;

				signinOk.accountSetting.visibilityHideFromFeed = isChecked;
				CApiModel.SetAccountSettingParam param = new CApiModel.SetAccountSettingParam(); param.visibilityHideFromFeed = isChecked;
				// On failure, CSettingsActivity$4 restores visibilityHideFromFeed and the switch.
				CWebApiClient.getInstance().callApi("setAccountSetting", param, CApiModel.SetAccountSettingOk.class, new CSettingsActivity$4(weakActivity, isChecked), false, false, 0, act, null);
			}
			else if (buttonView == b.notifsNewMatchesS)
			{
				WeakReference<CSettingsActivity> weakActivity = new WeakReference<>(act);
				CUtil.firebaseLog("CSettingsActivity_didChangeNotifsNewMatchesS", null);

				CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
				if (signinOk == null || signinOk.accountSetting == null || signinOk.accountSetting.pushNotifNewMatches == isChecked)
					return;

				signinOk.accountSetting.pushNotifNewMatches = isChecked;
				CApiModel.SetAccountSettingParam param = new CApiModel.SetAccountSettingParam(); param.pushNotifNewMatches = isChecked;
				// On failure, CSettingsActivity$5 restores pushNotifNewMatches and the switch.
				CWebApiClient.getInstance().callApi("setAccountSetting", param, CApiModel.SetAccountSettingOk.class, new CSettingsActivity$5(weakActivity, isChecked), false, false, 0, act, null);
			}
			else if (buttonView == b.notifsNewLikesS)
			{
				WeakReference<CSettingsActivity> weakActivity = new WeakReference<>(act);
				CUtil.firebaseLog("CSettingsActivity_didChangeNotifsNewLikesS", null);

				CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
				if (signinOk == null || signinOk.accountSetting == null || signinOk.accountSetting.pushNotifNewLikes == isChecked)
					return;

				signinOk.accountSetting.pushNotifNewLikes = isChecked;
				CApiModel.SetAccountSettingParam param = new CApiModel.SetAccountSettingParam(); param.pushNotifNewLikes = isChecked;
				// On failure, CSettingsActivity$6 restores pushNotifNewLikes and the switch.
				CWebApiClient.getInstance().callApi("setAccountSetting", param, CApiModel.SetAccountSettingOk.class, new CSettingsActivity$6(weakActivity, isChecked), false, false, 0, act, null);
			}
			else if (buttonView == b.notifsNewMessagesS)
			{
				WeakReference<CSettingsActivity> weakActivity = new WeakReference<>(act);
				CUtil.firebaseLog("CSettingsActivity_didChangeNotifsNewMessagesS", null);

				CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
				if (signinOk == null || signinOk.accountSetting == null || signinOk.accountSetting.pushNotifNewMessages == isChecked)
					return;

				signinOk.accountSetting.pushNotifNewMessages = isChecked;
				CApiModel.SetAccountSettingParam param = new CApiModel.SetAccountSettingParam(); param.pushNotifNewMessages = isChecked;
				// On failure, CSettingsActivity$7 restores pushNotifNewMessages and the switch.
				CWebApiClient.getInstance().callApi("setAccountSetting", param, CApiModel.SetAccountSettingOk.class, new CSettingsActivity$7(weakActivity, isChecked), false, false, 0, act, null);
			}
		}
	};

	/**
	 * Entering uses slide_in_from_right for this screen and R.anim.nothing for the one behind.
	 * Leaving mirrors it with nothing and slide_out_to_right.
	 */
	static public void overridePendingTransition(@NonNull AppCompatActivity act, boolean isEnterAnim)
	{
		if (isEnterAnim == true)
			act.overridePendingTransition(R.anim.slide_in_from_right, R.anim.nothing);
		else
			act.overridePendingTransition(R.anim.nothing, R.anim.slide_out_to_right);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed()
	{
		// As task root, there is no screen of this app beneath, so the default back handling runs
		// without the slide-out animation.
		if( isTaskRoot() == true)
		{
			super.onBackPressed();
			return;
		}

		finish();
		overridePendingTransition(this, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		binding = ActivitySettingsBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		// When setup returns false, onCreate stops before any listener is attached or any value
		// filled in.
		if (setup(binding.rootVG, binding.rootVG, true) == false)
			return;

		binding.backVG.setOnClickListener(clickListener);
		binding.filterConfigureVG.setOnClickListener(clickListener);
		binding.visibilityGoldTV.setOnClickListener(clickListener);
		binding.visibilityHideOnlineStatusVG.setOnClickListener(clickListener);
		binding.visibilityHideMeFromFeedVG.setOnClickListener(clickListener);
		binding.miscAppLangVG.setOnClickListener(clickListener);
		binding.miscHeightUnitCmTV.setOnClickListener(clickListener);
		binding.miscHeightUnitFtTV.setOnClickListener(clickListener);
		binding.miscDistanceUnitKmTV.setOnClickListener(clickListener);
		binding.miscDistanceUnitMiTV.setOnClickListener(clickListener);
		binding.miscOsSettingsVG.setOnClickListener(clickListener);
		binding.miscShareVG.setOnClickListener(clickListener);
		binding.miscRateAppVG.setOnClickListener(clickListener);
		binding.miscFacebookVG.setOnClickListener(clickListener);
		binding.miscOfficialVG.setOnClickListener(clickListener);
		binding.miscIntroVideoVG.setOnClickListener(clickListener);
		binding.miscExplainerVideoVG.setOnClickListener(clickListener);
		binding.miscTutorialVideoVG.setOnClickListener(clickListener);
		binding.miscCompanyWebsiteVG.setOnClickListener(clickListener);
		binding.docTermsVG.setOnClickListener(clickListener);
		binding.docPrivacyVG.setOnClickListener(clickListener);
		binding.docSafetyVG.setOnClickListener(clickListener);
		binding.docLicensesVG.setOnClickListener(clickListener);
		binding.accountLogoutVG.setOnClickListener(clickListener);
		binding.accountDeleteVG.setOnClickListener(clickListener);

		// Attached before the cached values are applied below, so those setChecked calls reach the
		// listener and rely on its equality guard to send nothing.
		binding.visibilityHideOnlineStatusS.setOnCheckedChangeListener(checkedChangeListener);
		binding.visibilityHideMeFromFeedS.setOnCheckedChangeListener(checkedChangeListener);
		binding.notifsNewMatchesS.setOnCheckedChangeListener(checkedChangeListener);
		binding.notifsNewLikesS.setOnCheckedChangeListener(checkedChangeListener);
		binding.notifsNewMessagesS.setOnCheckedChangeListener(checkedChangeListener);

		binding.bodySV.setup(true, binding.bodyTopCoverV, true, binding.bodyBottomCoverV, null, null, null);

		{
			// SRC_IN keeps each icon's shape from its alpha and paints it in neutral3Color.
			int tintColor = getColor(R.color.neutral3Color);
			binding.miscIntroVideoIconIV.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
			binding.miscExplainerVideoIconIV.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
			binding.miscTutorialVideoIconIV.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
			binding.miscCompanyWebsiteIconIV.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
		}

		// do/while(false) lets break skip the rest when CData has no sign-in result. The switches
		// then keep their layout defaults and the version text stays unset.
		do
		{
			CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
			if (signinOk == null)
				break;

			CApiModel.AccountSetting accountSetting = signinOk.accountSetting;

			binding.visibilityHideOnlineStatusS.setChecked(accountSetting.visibilityHideOnline);
			binding.visibilityHideMeFromFeedS.setChecked(accountSetting.visibilityHideFromFeed);

			binding.notifsNewMatchesS.setChecked(accountSetting.pushNotifNewMatches);
			binding.notifsNewLikesS.setChecked(accountSetting.pushNotifNewLikes);
			binding.notifsNewMessagesS.setChecked(accountSetting.pushNotifNewMessages);

			// Each missing video hides its row together with its splitter.
			if (CData.getInstance().getAppIntroVideo() == null)
			{
				binding.miscIntroVideoVGSplitter.setVisibility(View.GONE);
				binding.miscIntroVideoVG.setVisibility(View.GONE);
			}
			if (CData.getInstance().getAppExplainerVideo() == null)
			{
				binding.miscExplainerVideoVGSplitter.setVisibility(View.GONE);
				binding.miscExplainerVideoVG.setVisibility(View.GONE);
			}
			if (CData.getInstance().getAppTutorialVideo() == null)
			{
				binding.miscTutorialVideoVGSplitter.setVisibility(View.GONE);
				binding.miscTutorialVideoVG.setVisibility(View.GONE);
			}

			// Every {VERSION} in the app_version_n template is replaced with the string from
			// CUtil.getAppVersion.
			String appVersionStr = getString(R.string.app_version_n).replace("{VERSION}", CUtil.getAppVersion(this));
			binding.versionTextTV.setText(appVersionStr);

			// Sets the premium-only switches and both unit selectors from the cache; the two unit
			// refreshes also broadcast didChangeSizeUnit.
			updateVisibilityControls();
			refreshHeightUnitViews();
			refreshDistanceUnitViews();
		} while (false);
	}

	@Override
	public void onDestroy()
	{
		// Cleared before super, so callbacks arriving afterwards find null and return.
		binding = null;
		super.onDestroy();
	}

	/**
	 * Builds and launches the delete-account dialog. It has a confirm button with itemId
	 * delete_account in accent1Color and a smaller cancel button; both dismiss on touch, while
	 * background taps do not. The outcome reaches dialogLauncher's result callback, and nothing
	 * after the launch here waits for it.
	 */
	public void confirmDeleteAccount()
	{
		WeakReference<CSettingsActivity> weakActivity = new WeakReference<>(this);
		// Any dialog already open is finished first, so the confirmation does not stack on top of
		// it.
		Activity activeDialog = CSimpleDialogActivity.getActiveActivity();
		if (activeDialog != null)
			activeDialog.finish();

		ArrayList<CSimpleDialogActivity.ButtonItem> buttonItemList = new ArrayList<>();

		// do/while(false) only scopes each item variable.
		do
		{
			CSimpleDialogActivity.ButtonItem item = new CSimpleDialogActivity.ButtonItem();
			item.itemId = "delete_account";
			item.title = getString(R.string.delete_account_confirm);
			item.titleColor = getColor(R.color.accent1Color);
			item.autoDismissOnTouch = true;

			buttonItemList.add(item);
		} while (false);

		do
		{
			CSimpleDialogActivity.ButtonItem item = new CSimpleDialogActivity.ButtonItem();
			item.itemId = "cancel";
			item.title = getString(R.string.cancel);
			item.titleColor = getColor(R.color.neutral4Color);
			// Only the cancel button sets a font size.
			item.titleFontSize = 13;
			item.autoDismissOnTouch = true;

			buttonItemList.add(item);
		} while (false);

		CSimpleDialogActivity.Options dialogOptions = new CSimpleDialogActivity.Options();
		dialogOptions.dialogTitle = getString(R.string.delete_account);
		dialogOptions.dialogTitleColor = getColor(R.color.errorColor);
		dialogOptions.dialogDesc = getString(R.string.delete_account_desc);
		dialogOptions.buttonItemList = buttonItemList;
		dialogOptions.autoDismissOnTouchBgr = false;

		Intent intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
		intent.putExtra("options", dialogOptions);
		dialogLauncher.launch(intent);
		CSimpleDialogActivity.overridePendingTransition(CSettingsActivity.this, true);
	}

	/**
	 * Re-evaluates the premium-only switches whenever the subscription status changes.
	 */
	@Override
	public void didUpdateSubscriptionStatus()
	{
		updateVisibilityControls();
	}

	/**
	 * Both visibility switches are enabled only when effectivePremiumProductId is non-empty. While
	 * disabled they ignore touches, and taps on their rows lead to the upgrade path instead.
	 */
	public final void updateVisibilityControls()
	{
		CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
		if (signinOk == null)
			return;

		if (CUtil.isEmptyStr(signinOk.effectivePremiumProductId, false) == false)
		{
			binding.visibilityHideOnlineStatusS.setEnabled(true);
			binding.visibilityHideMeFromFeedS.setEnabled(true);
		}
		else
		{
			binding.visibilityHideOnlineStatusS.setEnabled(false);
			binding.visibilityHideMeFromFeedS.setEnabled(false);
		}
	}

	/**
	 * Marks the current height unit by disabling its label and coloring it theme1Color, while the
	 * other label stays tappable in neutral4Color. For example, code 1 disables ft and enables cm.
	 * Any code other than 0 or 1 leaves both labels as they were.
	 */
	public final void refreshHeightUnitViews()
	{
		CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
		if (signinOk == null || signinOk.accountSetting == null)
			return;

		switch (signinOk.accountSetting.appHeightUnitCode)
		{
			case 1:
			{
				binding.miscHeightUnitCmTV.setEnabled(true);
				binding.miscHeightUnitCmTV.setTextColor(getColor(R.color.neutral4Color));
				binding.miscHeightUnitFtTV.setEnabled(false);
				binding.miscHeightUnitFtTV.setTextColor(getColor(R.color.theme1Color));
				break;
			}
			case 0:
			{
				binding.miscHeightUnitCmTV.setEnabled(false);
				binding.miscHeightUnitCmTV.setTextColor(getColor(R.color.theme1Color));
				binding.miscHeightUnitFtTV.setEnabled(true);
				binding.miscHeightUnitFtTV.setTextColor(getColor(R.color.neutral4Color));
				break;
			}
		}

		// Sent on every call, including the first fill in onCreate and failure rollbacks, so
		// receivers may get the message without an actual change.
		LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeSizeUnit);
	}

	/**
	 * Applies a height unit chosen on this screen. It returns early when the cache is missing or
	 * the code is already current; otherwise it stores the code, redraws, then sends it. Example:
	 * with cm (0) cached, tapping ft stores 1 and shows ft selected at once; if the call fails,
	 * CSettingsActivity$8 writes 0 back and redraws.
	 */
	static public void setHeightUnit(CSettingsActivity act, int heightUnitCode)
	{
		WeakReference<CSettingsActivity> weakActivity = new WeakReference<>(act);

		CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
		if (signinOk == null || signinOk.accountSetting == null)
			return;

		// Kept before overwriting so the failure listener can restore it.
		final int oldhHeightUnitCode = signinOk.accountSetting.appHeightUnitCode;
		if (oldhHeightUnitCode == heightUnitCode)
			return;

		signinOk.accountSetting.appHeightUnitCode = heightUnitCode;
		act.refreshHeightUnitViews();
		{
			CApiModel.SetAccountSettingParam param = new CApiModel.SetAccountSettingParam();
			param.appHeightUnitCode = heightUnitCode;
			CWebApiClient.getInstance().callApi("setAccountSetting", param, CApiModel.SetAccountSettingOk.class, new CSettingsActivity$8(oldhHeightUnitCode, weakActivity), false, false, 0, act, null);
		}
	}

	/**
	 * Same marking rule as the height selector, here for km (0) and miles (1), and it also
	 * broadcasts didChangeSizeUnit.
	 */
	public final void refreshDistanceUnitViews()
	{
		CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
		if (signinOk == null || signinOk.accountSetting == null)
			return;

		switch (signinOk.accountSetting.appDistanceUnitCode)
		{
			case 1:
			{
				binding.miscDistanceUnitKmTV.setEnabled(true);
				binding.miscDistanceUnitKmTV.setTextColor(getColor(R.color.neutral4Color));
				binding.miscDistanceUnitMiTV.setEnabled(false);
				binding.miscDistanceUnitMiTV.setTextColor(getColor(R.color.theme1Color));
				break;
			}
			case 0:
			{
				binding.miscDistanceUnitKmTV.setEnabled(false);
				binding.miscDistanceUnitKmTV.setTextColor(getColor(R.color.theme1Color));
				binding.miscDistanceUnitMiTV.setEnabled(true);
				binding.miscDistanceUnitMiTV.setTextColor(getColor(R.color.neutral4Color));
				break;
			}
		}

		LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeSizeUnit);
	}

	/**
	 * Counterpart of setHeightUnit for distance; CSettingsActivity$9 restores the old code on
	 * failure.
	 */
	static public void setDistanceUnit(CSettingsActivity act, int distanceUnitCode)
	{
		WeakReference<CSettingsActivity> weakActivity = new WeakReference<>(act);

		CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
		if (signinOk == null || signinOk.accountSetting == null)
			return;

		// Captured before the overwrite below so the rollback has the previous value.
		final int oldDistanceUnitCode = signinOk.accountSetting.appDistanceUnitCode;
		if (oldDistanceUnitCode == distanceUnitCode)
			return;

		signinOk.accountSetting.appDistanceUnitCode = distanceUnitCode;
		act.refreshDistanceUnitViews();
		{
			CApiModel.SetAccountSettingParam param = new CApiModel.SetAccountSettingParam();
			param.appDistanceUnitCode = distanceUnitCode;
			// The old code is passed first and the weak reference second, the order the rollback
			// listener's constructor takes.
			CWebApiClient.getInstance().callApi("setAccountSetting", param, CApiModel.SetAccountSettingOk.class, new CSettingsActivity$9(oldDistanceUnitCode, weakActivity), false, false, 0, act, null);
		}
	}
}
