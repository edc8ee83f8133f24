package com.belmerel.kdating.control;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

class CHomeV$12 extends AnimatorListenerAdapter {

    public CHomeV$12(final WeakReference arg) { reference = arg; }

    /**
     * Holds the highlight for 300 ms after the pulse-up ends, then starts the fade back. The full
     * 900 ms cycle fits inside the 1200 ms timer period.
     */
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        CUtil.handler.postDelayed(new CHomeV$12$1(this), 300);
    }

    // region Fields

    public final WeakReference reference;

    // endregion Fields
}
