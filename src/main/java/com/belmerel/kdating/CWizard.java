/*
 * Drives the sign-up wizard from start to finish. startWizard resets the wizard data and sends the
 * user to the name screen, the country screen, or straight to submission with a preset profile.
 * finishWizard checks the stored answers and sends them with the setWizardData call. It then
 * resolves a location and country on a worker thread before calling signIn, which builds the
 * sign-in request from preferences and opens the main screen when the server reports the account
 * is prepared. Every callback holds the activity only through a WeakReference and returns early
 * once it is invalid.
 */
package com.belmerel.kdating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import androidx.annotation.NonNull;

import com.belmerel.kdating.activity.CBaseActivity;
import com.belmerel.kdating.activity.CSimpleDialogActivity;
import com.belmerel.kdating.activity.CWizardBaseActivity;
import com.belmerel.kdating.activity.CWizardCountryActivity;
import com.belmerel.kdating.activity.CWizardNameActivity;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

public class CWizard {

	/**
	 * Sends the sign-in request for the Google user saved in preferences. location and
	 * currCountryCode are optional and are left off the request when null or empty. The HUD that
	 * finishWizard shows is hidden in this method's success and unsuccessful callbacks.
	 */
	public static void signIn(CBaseActivity activity, Location location, String currCountryCode) {
		// The callbacks run after a network round trip, so they read the activity back through
		// this weak reference and do nothing if it was collected or is no longer valid.
		WeakReference<CBaseActivity> activityRef = new WeakReference<>(activity);
		CApiModel.SigninParam param = new CApiModel.SigninParam();
		CApiModel.SigninParam.Android androidInfo = new CApiModel.SigninParam.Android();
		androidInfo.appVersion = CUtil.getAppVersion(activity);
		param.platform = androidInfo;
		CApiModel.SigninParam.Google google = new CApiModel.SigninParam.Google();
		google.googleUserId = CAppDefaults.getPreferences().getString("googleUserId", "");
		// A missing Google user id is treated as a broken precondition. An AssertionError is
		// thrown before any request is made, so sign-in must only run after the id has been
		// stored.
		if (google.googleUserId.equals("")) {
			throw new AssertionError("google.googleUserId.equals(CAppDefaults.defaultValue_googleUserId)");
		}
		param.userInfo = google;
		String currFcmToken = CAppDefaults.getPreferences().getString("fcmToken", "");
		if(!CUtil.isEmptyStr(currFcmToken, false)) {
			param.fcmToken = currFcmToken;
		}
		// Falls back to ap-northeast-2 when no preferred region has been stored.
		param.bestAwsRegionName = CAppDefaults.getPreferences().getString("bestAwsRegionName", "ap-northeast-2");
		if(location != null) {
			param.geolocLat = location.getLatitude();
			param.geolocLng = location.getLongitude();
		}
		if(!CUtil.isEmptyStr(currCountryCode, false)) {
			param.currCountryCode = currCountryCode;
		}
		param.osLangCode = CUtil.getCurrentLangCode();
		CWebApiClient.CallApiListener callApiListener = new CWebApiClient.CallApiListener() {
			@Override
			public boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {
				CBaseActivity activityLocalRef = activityRef.get();
				if (CUtil.isActivityInvalid(activityLocalRef)) {
					return false;
				}
				CBaseActivity activity = activityLocalRef;
				// The result is whatever the activity's blocked-account check reports for this
				// error reason and extra.
				return activity.checkIfAccountBlocked(errorReason, errorExtra);
			}

			@Override
			public void webApiClientApiOk(Object responseObj) {
				CBaseActivity activityLocalRef = activityRef.get();
				if (CUtil.isActivityInvalid(activityLocalRef)) {
					return;
				}
				CBaseActivity activity = activityLocalRef;
				{
					// The walkthrough flag is cleared on every successful response before the
					// response is inspected, so the error branch below also leaves it false.
					CAppDefaults.getPreferences().edit().putBoolean("hasSeenWalkthrough", false).apply();

					CUtil.hideHud();

					CApiModel.SigninOk responseObj2 = (CApiModel.SigninOk) responseObj;

					// Only hasPrepared true together with findBestAwsRegion false loads the
					// response into CData and opens the main screen. Every other combination shows
					// the generic error dialog through the wizard's error launcher.
					if (responseObj2.hasPrepared && !responseObj2.findBestAwsRegion) {
						CData.getInstance().readFromApiModel(responseObj2);
						CUtil.switchToMainActivity(activity);
						// Access-token expiry checking starts only after the switch to the main
						// activity.
						CWebApiClient.getInstance().startCheckingAccessTokenExpTime();
					} else {
						activity.showSimpleDialog(null, activity.getString(R.string.error), activity.getColor(R.color.errorColor), activity.getString(R.string.unknown_error_desc), activity.errorDialogLauncherForWizard);
					}
				}
			}

			@Override
			public void webApiClientApiUnsuccessful() {
				CUtil.hideHud();
			}
		};
		CWebApiClient.getInstance().callApi("signin", param, CApiModel.SigninOk.class, callApiListener, false, false, 0, activity, null);
	}

