/*
 * Timer task that, each time it fires, posts a CFeedV$10$1 to CUtil.handler, so the animator
 * restart runs there and not on the timer thread.
 */
package com.belmerel.kdating.control;

import androidx.annotation.NonNull;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class CFeedV$10 extends TimerTask {   // CFeedV$10
    public final WeakReference<CFeedV> viewRef;

    public CFeedV$10(@NonNull final WeakReference<CFeedV> viewRef) {
        this.viewRef = viewRef;
    }
    @Override
    public final void run() {
        CUtil.handler.post(new CFeedV$10$1(this));
    }   // CFeedV$10
}
