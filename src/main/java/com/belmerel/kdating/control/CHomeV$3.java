package com.belmerel.kdating.control;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

class CHomeV$3 implements ViewTreeObserver.OnGlobalLayoutListener {

    public CHomeV$3(final WeakReference arg) { reference = arg; }

    /**
     * Runs once. It fixes the counter's width to that of the "100" label, so the text does not
     * reflow as the digits grow from 0 during the count.
     */
    public final void onGlobalLayout() {
        final CHomeV v = (CHomeV) reference.get();
        if (v == null || v.binding == null) return;
        v.binding.profileCompletionPercent100TV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        final ViewGroup.LayoutParams params = v.binding.profileCompletionPercentTV.getLayoutParams();
        params.width = v.binding.profileCompletionPercent100TV.getWidth();
        v.binding.profileCompletionPercentTV.setLayoutParams(params);
    }

    // region Fields

    public final WeakReference reference;

    // endregion Fields
}
