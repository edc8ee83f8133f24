/*
 * Listener for the getFeeds call; refresh tells the later steps whether to add to the current
 * pages or replace them. On success it starts a new thread running CFeedV$13$1. On failure it
 * clears both pending flags and, only when feedStatus is 1, sets one of them again.
 */
package com.belmerel.kdating.control;

import androidx.annotation.NonNull;

import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.databinding.ViewFeedBinding;

import java.lang.ref.WeakReference;

class CFeedV$13 extends CWebApiClient.CallApiListener {   // API:getFeeds
    public final WeakReference<CFeedV> viewRef;

    public final boolean refresh;

    public CFeedV$13(
            @NonNull final WeakReference<CFeedV> viewRef,
            final boolean refresh) {
        this.viewRef = viewRef;

        this.refresh = refresh;
    }
    @Override
    public final void webApiClientApiOk(@NonNull final Object response) {
        new Thread(new CFeedV$13$1(this, response)).start();
    }   // API:getFeeds

    @Override
    public final void webApiClientApiUnsuccessful() {
        final CFeedV View = this.viewRef.get();
        if (View == null) {
            return;
        }
        final ViewFeedBinding binding = View.binding;
        if (binding == null) {
            return;
        }

        //------------------------------

        View.refreshPending = false;    // restore
        View.appendPending = false;    // restore

        //------------------------------

        if (View.feedStatus == 1) {
            if (this.refresh) {
                View.appendPending = true;
            }
            else {
                View.refreshPending = true;
            }
        }
    }


}
