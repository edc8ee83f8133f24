/*
 * Routes the results of the activities the chat screen launches for a result back into the chat
 * activity, with one handler instance per launcher chosen by an integer result type. Each branch
 * unpacks the returned Intent's serialized "actionData" (or, for the photo picker, a Uri) and
 * turns the user's choice into follow-up work on the owning chat activity: server calls for
 * unmatch, block and report, further dialogs or sheets, permission requests, image cropping,
 * message retries, clipboard copies and video call screens. Several flows take two round trips.
 * For example, the sheet's "block" item opens a dialog through the dialog launcher, and that
 * dialog's "done" result comes back through result type 0, which makes the API call. Upload state
 * moves between steps through static fields and the static upload context list on the chat
 * activity, so the order of these static writes and reads matters. Nearly all branches act only on
 * a RESULT_OK result.
 */
package com.belmerel.kdating.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CConstants;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CStore;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.model.CAccount;
import com.belmerel.kdating.model.CChatmsg;
import com.safedk.android.utils.Logger;
import com.yalantis.ucrop.UCrop;

import es.dmoral.toasty.Toasty;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements the raw ActivityResultCallback type, so the result arrives as Object and each branch
 * casts it to what its launcher's contract produces: ActivityResult for the activity-for-result
 * launchers and Uri for the visual media picker. If an instance is registered with a result type
 * that does not match its launcher's contract, the cast in that branch throws ClassCastException.
 */
public final class ChatActivityResultHandler implements ActivityResultCallback {
    /**
     * Picks the branch of onActivityResult that handles the result. Values 0 through 7 each have
     * their own case, and any other value goes to the default branch, which reads a profile screen
     * result.
     */
    public final int resultType;
    /**
     * Held as a strong reference for as long as the handler lives. Only the asynchronous callbacks
     * created inside the branches, such as API listeners and the delayed runnable, use weak
     * references to this activity.
     */
    public final CChatActivity chatActivity;

    public ChatActivityResultHandler(CChatActivity chatActivity, int resultType) {
        this.resultType = resultType;
        this.chatActivity = chatActivity;
    }

    /**
     * Each case expects a different result shape and declares its own locals, so no state is
     * shared between branches. Anything that must survive from one launch to its result is kept on
     * the chat activity or in its static fields.
     */
    @Override
    public final void onActivityResult(Object resultObject) {
        switch (resultType) {
            case 0: { // simpleDialogLauncher
                ActivityResult result = (ActivityResult) resultObject;
                CChatActivity this_ = chatActivity;
                CSimpleDialogActivity.ActionData_ItemSelected actionData_itemSelected = null;

                CSimpleDialogActivity.ActionData actionData = null;
                String dialogId = null;
                // Only an OK result that carries an "actionData" extra is acted on. A cancelled or
                // empty result leaves dialogId null, so the focus and translation follow-ups after
                // this block are skipped as well.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null && intent.hasExtra("actionData")) {
                        actionData = (CSimpleDialogActivity.ActionData) intent.getSerializableExtra("actionData");
                        if (actionData != null) {
                            // dialogId comes from the options the dialog was opened with. This
                            // lets the same "done" item id mean block or report, depending on
                            // which dialog returned it.
                            dialogId = actionData.options.dialogId;
                            // BUTTON ITEM SELECTED ACTION
                            if (actionData instanceof CSimpleDialogActivity.ActionData_ItemSelected) {
                                actionData_itemSelected = (CSimpleDialogActivity.ActionData_ItemSelected) actionData;
                                String itemSelectedId = (String) actionData_itemSelected.itemId;
                                String inputText = actionData_itemSelected.inputText;
                                // The "unmatch" id is matched without checking dialogId, because
                                // the unmatch confirmation dialog built in the sheet branch sets
                                // no dialogId. Its confirm button is the only one that returns
                                // this id.
                                if (itemSelectedId.equals("unmatch")) {
                                    // The listener runs when the network call finishes, which can
                                    // be after the chat screen is gone. Keeping only a weak
                                    // reference lets the activity be collected, and in that case
                                    // the success handler returns without doing anything.
                                    WeakReference<CChatActivity> weakActivity = new WeakReference<>(this_);
                                    CApiModel.CancelMatchreqParam cancelMatchreqParam = new CApiModel.CancelMatchreqParam();
                                    cancelMatchreqParam.matchreqId = this_.options.matchedAccount.matchreqId;
                                    // On success the chat screen closes with the backward
                                    // transition. onWebApiError has an empty body, so when the
                                    // request fails the screen stays open and this handler takes
                                    // no further step.
                                    CWebApiClient.getInstance().callApi("cancelMatchreq", cancelMatchreqParam, CApiModel.CancelMatchreqOk.class, new CWebApiClient.WebApiListener() {
                                        @Override
                                        public void onWebApiSuccess(Object okObject) {
                                            CChatActivity chatActivity = weakActivity.get();
                                            if (chatActivity == null) {
                                                return;
                                            }
                                            chatActivity.finish();
                                            CChatActivity.overridePendingTransition(chatActivity, false);
                                        }

                                        @Override
                                        public void onWebApiError() {
                                        }
                                    }, true, true, 0, this_, this_.simpleDialogLauncher);
                                }
                                else if (CUtil.equals(dialogId, "blockDialog") && itemSelectedId.equals("done")) {
                                    WeakReference<CChatActivity> weakActivity = new WeakReference<>(this_);
                                    CApiModel.BlockParam blockParam = new CApiModel.BlockParam();
                                    // Block and report send someoneAccountId from the matched
                                    // account, while unmatch sends its matchreqId instead.
                                    blockParam.someoneAccountId = this_.options.matchedAccount.someoneAccountId;
                                    CWebApiClient.getInstance().callApi("block", blockParam, CApiModel.BlockOk.class, new CWebApiClient.WebApiListener() {
                                        @Override
                                        public void onWebApiSuccess(Object okObject) {
                                            CChatActivity chatActivity = weakActivity.get();
                                            if (chatActivity == null) {
                                                return;
                                            }
                                            chatActivity.finish();
                                            CChatActivity.overridePendingTransition(chatActivity, false);
                                        }

                                        @Override
                                        public void onWebApiError() {
                                        }
                                    }, true, true, 0, this_, this_.simpleDialogLauncher);
                                }
                                else if (CUtil.equals(dialogId, "reportDialog") && itemSelectedId.equals("done") && inputText != null) {
                                    WeakReference<CChatActivity> weakActivity = new WeakReference<>(this_);
                                    CApiModel.ReportParam reportParam = new CApiModel.ReportParam();
                                    reportParam.someoneAccountId = this_.options.matchedAccount.someoneAccountId;
                                    reportParam.reason = inputText;
                                    CWebApiClient.getInstance().callApi("report", reportParam, CApiModel.ReportOk.class, new CWebApiClient.WebApiListener() {
                                        @Override
                                        public void onWebApiSuccess(Object okObject) {
                                            CChatActivity chatActivity = weakActivity.get();
                                            if (chatActivity == null) {
                                                return;
                                            }
                                            chatActivity.finish();
                                            CChatActivity.overridePendingTransition(chatActivity, false);
                                        }

                                        @Override
                                        public void onWebApiError() {
                                        }
                                    }, true, true, 0, this_, this_.simpleDialogLauncher);
                                }
                                else if (itemSelectedId.equals("gold_features")) {
                                    // hide keyboard
                                    CUtil.hideSoftKeyboard(this_);
                                    // show premium purchase activity
                                    if (CGoldActivity.canShow(this_)) {
                                        // The gold screen opens only when CGoldActivity.canShow
                                        // allows it, and the keyboard has already been hidden
                                        // either way. The start goes through safedkStartActivity
                                        // like every other plain activity start in this class.
                                        safedkStartActivity(this_, new Intent(CApp.getInstance(), CGoldActivity.class));
                                        CGoldActivity.overridePendingTransition(this_, true);
                                    }
                                }
                                else if (itemSelectedId.equals("purchase_chat_keys")) {
                                    // hide keyboard
                                    CUtil.hideSoftKeyboard(this_);
                                    // purchase chat key(s)
                                    CStore.getInstance().purchase(this_, "com.belmerel.kdating.chatkeyscale1", new CChatActivity$3());
                                }
                            }
                        }
                    }
                }

                // actions deferred until the dialog returned run in CChatActivity.onResume

                if (CUtil.equals(dialogId, "advancedTransDialog")) {
                    // nothing to do for this dialog
                }
                else if (CUtil.equals(dialogId, "sendingPhotoDialog")) {
                    // This follow-up runs after the item-specific actions and depends only on
                    // which dialog returned. The sending-photo dialog therefore restores focus
                    // whatever button was pressed. The flag is reset before refocusing, so a later
                    // dialog return does not refocus again.
                    if (this_.hadInputFocus) {
                        this_.hadInputFocus = false;
                        this_.binding.inputET.requestFocus();
                    }
                }
                else if (CUtil.equals(dialogId, "autotransInsufficientDialog")) {
                    // Uses its own flag, hadInputFocusForDialog, which is separate from
                    // hadInputFocus, and consumes it the same way.
                    if (this_.hadInputFocusForDialog) {
                        this_.hadInputFocusForDialog = false;
                        this_.binding.inputET.requestFocus();
                    }
                    // Returning OK from the "autotransInsufficientDialog" always calls
                    // deactivateAutotransl, whether or not focus was restored.
                    this_.deactivateAutotransl();
                }
                break;
            }

