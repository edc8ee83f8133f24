/*
 * Shows a search dialog where the user types or speaks a query. Tapping search hands the trimmed
 * text back as action data with the search code, then closes the dialog with a fade. On the first
 * tap, the mic asks for microphone permission. Once granted, it builds a SpeechRecognizer and
 * streams partial and final results into the text field, after whatever text was there when
 * listening began. startVoiceSearch, the recognition listener and resetMicState share the
 * listening flag, initialText and the recognizer. resetMicState destroys the recognizer after each
 * result or error, so the next mic tap builds a fresh one.
 */
package com.belmerel.kdating.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ActivitySearchDialogBinding;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

public class CSearchDialogActivity extends CBaseActivity {

	/**
	 * Set at the end of onCreate and cleared in onDestroy only if it still points to this
	 * instance, so destroying an older dialog does not wipe a newer dialog's reference.
	 */
	public static CSearchDialogActivity activeInstance;

	public static final class ActionCode {
		public static final int search = 1;
	}

	public static class Options implements Serializable {}

	/**
	 * Returns activeInstance only while the validity check passes and its binding is still set.
	 * onDestroy nulls binding, so callers get null for a dialog that is being torn down.
	 */
	@Nullable
	public static CSearchDialogActivity getActiveActivity() {
		if (CUtil.isActivityInvalid(activeInstance)) return null;
		if (activeInstance.binding == null) return null;
		return activeInstance;
	}

	public ActivityResultLauncher resultLauncher;
	public ActivitySearchDialogBinding binding;

	public LottieAnimationView lottieView;

	public SpeechRecognizer speechRecognizer;
	/**
	 * True from startVoiceSearch until resetMicState. The mic tap uses it to choose between
	 * starting and stopping a session.
	 */
	public boolean listening = false;
	/**
	 * Trimmed field text captured when listening starts. Recognized speech is joined after it with
	 * one space, so "red" plus spoken "shoes" shows "red shoes". When it is empty, the speech
	 * alone fills the field.
	 */
	public String initialText = "";

	@Override
	public void onCreate(
		@Nullable Bundle savedInstanceState
	) {
		super.onCreate(savedInstanceState);

		binding = ActivitySearchDialogBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		// Stops here when setup reports failure, leaving the listeners, launcher and animation
		// unset.
		if (!setup(binding.rootVG, binding.rootVG, false)) return;

		// Registered during onCreate because AndroidX only allows registration before the activity
		// is started. It later launches the mic-permission dialog.
		resultLauncher =
			registerForActivityResult(
				new ActivityResultContracts.StartActivityForResult(),
				new BaseResultCallback(this, 1)
			);

		binding.bgrV.setOnClickListener(clickListener);
		binding.dialogVG.setOnClickListener(clickListener);
		binding.cancelTV.setOnClickListener(clickListener);
		binding.searchTV.setOnClickListener(clickListener);
		binding.micVG.setOnClickListener(clickListener);

		// The animation comes from a shared cache and loops until onDestroy cancels it.
		LottieComposition composition = CData.getInstance().getCachedLottieAnimation("app_agent_search_anm1");

		this.lottieView = new LottieAnimationView(this);
		this.lottieView.setComposition(composition);
		this.lottieView.setRepeatCount(LottieDrawable.INFINITE);
		this.lottieView.playAnimation();

		binding.iconVG.addView(this.lottieView);
		// The accent color marks the mic as idle. startVoiceSearch switches it to the error color
		// while listening, and resetMicState restores it.
		binding.micIV.setColorFilter(getColor(AppResources.color.accent2Color));

		activeInstance = this;
	}

	@Override
	public void onDestroy() {
		// The recognizer is destroyed before binding is nulled, so no new recognition session
		// starts after teardown. Any callback that still arrives finds binding null and returns.
		if (this.speechRecognizer != null) {
			this.speechRecognizer.destroy();
			this.speechRecognizer = null;
		}
		if (this.lottieView != null) {
			this.lottieView.cancelAnimation();
			this.lottieView = null;
		}
		this.binding = null;
		if (this == activeInstance) {
			activeInstance = null;
		}

		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// When this dialog is the only activity in its task, the default back handling runs.
		// Otherwise it finishes with the same fade-out used by the other close paths.
		if (isTaskRoot()) {
			super.onBackPressed();
		} else {
			finish();
			overridePendingTransition(this, false);
		}
	}

