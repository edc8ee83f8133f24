/*
 * Row showing one messenger account: a colour cap, the localized messenger name and the user id.
 * Rows can be reordered by drag and drop. A long press starts a drag that carries the pressed row
 * as local state. Each row's drag listener refuses drags from rows with the same messenger code.
 * On a drop, it tells its delegate which row landed on which. Taps on the action area also go to
 * the delegate: the strong field is tried first, then the weak reference. release drops only the
 * binding, which silences clicks; the drag listeners do not check it.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.belmerel.kdating.CConstants;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ViewMessengersItemBinding;

import java.lang.ref.WeakReference;

public class CMessengersItemV extends LinearLayoutCompat {
    public ViewMessengersItemBinding binding;
    public CMiscTypes.MessengerCodeWithId messengerCodeWithId;
    public Delegate delegate;
    public WeakReference<Delegate> delegateRef;

    public interface Delegate {
        void messengersItemVOnClickActionVG(@NonNull CMessengersItemV targetV);
        void messengersItemVDidDragAndDrop(@NonNull CMessengersItemV fromV, @NonNull CMessengersItemV toV);
    }

    public CMessengersItemV(@NonNull Context context) {
        super(context);
        CUtil.SingleClickListener clickListener = new CUtil.SingleClickListener() {
            private final WeakReference<CMessengersItemV> viewRef = new WeakReference<>(CMessengersItemV.this);
            @Override
            public void onSingleClick(View clickedView) {
                CMessengersItemV view = viewRef.get();
                if (view == null || view.binding == null) return;
                Delegate delegate = view.delegate;
                if (delegate == null && view.delegateRef != null) {
                    delegate = view.delegateRef.get();
                }
                // Only actionVG has this listener, so taps elsewhere on the row are ignored here.
                if (clickedView == view.binding.actionVG) {
                    if (delegate != null) delegate.messengersItemVOnClickActionVG(view);
                }
            }
        };
        // Shared by the long-click and drag listeners, so neither holds the row strongly.
        WeakReference<CMessengersItemV> viewRef = new WeakReference<>(this);
        binding = ViewMessengersItemBinding.inflate((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);

        binding.actionVG.setOnClickListener(clickListener);
        setOnLongClickListener(new DragStartLongClickListener(viewRef));
        setOnDragListener(new RowDragListener(viewRef));
    }

    @NonNull
    public CMiscTypes.MessengerCodeWithId getMessengerCodeWithId() {
        // Null until setup has run, despite the annotation.
        return messengerCodeWithId;
    }

    public void release() {
        binding = null;
    }

    public void setup(@NonNull Context context,
                      @NonNull CMiscTypes.MessengerCodeWithId messengerCodeWithId,
                      boolean isLastItem,
                      @Nullable Delegate delegate,
                      @Nullable WeakReference<Delegate> delegateRef) {
        this.messengerCodeWithId = messengerCodeWithId;
        this.delegate = delegate;
        this.delegateRef = delegateRef;

        binding.capV.setBackgroundColor(context.getColor(CConstants.messengerColorIdList.get(messengerCodeWithId.messengerCode)));
        binding.nameTV.setText(CUtil.getLocalizedMessengerCodeStr(context, messengerCodeWithId.messengerCode));
        binding.userIdTV.setText(messengerCodeWithId.messengerId);

        int bottomPadding;
        // A 4 dp gap separates rows, with none after the last. For example, at density 2.0 this is
        // 8 px; the int cast truncates any fraction.
        if (isLastItem) bottomPadding = 0;
        else bottomPadding = (int)CUtil.getPxFromDp(context, 4);
        setPadding(0, 0, 0, bottomPadding);
    }

    static class DragStartLongClickListener implements View.OnLongClickListener {
        public final WeakReference<CMessengersItemV> viewRef;

        public DragStartLongClickListener(WeakReference<CMessengersItemV> ref) {
            viewRef = ref;
        }

        @Override
        public final boolean onLongClick(View v) {
            CMessengersItemV view = viewRef.get();
            if (view == null) return false;
            // Carries no ClipData and passes 0 for flags. The shadow is drawn from the pressed
            // view, and the row itself travels as local state for the drop target to read.
            v.startDragAndDrop(null, new View.DragShadowBuilder(v), view, 0);
            // Returning true consumes the long press.
            return true;
        }
    }

    static class RowDragListener implements View.OnDragListener {
        public final WeakReference<CMessengersItemV> viewRef;

        public RowDragListener(WeakReference<CMessengersItemV> ref) {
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
                    // Returning false on ACTION_DRAG_STARTED stops this row from getting further
                    // events for this drag. A row with the same messenger code, including the
                    // dragged row itself, is therefore never a drop target.
                    if (targetView.messengerCodeWithId.messengerCode == fromView.messengerCodeWithId.messengerCode) {
                        return false;
                    }
                    break;
                case DragEvent.ACTION_DROP:
                    CMessengersItemV.Delegate delegate = targetView.delegate;
                    if (delegate == null && targetView.delegateRef != null) {
                        delegate = targetView.delegateRef.get();
                    }
                    // Arguments are the dragged row first, then the row it was dropped on. Every
                    // other accepted action just returns true.
                    if (delegate != null) delegate.messengersItemVDidDragAndDrop(fromView, targetView);
                    break;
            }
            return true;
        }
    }
}
