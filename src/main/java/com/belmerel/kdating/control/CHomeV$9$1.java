package com.belmerel.kdating.control;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import java.lang.ref.WeakReference;

class CHomeV$9$1 implements Runnable {

    public CHomeV$9$1(final CHomeV$9 arg) { owner = arg; }

    /**
     * First half of the pulse: animates the counter text from opaque white to the highlight color
     * over 300 ms. CHomeV$12 schedules the return.
     */
    public final void run() {
        final CHomeV v = (CHomeV) owner.reference.get();
        if (v == null || v.binding == null) return;
        final WeakReference<CHomeV> weakV = new WeakReference<>(v);
        final ValueAnimator anim = ValueAnimator.ofObject(new ArgbEvaluator(), 0xFFFFFFFF, 0xFFFFE900);
        anim.setDuration(300);
        anim.addUpdateListener(new CHomeV$11(weakV));
        anim.addListener(new CHomeV$12(weakV));
        anim.start();
    }

    // region Fields

    public final CHomeV$9 owner;

    // endregion Fields
}
