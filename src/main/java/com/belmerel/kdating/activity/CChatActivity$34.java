/*
 * Handles a successful chat-unlock response. It stores the new key count, marks the matched
 * account's chat as enabled and hides the unlock view. It then builds and opens a simple dialog.
 * The dialog text is made of pieces joined by a separator: a success line and, unless key info is
 * hidden, a line for the keys left, plus a countdown to the next midnight in Seoul when keys
 * refill daily. Dialog options travel to the dialog activity in an intent extra.
 */
package com.belmerel.kdating.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.safedk.android.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

class CChatActivity$34 extends CWebApiClient.CallApiListener {
    public final WeakReference activityRef;
    /**
     * When true, the dialog shows only the success line and the dismiss button, with no key count,
     * refill time or gold button.
     */
    public final boolean keyInfoHidden;

    public CChatActivity$34(WeakReference activityWeakRef, boolean hidden) {
        this.activityRef = activityWeakRef;
        this.keyInfoHidden = hidden;
    }

    @Override
    public final boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {
        CChatActivity activity = (CChatActivity) this.activityRef.get();
        if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
            return false;
        }

        return CChatActivity.handleApiError(activity, errorReason, errorExtra, true);
    }

    @Override
    public final void webApiClientApiOk(Object data) {
        CChatActivity activity = (CChatActivity) this.activityRef.get();
        if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
            return;
        }

        // The response is cast without a check, so the caller must deliver an EnableChatOk here.
        CApiModel.EnableChatOk apiModel = (CApiModel.EnableChatOk) data;
        CData data2 = CData.getInstance();
        CApiModel.SigninOk signinModel = data2.getSigninOk();
        if (signinModel == null) {
            return;
        }

        // Updates the shared key balance before building the dialog, so the count shown and the
        // stored count are the same.
        signinModel.numChatKeysLeft = apiModel.numChatKeysLeft;
        activity.options.matchedAccount.chatEnabled = true;
        // INVISIBLE rather than GONE, so the unlock view keeps its space in the layout.
        activity.binding.unlockVG.setVisibility(View.INVISIBLE);

        ArrayList<CSimpleDialogActivity.ButtonItem> btnArr = new ArrayList();
        ArrayList<String> descArr = new ArrayList();
        descArr.add(activity.getString(AppResources.string.unlock_chat_success_desc));

        if (!this.keyInfoHidden) {
            // Counts 0 and 1 have their own strings; any other count fills {N}, so 5 gives the
            // plural text with "5".
            if (apiModel.numChatKeysLeft == 0) {
                descArr.add(activity.getString(AppResources.string.unlock_chat_success_left_0));
            } else if (apiModel.numChatKeysLeft == 1) {
                descArr.add(activity.getString(AppResources.string.unlock_chat_success_left_1));
            } else {
                descArr.add(activity.getString(AppResources.string.unlock_chat_success_left_n).replace("{N}", String.valueOf(apiModel.numChatKeysLeft)));
            }

            // The refill countdown and the gold-features button appear only when the account gets
            // keys each day.
            if (signinModel.numChatKeysPerDay > 0) {
                // The refill boundary is midnight in the Asia/Seoul time zone, whatever the
                // device's own zone is.
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
                Date currDate = new Date();
                cal.setTime(currDate);
                cal.add(Calendar.DAY_OF_MONTH, 1);  // day += 1
                cal.set(Calendar.HOUR_OF_DAY, 0);   // hour = 0
                cal.set(Calendar.MINUTE, 0);        // min = 0
                cal.set(Calendar.SECOND, 0);        // sec = 0
                cal.set(Calendar.MILLISECOND, 0);   // ms = 0

                Date tomorrowDate = cal.getTime();
                // Example: at 22:30:15 Seoul time the next midnight is 5385 s away, which gives 1
                // hour (5385 / 3600) and 29 minutes ((5385 % 3600) / 60). The leftover seconds are
                // dropped.
                long diffInSeconds = (tomorrowDate.getTime() - currDate.getTime()) / 1000;
                long diffInHours = diffInSeconds / 3600;
                long diffInMinutes = (diffInSeconds % 3600) / 60;

                ArrayList<String> timeArr = new ArrayList();
                if (diffInHours > 0) {
                    // A value of exactly 1 picks the singular resource name; for example, 1 hour
                    // and 29 minutes gives "n_hour" and "n_minutes".
                    String hourStr = diffInHours == 1 ? "n_hour" : "n_hours";
                    timeArr.add(CUtil.getLocalizedStringByName(activity, hourStr).replace("{N}", String.valueOf(diffInHours)));
                }
                if (diffInMinutes > 0) {
                    String minStr = diffInMinutes == 1 ? "n_minute" : "n_minutes";
                    timeArr.add(CUtil.getLocalizedStringByName(activity, minStr).replace("{N}", String.valueOf(diffInMinutes)));
                }

                // Within the last minute before midnight both parts are 0, so the refill line is
                // left out entirely.
                if (timeArr.size() > 0) {
                    String joinedStr = TextUtils.join(" ", timeArr);
                    descArr.add(activity.getString(AppResources.string.unlock_chat_success_rechargable).replace("{T}", joinedStr));
                }

                // The gold button is added before the dismiss button, so when both are present it
                // comes first.
                CSimpleDialogActivity.ButtonItem btnItem = new CSimpleDialogActivity.ButtonItem();
                btnItem.title = activity.getString(AppResources.string.gold_features);
                btnItem.titleColor = activity.getColor(AppResources.color.goldForegroundColor);
                btnItem.titleFontSize = 13.0f;
                btnItem.autoDismissOnTouch = true;
                btnArr.add(btnItem);
            }
        }

        // With key info hidden, only the success line is joined, so no separator appears.
        String desc = TextUtils.join(activity.getString(AppResources.string._separator_), descArr);
        CSimpleDialogActivity.ButtonItem btnItemDismiss = new CSimpleDialogActivity.ButtonItem();
        btnItemDismiss.title = activity.getString(AppResources.string.dismiss);
        btnItemDismiss.titleColor = activity.getColor(AppResources.color.neutral4Color);
        btnItemDismiss.titleFontSize = 13.0f;
        btnItemDismiss.autoDismissOnTouch = true;
        // Every dialog built here has a dismiss button, and it is always the last one in the list.
        btnArr.add(btnItemDismiss);

        CSimpleDialogActivity.Options dialogOpts = new CSimpleDialogActivity.Options();
        dialogOpts.iconBgrColorId = null;
        dialogOpts.iconImage = null;
        dialogOpts.dialogTitle = null;
        dialogOpts.dialogDesc = desc;
        dialogOpts.buttonItemList = btnArr;
        dialogOpts.autoDismissOnTouchBgr = true;

        Intent intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
        intent.putExtra("options", dialogOpts);
        // Started from the application context's intent but through the activity, so the dialog
        // opens on top of the chat screen.
        startActivityChecked(activity, intent);
        // Applies the dialog's own transition right after starting it.
        CSimpleDialogActivity.overridePendingTransition(activity, true);
    }

    // Logs the call and starts the activity unless the intent is null
    public static void startActivityChecked(Context context, Intent intent) {
        // Logs a fixed line before every launch attempt, including the attempts skipped because of
        // a null intent.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
