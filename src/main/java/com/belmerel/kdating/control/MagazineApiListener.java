/*
 * Handles the getMagazine response. On success it builds one CMagarticleV per returned article,
 * then either replaces or extends the lists in CMediaV. After that it refreshes the pager and
 * shows LISTING or EMPTY depending on whether any article view remains. On failure it only clears
 * requestInFlight and, for a full reload, picks the state from what is already loaded. It holds
 * CMediaV weakly and does nothing once the view is gone or torn down.
 */
package com.belmerel.kdating.control;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CWebApiClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class MagazineApiListener extends CWebApiClient.CallApiListener {
    public final WeakReference<CMediaV> mediaRef;
    public final boolean append;

    public MagazineApiListener(@NonNull WeakReference<CMediaV> mediaRef, boolean append) {
        this.mediaRef = mediaRef;
        this.append = append;
    }

    @Override
    public final void webApiClientApiOk(Object obj) {
        CMediaV mediaV = mediaRef.get();
        if (mediaV == null) { return; }

        ArrayList<CApiModel.GetMagazineOk.Magarticle> magarticles = mediaV.magarticles;
        ArrayList<CMagarticleV> magarticleViews = mediaV.magarticleViews;

        if (mediaV.binding == null) { return; }

        CApiModel.GetMagazineOk magazineOk = (CApiModel.GetMagazineOk)obj;

        Context context = mediaV.getContext();

        // New views are built before the shared lists change.
        ArrayList<CMagarticleV> newMagarticleViews = new ArrayList<>();
        if (magazineOk.magarticleList != null) {
            for (CApiModel.GetMagazineOk.Magarticle magarticle : magazineOk.magarticleList) {
                CMagarticleV magarticleV = new CMagarticleV(context);
                magarticleV.configure(magarticle, mediaV.categoryCode, mediaV);
                newMagarticleViews.add(magarticleV);
            }
        }

        mediaV.requestInFlight = false;

        // hasReset clears everything even on an append, so the new batch becomes the whole list.
        if (magazineOk.hasReset != null && magazineOk.hasReset) {
            magarticles.clear();
            magarticleViews.forEach(CMagarticleV::release);
            magarticleViews.clear();
        }

        // A full reload jumps to page 0 without animation. It also resets currentPageIndex, so the
        // next settle compares against 0.
        if (!append) {
            magarticles.clear();
            magarticleViews.forEach(CMagarticleV::release);
            magarticleViews.clear();
            mediaV.binding.articlesVP.setCurrentItem(0, false);
            mediaV.currentPageIndex = null;
        } else {
            // Unloads photos of every existing view except the last. For example, with 5 views,
            // indices 0 to 3 are unloaded.
            for (int i = 0, endI = magarticleViews.size() - 1; i < endI; i++) {
                magarticleViews.get(i).unloadPhotos();
            }
        }

        if (magazineOk.magarticleList != null) {
            if (!append) { magarticles.clear(); }
            magarticles.addAll(magazineOk.magarticleList);
        }

        int numNewMagarticleViews = newMagarticleViews.size();
        if (numNewMagarticleViews > 0) {
            magarticleViews.addAll(newMagarticleViews);
            // The offscreen limit equals the total view count, so ViewPager2 keeps every article
            // page bound.
            mediaV.binding.articlesVP.setOffscreenPageLimit(magarticleViews.size());
        }

        if (append) {
            mediaV.binding.articlesVP.getAdapter().notifyDataSetChanged();
        } else {
            mediaV.binding.articlesVP.getAdapter().notifyDataSetChanged();
        }

        boolean hasMoreItems = magazineOk.hasMoreItems == null || magazineOk.hasMoreItems;

        // LISTING needs at least one article.
        if (magarticleViews.size() != CMediaV.ZERO) {
            // Photo state is set before the pager becomes visible.
            CMediaV.updateItemLoading(mediaV);
            CMediaV.applyMagazineStatus(mediaV, CMediaV.MagazineStatus.LISTING);
        } else {
            CMediaV.applyMagazineStatus(mediaV, CMediaV.MagazineStatus.EMPTY);
        }
    }

    @Override
    public final void webApiClientApiUnsuccessful() {
        CMediaV mediaV = mediaRef.get();
        if (mediaV == null) { return; }

        if (mediaV.binding == null) { return; }

        mediaV.requestInFlight = false;

        // A failed append leaves the current state and list as they are.
        if (!append) {
            if (mediaV.magarticles.isEmpty()) {
                CMediaV.applyMagazineStatus(mediaV, CMediaV.MagazineStatus.EMPTY);
            } else {
                CMediaV.applyMagazineStatus(mediaV, CMediaV.MagazineStatus.LISTING);
            }
        }
    }
}