	@Override
	public void onRequestPermissionsResult(
		int requestCode,
		@NonNull String[] permissions,
		@NonNull int[] grantResults
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// If request is cancelled, the result arrays are empty.
		switch (requestCode) {
			// Matches the request code that the mic tap passes to requestPermissions. An empty
			// grantResults array, from a cancelled request, is handled as a denial.
			case 3100: {
				if (grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					startVoiceSearch();
				} else {
					// On denial, opens a simple dialog explaining why mic access is needed. It
					// offers a settings button and a smaller dismiss button, and both close it on
					// touch. Its result goes through resultLauncher.
					CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
					options.dialogTitle = getString(AppResources.string.mic_access_required);
					options.dialogTitleColor = getColor(AppResources.color.errorColor);
					options.dialogDesc = getString(AppResources.string.mic_access_required_desc);
					options.buttonItemList = new ArrayList<>();

					CSimpleDialogActivity.ButtonItem buttonItem;
					buttonItem = new CSimpleDialogActivity.ButtonItem();
					buttonItem.itemId = "settings";
					buttonItem.title = getString(AppResources.string.android_app_settings);
					buttonItem.titleColor = getColor(AppResources.color.accent1Color);
					buttonItem.autoDismissOnTouch = true;
					options.buttonItemList.add(buttonItem);

					buttonItem = new CSimpleDialogActivity.ButtonItem();
					buttonItem.itemId = "dismiss";
					buttonItem.title = getString(AppResources.string.dismiss);
					buttonItem.titleColor = getColor(AppResources.color.neutral4Color);
					buttonItem.titleFontSize = 13.0f;
					buttonItem.autoDismissOnTouch = true;
					options.buttonItemList.add(buttonItem);

					Intent intent = new Intent(this, CSimpleDialogActivity.class);
					intent.putExtra("options", options);
					resultLauncher.launch(intent);
					CSimpleDialogActivity.overridePendingTransition(this, true);
				}
				break;
			}
		}
	}

	/**
	 * Callers reach this only once RECORD_AUDIO is granted. It creates the recognizer and its
	 * listener only when none exists, records the current text as the prefix, starts listening,
	 * then switches the status text and mic tint to the listening look.
	 */
	public final void startVoiceSearch() {
		if (this.speechRecognizer == null) {
			this.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
			this.speechRecognizer.setRecognitionListener(new RecognitionListener() {
				// Held weakly so the recognizer's listener does not keep a finished activity
				// alive. Each callback checks validity and binding again before touching views.
				private final WeakReference<CSearchDialogActivity> activityRef = new WeakReference<>(CSearchDialogActivity.this);

				@Override
				public void onReadyForSpeech(Bundle params) {
					CUtil.logDebug("onReadyForSpeech");
				}

				@Override
				public void onBeginningOfSpeech() {
					CUtil.logDebug("onBeginningOfSpeech");
				}

				@Override
				public void onRmsChanged(float rmsdB) {}

				@Override
				public void onBufferReceived(byte[] buffer) {}

				@Override
				public void onEndOfSpeech() {
					CUtil.logDebug("onEndOfSpeech");
				}

				@Override
				public void onError(int error) {
					// Every error code is handled the same way: it is logged, and the mic state
					// resets, which destroys the recognizer.
					CUtil.logDebug("Speech recognition error: " + error);

					CSearchDialogActivity thisActivity = this.activityRef.get();
					if (CUtil.isActivityInvalid(thisActivity)) return;
					if (thisActivity.binding == null) return;
					CSearchDialogActivity.resetMicState(thisActivity);
				}

				@Override
				public void onResults(Bundle results) {
					CSearchDialogActivity thisActivity = this.activityRef.get();
					if (CUtil.isActivityInvalid(thisActivity)) return;
					if (thisActivity.binding == null) return;

					// Only the top-ranked match is used. With no matches the field is left
					// unchanged, but the mic state still resets.
					ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
					if (matches != null && !matches.isEmpty()) {
						String recognizedText = matches.get(0);

						if (!TextUtils.isEmpty(thisActivity.initialText)) {
							thisActivity.binding.inputET.setText(thisActivity.initialText + " " + recognizedText);
						} else {
							thisActivity.binding.inputET.setText(recognizedText);
						}
					}
					CSearchDialogActivity.resetMicState(thisActivity);
				}

				@Override
				public void onPartialResults(Bundle partialResults) {
					CSearchDialogActivity thisActivity = this.activityRef.get();
					if (CUtil.isActivityInvalid(thisActivity)) return;
					if (thisActivity.binding == null) return;

					// Partial results rewrite the field like final ones but do not reset, so the
					// text updates while the user speaks. Each rewrite starts from initialText, so
					// later partials replace earlier ones rather than pile up.
					ArrayList<String> matches = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
					if (matches != null && !matches.isEmpty()) {
						String recognizedText = matches.get(0);

						if (!TextUtils.isEmpty(thisActivity.initialText)) {
							thisActivity.binding.inputET.setText(thisActivity.initialText + " " + recognizedText);
						} else {
							thisActivity.binding.inputET.setText(recognizedText);
						}
					}
				}

				@Override
				public void onEvent(int eventType, Bundle params) {}
			});
		}

		// Captured before listening starts, so every partial and final result rebuilds from the
		// same prefix.
		this.initialText = binding.inputET.getText().toString().trim();
		this.listening = true;

		// Free-form model in the device's default locale, with partial results on so
		// onPartialResults fires.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(
			RecognizerIntent.EXTRA_LANGUAGE_MODEL,
			RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(
			RecognizerIntent.EXTRA_LANGUAGE,
			Locale.getDefault().toLanguageTag());
		intent.putExtra(
			RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);

		this.speechRecognizer.startListening(intent);

		binding.descTV.setText(AppResources.string.listening);
		binding.descTV.setTextColor(getColor(AppResources.color.textColor));

		// Pulses the status text between full and 30% opacity every 800 ms, reversing each cycle,
		// until resetMicState clears it.
		Animation fadeAnimation = new AlphaAnimation(1.0f, 0.3f);
		fadeAnimation.setDuration(800);
		fadeAnimation.setRepeatMode(Animation.REVERSE);
		fadeAnimation.setRepeatCount(Animation.INFINITE);
		binding.descTV.startAnimation(fadeAnimation);
		binding.micIV.setColorFilter(getColor(AppResources.color.errorColor));
	}

