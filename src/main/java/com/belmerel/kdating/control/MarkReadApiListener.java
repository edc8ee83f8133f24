/*
 * Completes a read-send. On success it removes the sent ids from CMediaV.unreadIds and, if the
 * send came from reaching the last page, loads the next batch.
 */
package com.belmerel.kdating.control;

import androidx.annotation.NonNull;

import com.belmerel.kdating.CWebApiClient;

import java.math.BigInteger;

class MarkReadApiListener extends CWebApiClient.CallApiListener {
    public final MarkReadRunnable runnable;

    public MarkReadApiListener(@NonNull MarkReadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void webApiClientApiOk(Object obj) {
        MarkReadTask task = runnable.task;
        CMediaV mediaV = task.mediaRef.get();
        if (mediaV == null) { return; }
        if (mediaV.binding == null) { return; }

        // Only ids in this task's snapshot are removed. Each remove drops one equal BigInteger.
        for (BigInteger id : task.unreadIds) {
            mediaV.unreadIds.remove(id);
        }

        if (task.append) {
            mediaV.loadMagazine(true);
        }
    }
}