            case 1: { // simpleSheetLauncher
                ActivityResult result = (ActivityResult) resultObject;
                CChatActivity this_ = chatActivity;
                CSimpleSheetActivity.ActionData_ItemSelected actionData_itemSelected = null;

                // The upload context list is static and shared with the rest of the chat activity.
                // The photo items below add a new context before any permission check, so every
                // early exit on those paths must remove that context again.
                ArrayList<CChatActivity.UploadingContext> uploadingContexts = CChatActivity.uploadingContexts;
                CChatActivity.UploadingContext uploadingContext;
                // Dialogs opened from this sheet are launched through the dialog launcher, so
                // their button choices come back as result type 0.
                ActivityResultLauncher<Intent> simpleDialogLauncher = this_.simpleDialogLauncher;

                CSimpleSheetActivity.ActionData actionData = null;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null && intent.hasExtra("actionData")) {
                        actionData = (CSimpleSheetActivity.ActionData) intent.getSerializableExtra("actionData");
                        if (actionData != null) {
                            // BUTTON ITEM SELECTED ACTION
                            if (actionData instanceof CSimpleSheetActivity.ActionData_ItemSelected) {
                                actionData_itemSelected = (CSimpleSheetActivity.ActionData_ItemSelected) actionData;
                                String itemSelectedId = (String) actionData_itemSelected.itemId;
                                // Item ids are compared one at a time. A null id or an
                                // unrecognized one leaves the sheet result without effect.
                                if (itemSelectedId != null) {
                                    // SHARE YOUR MESSENGER ID
                                    if (itemSelectedId.equals("share_your_messenger_id")) {
                                        // When the account has no messenger ids, a new sheet is
                                        // shown that offers only "add_your_messenger_id". With ids
                                        // present, a sheet listing the messengers is opened
                                        // instead. With no account loaded, nothing happens.
                                        CAccount account = CData.getInstance().getMyAccount();
                                        if (account != null) {
                                            // we have some messenger ids?
                                            if (CUtil.getNumItems(account.apiModel.messengerList) == 0) {
                                                // no messenger ids, suggest the add option
                                                ArrayList<CSimpleSheetActivity.ButtonItem> buttonItemList = new ArrayList<CSimpleSheetActivity.ButtonItem>();
                                                // The lone button's id "add_your_messenger_id" is
                                                // handled further down in this same case, which
                                                // opens the messengers screen.
                                                CSimpleSheetActivity.ButtonItem addButtonItem = new CSimpleSheetActivity.ButtonItem();
                                                addButtonItem.itemId = "add_your_messenger_id";
                                                addButtonItem.title = this_.getString(AppResources.string.add_your_messenger_id);
                                                addButtonItem.titleColor = this_.getColor(android.R.color.white);
                                                addButtonItem.backgroundResId = AppResources.drawable.textview_button_background_accent1;
                                                buttonItemList.add(addButtonItem);
                                                // show sheet
                                                CSimpleSheetActivity.Options simpleSheetOptions = new CSimpleSheetActivity.Options();
                                                simpleSheetOptions.sheetTitle = this_.getString(AppResources.string.share_your_messenger_id);
                                                simpleSheetOptions.sheetDesc = this_.getString(AppResources.string.share_your_messenger_id_desc);
                                                simpleSheetOptions.buttonItemList = buttonItemList;
                                                Intent _intent = new Intent(CApp.getInstance(), CSimpleSheetActivity.class);
                                                _intent.putExtra("options", simpleSheetOptions);
                                                // Launched through simpleSheetLauncher, so the
                                                // follow-up sheet's selection re-enters this case.
                                                this_.simpleSheetLauncher.launch(_intent);
                                                CSimpleSheetActivity.overridePendingTransition(this_, true);
                                            }
                                            // we have some messenger ids
                                            else {
                                                // messenger name sheet NOT already shown?
                                                if (!CApp.getInstance().isActivityLive(CMessengerNameSheetActivity.class)) {
                                                    // prepare messenger code list
                                                    ArrayList<Integer> messengerCodeList = new ArrayList<Integer>();
                                                    // Only the messenger codes are passed to the sheet.
                                                    // The addresses stay on the account and are looked
                                                    // up again by code when a choice returns in result
                                                    // type 2.
                                                    for (CApiModel.AccountMessenger accountMessenger : account.apiModel.messengerList) {
                                                        messengerCodeList.add(accountMessenger.messengerCode);
                                                    }
                                                    // show sheet
                                                    CMessengerNameSheetActivity.Options messengerlNameSheetOptions = new CMessengerNameSheetActivity.Options(this_.getString(AppResources.string.share_your_messenger_id), messengerCodeList);
                                                    Intent _intent = new Intent(CApp.getInstance(), CMessengerNameSheetActivity.class);
                                                    _intent.putExtra("options", messengerlNameSheetOptions);
                                                    // The messenger name sheet is launched through
                                                    // keyPurchaseLauncher, so its selection is handled
                                                    // by whatever callback that launcher was registered
                                                    // with. The isActivityLive check above keeps a
                                                    // second copy from being stacked on one that is
                                                    // already open.
                                                    this_.keyPurchaseLauncher.launch(_intent);
                                                    CMessengerNameSheetActivity.overridePendingTransition(this_, true);
                                                }
                                            }
                                        }
                                    }
                                    // SHARE YOUR LOCAL TIME
                                    else if (itemSelectedId.equals("share_your_local_time")) {
                                        // The US locale fixes the digits and layout of "h:mm a
                                        // (yyyy/MM/dd)": the hour has no leading zero, the minutes
                                        // always have two digits, then the marker, then the date
                                        // in parentheses in year/month/day order. Overriding
                                        // getAmPmStrings swaps only the marker for the app's
                                        // localized time_am and time_pm strings. For example, five
                                        // past three in the afternoon starts with "3:05 " followed
                                        // by the time_pm text.
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("h:mm a (yyyy/MM/dd)", Locale.US);
                                        dateFormat.setDateFormatSymbols(new DateFormatSymbols() {
                                            @Override
                                            public String[] getAmPmStrings() {
                                                String[] strings = { CApp.getInstance().getString(AppResources.string.time_am), CApp.getInstance().getString(AppResources.string.time_pm) };
                                                return strings;
                                            }
                                        });
                                        String currentDateTime = dateFormat.format(new Date());
                                        // The formatted time fills every "{TIME}" placeholder in
                                        // the localized sentence. The bare time string is also
                                        // passed to sendText as its own argument, together with
                                        // true.
                                        String chatmsg = this_.getString(AppResources.string.my_local_time_is_x).replace("{TIME}", currentDateTime);
                                        this_.sendText(chatmsg, currentDateTime, true);
                                    }
                                    // ADD YOUR MESSENGER ID
                                    else if (itemSelectedId.equals("add_your_messenger_id")) {
                                        // The keyboard is hidden and the messengers screen opened
                                        // only when that screen is not already live. Otherwise the
                                        // selection does nothing.
                                        if (!CApp.getInstance().isActivityLive(CMessengersActivity.class)) {
                                            CUtil.hideSoftKeyboard(this_);
                                            safedkStartActivity(this_, new Intent(CApp.getInstance(), CMessengersActivity.class));
                                            CMessengersActivity.overridePendingTransition(this_, true);
                                        }
                                    }
                                    // SEND PHOTO
                                    else if (itemSelectedId.equals("send_photo_from_gallery")) {
                                        // With no sign-in data nothing happens. An empty
                                        // effectivePremiumProductId shows the sending-photo dialog
                                        // instead of picking, and no upload context is created on
                                        // that path.
                                        CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
                                        if (signinOk != null) {
                                            // check if we have premium iap
                                            if (CUtil.isEmptyStr(signinOk.effectivePremiumProductId, false)) {
                                                this_.showSendingPhotoDialog();
                                            }
                                            else {
                                                // launch intent to pick from album
                                                uploadingContext = new CChatActivity.UploadingContext();
                                                // The static counter is incremented before its value
                                                // is read. With the counter at 7, this context gets
                                                // id 8 and the counter is left at 8, so the next
                                                // context gets 9.
                                                uploadingContext.uploadingContextId = ++CChatActivity.UploadingContext.nextUploadingContextId;
                                                // The context joins the shared list now, before
                                                // permissions are known, so a later retry can find
                                                // it by id with findUploadingContextById.
                                                uploadingContexts.add(uploadingContext);
                                                // check permissions
                                                if (!CUtil.hasPermissions(CConstants.albumPermissions)) {
                                                    // if a rationale should be shown, tell the user that the permission is needed instead of asking
                                                    for (String permission : CConstants.albumPermissions) {
                                                        // If any album permission needs a rationale, the
                                                        // context is removed from the list and a
                                                        // permission-needed dialog is shown instead of a
                                                        // request. The return leaves onActivityResult
                                                        // entirely.
                                                        if (ActivityCompat.shouldShowRequestPermissionRationale(this_, permission)) {
                                                            CChatActivity.removeUploadingContext(uploadingContext);
                                                            this_.showPermissionNeededDialog(this_.getString(AppResources.string.permission_needed_for_album));
                                                            return;
                                                        }
                                                    }
                                                    // we can ask for permission, do it!
                                                    uploadingContext.uploadingStatus = 20;
                                                    // When permissions can be requested, the context
                                                    // stays in the list with status 20 and is parked in
                                                    // the static pendingPermissionUploadContext. The
                                                    // platform delivers the permission answer to the
                                                    // activity's permission callback, not to this
                                                    // handler, so the picker is not launched here.
                                                    CChatActivity.pendingPermissionUploadContext = uploadingContext;
                                                    // execute request
                                                    ActivityCompat.requestPermissions(this_, CConstants.albumPermissions, CMiscTypes.PermissionRequestCode.albumPermissions);
                                                    return;
                                                }
                                                // PERMISSION IS GRANTED, PICK MEDIA FROM ALBUM
                                                CChatActivity.pickedUploadContext = uploadingContext;
                                                // Before launching, pickedUploadContext is set so
                                                // that result type 3 can tie the picked image to
                                                // this context. ImageOnly limits the system photo
                                                // picker to images, and its Uri result arrives in
                                                // case 3.
                                                PickVisualMediaRequest requestPick = new PickVisualMediaRequest.Builder()
                                                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                                                        .build();
                                                this_.pickMediaLauncher.launch(requestPick);

                                            }
                                        }
                                    }
                                    // SEND PHOTO
                                    else if (itemSelectedId.equals("send_photo_from_camera")) {
                                        // Follows the gallery flow step for step with camera
                                        // permissions and messages. Once permission is granted,
                                        // launchCameraCapture receives the context directly
                                        // instead of through a static field.
                                        CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
                                        if (signinOk != null) {
                                            // check if we have premium iap
                                            if (CUtil.isEmptyStr(signinOk.effectivePremiumProductId, false)) {
                                                this_.showSendingPhotoDialog();
                                            }
                                            else {
                                                // launch intent to pick from camera
                                                uploadingContext = new CChatActivity.UploadingContext();
                                                uploadingContext.uploadingContextId = ++CChatActivity.UploadingContext.nextUploadingContextId;
                                                uploadingContexts.add(uploadingContext);
                                                // check permissions
                                                if (!CUtil.hasPermissions(CConstants.cameraPermissions)) {
                                                    // if a rationale should be shown, tell the user that the permission is needed instead of asking
                                                    for (String permission : CConstants.cameraPermissions) {
                                                        if (ActivityCompat.shouldShowRequestPermissionRationale(this_, permission)) {
                                                            CChatActivity.removeUploadingContext(uploadingContext);
                                                            this_.showPermissionNeededDialog(this_.getString(AppResources.string.permission_needed_for_camera));
                                                            return;
                                                        }
                                                    }
                                                    // we can ask for permission, do it!
                                                    uploadingContext.uploadingStatus = 20;
                                                    CChatActivity.pendingPermissionUploadContext = uploadingContext;
                                                    // execute request
                                                    ActivityCompat.requestPermissions(this_, CConstants.cameraPermissions, CMiscTypes.PermissionRequestCode.cameraPermissions);
                                                    return;
                                                }
                                                // PERMISSION IS GRANTED, PICK MEDIA FROM CAMERA
                                                this_.launchCameraCapture(uploadingContext);

                                            }
                                        }
                                    }
                                    // SEND VIDEOCALL REQUEST
                                    else if (itemSelectedId.equals("videocall_request")) {
                                        // Both analytics events are logged with null parameters
                                        // before any check, so they are recorded even when
                                        // permissions stop the flow.
                                        CUtil.firebaseLog("CChatActivity_videocallRequest", null);
                                        CUtil.firebaseLog("CChatActivity_onClickTopBarVideoVG", null);
                                        // hide keyboard
                                        CUtil.hideSoftKeyboard(this_);
                                        // check permissions
                                        if (!CUtil.hasPermissions(CConstants.videocallPermissions)) {
                                            // if a rationale should be shown, tell the user that the permission is needed instead of asking
                                            for (String permission : CConstants.videocallPermissions) {
                                                // A needed rationale shows the permission-needed
                                                // dialog and returns. No upload context is involved
                                                // in the video call path, so there is nothing to
                                                // clean up.
                                                if (ActivityCompat.shouldShowRequestPermissionRationale(this_, permission)) {
                                                    this_.showPermissionNeededDialog(this_.getString(AppResources.string.permission_needed_for_videocall));
                                                    return;
                                                }
                                            }
                                            // Before the request, the accounts are stored on the
                                            // CData singleton and
                                            // activityActionAfterVideocallPermissionsGranted is
                                            // set to 0. This is needed because the answer to
                                            // requestPermissions reaches the activity's permission
                                            // callback, not this handler.
                                            CData data = CData.getInstance();
                                            data.activityActionAfterVideocallPermissionsGranted = 0;
                                            data.showVideocallReqDialogActivity_matchedAccount = this_.options.matchedAccount;
                                            data.showVideocallReqDialogActivity_someoneAccount = this_.options.someoneAccount;

                                            // we can ask for permission, do it!
                                            ActivityCompat.requestPermissions(this_, CConstants.videocallPermissions, CMiscTypes.PermissionRequestCode.videocallPermissions);
                                            return;
                                        }
                                        // With the permissions already granted, the video request
                                        // dialog opens through videoReqDialogLauncher, so its
                                        // outcome comes back as result type 6.
                                        CVideoReqDialogActivity.showAfterLoading(this_, this_.videoReqDialogLauncher, this_.options.matchedAccount, this_.options.someoneAccount);
                                    }
                                    // BLOCK
                                    else if (itemSelectedId.equals("block")) {
                                        // The matched account's first name fills every "{NAME}"
                                        // occurrence in both the title and the description,
                                        // because String.replace replaces every match.
                                        String title = this_.options.matchedAccount.firstName;
                                        String dialogTitle = this_.getString(AppResources.string.block_x).replace("{NAME}", title);
                                        String dialogDesc = this_.getString(AppResources.string.block_desc).replace("{NAME}", title);
                                        ArrayList<CSimpleDialogActivity.ButtonItem> buttonItemList = new ArrayList<CSimpleDialogActivity.ButtonItem>();
                                        CSimpleDialogActivity.ButtonItem doneButtonItem = new CSimpleDialogActivity.ButtonItem();
                                        doneButtonItem.itemId = "done";
                                        doneButtonItem.title = this_.getString(AppResources.string.done);
                                        doneButtonItem.titleColor = this_.getColor(AppResources.color.errorColor);
                                        // Both buttons close the dialog on touch. "done" returns
                                        // with dialogId "blockDialog", which case 0 turns into the
                                        // block API call.
                                        doneButtonItem.autoDismissOnTouch = true;
                                        buttonItemList.add(doneButtonItem);
                                        CSimpleDialogActivity.ButtonItem cancelButtonItem = new CSimpleDialogActivity.ButtonItem();
                                        cancelButtonItem.itemId = "cancel";
                                        cancelButtonItem.title = this_.getString(AppResources.string.cancel);
                                        cancelButtonItem.titleColor = this_.getColor(AppResources.color.neutral4Color);
                                        cancelButtonItem.titleFontSize = 13.0F;
                                        cancelButtonItem.autoDismissOnTouch = true;
                                        buttonItemList.add(cancelButtonItem);

                                        CSimpleDialogActivity.Options simpleDialogOptions = new CSimpleDialogActivity.Options();
                                        simpleDialogOptions.dialogId = "blockDialog";
                                        simpleDialogOptions.dialogTitle = dialogTitle;
                                        simpleDialogOptions.dialogTitleColor = this_.getColor(AppResources.color.errorColor);
                                        simpleDialogOptions.dialogDesc = dialogDesc;
                                        simpleDialogOptions.buttonItemList = buttonItemList;
                                        // The block dialog can be dismissed by tapping the
                                        // background. The report and unmatch dialogs set this to
                                        // false.
                                        simpleDialogOptions.autoDismissOnTouchBgr = true;
                                        Intent _intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
                                        _intent.putExtra("options", simpleDialogOptions);
                                        simpleDialogLauncher.launch(_intent);
                                        CSimpleDialogActivity.overridePendingTransition(this_, true);
                                    }
                                    // REPORT
                                    else if (itemSelectedId.equals("report")) {
                                        // ignoresKeyboardNotifications is set before the keyboard
                                        // is hidden, and only on the report path, which opens a
                                        // dialog with text input.
                                        this_.ignoresKeyboardNotifications = true;
                                        // hide keyboard
                                        CUtil.hideSoftKeyboard(this_);
                                        String dialogTitle = this_.getString(AppResources.string.report_x).replace("{NAME}", this_.options.matchedAccount.firstName);
                                        ArrayList<CSimpleDialogActivity.ButtonItem> buttonItemList = new ArrayList<CSimpleDialogActivity.ButtonItem>();
                                        CSimpleDialogActivity.ButtonItem doneButtonItem = new CSimpleDialogActivity.ButtonItem();
                                        doneButtonItem.itemId = "done";
                                        doneButtonItem.title = this_.getString(AppResources.string.done);
                                        doneButtonItem.titleColor = this_.getColor(AppResources.color.errorColor);
                                        doneButtonItem.autoDismissOnTouch = true;
                                        buttonItemList.add(doneButtonItem);
                                        CSimpleDialogActivity.ButtonItem cancelButtonItem = new CSimpleDialogActivity.ButtonItem();
                                        cancelButtonItem.itemId = "cancel";
                                        cancelButtonItem.title = this_.getString(AppResources.string.cancel);
                                        cancelButtonItem.titleColor = this_.getColor(AppResources.color.neutral4Color);
                                        cancelButtonItem.titleFontSize = 13.0F;
                                        cancelButtonItem.autoDismissOnTouch = true;
                                        buttonItemList.add(cancelButtonItem);

                                        CSimpleDialogActivity.Options simpleDialogOptions = new CSimpleDialogActivity.Options();
                                        simpleDialogOptions.dialogId = "reportDialog";
                                        simpleDialogOptions.dialogTitle = dialogTitle;
                                        simpleDialogOptions.dialogTitleColor = this_.getColor(AppResources.color.errorColor);
                                        simpleDialogOptions.dialogDesc = this_.getString(AppResources.string.report_desc);
                                        simpleDialogOptions.inputPlaceholder = this_.getString(AppResources.string.report_reason);
                                        // These limits bound the reason the report dialog accepts.
                                        // Case 0 forwards the resulting inputText as
                                        // reportParam.reason.
                                        simpleDialogOptions.inputMinLen = 4;
                                        simpleDialogOptions.inputMaxLen = 100;
                                        simpleDialogOptions.buttonItemList = buttonItemList;
                                        // Unlike the block dialog, tapping outside does not close
                                        // this one.
                                        simpleDialogOptions.autoDismissOnTouchBgr = false;
                                        Intent _intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
                                        _intent.putExtra("options", simpleDialogOptions);
                                        simpleDialogLauncher.launch(_intent);
                                        CSimpleDialogActivity.overridePendingTransition(this_, true);
                                    }
                                    // UNMATCH
                                    else if (itemSelectedId.equals("unmatch")) {
                                        // hide keyboard
                                        CUtil.hideSoftKeyboard(this_);
                                        // The unmatch dialog has no title and no dialogId. Its
                                        // confirm button id "unmatch" is what case 0 matches,
                                        // whatever dialog sent it.
                                        String dialogDesc = this_.getString(AppResources.string.unmatch_desc).replace("{NAME}", this_.options.matchedAccount.firstName);
                                        ArrayList<CSimpleDialogActivity.ButtonItem> buttonItemList = new ArrayList<CSimpleDialogActivity.ButtonItem>();
                                        CSimpleDialogActivity.ButtonItem unmatchidButtonItem = new CSimpleDialogActivity.ButtonItem();
                                        unmatchidButtonItem.itemId = "unmatch";
                                        unmatchidButtonItem.title = this_.getString(AppResources.string.unmatch_confirm);
                                        unmatchidButtonItem.titleColor = this_.getColor(AppResources.color.errorColor);
                                        unmatchidButtonItem.autoDismissOnTouch = true;
                                        buttonItemList.add(unmatchidButtonItem);
                                        CSimpleDialogActivity.ButtonItem cancelButtonItem = new CSimpleDialogActivity.ButtonItem();
                                        cancelButtonItem.itemId = "cancel";
                                        cancelButtonItem.title = this_.getString(AppResources.string.cancel);
                                        cancelButtonItem.titleColor = this_.getColor(AppResources.color.neutral4Color);
                                        cancelButtonItem.titleFontSize = 13.0F;
                                        cancelButtonItem.autoDismissOnTouch = true;
                                        buttonItemList.add(cancelButtonItem);

                                        CSimpleDialogActivity.Options simpleDialogOptions = new CSimpleDialogActivity.Options();
                                        simpleDialogOptions.dialogDesc = dialogDesc;
                                        simpleDialogOptions.buttonItemList = buttonItemList;
                                        simpleDialogOptions.autoDismissOnTouchBgr = false;
                                        Intent _intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
                                        _intent.putExtra("options", simpleDialogOptions);
                                        simpleDialogLauncher.launch(_intent);
                                        CSimpleDialogActivity.overridePendingTransition(this_, true);
                                    }
                                    // RETRY
                                    else if (itemSelectedId.equals("retry")) {
                                        // errorChatmsg is the failed message this sheet was opened
                                        // for. When it is null, the retry selection does nothing.
                                        CChatmsg retryChatmsg = this_.errorChatmsg;
                                        if (retryChatmsg != null) {
                                            // clear hasFailedToSend indicator
                                            retryChatmsg.hasFailedToSend = null;
                                            // refresh list
                                            this_.binding.itemsRV.getAdapter().notifyDataSetChanged();

                                            // Before this check, hasFailedToSend is set to null
                                            // and the whole list is redrawn, so the failure marker
                                            // disappears before the resend starts. Messages tied
                                            // to an upload restart the upload, and messages
                                            // without one are passed straight to
                                            // sendChatmsgToServer.
                                            if (retryChatmsg.uploadingContextId != null) {
                                                // restart the upload from a fresh temp s3 file
                                                uploadingContext = CChatActivity.findUploadingContextById(retryChatmsg.uploadingContextId);
                                                // When no context with the stored id is still in the
                                                // list, no upload or resend is started on this path,
                                                // though the failure marker has already been
                                                // cleared.
                                                if (uploadingContext != null) {
                                                    // All three temp S3 fields and the capture Uri are
                                                    // reset, so requestTempS3FileNames starts from empty
                                                    // state and fetches fresh names instead of reusing
                                                    // the failed ones.
                                                    uploadingContext.tempS3AwsRegionName = null;
                                                    uploadingContext.tempS3FileId = null;
                                                    uploadingContext.tempS3FileName = null;
                                                    uploadingContext.tempFileUriForImageCapture = null;
                                                    // request s3 file name
                                                    CChatActivity.requestTempS3FileNames(this_, uploadingContext);
                                                }
                                            }
                                            else {
                                                // no file to upload, just resend the message
                                                this_.sendChatmsgToServer(retryChatmsg);
                                            }

                                            // Cleared after either path, so choosing retry again
                                            // without a new failure does nothing.
                                            this_.errorChatmsg = null;
                                        }
                                    }
                                    // GOLD FEATURES PURCHASE
                                    else if (itemSelectedId.equals("gold_features")) {
                                        // Unlike the same item in the dialog branch, the keyboard
                                        // is not hidden here before the gold screen opens.
                                        if (CGoldActivity.canShow(this_)) {
                                            safedkStartActivity(this_, new Intent(CApp.getInstance(), CGoldActivity.class));
                                            CGoldActivity.overridePendingTransition(this_, true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }

            case 2: { // messenger name sheet
                ActivityResult result = (ActivityResult) resultObject;
                CChatActivity this_ = chatActivity;
                CMessengerNameSheetActivity.ActionData_ItemSelected actionData_itemSelected = null;
                CMessengerNameSheetActivity.ActionData actionData = null;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null && intent.hasExtra("actionData")) {
                        actionData = (CMessengerNameSheetActivity.ActionData) intent.getSerializableExtra("actionData");
                        if (actionData != null) {
                            // ITEM SELECTED ACTION
                            if (actionData instanceof CMessengerNameSheetActivity.ActionData_ItemSelected) {
                                actionData_itemSelected = (CMessengerNameSheetActivity.ActionData_ItemSelected) actionData;
                                // Copied into a local so the delayed runnable can capture it after
                                // the result object is gone.
                                int messengerCode = actionData_itemSelected.messengerCode;
                                // the sheet is still being dismissed, so handle the selection a bit later
                                final WeakReference<CChatActivity> weakActivity = new WeakReference<>(this_);
                                // Posted on CUtil.handler to run 300 ms later, while the sheet
                                // finishes dismissing. The weak reference means the copy is
                                // skipped if the activity has been destroyed by then.
                                CUtil.handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        CChatActivity chatActivity = weakActivity.get();
                                        if (chatActivity == null) return;
                                        CData data = CData.getInstance();
                                        CAccount account = data.getMyAccount();
                                        if (account != null) {
                                            String chatmsg;
                                            // build chatmsg
                                            String messengerAddress = CUtil.getAccountMessengerAddress(chatActivity, messengerCode, account.apiModel.messengerList);
                                            if (messengerAddress != null) {
                                                chatmsg = "(";
                                                chatmsg += CUtil.getCMessengerTypeFromCode(messengerCode).name;
                                                chatmsg += ")\n";
                                                chatmsg += messengerAddress;
                                            }
                                            else {
                                                chatmsg = CUtil.getCMessengerTypeFromCode(messengerCode).name + ": ?";
                                            }
                                            // push data to clipboard
                                            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) chatActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                                            // Becomes the primary clip under the label
                                            // "messengerId", replacing whatever was on the
                                            // clipboard. A short toast then names the messenger.
                                            android.content.ClipData clipData = android.content.ClipData.newPlainText("messengerId", chatmsg);
                                            clipboardManager.setPrimaryClip(clipData);
                                            // shorttoast
                                            String toastMessage = chatActivity.getString(AppResources.string.messenger_id_name_is_saved_on_clipboard).replace("{MESSENGER_NAME}", CUtil.getCMessengerTypeFromCode(messengerCode).name);
                                            CUtil.showShortoast(chatActivity, toastMessage);
                                        }
                                    }
                                }, 300L);
                            }
                        }
                    }
                }
                break;
            }

