/*
 * Opens a text-input dialog that asks for the user's id on one messenger service, the code given
 * at construction, over the messengers screen it holds weakly. Before it launches the dialog, it
 * stores that code in the activity's selectedMessengerCode. This lets the result delivered to
 * inputDialogLauncher tell which messenger the entered id belongs to. As a Runnable, it can be
 * posted to run later, and when it runs it checks that the screen still has its binding.
 */
package com.belmerel.kdating.activity;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final public class EnterMessengerIdRunnable implements Runnable {
    private int messengerCode;
    final private WeakReference activityRef;
    //-----------------------------------------------
    public EnterMessengerIdRunnable(int messengerCode, @NonNull WeakReference activityRef) {
        this.activityRef = activityRef;
        this.messengerCode = messengerCode; }

    @Override
    public final void run() {
        var activity = (CMessengersActivity) activityRef.get();
        // Stops if the activity was collected or already destroyed, since onDestroy sets its
        // binding to null.
        if (activity == null) return;
        if (activity.binding == null) return;

        //--- Do nothing if CSimpleSheetActivity is already running.
        if (CApp.getInstance().isActivityLive(CSimpleSheetActivity.class)) return;
        var volatileActivityRef = new WeakReference<>(activity);
        //--- Show input dialog to enter the messenger id from this messenger service.
        int messengerCode = this.messengerCode;
        String messengerCodeStr = CUtil.getLocalizedMessengerCodeStr(activity, messengerCode);
        //Save this code to be used at ActivityResult.
        activity.selectedMessengerCode = messengerCode;
        var doneButtonItem = new CSimpleDialogActivity.ButtonItem();
        doneButtonItem.itemId = "enter_messenger_id_done";
        doneButtonItem.title = activity.getString(AppResources.string.done);
        doneButtonItem.titleColor = activity.getColor(AppResources.color.accent1Color);
        doneButtonItem.autoDismissOnTouch = true;
        var cancelButtonItem = new CSimpleDialogActivity.ButtonItem();
        cancelButtonItem.itemId = "cancel";
        cancelButtonItem.title = activity.getString(AppResources.string.cancel);
        // Cancel uses a 13 font size and a neutral color, unlike done's accent color.
        cancelButtonItem.titleFontSize = 13;
        cancelButtonItem.titleColor = activity.getColor(AppResources.color.neutral4Color);
        cancelButtonItem.autoDismissOnTouch = true;
        var buttonItemList = new ArrayList<CSimpleDialogActivity.ButtonItem>();
        buttonItemList.add(doneButtonItem);
        buttonItemList.add(cancelButtonItem);
        var options = new CSimpleDialogActivity.Options();
        // The {MESSENGER_NAME} placeholder in both the title and the placeholder text is replaced
        // with the localized service name.
        options.dialogTitle = activity.getString(AppResources.string.enter_messenger_id).replace("{MESSENGER_NAME}", messengerCodeStr);
        options.inputPlaceholder = activity.getString(AppResources.string.some_messenger_id).replace("{MESSENGER_NAME}", messengerCodeStr);
        // Input length bounds passed to the dialog are 3 to 30 characters.
        options.inputMinLen = 3;
        options.inputMaxLen = 30;
        options.buttonItemList = buttonItemList;
        // Background taps are set not to dismiss the dialog, while both buttons are set to dismiss
        // when touched.
        options.autoDismissOnTouchBgr = false;
        var intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
        intent.putExtra("options", options);
        activity.inputDialogLauncher.launch(intent);
        CSimpleDialogActivity.overridePendingTransition(activity, true);
        //----
    }
}
