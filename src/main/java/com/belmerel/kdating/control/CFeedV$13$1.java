/*
 * Background step of a successful getFeeds call. It casts the response to GetFeedsOk, registers
 * each feed's account with the shared CData and builds one CFeedProfileV per feed. It then posts
 * the new list, with the skipsAd flag, to CUtil.handler as a CFeedV$13$1$1, which merges it into
 * the view. The outer listener supplies the weak view reference.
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

class CFeedV$13$1 implements Runnable {   // API:getFeeds Ok
    public final CFeedV$13 outer;

    public final Object response;

    public CFeedV$13$1(
            @NonNull final CFeedV$13 outer,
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

        // The cast assumes this listener was attached to the getFeeds call; any other response
        // type throws ClassCastException on this thread.
        final CApiModel.GetFeedsOk getFeedsResponse = (CApiModel.GetFeedsOk)this.response;

        final boolean skipsAd = getFeedsResponse.skipsAd;

        final CData data = CData.getInstance();

        //------------------------------
        // Generate the page list.

        final Context context = View.getContext();

        final ArrayList<CFeedProfileV> feedProfiles = new ArrayList<>();
        final ArrayList<CApiModel.GetFeedsOk.Feed> getFeedsFeeds = getFeedsResponse.feedList;
        // A null feed list gives an empty page list, which the next step treats as the empty-feeds
        // case.
        if (getFeedsFeeds != null) {
            final int getFeedsFeedCount = getFeedsFeeds.size();

            for (int f = 0; f < getFeedsFeedCount; f++) {
                final CApiModel.GetFeedsOk.Feed feed = getFeedsFeeds.get(f);

                data.addAccount(feed.someoneAccount);

                final CFeedProfileV feedProfileView =
                        new CFeedProfileV(context, sideButtonsVG, feed,
                        null, new WeakReference<>(View));
                feedProfiles.add(feedProfileView);
            }
        }

        // The list is built fresh here and joins the view's own list only after this post.
        CUtil.handler.post(new CFeedV$13$1$1(this, feedProfiles, skipsAd));
    }   // API:getFeeds Ok
}
