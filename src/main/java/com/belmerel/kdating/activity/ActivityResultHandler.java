/*
 * Dispatches the results of screens and dialogs started from a CBaseActivity to one private
 * handler chosen by the callbackId fixed at construction. Most handlers check for RESULT_OK, read
 * a Serializable "actionData" extra from the returned Intent, and branch on its item id or action
 * code. Depending on that branch they launch a follow-up screen, show an error dialog or a bottom
 * toast, or call the web API. Several handlers read and then clear request state held on the
 * activity (the game fields, the saved focused view) or on the CData singleton, so that state must
 * be set before the matching dialog is launched and is used up by one result. The logout, login
 * and report-handled handlers ignore the result code entirely.
 */
package com.belmerel.kdating.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.bumptech.glide.Glide;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CAppDefaults;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.R;
import com.belmerel.kdating.model.CSelfpromo;
import com.google.firebase.auth.FirebaseAuth;

import es.dmoral.toasty.Toasty;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * One instance is registered per launcher. Ids 0 to 13 map to fixed handlers, and every other id
 * falls through to the video response dialog handler.
 */
public final class ActivityResultHandler implements ActivityResultCallback {
    /**
     * Chosen once per launcher. Any value outside 0..13, including negatives, is routed to
     * onVideoResDialogResult by the default branch instead of being rejected.
     */
    public final int callbackId;
    /**
     * The activity whose fields, launchers and dialogs the handlers read, clear and use. It is
     * passed to every handler as its first argument.
     */
    public final CBaseActivity activity;


    public ActivityResultHandler(CBaseActivity activity, int callbackId) {
        this.callbackId = callbackId;
        this.activity = activity;
    }

    /**
     * Every case casts the raw result to ActivityResult, so this callback must be registered with
     * a contract that yields ActivityResult. Any other result type would throw ClassCastException
     * here.
     */
    @Override
    public final void onActivityResult(Object result) {
        int callbackId = this.callbackId;
        CBaseActivity activity = this.activity;
        switch (callbackId) {
            case 0:
                this.onGameAcceptDialogResult(activity, (ActivityResult) result);
                return;
            case 1:
                this.onGameSuggestDialogResult(activity, (ActivityResult) result);
                return;
            case 2:
                this.onReportHandledDialogResult(activity, (ActivityResult) result);
                return;
            case 3:
                this.onMatchDialogResult(activity, (ActivityResult) result);
                return;
            case 4:
                this.onVideoReqDialogResult(activity, (ActivityResult) result);
                return;
            case 5:
                this.onSelfPromoDialogResult(activity, (ActivityResult) result);
                return;
            case 6:
                this.onVideocallActivityResult(activity, (ActivityResult) result);
                return;
            case 7:
                this.onGameRejectDialogResult(activity, (ActivityResult) result);
                return;
            case 8:
                this.onLogoutResult(activity, (ActivityResult) result);
                return;
            case 9:
                this.onOpenAppSettingsDialogResult(activity, (ActivityResult) result);
                return;
            case 10:
                this.onUpdateNeededDialogResult(activity, (ActivityResult) result);
                return;
            case 11:
                this.onForceUpdateDialogResult(activity, (ActivityResult) result);
                return;
            case 12:
                this.onLoginResult(activity, (ActivityResult) result);
                return;
            case 13:
                this.onChatActivityResult(activity, (ActivityResult) result);
                return;
            // Ids without their own case end here, for example 14 or -1, and are treated as video
            // response dialog results.
            default:
                this.onVideoResDialogResult(activity, (ActivityResult) result);
                return;
        }
    }

