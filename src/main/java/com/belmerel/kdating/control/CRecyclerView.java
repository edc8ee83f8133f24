/*
 * Fades optional top and bottom cover views by how far the list can still scroll in each
 * direction. didScroll works out both alphas and runs after each scroll change, each layout pass
 * and setup, so the covers follow the content without callers driving them.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class CRecyclerView extends RecyclerView {

    /**
     * A cover view is only touched when its matching shows flag is true; with the flag set, the
     * view must be non-null.
     */
    public View topCoverView;
    public View bottomCoverView;
    public boolean showsTopCoverViews;
    public boolean showsBottomCoverViews;

    public boolean getShowsTopCoverViews() {
        return showsTopCoverViews;
    }
    public boolean getShowsBottomCoverViews() {
        return showsBottomCoverViews;
    }

    /**
     * All three constructors install the same scroll listener, which reaches the view through a
     * weak reference.
     */
    public CRecyclerView(Context context) {
        super(context);
        final WeakReference<CRecyclerView> selfRef = new WeakReference<>(this);
        this.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                CRecyclerView rv = selfRef.get();
                if(rv==null) return;
                rv.didScroll();
            }
        });
    }

    public CRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final WeakReference<CRecyclerView> selfRef = new WeakReference<>(this);
        this.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                CRecyclerView rv = selfRef.get();
                if(rv==null) return;
                rv.didScroll();
            }
        });
    }

    public CRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final WeakReference<CRecyclerView> selfRef = new WeakReference<>(this);
        this.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                CRecyclerView rv = selfRef.get();
                if(rv==null) return;
                rv.didScroll();
            }
        });
    }

    public void didScroll(){
        int childCount = this.getChildCount();

        // With no children both covers are fully transparent.
        if(childCount==0){
            if(showsTopCoverViews) topCoverView.setAlpha(0f);
            if(showsBottomCoverViews) bottomCoverView.setAlpha(0f);

        } else{
            int recyclerViewHeight = this.getHeight();
            int verticalScrollOffset = this.computeVerticalScrollOffset();
            int verticalScrollRange = this.computeVerticalScrollRange();

            if(showsTopCoverViews) {
                // The top cover is fully shown after 15 px of scrolling; an offset of 6 px gives
                // alpha 0.4, and 30 px is clamped to 1.
                double targetAlpha = (double) verticalScrollOffset / 15d;
                if(targetAlpha<0d) targetAlpha = 0d; else if(targetAlpha>1d) targetAlpha = 1d;
                topCoverView.setAlpha((float) targetAlpha);
            }

            if(showsBottomCoverViews){
                // The distance left to the bottom is range minus offset minus height; with range
                // 1000, offset 690 and height 300 the 10 px left give alpha about 0.67, and at the
                // end it is 0.
                double targetAlpha = (double) (verticalScrollRange - (verticalScrollOffset + recyclerViewHeight)) / 15d;
                if(targetAlpha<0d) targetAlpha = 0d; else if(targetAlpha>1d) targetAlpha = 1d;
                bottomCoverView.setAlpha((float) targetAlpha);
            }
        }

    }

    /**
     * Calls didScroll at once so the covers match the current position before any scroll happens.
     */
    public void setup(boolean showsTopCoverViews, @Nullable View topCoverView, boolean showsBottomCoverViews, @Nullable View bottomCoverView){
        this.showsTopCoverViews = showsTopCoverViews;
        this.topCoverView = topCoverView;
        this.showsBottomCoverViews = showsBottomCoverViews;
        this.bottomCoverView = bottomCoverView;
        didScroll();
    }

    /**
     * Layout can change the content size without a scroll event, so the fades are worked out again
     * here.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        didScroll();
    }
}
