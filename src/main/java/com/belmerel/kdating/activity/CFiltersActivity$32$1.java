/*
 * Runs through CUtil.handler once the height debounce delay ends. It sends a setAccountFilter
 * request that carries only the requested minimum and maximum height, and CFiltersActivity$32$1$1
 * handles success or failure.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

class CFiltersActivity$32$1 implements Runnable {
    public final CFiltersActivity$32 parentTask;

    public CFiltersActivity$32$1(CFiltersActivity$32 task) {
        this.parentTask = task;
    }

    @Override
    public void run() {
        CFiltersActivity filtersActivity = (CFiltersActivity) this.parentTask.activityRef.get();

        // When the activity is invalid or its binding is null, the request is dropped and no
        // rollback occurs.
        if (CUtil.isActivityInvalid(filtersActivity) || filtersActivity.binding == null) {
            return;
        }

        // フィルタ更新
        CApiModel.SetAccountFilterParam setAccountFilterParam = new CApiModel.SetAccountFilterParam();
        // Only the height fields of the parameter are filled in.
        setAccountFilterParam.minHeight = this.parentTask.requestMinHeight;
        setAccountFilterParam.maxHeight = this.parentTask.requestMaxHeight;

        // The response type is SetAccountFilterOk, and the activity is passed along with the call.
        CWebApiClient.getInstance().callApi(
                "setAccountFilter",
                setAccountFilterParam,
                CApiModel.SetAccountFilterOk.class,
                new CFiltersActivity$32$1$1(this),
                false,
                false,
                0,
                filtersActivity,
                null);
    }
}
