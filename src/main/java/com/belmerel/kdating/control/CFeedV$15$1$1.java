/*
 * Listener for the setFeedsRead call, reached through CFeedV$15$1, whose outer task holds the feed
 * IDs and the refresh flag. On success it removes those IDs from the view's unreadFeedIds. When
 * refresh is set, it then calls getFeeds with refresh true, which keeps the current pages and
 * appends the new ones.
 */
package com.belmerel.kdating.control;

import androidx.annotation.NonNull;

import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.databinding.ViewFeedBinding;

import java.math.BigInteger;
import java.util.ArrayList;

class CFeedV$15$1$1 extends CWebApiClient.CallApiListener {   // API:setFeedsRead

    public final CFeedV$15$1 outer;

    public CFeedV$15$1$1(@NonNull final CFeedV$15$1 outer) {
        this.outer = outer;
    }
    @SuppressWarnings("unchecked")
    @Override
    public final void webApiClientApiOk(@NonNull final Object response) {
        final CFeedV$15 Task = this.outer.outer;

        final CFeedV View = Task.viewRef.get();
        if (View == null) {
            return;
        }
        final ViewFeedBinding binding = View.binding;
        if (binding == null) {
            return;
        }

        //------------------------------
        // Drop the feeds that are now read from the unread list.

        final ArrayList<BigInteger> feedIds = Task.feedIds;
        for (BigInteger feedId : feedIds) {
            // ArrayList.remove(Object) drops only the first equal entry, and an ID that is already
            // absent is ignored.
            View.unreadFeedIds.remove(feedId);
        }

        //------------------------------

        if (Task.refresh) {
            View.callGetFeedsApi(true);
        }
    }   // API:setFeedsRead
}
