/*
 * Handles the result of a notifications fetch. On success it stores the notifs in CData, refreshes
 * an open notifications screen, and broadcasts that the unread count changed. It then shows a
 * simple dialog built from the notif_code_5 strings, filled with the captured name and a formatted
 * time. Errors and failures return true and do nothing else. The activity is held weakly, and
 * every success step is skipped once it is gone or invalid; the dialog is also skipped while a
 * CSimpleDialogActivity is live, so this path never opens a second one.
 */
package com.belmerel.kdating.activity;

import android.content.Intent;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.AppResources;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

class CBaseActivity$13 extends CWebApiClient.CallApiListener{
    public final WeakReference val$activityRef;
    public final String val$name;
    public final Date val$reportedDate;

    public CBaseActivity$13(WeakReference activityRef, Date reportedDate, String name) {
        this.val$activityRef = activityRef;
        this.val$reportedDate = reportedDate;
        this.val$name = name;
    }

    @Override // com.belmerel.kdating.CWebApiClient.CallApiListener
    public final boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {
        // Errors are absorbed silently here: no dialog and no change to cached notifs.
        return true;
    }

    @Override // com.belmerel.kdating.CWebApiClient.CallApiListener
    public final boolean webApiClientApiFailure() {
        return true;
    }

    @Override // com.belmerel.kdating.CWebApiClient.CallApiListener
    public final void webApiClientApiOk(Object result) {
        String formattedDate;
        CBaseActivity activity = (CBaseActivity) this.val$activityRef.get();
        if (!CUtil.isActivityInvalid(activity)) {
            CApiModel.GetNotifsOk getNotifsOk = (CApiModel.GetNotifsOk) result;
            // The data is stored first, so the refreshed list and the unread-count listeners below
            // read the new notifs.
            CData.getInstance().didGetNotifsOk(getNotifsOk);
            CNotifsActivity activeActivity = CNotifsActivity.getActiveActivity();
            if (activeActivity != null) {
                activeActivity.refreshItemsRV();
            }
            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeNumUnreadNotifs);
            if (!CApp.getInstance().isActivityLive(CSimpleDialogActivity.class)) {
                // Style 2 is DateFormat.MEDIUM for the date and 3 is DateFormat.SHORT for the
                // time, both in the app's locale.
                DateFormat mediumDateFormat = DateFormat.getDateTimeInstance(2, 3, CUtil.getAppLocale());
                try {
                    formattedDate = mediumDateFormat.format(this.val$reportedDate);
                } catch (Exception e) {
                    CUtil.logWarn("CBaseActivity: Error formatting reportedDate: " + e.getMessage());
                    formattedDate = "";
                }
                // Placeholders are replaced literally. For example, with name Ana and a failed
                // format, a template containing "{NAME} ... {TIME}" becomes "Ana ... " with
                // nothing after it.
                String dialogDesc = activity.getString(AppResources.string.notif_code_5_desc).replace("{NAME}", this.val$name).replace("{TIME}", formattedDate);
                // The dialog's only button is a dismiss button that closes it on touch.
                ArrayList buttonItemList = new ArrayList();
                CSimpleDialogActivity.ButtonItem buttonItem = new CSimpleDialogActivity.ButtonItem();
                buttonItem.itemId = "dismiss";
                buttonItem.title = activity.getString(AppResources.string.dismiss);
                buttonItem.titleColor = activity.getColor(AppResources.color.neutral4Color);
                buttonItem.titleFontSize = 13.0f;
                buttonItem.autoDismissOnTouch = true;
                buttonItemList.add(buttonItem);
                CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
                options.dialogTitle = activity.getString(AppResources.string.notif_code_5_title);
                options.dialogTitleColor = activity.getColor(AppResources.color.accent1Color);
                options.dialogDesc = dialogDesc;
                options.buttonItemList = buttonItemList;
                // Touching the backdrop also dismisses, so the dialog asks for no action.
                options.autoDismissOnTouchBgr = true;
                Intent intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
                intent.putExtra("options", options);
                // The dialog is launched through this activity's miscDialogLauncher, and the
                // custom open transition is then applied to the same activity.
                activity.miscDialogLauncher.launch(intent);
                CSimpleDialogActivity.overridePendingTransition(activity, true);
            }
        }
    }
}
