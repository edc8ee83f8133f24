/*
 * Runs on CUtil.handler after the $23 timer fires and issues getChatmsgs with the task's
 * parameters, storing the request in olderChatmsgsRequest. The listener it creates gets this
 * runnable so it can reach the same task and its offsets.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

class CChatActivity$23$1 implements Runnable {


    public final CChatActivity$23 task;


    public CChatActivity$23$1(CChatActivity$23 task) {

        this.task = task;
    }


    @Override
    public void run() {

        // The activity may have been collected or invalidated since the timer fired; in that case
        // no request is made.
        CChatActivity activity = (CChatActivity) task.activityRef.get();

        if (CUtil.isActivityInvalid(activity)) {
            return;
        }

        if (activity.binding == null) {
            return;
        }

        activity.olderChatmsgsRequest = CWebApiClient.getInstance().callApi("getChatmsgs",
                task.param, CApiModel.GetChatmsgsOk.class, new CChatActivity$23$1$1(this), false,
                false, 0,
                activity,
                activity.defaultActivityLauncher);
    }
}
