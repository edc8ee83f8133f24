/*
 * Reacts to the result of a block request made from the chat screen. Errors go to the activity's
 * shared error handler. On success it shows a confirmation dialog naming the matched account.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

import java.lang.ref.WeakReference;

class CChatActivity$30 extends CWebApiClient.CallApiListener {
    /**
     * A weak reference, so that a pending API call does not keep a closed activity in memory.
     */
    public final WeakReference activityRef;

    public CChatActivity$30(WeakReference activityWeakRef) {
        this.activityRef = activityWeakRef;
    }

    @Override
    public final boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {
        CChatActivity activity = (CChatActivity) this.activityRef.get();
        // Returning false when the screen is gone or its view binding is cleared lets the API
        // client deal with the error itself.
        if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
            return false;
        }

        // The false flag is what separates this call from the key and unlock listeners, which pass
        // true.
        return CChatActivity.handleApiError(activity, errorReason, errorExtra, false);
    }

    @Override
    public final void webApiClientApiOk(Object data) {
        CChatActivity activity = (CChatActivity) this.activityRef.get();
        if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
            return;
        }

        // Fills the {NAME} placeholder with the matched account's first name; for example, "Mina"
        // turns "{NAME} is blocked" into "Mina is blocked".
        String dialogDesc = activity.getString(AppResources.string.block_success_desc).replace("{NAME}", activity.options.matchedAccount.firstName);
        activity.showSimpleDialog(null, activity.getString(AppResources.string.block_success), null, dialogDesc, activity.simpleDialogLauncher);
    }
}
