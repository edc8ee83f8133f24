/*
 * Final step of a successful getFeeds call when the page list is not empty. It resets feedMode 1
 * back to 0, sets the feed status to 3, updates the side buttons and may show a full-screen ad,
 * depending on the response's skipsAd flag.
 */
package com.belmerel.kdating.control;

import androidx.annotation.NonNull;

import com.belmerel.kdating.databinding.ViewFeedBinding;

class CFeedV$13$1$1$2 implements Runnable {   // RUN
    public final CFeedV$13$1$1 parent;

    public CFeedV$13$1$1$2(@NonNull final CFeedV$13$1$1 parent) {
        this.parent = parent;
    }
    @Override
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

        if (View.feedMode == 1) {
            View.feedMode = 0;
        }
        CFeedV.setFeedStatusOf(View, 3);

        View.updateSideButtons(false);

        CFeedV.showFullscreenAdIfNeeded(View, this.parent.skipsAd);
    }   // RUN
}