	/**
	 * Static and takes the activity explicitly so the weakly held listeners can call it. It stops
	 * and destroys the recognizer, clears the flag and restores the idle text and colors. It needs
	 * a non-null binding, which every caller checks first.
	 */
	public static void resetMicState(
		@NonNull CSearchDialogActivity thisActivity
	) {
		if (thisActivity.speechRecognizer != null) {
			thisActivity.speechRecognizer.stopListening();
			thisActivity.speechRecognizer.destroy();
			thisActivity.speechRecognizer = null;
		}
		thisActivity.listening = false;
		thisActivity.binding.descTV.clearAnimation();
		thisActivity.binding.descTV.setText(AppResources.string.gold_feature_10_desc);
		thisActivity.binding.descTV.setTextColor(thisActivity.getColor(AppResources.color.neutral4Color));
		thisActivity.binding.micIV.setColorFilter(thisActivity.getColor(AppResources.color.accent2Color));
	}

	/**
	 * One listener for all five views, dispatching by view identity after checking that the
	 * activity is still valid.
	 */
	public final CUtil.SingleClickListener clickListener = new CUtil.SingleClickListener() {
		private final WeakReference<CSearchDialogActivity> activityRef = new WeakReference<>(CSearchDialogActivity.this);

		public final void onSingleClick(
			@NonNull View targetV
		) {
			CSearchDialogActivity thisActivity = this.activityRef.get();
			if (CUtil.isActivityInvalid(thisActivity)) return;
			if (thisActivity.binding == null) return;

			if (targetV == thisActivity.binding.bgrV) {
				thisActivity.finish();
				CSearchDialogActivity.overridePendingTransition(thisActivity, false);
				return;
			}
			// Does nothing, so a tap on the dialog body never closes the dialog, unlike a tap on
			// the background.
			if (targetV == thisActivity.binding.dialogVG) {
				return;
			}

			if (targetV == thisActivity.binding.cancelTV) {
				thisActivity.finish();
				CSearchDialogActivity.overridePendingTransition(thisActivity, false);
				return;
			}
			if (targetV == thisActivity.binding.searchTV) {
				String inputKey = thisActivity.binding.inputET.getText().toString().trim();
				// Empty or whitespace-only input is ignored, and the dialog stays open.
				if (TextUtils.isEmpty(inputKey)) return;

				CUtil.firebaseLog("CSearchDialogActivity_didTouchSearchTV", null);

				thisActivity.setActionData(
					new CSearchDialogActivity.ActionData(
						CSearchDialogActivity.ActionCode.search, inputKey),
					-1);
				thisActivity.finish();
				CSearchDialogActivity.overridePendingTransition(thisActivity, false);
				return;
			}
			if (targetV == thisActivity.binding.micVG) {
				// Without the permission, the tap only requests it. The answer arrives in
				// onRequestPermissionsResult under code 3100, which starts listening if it was
				// granted.
				if (ContextCompat.checkSelfPermission(thisActivity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(
						thisActivity,
						new String[] {Manifest.permission.RECORD_AUDIO},
						3100);
					return;
				}
				// A second tap while listening stops the session and restores the idle look.
				if (thisActivity.listening) {
					CSearchDialogActivity.resetMicState(thisActivity);
				} else {
					thisActivity.startVoiceSearch();
				}
				return;
			}
		}
	};

	/**
	 * Carries the trimmed query together with the action code out of this dialog.
	 */
	public static class ActionData extends CBaseActivity.ActionData {

		public final String searchText;

		public ActionData(
			int actionCode,
			@NonNull String searchText
		) {
			super(actionCode);

			this.searchText = searchText;
		}
	}

	/**
	 * Opening fades this screen in while the screen below stays still. Closing fades it out. Every
	 * close path in this class passes false.
	 */
	public static void overridePendingTransition(
		@NonNull Activity activity,
		boolean isIn
	) {
		if (isIn) {
			activity.overridePendingTransition(AppResources.anim.fade_in, AppResources.anim.nothing);
		} else {
			activity.overridePendingTransition(AppResources.anim.nothing, AppResources.anim.fade_out);
		}
	}
}
