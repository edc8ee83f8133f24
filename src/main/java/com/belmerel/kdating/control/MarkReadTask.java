/*
 * Timer task scheduled by markArticlesRead with a 300 ms delay. It carries the request, the
 * snapshot of ids it covers, and whether a successful send should load more. It runs on the
 * Timer's own background thread and only posts a MarkReadRunnable to CUtil.handler, which does the
 * actual work.
 */
package com.belmerel.kdating.control;

import androidx.annotation.NonNull;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.TimerTask;

class MarkReadTask extends TimerTask {
    public final WeakReference<CMediaV> mediaRef;
    public final CApiModel.SetMagarticlesReadParam request;
    public final ArrayList<BigInteger> unreadIds;
    public final boolean append;

    public MarkReadTask(
        @NonNull WeakReference<CMediaV> mediaRef,
        CApiModel.SetMagarticlesReadParam request,
        ArrayList<BigInteger> unreadIds,
        boolean append)
    {
        this.mediaRef = mediaRef;
        this.request = request;
        this.unreadIds = unreadIds;
        this.append = append;
    }

    @Override
    public final void run() {
        CUtil.handler.post(new MarkReadRunnable(this));
    }
}
