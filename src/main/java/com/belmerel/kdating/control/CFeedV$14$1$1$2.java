/*
 * Final step of a successful agent search with results. It sets feedMode to 1, which the getFeeds
 * success and agent-search failure paths later reset to 0. It then sets feed status 3, updates the
 * side buttons and may show a full-screen ad, depending on skipsAd.
 */
package com.belmerel.kdating.control;

import androidx.annotation.NonNull;

import com.belmerel.kdating.databinding.ViewFeedBinding;

class CFeedV$14$1$1$2 implements Runnable {   // RUN
    public final CFeedV$14$1$1 parent;

    public CFeedV$14$1$1$2(@NonNull final CFeedV$14$1$1 parent) {
        this.parent = parent;
    }
    @Override
    @SuppressWarnings("UnnecessaryLocalVariable")
    public final void run() {
        // FEEDS AVAILABLE
        // This is when feeds are available to display.

        final CFeedV View = this.parent.outer.outer.viewRef.get();
        if (View == null) {
            return;
        }
        final ViewFeedBinding binding = View.binding;
        if (binding == null) {
            return;
        }

        //------------------------------

        View.feedMode = 1;

        //------------------------------

        CFeedV.setFeedStatusOf(View, 3);

        View.updateSideButtons(false);

        CFeedV.showFullscreenAdIfNeeded(View, this.parent.skipsAd);
    }   // RUN
}