    /**
     * Takes a snapshot of the four pending game fields and clears them on the activity before
     * looking at the result. The request is therefore used up whether the dialog was accepted,
     * cancelled or returned no data. Work continues only for an ItemSelected action whose item id
     * is "game_accept" and only when a detail URL was stored. In that case CBaseActivity$2 is
     * posted with the saved values.
     */
    private final void onGameAcceptDialogResult(CBaseActivity activity, ActivityResult dialogResult) {
        // When CUtil reports the activity invalid, nothing runs, including the clearing of the
        // game fields below.
        if (!CUtil.isActivityInvalid(activity)) {
            BigInteger gameMatchreqId = activity.gameMatchreqId;
            String gameName = activity.gameName;
            String gameSenderName = activity.gameSenderName;
            String gameDetailUrl = activity.gameDetailUrl;
            // The fields are cleared here so a later dialog cannot pick up this request. The
            // locals above keep the values for the delayed task.
            activity.gameMatchreqId = null;
            activity.gameName = null;
            activity.gameDetailUrl = null;
            activity.gameSenderName = null;
            if (dialogResult.getResultCode() == Activity.RESULT_OK) {
                Intent data = dialogResult.getData();
                if (data != null && data.hasExtra("actionData")) {
                    CSimpleDialogActivity.ActionData actionData = (CSimpleDialogActivity.ActionData) data.getSerializableExtra("actionData");
                    if (actionData != null && actionData instanceof CSimpleDialogActivity.ActionData_ItemSelected) {
                        Object selectedItemId = ((CSimpleDialogActivity.ActionData_ItemSelected) actionData).itemId;
                        // itemId is dereferenced directly, so the dialog must return a non-null
                        // item id in an ItemSelected action.
                        if (selectedItemId.equals("game_accept")) {
                            if (gameDetailUrl == null) {
                                return;
                            }
                            // Runs on CUtil.handler 350 ms later rather than inside this callback.
                            // The runnable gets the saved locals because the activity fields are
                            // already null by then.
                            CUtil.handler.postDelayed(new CBaseActivity$2(gameName, gameMatchreqId, gameSenderName, activity, gameDetailUrl), 350L);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns focus to the field that was focused when the suggestion dialog opened, whatever the
     * result code. It then uses up gameSuggestMatchreqId, and for item "game_suggest_view" it
     * posts CBaseActivity$3 after 350 ms.
     */
    private final void onGameSuggestDialogResult(CBaseActivity activity, ActivityResult dialogResult) {
        if (!CUtil.isActivityInvalid(activity)) {
            View view = activity.savedFocusedEditText;
            // Cleared at once so the same view is restored no more than once.
            activity.savedFocusedEditText = null;
            // instanceof is false for null, so when no view was saved the focus step is skipped.
            if (view instanceof EditText) {
                // Give the previously focused field its focus and keyboard back
                view.postDelayed(() -> {
                    view.requestFocus();
                    // The service lookup runs inside the delayed task, and showSoftInput is
                    // skipped if the system returns no InputMethodManager.
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 300L);
            }
            BigInteger gameSuggestMatchreqId = activity.gameSuggestMatchreqId;
            // Cleared before the result code is checked, so a cancelled dialog also discards the
            // stored request id.
            activity.gameSuggestMatchreqId = null;
            if (dialogResult.getResultCode() == Activity.RESULT_OK) {
                Intent data = dialogResult.getData();
                if (data != null && data.hasExtra("actionData")) {
                    CSimpleDialogActivity.ActionData actionData = (CSimpleDialogActivity.ActionData) data.getSerializableExtra("actionData");
                    if (actionData != null && actionData instanceof CSimpleDialogActivity.ActionData_ItemSelected) {
                        Object selectedItemId = ((CSimpleDialogActivity.ActionData_ItemSelected) actionData).itemId;
                        // Both conditions must hold: the item is the view action, and a request id
                        // was stored before the dialog was launched.
                        if (selectedItemId.equals("game_suggest_view") && gameSuggestMatchreqId != null) {
                            CUtil.handler.postDelayed(new CBaseActivity$3(activity, gameSuggestMatchreqId), 350L);
                        }
                    }
                }
            }
        }
    }

    /**
     * Ignores the dialog's result code. The notification id saved in CData is marked read locally,
     * sent to the setNotifRead API, removed from CData, and then the saved id is cleared. With no
     * saved id the method returns at once, so a second result for the same dialog does nothing.
     */
    private final void onReportHandledDialogResult(CBaseActivity activity, ActivityResult reportDialogResult) {
        CData cData = CData.getInstance();
        BigInteger notifId = cData.reportHandledDialogNotifId;
        if (notifId == null) return;

        // A missing notification only skips the local hasRead flag. The API call and the removal
        // below still happen.
        CApiModel.Notif notif = CData.getInstance().getNotif(notifId, Boolean.FALSE);
        if (notif != null) {
            notif.hasRead = Boolean.TRUE;
        }

        CApiModel.SetNotifReadParam schema = new CApiModel.SetNotifReadParam();
        // The API takes a list, here holding the single id. It is copied into an ArrayList so it
        // is not the fixed-size view that Arrays.asList returns.
        schema.notifIdList = new ArrayList<>(Arrays.asList(new BigInteger[]{notifId}));

        // CBaseActivity$17 is given the same id for the API callback. The two false flags and the
        // 0 are passed through to callApi unchanged.
        CWebApiClient.getInstance().callApi("setNotifRead", schema, CApiModel.SetNotifReadOk.class, new CBaseActivity$17(notifId), false, false, 0, activity, null);

        // The notification is removed and the saved id is cleared after the call is issued, in
        // this order.
        cData.removeNotifByNotifId(notifId);
        cData.reportHandledDialogNotifId = null;
    }

    /**
     * Only an OK result with action code 1 leads anywhere. It opens CChatActivity for the matched
     * account and the other account through chatActivityLauncher, so the chat screen's own result
     * comes back through that launcher. If options or either account is missing, an AssertionError
     * naming the activity's classNameForLog is thrown, rather than opening a chat with partial
     * data.
     */
    private final void onMatchDialogResult(CBaseActivity activity, ActivityResult matchDialogResult) {
        if (matchDialogResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = matchDialogResult.getData();
            if (data != null) {
                if (data.hasExtra("actionData")) {
                    CMatchDialogActivity.ActionData actionData = (CMatchDialogActivity.ActionData) data.getSerializableExtra("actionData");
                    if (actionData != null && actionData.actionCode == 1) {
                        if (actionData.options == null) {
                            throw new AssertionError(activity.classNameForLog + "::matchDialogLauncher - actionData.options is null.");
                        } else {
                            CApiModel.MatchedAccount viewerMatchedAccount = actionData.options.matchedAccount;
                            if (viewerMatchedAccount == null) {
                                throw new AssertionError(activity.classNameForLog + "::matchDialogLauncher - actionData.options.matchedAccount is null.");
                            } else {
                                CApiModel.Account senderAccount = actionData.options.someoneAccount;
                                if (senderAccount == null) {
                                    throw new AssertionError(activity.classNameForLog + "::matchDialogLauncher - actionData.options.someoneAccount is null.");
                                } else {
                                    // The third argument records the origin as classNameForLog
                                    // followed by ".matchDialogLauncher".
                                    CChatActivity.Options options = new CChatActivity.Options(viewerMatchedAccount, senderAccount, activity.classNameForLog + ".matchDialogLauncher");
                                    Intent intent = new Intent(CApp.getInstance(), CChatActivity.class);
                                    intent.putExtra("options", options);
                                    activity.chatActivityLauncher.launch(intent);
                                    // Applies CChatActivity's transition on this activity right
                                    // after the launch.
                                    CChatActivity.overridePendingTransition(activity, true);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the request dialog's action codes 1 to 6. Codes 1, 4 and 5 show an error-colored
     * simple dialog, each with its own title and text. Code 2 starts the video call, code 3 shows
     * a bottom toast naming the other user, and code 6 opens that user's profile. Other codes and
     * non-OK results do nothing.
     */
    private final void onVideoReqDialogResult(CBaseActivity videoReqDialogActivity, ActivityResult videoReqDialogResult) {
        CVideoReqDialogActivity.ActionData videoReqDialogActionData;

        if (videoReqDialogResult.getResultCode() == Activity.RESULT_OK) {

            Intent data = videoReqDialogResult.getData();
            if (data != null) {
                if (data.hasExtra("actionData")) {

                    videoReqDialogActionData = (CVideoReqDialogActivity.ActionData) data.getSerializableExtra("actionData");
                    if (videoReqDialogActionData != null) {

                        int actionCode = videoReqDialogActionData.actionCode;

                        if (actionCode == 1) {

                            String errorTitle = videoReqDialogActivity.getString(R.string.error);

                            int errorColor = videoReqDialogActivity.getColor(R.color.errorColor);

                            String errorDesc = videoReqDialogActivity.getString(R.string.unknown_error_desc);

                            videoReqDialogActivity.showSimpleDialog(null, errorTitle, errorColor, errorDesc, videoReqDialogActivity.defaultActivityLauncher);

                        } else if (actionCode == 2) {

                            // The call screen is launched only when CVideocallActivity has a
                            // WebRTC context ready for a new activity. Otherwise code 2 ends
                            // without any message.
                            if (CVideocallActivity.getWebRtcContextForNewActivity() != null) {


                                if (videoReqDialogActionData.options == null) {

                                    throw new AssertionError(videoReqDialogActivity.classNameForLog + "::videoReqDialogLauncher - actionData.options is null.");

                                } else {


                                    CApiModel.MatchedAccount viewerMatchedAccount = videoReqDialogActionData.options.matchedAccount;
                                    if (viewerMatchedAccount == null) {

                                        throw new AssertionError(videoReqDialogActivity.classNameForLog + "::videoReqDialogLauncher - actionData.options.matchedAccount is null.");

                                    } else {


                                        // The request id comes from the action data itself and
                                        // goes to CVideocallActivity together with the matched
                                        // account.
                                        BigInteger videocallreqId = videoReqDialogActionData.videocallreqId;

                                        CVideocallActivity.Options videocallActivityOptions = new CVideocallActivity.Options(viewerMatchedAccount, videocallreqId);

                                        Intent videocallActivityIntent = new Intent(CApp.getInstance(), CVideocallActivity.class);
                                        videocallActivityIntent.putExtra("options", videocallActivityOptions);

                                        // The call is launched through videocallActivityLauncher
                                        // so its outcome returns as an ActivityResult. The profile
                                        // screen under code 6 uses startActivity instead, so no
                                        // result comes back from it.
                                        videoReqDialogActivity.videocallActivityLauncher.launch(videocallActivityIntent);
                                        CVideocallActivity.overridePendingTransition(videoReqDialogActivity, true);
                                    }
                                }
                            }
                        } else if (actionCode == 3) {

                            // {NAME} in the localized text is replaced with the other user's first
                            // name. String.replace throws NullPointerException if firstName is
                            // null, so code 3 needs it set.
                            Toast rejectedToast = Toasty.custom(videoReqDialogActivity, videoReqDialogActivity.getString(R.string.x_left_chatroom).replace("{NAME}", videoReqDialogActionData.firstName), null, -872415232, -1, 0, false, true);

                            // Places the toast at the bottom, offset by 80 dp converted to pixels
                            // by CUtil.getPxFromDp and truncated to int.
                            rejectedToast.setGravity(Gravity.BOTTOM, 0, (int) CUtil.getPxFromDp(videoReqDialogActivity, 80.0f));

                            rejectedToast.show();

                        } else if (actionCode == 4) {

                            String errorTitle = videoReqDialogActivity.getString(R.string.videocall_canceled);

                            int errorColor = videoReqDialogActivity.getColor(R.color.errorColor);

                            String errorDesc = videoReqDialogActivity.getString(R.string.videocall_canceled_desc);

                            videoReqDialogActivity.showSimpleDialog(null, errorTitle, errorColor, errorDesc, videoReqDialogActivity.defaultActivityLauncher);

                        } else if (actionCode == 5) {

                            String errorTitle = videoReqDialogActivity.getString(R.string.videocall_unavailable);

                            int errorColor = videoReqDialogActivity.getColor(R.color.errorColor);

                            String errorDesc = videoReqDialogActivity.getString(R.string.videocall_unavailable_desc);

                            videoReqDialogActivity.showSimpleDialog(null, errorTitle, errorColor, errorDesc, videoReqDialogActivity.defaultActivityLauncher);

                        } else if (actionCode == 6) {

                            if (videoReqDialogActionData.options == null) {

                                throw new AssertionError(videoReqDialogActivity.classNameForLog + "::videoReqDialogLauncher - actionData.options is null.");

                            } else {


                                CApiModel.Account someoneAccount = videoReqDialogActionData.options.someoneAccount;
                                if (someoneAccount == null) {

                                    throw new AssertionError(videoReqDialogActivity.classNameForLog + "::videoReqDialogLauncher - actionData.options.someoneAccount is null.");

                                } else {


                                    // The profile opens with no self-promo and both flags false.
                                    CProfileActivity.Options profileActivityOptions = new CProfileActivity.Options(someoneAccount, null, false, false);

                                    Intent profileActivityIntent = new Intent(CApp.getInstance(), CProfileActivity.class);
                                    profileActivityIntent.putExtra("options", profileActivityOptions);

                                    videoReqDialogActivity.startActivity(profileActivityIntent);
                                    CProfileActivity.overridePendingTransition(videoReqDialogActivity, true);

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For action code 1 with an OK result, opens the sender's profile with the self-promo attached
     * and both flags true, unlike the code-6 profile launches in the video handlers. A missing
     * options or selfpromo throws AssertionError. The profile is started with startActivity, so
     * nothing returns to this handler.
     */
    private final void onSelfPromoDialogResult(CBaseActivity selfPromoDialog, ActivityResult it) {
        CSelfPromoDialogActivity.ActionData actionData;

        if (it.getResultCode() == Activity.RESULT_OK) {

            Intent data = it.getData();
            if (data != null) {
                if (data.hasExtra("actionData")) {

                    actionData = (CSelfPromoDialogActivity.ActionData) data.getSerializableExtra("actionData");
                    if (actionData != null && actionData.actionCode == 1) {

                        if (actionData.options == null) {
                            throw new AssertionError(selfPromoDialog.classNameForLog + "::selfPromoDialogLauncher - actionData.options is null.");

                        } else {


                            CSelfpromo selfpromo = actionData.options.selfpromo;
                            if (selfpromo == null) {
                                throw new AssertionError(selfPromoDialog.classNameForLog + "::selfPromoDialogLauncher - actionData.options.selfpromo is null.");

                            } else {


                                CProfileActivity.Options profileActivityOptions = new CProfileActivity.Options(actionData.senderAccount, selfpromo, true, true);

                                Intent profileActivityIntent = new Intent(CApp.getInstance(), CProfileActivity.class);
                                profileActivityIntent.putExtra("options", profileActivityOptions);

                                selfPromoDialog.startActivity(profileActivityIntent);
                                CProfileActivity.overridePendingTransition(selfPromoDialog, true);

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the call screen's own result. Code 1 shows the unknown-error dialog, and code 2
     * shows a bottom toast saying the other user ended the call. Other codes and non-OK results
     * are ignored.
     */
    private final void onVideocallActivityResult(CBaseActivity videocallActivity, ActivityResult videocallActivityResult) {

        CVideocallActivity.ActionData actionData;

        if (videocallActivityResult.getResultCode() == Activity.RESULT_OK) {

            Intent data = videocallActivityResult.getData();
            if (data != null) {
                if (data.hasExtra("actionData")) {

                    actionData = (CVideocallActivity.ActionData) data.getSerializableExtra("actionData");
                    if (actionData != null) {

                        int actionCode = actionData.actionCode;

                        if (actionCode == 1) {

                            String errorTitle = videocallActivity.getString(R.string.error);

                            int errorColor = videocallActivity.getColor(R.color.errorColor);

                            String errorDesc = videocallActivity.getString(R.string.unknown_error_desc);

                            videocallActivity.showSimpleDialog(null, errorTitle, errorColor, errorDesc, videocallActivity.defaultActivityLauncher);

                        } else if (actionCode == 2) {

                            // Needs a non-null firstName in the action data for the same reason as
                            // the code-3 toast above.
                            Toast videoEndToast = Toasty.custom(videocallActivity, videocallActivity.getString(R.string.x_ended_videocall).replace("{NAME}", actionData.firstName), null, -872415232, -1, 0, false, true);

                            videoEndToast.setGravity(Gravity.BOTTOM, 0, (int) CUtil.getPxFromDp(videocallActivity, 80.0f));

                            videoEndToast.show();

                        }
                    }
                }
            }
        }
    }

    /**
     * Uses up the same four game fields as the accept handler but never reads the dialog result.
     * Any close of the reject dialog, including back, therefore calls callRejectGameApi, provided
     * both the request id and the game name were stored.
     */
    private final void onGameRejectDialogResult(CBaseActivity activity, ActivityResult dialogResult) {
        if (!CUtil.isActivityInvalid(activity)) {
            BigInteger gameMatchreqId = activity.gameMatchreqId;
            String gameName = activity.gameName;
            activity.gameMatchreqId = null;
            activity.gameName = null;
            activity.gameDetailUrl = null;
            activity.gameSenderName = null;
            if (gameMatchreqId != null && gameName != null) {
                activity.callRejectGameApi(gameMatchreqId, gameName);
            }
        }
    }

    /**
     * Runs the sign-out sequence whatever the result. It clears Glide's memory cache, drops the
     * pending push notification extras, stops the access token expiry check, deletes models
     * through CUtil.deleteAllTransModels, resets CData, and signs out of Firebase. Only after all
     * of that does it switch to the login screen, so the login screen starts with local state
     * already cleared.
     */
    private final void onLogoutResult(CBaseActivity activity, ActivityResult res) {
        Glide.get(activity).clearMemory();
        CApp.getInstance().setExtrasForDidTouchPushNotif(null);
        CWebApiClient.getInstance().stopCheckingAccessTokenExpTime();
        CUtil.deleteAllTransModels();
        CData.getInstance().reset(true);
        FirebaseAuth.getInstance().signOut();
        CUtil.switchToLoginActivity(activity);
    }

    /**
     * Only the "open_app_settings" item opens the OS settings page for this app. Cancelling, or
     * choosing any other item, does nothing.
     */
    private final void onOpenAppSettingsDialogResult(CBaseActivity activity, ActivityResult dialogResult) {
        if (dialogResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = dialogResult.getData();
            if (data != null && data.hasExtra("actionData")) {
                CSimpleDialogActivity.ActionData actionData = (CSimpleDialogActivity.ActionData) data.getSerializableExtra("actionData");
                if (actionData != null && actionData instanceof CSimpleDialogActivity.ActionData_ItemSelected) {
                    Object selectedItemId = ((CSimpleDialogActivity.ActionData_ItemSelected) actionData).itemId;
                    if (selectedItemId.equals("open_app_settings")) {
                        CUtil.openOsAppSettings(activity);
                    }
                }
            }
        }
    }

    /**
     * Offers an optional update. The "update" item opens this package's store page; if no app
     * handles the market URI, the exception is logged and the unknown-error dialog is shown. The
     * time and version are then saved whatever the user chose.
     */
    private final void onUpdateNeededDialogResult(CBaseActivity activity, ActivityResult dialogResult) {
        if (dialogResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = dialogResult.getData();
            if (data != null && data.hasExtra("actionData")) {
                CSimpleDialogActivity.ActionData actionData = (CSimpleDialogActivity.ActionData) data.getSerializableExtra("actionData");
                if (actionData != null && actionData instanceof CSimpleDialogActivity.ActionData_ItemSelected) {
                    Object selectedItemId = ((CSimpleDialogActivity.ActionData_ItemSelected) actionData).itemId;
                    if (selectedItemId.equals("update")) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            CUtil.logException(e);
                            activity.showSimpleDialog(null, activity.getString(R.string.error), activity.getColor(R.color.errorColor), activity.getString(R.string.unknown_error_desc), activity.defaultActivityLauncher);
                        }
                    }
                }
            }
        }
        // Written for every result, including cancel and the failed store launch. The time is
        // stored in epoch milliseconds next to CUtil.storeVersion, and apply saves the edit
        // asynchronously.
        CAppDefaults.getPreferences().edit()
                .putLong("lastEpochUpdateNeededDialogIsShown", System.currentTimeMillis())
                .putString("versionWhenUpdateNeededDialogIsShown", CUtil.storeVersion)
                .apply();
    }

    /**
     * Performs the same store launch and error fallback as the optional update handler, but
     * records nothing in preferences afterwards.
     */
    private final void onForceUpdateDialogResult(CBaseActivity activity, ActivityResult dialogResult) {
        if (dialogResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = dialogResult.getData();
            if (data != null && data.hasExtra("actionData")) {
                CBaseActivity.ActionData actionData = (CBaseActivity.ActionData) data.getSerializableExtra("actionData");
                if (actionData != null && actionData instanceof CSimpleDialogActivity.ActionData_ItemSelected) {
                    Object selectedItemId = ((CSimpleDialogActivity.ActionData_ItemSelected) actionData).itemId;
                    if (selectedItemId.equals("update")) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            CUtil.logException(e);
                            activity.showSimpleDialog(null, activity.getString(R.string.error), activity.getColor(R.color.errorColor), activity.getString(R.string.unknown_error_desc), activity.defaultActivityLauncher);
                        }
                    }
                }
            }
        }
    }

    /**
     * Ignores the result and always switches to the login activity.
     */
    private final void onLoginResult(CBaseActivity activity, ActivityResult res) {
        CUtil.switchToLoginActivity(activity);
    }

    /**
     * Only action code 1 from the chat screen is handled. It shows the same bottom "left the chat
     * room" toast as the video handlers, with {NAME} replaced by firstName.
     */
    private final void onChatActivityResult(CBaseActivity chatActivity, ActivityResult chatActivityResult) {
        CChatActivity.ActionData actionData;
        if (chatActivityResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = chatActivityResult.getData();
            if (data != null) {
                if (data.hasExtra("actionData")) {
                    actionData = (CChatActivity.ActionData) data.getSerializableExtra("actionData");
                    if (actionData != null && actionData.actionCode == 1) {
                        Toast rejectedToast = Toasty.custom(chatActivity, chatActivity.getString(R.string.x_left_chatroom).replace("{NAME}", actionData.firstName), null, -872415232, -1, 0, false, true);
                        rejectedToast.setGravity(Gravity.BOTTOM, 0, (int) CUtil.getPxFromDp(chatActivity, 80.0f));
                        rejectedToast.show();
                    }
                }
            }

        }
    }

    /**
     * Mirrors the request dialog handler for the response dialog, with the same six action codes
     * and outcomes. Here options.matchedAccount, options.videocallreqId and options.someoneAccount
     * are read directly, so options must be non-null for codes 2 and 6.
     */
    private final void onVideoResDialogResult(CBaseActivity videoResDialogActivity, ActivityResult videoResDialogResult) {
        CVideoResDialogActivity.ActionData videoResDialogActionData;
        if (videoResDialogResult.getResultCode() == Activity.RESULT_OK) {

            Intent videoReqDialogActivityResultData = videoResDialogResult.getData();
            if (videoReqDialogActivityResultData != null) {
                if (videoReqDialogActivityResultData.hasExtra("actionData")) {

                    videoResDialogActionData = (CVideoResDialogActivity.ActionData) videoReqDialogActivityResultData.getSerializableExtra("actionData");
                    if (videoResDialogActionData != null) {

                        int actionCode = videoResDialogActionData.actionCode;

                        if (actionCode == 1) {

                            String errorTitle = videoResDialogActivity.getString(R.string.error);

                            int errorColor = videoResDialogActivity.getColor(R.color.errorColor);

                            String errorDesc = videoResDialogActivity.getString(R.string.unknown_error_desc);

                            videoResDialogActivity.showSimpleDialog(null, errorTitle, errorColor, errorDesc, videoResDialogActivity.defaultActivityLauncher);

                        } else if (actionCode == 2) {

                            if (CVideocallActivity.getWebRtcContextForNewActivity() != null) {


                                // Both the matched account and the request id come from options
                                // here, not from a field of the action data.
                                CVideocallActivity.Options videocallActivityOptions = new CVideocallActivity.Options(videoResDialogActionData.options.matchedAccount, videoResDialogActionData.options.videocallreqId);

                                Intent videocallActivityIntent = new Intent(CApp.getInstance(), CVideocallActivity.class);
                                videocallActivityIntent.putExtra("options", videocallActivityOptions);

                                videoResDialogActivity.videocallActivityLauncher.launch(videocallActivityIntent);
                                CVideocallActivity.overridePendingTransition(videoResDialogActivity, true);
                            }
                        } else if (actionCode == 3) {

                            Toast rejectedToast = Toasty.custom(videoResDialogActivity, videoResDialogActivity.getString(R.string.x_left_chatroom).replace("{NAME}", videoResDialogActionData.firstName), null, -872415232, -1, 0, false, true);

                            rejectedToast.setGravity(Gravity.BOTTOM, 0, (int) CUtil.getPxFromDp(videoResDialogActivity, 80.0f));

                            rejectedToast.show();

                        } else if (actionCode == 4) {

                            String errorTitle = videoResDialogActivity.getString(R.string.videocall_canceled);

                            int errorColor = videoResDialogActivity.getColor(R.color.errorColor);

                            String errorDesc = videoResDialogActivity.getString(R.string.videocall_canceled_desc);

                            videoResDialogActivity.showSimpleDialog(null, errorTitle, errorColor, errorDesc, videoResDialogActivity.defaultActivityLauncher);

                        } else if (actionCode == 5) {

                            String errorTitle = videoResDialogActivity.getString(R.string.videocall_unavailable);

                            int errorColor = videoResDialogActivity.getColor(R.color.errorColor);

                            String errorDesc = videoResDialogActivity.getString(R.string.videocall_unavailable_desc);

                            videoResDialogActivity.showSimpleDialog(null, errorTitle, errorColor, errorDesc, videoResDialogActivity.defaultActivityLauncher);

                        } else if (actionCode == 6) {

                            // The profile opens with no self-promo and both flags false, started
                            // with startActivity so no result returns.
                            CProfileActivity.Options profileActivityOptions = new CProfileActivity.Options(videoResDialogActionData.options.someoneAccount, null, false, false);

                            Intent profileActivityIntent = new Intent(CApp.getInstance(), CProfileActivity.class);
                            profileActivityIntent.putExtra("options", profileActivityOptions);

                            videoResDialogActivity.startActivity(profileActivityIntent);
                            CProfileActivity.overridePendingTransition(videoResDialogActivity, true);

                        }
                    }
                }
            }
        }
    }
}
