/*
 * Shows one question as a row that can be reordered by drag-and-drop, with an action area whose
 * taps go to a delegate. setup must follow construction to set the question, delegate and padding.
 * A long press anywhere on the row starts a drag carrying the row itself, and a drop on another
 * row is reported to the target's delegate with both rows. Rows compare question ids, so a row
 * declines its own drag.
 */
package com.belmerel.kdating.control;

import android.content.ClipData;
import android.content.Context;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ViewQuestionsItemBinding;

import java.lang.ref.WeakReference;

public class CQuestionsItemV extends LinearLayoutCompat {

    public interface Delegate{
        void questionsItemVOnClickActionVG(@NonNull CQuestionsItemV v);
        void questionsItemVDidDragAndDrop(@NonNull CQuestionsItemV target, @NonNull CQuestionsItemV source);
    }

    public ViewQuestionsItemBinding binding;
    public @Nullable Delegate delegate;
    /**
     * Used only when delegate is null; once the referent is collected, clicks and drops reach no
     * delegate.
     */
    public @Nullable WeakReference<Delegate> delegateRef;
    public CApiModel.Question question;

    /**
     * Only actionVG is registered with this listener; it returns early once release() has cleared
     * the binding.
     */
    private CUtil.SingleClickListener clicksListener = new CUtil.SingleClickListener() {
        private WeakReference<CQuestionsItemV> viewRef = new WeakReference<>(CQuestionsItemV.this);
        @Override
        public void onSingleClick(View view) {
            CQuestionsItemV v = viewRef.get();
            if(v==null||v.binding==null) return;

            CQuestionsItemV.Delegate d = v.delegate!=null ? v.delegate : (v.delegateRef!=null ? v.delegateRef.get() : null);

            if(view==binding.actionVG && d!=null){
                d.questionsItemVOnClickActionVG(v);
            }
        }
    };

    public CQuestionsItemV(@NonNull Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = ViewQuestionsItemBinding.inflate(inflater, this,true);
        final WeakReference<CQuestionsItemV> selfRef = new WeakReference<>(this);

        binding.actionVG.setOnClickListener(clicksListener);

        // Unlike a photo slot, any row starts a drag, whatever its content.
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                CQuestionsItemV v = selfRef.get();
                if(v==null) return false;

                ClipData data = null; //data is not going to be used in CQuestionsItemV
                DragShadowBuilder shadowBuilder = new DragShadowBuilder(view);
                view.startDragAndDrop(data, shadowBuilder, v, 0);

                return true;
            }
        });

        // question must already be set by setup, since ACTION_DRAG_STARTED reads question.id on
        // both rows.
        this.setOnDragListener(new OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                CQuestionsItemV target = selfRef.get();
                if(target==null) return false;

                Object dragged = dragEvent.getLocalState();
                // A photo slot's drag carries a different local state type and is refused.
                if(!(dragged instanceof CQuestionsItemV)) return false;
                CQuestionsItemV source = (CQuestionsItemV)dragged;

                CUtil.logDebug("CQuestionsItemV onDrag action: "+dragEvent.getAction());

                switch (dragEvent.getAction()){
                    case DragEvent.ACTION_DROP:
                        CQuestionsItemV.Delegate d = target.delegate!=null ? target.delegate : (target.delegateRef!=null ? target.delegateRef.get() : null);
                        if(d!=null) d.questionsItemVDidDragAndDrop(target, source);
                        return true;

                    case DragEvent.ACTION_DRAG_STARTED:
                        // Equal ids take the row out of its own drag, so releasing a row on itself
                        // reports nothing; the ids are compared with equals, not by reference.
                        return !target.question.id.equals(source.question.id);

                    default:
                        return true;
                }
            }
        });

    }

    public @NonNull CApiModel.Question getQuestion() {
        return question;
    }

    public void release(){
        binding = null;
    }

    public void setup(@NonNull Context context,
                      @NonNull CApiModel.Question question,
                      boolean isLast,
                      @Nullable Delegate delegate,
                      @Nullable WeakReference<Delegate> delegateRef) {

        this.question = question;
        this.delegate = delegate;
        this.delegateRef = delegateRef;

        binding.titleTV.setText(question.body);

        // Each row but the last gets 4 dp of bottom padding, converted to pixels; setPadding sets
        // all four sides, so left, top and right become 0.
        int lastBottomPaddingPx = isLast ? 0 : (int)CUtil.getPxFromDp(context, 4f);
        setPadding(0,0,0,lastBottomPaddingPx);
    }
}
