/*
 * Runs on CUtil.handler once the timer task fires and sends one setAccountFilter request carrying
 * only the requested children maximum, with a reply listener that can reach back through this
 * runnable to the task's old value.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

class CFiltersActivity$34$1 implements Runnable {
    public final CFiltersActivity$34 this$task;

    public CFiltersActivity$34$1(CFiltersActivity$34 task) {
        this$task = task;
    }

    @Override
    public final void run() {
        CFiltersActivity activity = (CFiltersActivity) this$task.activityRef.get();
        // Skips the request when the activity is gone or unusable.
        if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
            return;
        }

        CApiModel.SetAccountFilterParam params = new CApiModel.SetAccountFilterParam();
        params.maxNumChildren = this$task.requestedMaxChildren;
        CWebApiClient.getInstance().callApi("setAccountFilter", params, CApiModel.SetAccountFilterOk.class, new CFiltersActivity$34$1$1(this), false, false, 0, activity, null);
    }
}
