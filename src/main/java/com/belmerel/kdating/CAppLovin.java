/*
 * Wraps one interstitial ad unit from the AppLovin MAX SDK as a process-wide singleton. setup
 * initializes the SDK once with consent and privacy flags, reports readiness to a delegate and
 * starts the first load. After that, this class acts as the ad listener and keeps one ad loaded:
 * it reloads after every hide or display failure and retries failed loads with growing delays.
 * showAd stores the caller's activity, result launcher and completion handler; the hide callback
 * uses them to notify the caller, optionally launch a remove-ad dialog and broadcast a local
 * message, then drops them. setup must run before loadAd, because the ad is built with appContext.
 */
package com.belmerel.kdating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.applovin.sdk.AppLovinTermsAndPrivacyPolicyFlowSettings;
import com.belmerel.kdating.activity.CBaseActivity;
import com.belmerel.kdating.activity.CSimpleDialogActivity;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

public class CAppLovin implements MaxAdListener {
    /**
     * Activity and launcher passed to the latest showAd; onAdHidden reads them to launch the
     * remove-ad dialog, and both are set to null after the ad hides or fails to display.
     */
    public CBaseActivity activity;
    public ActivityResultLauncher dialogLauncher;
    /**
     * When true, the next onAdHidden skips the dialog and resets this flag to false.
     */
    public boolean suppressRemoveAdDialog;
    /**
     * Strong and weak forms of the delegate given to setup; onSdkInitialized uses the strong one
     * and falls back to the weak reference only when it is null.
     */
    public Delegate delegate;
    public WeakReference delegateRef;
    /**
     * Called when the ad hides and then cleared, so it fires at most once per showAd; a display
     * failure clears it without calling it.
     */
    public ShowAdCompletionHandler completionHandler;
    public MaxInterstitialAd interstitialAd;
    public Context appContext;
    /**
     * Count of consecutive load failures; it sets the backoff delay and goes back to 0 on a
     * successful load.
     */
    public int retryCount;
    /**
     * True from onAdDisplayed until the ad hides or fails to display; while it is true, canShowAd
     * refuses to start another ad.
     */
    public boolean showingAd;
    /**
     * Set by the first setup call so that later calls only notify their delegate.
     */
    public boolean initialized;

    public interface Delegate {
        void appLovinPrepared(@NonNull CAppLovin appLovin);
    }

    public interface ShowAdCompletionHandler {
        void appLovinShowAdCompleted();
    }

    /** A ShowAdCompletionHandler in the form of ad events; the ad completes when it is hidden. */
    public static abstract class AdEventListener implements ShowAdCompletionHandler {
        public abstract void onAdDisplayed(MaxAd ad);

        public abstract void onAdHidden(MaxAd ad);

        public abstract void onAdLoadFailed(String adUnitId, MaxError maxError);

        public abstract void onAdDisplayFailed(int adEventCode, int errCode);

        /**
         * Completion is routed to onAdHidden with a null ad, so subclasses receive null as the ad
         * argument in that path.
         */
        @Override
        public void appLovinShowAdCompleted() {
            onAdHidden(null);
        }
    }

    /**
     * Holder class: the instance is created when Singleton is first initialized, which happens on
     * the first getInstance call.
     */
    public static abstract class Singleton {
        public static final CAppLovin instance = new CAppLovin();
    }

    public static @NonNull CAppLovin getInstance() {
        return CAppLovin.Singleton.instance;
    }

    /**
     * Creates the interstitial with appContext on the first call, so setup must already have run;
     * later calls reuse the same object and only request a new load.
     */
    public final void loadAd() {
        if( interstitialAd == null ) {
            interstitialAd = new MaxInterstitialAd(CNativeLib.getAppLovinAdUnitId(), appContext);
            interstitialAd.setListener(this);
        }
        interstitialAd.loadAd();
    }

    /**
     * Showing needs both a loaded ad and no ad currently on screen.
     */
    public boolean canShowAd() {
        return !showingAd && isAdReady();
    }

    public boolean isAdReady() {
        return interstitialAd != null && interstitialAd.isReady();
    }

    public boolean isShowingAd() {
        return showingAd;
    }

    @Override
    public void onAdClicked(@NonNull MaxAd ad) {
        CUtil.logDebug("CAppLovin::onAdClicked");
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull com.applovin.mediation.MaxError error) {
        // Clears the handler without calling it, so a caller waiting for completion gets no
        // callback on this path; a reload is requested so an ad is ready next time.
        CUtil.logDebug("CAppLovin::onAdDisplayFailed error: " + error.toString());

        showingAd = false;
        completionHandler = null;
        loadAd();

        activity = null;
        dialogLauncher = null;
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {
        CUtil.logDebug("CAppLovin::onAdDisplayed");
        showingAd = true;

        // The display time in epoch milliseconds is saved to preferences before the didShowAd
        // message is broadcast.
        long newLastEpoch = System.currentTimeMillis();
        CAppDefaults.getPreferences().edit().putLong("lastEpochFullscreenAdIsShown", newLastEpoch).apply();
        CUtil.logDebug("CAppLovin::onAdDisplayed stored lastEpoch=" + newLastEpoch);
        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didShowAd, null);
    }

