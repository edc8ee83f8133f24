/*
 * Timer task that fires once per switch on the Timer's own thread and posts a PhotoAdvanceRunnable
 * to CUtil.handler, so the view work runs there.
 */
package com.belmerel.kdating.control;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class PhotoTimerTask extends TimerTask {
    /**
     * Weak, so a pending timer doesn't keep the banner alive.
     */
    public final WeakReference<CAffbannersItemV> ownerRef;

    public PhotoTimerTask(WeakReference<CAffbannersItemV> ownerRef) {
        this.ownerRef = ownerRef;
    }

    @Override
    public void run() {
        // switch photos on the handler's thread
        CUtil.handler.post(new PhotoAdvanceRunnable(this));
    }
}
