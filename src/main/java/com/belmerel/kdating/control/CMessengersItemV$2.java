package com.belmerel.kdating.control;

import android.view.View;

import java.lang.ref.WeakReference;

class CMessengersItemV$2 implements View.OnLongClickListener {
    public final WeakReference<CMessengersItemV> viewRef;

    public CMessengersItemV$2(WeakReference<CMessengersItemV> ref) {
        viewRef = ref;
    }

    @Override
    public final boolean onLongClick(View v) {
        CMessengersItemV view = viewRef.get();
        if (view == null) return false;
        // The source row is passed as the drag's local state, which drop targets read back with
        // getLocalState. No clip data is sent.
        v.startDragAndDrop(null, new View.DragShadowBuilder(v), view, 0);
        return true;
    }
}
