/*
 * Watches touches on the feed's profile pager. It marks that the user has scrolled, and it
 * consumes touches while no page is fully visible and the pager is still before the last visible
 * page. It reaches the pager's inner RecyclerView as child 0 and reads visible positions from its
 * LinearLayoutManager. Returning true swallows the touch; returning false lets the pager handle
 * it.
 */
package com.belmerel.kdating.control;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerel.kdating.databinding.ViewFeedBinding;

import java.lang.ref.WeakReference;

class CFeedVTouchListener implements View.OnTouchListener {
    public final WeakReference<CFeedV> feedRef;

    public CFeedVTouchListener(@NonNull WeakReference<CFeedV> feed) {
        super();
        feedRef = feed;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        CFeedV feed = feedRef.get();
        if (feed == null) { return false; }

        ViewFeedBinding binding = feed.binding;
        if (binding == null) { return false; }

        // Set on every touch that gets this far, even when the touch is then passed through or
        // lastVisiblePage is null.
        feed.scrolledByUser = true;
        if (feed.lastVisiblePage == null) { return false; }

        // Both casts depend on the pager's first child being a RecyclerView with a
        // LinearLayoutManager; any other child type throws ClassCastException here.
        RecyclerView rv = (RecyclerView) binding.feedProfilesVP.getChildAt(0);
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();

        final int firstVisibleProfileIndex
            = layoutManager.findFirstVisibleItemPosition();
        int curVis = layoutManager.findFirstCompletelyVisibleItemPosition();

        // Consume the touch while no page is fully visible and the scroll is before the last visible page.
        if ((curVis == RecyclerView.NO_POSITION)
            && (firstVisibleProfileIndex < feed.lastVisiblePage)
        ) {
            // Example: with lastVisiblePage 3, first visible item 2 and no fully visible item, the
            // touch is consumed; with first visible item 3 it passes through.
            return true;
        }

        return false;
    }
}
