/*
 * Extends the platform scroll view with three extras: edge cover views whose opacity tracks how
 * far the content can still scroll each way, vertical limits and one-way locks applied inside
 * scrollTo, and start and end notifications sent to a delegate from touch events. Every scroll
 * change, layout pass and setup call runs didScroll, so cover opacity follows both the offset and
 * the sizes. An optional Scroller replaces the built-in fling, and its frames also pass through
 * the overridden scrollTo, so limits and locks hold during those flings. Touches inside registered
 * excluded views are left to the children.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CScrollView extends ScrollView {
    // types
    public interface Delegate {
        /**
         * Sent when onInterceptTouchEvent sees ACTION_DOWN outside every excluded view, before any
         * movement is known.
         */
        void scrollViewDidStartScroll(@NonNull CScrollView scrollView);
        /**
         * Sent on ACTION_UP or ACTION_CANCEL from both onInterceptTouchEvent and onTouchEvent.
         */
        void scrollViewDidEndScroll(@NonNull CScrollView scrollView);
    }
    // members (non-ui)
    public @Nullable Delegate delegate;
    /**
     * Read only when delegate is null; the strong reference wins when both are set, and this one
     * may already be cleared.
     */
    public @Nullable WeakReference<Delegate> weakDelegate;
    public boolean showsTopCoverViews;
    public @Nullable View topCoverView;
    public boolean showsBottomCoverViews;
    public @Nullable View bottomCoverView;
    /**
     * When null, fling and computeScroll fall back to the platform behaviour.
     */
    public Scroller scroller;
    /**
     * Null means no limit; when set, scrollTo raises any lower target to this value.
     */
    public @Nullable Integer minContentY;
    /**
     * Null means no limit; when set, scrollTo lowers any higher target to this value.
     */
    public @Nullable Integer maxContentY;
    /**
     * Blocks any scrollTo target above the current offset, but the content range applied
     * afterwards can still move the result.
     */
    public boolean preventsScrollUpward;
    public boolean preventsScrollDownward;
    /**
     * Created lazily by addScrollInterceptionExcludedView; entries are weak, and cleared entries
     * are skipped but not removed.
     */
    public ArrayList<WeakReference<View>> scrollInterceptionExcludedViews;
    // ctor
    public CScrollView(Context context)
    {
        super(context);
        // The listener reaches the view only through a weak reference and does nothing once it is
        // cleared.
        var weakSelf = new WeakReference<>(this);
        setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                var self = weakSelf.get(); if (self == null) { return; }
                self.didScroll();
            }
        });
    }
    // ctor
    public CScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Same scroll-change wiring as the single-argument constructor.
        var weakSelf = new WeakReference<>(this);
        setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                var self = weakSelf.get(); if (self == null) { return; }
                self.didScroll();
            }
        });
    }
    // ctor
    public CScrollView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Same scroll-change wiring as the single-argument constructor.
        var weakSelf = new WeakReference<>(this);
        setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                var self = weakSelf.get(); if (self == null) { return; }
                self.didScroll();
            }
        });
    }
    // method
    public boolean getShowsTopCoverViews()
    {
        return showsTopCoverViews;
    }
    // method
    public boolean getShowsBottomCoverViews()
    {
        return showsBottomCoverViews;
    }
    // method
    public void setup(boolean showsTopCoverViews, @Nullable View topCoverView, boolean showsBottomCoverViews, @Nullable View bottomCoverView, @Nullable Scroller scroller, @Nullable Delegate delegate, @Nullable WeakReference<Delegate> weakDelegate)
    {
        this.scroller = scroller;
        this.delegate = delegate;
        this.weakDelegate = weakDelegate;
        this.showsTopCoverViews = showsTopCoverViews;
        this.topCoverView = topCoverView;
        this.showsBottomCoverViews = showsBottomCoverViews;
        this.bottomCoverView = bottomCoverView;

        // Applies cover opacity for the current offset at once instead of waiting for the next
        // scroll or layout.
        didScroll();
    }
    // method
    public void setPreventsScrollUpward(boolean preventsScrollUpward)
    {
        this.preventsScrollUpward = preventsScrollUpward;
    }
    // method
    public void setPreventsScrollDownward(boolean preventsScrollDownward)
    {
        this.preventsScrollDownward = preventsScrollDownward;
    }
    // method
    public void setMinContentY(@Nullable Integer minContentY)
    {
        this.minContentY = minContentY;
    }
    // method
    public void setMaxContentY(@Nullable Integer maxContentY)
    {
        this.maxContentY = maxContentY;
    }
    // method
    @Override
    public void fling(int velocityY)
    {
        // Vertical-only fling from the current offset: horizontal velocity and range are 0, and
        // vertical travel is bounded between 0 and the child's height; invalidate then drives
        // computeScroll.
        if (scroller == null) { super.fling(velocityY); return; }
        scroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, 0, getChildAt(0).getHeight());
        invalidate();
    }
    // method
    @Override
    public void computeScroll()
    {
        // Each frame advances the Scroller, moves to its position through the overridden scrollTo,
        // and posts another invalidate until computeScrollOffset reports the fling has finished.
        if (scroller == null) { super.computeScroll(); return; }
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
    // method
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        // Content or view height may have changed in this pass, which changes the distance the
        // bottom cover measures.
        didScroll();
    }
    // method
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // touches that land on an excluded view are never intercepted
        if (scrollInterceptionExcludedViews != null) {
            // Raw coordinates are screen-relative, like getLocationOnScreen, so both sides compare
            // in the same space however deeply the excluded view is nested.
            var coords = new int[2];

            var currentX = ev.getRawX();
            var currentY = ev.getRawY();
            
            for (var weakView : scrollInterceptionExcludedViews) {
                var view = weakView.get(); if (view == null) { continue; }
                view.getLocationOnScreen(coords);
                int screenXMin = coords[0];
                int screenYMin = coords[1];
                int screenXMax = screenXMin + view.getWidth();
                int screenYMax = screenYMin + view.getHeight();

                // Edges are inclusive, so a touch exactly on the right or bottom edge still counts
                // as inside.
                var isContained = (
                    currentX >= screenXMin &&
                    currentX <= screenXMax &&
                    currentY >= screenYMin &&
                    currentY <= screenYMax
                );

                // Returning false here also skips the delegate callbacks and the platform
                // intercept logic for this event.
                if (isContained) { return false; }
            }
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Delegate delegate = this.delegate;
                // Falls back to the weak delegate only when no strong one is set.
                if (delegate == null && weakDelegate != null) { delegate = weakDelegate.get(); }
                if (delegate != null) { delegate.scrollViewDidStartScroll(this); }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                delegate = this.delegate;
                if (delegate == null && weakDelegate != null) { delegate = weakDelegate.get(); }
                if (delegate != null) { delegate.scrollViewDidEndScroll(this); }
                break;
        }
        // The platform result still decides whether the scroll view takes the gesture from its
        // children.
        return super.onInterceptTouchEvent(ev);
    }
    // method
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Once this view owns the gesture, onInterceptTouchEvent is not called for later events,
        // so the end is reported here too.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                var delegate = this.delegate;
                if (delegate == null && weakDelegate != null) { delegate = weakDelegate.get(); }
                if (delegate != null) { delegate.scrollViewDidEndScroll(this); }
                break;
        }
        return super.onTouchEvent(ev);
    }
    // method
    public void scrollToBottom(boolean animated)
    {
        // Without a child there is no content height to measure.
        if (getChildCount() == 0) { return; }

        var viewHeight = getHeight();
        var contentHeight = getChildAt(0).getHeight();
        // Content that fits the view has nowhere to scroll. Example: 1200 px of content in an 800
        // px view gives an offset of 400.
        if (contentHeight <= viewHeight) { return; }
        var offset = contentHeight - viewHeight;
        superSetContentOffset(0, offset, animated);
    }
    // method
    @Override
    public void scrollTo(int x, int y)
    {
        var currentY = getScrollY();

        // apply direction locks first, then clamp to the allowed content range
        if (preventsScrollUpward && y < currentY) { y = currentY; }
        if (preventsScrollDownward && y > currentY) { y = currentY; }
        // Example: current offset 10, minContentY 50, preventsScrollDownward on, target 60: the
        // lock first resets y to 10, then the minimum raises it to 50, so the view still moves
        // down.
        if (minContentY != null && y < minContentY) { y = minContentY; }
        if (maxContentY != null && y > maxContentY) { y = maxContentY; }

        // The horizontal position passes through unchanged.
        super.scrollTo(x, y);
    }
    // method
    public void superSetContentOffset(int offsetX, int offsetY, boolean animated)
    {
        // The animated path uses the platform smooth scroll; the immediate one goes through the
        // overridden scrollTo with its limits and locks.
        if (animated) { smoothScrollTo(offsetX, offsetY); }
        else { scrollTo(offsetX, offsetY); }
    }
    // method
    public void didScroll()
    {
        // cover views fade in over the first 15px of scrollable distance at each edge
        var childCount = getChildCount();
        // With no content both covers are hidden.
        if (childCount == 0) {
            if (showsTopCoverViews) { topCoverView.setAlpha(0); }
            if (showsBottomCoverViews) { bottomCoverView.setAlpha(0); }
            return;
        }

        var viewHeight = getHeight();
        var offsetY = getScrollY();
        var contentHeight = getChildAt(0).getHeight();

        if (showsTopCoverViews) {
            // Example: offset 6 gives alpha 0.4; 15 or more gives full opacity.
            var value = (float) offsetY / 15f;
            if (value < 0) { value = 0f; }
            else if (value > 1) { value = 1f; }
            topCoverView.setAlpha(value);
        }

        if (showsBottomCoverViews) {
            // Measures what is still scrollable below the visible area. Example: content 1000,
            // view 800, offset 190 leaves 10 px, alpha about 0.67; at the very bottom it is 0.
            float value = ((float) (contentHeight - (offsetY + viewHeight))) / 15f;
            if (value < 0) { value = 0; }
            else if (value > 1) { value = 1; }
            bottomCoverView.setAlpha(value);
        }
    }
    // method
    public void addScrollInterceptionExcludedView(@NonNull View view)
    {
        // Duplicates are not filtered; each entry is checked on its own.
        if (scrollInterceptionExcludedViews == null) { scrollInterceptionExcludedViews = new ArrayList<>(); }
        var weakView = new WeakReference<>(view);
        scrollInterceptionExcludedViews.add(weakView);
    }
}
