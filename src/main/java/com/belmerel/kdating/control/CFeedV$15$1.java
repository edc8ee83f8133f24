/*
 * Runs on CUtil.handler after CFeedV$15 fires. It sends the setFeedsRead request with the task's
 * parameter and routes the result to CFeedV$15$1$1.
 */
package com.belmerel.kdating.control;

import androidx.annotation.NonNull;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.activity.CMainActivity;

class CFeedV$15$1 implements Runnable {   // RUN
    public final CFeedV$15 outer;

    public CFeedV$15$1(@NonNull final CFeedV$15 outer) {
        this.outer = outer;
    }
    @Override
    @SuppressWarnings({"UnnecessaryLocalVariable", "TypeMayBeWeakened"})
    public final void run() {
        final CMainActivity mainActivity = CMainActivity.getActiveActivity();
        // Without an active main activity nothing is sent, so the feed IDs stay in the unread list
        // and no refresh follows.
        if (mainActivity == null) {
            return;
        }

        //------------------------------

        CWebApiClient.getInstance().callApi(
                "setFeedsRead",
                this.outer.param,
                CApiModel.SetFeedsReadOk.class, new CFeedV$15$1$1(this),
                false, false,
                0,
                mainActivity,
                mainActivity.simpleDialogLauncherForFeedV);
    }   // RUN
}
