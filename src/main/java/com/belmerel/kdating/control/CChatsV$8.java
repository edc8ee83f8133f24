/*
 * Timer task that loadSelfpromos schedules 300 ms ahead; it carries the view's weak reference and
 * the request parameters.
 */
package com.belmerel.kdating.control;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class CChatsV$8 extends TimerTask {
    public final WeakReference chatsVRef;
    public final CApiModel.GetSelfpromosParam params;

    public CChatsV$8(final WeakReference chatsVRef,
                     final CApiModel.GetSelfpromosParam params) {
        this.chatsVRef = chatsVRef;
        this.params = params;
    }

    /**
     * Runs on the Timer's background thread, so the work is posted to CUtil.handler as a
     * CChatsV$8$1.
     */
    @Override
    public final void run() {
        // continue on the main thread.
        CUtil.handler.post(new CChatsV$8$1(this));
    }
}
