/*
 * Applies a page of bookmarked articles, returned for a loadBookmarks request, to the activity.
 * The cursor the listener was created with decides whether to replace or append: a null cursor
 * clears magarticles before adding, a non-null one appends. On both success and failure it clears
 * the loading flag and refreshes the empty view, but only while the binding is set; if the binding
 * is gone, loading stays set.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.databinding.ActivityMagBookmarksBinding;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;

class MagBookmarksLoadApiListener extends CWebApiClient.CallApiListener {
    public final WeakReference activityRef;
    public final BigInteger itemsBeforeMagarticleId;

    public MagBookmarksLoadApiListener(WeakReference reference, BigInteger itemsBeforeMagarticleId) {
        super();
        this.activityRef = reference;
        this.itemsBeforeMagarticleId = itemsBeforeMagarticleId;
    }

    @Override
    public final void webApiClientApiOk(Object result) {
        WeakReference weakReference = this.activityRef;
        CMagBookmarksActivity activity = (CMagBookmarksActivity) weakReference.get();
        if (CUtil.isActivityInvalid(activity)) {
            return;
        }
        ActivityMagBookmarksBinding magBookmarksBinding = activity.binding;
        ArrayList magarticles = activity.magarticles;
        BigInteger itemsBefore = this.itemsBeforeMagarticleId;

        boolean hasMore = false;
        if (magBookmarksBinding != null) {
            CApiModel.GetMagarticlesBookmarkedOk ok = (CApiModel.GetMagarticlesBookmarkedOk) result;
            activity.loading = false;
            ArrayList<CApiModel.GetMagazineOk.Magarticle> magarticleList = ok.magarticleList;
            if (magarticleList != null) {
                // Example: a null cursor with 3 returned items leaves exactly those 3, while a
                // non-null cursor with 3 items grows a 10-item list to 13.
                if (itemsBefore == null) {
                    magarticles.clear();
                }
                magarticles.addAll(ok.magarticleList);
                activity.binding.itemsRV.getAdapter().notifyDataSetChanged();
            } else if (itemsBefore == null) {
                magarticles.clear();
                activity.binding.itemsRV.getAdapter().notifyDataSetChanged();
            }
            Boolean hasMoreItems = ok.hasMoreItems;
            // A missing flag counts as no more pages, which stops loads triggered by scrolling.
            if (hasMoreItems != null && hasMoreItems) {
                hasMore = true;
            }
            activity.hasMoreItems = hasMore;
            activity.updateEmptyState();
        }
    }

    @Override
    public final void webApiClientApiUnsuccessful() {
        WeakReference weakReference = this.activityRef;
        CMagBookmarksActivity activity = (CMagBookmarksActivity) weakReference.get();
        if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
            return;
        }
        // Clearing the flag lets the next scroll retry; hasMoreItems keeps its previous value.
        activity.loading = false;
        activity.updateEmptyState();
    }
}
