/*
 * Marks CMediaV.wasScrolledByUser on every touch of the pager's RecyclerView, to be read when
 * scrolling settles. It always returns false, so the touch still reaches the pager and scrolling
 * is unaffected.
 */
package com.belmerel.kdating.control;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

class MediaTouchListener implements View.OnTouchListener {

    public final WeakReference<CMediaV> mediaRef;

    public MediaTouchListener(@NonNull WeakReference<CMediaV> mediaRef) {
        this.mediaRef = mediaRef;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        CMediaV mediaV = mediaRef.get();
        if (mediaV == null) { return false; }
        if (mediaV.binding == null) { return false; }
        mediaV.wasScrolledByUser = true;
        return false;
    }
}
