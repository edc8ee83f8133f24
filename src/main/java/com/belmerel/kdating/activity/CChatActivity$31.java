/*
 * Reacts to the result of a report request from the chat screen. On success it first records the
 * matched account's match request as canceled in the shared data store, then shows a confirmation
 * dialog. Errors go to the activity's shared error handler with its flag set to false.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

import java.lang.ref.WeakReference;
import java.math.BigInteger;

class CChatActivity$31 extends CWebApiClient.CallApiListener {
    public final WeakReference activityRef;

    public CChatActivity$31(WeakReference activityWeakRef) {
        this.activityRef = activityWeakRef;
    }

    @Override
    public final boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {
        CChatActivity activity = (CChatActivity) this.activityRef.get();
        if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
            return false;
        }

        return CChatActivity.handleApiError(activity, errorReason, errorExtra, false);
    }

    @Override
    public final void webApiClientApiOk(Object data) {
        CChatActivity activity = (CChatActivity) this.activityRef.get();
        if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
            return;
        }

        // The id is stored before the dialog opens, so other screens reading CData can leave out
        // this match even if the dialog is dismissed at once.
        BigInteger canceledMatchreqId = activity.options.matchedAccount.matchreqId;
        CData.getInstance().addCanceledMatchreqId(canceledMatchreqId);

        // Both the title and the description come from fixed string resources, so nothing here
        // depends on the matched account.
        activity.showSimpleDialog(null, activity.getString(AppResources.string.report_complete), null, activity.getString(AppResources.string.report_complete_desc), activity.simpleDialogLauncher);
    }
}
