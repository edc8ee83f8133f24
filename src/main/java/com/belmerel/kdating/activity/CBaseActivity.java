/*
 * Base activity that the app's screens extend. It logs the lifecycle, listens on the shared
 * LocalMessageManager bus, applies edge-to-edge insets and detects the soft keyboard. It also
 * turns touched push notifications, socket events (the eventWss* methods) and bus messages into
 * dialogs. Push extras are stored in CApp by onCreate or onNewIntent, and didTouchPushNotif
 * consumes them once. Each incoming request either shows a dialog from data cached in the CData
 * singleton, or calls a web API, updates the cache and then shows the dialog. A pending game
 * invitation lives in the four game* fields: showNewGameDialog sets them, and the dialog result,
 * cancel, expire and replacement paths clear them. Every ActivityResultLauncher is created in a
 * field initializer, so it is registered before the activity reaches STARTED, as the Activity
 * Result API requires.
 */
package com.belmerel.kdating.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.widget.EditText;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.AppUtil;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CConstants;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CLocManager;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CNetworkManager;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.activity.CSimpleDialogActivity.ButtonItem;
import com.belmerel.kdating.activity.CSimpleDialogActivity.Options;
import com.belmerel.kdating.model.CSelfpromo;

import eu.inloop.localmessagemanager.LocalMessage;
import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CBaseActivity extends AppCompatActivity {
    public static final class ActionCode {
        public static final int base = 0;
    }
    /**
     * Computed per instance from the runtime class, so log lines carry the subclass name, such as
     * "CChatActivity::onResume", not "CBaseActivity".
     */
    protected final String classNameForLog = getClass().getSimpleName();
    /**
     * Assigned only by setup; the window insets listener pads this view, and the keyboard detector
     * measures its height.
     */
    protected ViewGroup rootVG; // content view is rootVG
    /**
     * Falls back to rootVG when setup receives null. The global layout listener is attached to
     * this view, and it supplies the visible display frame.
     */
    public View layoutView; // root layout view or content view is dependent on each implementation
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whichever
     * thread posts it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Serializable so that it can travel as the "actionData" intent extra that setActionData
     * writes and the launcher callbacks read back.
     */
    public static class ActionData implements Serializable {
        public final int actionCode;

        public ActionData(int actionCode_) {
            actionCode = actionCode_;
        }
    }

    public static final class RequestCode {
        public static final int base = 0;
    }

    public static class ActionAfterVideocallPermissionsGranted {
        public final static int showVideocallReqDialogActivity = 0;
        public final static int showVideocallResDialogActivity = 1;
    }

    /**
     * Its result callback is empty, so whatever the launched dialog returns is discarded.
     */
    public final ActivityResultLauncher<Intent> simpleDialogLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
            });

    /**
     * Also discards its result. It serves dialogs and screens whose outcome needs no follow-up
     * here, such as the no-camera, report-handled, game-cancelled and game-expired dialogs and the
     * profile screen.
     */
    public final ActivityResultLauncher<Intent> defaultActivityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
            });

    public boolean isSetupComplete;

    public CBaseActivity() {
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        });
    }

    /**
     * The success argument becomes the raw result code, for example Activity.RESULT_OK (-1).
     * Callers that inspect only the extra, like newGameDialogLauncher, ignore the code and test
     * just whether the "actionData" extra is the type they expect.
     */
    public void setActionData(@NonNull ActionData actionData_, int success) {
// if currentActivity has launched a new activity and the new activity calls it, then the currentActivity can use
// actionData to decide what to do. setActionData, which sets the result for the intent used to launch new activity,
// is called by the new activity in order to set the actionData in the intent.
        Intent resultIntent_ = new Intent();
        resultIntent_.putExtra("actionData", actionData_);
        setResult(success, resultIntent_);
    }
    /**
     * Returns the root of the window's decor view, which is the whole window rather than the
     * layout a subclass passed to setContentView or setup.
     */
    @NonNull
    public ViewGroup getContentView() {
        return ((ViewGroup)getWindow().getDecorView().getRootView());
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        CUtil.logDebug(classNameForLog + "::onCreate");
        super.onCreate(savedInstanceState);

        // CApp.setup() reporting true means the app process was just initialized, so any screen
        // other than CInitialActivity is abandoned. The early return means this instance never
        // registers localMessageCallback and never stores push extras.
        CApp cApp_ = CApp.getInstance();
        if (cApp_.setup() && !(this instanceof CInitialActivity)) {
            // the app has just been set up, so start over from the initial activity.
            CUtil.switchToInitialActivity(this);
            return;
        }

        // Runs after super.onCreate but before the subclass's own onCreate body continues, so
        // layouts inflated there already use the chosen language.
        CUtil.setAppLangLocale(this, CUtil.getCurrentLangCode());

        LocalMessageManager localMessageManager_ = LocalMessageManager.getInstance();
        // Paired with removeListener in onDestroy. Every live CBaseActivity registers its own
        // callback, so one broadcast reaches every screen in the back stack.
        localMessageManager_.addListener(localMessageCallback);

        Bundle extras_ = getIntent().getExtras();
        // Extras are parked in the CApp singleton rather than handled here, so that
        // didTouchPushNotif can consume them later from whichever activity calls it first.
        if ((extras_ != null) && extras_.containsKey("pushNotifKind")) {
            cApp_.setExtrasForDidTouchPushNotif(extras_);
        }

        // The && short-circuits: while no account id is known, didTouchPushNotif is not called,
        // the extras stay in CApp, and a later activity can still consume them. When it is called,
        // it also posts the action for the notification kind before the bus message goes out.
        if ((CData.getInstance().getMyAccountId() != null) && didTouchPushNotif()) {
            // 1005: a push notification was touched
            localMessageManager_.send(CMiscTypes.LocalMessageId.didTouchPushNotif, null);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent and getOptionsFromIntent see the newest
        // launch data. This method only stashes the push extras and does not call
        // didTouchPushNotif itself.
        setIntent(intent);

        Bundle extras_ = (intent != null) ? intent.getExtras() : null;
        if ((extras_ != null) && extras_.containsKey("pushNotifKind")) {
            CApp.getInstance().setExtrasForDidTouchPushNotif(extras_);
        }
    }

    public static class ActionAfterGetSomeoneAccount {
        public final static int showProfileActivity = 0;
        public final static int showMatchDialogActivity = 1;
        public final static int showChatActivity = 2;
        public final static int showVideocallResDialogActivity = 3;
    }

    /**
     * True from onResume until onPause, so isTopActivity reports whether this screen is currently
     * in the foreground.
     */
    public boolean resumed;

    public boolean isTopActivity() {
        return resumed;
    }

    @Override
    public void onResume() {
        CUtil.logDebug(classNameForLog + "::onResume");
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        CUtil.logDebug(classNameForLog + "::onPause");
        super.onPause();
        resumed = false;

        // Runs on every pause of every subclass, so app state is written out whenever the user
        // leaves any screen.
        CData.getInstance().saveState();
    }

    @Override
    public void onStart() {
        CUtil.logDebug(classNameForLog + "::onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        CUtil.logDebug(classNameForLog + "::onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        CUtil.logDebug(classNameForLog + "::onDestroy");

        LocalMessageManager localMessageManager_ = LocalMessageManager.getInstance();
        // Removed before super.onDestroy, so no bus message is delivered to this callback while
        // the activity is being torn down.
        localMessageManager_.removeListener(localMessageCallback);

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // At the task root, the Back key opens a confirmation dialog whose only button is a
        // dismiss button. closeAppDialogLauncher ignores the result, and the method returns
        // without calling super, so Back never closes the root screen through this path.
        if (isTaskRoot()) {
            final WeakReference<CBaseActivity> baseActivityWF_ = new WeakReference<>(this);

            ArrayList<ButtonItem> buttonItemList_ = new ArrayList<>();

            ButtonItem buttonItem0_ = new ButtonItem();
            buttonItem0_.title = getString(AppResources.string.dismiss);
            buttonItem0_.titleColor = getColor(AppResources.color.neutral4Color);
            buttonItem0_.titleFontSize = 13.0f;
            buttonItem0_.autoDismissOnTouch = true;
            buttonItemList_.add(buttonItem0_);

            Options dialogOptions_ = new Options();
            dialogOptions_.dialogTitle = getString(AppResources.string.ask_closing_app);
            dialogOptions_.dialogTitleColor = getColor(AppResources.color.textColor);
            dialogOptions_.dialogDesc = getString(AppResources.string.ask_closing_app_desc);
            dialogOptions_.buttonItemList = buttonItemList_;
            dialogOptions_.autoDismissOnTouchBgr = true;

            Intent intent_ = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
            intent_.putExtra("options", dialogOptions_);
            closeAppDialogLauncher.launch(intent_);
            CSimpleDialogActivity.overridePendingTransition(this, true);
            return;
        }
        super.onBackPressed();
    }

    /**
     * On API 30 and above it asks the root window insets whether the navigation bar is visible,
     * and returns false when the insets are null (the view is not attached yet). Below that, it
     * returns true unless SYSTEM_UI_FLAG_HIDE_NAVIGATION is set. For example, fullscreen flags
     * that include that bit give false.
     */
    public static boolean isNavigationBarVisible(CBaseActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (insets != null) {
                return insets.isVisible(WindowInsets.Type.navigationBars());
            }
        } else {
            int visibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                return true;
            }
        }
        return false;
    }

    public final LocalMessageCallback localMessageCallback = new LocalMessageCallback() {
        public final WeakReference<CBaseActivity> activityRef = new WeakReference<>(CBaseActivity.this);

        @Override
        public final void handleMessage(LocalMessage message) {
            // The activity is read through a weak reference, and the message is dropped once the
            // reference is cleared or CUtil.isActivityInvalid rejects the activity.
            CBaseActivity activity = activityRef.get();
            if (CUtil.isActivityInvalid(activity)) {
                return;
            }

            CUtil.logDebug(activity.classNameForLog + "::localMessageCallback::handleMessage " + message);
            // The class check is exact, so a CSimpleDialogActivity on top of the stack ignores
            // every message, and only the screens beneath it react. Subclasses of
            // CSimpleDialogActivity would still pass this check.
            if (activity.getClass().equals(CSimpleDialogActivity.class)) {
                return;
            }

            switch (message.getId()) {
                // network status changed
                case CMiscTypes.LocalMessageId.didChangeNetworkReachability: {
                    CNetworkManager cNetworkManager_ = CNetworkManager.getInstance();
                    // A subclass returns true from onNetworkOnlined to take over the online case.
                    // Otherwise the active simple dialog is closed only when its dialogId is
                    // "offlinedDialog", so unrelated dialogs stay open.
                    if (cNetworkManager_.isReachable()) {
                        if (!activity.onNetworkOnlined()) {
                            CSimpleDialogActivity activeSimpleDialogActivity_ =
                                    CSimpleDialogActivity.getActiveActivity();
                            if (activeSimpleDialogActivity_ != null) {
                                String dialogId_ = activeSimpleDialogActivity_.getDialogId();
                                if (CUtil.equals(dialogId_, "offlinedDialog")) {
                                    activeSimpleDialogActivity_.finish();
                                }
                            }
                        }
                    } else {
                        if (!activity.onNetworkOfflined()) {
                            final CData cData_ = CData.getInstance();
                            // isShowingOfflinedDialog lives in the shared CData, so when several
                            // registered screens receive the same offline message, only the first
                            // launches the dialog. offlinedDialogLauncher resets the flag when
                            // that dialog returns.
                            if (!cData_.isShowingOfflinedDialog) {
                                // dismiss active simple dialog
                                CSimpleDialogActivity activeSimpleDialogActivity_ =
                                        CSimpleDialogActivity.getActiveActivity();
                                if (activeSimpleDialogActivity_ != null) {
                                    // Any other simple dialog is closed first, so the offline
                                    // dialog is the only one showing.
                                    activeSimpleDialogActivity_.finish();
                                }

                                // show offlined dialog
                                Options options_ = new Options();
                                options_.dialogId = "offlinedDialog";
                                options_.dialogTitle = activity.getString(AppResources.string.offlined);
                                options_.dialogTitleColor = activity.getColor(AppResources.color.errorColor);
                                options_.dialogDesc = activity.getString(AppResources.string.offlined_desc);
                                // Neither a background tap nor Back can close this dialog. In the
                                // code shown, it is closed only by the online branch above, which
                                // finds it by its dialogId.
                                options_.autoDismissOnTouchBgr = false;
                                options_.doNotDismissOnBackPressed = true;

                                // The flag is set before the launch, so a second offline message
                                // that arrives while the dialog is starting is already blocked.
                                cData_.isShowingOfflinedDialog = true;

                                Intent intent_ = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
                                intent_.putExtra("options", options_);
                                activity.offlinedDialogLauncher.launch(intent_);
                                CSimpleDialogActivity.overridePendingTransition(activity, true);
                            }
                        }
                    }
                    break;
                }

                // google api client connected
                case CMiscTypes.LocalMessageId.didConnectGoogleApiClient: {
                    // The next three cases only forward to overridable hooks that are empty here,
                    // so the messages have no effect unless a subclass overrides them.
                    activity.didConnectGoogleApiClient();
                    break;
                }

                // google api client failed to connect
                case CMiscTypes.LocalMessageId.failedToConnectGoogleApiClient: {
                    activity.failedToConnectGoogleApiClient();
                    break;
                }

                // subscription status updated
                case CMiscTypes.LocalMessageId.didUpdateSubscriptionStatus: {
                    activity.didUpdateSubscriptionStatus();
                    break;
                }
            }
        }
    };

    /**
     * Returns false after scheduling a jump to CInitialActivity when shouldCheckSigninData_ is set
     * and CData has no sign-in result. In that case neither the insets nor the keyboard listener
     * is installed, so a subclass should stop its own setup. It returns true otherwise.
     */
    public boolean setup(@NonNull ViewGroup rootVG_, @Nullable View layoutView_, boolean shouldCheckSigninData_) {
        CUtil.logDebug(classNameForLog + "::setup" + " - checkSigninOk: " + shouldCheckSigninData_);
        final WeakReference<CBaseActivity> activityRef = new WeakReference<>(this);

        this.rootVG = rootVG_;
        this.layoutView = (layoutView_ != null) ? layoutView_ : rootVG_;

        EdgeToEdge.enable(this);

        if (shouldCheckSigninData_ && (CData.getInstance().getSigninOk() == null)) {
            // The worker thread only hops back to the UI thread. The activity is checked again
            // inside runOnUiThread because it may have been destroyed before that runnable runs.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CBaseActivity activity_ = activityRef.get();
                    if (CUtil.isActivityInvalid(activity_)) {
                        return;
                    }
                    activity_.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CBaseActivity parentActivity_ = activityRef.get();
                            if (CUtil.isActivityInvalid(parentActivity_)) {
                                return;
                            }

                            Intent newIntent_ = new Intent(parentActivity_, CInitialActivity.class);
                            // With FLAG_ACTIVITY_CLEAR_TOP, an existing CInitialActivity in the
                            // task is brought forward, and the activities above it are finished
                            // instead of a second copy being stacked.
                            newIntent_.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // some existing activity may exist.
                            parentActivity_.startActivity(newIntent_);
                        }
                    });
                }
            }).start();

            return false;
        }

        // Pads rootVG by the system bar insets so that edge-to-edge content clears the status and
        // navigation bars. Returning CONSUMED stops child views from applying the same insets
        // again. The keyboard (IME) inset is not part of systemBars, so the keyboard is handled by
        // the layout listener below.
        ViewCompat.setOnApplyWindowInsetsListener(rootVG, (v, windowInsets) -> {
            Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            int bottomInset = systemBars.bottom;
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, bottomInset);
            return WindowInsetsCompat.CONSUMED;
        });

        // Runs on every layout pass. The visibleFrame comparison below skips passes where the
        // visible window area has not changed, so the height calculation runs only after a real
        // change.
        layoutView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                CBaseActivity parentActivity_ = activityRef.get();
                if (CUtil.isActivityInvalid(parentActivity_)) {
                    return;
                }

                Rect r = new Rect();
                parentActivity_.layoutView.getWindowVisibleDisplayFrame(r);
                if (r.equals(parentActivity_.visibleFrame)) {
                    return;
                }
                parentActivity_.visibleFrame = r;

                boolean isNavBarVisible = isNavigationBarVisible(parentActivity_); // false if app is in fullscreen mode.

                // The keyboard height is estimated as the root height minus the bottom of the
                // visible frame. For example, 2400 − 1500 = 900 with the keyboard open. With the
                // keyboard closed, a visible navigation bar still leaves a gap, such as 2400 −
                // 2270 = 130.
                int contentViewHeight = parentActivity_.rootVG.getHeight();
                int keypadHeight = contentViewHeight - r.bottom;
                CUtil.logDebug(classNameForLog + "::onGlobalLayout" + " keypadHeight: " + keypadHeight + " isNavBarVisible: " + isNavBarVisible);

                // On API 30 and above, a hidden IME forces the height to 0, so a navigation bar
                // gap such as the 130 above is not reported as a keyboard.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowInsets insets = parentActivity_.getWindow().getDecorView().getRootWindowInsets();
                    if ((insets != null) && !insets.isVisible(WindowInsets.Type.ime())) {
                        keypadHeight = 0;
                    }
                }

                // lastKeypadHeight starts at 0, so the hooks fire only when the estimate changes.
                // A first measurement of 0 is silent, and repeated layouts with the same height do
                // not call the hooks again.
                if (keypadHeight == parentActivity_.lastKeypadHeight) {
                    return;
                }
                parentActivity_.lastKeypadHeight = keypadHeight;

                // The threshold is 15% of the root height. With a 2400-pixel root, 900 > 360
                // counts as shown, while 130 < 360 is reported through didHideSoftKeyboard with
                // 130 as its argument.
                if (keypadHeight > contentViewHeight * 0.15) {
                    // keyboard got opened.
                    parentActivity_.didShowSoftKeyboard(keypadHeight);
                } else {
                    // keyboard got closed.
                    parentActivity_.didHideSoftKeyboard(keypadHeight);
                }
            }
        });

        return true;
    }

    /**
     * Returning true tells localMessageCallback that the subclass handled going offline, which
     * suppresses the shared offline dialog.
     */
    public boolean onNetworkOfflined() {
        return false;
    }

    /**
     * Returning true skips the default step of closing the "offlinedDialog" simple dialog.
     */
    public boolean onNetworkOnlined() {
        return false;
    }

    public void didConnectGoogleApiClient() {
    }

    public void failedToConnectGoogleApiClient() {
    }

    public void didUpdateSubscriptionStatus() {
    }

    /**
     * Returns null when there is no intent or no "options" extra. The catch covers failures while
     * reading the extra. Because T is erased, a wrong type does not fail here: it throws
     * ClassCastException at the caller's assignment.
     */
    public <T> T getOptionsFromIntent() {
        Intent intent_ = getIntent();
        if ((intent_ == null) || (!intent_.hasExtra("options"))) {
            return null;
        }

        try {
            return (T)intent_.getSerializableExtra("options");
        }
        catch (Exception exception_) {
            CUtil.logException(exception_);
            return null;
        }
    }

    /**
     * Last keyboard height passed to a hook. The layout listener compares against it so it does
     * not report the same height twice.
     */
    public int lastKeypadHeight;

    public static final int baseCode = 0;

    public Runnable pendingRunnable;

    /**
     * Last visible display frame measured. It is null until the first layout pass, so that pass
     * always continues to the height calculation.
     */
    public Rect visibleFrame;

    /**
     * Called by setup's layout listener with the estimated height once it exceeds 15% of the root
     * height. Subclasses override it to move content; by default it only logs.
     */
    public void didShowSoftKeyboard(int keypadHeight) {
        CUtil.logDebug(classNameForLog + "::didShowSoftKeyboard" + " keypadHeight: " + keypadHeight);
    }

    /**
     * Also receives the sub-threshold remainder, so the argument can be a small positive
     * navigation bar gap rather than 0, as in the 130 example above.
     */
    public void didHideSoftKeyboard(int keypadHeight) {
        CUtil.logDebug(classNameForLog + "::didHideSoftKeyboard" + " keypadHeight: " + keypadHeight);
    }

    public void willShowSoftKeyboard(int keypadHeight) {
        CUtil.logDebug(classNameForLog + "::willShowSoftKeyboard" + " keypadHeight: " + keypadHeight);
    }

    public void willHideSoftKeyboard(int keypadHeight) {
        CUtil.logDebug(classNameForLog + "::willHideSoftKeyboard" + " keypadHeight: " + keypadHeight);
    }

    /**
     * Only refreshes the cache: a successful response with a videocallreq is stored in
     * CData.videocallreqMap under videocallreqId_. Errors are ignored, and matchreqId_ is used
     * only for logging. The two false arguments sit in the slots that callGetSomeoneAccountApi
     * fills with shouldShowHud and shouldShowDebugInfo.
     */
    public void callGetVideocallreqApi(@NonNull BigInteger matchreqId_, @NonNull BigInteger videocallreqId_) {
        CUtil.logDebug(classNameForLog + "::" + "callGetVideocallreqApi" + " matchreqId: " + matchreqId_ + " , videocallreqId: " + videocallreqId_);
        CApiModel.GetVideocallreqParam apiParam_ = new CApiModel.GetVideocallreqParam();
        apiParam_.videocallreqId = videocallreqId_;

        CWebApiClient.getInstance().callApi("getVideocallreq", apiParam_, CApiModel.GetVideocallreqOk.class, new CWebApiClient.Handler<CApiModel.GetVideocallreqOk>() {
            @Override
            public void handleApiResponse(@Nullable CApiModel.GetVideocallreqOk apiOk, @Nullable CApiModel.Error error, @Nullable Exception exception) {
                CData cData_ = CData.getInstance();
                if ((apiOk != null) && (apiOk.videocallreq != null)) {
                    cData_.videocallreqMap.put(videocallreqId_, apiOk.videocallreq);
                }
            }
        }, false, false, 0, this, null);
    }

    /**
     * A map without a "matchreqId" key fails with an AssertionError rather than being skipped. A
     * non-BigInteger value fails the cast with ClassCastException.
     */
    public void didAcceptMatchreq(@NonNull Map<String, Object> data_) {
        BigInteger matchreqId_ = (BigInteger)data_.get("matchreqId");
        if (matchreqId_ == null) {
            throw new AssertionError("matchreqId is null.");
        }

        showMatchDialogActivity(matchreqId_);
    }

    /**
     * Consumes the push extras once. CApp's copy is cleared before any action is dispatched, so a
     * later onCreate or another activity cannot replay the same notification. It returns true
     * whenever the extras held a "pushNotifKind" key, including unknown kinds and kinds whose
     * required ids are missing.
     */
    public boolean didTouchPushNotif() {
        CUtil.logDebug(classNameForLog + "::" + "didTouchPushNotif" + " 01");
        CApp cApp_ = CApp.getInstance();

        BaseBundle extras_ = cApp_.getExtrasForDidTouchPushNotif();
        if (extras_ == null) {
            return false;
        }

        if (!extras_.containsKey("pushNotifKind")) {
            return false;
        }
        CUtil.logDebug(classNameForLog + "::" + "didTouchPushNotif" + " extras: " + extras_);
        // Cleared before the kind is read, so the extras are also dropped when a branch then
        // fails, such as a BigInteger parse throwing NumberFormatException on a non-numeric id
        // string.
        cApp_.setExtrasForDidTouchPushNotif(null);

        String pushNotifKind_ = extras_.getString("pushNotifKind");
        CUtil.logDebug(classNameForLog + "::" + "didTouchPushNotif" + " pushNotifKind: " + pushNotifKind_);
        if (pushNotifKind_.equals("newMatchreq")) {
            if (extras_.containsKey("pushNotifData_matchreqId")) {
                BigInteger matchreqId_ = new BigInteger(extras_.getString("pushNotifData_matchreqId"));
                CUtil.handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        } else if (pushNotifKind_.equals("newMatch")) {
            CUtil.logDebug(classNameForLog + "::" + "didTouchPushNotif" + " newMatch 01");
            if (extras_.containsKey("pushNotifData_matchreqId")) {
                BigInteger matchreqId_ = new BigInteger(extras_.getString("pushNotifData_matchreqId"));
                CUtil.logDebug(classNameForLog + "::" + "didTouchPushNotif" + " newMatch matchreqId: " + matchreqId_);
                // Each action is posted to CUtil.handler rather than run inline, so it runs after
                // the current call, such as onCreate, has returned.
                CUtil.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showMatchDialogActivity(matchreqId_);
                    }
                });
            }
        } else if (pushNotifKind_.equals("newChatmsg")) {
            if (extras_.containsKey("pushNotifData_matchreqId")) {
                BigInteger matchreqId_ = new BigInteger(extras_.getString("pushNotifData_matchreqId"));
                CUtil.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        CChatActivity.showUnlessPresented(CBaseActivity.this, chatActivityLauncher, new CChatActivity.StartArgs(matchreqId_));
                    }
                });
            }
        } else if (pushNotifKind_.equals("newVideocallreq")) {
            if (extras_.containsKey("pushNotifData_matchreqId") &&
                extras_.containsKey("pushNotifData_videocallreqId")) {
                BigInteger matchreqId_ = new BigInteger(extras_.getString("pushNotifData_matchreqId"));
                BigInteger videocallreqId_ = new BigInteger(extras_.getString("pushNotifData_videocallreqId"));
                // For a video call request, this path only fetches and caches the request through
                // callGetVideocallreqApi. It opens no dialog, unlike eventWssNewVideocallreq.
                CUtil.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callGetVideocallreqApi(matchreqId_, videocallreqId_);
                    }
                });
            }
        } else if (pushNotifKind_.equals("newSelfpromo")) {
            if (extras_.containsKey("pushNotifData_selfpromoId")) {
                BigInteger selfpromoId_ = new BigInteger(extras_.getString("pushNotifData_selfpromoId"));
                CUtil.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showSelfPromoDialogActivity(selfpromoId_);
                    }
                });
            }
        } else if (pushNotifKind_.equals("newGame")) {
            // The sender name, match request id and game URL are required. The display name falls
            // back to "pushNotifData_gameName" and then to the empty string, because
            // String.replace in showNewGameDialog throws on a null replacement.
            if (extras_.containsKey("pushNotifData_matchreqId") &&
                extras_.containsKey("pushNotifData_gameUrl") &&
                extras_.containsKey("pushNotifData_senderName")) {
                BigInteger matchreqId_ = new BigInteger(extras_.getString("pushNotifData_matchreqId"));
                String gameUrl_ = extras_.getString("pushNotifData_gameUrl");
                String gameDisplayName_ = extras_.containsKey("pushNotifData_gameDisplayName")
                    ? extras_.getString("pushNotifData_gameDisplayName")
                    : extras_.getString("pushNotifData_gameName");
                if (gameDisplayName_ == null) gameDisplayName_ = "";
                String senderName_ = extras_.getString("pushNotifData_senderName");
                // extract gameName from gameUrl
                String gameName_ = "";
                try {
                    // The game name is the first non-empty path segment of the URL. For a path
                    // "/chess/room" the segments are "chess" and "room", so gameName_ becomes
                    // "chess". A parse failure leaves it empty.
                    Uri uri_ = Uri.parse(gameUrl_);
                    for (String segment : uri_.getPathSegments()) {
                        if (!segment.isEmpty()) { gameName_ = segment; break; }
                    }
                } catch (Exception ignored) {}
                BigInteger myAccountId_ = CData.getInstance().getMyAccountId();
                Map<String, Object> gameData_ = new HashMap<>();
                // channelAccountId defaults to zero when no account id is known. The posted
                // runnable reads back only the five game values, and it calls showNewGameDialog
                // directly, so this path skips the duplicate and replacement checks in
                // eventWssNewGame.
                gameData_.put("channelAccountId", myAccountId_ != null ? myAccountId_ : BigInteger.ZERO);
                gameData_.put("matchreqId", matchreqId_);
                gameData_.put("gameName", gameName_);
                gameData_.put("gameDisplayName", gameDisplayName_);
                gameData_.put("senderName", senderName_);
                gameData_.put("gameUrl", gameUrl_);
                CUtil.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showNewGameDialog(
                            (BigInteger) gameData_.get("matchreqId"),
                            (String) gameData_.get("gameName"),
                            (String) gameData_.get("gameDisplayName"),
                            (String) gameData_.get("senderName"),
                            (String) gameData_.get("gameUrl"),
                            0
                        );
                    }
                });
            }
        }

        return true;
    }

    /**
     * Every one of the four keys is mandatory. A missing key throws an AssertionError, even for an
     * event meant for another account, because the account check comes after the reads.
     */
    public void eventWssNewVideocallreq(@NonNull Map<String, Object> data_) {
        CUtil.logDebug(classNameForLog + "::" + "eventWssNewVideocallreq" + " 01");
        BigInteger channelAccountId_ = (BigInteger)data_.get("channelAccountId");
        if (channelAccountId_ == null) {
            throw new AssertionError("channelAccountId is null.");
        }
        BigInteger matchreqId_ = (BigInteger)data_.get("matchreqId");
        if (matchreqId_ == null) {
            throw new AssertionError("matchreqId is null.");
        }
        BigInteger videocallreqId_ = (BigInteger)data_.get("videocallreqId");
        if (videocallreqId_ == null) {
            throw new AssertionError("videocallreqId is null.");
        }
        CMiscTypes.IosSessionDescription iosSdp_ = (CMiscTypes.IosSessionDescription)data_.get("iosSdp");
        if (iosSdp_ == null) {
            throw new AssertionError("iosSdp is null.");
        }

        CUtil.logDebug(classNameForLog + "::" + "eventWssNewVideocallreq" + " 02");
        if (!CUtil.equals(channelAccountId_, CData.getInstance().getMyAccountId())) {
            return;
        }
        CUtil.logDebug(classNameForLog + "::" + "eventWssNewVideocallreq" + " 03");

        String[] videocallPermissions_ = CConstants.videocallPermissions;
        // If the permissions are already granted, the answer dialog opens at once. If Android says
        // a rationale should be shown (the user denied before), the user is sent toward app
        // settings. Otherwise the permissions are requested, and the call data waits in CData
        // until onRequestPermissionsResult.
        if (CUtil.hasPermissions(videocallPermissions_)) {
            CUtil.logDebug(classNameForLog + "::" + "eventWssNewVideocallreq" + " 04");
            showVideocallResDialogActivity(matchreqId_, videocallreqId_, iosSdp_);
        } else {
            CUtil.logDebug(classNameForLog + "::" + "eventWssNewVideocallreq" + " 05");

            // see if permission rationale needs to be shown
            boolean shouldShowRationale = false;
            for (String permission : videocallPermissions_) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    shouldShowRationale = true;
                    break;
                }
            }
            if (shouldShowRationale) {
                CUtil.logDebug(classNameForLog + "::" + "eventWssNewVideocallreq" + " 06");

                showPermissionNeededDialog(getString(AppResources.string.permission_needed_for_videocall));
            } else {
                // request permissions from the user
                CData cData_ = CData.getInstance();
                // The pending request is stored in the CData singleton, not in this activity.
                // onRequestPermissionsResult reads the three call values back and clears them.
                cData_.activityActionAfterVideocallPermissionsGranted = ActionAfterVideocallPermissionsGranted.showVideocallResDialogActivity;
                cData_.showVideocallResDialogActivity_matchreqId = matchreqId_;
                cData_.showVideocallResDialogActivity_videocallreqId = videocallreqId_;
                cData_.showVideocallResDialogActivity_iosSdp = iosSdp_;
                CUtil.logDebug(classNameForLog + "::" + "eventWssNewVideocallreq" + " 07");
                ActivityCompat.requestPermissions(this, videocallPermissions_, CMiscTypes.PermissionRequestCode.videocallPermissions);
                CUtil.logDebug(classNameForLog + "::" + "eventWssNewVideocallreq" + " 08");
            }
        }
    }

    /**
     * All four keys must be present. reportId is required but not passed on; only the notification
     * id, the report time and the first name reach the dialog.
     */
    public void eventWssReportHandled(@NonNull Map<String, Object> data_) {
        BigInteger notifId_ = (BigInteger)data_.get("notifId");
        if (notifId_ == null) {
            throw new AssertionError("notifId is null.");
        }
        BigInteger reportId_ = (BigInteger)data_.get("reportId");
        if (reportId_ == null) {
            throw new AssertionError("reportId is null.");
        }
        java.util.Date reportedTime_ = (java.util.Date)data_.get("reportedTime");
        if (reportedTime_ == null) {
            throw new AssertionError("reportedTime is null.");
        }
        String someoneAccountFirstName_ = (String)data_.get("someoneAccountFirstName");
        if (someoneAccountFirstName_ == null) {
            throw new AssertionError("someoneAccountFirstName is null.");
        }

        showReportHandledDialogActivity(notifId_, reportedTime_, someoneAccountFirstName_);
    }

    public void eventWssNewSelfpromo(@NonNull Map<String, Object> data_) {
        BigInteger channelAccountId_ = (BigInteger)data_.get("channelAccountId");
        if (channelAccountId_ == null) {
            throw new AssertionError("channelAccountId is null.");
        }
        BigInteger selfpromoId_ = (BigInteger)data_.get("selfpromoId");
        if (selfpromoId_ == null) {
            throw new AssertionError("selfpromoId is null.");
        }

        // Events for other accounts are ignored only after both keys have been checked, so a
        // malformed event fails even when it was not meant for this user.
        if (!AppUtil.isMyAccountId(channelAccountId_)) {
            return;
        }

        showSelfPromoDialogActivity(selfpromoId_);
    }

    /**
     * Goes through showSimpleDialog with a null dialogId, so it closes any active simple dialog
     * and never blocks a later game invitation dialog.
     */
    public void showNoCameraDialog() {
        showSimpleDialog(null, getString(AppResources.string.no_camera), getColor(AppResources.color.errorColor), getString(AppResources.string.no_camera_desc), defaultActivityLauncher);
    }

    /**
     * The notification id is parked in CData, and the full notification list is fetched. The
     * callback takes the parked id and clears it. If a second call overwrote the id first, both
     * callbacks look for the newer id; whichever response arrives second finds null and shows
     * nothing.
     */
    public void showReportHandledDialogActivity(@NonNull BigInteger notifId_, @NonNull java.util.Date reportedTime_, @NonNull String someoneAccountFirstName_) {
        final CData cData_ = CData.getInstance();

        final WeakReference<CBaseActivity> baseActivityWF_ = new WeakReference<>(this);

        cData_.reportHandledDialogNotifId = notifId_;
        CApiModel.GetNotifsParam apiParam_ = new CApiModel.GetNotifsParam();
        CWebApiClient.getInstance().callApi("getNotifs", apiParam_, CApiModel.GetNotifsOk.class, new CWebApiClient.Handler<CApiModel.GetNotifsOk>() {
            @Override
            public void handleApiResponse(@Nullable CApiModel.GetNotifsOk apiOk, @Nullable CApiModel.Error error, @Nullable Exception exception) {
                CBaseActivity parentActivity_ = baseActivityWF_.get();
                if (CUtil.isActivityInvalid(parentActivity_)) {
                    return;
                }

                BigInteger reportHandledDialogNotifId_ = cData_.reportHandledDialogNotifId;
                cData_.reportHandledDialogNotifId = null;
                if ((apiOk == null) || (reportHandledDialogNotifId_ == null)) {
                    return;
                }

                CApiModel.Notif notifNotHandledYet_ = null;
                // Only notifications whose data is a Map are considered, and the first one whose
                // id matches is used. If none matches, no dialog is shown.
                for (CApiModel.Notif notif : apiOk.notifList) {
                    if (!(notif.data instanceof Map<?, ?>)) {
                        continue;
                    }
                    if (CUtil.equals(notif.notifId, reportHandledDialogNotifId_)) {
                        notifNotHandledYet_ = notif;
                        break;
                    }
                }

                if (notifNotHandledYet_ != null) {
                    // The title is the value stored under CConstants.keyOutcome in the
                    // notification data. The description fills the localized template with the
                    // report time and the other person's first name.
                    String title = (String)notifNotHandledYet_.data.get(CConstants.keyOutcome);
                    Map<String, Object> params = new HashMap<>();
                    params.put("reportedTime", reportedTime_);
                    params.put("someoneAccountFirstName", someoneAccountFirstName_);
                    String desc_ = CUtil.getLocalizedString(AppResources.string.got_report_successful_dialog_desc, params);
                    parentActivity_.showSimpleDialog(null, title, parentActivity_.getColor(AppResources.color.accent2Color), desc_, parentActivity_.defaultActivityLauncher);
                }
            }
        }, false, false, 0, this, null);
    }

    /**
     * Fetches the match, my account and the other person's account, caches all three, and then
     * performs the follow-up chosen by actionAfterGetSomeoneAccount. A response with any of the
     * three objects or either account id missing is dropped silently, as are errors.
     */
    public void callGetSomeoneAccountApi(@NonNull BigInteger matchreqId, int actionAfterGetSomeoneAccount, boolean shouldShowHud, boolean shouldShowDebugInfo, boolean shouldPinHud, @Nullable BigInteger videocallreqId, @Nullable CMiscTypes.IosSessionDescription iosRemoteSdp) {
        CUtil.logDebug(classNameForLog + "::callGetSomeoneAccountApi matchreqId: " + matchreqId);
        CApiModel.GetSomeoneAccountParam apiParam_ = new CApiModel.GetSomeoneAccountParam();
        apiParam_.matchreqId = matchreqId;

        CWebApiClient.getInstance().callApi("getSomeoneAccount", apiParam_, CApiModel.GetSomeoneAccountOk.class, new CWebApiClient.Handler<CApiModel.GetSomeoneAccountOk>() {
            @Override
            public void handleApiResponse(@Nullable CApiModel.GetSomeoneAccountOk apiOk, @Nullable CApiModel.Error error, @Nullable Exception exception) {
                CUtil.logDebug(classNameForLog + "::callGetSomeoneAccountApi" + " actionAfterGetSomeoneAccount: " + actionAfterGetSomeoneAccount);

                if ((apiOk == null) ||
                    (apiOk.matchedAccount == null) ||
                    (apiOk.myAccount == null) ||
                    (apiOk.someoneAccount == null) ||
                    (apiOk.myAccount.id == null) ||
                    (apiOk.someoneAccount.id == null)) {
                    return;
                }

                CData cData_ = CData.getInstance();
                {
                    // Cached entries are replaced by removing the old one and appending the new
                    // one.
                    CApiModel.MatchedAccount previousMatchedAccount_ =
                        cData_.getMatchedAccountBySomeoneAccountId(apiOk.someoneAccount.id);
                    if (previousMatchedAccount_ != null) {
                        cData_.matchedAccountsByMatchreqId.remove(previousMatchedAccount_.matchreqId);
                    }
                    cData_.addMatchedAccount(apiOk.matchedAccount);
                }
                {
                    // Both account entries are replaced by removing the old entry and adding the
                    // new one, so fields missing from the new object do not linger from the old
                    // one.
                    CApiModel.Account previousMyAccount_ = cData_.getAccountByAccountId(apiOk.myAccount.id);
                    if (previousMyAccount_ != null) {
                        cData_.accountsById.remove(previousMyAccount_.id);
                    }
                    cData_.addAccount(apiOk.myAccount);
                    CApiModel.Account previousSomeoneAccount_ = cData_.getAccountByAccountId(apiOk.someoneAccount.id);
                    if (previousSomeoneAccount_ != null) {
                        cData_.accountsById.remove(previousSomeoneAccount_.id);
                    }
                    cData_.addAccount(apiOk.someoneAccount);
                }

                // The four ActionAfterGetSomeoneAccount values map to the profile screen, the
                // match dialog, the video call answer dialog and the chat screen. The answer
                // dialog also needs the call id and remote SDP passed in, and is skipped without
                // them.
                if (actionAfterGetSomeoneAccount == ActionAfterGetSomeoneAccount.showProfileActivity) {
                    CProfileActivity.showAfterLoading(CBaseActivity.this, defaultActivityLauncher, apiOk.matchedAccount, apiOk.myAccount, apiOk.someoneAccount, true, false);
                } else if (actionAfterGetSomeoneAccount == ActionAfterGetSomeoneAccount.showMatchDialogActivity) {
                    showMatchDialogActivity(apiOk.matchedAccount.matchreqId);
                } else if (actionAfterGetSomeoneAccount == ActionAfterGetSomeoneAccount.showVideocallResDialogActivity) {
                    if ((videocallreqId != null) && (iosRemoteSdp != null)) {
                        showVideocallResDialogActivity(apiOk.matchedAccount.matchreqId, videocallreqId, iosRemoteSdp);
                    }
                } else if (actionAfterGetSomeoneAccount == ActionAfterGetSomeoneAccount.showChatActivity) {
                    CChatActivity.showUnlessPresented(CBaseActivity.this, chatActivityLauncher, new CChatActivity.StartArgs(apiOk.matchedAccount.matchreqId));
                }
            }
        }, shouldShowHud, shouldShowDebugInfo, 0, this, null);
    }

    /**
     * Every key is mandatory. If the game screen is visible, the invitation goes to it only while
     * it shows the lobby, and is otherwise dropped. An invitation for the match that is already
     * pending is ignored.
     */
    public void eventWssNewGame(@NonNull Map<String, Object> data) {
        BigInteger channelAccountId_ = (BigInteger) data.get("channelAccountId");
        if (channelAccountId_ == null) throw new AssertionError("channelAccountId is null.");
        BigInteger matchreqId_ = (BigInteger) data.get("matchreqId");
        if (matchreqId_ == null) throw new AssertionError("matchreqId is null.");
        String gameName_ = (String) data.get("gameName");
        if (gameName_ == null) throw new AssertionError("gameName is null.");
        String gameDisplayName_ = (String) data.get("gameDisplayName");
        if (gameDisplayName_ == null) throw new AssertionError("gameDisplayName is null.");
        String senderName_ = (String) data.get("senderName");
        if (senderName_ == null) throw new AssertionError("senderName is null.");
        String gameUrl_ = (String) data.get("gameUrl");
        if (gameUrl_ == null) throw new AssertionError("gameUrl is null.");

        if (!AppUtil.isMyAccountId(channelAccountId_)) return;

        final int retryCount = 0;
        CGameActivity gameActivity_ = CGameActivity.getVisibleActivity();
        if (gameActivity_ != null) {
            // Game activity is open
            if (gameActivity_.isOnLobbyPage()) {
                gameActivity_.handleWebInvite(gameName_, matchreqId_.longValue(), senderName_);
            }
            return;
        }

        // Game activity NOT open — show dialog and track pending state
        CSimpleDialogActivity simpleDialogActivity_ = CSimpleDialogActivity.getActiveActivity();

        // A match id equal to gameMatchreqId means the same invitation is already pending, and its
        // fields are already set.
        if (CUtil.equals(matchreqId_, gameMatchreqId)) {
            return; // 아래 data들이 이미 세팅된 상태임.
        }


        // Dismiss any other dialog, send rejectGame for previous pending invite
        if ((gameMatchreqId != null) && (simpleDialogActivity_ != null)) {
            BigInteger prevMatchreqId = gameMatchreqId;
            String prevGameName = gameName;
            gameMatchreqId = null;
            gameName = null;
            gameDetailUrl = null;
            gameSenderName = null;

            callRejectGameApi(prevMatchreqId, prevGameName);

            simpleDialogActivity_.finish();
        }

        final BigInteger matchreqIdFinal = matchreqId_;
        final String gameNameFinal = gameName_;
        final String gameDisplayNameFinal = gameDisplayName_;
        final String senderNameFinal = senderName_;
        final String gameUrlFinal = gameUrl_;

        showNewGameDialog(matchreqIdFinal, gameNameFinal, gameDisplayNameFinal, senderNameFinal, gameUrlFinal, retryCount);
    }

    /**
     * While another simple dialog with a non-null dialogId is active, this method retries through
     * CUtil.handler every 100 ms. A retryCount of 0 through 9 schedules another attempt, and 10
     * gives up, so there are at most 10 retries, about one second. Dialogs shown with a null id do
     * not block it.
     */
    public final void showNewGameDialog(BigInteger matchreqId_, String gameName_, String gameDisplayName_, String senderName_, String gameUrl_, int retryCount) {
        final WeakReference<CBaseActivity> activityRef = new WeakReference<>(this);

        // Check if another simple dialog is currently active
        CSimpleDialogActivity currentDialog = CSimpleDialogActivity.getActiveActivity();
        if ((currentDialog != null) && (currentDialog.getDialogId() != null)) {
            if (retryCount >= 10) {
                CUtil.logDebug(classNameForLog + "::showNewGameDialog gave up after retries");
                return;
            }
            CUtil.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CBaseActivity activity_ = activityRef.get();
                    if (CUtil.isActivityInvalid(activity_)) return;
                    activity_.showNewGameDialog(matchreqId_, gameName_, gameDisplayName_, senderName_, gameUrl_, retryCount + 1);
                }
            }, 100);
            return;
        }

        // Set pending state
        gameMatchreqId = matchreqId_;
        gameName = gameName_;
        gameSenderName = senderName_;

        // String.replace throws NullPointerException on a null replacement, so both senderName_
        // and gameDisplayName_ must be non-null here.
        String msg_ = getString(AppResources.string.game_invite_msg)
            .replace("{SOMEONE_NAME}", senderName_)
            .replace("{GAME_NAME}", gameDisplayName_);
        String acceptBtn_ = getString(AppResources.string.game_invite_accept);
        String rejectBtn_ = getString(AppResources.string.game_invite_reject);

        try {
            // URLEncoder encodes spaces as '+', so a sender name "x y" becomes "x+y". gameName_
            // and the match id are appended as they are. The encode call declares a checked
            // exception, which is why the dialog setup sits in a try block.
            String encodedSenderName_ = java.net.URLEncoder.encode(senderName_, "UTF-8");
            String detailUrl_ = CConstants.getGamesUrl() + "/" + gameName_ + "?matchreqId=" + matchreqId_.toString() + "&invited=1&senderName=" + encodedSenderName_;

            ArrayList<ButtonItem> buttonItemList_ = new ArrayList<>();

            ButtonItem buttonItem0_ = new ButtonItem();
            buttonItem0_.itemId = "game_accept";
            buttonItem0_.title = acceptBtn_;
            buttonItem0_.titleColor = getColor(AppResources.color.accent1Color);
            buttonItem0_.autoDismissOnTouch = true;
            buttonItemList_.add(buttonItem0_);

            ButtonItem buttonItem1_ = new ButtonItem();
            buttonItem1_.itemId = "game_reject";
            buttonItem1_.title = rejectBtn_;
            buttonItem1_.titleColor = getColor(AppResources.color.neutral4Color);
            buttonItem1_.titleFontSize = 13.0f;
            buttonItem1_.autoDismissOnTouch = true;
            buttonItemList_.add(buttonItem1_);

            Options dialogOptions_ = new Options();
            dialogOptions_.dialogId = "newGameDialog";
            dialogOptions_.iconImage = AppResources.drawable.app_iconset_games_26x26;
            dialogOptions_.iconBgrColorId = AppResources.color.gamesIconBgrColor;
            dialogOptions_.dialogTitle = msg_;
            dialogOptions_.buttonItemList = buttonItemList_;
            dialogOptions_.autoDismissOnTouchBgr = false;

            // Stored in the field for the accept handler, and also sent to the dialog as the
            // "gameDetailUrl" extra.
            gameDetailUrl = detailUrl_;

            Intent intent_ = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
            intent_.putExtra("options", dialogOptions_);
            intent_.putExtra("gameDetailUrl", detailUrl_);
            newGameDialogLauncher.launch(intent_);
            CSimpleDialogActivity.overridePendingTransition(this, true);
        } catch (Exception e) {
            CUtil.logException(e);
            gameMatchreqId = null;
            gameName = null;
            gameDetailUrl = null;
            gameSenderName = null;
        }
    }

    /**
     * Does nothing without a sign-in result or an account id. The body carries both ids as decimal
     * strings and the access token. org.json's put removes the key when the value is null, so a
     * null game name leaves "gameName" out of the body. Neither the server response nor an error
     * is examined.
     */
    public void callRejectGameApi(@NonNull BigInteger matchreqId_, @NonNull String gameName_) {
        CApiModel.SigninOk signinOk_ = CData.getInstance().getSigninOk();
        if (signinOk_ == null) return;
        BigInteger myAccountId_ = CData.getInstance().getMyAccountId();
        if (myAccountId_ == null) return;

        try {
            JSONObject body_ = new JSONObject();
            body_.put("myAccountId", myAccountId_.toString());
            body_.put("accessToken", signinOk_.accessToken);
            body_.put("matchreqId", matchreqId_.toString());
            body_.put("gameName", gameName_);

            String apiUrl_ = CConstants.getGamesUrl() + "/api/rejectGame";
            // Each call builds and starts its own uncached Volley queue. The request is
            // fire-and-forget: the queue is stopped once a response or error arrives.
            com.android.volley.RequestQueue queue_ =
                new com.android.volley.RequestQueue(new com.android.volley.toolbox.NoCache(),
                    new com.android.volley.toolbox.BasicNetwork(new com.android.volley.toolbox.HurlStack()));
            queue_.start();
            queue_.add(new com.android.volley.toolbox.JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                apiUrl_,
                body_,
                response -> queue_.stop(),
                error -> queue_.stop()
            ));
        } catch (Exception e) {
            CUtil.logException(e);
        }
    }

    /**
     * The pending game invitation. The accept and reject results, the cancel and expire events, a
     * replacement in eventWssNewGame and a failed build in showNewGameDialog all clear the four
     * fields together.
     */
    public BigInteger gameMatchreqId = null;
    public String gameName = null;
    public String gameDetailUrl = null;
    public String gameSenderName = null;

    /**
     * Match id of the game suggestion dialog currently shown. It is set when that dialog launches
     * and cleared by either of its buttons.
     */
    public BigInteger gameSuggestMatchreqId = null;

    /**
     * Text field that held focus before a popup hid the keyboard. genericDialogLauncher restores
     * focus to it and clears it.
     */
    public View savedFocusedEditText = null;

    public final ActivityResultLauncher<Intent> newGameDialogLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> {
            Intent resultIntent_ = result.getData();
            // Unless the dialog returns an item-selected result, the pending invitation is left
            // untouched. Closing the dialog any other way therefore keeps the fields set, and
            // eventWssNewGame will then ignore a repeat of the same invitation.
            if ((resultIntent_ == null) || !(resultIntent_.getSerializableExtra("actionData") instanceof CSimpleDialogActivity.ActionData_ItemSelected results_)) {
                return;
            }
            if (results_.itemId.equals("game_accept")) {
                // The values are copied before the fields are cleared. The game opens only when
                // both the name and the URL were still set, either by navigating a visible game
                // screen or by starting a new one.
                String gameName_ = gameName;
                String gameDetailUrl_ = gameDetailUrl;
                gameMatchreqId = null;
                gameName = null;
                gameDetailUrl = null;
                gameSenderName = null;
                if ((gameName_ != null) && (gameDetailUrl_ != null)) {
                    // navigate: 게임 activity가 이미 열려있으면 해당 페이지로, 아니면 새로 시작
                    CGameActivity gameActivity_ = CGameActivity.getVisibleActivity();
                    if (gameActivity_ != null) {
                        gameActivity_.navigateToGameUrl(gameDetailUrl_);
                    } else {
                        CGameActivity.startFromGameUrl(this, gameDetailUrl_);
                    }
                }
            } else if (results_.itemId.equals("game_reject")) {
                // The match id and game name are copied before the clear, and the reject call is
                // sent only if an invitation was actually pending.
                BigInteger rejectMatchreqId_ = gameMatchreqId;
                String rejectGameName_ = gameName;
                gameMatchreqId = null;
                gameName = null;
                gameDetailUrl = null;
                gameSenderName = null;
                if (rejectMatchreqId_ != null) {
                    callRejectGameApi(rejectMatchreqId_, rejectGameName_);
                }
            }
        });

    /**
     * Every key is mandatory. With no visible game screen, the game URL starts one; a visible
     * screen navigates only while it is on the lobby. The pending invitation fields are not
     * touched.
     */
    public void eventWssGameAccepted(@NonNull Map<String, Object> data) {
        BigInteger channelAccountId_ = (BigInteger) data.get("channelAccountId");
        if (channelAccountId_ == null) throw new AssertionError("channelAccountId is null.");
        BigInteger matchreqId_ = (BigInteger) data.get("matchreqId");
        if (matchreqId_ == null) throw new AssertionError("matchreqId is null.");
        String gameUrl_ = (String) data.get("gameUrl");
        if (gameUrl_ == null) throw new AssertionError("gameUrl is null.");

        if (!AppUtil.isMyAccountId(channelAccountId_)) return;

        CGameActivity gameActivity_ = CGameActivity.getVisibleActivity();
        if (gameActivity_ == null) {
            CGameActivity.startFromGameUrl(this, gameUrl_);
            return;
        }
        if (gameActivity_.isOnLobbyPage()) {
            gameActivity_.navigateToGameUrl(gameUrl_);
        }
    }

    public void eventWssGameCancelled(@NonNull Map<String, Object> data) {
        BigInteger channelAccountId_ = (BigInteger) data.get("channelAccountId");
        if (channelAccountId_ == null) throw new AssertionError("channelAccountId is null.");
        BigInteger matchreqId_ = (BigInteger) data.get("matchreqId");
        if (matchreqId_ == null) throw new AssertionError("matchreqId is null.");
        String gameDisplayName_ = (String) data.get("gameDisplayName");
        if (gameDisplayName_ == null) throw new AssertionError("gameDisplayName is null.");
        String senderName_ = (String) data.get("senderName");
        if (senderName_ == null) throw new AssertionError("senderName is null.");

        // Nothing happens while a game screen is visible or when the event is for another account.
        if (!AppUtil.isMyAccountId(channelAccountId_) || CGameActivity.isVisible()) return;

        // If the cancelled match is not the pending invitation, including when none is pending, an
        // informational dialog is shown. If it is the pending one, its state is cleared and the
        // active simple dialog is closed without any message.
        if (!matchreqId_.equals(gameMatchreqId)) {
            String title_ = getString(AppResources.string.game_invite_cancelled_title);
            String desc_ = getString(AppResources.string.game_invite_cancelled_desc)
                .replace("{SOMEONE_NAME}", senderName_)
                .replace("{GAME_NAME}", gameDisplayName_);

            ArrayList<ButtonItem> buttonItemList_ = new ArrayList<>();

            ButtonItem buttonItem0_ = new ButtonItem();
            buttonItem0_.title = getString(AppResources.string.dismiss);
            buttonItem0_.titleColor = getColor(AppResources.color.neutral4Color);
            buttonItem0_.titleFontSize = 13.0f;
            buttonItem0_.autoDismissOnTouch = true;
            buttonItemList_.add(buttonItem0_);

            Options dialogOptions_ = new Options();
            dialogOptions_.iconImage = AppResources.drawable.app_iconset_games_26x26;
            dialogOptions_.iconBgrColorId = AppResources.color.gamesIconBgrColor;
            dialogOptions_.dialogTitle = title_;
            dialogOptions_.dialogDesc = desc_;
            dialogOptions_.buttonItemList = buttonItemList_;
            dialogOptions_.autoDismissOnTouchBgr = true;

            Intent intent_ = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
            intent_.putExtra("options", dialogOptions_);
            defaultActivityLauncher.launch(intent_);
            CSimpleDialogActivity.overridePendingTransition(this, true);
            return;
        }

        gameMatchreqId = null;
        gameName = null;
        gameDetailUrl = null;
        gameSenderName = null;
        CSimpleDialogActivity activeSimpleDialogActivity_ = CSimpleDialogActivity.getActiveActivity();
        if (activeSimpleDialogActivity_ != null) {
            activeSimpleDialogActivity_.finish();
        }
    }

    public void eventWssGameExpired(@NonNull Map<String, Object> data) {
        BigInteger channelAccountId_ = (BigInteger) data.get("channelAccountId");
        if (channelAccountId_ == null) throw new AssertionError("channelAccountId is null.");
        BigInteger matchreqId_ = (BigInteger) data.get("matchreqId");
        if (matchreqId_ == null) throw new AssertionError("matchreqId is null.");
        String gameDisplayName_ = (String) data.get("gameDisplayName");
        if (gameDisplayName_ == null) throw new AssertionError("gameDisplayName is null.");
        String opponentName_ = (String) data.get("opponentName");
        if (opponentName_ == null) throw new AssertionError("opponentName is null.");
        String role_ = (String) data.get("role");
        if (role_ == null) throw new AssertionError("role is null.");

        if (!AppUtil.isMyAccountId(channelAccountId_) || CGameActivity.isVisible()) return;

        // Any role other than "invitee" gets the expired dialog. For "invitee", only an expiry
        // matching the pending invitation clears the state and closes the active simple dialog;
        // otherwise the event has no effect.
        if (!role_.equals("invitee")) {
            String title_ = getString(AppResources.string.game_invite_expired_title);
            String desc_ = getString(AppResources.string.game_invite_expired_desc)
                .replace("{SOMEONE_NAME}", opponentName_)
                .replace("{GAME_NAME}", gameDisplayName_);

            ArrayList<ButtonItem> buttonItemList_ = new ArrayList<>();

            ButtonItem buttonItem0_ = new ButtonItem();
            buttonItem0_.title = getString(AppResources.string.dismiss);
            buttonItem0_.titleColor = getColor(AppResources.color.neutral4Color);
            buttonItem0_.titleFontSize = 13.0f;
            buttonItem0_.autoDismissOnTouch = true;
            buttonItemList_.add(buttonItem0_);

            Options dialogOptions_ = new Options();
            dialogOptions_.iconImage = AppResources.drawable.app_iconset_games_26x26;
            dialogOptions_.iconBgrColorId = AppResources.color.gamesIconBgrColor;
            dialogOptions_.dialogTitle = title_;
            dialogOptions_.dialogTitleColor = getColor(AppResources.color.accent2Color);
            dialogOptions_.dialogDesc = desc_;
            dialogOptions_.buttonItemList = buttonItemList_;
            dialogOptions_.autoDismissOnTouchBgr = true;

            Intent intent_ = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
            intent_.putExtra("options", dialogOptions_);
            defaultActivityLauncher.launch(intent_);
            CSimpleDialogActivity.overridePendingTransition(this, true);
            return;
        }

        if (matchreqId_.equals(gameMatchreqId)) {
            gameMatchreqId = null;
            gameName = null;
            gameDetailUrl = null;
            gameSenderName = null;
            CSimpleDialogActivity activeSimpleDialogActivity_ = CSimpleDialogActivity.getActiveActivity();
            if (activeSimpleDialogActivity_ != null) {
                activeSimpleDialogActivity_.finish();
            }
        }
    }

    public void eventWssGameRejected(@NonNull Map<String, Object> data) {
    }

    /**
     * Unlike the other eventWss handlers, malformed input returns quietly instead of asserting. No
     * popup is shown while any simple dialog is active, and the popup is not queued for later.
     * Popup types other than "gameSuggestion" and "generic" are ignored.
     */
    public void eventWssShowPopup(@NonNull Map<String, Object> data) {
        BigInteger channelAccountId_ = (BigInteger) data.get("channelAccountId");
        if (channelAccountId_ == null) return;
        if (!AppUtil.isMyAccountId(channelAccountId_)) return;

        String popupType_ = (String) data.get("popupType");
        if (popupType_ == null) return;

        String title_ = (String) data.get("title");
        String body_ = (String) data.get("body");

        String titleColorName_ = (String) data.get("titleColorName");
        Integer titleColor_ = null;
        if (titleColorName_ != null) {
            // The title color is looked up by resource name. getIdentifier returns 0 for an
            // unknown name, which leaves titleColor_ null, and the dialog's default title color
            // applies.
            int colorId_ = getResources().getIdentifier(titleColorName_, "color", getPackageName());
            if (colorId_ != 0) titleColor_ = getColor(colorId_);
        }

        CSimpleDialogActivity simpleDialogActivity_ = CSimpleDialogActivity.getActiveActivity();
        if (simpleDialogActivity_ != null) return;

        if (popupType_.equals("gameSuggestion")) {
            BigInteger matchreqId_ = (BigInteger) data.get("matchreqId");
            if (matchreqId_ == null) return;
            if ((title_ == null) || (body_ == null)) return;

            // No suggestion is shown while a game screen is visible. When it is shown, focus is
            // saved first so that genericDialogLauncher can restore it after the dialog closes.
            CGameActivity gameActivity_ = CGameActivity.getVisibleActivity();
            if (gameActivity_ != null) return;

            saveFocusedEditTextAndHideKeyboard();

            CApiModel.GotGameSuggestionParam gotGameSuggestionApiParam_ = new CApiModel.GotGameSuggestionParam();
            gotGameSuggestionApiParam_.matchreqId = matchreqId_;
            // Sent with no response handler, so the server is told the suggestion was received
            // whatever happens to the dialog.
            CWebApiClient.getInstance().callApi("gotGameSuggestion", gotGameSuggestionApiParam_, CApiModel.GotGameSuggestionOk.class, null, false, false, 0, null, null);

            String viewBtn_ = getString(AppResources.string.game_suggest_view_games);
            String laterBtn_ = getString(AppResources.string.game_suggest_later);

            ArrayList<ButtonItem> buttonItems_ = new ArrayList<>();

            ButtonItem viewItem_ = new ButtonItem();
            viewItem_.itemId = "game_suggest_view";
            viewItem_.title = viewBtn_;
            viewItem_.titleColor = getColor(AppResources.color.accent1Color);
            viewItem_.autoDismissOnTouch = true;
            buttonItems_.add(viewItem_);

            ButtonItem laterItem_ = new ButtonItem();
            laterItem_.itemId = "game_suggest_later";
            laterItem_.title = laterBtn_;
            laterItem_.titleColor = getColor(AppResources.color.neutral4Color);
            laterItem_.titleFontSize = 13.0f;
            laterItem_.autoDismissOnTouch = true;
            buttonItems_.add(laterItem_);

            Options dialogOptions_ = new Options();
            dialogOptions_.dialogId = "gameSuggestDialog";
            dialogOptions_.iconImage = AppResources.drawable.app_iconset_games_26x26;
            dialogOptions_.iconBgrColorId = AppResources.color.gamesIconBgrColor;
            dialogOptions_.dialogTitle = title_;
            dialogOptions_.dialogTitleColor = titleColor_;
            dialogOptions_.dialogDesc = body_;
            dialogOptions_.buttonItemList = buttonItems_;
            dialogOptions_.autoDismissOnTouchBgr = true;

            gameSuggestMatchreqId = matchreqId_;

            Intent intent_ = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
            intent_.putExtra("options", dialogOptions_);
            genericDialogLauncher.launch(intent_);
            CSimpleDialogActivity.overridePendingTransition(this, true);
        } else if (popupType_.equals("generic")) {
            saveFocusedEditTextAndHideKeyboard();
            showSimpleDialog(null, title_, titleColor_, body_, genericDialogLauncher);
        }
    }

    /**
     * Saves the focus only when it is on an EditText. In any other case the field keeps its
     * previous value until genericDialogLauncher clears it.
     */
    private void saveFocusedEditTextAndHideKeyboard() {
        View focusedView_ = getCurrentFocus();
        if ((focusedView_ != null) && (focusedView_ instanceof EditText)) {
            savedFocusedEditText = focusedView_;
            CUtil.hideSoftKeyboard(this);
        }
    }

    /**
     * A required update offers only the update button and returns through updateRequiredLauncher
     * (code 11). An optional update adds a later button and returns through updateLaterLauncher
     * (code 10). In both cases neither a background tap nor Back closes the dialog.
     */
    public void showUpdateNeededDialog(boolean isUpdateRequired_) {
        final WeakReference<CBaseActivity> baseActivityWF_ = new WeakReference<>(this);

        ArrayList<ButtonItem> buttonItemList_ = new ArrayList<>();

        ButtonItem buttonItem0_ = new ButtonItem();
        buttonItem0_.itemId = "update";
        buttonItem0_.title = getString(AppResources.string.update_needed_dialog_update);
        buttonItem0_.titleColor = getColor(AppResources.color.accent1Color);
        buttonItem0_.autoDismissOnTouch = true;
        buttonItemList_.add(buttonItem0_);

        if (!isUpdateRequired_) {
            ButtonItem buttonItem1_ = new ButtonItem();
            buttonItem1_.itemId = "later";
            buttonItem1_.title = getString(AppResources.string.update_needed_dialog_later);
            buttonItem1_.titleColor = getColor(AppResources.color.neutral4Color);
            buttonItem1_.titleFontSize = 13;
            buttonItem1_.autoDismissOnTouch = true;
            buttonItemList_.add(buttonItem1_);
        }

        Options dialogOptions_ = new Options();
        dialogOptions_.dialogTitle = getString(AppResources.string.update_needed_dialog_title);
        dialogOptions_.dialogTitleColor = getColor(AppResources.color.accent2Color);
        dialogOptions_.dialogDesc = getString(AppResources.string.update_needed_dialog_desc);
        dialogOptions_.buttonItemList = buttonItemList_;
        dialogOptions_.autoDismissOnTouchBgr = false;
        dialogOptions_.doNotDismissOnBackPressed = true;

        Intent intent_ = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
        intent_.putExtra("options", dialogOptions_);
        if (isUpdateRequired_) {
            updateRequiredLauncher.launch(intent_);
        } else {
            updateLaterLauncher.launch(intent_);
        }
        CSimpleDialogActivity.overridePendingTransition(this, true);
    }

    /**
     * Both strings must match exactly ("Logical Error" and "blockedAccount"). CLoginActivity gets
     * a dialog whose result is ignored. Every other screen goes through accountBlockedLauncher,
     * which sends the user to the initial activity once the dialog closes. The return value tells
     * the caller to stop its own error handling.
     */
    public boolean checkIfAccountBlocked(@Nullable String result, @Nullable String reason) {
        if (CUtil.equals(result, "Logical Error") &&
            CUtil.equals(reason, "blockedAccount")) {
            showSimpleDialog(null, getString(AppResources.string.account_blocked), getColor(AppResources.color.accent2Color), getString(AppResources.string.account_blocked_desc), ((this instanceof CLoginActivity) ? defaultActivityLauncher : accountBlockedLauncher));
            return true;
        }

        return false;
    }

    public final ActivityResultLauncher<Intent> genericDialogLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> {
            // Focus is restored for every result, including a plain dismiss, before any button id
            // is examined.
            View savedFocusedEditText_ = savedFocusedEditText;
            savedFocusedEditText = null;
            if (savedFocusedEditText_ != null) {
                savedFocusedEditText_.requestFocus();
            }
            Intent resultIntent_ = result.getData();
            if ((resultIntent_ == null) || !(resultIntent_.getSerializableExtra("actionData") instanceof CSimpleDialogActivity.ActionData_ItemSelected results_)) {
                return;
            }
            // "View games" navigates a visible game screen to its lobby, or starts the game screen
            // at its index. Both buttons clear gameSuggestMatchreqId.
            if (results_.itemId.equals("game_suggest_view")) {
                gameSuggestMatchreqId = null;
                CGameActivity gameActivity_ = CGameActivity.getVisibleActivity();
                if (gameActivity_ != null) {
                    gameActivity_.navigateToLobby();
                } else {
                    CGameActivity.startFromIndex(this);
                }
            } else if (results_.itemId.equals("game_suggest_later")) {
                gameSuggestMatchreqId = null;
            }
        });

    public final ActivityResultLauncher<Intent> offlinedDialogLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> {
            final CData cData_ = CData.getInstance();
            // Runs whatever way the offline dialog ends, so another offline message can show a new
            // dialog.
            cData_.isShowingOfflinedDialog = false;
        });

    public final ActivityResultLauncher<Intent> accountBlockedLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> {
            // Any result, including Back or a background tap, ends at the initial activity.
            CUtil.switchToInitialActivity(this);
        });

    public final ActivityResultLauncher<Intent> permissionDialogLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> {
            Intent intent_ = result.getData();
            if (intent_ == null) {
                return;
            }

            if (!(intent_.getSerializableExtra("actionData") instanceof CSimpleDialogActivity.ActionData_ItemSelected dialogResults_)) {
                return;
            }

            // Only the "open_app_settings" button acts. Any other result or a dismiss just
            // returns.
            if (dialogResults_.itemId.equals("open_app_settings")) {
                CUtil.goToAppSettings(this);
            }
        });

    public void showPermissionNeededDialog(@Nullable String dialogDesc) {
        ArrayList<ButtonItem> buttonItemList_ = new ArrayList<>();

        // Any active simple dialog is closed first, so this dialog replaces it instead of stacking
        // on top.
        CSimpleDialogActivity activeSimpleDialogActivity_ = CSimpleDialogActivity.getActiveActivity();
        if (activeSimpleDialogActivity_ != null) {
            activeSimpleDialogActivity_.finish();
        }

        ButtonItem buttonItem0_ = new ButtonItem();
        buttonItem0_.itemId = "open_app_settings";
        buttonItem0_.title = getString(AppResources.string.open_app_settings);
        buttonItem0_.titleColor = getColor(AppResources.color.accent1Color);
        buttonItem0_.autoDismissOnTouch = true;
        buttonItemList_.add(buttonItem0_);

        ButtonItem buttonItem1_ = new ButtonItem();
        buttonItem1_.title = getString(AppResources.string.dismiss);
        buttonItem1_.titleColor = getColor(AppResources.color.neutral4Color);
        buttonItem1_.titleFontSize = 13.0f;
        buttonItem1_.autoDismissOnTouch = true;
        buttonItemList_.add(buttonItem1_);

        Options dialogOptions_ = new Options();
        dialogOptions_.dialogTitle = getString(AppResources.string.permission_needed);
        dialogOptions_.dialogTitleColor = getColor(AppResources.color.errorColor);
        dialogOptions_.dialogDesc = dialogDesc;
        dialogOptions_.buttonItemList = buttonItemList_;
        dialogOptions_.autoDismissOnTouchBgr = true;

        Intent intent_ = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
        intent_.putExtra("options", dialogOptions_);
        permissionDialogLauncher.launch(intent_);
        CSimpleDialogActivity.overridePendingTransition(this, true);
    }

    public final ActivityResultLauncher<Intent> closeAppDialogLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> {});

    /**
     * Each of these launchers passes this activity and its own integer code to
     * ActivityResultHandler. Every code used here differs from the others, so the handler can tell
     * which dialog or screen returned.
     */
    public final ActivityResultLauncher<Intent> updateLaterLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        new ActivityResultHandler(this, 10));

    public final ActivityResultLauncher<Intent> updateRequiredLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        new ActivityResultHandler(this, 11));

    public final ActivityResultLauncher<Intent> miscDialogLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> {});

    public final ActivityResultLauncher<Intent> errorDialogLauncherForWizard = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        new ActivityResultHandler(this, 12));

    public final ActivityResultLauncher<Intent> matchDialogLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        new ActivityResultHandler(this, 3));

    public final ActivityResultLauncher<Intent> chatActivityLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        new ActivityResultHandler(this, 13));

    public final ActivityResultLauncher<Intent> videoReqDialogLauncher = registerForActivityResult(
         new ActivityResultContracts.StartActivityForResult(),
         new ActivityResultHandler(this, 4));

    public final ActivityResultLauncher<Intent> videoResDialogLauncher = registerForActivityResult(
         new ActivityResultContracts.StartActivityForResult(),
         new ActivityResultHandler(this, 14));

    public final ActivityResultLauncher<Intent> selfPromoDialogLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        new ActivityResultHandler(this, 5));

    public final ActivityResultLauncher<Intent> videocallActivityLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        new ActivityResultHandler(this, 6));

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 3006: videocall permissions request
        if (requestCode == CMiscTypes.PermissionRequestCode.videocallPermissions) {
            if (CUtil.hasPermissions(CConstants.videocallPermissions)) {
                CData cData_ = CData.getInstance();
                Integer activityActionAfterVideocallPermissionsGranted_ = cData_.activityActionAfterVideocallPermissionsGranted;
                if (activityActionAfterVideocallPermissionsGranted_ == null) {
                    // Granted permissions without a recorded follow-up action fail with an
                    // AssertionError. The recorded action itself is not cleared here, only the
                    // values that go with it.
                    throw new AssertionError(classNameForLog + "::baseActivityActionAfterVideocallPermissionsGranted is null.");
                }

                int actionAfterVideocallPermissionsGranted_ = activityActionAfterVideocallPermissionsGranted_;
                if (actionAfterVideocallPermissionsGranted_ == ActionAfterVideocallPermissionsGranted.showVideocallReqDialogActivity) {
                    // For the outgoing-request case, the match and account are read, the dialog is
                    // shown when both are present, and both are cleared afterwards.
                    CApiModel.MatchedAccount matchedAccount_ = cData_.showVideocallReqDialogActivity_matchedAccount;
                    CApiModel.Account someoneAccount_ = cData_.showVideocallReqDialogActivity_someoneAccount;
                    if ((matchedAccount_ != null) && (someoneAccount_ != null)) {
                        CVideoReqDialogActivity.showAfterLoading(this, videoReqDialogLauncher, matchedAccount_, someoneAccount_);
                    }
                    cData_.showVideocallReqDialogActivity_matchedAccount = null;
                    cData_.showVideocallReqDialogActivity_someoneAccount = null;
                } else if (actionAfterVideocallPermissionsGranted_ == ActionAfterVideocallPermissionsGranted.showVideocallResDialogActivity) {
                    // For the incoming-call case, the three values are read and cleared before the
                    // dialog opens, so a repeated permission result cannot reopen the same call.
                    BigInteger matchreqId_ = cData_.showVideocallResDialogActivity_matchreqId;
                    BigInteger videocallreqId_ = cData_.showVideocallResDialogActivity_videocallreqId;
                    CMiscTypes.IosSessionDescription iosSdp_ = cData_.showVideocallResDialogActivity_iosSdp;
                    cData_.showVideocallResDialogActivity_matchreqId = null;
                    cData_.showVideocallResDialogActivity_videocallreqId = null;
                    cData_.showVideocallResDialogActivity_iosSdp = null;
                    if ((matchreqId_ != null) && (videocallreqId_ != null) && (iosSdp_ != null)) {
                        showVideocallResDialogActivity(matchreqId_, videocallreqId_, iosSdp_);
                    }
                }
            } else {
                // When the permissions are denied, a dialog offering app settings appears, and the
                // pending call data stays in CData.
                showPermissionNeededDialog(getString(AppResources.string.permission_needed_for_videocall));
            }
        }
    }

    /**
     * Opens the match dialog straight from the cache when both the match and the other person's
     * account are cached. If either is missing, it fetches them with the progress indicator and
     * debug info enabled, and callGetSomeoneAccountApi calls this method again after caching the
     * response.
     */
    public void showMatchDialogActivity(@NonNull BigInteger matchreqId_) {
        CUtil.logDebug(classNameForLog + "::showMatchDialogActivity matchreqId: " + matchreqId_);
        CData cData_ = CData.getInstance();
        CApiModel.MatchedAccount matchedAccount_ = cData_.getMatchedAccountByMatchreqId(matchreqId_);
        if (matchedAccount_ != null) {
            CApiModel.Account someoneAccount_ = cData_.getAccountByAccountId(matchedAccount_.someoneAccountId);
            if (someoneAccount_ != null) {
                CMatchDialogActivity.Options dialogOptions_ = new CMatchDialogActivity.Options(matchedAccount_,
                    someoneAccount_, classNameForLog + "::showMatchDialogActivity");
                Intent intent_ = new Intent(CApp.getInstance(), CMatchDialogActivity.class);
                intent_.putExtra("options", dialogOptions_);
                matchDialogLauncher.launch(intent_);
                CMatchDialogActivity.overridePendingTransition(this, true);
                return;
            }
        }

        callGetSomeoneAccountApi(matchreqId_, ActionAfterGetSomeoneAccount.showMatchDialogActivity, true, true, false, null, null);
    }

    /**
     * Same cache-or-fetch path as showMatchDialogActivity. The call id and remote SDP are carried
     * through the fetch, so the answer dialog can still open after a cache miss.
     */
    public void showVideocallResDialogActivity(@NonNull BigInteger matchreqId_, @NonNull BigInteger videocallreqId_, @NonNull CMiscTypes.IosSessionDescription iosRemoteSdp_) {
        CUtil.logDebug(classNameForLog + "::showVideocallResDialogActivity matchreqId: " + matchreqId_
            + ", videocallreqId: " + videocallreqId_ + ", iosRemoteSdp: " + iosRemoteSdp_);
        CData cData_ = CData.getInstance();
        CApiModel.MatchedAccount matchedAccount_ = cData_.getMatchedAccountByMatchreqId(matchreqId_);
        if (matchedAccount_ != null) {
            CApiModel.Account someoneAccount_ = cData_.getAccountByAccountId(matchedAccount_.someoneAccountId);
            if (someoneAccount_ != null) {
                CVideoResDialogActivity.Options dialogOptions_ = new CVideoResDialogActivity.Options(matchedAccount_,
                    someoneAccount_, videocallreqId_, iosRemoteSdp_);
                Intent intent_ = new Intent(CApp.getInstance(), CVideoResDialogActivity.class);
                intent_.putExtra("options", dialogOptions_);
                videoResDialogLauncher.launch(intent_);
                CVideoResDialogActivity.overridePendingTransition(this, true);
                return;
            }
        }

        callGetSomeoneAccountApi(matchreqId_, ActionAfterGetSomeoneAccount.showVideocallResDialogActivity, true, true, false, videocallreqId_, iosRemoteSdp_);
    }

    /**
     * Closes any active simple dialog first, so at most one is open, then shows a single dismiss
     * button. The launcher passed in decides what happens to the result. A null dialogId here lets
     * a pending game invitation dialog appear without waiting.
     */
    public void showSimpleDialog(@Nullable final String dialogId_, @Nullable final String dialogTitle_, @Nullable Integer dialogTitleColor_, @Nullable final String dialogDesc_, @NonNull ActivityResultLauncher<Intent> launcher_) {
        CSimpleDialogActivity activeSimpleDialogActivity_ = CSimpleDialogActivity.getActiveActivity();
        if (activeSimpleDialogActivity_ != null) {
            activeSimpleDialogActivity_.finish();
        }

        ArrayList<ButtonItem> buttonItemList_ = new ArrayList<>();

        ButtonItem buttonItem0_ = new ButtonItem();
        buttonItem0_.title = getString(AppResources.string.dismiss);
        buttonItem0_.titleColor = getColor(AppResources.color.neutral4Color);
        buttonItem0_.titleFontSize = 13.0f;
        buttonItem0_.autoDismissOnTouch = true;
        buttonItemList_.add(buttonItem0_);

        Options dialogOptions_ = new Options();
        dialogOptions_.dialogId = dialogId_;
        dialogOptions_.dialogTitle = dialogTitle_;
        dialogOptions_.dialogTitleColor = dialogTitleColor_;
        dialogOptions_.dialogDesc = dialogDesc_;
        dialogOptions_.buttonItemList = buttonItemList_;
        dialogOptions_.autoDismissOnTouchBgr = true;

        Intent intent_ = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
        intent_.putExtra("options", dialogOptions_);
        launcher_.launch(intent_);
        CSimpleDialogActivity.overridePendingTransition(this, true);
    }

    /**
     * A cached self promo opens at once. Otherwise it is fetched, converted with readFromApiModel,
     * cached, and then shown; a failed fetch shows nothing.
     */
    public void showSelfPromoDialogActivity(@NonNull BigInteger selfpromoId_) {
        CData cData_ = CData.getInstance();

        CSelfpromo selfpromo_ = cData_.getSelfPromoBySelfpromoId(selfpromoId_);
        if (selfpromo_ != null) {
            CSelfPromoDialogActivity.showAfterLoading(this, selfPromoDialogLauncher, selfpromo_);

            return;
        }

        CApiModel.GetSelfpromoParam apiParam_ = new CApiModel.GetSelfpromoParam();
        apiParam_.selfpromoId = selfpromoId_;

        CWebApiClient.getInstance().callApi("getSelfpromo", apiParam_, CApiModel.GetSelfpromoOk.class, new CWebApiClient.Handler<CApiModel.GetSelfpromoOk>() {
            @Override
            public void handleApiResponse(@Nullable CApiModel.GetSelfpromoOk apiOk, @Nullable CApiModel.Error error, @Nullable Exception exception) {
                if (apiOk != null) {
                    CSelfpromo selfpromo = new CSelfpromo();
                    selfpromo.readFromApiModel(apiOk.selfpromo);
                    CData.getInstance().addSelfpromo(selfpromo);

                    CSelfPromoDialogActivity.showAfterLoading(CBaseActivity.this, selfPromoDialogLauncher, selfpromo);
                }
            }
        }, false, false, 0, this, null);
    }

    public void didUpdateLocation(@NonNull Map<String, Object> data) {
        CLocManager cLocManager_ = CLocManager.getInstance();
        // Location updates are stopped on every call, before the once-only check.
        cLocManager_.stopUpdatingLocation();

        CData cData_ = CData.getInstance();
        if (cData_.hasSentGeoloc) {
            return;
        }
        // The flag is set before the location is read and before the API call. A missing location
        // or a failed request therefore still counts as sent, and later calls return early.
        cData_.hasSentGeoloc = true;

        Location loc_ = (Location) data.get("location");
        if (loc_ == null) {
            throw new AssertionError("location is null.");
        }

        CApiModel.SetAccountParam apiParam_ = new CApiModel.SetAccountParam();
        apiParam_.geolocLat = loc_.getLatitude();
        apiParam_.geolocLng = loc_.getLongitude();

        CWebApiClient.getInstance().callApi("setAccount", apiParam_, CApiModel.SetAccountOk.class, null, false, false, 0, this, null);
    }
}
