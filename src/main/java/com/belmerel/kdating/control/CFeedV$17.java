/*
 * Listener for the revertSwipe call for one feed ID. On success it clears matchRequested, removes
 * the ID from unreadFeedIds and marks the cached CData feed as unread again. It then finds that
 * feed's profile page, calls its didRevert, records the page in scrollTargetPage with scrollLocked
 * set, and animates the pager back one page.
 */
package com.belmerel.kdating.control;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.databinding.ViewFeedBinding;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;

class CFeedV$17 extends CWebApiClient.CallApiListener {   // API:revertSwipe
    public final WeakReference<CFeedV> viewRef;
    public final BigInteger feedId;

    public CFeedV$17(
            @NonNull final WeakReference<CFeedV> viewRef,
            @NonNull final BigInteger feedId) {
        this.viewRef = viewRef;
        this.feedId = feedId;
    }
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    public final void webApiClientApiOk(@NonNull final Object response) {
        final CFeedV View = this.viewRef.get();
        if (View == null) {
            return;
        }
        final ViewFeedBinding binding = View.binding;
        if (binding == null) {
            return;
        }

        //------------------------------

        View.matchRequested = false;    // restore

        //------------------------------
        // Update the unread feeds IDs list and CData feed list.

        final ArrayList<BigInteger> unreadFeedIds = View.unreadFeedIds;
        final BigInteger feedId = this.feedId;
        unreadFeedIds.remove(feedId);

        @Nullable final CApiModel.GetFeedsOk.Feed feed =
                CData.getInstance().getFeedByFeedId(feedId);
        // getFeedByFeedId may return null when CData no longer holds the feed, and then the flag
        // reset is skipped.
        if (feed != null) {
            feed.hasRead = false;   // restore
        }

        //------------------------------

        int p = 0;
        final ArrayList<CFeedProfileV> feedProfiles = View.feedProfiles;
        for (CFeedProfileV feedProfile : feedProfiles) {
            // Only the first profile whose feed ID matches is reverted, because the loop breaks
            // after it; if none match, nothing moves.
            if (feedProfile.getFeed().id.equals(feedId)) {
                feedProfile.didRevert();

                // Remember the page of the reverted profile.
                View.scrollLocked = true;
                // p is the list index of the match; for example, the third profile gives 2.
                View.scrollTargetPage = p;

                // Go back to the previous page.
                final int currentPage = binding.feedProfilesVP.getCurrentItem();
                final int previousPage = currentPage - 1;
                // On page 0 there is no previous page, so lastVisiblePage and the pager stay where
                // they are, while the lock and target are still set.
                if (previousPage >= 0) {
                    View.lastVisiblePage = previousPage;
                    binding.feedProfilesVP.setCurrentItem(previousPage, true);
                }
                break;
            }
            p++;
        }
    }   // API:revertSwipe
}
