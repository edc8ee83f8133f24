/*
 * Background step of a successful agentSearch call. It casts the response to AgentSearchOk and
 * copies each result into a GetFeedsOk.Feed, so the same CFeedProfileV constructor used for
 * regular feeds can take it. It registers each account with CData and posts the built list, with
 * skipsAd, to CUtil.handler as a CFeedV$14$1$1.
 */
package com.belmerel.kdating.control;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ViewFeedBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class CFeedV$14$1 implements Runnable {   // API:agentSearch Ok
    public final CFeedV$14 outer;

    public final Object response;

    public CFeedV$14$1(
            @NonNull final CFeedV$14 outer,
            @NonNull final Object response) {
        this.outer = outer;


        this.response = response;
    }
    @Override
    @SuppressWarnings({"UnnecessaryLocalVariable"})
    public final void run() {
        // Runs in a background thread.

        final CFeedV View = this.outer.viewRef.get();
        if (View == null) {
            return;
        }
        final ViewFeedBinding binding = View.binding;
        if (binding == null) {
            return;
        }
        final LinearLayoutCompat sideButtonsVG = binding.sideButtonsVG;
        if (sideButtonsVG == null) {
            return;
        }

        // The cast expects this runnable to come from the agentSearch listener; any other response
        // type throws here.
        final CApiModel.AgentSearchOk agentSearchResponse = (CApiModel.AgentSearchOk)this.response;

        final boolean skipsAd = agentSearchResponse.skipsAd;

        final CData data = CData.getInstance();

        //------------------------------
        // Generate the page list.

        final Context context = View.getContext();

        final ArrayList<CFeedProfileV> feedProfiles = new ArrayList<>();
        final ArrayList<CApiModel.AgentSearchOk.Feed> feeds = agentSearchResponse.feedList;
        // When feedList is null the posted list is empty, which the next step handles as no
        // results.
        if (feeds != null) {
            final int getFeedsFeedCount = feeds.size();

            for (int f = 0; f < getFeedsFeedCount; f++) {
                final CApiModel.AgentSearchOk.Feed feed =
                        feeds.get(f);

                // Only id, creationTime, hasRead and someoneAccount are copied; every other field
                // of the new GetFeedsOk.Feed keeps its default value.
                final CApiModel.GetFeedsOk.Feed getFeedsFeed = new CApiModel.GetFeedsOk.Feed();
                getFeedsFeed.id = feed.id;
                getFeedsFeed.creationTime = feed.creationTime;
                getFeedsFeed.hasRead = feed.hasRead;

                getFeedsFeed.someoneAccount = feed.someoneAccount;
                // The account is added to CData before the profile view is built for it.
                data.addAccount(getFeedsFeed.someoneAccount);

                final CFeedProfileV feedProfileView =
                        new CFeedProfileV(context, sideButtonsVG, getFeedsFeed,
                                null, new WeakReference<>(View));
                feedProfiles.add(feedProfileView);
            }
        }

        CUtil.handler.post(new CFeedV$14$1$1(this, feedProfiles, skipsAd));
    }   // API:agentSearch Ok
}
