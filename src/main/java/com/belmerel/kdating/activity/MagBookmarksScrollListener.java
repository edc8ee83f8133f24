/*
 * Starts the next page load when the bookmarks list is scrolled to its end. It runs on every
 * scroll event and asks for more only when the list cannot scroll further down, the last response
 * reported more items and no request is pending.
 */
package com.belmerel.kdating.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ActivityMagBookmarksBinding;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;

class MagBookmarksScrollListener extends RecyclerView.OnScrollListener {
    public final WeakReference activityRef;

    public MagBookmarksScrollListener(WeakReference reference) {
        super();
        this.activityRef = reference;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        WeakReference weakReference = this.activityRef;
        CMagBookmarksActivity activity = (CMagBookmarksActivity) weakReference.get();
        if (CUtil.isActivityInvalid(activity)) {
            return;
        }
        ActivityMagBookmarksBinding b = activity.binding;
        ArrayList magarticles = activity.magarticles;
        // Load the next page once the list is scrolled to the bottom
        if (b != null && !recyclerView.canScrollVertically(1)
                && activity.hasMoreItems && !activity.loading) {
            BigInteger beforeMagarticleId = null;
            if (!magarticles.isEmpty()) {
                // The last loaded article's id becomes the cursor, so with ids [9, 8, 7] the
                // request passes 7. An empty list sends null, which the load listener treats as a
                // first page that replaces the list.
                beforeMagarticleId = ((CApiModel.GetMagazineOk.Magarticle) magarticles.get(magarticles.size() - 1)).id;
            }
            activity.loadBookmarks(beforeMagarticleId);
        }
    }
}
