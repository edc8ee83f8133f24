package com.belmerel.kdating.control;

import android.view.DragEvent;
import android.view.View;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

class CMessengersItemV$3 implements View.OnDragListener {
    public final WeakReference<CMessengersItemV> viewRef;

    public CMessengersItemV$3(WeakReference<CMessengersItemV> ref) {
        viewRef = ref;
    }

    @Override
    public final boolean onDrag(View v, DragEvent event) {
        CMessengersItemV targetView = viewRef.get();
        if (targetView == null) return false;
        Object object = event.getLocalState();
        // Drags whose local state is not a messenger row are refused.
        if (!(object instanceof CMessengersItemV)) return false;
        CMessengersItemV fromView = (CMessengersItemV)object;

        CUtil.logDebug("CMessengersItemV onDrag action: " + event.getAction());

        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Returning false on DRAG_STARTED takes this row out of the rest of the drag. A
                // drop on a row with the same messenger code, including the source itself,
                // therefore never reaches the delegate.
                if (targetView.messengerCodeWithId.messengerCode == fromView.messengerCodeWithId.messengerCode) {
                    return false;
                }
                break;
            case DragEvent.ACTION_DROP:
                CMessengersItemV.Delegate delegate = targetView.delegate;
                if (delegate == null && targetView.delegateRef != null) {
                    delegate = targetView.delegateRef.get();
                }
                if (delegate != null) delegate.messengersItemVDidDragAndDrop(fromView, targetView);
                break;
        }
        // Returning true for the other events keeps this row receiving the drag until the drop.
        return true;
    }
}
