package com.belmerel.kdating.control;

import android.view.ViewTreeObserver;

import com.belmerel.kdating.CUtil;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;

class CHomeV$4 implements ViewTreeObserver.OnGlobalLayoutListener {

    public CHomeV$4(final WeakReference arg) { reference = arg; }

    /**
     * Runs on the view's first layout only. The listener removes itself, reports that layout
     * finished, and starts listening for bus messages.
     */
    public final void onGlobalLayout() {
        final CHomeV v = (CHomeV) reference.get();
        if (v == null || v.binding == null) return;
        v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        CUtil.logDebug("CHomeV::onGlobalLayout");
        v.didGlobalLayoutFinished();
        LocalMessageManager.getInstance().addListener(v.messageCallback);
    }

    // region Fields

    public final WeakReference reference;

    // endregion Fields
}
