/*
 * Click listener that dispatches on a kind code fixed at construction and casts the held
 * FrameLayout to the matching view type. Kind 0 forwards a body touch to a hotel category view's
 * delegate, kind 1 opens the article screen for a magazine article view, and any other kind
 * reports an error-button touch from a chat message item. If the view does not match its kind, the
 * cast throws ClassCastException.
 */
package com.belmerel.kdating.control;

import android.view.View;
import android.widget.FrameLayout;

import com.belmerel.kdating.activity.CMagarticleActivity;

// Click handler shared by several views; kind selects which view it acts for.
public final class TypedClickListener implements View.OnClickListener {
    public final int kind;
    public final FrameLayout view;

    public TypedClickListener(FrameLayout view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        CAgodaHotelCatV agodaHotelCatV;
        CAgodaHotelCatV.Delegate catDelegate;
        CMagarticleV cMagarticleV;
        switch (kind) {
            case 0:
                agodaHotelCatV =  ((CAgodaHotelCatV) this.view);
                // delegateRef must be set before a kind 0 click; if the delegate has been
                // collected, the call is skipped.
                catDelegate = (CAgodaHotelCatV.Delegate) agodaHotelCatV.delegateRef.get();
                if (catDelegate != null)
                {
                    catDelegate.agodaHotelCatVDidTouchBody(agodaHotelCatV);
                }
                break;
            case 1:
                cMagarticleV =  ((CMagarticleV) this.view);
                // Without an article, nothing opens.
                if (cMagarticleV.magarticle != null)
                {
                    CMagarticleActivity.start(cMagarticleV.getContext(), cMagarticleV.magarticle);
                }
                break;
            default:
                CStayChatMsgItemV stayChatMsgItemV = ((CStayChatMsgItemV) this.view);
                CStayChatMsgItemV.Delegate delegate = null;
                if (stayChatMsgItemV.delegateRef != null)
                {
                    delegate = (CStayChatMsgItemV.Delegate) stayChatMsgItemV.delegateRef.get();
                }
                if (delegate != null)
                {
                    // When the delegate is a CStayChatV, this leads to its retry or dismiss
                    // dialog.
                    delegate.stayChatMsgItemVDidTouchErrorB(stayChatMsgItemV);
                }
        }
    }
}
