package com.belmerel.kdating.control;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class CHomeV$10 extends TimerTask {

    public CHomeV$10(final WeakReference arg) { reference = arg; }

    /**
     * Timer runs tasks on its own thread, so the tick is handed to CUtil.handler rather than
     * touching views here.
     */
    public final void run() { CUtil.handler.post(new CHomeV$10$1(this)); }

    // region Fields

    public final WeakReference reference;

    // endregion Fields
}
