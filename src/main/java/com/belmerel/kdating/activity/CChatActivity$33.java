/*
 * Handles the response to a request for chat keys and retries it a limited number of times.
 * Network, timeout or connection errors, outright failures and unsuccessful results each post a
 * delayed runnable, which calls requestGotChatKeys again with attempt + 1 and the same key.
 * Retries stop once attempt reaches 3. On success, the remaining key count in the saved sign-in
 * data is updated and chat is enabled on the activity.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

import java.lang.ref.WeakReference;

class CChatActivity$33 extends CWebApiClient.CallApiListener {
    /**
     * Attempt number for this request, starting at 1 from the purchase path. It sets both the
     * retry limit and the retry delay.
     */
    public final int attempt;
    /**
     * The key sent with the request, carried unchanged into every retry.
     */
    public final String chatKey;
    public final WeakReference activityRef;

    public CChatActivity$33(int inAttempt, String inChatKey, WeakReference activityWeakRef) {
        this.activityRef = activityWeakRef;
        this.attempt = inAttempt;
        this.chatKey = inChatKey;
    }

    @Override
    public final boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {
        CChatActivity activity = (CChatActivity) this.activityRef.get();
        if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
            return false;
        }

        // Matches error reasons by substring, ignoring case; for example, "Network unreachable"
        // matches, while "invalid key" falls through to the shared error handler.
        if (errorReason != null && (errorReason.toLowerCase().contains("network") || errorReason.toLowerCase().contains("timeout") || errorReason.toLowerCase().contains("connection"))) {
            if (this.attempt < 3) {
                CUtil.logDebug("CChatActivity::callGotChatKeysApi Retrying on network error, attempt " + (this.attempt + 1) + "/3");

                // The delay grows with the attempt number: attempt 1 waits 3000 ms and requests
                // attempt 2, attempt 2 waits 6000 ms and requests attempt 3, and attempt 3 is not
                // retried.
                CUtil.handler.postDelayed(new CChatActivity$33$2(this), this.attempt * 3000);

                // Returning true tells the client the error was handled, so it is not reported
                // while a retry is still pending.
                return true;
            }
        }

        return CChatActivity.handleApiError(activity, errorReason, errorExtra, true);
    }

    @Override
    public final boolean webApiClientApiFailure() {
        CChatActivity activityX = (CChatActivity) this.activityRef.get();
        if (CUtil.isActivityInvalid(activityX)) {
            return false;
        }

        // Uses the same 3000 ms step as the error path; for example, attempt 2 retries after 6000
        // ms.
        if (this.attempt < 3) {
            CUtil.logDebug("CChatActivity::callGotChatKeysApi Retrying on API failure, attempt " + (this.attempt + 1) + "/3");

            CUtil.handler.postDelayed(new CChatActivity$33$3(this), this.attempt * 3000);

            return true;
        }

        CUtil.logError("CChatActivity::callGotChatKeysApi All retry attempts exhausted on failure");
        // Returning false once retries are used up leaves the final failure for the API client to
        // handle.
        return false;
    }

    @Override
    public final void webApiClientApiOk(Object data) {
        CChatActivity activity = (CChatActivity) this.activityRef.get();
        if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
            // Hides the progress indicator even when the screen is gone, so it is not left on
            // screen.
            CUtil.hideHud();
            return;
        }

        CApiModel.GotChatKeysOk ok = (CApiModel.GotChatKeysOk) data;
        CApiModel.SigninOk savedSigninOk = CData.getInstance().getSigninOk();
        // Without saved sign-in data there is nowhere to store the new key count, so chat is not
        // enabled.
        if (savedSigninOk == null) {
            return;
        }

        // Copies the server's key count into the shared sign-in object so other code that reads it
        // sees the new balance.
        savedSigninOk.numChatKeysLeft = ok.numChatKeysLeft;
        activity.enableChat(true);
    }

    @Override
    public final void webApiClientApiUnsuccessful() {
        CChatActivity activity = (CChatActivity) this.activityRef.get();
        if (CUtil.isActivityInvalid(activity)) {
            CUtil.hideHud();
            return;
        }

        if (this.attempt < 3) {
            CUtil.logDebug("CChatActivity::callGotChatKeysApi Retrying API call, attempt " + (this.attempt + 1) + "/3");

            // Unsuccessful results retry faster, with a 2000 ms step: attempt 1 waits 2000 ms and
            // attempt 2 waits 4000 ms.
            CUtil.handler.postDelayed(new CChatActivity$33$1(this), this.attempt * 2000);

            return;
        }

        CUtil.logError("CChatActivity::callGotChatKeysApi All retry attempts exhausted");
        // The progress indicator is hidden only after the last attempt, because earlier attempts
        // go on showing it while a retry is pending.
        CUtil.hideHud();
    }
}
