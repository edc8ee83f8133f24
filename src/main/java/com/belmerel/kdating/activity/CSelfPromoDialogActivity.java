/*
 * Shows a modal card for another account's self-promotion: the sender's first photo, a title with
 * their first name, and the promo body, translated when that changes it. Callers use
 * showAfterLoading, which translates the body into the current language and then calls launch.
 * launch looks up the stored promo, or the preview when no id is given, and starts this activity
 * through the caller's result launcher with an Options extra. onCreate validates those options,
 * builds the view, plays a match sound now or at the next onStart, and marks a non-preview promo
 * read on the server. The static activeInstance lets a new dialog close the one already showing;
 * the view button returns an ActionData with RESULT_OK.
 */
package com.belmerel.kdating.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CAwsTranslator;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.databinding.ActivitySelfPromoDialogBinding;
import com.belmerel.kdating.model.CSelfpromo;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.HashMap;

/**
 * A dialog-styled activity that closes with a fade and reports at most one action, the view
 * request, back to the activity that launched it.
 */
public class CSelfPromoDialogActivity extends CBaseActivity
{
	////////////////////////////////////////////////////////////////////////////////////////////////
	// Static
	////////////////////////////////////////////////////////////////////////////////////////////////

	public static CSelfPromoDialogActivity activeInstance = null;

