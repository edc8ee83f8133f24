/*
 * After an AppLovin ad finishes showing, marks the feed as having watched an ad and replays a
 * click on the like button through the feed's own click listener.
 */
package com.belmerel.kdating.control;

import androidx.annotation.NonNull;

import com.belmerel.kdating.CAppLovin;

import java.lang.ref.WeakReference;

class CFeedVShowAdCompletionHandler implements CAppLovin.ShowAdCompletionHandler {
    public final WeakReference<CFeedV> feedRef;
    public CFeedVShowAdCompletionHandler(@NonNull WeakReference<CFeedV> feed) {
        super();
        feedRef = feed;
    }

    @Override
    public final void appLovinShowAdCompleted() {
        CFeedV feed = feedRef.get();
        if ((feed == null) || (feed.binding == null)) { return; }
        // Set before the replayed click, so the click handler sees the flag already true.
        feed.hasWatchedAd = true;
        feed.clickListener.onSingleClick(feed.binding.likeVG);
    }
}
