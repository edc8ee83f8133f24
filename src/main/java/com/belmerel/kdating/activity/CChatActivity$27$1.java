/*
 * Posted by the $27 timer to run on CUtil.handler. If the activity is still valid with a binding,
 * it sends setTypingStatus with the task's parameters and stores the request in typingRequest.
 * Null is passed where the message-loading requests pass defaultActivityLauncher.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

class CChatActivity$27$1 implements Runnable {


    public final CChatActivity$27 task;


    public CChatActivity$27$1(CChatActivity$27 task) {

        this.task = task;
    }


    @Override
    public void run() {

        CChatActivity activity = (CChatActivity) task.activityRef.get();

        if (CUtil.isActivityInvalid(activity)) {
            return;
        }

        if (activity.binding == null) {
            return;
        }

        activity.typingRequest = CWebApiClient.getInstance().callApi("setTypingStatus",
                task.param, CApiModel.SetTypingStatusOk.class, new CChatActivity$27$1$1(this), false,
                false, 0, activity, null);
    }
}