            case 3: { // pickMediaLauncher
                // The visual media picker returns a content Uri, or null when the user backs out
                // without choosing.
                Uri resultUri = (Uri) resultObject;
                CChatActivity this_ = chatActivity;
                ActivityResultLauncher<Intent> defaultActivityLauncher = this_.defaultActivityLauncher;

                // The static field is read and cleared at once, so the same context cannot be
                // picked up by a later picker result. When no context was parked, the picked Uri
                // is ignored.
                CChatActivity.UploadingContext uploadingContext = CChatActivity.pickedUploadContext;
                CChatActivity.pickedUploadContext = null;
                if (uploadingContext != null) {
                    if (resultUri == null) {
                        // nothing was picked, drop the upload
                        CChatActivity.removeUploadingContext(uploadingContext);
                    }
                    else {
                        // first create temp file to receive the cropped image
                        File toDir = new File(this_.getCacheDir(), "temp_image_dir");
                        // The crop target lives in the temp_image_dir subdirectory of the app
                        // cache.
                        if (!toDir.exists()) toDir.mkdirs();
                        // The file name is fixed, so each pick deletes and recreates the same
                        // image_crop.jpg. Only one crop output can be in progress at a time.
                        File toFile = new File(toDir, "image_crop.jpg");
                        if (toFile.exists()) toFile.delete();
                        try {
                            toFile.createNewFile();
                        } catch (IOException e) {
                            // should not happen
                            CUtil.logException(e);
                            CChatActivity.removeUploadingContext(uploadingContext);
                            this_.showSimpleDialog(null, this_.getString(AppResources.string.error), this_.getColor(AppResources.color.errorColor), this_.getString(AppResources.string.unknown_error_desc), this_.simpleDialogLauncher);
                            return;
                        }

                        // The authority is the package name plus ".fileprovider".
                        // FileProvider.getUriForFile throws IllegalArgumentException when no
                        // provider with that authority covers the file.
                        Uri toUri = FileProvider.getUriForFile(this_, this_.getPackageName() + ".fileprovider", toFile);
                        // Both failure paths remove the context before showing an error dialog, so
                        // the shared list does not keep an entry that will never upload. This one
                        // reports through defaultActivityLauncher, while the IOException path uses
                        // simpleDialogLauncher.
                        if (!CUtil.isUriAccessible(this_, toUri)) {
                            // should not happen
                            CChatActivity.removeUploadingContext(uploadingContext);
                            this_.showSimpleDialog(null, this_.getString(AppResources.string.error), this_.getColor(AppResources.color.errorColor), this_.getString(AppResources.string.unable_to_open_file), defaultActivityLauncher);
                            return;
                        }
                        // Status 30 is set and the context is handed on through the static
                        // cropUploadContext for whatever code processes the crop result.
                        uploadingContext.uploadingStatus = 30;
                        // UCrop.start with an Activity launches the crop screen with
                        // startActivityForResult. Its output therefore arrives in the activity's
                        // own onActivityResult, not in this handler. The crop is locked to a 9:16
                        // aspect ratio, and its result is capped at the chatPhotoSize width and
                        // height.
                        CChatActivity.cropUploadContext = uploadingContext;

                        // crop and resize to our required image max resolution
                        UCrop.of(resultUri, toUri).withAspectRatio(9,16).withMaxResultSize(CConstants.chatPhotoSize.getWidth(), CConstants.chatPhotoSize.getHeight()).start(this_);
                    }
                }
                break;
            }

