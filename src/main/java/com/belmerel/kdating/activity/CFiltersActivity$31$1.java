/*
 * Runs through CUtil.handler after the age debounce delay. It sends a setAccountFilter request
 * whose parameter carries only the requested minimum and maximum age, and CFiltersActivity$31$1$1
 * handles the outcome.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

class CFiltersActivity$31$1 implements Runnable {
    public final CFiltersActivity$31 parentTask;

    public CFiltersActivity$31$1(CFiltersActivity$31 task) {
        this.parentTask = task;
    }

    @Override
    public void run() {
        CFiltersActivity filtersActivity = (CFiltersActivity) this.parentTask.activityRef.get();

        // If the activity is invalid or its binding is null when this runs, no request is sent and
        // nothing is rolled back.
        if (CUtil.isActivityInvalid(filtersActivity) || filtersActivity.binding == null) {
            return;
        }

        // フィルタ更新
        CApiModel.SetAccountFilterParam setAccountFilterParam = new CApiModel.SetAccountFilterParam();
        // Only the age fields of the parameter are set here.
        setAccountFilterParam.minAge = this.parentTask.requestMinAge;
        setAccountFilterParam.maxAge = this.parentTask.requestMaxAge;

        // The response is parsed as SetAccountFilterOk, and the activity is passed along with the
        // call.
        CWebApiClient.getInstance().callApi(
                "setAccountFilter",
                setAccountFilterParam,
                CApiModel.SetAccountFilterOk.class,
                new CFiltersActivity$31$1$1(this),
                false,
                false,
                0,
                filtersActivity,
                null);
    }
}
