package com.belmerel.kdating.control;

import androidx.annotation.NonNull;

import com.belmerel.kdating.databinding.ViewFeedBinding;

/**
 * Empty-result path of getFeeds. feedMode always drops to 0, the status goes to 2, and the
 * interstitial check uses the response's skipsAd.
 */
class CFeedV$13$1$1$1 implements Runnable {   // RUN
    public final CFeedV$13$1$1 parent;

    public CFeedV$13$1$1$1(@NonNull final CFeedV$13$1$1 parent) {
        this.parent = parent;
    }
    @Override
    @SuppressWarnings("UnnecessaryLocalVariable")
    public final void run() {
        // FEEDS EMPTY
        // This is when a feed call has been made but had returned an empty list.

        final CFeedV View = this.parent.outer.outer.viewRef.get();
        if (View == null) {
            return;
        }
        final ViewFeedBinding binding = View.binding;
        if (binding == null) {
            return;
        }

        //------------------------------
        // Reset the feed mode.

        View.feedMode = 0;

        //------------------------------

        CFeedV.setFeedStatusOf(View, 2);

        View.updateSideButtons(false);

        CFeedV.showFullscreenAdIfNeeded(View, this.parent.skipsAd);
    }   // RUN
}