            case 4: {
                ActivityResult result = (ActivityResult) resultObject;
                CChatActivity this_ = chatActivity;

                // The result's contents and code are ignored. maybeShowFullscreenAd runs on every
                // return, including a cancel.
                this_.maybeShowFullscreenAd();
                break;
            }

            case 5: {
                ActivityResult result = (ActivityResult) resultObject;
                CChatActivity this_ = chatActivity;
                // Runs whatever the result code is. The matchreqId is broadcast under
                // didCancelMatchreq to any LocalMessageManager listeners, and then the chat closes
                // with the backward transition.
                HashMap<String, Object> map = new HashMap<>();
                map.put("matchreqId", this_.options.matchedAccount.matchreqId);
                LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didCancelMatchreq, map);
                this_.finish();
                CChatActivity.overridePendingTransition(this_, false);
                break;
            }

            case 6: { // videoReqDialogLauncher
                ActivityResult result = (ActivityResult) resultObject;
                CChatActivity this_ = chatActivity;
                CVideoReqDialogActivity.ActionData actionData = null;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null && intent.hasExtra("actionData")) {
                        actionData = (CVideoReqDialogActivity.ActionData) intent.getSerializableExtra("actionData");
                        if (actionData != null) {
                            // Each action code has its own reaction: 1 shows the generic error
                            // dialog, 2 opens the video call screen, 3 shows a toast that the
                            // other person left, 4 and 5 show the canceled and unavailable
                            // dialogs, and 6 opens the other person's profile. Any other code does
                            // nothing.
                            int actionCode = actionData.actionCode;
                            if (actionCode == 1) {
                                this_.showSimpleDialog(null, this_.getString(AppResources.string.error), this_.getColor(AppResources.color.errorColor), this_.getString(AppResources.string.unknown_error_desc), this_.defaultActivityLauncher);
                            }
                            else if (actionCode == 2) {
                                // The call screen opens only when getWebRtcContextForNewActivity
                                // returns non-null. Otherwise action code 2 has no visible effect.
                                // The call's result comes back as result type 7.
                                if (CVideocallActivity.getWebRtcContextForNewActivity() != null) {
                                    CVideocallActivity.Options videocallOptions = new CVideocallActivity.Options(actionData.options.matchedAccount, actionData.videocallreqId);
                                    Intent _intent = new Intent(CApp.getInstance(), CVideocallActivity.class);
                                    _intent.putExtra("options", videocallOptions);
                                    this_.videocallActivityLauncher.launch(_intent);
                                    CVideocallActivity.overridePendingTransition(this_, true);
                                }
                            }
                            else if (actionCode == 3) {
                                // The toast has no icon and is shown at the bottom, raised 80 dp
                                // converted to pixels for this device. Its text fills "{NAME}"
                                // with the first name from the action data.
                                Toast toast = Toasty.custom(this_, this_.getString(AppResources.string.x_left_chatroom).replace("{NAME}", actionData.firstName), null, 0xCC000000, 0xFFFFFFFF, 0, false, true);
                                toast.setGravity(Gravity.BOTTOM, 0, (int) CUtil.getPxFromDp(this_, 80.0F));
                                toast.show();
                            }
                            else if (actionCode == 4) {
                                this_.showSimpleDialog(null, this_.getString(AppResources.string.videocall_canceled), this_.getColor(AppResources.color.errorColor), this_.getString(AppResources.string.videocall_canceled_desc), this_.defaultActivityLauncher);
                            }
                            else if (actionCode == 5) {
                                this_.showSimpleDialog(null, this_.getString(AppResources.string.videocall_unavailable), this_.getColor(AppResources.color.errorColor), this_.getString(AppResources.string.videocall_unavailable_desc), this_.defaultActivityLauncher);
                            }
                            else if (actionCode == 6) {
                                // The profile is started with a plain startActivity instead of a
                                // launcher, so nothing it returns reaches this handler.
                                CProfileActivity.Options profileOptions = new CProfileActivity.Options(actionData.options.someoneAccount, null, false, false);
                                Intent _intent = new Intent(CApp.getInstance(), CProfileActivity.class);
                                _intent.putExtra("options", profileOptions);
                                safedkStartActivity(this_, _intent);
                                CProfileActivity.overridePendingTransition(this_, true);
                            }
                        }
                    }
                }
                break;
            }

            case 7: { // videocallActivityLauncher
                ActivityResult result = (ActivityResult) resultObject;
                CChatActivity this_ = chatActivity;
                CVideocallActivity.ActionData actionData = null;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null && intent.hasExtra("actionData")) {
                        actionData = (CVideocallActivity.ActionData) intent.getSerializableExtra("actionData");
                        if (actionData != null) {
                            // Only action codes 1 (generic error dialog) and 2 (toast that the
                            // other person ended the call) are handled. Any other code is ignored.
                            if (actionData.actionCode == 1) {
                                this_.showSimpleDialog(null, this_.getString(AppResources.string.error), this_.getColor(AppResources.color.errorColor), this_.getString(AppResources.string.unknown_error_desc), this_.defaultActivityLauncher);
                            }
                            else if (actionData.actionCode == 2) {
                                Toast toast = Toasty.custom(this_, this_.getString(AppResources.string.x_ended_videocall).replace("{NAME}", actionData.firstName), null, 0xCC000000, 0xFFFFFFFF, 0, false, true);
                                toast.setGravity(Gravity.BOTTOM, 0, (int) CUtil.getPxFromDp(this_, 80.0F));
                                toast.show();
                            }
                        }
                    }
                }
                break;
            }

            default: // profile activity
                // Reached for every result type outside 0 through 7.
                ActivityResult result = (ActivityResult) resultObject;
                CChatActivity this_ = chatActivity;

                CProfileActivity.ActionData actionData = null;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null && intent.hasExtra("actionData")) {
                        actionData = (CProfileActivity.ActionData) intent.getSerializableExtra("actionData");
                        if (actionData != null) {
                            // Action codes 3, 4 and 5 close the chat with the backward transition.
                            // Any other code leaves the chat open.
                            if (actionData.actionCode == 3 || actionData.actionCode == 4 || actionData.actionCode == 5) {
                                this_.finish();
                                CChatActivity.overridePendingTransition(this_, false);
                            }
                        }
                    }
                }
        }
    }

    /**
     * Every plain activity start in this handler goes through here. A fixed tag line is logged
     * first, and a null intent then returns without starting anything.
     */
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        context.startActivity(intent);
    }
}
