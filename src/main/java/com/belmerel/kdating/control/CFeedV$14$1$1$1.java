package com.belmerel.kdating.control;

import androidx.annotation.NonNull;

import com.belmerel.kdating.databinding.ViewFeedBinding;

/**
 * Empty path for agent search when feedMode is not 1. The status goes to 2 and feedMode is left as
 * it is.
 */
class CFeedV$14$1$1$1 implements Runnable {   // RUN

    public final CFeedV$14$1$1 parent;

    public CFeedV$14$1$1$1(@NonNull final CFeedV$14$1$1 parent) {
        this.parent = parent;
    }
    @Override
    @SuppressWarnings("UnnecessaryLocalVariable")
    public final void run() {
        // FEEDS EMPTY
        // This is when a feed call has been made but had
        // returned an empty list.

        final CFeedV View = this.parent.outer.outer.viewRef.get();
        if (View == null) {
            return;
        }
        final ViewFeedBinding binding = View.binding;
        if (binding == null) {
            return;
        }

        //------------------------------

        CFeedV.setFeedStatusOf(View, 2);

        View.updateSideButtons(false);
        CFeedV.showFullscreenAdIfNeeded(View, this.parent.skipsAd);
    }   // RUN
}