	/**
	 * Shows the generic error dialog with a single dismiss button. A dialog that is already active
	 * is finished first, so two never stack. Background touches and the back key both leave the
	 * dialog open, which makes the button the only way to close it.
	 */
	public static void showErrorDialog(CBaseActivity activity) {
		WeakReference<CBaseActivity> activityRef = new WeakReference<>(activity);
		Activity existingSimpleDialogActivity = CSimpleDialogActivity.getActiveActivity();
		if (existingSimpleDialogActivity != null) {
			existingSimpleDialogActivity.finish();
		}

		ArrayList<CSimpleDialogActivity.ButtonItem> buttonItemList = new ArrayList<>();

		{
			CSimpleDialogActivity.ButtonItem buttonItem1 = new CSimpleDialogActivity.ButtonItem();
			buttonItem1.title = activity.getString(R.string.dismiss);
			buttonItem1.titleColor = activity.getColor(R.color.neutral4Color);
			buttonItem1.titleFontSize = 13;
			buttonItem1.autoDismissOnTouch = true;
			buttonItemList.add(buttonItem1);
		}

		CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
		options.dialogTitle = activity.getString(R.string.error);
		options.dialogTitleColor = activity.getColor(R.color.errorColor);
		options.dialogDesc = activity.getString(R.string.unknown_error_desc);
		options.buttonItemList = buttonItemList;
		options.autoDismissOnTouchBgr = false;
		options.doNotDismissOnBackPressed = true;
		Intent intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
		intent.putExtra("options", options);
		// Launched through errorDialogLauncherForWizard rather than startActivity; signIn's error
		// branch uses the same launcher.
		activity.errorDialogLauncherForWizard.launch(intent);
		CSimpleDialogActivity.overridePendingTransition(activity, true);
	}

