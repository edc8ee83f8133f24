/*
 * Scroll listener for the chat list that asks for older messages once the user settles at the very
 * top. It acts only when scrolling stops and no load or welcome state is active.
 */
package com.belmerel.kdating.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

class CChatActivity$6 extends RecyclerView.OnScrollListener {
    public final WeakReference activityRef;

    public CChatActivity$6(WeakReference activityWeakRef) {
        this.activityRef = activityWeakRef;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        CChatActivity activity;
        LinearLayoutManager layoutManager;
        int firstVisibleItemPosition;
        View firstVisibleView;

        // Only the idle state counts, so a fling that passes the top does not trigger a load until
        // it comes to rest.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        activity = (CChatActivity) this.activityRef.get();
        if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
            return;
        }

        // Skip while loading or showing welcome
        if (activity.isLoadingOlder || activity.showingWelcome) {
            return;
        }

        // The cast assumes the list uses a LinearLayoutManager.
        layoutManager = (LinearLayoutManager) activity.binding.itemsRV.getLayoutManager();
        firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        // Trigger load when scrolled to the very top
        if (firstVisibleItemPosition == 0) {
            firstVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition);

            // Position 0 alone is not enough: the first item must also sit flush with the list's
            // top edge, so a partly scrolled-in first row does not start a load.
            if (firstVisibleView != null && firstVisibleView.getTop() == 0) {
                activity.loadOlderChatmsgs();
            }
        }
    }
}
