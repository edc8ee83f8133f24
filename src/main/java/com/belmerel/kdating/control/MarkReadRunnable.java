/*
 * Runs on CUtil.handler after MarkReadTask posts it, and calls setMagarticlesRead with the
 * prepared request. It passes itself to the listener so the listener can reach the task's snapshot
 * and append flag. If the view is torn down or no main activity is active, nothing is sent and the
 * ids remain in unreadIds.
 */
package com.belmerel.kdating.control;

import androidx.annotation.NonNull;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.activity.CMainActivity;

class MarkReadRunnable implements Runnable {
    public final MarkReadTask task;

    public MarkReadRunnable(@NonNull MarkReadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        MarkReadTask task = this.task;
        CMediaV mediaV = task.mediaRef.get();
        if (mediaV == null) { return; }
        if (mediaV.binding == null) { return; }
        CMainActivity mainActivity = CMainActivity.getActiveActivity();
        if (mainActivity == null) { return; }
        CWebApiClient.getInstance().callApi(
            "setMagarticlesRead",
            task.request,
            CApiModel.SetMagarticlesReadOk.class,
            new MarkReadApiListener(this),
            false,
            false,
            0,
            mainActivity,
            null
        );
    }
}
