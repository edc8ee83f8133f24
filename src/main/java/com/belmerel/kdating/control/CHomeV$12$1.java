package com.belmerel.kdating.control;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

class CHomeV$12$1 implements Runnable {

    public CHomeV$12$1(final CHomeV$12 arg) { owner = arg; }

    /**
     * Second half of the pulse: animates the counter text from the highlight color back to opaque
     * white over 300 ms.
     */
    public final void run() {
        final CHomeV v = (CHomeV) owner.reference.get();
        if (v == null || v.binding == null) return;
        final ValueAnimator anim0 = ValueAnimator.ofObject(new ArgbEvaluator(), 0xFFFFE900, 0xFFFFFFFF);
        anim0.setDuration(300);
        anim0.addUpdateListener(new CHomeV$12$1$1(this));
        anim0.start();
    }

    // region Fields

    public final CHomeV$12 owner;

    // endregion Fields
}
