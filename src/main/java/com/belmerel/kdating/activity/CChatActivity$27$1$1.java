/*
 * Listener for the setTypingStatus call that handles only failure and error. A failure is reported
 * as handled with nothing done. An error goes to handleApiError with true when the activity is
 * still valid and has a binding.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

class CChatActivity$27$1$1 extends CWebApiClient.CallApiListener {


    public final CChatActivity$27$1 parentRunnable;


    public CChatActivity$27$1$1(CChatActivity$27$1 parentRunnable) {

        this.parentRunnable = parentRunnable;
    }


    @Override
    public boolean webApiClientApiFailure() {

        return true;
    }


    @Override
    public boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {

        CChatActivity activity = (CChatActivity) parentRunnable.task.activityRef.get();

        if (CUtil.isActivityInvalid(activity)) {
            return false;
        }

        if (activity.binding == null) {
            return false;
        }

        return CChatActivity.handleApiError(activity, errorReason, errorExtra, true);
    }
}
