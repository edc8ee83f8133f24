/*
 * One language entry in a profile editing list, showing a language name and level, a delete
 * button, and drag-and-drop reordering. A single click listener serves both the row and the delete
 * area and tells them apart by the clicked view. A long click starts a drag that carries this row
 * as local state, and each row's drag listener reports a drop of another row onto it. Every
 * callback finds its target the same way: the strong delegate first, then delegateRef, and nothing
 * happens if neither is available. setup must run before any drag, because the drag code reads
 * langWithLevel.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ViewEditProfileLangsItemBinding;

import java.lang.ref.WeakReference;

public class CEditProfileLangsItemV extends LinearLayoutCompat {

    // 자식이 구체한 delegate 가 하여야 할 일들을 알려준다.
    // CEditProfileLangsItemV 을 참고!
    public interface Delegate {
        void editProfileLangsItemVOnClickBody(@NonNull CEditProfileLangsItemV view);
        void editProfileLangsItemVOnClickDeleteVG(@NonNull CEditProfileLangsItemV view);
        void editProfileLangsItemVDidDragAndDrop(@NonNull CEditProfileLangsItemV placingView,
                                                 @NonNull CEditProfileLangsItemV dragElemView);
    }


    ///////////////////////////////////////////////////////////////////////////////////
    // Constants and Variables /////////////////////////////////////////////////////


    public ViewEditProfileLangsItemBinding binding;

    // 이 언어설정에 대한 정보
    public CMiscTypes.LangWithLevel langWithLevel;
    /**
     * Two ways to reach the listener, strong and weak; delegate takes precedence over delegateRef.
     */
    public Delegate delegate;
    public WeakReference<Delegate> delegateRef;


    ///////////////////////////////////////////////////////////////////////////////////
    // Constructor /////////////////////////////////////////////////////////////////


    public CEditProfileLangsItemV(@NonNull Context context) {

        super(context);

        // 클릭이벤트가 들어오면 delegate 에 알려준다.
        CUtil.SingleClickListener singleClickListener = new CUtil.SingleClickListener() {
            final WeakReference<CEditProfileLangsItemV> view = new WeakReference<>(CEditProfileLangsItemV.this);

            @Override
            public final void onSingleClick(View v) {
                CEditProfileLangsItemV self = view.get();
                // After release the binding is null, so clicks are ignored rather than reading
                // deleteVG.
                if (self == null || self.binding == null) {
                    return;
                }
                Delegate delegate = self.delegate;
                if (delegate == null && self.delegateRef != null) {
                    delegate = self.delegateRef.get();
                }
                // The same listener is attached to the row and to deleteVG, so the identity of v
                // decides which event is logged and which delegate method runs. Clicks from any
                // other view do nothing.
                if (v == self) {
                    CUtil.firebaseLog("CEditProfileLangsItemV_onClickBody", null);
                    if (delegate != null) {
                        delegate.editProfileLangsItemVOnClickBody(self);
                    }
                }
                else if (v == self.binding.deleteVG) {
                    CUtil.firebaseLog("CEditProfileLangsItemV_onClickDeleteVG", null);
                    if (delegate != null) {
                        delegate.editProfileLangsItemVOnClickDeleteVG(self);
                    }
                }
            }
        };

        // UI 생성
        WeakReference<CEditProfileLangsItemV> v = new WeakReference<>(this);
        binding = ViewEditProfileLangsItemBinding
                .inflate((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
        setOnClickListener(singleClickListener);
        binding.deleteVG.setOnClickListener(singleClickListener);
        // The long-click and drag listeners capture the weak reference v rather than the row, and
        // both refuse to act once the row is collected.
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                CEditProfileLangsItemV self = v.get();
                if (self == null) {
                    return false;
                }
                // No ClipData is attached. The dragged row itself is the local state that onDrag
                // reads back, and the shadow is drawn from that row.
                view.startDragAndDrop(null, new DragShadowBuilder(view), self, 0);
                return true;
            }
        });
        setOnDragListener(new OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                CEditProfileLangsItemV placingView = v.get();
                if (placingView == null) {
                    return false;
                }
                Object localState = dragEvent.getLocalState();
                // Drags that did not start from a language row are refused here.
                if (!(localState instanceof CEditProfileLangsItemV)) {
                    return false;
                }
                CEditProfileLangsItemV dragElemView = (CEditProfileLangsItemV)localState;
                CUtil.logDebug("CEditProfileLangsItemV onDrag action: " + dragEvent.getAction());
                switch (dragEvent.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        // Returning false at drag start makes this row opt out of the rest of the
                        // drag. So a row with the same langCode as the dragged one, including the
                        // dragged row itself, never receives the drop. Dragging "en" onto the "en"
                        // row does nothing, while dropping it on "ko" reports a drop.
                        return !placingView.getLangWithLevel().langCode.equals(dragElemView.getLangWithLevel().langCode);
                    case DragEvent.ACTION_DROP:
                        // The row receiving the drop is placingView and the carried row is
                        // dragElemView. Reordering itself is left entirely to the delegate.
                        Delegate delegate = placingView.delegate;
                        if (delegate == null && placingView.delegateRef != null) {
                            delegate = placingView.delegateRef.get();
                        }
                        if (delegate != null) {
                            delegate.editProfileLangsItemVDidDragAndDrop(placingView, dragElemView);
                        }
                        break;
                }
                return true;
            }
        });

    }


    ///////////////////////////////////////////////////////////////////////////////////
    // Regular Methods ////////////////////////////////////////////////////////////


    public CMiscTypes.LangWithLevel getLangWithLevel() {
        return langWithLevel;
    }


    public void release() {
        this.binding = null;
    }


    public void setup(@NonNull Context context,
                      @NonNull CMiscTypes.LangWithLevel langWithLevel,
                      boolean deleteIsHidden,
                      @Nullable Delegate delegate,
                      @Nullable WeakReference<Delegate> delegateRef) {
        this.langWithLevel = langWithLevel;
        this.delegate = delegate;
        this.delegateRef = delegateRef;
        String langName = CUtil.getLocalizedLangName(langWithLevel.langCode);
        binding.langNameTV.setText(langName);
        String langLevel = CUtil.getLocalizedLangLevelCodeStr(context, langWithLevel.langLevelCode);
        binding.langLevelTV.setText(langLevel);
        // INVISIBLE rather than GONE keeps the delete area's space, so rows with and without the
        // button line up the same way.
        binding.deleteVG.setVisibility(deleteIsHidden ? INVISIBLE : VISIBLE);
    }


}
