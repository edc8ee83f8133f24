/*
 * Runnable that sets the side-back group in a feed view's binding to INVISIBLE. It holds the view
 * weakly and quits if the view was collected or its binding was cleared.
 */
package com.belmerel.kdating.control;

import androidx.annotation.NonNull;

import com.belmerel.kdating.databinding.ViewFeedBinding;

import java.lang.ref.WeakReference;

class CFeedV$11 implements Runnable {   // RUN
    public final WeakReference<CFeedV> viewRef;

    public CFeedV$11(@NonNull final WeakReference<CFeedV> viewRef) {
        this.viewRef = viewRef;
    }
    @Override
    public final void run() {
        final CFeedV View = this.viewRef.get();
        if (View == null) {
            return;
        }
        final ViewFeedBinding binding = View.binding;
        if (binding == null) {
            return;
        }

        binding.sideBackVG.setVisibility(View.INVISIBLE);
    }   // RUN
}