	/**
	 * Returns whatever instance last ran onCreate to completion and has not yet been destroyed; it
	 * does no validity or binding check, so the instance returned may already be finishing.
	 */
	public static CSelfPromoDialogActivity getActiveActivity()
	{
		return activeInstance;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////

	public static void launch(AppCompatActivity activity, ActivityResultLauncher activityLauncher, BigInteger selfpromoId, String text)
	{
		// The promo is looked up again from CData by id instead of reusing the caller's object, so
		// the Options always carry the stored instance. A null id selects the preview promo, and
		// either lookup throws AssertionError when nothing is found.
		CSelfpromo selfPromo;
		if(selfpromoId != null) {
			selfPromo = CData.getInstance().getSelfPromoBySelfpromoId(selfpromoId);
			if(selfPromo == null) {
				throw new AssertionError("CSelfPromoDialogActivity::didFinishTranslation - selfpromo is null. selfpromoId: " + selfpromoId);
			}
		}
		else {
			selfPromo = CData.getInstance().getSelfPromoPreview();
			if(selfPromo == null) {
				throw new AssertionError("CSelfPromoDialogActivity::didFinishTranslation - no selfpromo preview");
			}
		}

		// Options is Serializable and travels as the "options" extra, which onCreate reads back
		// through getOptionsFromIntent.
		Options options = new Options(selfPromo, text);
		Intent intent = new Intent(CApp.getInstance(), CSelfPromoDialogActivity.class);
		intent.putExtra("options", options);
		activityLauncher.launch(intent);
		// The transition is applied to the calling activity right after the launch so the dialog
		// fades in over it.
		overridePendingTransition(activity,true);
	}

	/**
	 * Opening fades the dialog in while the screen below stays still; closing keeps the screen
	 * below still and fades the dialog out. It must follow the launch or the finish call on the
	 * same activity to take effect.
	 */
	public static void overridePendingTransition(@NonNull AppCompatActivity activity, boolean open)
	{
		if(open) {
			activity.overridePendingTransition(AppResources.anim.fade_in, AppResources.anim.nothing);
		}
		else {
			activity.overridePendingTransition(AppResources.anim.nothing, AppResources.anim.fade_out);
		}
	}

	/**
	 * Entry point once a promo has loaded: it translates the body, then launches with either the
	 * plain body or the original and translated text combined.
	 */
	public static void showAfterLoading(
		@NonNull AppCompatActivity activity,
		@NonNull ActivityResultLauncher<Intent> activityLauncher,
		@NonNull CSelfpromo selfPromo)
	{
		// senderAccount is required here because onCreate reads its photo list and first name.
		if(selfPromo.senderAccount == null) {
			throw new AssertionError("CSelfPromoDialogActivity::showAfterLoading - selfpromo.senderAccount is null. isPreview: " + selfPromo.isPreview);
		}

		// When a dialog is already shown, it is finished first and the new one is started 300 ms
		// later, after the old one's fade-out. The caller is held weakly so the delayed work does
		// not keep a destroyed activity alive.
		if(activeInstance != null) {
			activeInstance.finish();
			CSelfPromoDialogActivity.overridePendingTransition(activeInstance, false);

			final WeakReference<AppCompatActivity> activityRef = new WeakReference<>(activity);
			CUtil.handler.postDelayed(new Runnable() {
				@Override
				public final void run() {
					final AppCompatActivity activity = activityRef.get();
					if(CUtil.isActivityInvalid(activity)) {
						return;
					}
					// Both outcomes of the translation end in launch unless the caller has become
					// invalid, so a failed translation still shows the untranslated body.
					CAwsTranslator.getInstance().translate(
						selfPromo.body,
						CUtil.getCurrentLangCode(),
						null,
						new CAwsTranslator.TranslateListener() {
							@Override
							public final void onSuccess(String translatedText, String srcLangCode) {
								if(CUtil.isActivityInvalid(activity)) {
									return;
								}

								// The combined text is used only when the translation differs in
								// substance. It must not be identical, must not be blank after
								// trimming, and must not match the original once spaces are
								// removed and case is ignored. For example, "Hi there" against "hi
								// there" compares "Hithere" with "hithere", so the plain body is
								// shown.
								boolean sameText = selfPromo.body.equals(translatedText);
								if(!sameText) {
									String translatedText2 = translatedText.trim();
									if(!translatedText2.isEmpty()) {
										String origText = selfPromo.body.replace(" ", "");
										if(!origText.isEmpty()) {
											String newText = translatedText2.replace(" ", "");
											if(!newText.isEmpty()) {
												if(!origText.equalsIgnoreCase(newText)) {
													String text = CUtil.getOriginalAndTranslatedText(selfPromo.body, translatedText2, srcLangCode, null);
													launch(activity, activityLauncher, selfPromo.id, text);
													return;
												}
											}
										}
									}
								}

								launch(activity, activityLauncher, selfPromo.id, selfPromo.body);
							}
							@Override
							public final void onFailure() {
								// This failure path checks isFinishing and isDestroyed directly
								// instead of calling CUtil.isActivityInvalid.
								if(!activity.isFinishing() && !activity.isDestroyed()) {
									launch(activity, activityLauncher, selfPromo.id, selfPromo.body);
								}
							}
						}
					);
				}
			}, 300);
		}
		else {
			// Same translation and launch flow as above, run at once because no dialog needs
			// closing first.
			CAwsTranslator.getInstance().translate(
				selfPromo.body,
				CUtil.getCurrentLangCode(),
				null,
				new CAwsTranslator.TranslateListener() {
					@Override
					public final void onSuccess(String translatedText, String srcLangCode) {
						if(CUtil.isActivityInvalid(activity)) {
							return;
						}

						boolean sameText = selfPromo.body.equals(translatedText);
						if(!sameText) {
							String translatedText2 = translatedText.trim();
							if(!translatedText2.isEmpty()) {
								String origText = selfPromo.body.replace(" ", "");
								if(!origText.isEmpty()) {
									String newText = translatedText2.replace(" ", "");
									if(!newText.isEmpty()) {
										if(!origText.equalsIgnoreCase(newText)) {
											String text = CUtil.getOriginalAndTranslatedText(selfPromo.body, translatedText2, srcLangCode, null);
											launch(activity, activityLauncher, selfPromo.id, text);
											return;
										}
									}
								}
							}
						}

						launch(activity, activityLauncher, selfPromo.id, selfPromo.body);
					}
					@Override
					public final void onFailure() {
						if(!activity.isFinishing() && !activity.isDestroyed()) {
							launch(activity, activityLauncher, selfPromo.id, selfPromo.body);
						}
					}
				}
			);
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Members
	////////////////////////////////////////////////////////////////////////////////////////////////

	public ActivitySelfPromoDialogBinding binding;
	/**
	 * Set in onCreate from the intent and nulled in onDestroy.
	 */
	public Options options;
	/**
	 * Set when the dialog is created while the app is in the background; onStart plays the sound
	 * once and clears the flag.
	 */
	public boolean pendingMatchSound;

	////////////////////////////////////////////////////////////////////////////////////////////////
	// AppCompatActivity
	////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onBackPressed()
	{
		// As the only activity in its task, default back handling runs. Otherwise the dialog fades
		// out without setting action data, so the caller gets no view action.
		if(isTaskRoot()) {
			super.onBackPressed();
			return;
		}

		finish();
		CSelfPromoDialogActivity.overridePendingTransition(this, false);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// A missing options extra sends the user to the initial activity. The assertions after it
		// enforce what later code reads: the sender, at least one photo, and an id for every
		// non-preview promo.
		this.options = (Options)getOptionsFromIntent();
		if(this.options == null) {
			CUtil.switchToInitialActivity(this);
			return;
		}
		if(this.options.selfpromo == null) {
			throw new AssertionError("this.options.selfpromo is null");
		}
		if(this.options.selfpromo.senderAccount == null) {
			throw new AssertionError("this.options.selfpromo.senderAccount is null");
		}
		if(CUtil.isEmpty(this.options.selfpromo.senderAccount.photoList)) {
			throw new AssertionError("this.selfpromo.senderAccount.apiModel.photoList.isEmpty()");
		}
		// A preview may lack an id; the read-marking call at the end of onCreate is skipped for
		// previews.
		if(this.options.selfpromo.id == null && !this.options.selfpromo.isPreview) {
			throw new AssertionError("this.options.selfpromo.id is null for non-preview selfpromo");
		}

		final WeakReference<CSelfPromoDialogActivity> activityRef = new WeakReference<>(this);

		////////////

		this.binding = ActivitySelfPromoDialogBinding.inflate(getLayoutInflater());
		this.setContentView(this.binding.getRoot());

		FrameLayout rootVG = this.binding.rootVG;
		// When the base-class setup returns false, onCreate stops before listeners are attached
		// and before activeInstance is set.
		boolean				ok = this.setup(rootVG, rootVG, true);
		if(!ok) {
			return;
		}

		////////////

		CApiModel.AccountPhoto photo = this.options.selfpromo.senderAccount.photoList.get(0);

		////////////

		this.binding.bgrV.setOnClickListener(this.singleClickListener);
		// The card itself gets the listener so taps on it are consumed and ignored, instead of
		// falling through to the background, which closes the dialog.
		this.binding.contentVG.setOnClickListener(this.singleClickListener);

		this.binding.continueTV.setOnClickListener(this.singleClickListener);
		this.binding.viewTV.setOnClickListener(this.singleClickListener);

		((RequestBuilder) AppUtil.placeholderColor(Color.parseColor(photo.photoAverageColor), Glide.with(this).load(photo.photoThumbnailUrl))).into(this.binding.profilePicIV);
		// The {NAME} placeholder in the localized title is replaced with the sender's first name.
		String title = getString(AppResources.string.self_promotion_dialog_title).replace("{NAME}", this.options.selfpromo.senderAccount.profile.firstName);
		this.binding.titleTV.setText(title);
		// options.text is either the plain body or the original-plus-translation text built in
		// showAfterLoading.
		this.binding.descTV.setText(this.options.text);

		////////////

		activeInstance = this;

		// In the foreground the sound plays after 250 ms, and the weak reference and binding check
		// skip it if the dialog was destroyed meanwhile. In the background it is deferred to
		// onStart through pendingMatchSound.
		if(CApp.getInstance().isForeground()) {
			CUtil.handler.postDelayed(new Runnable() {
				@Override
				public final void run() {
					final CSelfPromoDialogActivity activity = activityRef.get();
					if(CUtil.isActivityInvalid(activity) || (activity.binding == null)) {
						return;
					}
					CUtil.playAudioFile(AppResources.raw.app_new_match, 0, true, null);
				}
			}, 250);
		}
		else {
			this.pendingMatchSound = true;
		}

		////////////

		if(!this.options.selfpromo.isPreview && this.options.selfpromo.id != null) {
			// The id is captured in a final local so the callback never reads options, which
			// onDestroy sets to null.
			final BigInteger selfpromoId = this.options.selfpromo.id;

			CApiModel.SetSelfpromoReadParam param = new CApiModel.SetSelfpromoReadParam();
			param.selfpromoId = selfpromoId;
			// On success the id is broadcast locally as didReadSelfpromo. The error and failure
			// handlers only return true and leave the dialog open.
			CWebApiClient.getInstance().callApi("setSelfpromoRead", param, CApiModel.SetSelfpromoReadOk.class, new CWebApiClient.CallApiListener() {
				@Override
				public final void webApiClientApiOk(Object apiOp) {
					HashMap<String, Object> params = new HashMap<>();
					params.put("selfpromoId", selfpromoId);
					LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didReadSelfpromo, params);
				}
				@Override
				public final boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {
					return true;
				}
				@Override
				public final boolean webApiClientApiFailure() {
					return true;
				}
			}, false, false, 0, this, null);
		}
	}

	@Override
	public void onDestroy()
	{
		// Any exception from clearing the Glide load on the photo view is swallowed so the rest of
		// teardown still runs.
		this.options = null;

		if(this.binding != null) {
			try {
				Glide.with(this).clear(this.binding.profilePicIV);
			}
			catch(Exception e) {}

			this.binding = null;
		}

		// The static field is cleared only while it still points at this instance, so a newer
		// dialog that registered itself first stays registered.
		if(this == activeInstance)
		{
			activeInstance = null;
		}

		super.onDestroy();
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// Plays the sound deferred from onCreate the first time the activity becomes visible, and
		// only once.
		if(this.pendingMatchSound) {
			this.pendingMatchSound = false;
			CUtil.playAudioFile(AppResources.raw.app_new_match, 0, true, null);
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Options
	////////////////////////////////////////////////////////////////////////////////////////////////

	public static class Options implements Serializable {
		/**
		 * The promo shown; onCreate requires its sender, photos and, for non-previews, its id.
		 */
		public final CSelfpromo selfpromo;
		/**
		 * Text for the description view, already translated or combined by the caller.
		 */
		public final String text;
		public Options(@NonNull CSelfpromo selfpromo, @NonNull String text)
		{
			this.selfpromo = selfpromo;
			this.text = text;
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Actions
	////////////////////////////////////////////////////////////////////////////////////////////////

	public static final class ActionCode {
		/**
		 * The only action code this dialog sets, meaning the user asked to open the sender's
		 * profile.
		 */
		public static final int view = 1;
	}

	/**
	 * Returned to the launcher through setActionData, with the options and the sender account to
	 * open.
	 */
	public static class ActionData extends CBaseActivity.ActionData {
		public final CSelfPromoDialogActivity.Options options;
		public final CApiModel.Account senderAccount;
		public ActionData(
			int actionCode,
			@NonNull CSelfPromoDialogActivity.Options options,
			@NonNull CApiModel.Account senderAccount)
		{
			super(actionCode);
			this.options = options;
			this.senderAccount = senderAccount;
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Event Handlers
	////////////////////////////////////////////////////////////////////////////////////////////////

	public final CUtil.SingleClickListener singleClickListener = new CUtil.SingleClickListener() {
		// Held weakly so the listener, a field of the activity, does not keep a destroyed activity
		// reachable through delayed clicks.
		final WeakReference<CSelfPromoDialogActivity> activityRef;
		{
			this.activityRef = new WeakReference<>(CSelfPromoDialogActivity.this);
		}

		@Override
		public final void onSingleClick(View view) {
			final CSelfPromoDialogActivity activity = this.activityRef.get();
			if(CUtil.isActivityInvalid(activity) || (activity.binding == null)) {
				return;
			}

			// The background and the continue button both close the dialog without setting action
			// data.
			if((view == activity.binding.bgrV) || (view == activity.binding.continueTV)) {
				activity.finish();
				CSelfPromoDialogActivity.overridePendingTransition(activity, false);
			}
			else if(view == activity.binding.contentVG) {
				// do nothing
			}
			else if(view == activity.binding.viewTV) {
				CApiModel.Account senderAccount = activity.options.selfpromo.senderAccount;

				////////////

				final CProfileActivity currentActivity = CProfileActivity.getActiveActivity();
				// If a profile screen is already open for this sender, the dialog just closes and
				// reveals it. If it shows another account, that screen is finished so the caller
				// can open the sender's profile.
				if(currentActivity != null) {
					if(currentActivity.getAccount().id.equals(senderAccount.id)) {
						activity.finish();
						CSelfPromoDialogActivity.overridePendingTransition(activity, false);

						return;
					}

					currentActivity.finish();
					CProfileActivity.overridePendingTransition(currentActivity, false);
				}

				////////////

				CSelfPromoDialogActivity.ActionData actionData = new ActionData(ActionCode.view, activity.options, senderAccount);
				// RESULT_OK with the view action reaches the caller's result launcher through the
				// base class once the dialog finishes.
				activity.setActionData(actionData, Activity.RESULT_OK);

				activity.finish();
				CSelfPromoDialogActivity.overridePendingTransition(activity, false);
			}
		}
	};
}
