package com.belmerel.kdating.control;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class CHomeV$9 extends TimerTask {

    public CHomeV$9(final WeakReference arg) { reference = arg; }

    /**
     * Fires every 1200 ms on the Timer thread; the animation itself is started on CUtil.handler.
     */
    public final void run() { CUtil.handler.post(new CHomeV$9$1(this)); }

    // region Fields

    public final WeakReference reference;

    // endregion Fields
}
