/*
 * Posted by the timer task in CFeedV$10, this runnable restarts every animator in the feed view's
 * loadingAnimators list, and does nothing once the view is collected or its binding is null.
 */
package com.belmerel.kdating.control;

import androidx.annotation.NonNull;
import androidx.core.animation.Animator;

import com.belmerel.kdating.databinding.ViewFeedBinding;

import java.util.ArrayList;

class CFeedV$10$1 implements Runnable {   // RUN
    public final CFeedV$10 task;

    public CFeedV$10$1(@NonNull final CFeedV$10 task) {
        this.task = task;
    }
    @Override
    public final void run() {
        final CFeedV View = this.task.viewRef.get();
        if (View == null) {
            return;
        }
        final ViewFeedBinding binding = View.binding;
        if (binding == null) {
            return;
        }

        // Restart all loading animations.
        final ArrayList<Animator> loadingAnimators = View.loadingAnimators;
        // Each animator is cancelled before start, so one that is already running begins again
        // from its start.
        for (Animator a : loadingAnimators) {
            a.cancel();
            a.start();
        }
    }   // RUN
}
