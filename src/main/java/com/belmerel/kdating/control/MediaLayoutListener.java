/*
 * One-shot layout listener that starts the first load. On the first callback with a live binding,
 * it removes itself, calls didGlobalLayoutFinished, and then calls loadMagazine(false). That order
 * matters because loadMagazine returns early while isGlobalLayoutFinished is false.
 */
package com.belmerel.kdating.control;

import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

class MediaLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final WeakReference<CMediaV> mediaRef;

    public MediaLayoutListener(@NonNull WeakReference<CMediaV> mediaRef) {
        this.mediaRef = mediaRef;
    }

    @Override
    public final void onGlobalLayout() {
        CMediaV mediaV = mediaRef.get();
        if (mediaV == null) { return; }
        if (mediaV.binding == null) { return; }
        mediaV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        CUtil.logDebug("CMediaV::onGlobalLayout");
        mediaV.didGlobalLayoutFinished();
        mediaV.loadMagazine(false);
    }
}
