package com.belmerel.kdating.control;

import androidx.annotation.NonNull;

import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ViewFeedBinding;

import java.util.ArrayList;

/**
 * Applies a getFeeds result to the pager. Without refresh, the old pages are released and
 * replaced. With refresh, the new pages are appended to the existing ones.
 */
class CFeedV$13$1$1 implements Runnable {   // API:getFeeds Ok
    public final CFeedV$13$1 outer;

    public final ArrayList<CFeedProfileV> feedProfiles;
    public final boolean skipsAd;

    public CFeedV$13$1$1(
            @NonNull final CFeedV$13$1 outer,
            @NonNull final ArrayList<CFeedProfileV> feedProfiles,
            final boolean skipsAd) {
        this.outer = outer;

        this.feedProfiles = feedProfiles;
        this.skipsAd = skipsAd;
    }
    @Override
    @SuppressWarnings({"UnnecessaryLocalVariable", "unchecked"})
    public final void run() {
        final CFeedV$13 Listener = this.outer.outer;
        final CFeedV View = Listener.viewRef.get();
        if (View == null) {
            return;
        }

        final ArrayList<CFeedProfileV> feedProfiles = View.feedProfiles;
        final ViewFeedBinding binding = View.binding;
        if (binding == null) {
            return;
        }

        //------------------------------

        final CData data = CData.getInstance();

        if (!Listener.refresh) {
            // Reset the page state.

            data.removeAllFeeds();

            View.lastVisiblePage = 0;
            binding.feedProfilesVP.setCurrentItem(0, false);

            feedProfiles.forEach(CFeedProfileV::release);
            feedProfiles.clear();

            View.lastPageIndex = null;

            View.matchRequested = false;    // reset
        }
        else {
            // Refresh mode.
            // Unload the photos of all profiles except the last one.

            final int feedProfileCount = feedProfiles.size();
            final int lastPageIndex = feedProfileCount - 1;
            // Example: 5 pages give lastPageIndex 4, so pages 0 to 3 drop their photos and page 4
            // keeps them. With no pages the loop never runs.
            for (int p = 0; p < lastPageIndex; p++) {
                final CFeedProfileV feedProfileView = feedProfiles.get(p);
                feedProfileView.unloadPhotos();
            }
        }

        //------------------------------
        // Append the new profiles.

        final ArrayList<CFeedProfileV> newFeedProfileList = this.feedProfiles;
        final int newFeedProfileCount = newFeedProfileList.size();

        if (newFeedProfileCount > 0) {
            feedProfiles.addAll(newFeedProfileList);

            // Keep all pages in memory.
            binding.feedProfilesVP.setOffscreenPageLimit(feedProfiles.size());
        }

        // The adapter is notified even when nothing was added, so a reset list shows as empty. A
        // refresh that adds nothing takes the empty path even though old pages remain.
        binding.feedProfilesVP.getAdapter().notifyDataSetChanged();

        // On refresh, empty result is possible.

        if (feedProfiles.isEmpty() ||
                (Listener.refresh && (newFeedProfileCount == 0))) {
            // FEEDS EMPTY
            // This is when a feed call has been made but had returned an empty list.

            CUtil.handler.post(new CFeedV$13$1$1$1(this));
        }
        else {
            // FEEDS AVAILABLE
            // This is when feeds are available.

            CFeedV.updateVisibleWindow(View);

            // The status update is posted rather than run here, so it follows the pager changes
            // made in this message.
            CUtil.handler.post(new CFeedV$13$1$1$2(this));
        }
    }   // API:getFeeds Ok
}
