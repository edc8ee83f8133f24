/*
 * Listens to a chat-screen API call and only acts on errors and failures. It has no success
 * handler of its own.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

import java.lang.ref.WeakReference;

class CChatActivity$32 extends CWebApiClient.CallApiListener {
    public final WeakReference activityRef;

    public CChatActivity$32(WeakReference activityWeakRef) {
        this.activityRef = activityWeakRef;
    }

    @Override
    public final boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {
        CChatActivity activity = (CChatActivity) this.activityRef.get();
        if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
            return false;
        }

        // Passes true to the shared error handler, the same flag used by the key and unlock
        // listeners.
        return CChatActivity.handleApiError(activity, errorReason, errorExtra, true);
    }

    @Override
    public final boolean webApiClientApiFailure() {
        return true;
    }
}