	/**
	 * Checks the three required answers, posts every answer with setWizardData, and on success
	 * chains into signIn with the best location and country it can find. A null firstName,
	 * birthdayDate or genderCode logs which field failed and shows the error dialog without
	 * calling the server.
	 */
	public static void finishWizard(@NonNull CBaseActivity activity) {
		WeakReference<CBaseActivity> activityRef = new WeakReference<>(activity);
		CData.WizardData wizardData = CData.getInstance().restoreWizardData();
		if(wizardData.firstName == null) {
			CUtil.logDebug("wizardData.firstName is null.");
			showErrorDialog(activity);
			return;
		}
		if(wizardData.birthdayDate == null) {
			CUtil.logDebug("wizardData.birthdayDate is null.");
			showErrorDialog(activity);
			return;
		}
		if(wizardData.genderCode == null) {
			CUtil.logDebug("wizardData.genderCode is null.");
			showErrorDialog(activity);
			return;
		}
		CApiModel.SetWizardDataParam param = new CApiModel.SetWizardDataParam();
    // The language list is never empty. Stored languages are copied with displayWeight equal to
    // their position, so three entries get weights 0, 1 and 2. With none stored, the current
    // language is sent alone with level code 2 and weight 0.
    param.langList = new ArrayList<>();
    if(!CUtil.isEmpty(wizardData.langWithLevels)) {
      int displayWeight = 0;
      for(CMiscTypes.LangWithLevel langWithLevel : wizardData.langWithLevels) {
        CApiModel.AccountLang lang = new CApiModel.AccountLang();
        lang.langCode = langWithLevel.langCode;
        lang.langLevelCode = langWithLevel.langLevelCode;
        lang.displayWeight = displayWeight;
        param.langList.add(lang);
        displayWeight += 1;
      }
    }
    else {
      CApiModel.AccountLang lang = new CApiModel.AccountLang();
      lang.langCode = CUtil.getCurrentLangCode();
      lang.langLevelCode = 2;
      lang.displayWeight = 0;
      param.langList.add(lang);
    }
    // Interests, school, job and self-intro text are set only when non-empty, so empty values stay
    // off the request.
    if(!CUtil.isEmpty(wizardData.interests)) {
      param.interestList = wizardData.interests;
    }
    param.appLangCode = CUtil.getCurrentLangCode();
    param.firstName = wizardData.firstName;
    param.birthday = wizardData.birthdayDate;
    param.genderCode = wizardData.genderCode;
    // An empty stored country falls back to the device's current country code.
    param.countryCode = !CUtil.isEmptyStr(wizardData.countryCode, false)? wizardData.countryCode : CUtil.getCurrentCountryCode();
    // Height and its unit travel as a pair: if either is null, neither is sent.
    if(wizardData.height != null && wizardData.heightUnitCode != null) {
      param.height = wizardData.height;
      param.heightUnitCode = wizardData.heightUnitCode;
    }
    if(!CUtil.isEmptyStr(wizardData.school, false)) {
      param.school = wizardData.school;
    }
    if(!CUtil.isEmptyStr(wizardData.job, false)) {
      param.job = wizardData.job;
    }
    // These answers are copied exactly as stored, with no check.
    param.relStatusCode = wizardData.relStatusCode;
    param.marriageExpCode = wizardData.marriageExpCode;
    param.childrenNumBoys = wizardData.childrenNumBoys;
    param.childrenNumGirls = wizardData.childrenNumGirls;
    param.petsNumDogs = wizardData.petsNumDogs;
    param.petsNumCats = wizardData.petsNumCats;
    param.petsNumOthers = wizardData.petsNumOthers;
    param.sexualOriCode = wizardData.sexualOriCode;
    param.expectationCode = wizardData.expectationCode;
    param.introvertPercent = wizardData.introvertPercent;
    param.extrovertPercent = wizardData.extrovertPercent;
		if(!CUtil.isEmptyStr(wizardData.selfIntroText, false)) {
			param.selfIntroText = wizardData.selfIntroText;
		}
		// The temporary video file id and its length are also sent only as a pair.
		if(wizardData.selfIntroVideoTempS3FileId != null && wizardData.selfIntroVideoLen != null) {
			param.selfIntroVideoTempS3FileId = wizardData.selfIntroVideoTempS3FileId;
			param.selfIntroVideoLen = wizardData.selfIntroVideoLen;
		}
		// This HUD is hidden by webApiClientApiUnsuccessful below or, after success, by signIn's
		// ok and unsuccessful callbacks.
		CUtil.showHud(activity, 0);
		CWebApiClient.CallApiListener callApiListener = new CWebApiClient.CallApiListener() {
			@Override
			public void webApiClientApiOk(Object responseObj) {
				CBaseActivity activityLocalRef = activityRef.get();
				if (CUtil.isActivityInvalid(activityLocalRef)) {
					return;
				}
				CBaseActivity activity = activityLocalRef;
				{
					CLocManager locManager = CLocManager.getInstance();
					// A live fix is used when location services are enabled and a valid location
					// exists; otherwise the last saved coordinates are tried.
					Location location = locManager.getValidLocation();
					if(locManager.isEnabled() && location != null) {
						WeakReference<CBaseActivity> activityRef2 = new WeakReference<>(activity);
						Location finalLocation = location;
						// Geocoder.getFromLocation blocks on I/O, so the reverse lookup runs on a
						// new thread and signIn is posted back to the UI thread.
						new Thread(new Runnable() {
							@Override
							public void run() {
								CBaseActivity activityLocalRef2 = activityRef2.get();
								if (CUtil.isActivityInvalid(activityLocalRef2)) {
									return;
								}
								// Locale.ENGLISH only sets the language of the returned address
								// text; just the country code is read from it.
								Geocoder geocoder = new Geocoder(activityLocalRef2, Locale.ENGLISH);
								try {
									List<Address> addresses = geocoder.getFromLocation(finalLocation.getLatitude(), finalLocation.getLongitude(), 1);
									if(!CUtil.isEmpty(addresses)) {
										// LocaleVideoFilter with kind 3 keeps addresses whose
										// country code is non-empty. Since at most one result is
										// requested, this yields that single address or nothing.
										Optional<Address> foundAddress = addresses.stream().filter(new LocaleVideoFilter(3)).findFirst();
										if(foundAddress.isPresent()) {
											activityLocalRef2.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													CBaseActivity activityLocalRef3 = activityRef2.get();
													if (CUtil.isActivityInvalid(activityLocalRef3)) {
														return;
													}
													CBaseActivity activity3 = activityLocalRef3;
													signIn(activity3, finalLocation, foundAddress.get().getCountryCode());
												}
											});
											// Returns after posting so the fallbacks below do not
											// call signIn a second time.
											return;
										}
									}

									// With no address, or one without a country code, sign-in
									// still goes ahead with the coordinates but no country.
									activityLocalRef2.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											CBaseActivity activityLocalRef3 = activityRef2.get();
											if (CUtil.isActivityInvalid(activityLocalRef3)) {
												return;
											}
											CBaseActivity activity3 = activityLocalRef3;
											signIn(activity3, finalLocation, null);
										}
									});
									return;
								} catch (IOException e) {
									// An I/O failure is logged and falls through to the same
									// sign-in without a country.
									CUtil.logException(e);
								}

								activityLocalRef2.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										CBaseActivity activityLocalRef3 = activityRef2.get();
										if (CUtil.isActivityInvalid(activityLocalRef3)) {
											return;
										}
										CBaseActivity activity3 = activityLocalRef3;
										signIn(activity3, finalLocation, null);
									}
								});
							}
						}).start();
					}
					else {
						// Saved coordinates count only when both latitude and longitude differ
						// from their defaults. If either still equals its default, for example a
						// stored latitude with the longitude never written, sign-in goes ahead
						// with no location.
						double lastGeolocLat = CAppDefaults.getDouble("lastGeolocLat", CAppDefaults.defaultValue_lastGeolocLat);
						double lastGeolocLng = CAppDefaults.getDouble("lastGeolocLng", CAppDefaults.defaultValue_lastGeolocLng);
						if(!Double.valueOf(lastGeolocLat).equals(CAppDefaults.defaultValue_lastGeolocLat)
								&& !Double.valueOf(lastGeolocLng).equals(CAppDefaults.defaultValue_lastGeolocLng)) {
							// Builds a Location with provider "manual" from the saved pair so it
							// can be geocoded like a live fix.
							location = new Location("manual");
							location.setLatitude(lastGeolocLat);
							location.setLongitude(lastGeolocLng);
							WeakReference<CBaseActivity> activityRef2 = new WeakReference<>(activity);
							Location finalLocation2 = location;
							// Runs the same lookup and fallback sequence as the live-location
							// thread above.
							new Thread(new Runnable() {
								@Override
								public void run() {
									CBaseActivity activityLocalRef2 = activityRef2.get();
									if (CUtil.isActivityInvalid(activityLocalRef2)) {
										return;
									}
									Geocoder geocoder = new Geocoder(activityLocalRef2, Locale.ENGLISH);
									try {
										List<Address> addresses = geocoder.getFromLocation(finalLocation2.getLatitude(), finalLocation2.getLongitude(), 1);
										if(!CUtil.isEmpty(addresses)) {
											Optional<Address> foundAddress = addresses.stream().filter(new LocaleVideoFilter(3)).findFirst();
											if(foundAddress.isPresent()) {
												activityLocalRef2.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														CBaseActivity activityLocalRef3 = activityRef2.get();
														if (CUtil.isActivityInvalid(activityLocalRef3)) {
															return;
														}
														CBaseActivity activity3 = activityLocalRef3;
														signIn(activity3, finalLocation2, foundAddress.get().getCountryCode());
													}
												});
												return;
											}
										}

										activityLocalRef2.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												CBaseActivity activityLocalRef3 = activityRef2.get();
												if (CUtil.isActivityInvalid(activityLocalRef3)) {
													return;
												}
												CBaseActivity activity3 = activityLocalRef3;
												signIn(activity3, finalLocation2, null);
											}
										});
										return;
									} catch (IOException e) {
										CUtil.logException(e);
									}

									activityLocalRef2.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											CBaseActivity activityLocalRef3 = activityRef2.get();
											if (CUtil.isActivityInvalid(activityLocalRef3)) {
												return;
											}
											CBaseActivity activity3 = activityLocalRef3;
											signIn(activity3, finalLocation2, null);
										}
									});
								}
							}).start();
						}
						else {
							// With no usable location at all, signs in without coordinates or
							// country.
							signIn(activity, null, null);
						}
					}
				}
			}

			@Override
			public void webApiClientApiUnsuccessful() {
				CUtil.hideHud();
			}
		};
		CWebApiClient.getInstance().callApi("setWizardData", param, CApiModel.SetWizardDataOk.class, callApiListener, false, false, 0, activity, null);
	}

	/**
	 * Overwrites the restored wizard data with a fixed profile and saves it. firstName is left
	 * untouched, so it must already be set for finishWizard's required checks to pass.
	 */
	public static void setWizardDataForReviewer() {
		CData dataInstance = CData.getInstance();
		CData.WizardData wizardData = dataInstance.restoreWizardData();

		try {
			// If parsing fails, the exception is only logged and birthdayDate keeps its restored
			// value, which finishWizard then checks for null.
			Date birthdate = new SimpleDateFormat("yyyy / MM / dd").parse("2000 / 01 / 01");
			wizardData.birthdayDate = birthdate;
		} catch(ParseException e) {
			CUtil.logException(e);
		}

		wizardData.genderCode = 0;

		wizardData.countryCode = "US";

		wizardData.height = 170;
		wizardData.heightUnitCode = 1;

		// Arrays.asList gives a fixed-size list here, while the interests below are copied into a
		// resizable ArrayList.
		wizardData.langWithLevels = Arrays.asList(new CMiscTypes.LangWithLevel("en", 2));

		wizardData.relStatusCode = 0;
		wizardData.marriageExpCode = 0;
		wizardData.childrenNumBoys = 0;
		wizardData.childrenNumGirls = 0;
		wizardData.petsNumDogs = 1;
		wizardData.petsNumCats = 0;
		wizardData.petsNumOthers = 0;
		wizardData.sexualOriCode = 0;
		wizardData.expectationCode = 0;

		wizardData.introvertPercent = 50;
		// Both percents end up at 50.
		wizardData.extrovertPercent = wizardData.introvertPercent;

    wizardData.interests = new ArrayList<>(Arrays.asList("Music", "Movies", "Food", "Games", "Fishing"));

		wizardData.school = "demo";
		wizardData.job = "demo";

		dataInstance.saveWizardData();
	}

	/**
	 * Starts the wizard from cleared data and uses the first name saved in preferences to choose
	 * the first step.
	 */
	public static void startWizard(@NonNull CBaseActivity activity) {
		CUtil.logDebug("CWizard::startWizard");
		CData dataInstance = CData.getInstance();
		// resetWizardData clears earlier answers, so each start begins empty apart from what this
		// method writes.
		CData.WizardData wizardData = dataInstance.resetWizardData();
		Locale locale = CUtil.getAppLocale();

		String firstName = CAppDefaults.getPreferences().getString("firstName", "");
		CUtil.logDebug("CWizard::startWizard firstName: " + firstName);

		// An invalid or empty saved name sends the user to the name screen; a valid one skips it.
		boolean validFirstName = CUtil.isValidFirstName(firstName);
		if (validFirstName) {
			CUtil.logDebug("CWizard::startWizard validFirstName");
			// The review account skips the wizard screens and gets preset data
			if (firstName.toLowerCase(locale).equals("accountForReview".toLowerCase(locale))) {
				CUtil.logDebug("CWizard::startWizard reviewer");
				// The name is saved before the preset fields are written and before finishWizard
				// runs, because finishWizard rejects a null firstName.
				wizardData.firstName = firstName;
				dataInstance.saveWizardData();

				setWizardDataForReviewer();

				finishWizard(activity);
			} else {
				CUtil.logDebug("CWizard::startWizard notReviewer");
				CWizardNameActivity.Data wizardNameData = new CWizardNameActivity.Data();
				// The name goes both into the name screen's data and into the wizard data, and the
				// flow then continues at the country screen.
				wizardNameData.firstName = firstName;
				dataInstance.wizardNameData = wizardNameData;

				wizardData.firstName = firstName;
				dataInstance.saveWizardData();

				// Does not start the country screen if an instance is already live, so repeated
				// calls do not stack copies.
				if (!CApp.getInstance().isActivityLive(CWizardCountryActivity.class)) {
					CUtil.logDebug("CWizard::startWizard start CWizardCountryActivity");
					safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(activity, new Intent(activity, CWizardCountryActivity.class));
					CWizardBaseActivity.overridePendingTransition(activity, true);
				} else {
					CUtil.logDebug("CWizard::startWizard CWizardCountryActivity active");
				}
			}
		} else {
			CUtil.logDebug("CWizard::startWizard invalidFirstName");
			// Does not start the name screen if one is already live, for the same reason.
			if (!CApp.getInstance().isActivityLive(CWizardNameActivity.class)) {
				CUtil.logDebug("CWizard::startWizard start CWizardNameActivity");
				safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(activity, new Intent(activity, CWizardNameActivity.class));
				CWizardBaseActivity.overridePendingTransition(activity, true);
			} else {
				CUtil.logDebug("CWizard::startWizard CWizardNameActivity active");
			}
		}
	}

	/**
	 * Logs a fixed debug line through the imported Logger, then starts the intent from the given
	 * context. A null intent is ignored and nothing is started.
	 */
	public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if(intent == null) {
			return;
		}
		context.startActivity(intent);
	}
}
