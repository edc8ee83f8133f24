/*
 * Handles the server reply when an article that CMagBookmarksActivity has already taken off its
 * list is un-bookmarked. On success it shows a toast and broadcasts the removal with the article
 * under "magarticle"; on failure it puts the article back in the list. Both paths do nothing once
 * the activity is invalid or its binding has been cleared.
 */
package com.belmerel.kdating.activity;

import android.widget.Toast;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.R;

import es.dmoral.toasty.Toasty;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

class MagBookmarkDeleteApiListener extends CWebApiClient.CallApiListener {
    public final WeakReference activityRef;
    /**
     * The removed article, kept so it can be broadcast or restored.
     */
    public final CApiModel.GetMagazineOk.Magarticle magarticle;

    public MagBookmarkDeleteApiListener(WeakReference reference, CApiModel.GetMagazineOk.Magarticle magarticle) {
        super();
        this.activityRef = reference;
        this.magarticle = magarticle;
    }

    @Override
    public final void webApiClientApiOk(Object result) {
        WeakReference weakReference = this.activityRef;
        CMagBookmarksActivity activity = (CMagBookmarksActivity) weakReference.get();
        if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
            return;
        }
        Toast toast = Toasty.custom(activity, activity.getString(R.string.bookmark_removed),
                null, -872415232, -1, 1, false, true);
        // The toast is offset 80 dp vertically, converted to pixels for this device.
        toast.setGravity(48, 0, (int) CUtil.getPxFromDp(activity, 80.0f));
        toast.show();
        HashMap map = new HashMap();
        map.put("magarticle", this.magarticle);
        // Notify listeners that this magarticle's bookmark has been removed
        LocalMessageManager.getInstance()
                .send(CMiscTypes.LocalMessageId.didRemoveMagarticleBookmark, map);
    }

    @Override
    public final void webApiClientApiUnsuccessful() {
        WeakReference weakReference = this.activityRef;
        CMagBookmarksActivity activity = (CMagBookmarksActivity) weakReference.get();
        if (!CUtil.isActivityInvalid(activity) && activity.binding != null) {
            // The article is restored at index 0, the top of the list; the adapter and empty view
            // are then refreshed, so a screen that had become empty shows the list again.
            activity.magarticles.add(0, this.magarticle);
            activity.binding.itemsRV.getAdapter().notifyDataSetChanged();
            activity.updateEmptyState();
        }
    }
}
