/*
 * Listener for the agentSearch call. Success hands the response to a new thread running
 * CFeedV$14$1. A failure while feedMode is 1 resets the mode and falls back to a getFeeds call
 * with refresh false. Otherwise a failure moves feedStatus from 1 to 2 and leaves any other status
 * as it is.
 */
package com.belmerel.kdating.control;

import androidx.annotation.NonNull;

import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.databinding.ViewFeedBinding;

import java.lang.ref.WeakReference;

class CFeedV$14 extends CWebApiClient.CallApiListener {   // API:agentSearch
    public final WeakReference<CFeedV> viewRef;

    public CFeedV$14(
            @NonNull final WeakReference<CFeedV> viewRef) {
        this.viewRef = viewRef;
    }
    @Override
    public final void webApiClientApiOk(@NonNull final Object response) {
        new Thread(new CFeedV$14$1(this, response)).start();
    }   // API:agentSearch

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

        if (View.feedMode == 1) {
            View.feedMode = 0;

            // Fall back to the regular feeds.

            View.callGetFeedsApi(false);
            // Returning here stops the status change below from running after the fallback request
            // has started.
            return;
        }

        if (View.feedStatus == 1) {
            CFeedV.setFeedStatusOf(View, 2);
        }
    }


}
