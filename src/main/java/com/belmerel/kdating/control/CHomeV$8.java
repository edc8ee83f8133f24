package com.belmerel.kdating.control;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;

class CHomeV$8 implements Runnable {

    public CHomeV$8(final WeakReference arg) { reference = arg; }

    /**
     * Delayed start of the completion animation. It exits if it was cancelled (progressRunnable
     * cleared) or the model has no percent. The ring animates over 1000 ms while the counter ticks
     * every 142 ms; 7 frames × 142 ms ≈ 994 ms keeps the two in step.
     */
    public final void run() {
        final CHomeV v = (CHomeV) reference.get();
        if (v == null || v.binding == null || v.progressRunnable == null) return;
        final WeakReference rV = new WeakReference(v);
        final CApiModel.SigninOk mdl = CData.getInstance().getSigninOk();
        final int newVal;
        if (mdl == null || mdl.profileCompletionPercent == null) return;
        newVal = mdl.profileCompletionPercent;
        CUtil.handler.removeCallbacks(v.progressRunnable);
        v.progressRunnable = null;

        v.binding.profileCompletionRingV.setProgressWithAnimation(newVal, 1000L, new CUtil.EaseOutInterpolator());
        v.totalFrames = 7; v.currentFrame = 1;
        v.progressTimer = new Timer();
        v.progressTimer.scheduleAtFixedRate(new CHomeV$10(rV), 0L, 142);
    }

    // region Fields

    public final WeakReference reference;

    // endregion Fields
}
