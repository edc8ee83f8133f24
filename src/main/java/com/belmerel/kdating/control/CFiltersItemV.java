/*
 * A row view for a filter list that shows a title and an optional delete button. It reports body
 * taps, delete taps and drag-and-drop reorders to a delegate. The constructor inflates the layout
 * and wires the listeners, and setup fills in the row's data, so setup must run before the row is
 * shown. A long press starts a system drag that carries this row as local state; rows of the same
 * kind accept the drag and, on drop, tell the delegate which row landed on which. A strong
 * delegate takes precedence over the weak one when both are set.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ViewFiltersItemBinding;

import java.lang.ref.WeakReference;

public class CFiltersItemV extends LinearLayoutCompat {

    /**
     * Each callback receives the row itself, so one delegate can serve many rows and tell them
     * apart by kind, title or userData.
     */
    public interface Delegate {
        void filtersItemVOnClickBody(@NonNull CFiltersItemV itemV);
        void filtersItemVOnClickDeleteVG(@NonNull CFiltersItemV itemV);
        /**
         * targetV is the row that received the drop, and originV is the row that was dragged.
         */
        void filtersItemVDidDragAndDrop(@NonNull CFiltersItemV targetV, @NonNull CFiltersItemV originV);
    }

    /**
     * Plain int kinds that onDrag compares, so a drag is only accepted between rows of the same
     * kind.
     */
    public static final class ItemKind {
        public static final int language = 0;
        public static final int country = 1;
        public static final int priority = 2;
    }

    // :: MARK: Public Properties ::
    public ViewFiltersItemBinding binding;

    public String title;
    public int kind;
    /**
     * Opaque value stored by setup and handed back through getUserData.
     */
    public Object userData;

    /**
     * Checked first; delegateRef is read only when this is null.
     */
    public Delegate delegate;
    public WeakReference<Delegate> delegateRef;

    // :: MARK: Configs ::
    @NonNull
    public String getTitle() { return title; }

    @Nullable
    public Object getUserData() { return userData; }

    // :: MARK: Constructors ::

    public CFiltersItemV(@NonNull Context context) {
        super(context);

        // One listener serves both the row body and the delete button, and it tells them apart by
        // which view was clicked. It holds the row weakly.
        CUtil.SingleClickListener clickListener = new CUtil.SingleClickListener() {
            private final WeakReference<CFiltersItemV> selfRef = new WeakReference<>(CFiltersItemV.this);
            @Override
            public final void onSingleClick(View view) {
                CFiltersItemV itemV = selfRef.get();
                if ((itemV == null) || (itemV.binding == null)) { return; }

                Delegate delegate = itemV.delegate;
                if ((delegate == null) && (itemV.delegateRef != null)) {
                    delegate = itemV.delegateRef.get();
                }

                if (view == itemV) {
                    CUtil.firebaseLog("CFiltersItemV_onClickBody", null);
                    if (delegate != null) { delegate.filtersItemVOnClickBody(itemV); }
                } else if (view == itemV.binding.deleteVG) {
                    CUtil.firebaseLog("CFiltersItemV_onClickDeleteVG", null);
                    if (delegate != null) { delegate.filtersItemVOnClickDeleteVG(itemV); }
                }
            }
        };

        // A separate weak self reference, shared by the long-click and drag listeners below.
        final WeakReference<CFiltersItemV> selfRef = new WeakReference<>(this);

        // Inflated with attachToRoot true, so the layout's views become children of this row.
        binding = ViewFiltersItemBinding
            .inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                , this, true);

        this.setOnClickListener(clickListener);
        binding.deleteVG.setOnClickListener(clickListener);

        this.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                CFiltersItemV selfV = selfRef.get();
                if (selfV == null) { return false; }

                // A row that is not clickable starts no drag and leaves the long press unhandled.
                if (!selfV.isClickable()) { return false; }
                // No ClipData is sent; the row itself travels as local state, and onDrag reads it
                // back as the origin.
                view.startDragAndDrop(null, new View.DragShadowBuilder(view), selfV, 0);
                return true;
            }
        });

        this.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent event) {
                CFiltersItemV selfV = selfRef.get();
                if (selfV == null) { return false; }

                // A drag whose local state is not a filter row is refused from its first event
                // onward.
                final Object uncastedObj = event.getLocalState();
                if (!(uncastedObj instanceof CFiltersItemV)) { return false; }
                final CFiltersItemV originV = (CFiltersItemV) uncastedObj;

                CUtil.logDebug("CFiltersItemV onDrag action: " + event.getAction());

                final int action = event.getAction();
                switch (action) {
                    case DragEvent.ACTION_DRAG_STARTED: {
                        // Accepts the started event only when this row's kind equals the
                        // origin's. Returning false here means Android sends this view no further
                        // events for that drag.
                        final boolean out;
                        if (selfV.kind == originV.kind) {
                            out = true;
                        } else {
                            out = false;
                        }
                        return out;
                    }
                    case DragEvent.ACTION_DRAG_ENTERED: {
                        return true;
                    }
                    case DragEvent.ACTION_DRAG_EXITED: {
                        return true;
                    }
                    // A drop is reported even when a row is dropped on itself, so the delegate may
                    // receive targetV == originV.
                    case DragEvent.ACTION_DROP: {
                        Delegate delegate = selfV.delegate;
                        if ((delegate == null) && (selfV.delegateRef != null)) {
                            delegate = selfV.delegateRef.get();
                        }
                        if (delegate != null) { delegate.filtersItemVDidDragAndDrop(selfV, originV); }
                        return true;
                    }
                }

                // Actions not listed above, such as location and drag ended, are reported as
                // handled.
                return true;
            }
        });
    }

    /**
     * After this call the click listener does nothing, and setup must not be called again because
     * it dereferences binding.
     */
    public void release() {
        binding = null;
    }

    public void setup(
        @NonNull Context context,
                         final int kind,
        @NonNull String title,
                             boolean showDelete,
                             boolean isActive,
        @Nullable Object userData,
        @Nullable Delegate delegate,
        @Nullable WeakReference<Delegate> delegateRef) {

        this.kind = kind;
        this.title = title;
        this.userData = userData;
        this.delegate = delegate;
        this.delegateRef = delegateRef;

        // isActive both enables the row and picks the title colour: textColor when active and
        // neutral3Color when not.
        this.setEnabled(isActive);

        binding.titleTV.setText(title);

        binding.titleTV.setTextColor(
            context.getColor(
                isActive ? AppResources.color.textColor : AppResources.color.neutral3Color));

        // GONE rather than INVISIBLE, so a hidden delete button takes up no space in the row.
        binding.deleteVG.setVisibility((showDelete) ? View.VISIBLE : View.GONE);
    }
}
