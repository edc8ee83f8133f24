/*
 * When posted and run, plays the feed's search animation if that view exists at that moment;
 * unlike the other feed helpers, it holds the feed strongly.
 */
package com.belmerel.kdating.control;

import androidx.annotation.NonNull;

class CFeedVSearchAnimRunnable implements Runnable {
    public final CFeedV feed;

    public CFeedVSearchAnimRunnable(@NonNull CFeedV feed) {
        super();
        this.feed = feed;
    }

    @Override
    public final void run() {
        if (feed.searchAnimView != null) { feed.searchAnimView.playAnimation(); }
    }
}
