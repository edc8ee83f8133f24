/*
 * Posted by the $24 timer task to run on CUtil.handler. If the activity is still valid and has a
 * binding, it issues getChatmsgs with the task's parameters and stores the request in
 * newerChatmsgsRequest.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

class CChatActivity$24$1 implements Runnable {


    public final CChatActivity$24 task;


    public CChatActivity$24$1(CChatActivity$24 task) {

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

        // Replaces whatever request reference newerChatmsgsRequest held before.
        activity.newerChatmsgsRequest = CWebApiClient.getInstance().callApi("getChatmsgs",
                task.param, CApiModel.GetChatmsgsOk.class, new CChatActivity$24$1$1(this), false,
                false, 0,
                activity,
                activity.defaultActivityLauncher);
    }
}