    @Override
    public void onAdHidden(@NonNull MaxAd ad) {
        CUtil.logDebug("CAppLovin::onAdHidden");

        showingAd = false;
        if( completionHandler != null ) {
            completionHandler.appLovinShowAdCompleted();
            completionHandler = null;
        }
        // Reloads right away so the next showAd finds a ready ad.
        loadAd();

        // Show remove ad dialog after a regular ad is hidden
        // But don't show it if suppressRemoveAdDialog is true
        if (!suppressRemoveAdDialog) {
            if( activity != null && dialogLauncher != null ) {
                // Validate activity and launcher states
                if (CUtil.isActivityInvalid(activity)) {
                    CUtil.logWarn("CAppLovin: Cannot show remove ad dialog - activity is invalid or finishing");
                } else if( dialogLauncher == null ) {
                    try {
                        CUtil.logWarn("CAppLovin: Cannot show remove ad dialog - simpleDialogLauncher is null");
                    } catch (Exception e) {
                        CUtil.logWarn("CAppLovin: Cannot show remove ad dialog - launcher validation failed: " + e.getMessage());
                    }
                } else {
                    // Finishes any dialog activity that is already open before a new one is
                    // launched.
                    Activity activeActivity = CSimpleDialogActivity.getActiveActivity();
                    if( activeActivity != null ) {
                        activeActivity.finish();
                    }

                    // The dialog appears only when the sign-in response enables it and enough time
                    // has passed since it was last shown.
                    CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
                    if( signinOk != null && signinOk.showsRemoveAdDialog ) {
                        long lastRemoveAdDialogIsShown = CAppDefaults.getPreferences().getLong("lastEpochRemoveAdDialogIsShown", CAppDefaults.defaultValue_lastEpochRemoveAdDialogIsShown);
                        // Compares elapsed milliseconds with removeAdDialogInterval; for example,
                        // an interval of 600000 with the dialog last shown 300000 ms ago skips it,
                        // while a stored value of 0 or below always lets it show.
                        if( lastRemoveAdDialogIsShown <= 0 || new Date().getTime() - lastRemoveAdDialogIsShown >= signinOk.removeAdDialogInterval.intValue() ) {
                            CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();

                            ArrayList<CSimpleDialogActivity.ButtonItem> buttonItemList = new ArrayList< CSimpleDialogActivity.ButtonItem >();

                            {
                                // Two buttons in this order, a gold features button and a smaller
                                // dismiss button; both close the dialog when touched.
                                CSimpleDialogActivity.ButtonItem buttonItem = new CSimpleDialogActivity.ButtonItem();
                                buttonItem.itemId = "gold_features";
                                buttonItem.title = activity.getString(AppResources.string.gold_features);
                                buttonItem.titleColor = activity.getColor(AppResources.color.goldForegroundColor);
                                buttonItem.autoDismissOnTouch = true;
                                buttonItemList.add(buttonItem);
                            }

                            {
                                CSimpleDialogActivity.ButtonItem buttonItem = new CSimpleDialogActivity.ButtonItem();
                                buttonItem.itemId = "dismiss";
                                buttonItem.title = activity.getString(AppResources.string.dismiss);
                                buttonItem.titleColor = activity.getColor(AppResources.color.neutral4Color);
                                buttonItem.titleFontSize = 13;
                                buttonItem.autoDismissOnTouch = true;
                                buttonItemList.add(buttonItem);
                            }

                            options.dialogTitle = activity.getString(AppResources.string.remove_ad);
                            options.dialogTitleColor = activity.getColor(AppResources.color.accent1Color);
                            options.dialogDesc = activity.getString(AppResources.string.remove_ad_desc);
                            options.buttonItemList = buttonItemList;
                            // Touching the background does not dismiss the dialog, so the user has
                            // to pick a button.
                            options.autoDismissOnTouchBgr = false;

                            // Options travel as an intent extra, so the Options type must be
                            // serializable or parcelable.
                            Intent intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
                            intent.putExtra("options", options);

                            // Launch errors are logged and swallowed so that the didDismissAd
                            // broadcast and the reference cleanup below still run.
                            try {
                                dialogLauncher.launch(intent);
                                CSimpleDialogActivity.overridePendingTransition(activity, true);
                            } catch (IllegalStateException e) {
                                CUtil.logWarn("CAppLovin: Failed to launch remove ad dialog - ActivityResultLauncher not registered: " + e.getMessage());
                            } catch (Exception e) {
                                CUtil.logWarn("CAppLovin: Failed to launch remove ad dialog - unexpected error: " + e.getMessage());
                            }
                        }
                    }
                }
            } else {
                CUtil.logWarn("CAppLovin: Cannot show remove ad dialog - activity or launcher is null");
            }
        } else {
            // Reset the flag for next time
            suppressRemoveAdDialog = false;
        }
        // didDismissAd is sent on every path, whether or not a dialog was launched.
        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didDismissAd, null);

        // Drops the activity and launcher so they are not held after this ad.
        activity = null;
        dialogLauncher = null;
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull com.applovin.mediation.MaxError error) {
        CUtil.logDebug("CAppLovin::onAdLoadFailed error: " + error.toString());

        retryCount++;
        // The delay is 1000 × 2^min(6, retryCount) ms: the first failure waits 2 s, the third 8 s,
        // and from the sixth failure on it stays at 64 s. The retry runs on CUtil.handler.
        long delayMillis = (long)(1000 * Math.pow(2, Math.min(6, retryCount))); // Retry delay increases exponentially
        CUtil.handler.postDelayed(() -> loadAd(), delayMillis);
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        CUtil.logDebug("CAppLovin::onAdLoaded");

        retryCount = 0; // Reset retry count on successful load
    }

    /**
     * Either delegate form may be null; when both are given, the strong one is used.
     */
    public void setup(@NonNull Context context, @Nullable Delegate delegateStg, @Nullable WeakReference<Delegate> delegateRefStg) {
        // Repeat calls skip SDK setup and notify the delegate passed in right away, without
        // storing it.
        if( initialized ) {
            CUtil.logDebug("CAppLovin::setup alreadyDone");
            Delegate del = delegateStg;
            if( del == null && delegateRefStg != null ) {
                del = delegateRefStg.get();
            }
            if( del != null ) {
                del.appLovinPrepared(this);
            }
            return;
        }
        initialized = true;

        appContext = context.getApplicationContext();
        delegate = delegateStg;
        delegateRef = delegateRefStg;
        String privacyUrl = CConstants.getWasUrl() + "/privacy?langCode=" + CUtil.getCurrentLangCode();

        // Sets consent to false and do-not-sell to true before the SDK is initialized.
        AppLovinPrivacySettings.setHasUserConsent(false, appContext);
        AppLovinPrivacySettings.setDoNotSell(true, appContext);

        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(CNativeLib.getAppLovinSdkKey(), appContext).setMediationProvider("max").build();
        AppLovinSdk sdk = AppLovinSdk.getInstance(appContext);
        AppLovinSdkSettings settings = sdk.getSettings();
        // Verbose SDK logging is turned on only when systemCode is 0.
        settings.setVerboseLogging(CConstants.systemCode.intValue() == 0);

        AppLovinTermsAndPrivacyPolicyFlowSettings termsAndPrivacyPolicyFlowSettings = settings.getTermsAndPrivacyPolicyFlowSettings();
        // The SDK's terms and privacy flow is disabled, but the privacy URL built from the current
        // language code is still set on it.
        termsAndPrivacyPolicyFlowSettings.setEnabled(false);
        termsAndPrivacyPolicyFlowSettings.setPrivacyPolicyUri(Uri.parse(privacyUrl));

        sdk.initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration sdkConfiguration) {
                // Notifies the delegate stored by setup first, then requests the first ad load.
                CAppLovin self = CAppLovin.getInstance();
                Delegate del = self.delegate;
                if( del == null ) {
                    WeakReference ref = self.delegateRef;
                    if( ref != null ) {
                        del = (Delegate)ref.get();
                    }
                }
                if( del != null ) {
                    del.appLovinPrepared(self);
                }

                self.loadAd();
            }
        });
    }

    /**
     * Returns false without changing any state if no ad is loaded or one is already showing.
     * Otherwise it hides the keyboard, stores the per-show state that the listener callbacks read,
     * starts the ad and returns true; showingAd becomes true only later, in onAdDisplayed.
     */
    public boolean showAd(@NonNull CBaseActivity activityStg, @NonNull ActivityResultLauncher<Intent> launcher, boolean suppressRemoveAdDialogStg, @Nullable ShowAdCompletionHandler handler) {
        if( !canShowAd() ) {
            return false;
        }

        CUtil.hideSoftKeyboard(activityStg);

        activity = activityStg;
        dialogLauncher = launcher;
        showingAd = false;
        suppressRemoveAdDialog = suppressRemoveAdDialogStg;
        completionHandler = handler;
        interstitialAd.showAd(activity);

        return true;
    }
}
