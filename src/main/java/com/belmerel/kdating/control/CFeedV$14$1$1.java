/*
 * Merges an agent-search result into the feed view on the handler. Unlike a getFeeds refresh, it
 * always wipes the current state first: the shared CData feeds, the page position, the profile
 * views and the match flag. It then adds the new profiles and notifies the pager adapter. An empty
 * result while feedMode is 1 falls back to regular feeds and shows a toast. Other empty results
 * post CFeedV$14$1$1$1, and non-empty ones update the visible window and post CFeedV$14$1$1$2.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.activity.CMainActivity;
import com.belmerel.kdating.databinding.ViewFeedBinding;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

class CFeedV$14$1$1 implements Runnable {   // API:agentSearch Ok

    public final CFeedV$14$1 outer;

    public final ArrayList<CFeedProfileV> feedProfiles;
    public final boolean skipsAd;

    public CFeedV$14$1$1(
            @NonNull final CFeedV$14$1 outer,
            @NonNull final ArrayList<CFeedProfileV> feedProfiles,
            final boolean skipsAd) {
        this.outer = outer;

        this.feedProfiles = feedProfiles;
        this.skipsAd = skipsAd;
    }
    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        final CFeedV View = this.outer.outer.viewRef.get();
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

        data.removeAllFeeds();

        View.lastVisiblePage = 0;
        // The pager moves to page 0 without animation before its pages are swapped out.
        binding.feedProfilesVP.setCurrentItem(0, false);

        // release is called on every old profile before the list drops them.
        feedProfiles.forEach(CFeedProfileV::release);
        feedProfiles.clear();

        View.lastPageIndex = null;

        View.matchRequested = false;    // reset

        //------------------------------
        // Load the new profiles list.

        final ArrayList<CFeedProfileV> newFeedProfileList = this.feedProfiles;
        if (newFeedProfileList.size() > 0) {
            feedProfiles.addAll(newFeedProfileList);

            // Keep all pages in memory.
            binding.feedProfilesVP.setOffscreenPageLimit(feedProfiles.size());
        }

        binding.feedProfilesVP.getAdapter().notifyDataSetChanged();

        if (feedProfiles.isEmpty()) {
            // An empty search while feedMode is 1 resets the mode to 0 and reloads the regular
            // feeds with refresh false.
            if (View.feedMode == 1) {
                View.feedMode = 0;

                View.callGetFeedsApi(false);

                // Show a toast about no result from agent search.
                final CMainActivity mainActivity = CMainActivity.getActiveActivity();
                if (mainActivity != null) {
                    final Context context = mainActivity;

                    final String message =
                            context.getString(AppResources.string.agent_search_empty_result);
                    @Nullable final Drawable icon = null;
                    final int tintColor = 0xCC000000;
                    final int textColor = Color.WHITE;
                    final boolean withIcon = false;
                    final boolean shouldTint = true;
                    @NonNull final Toast toast =
                            Toasty.custom(
                                    context, message, icon, tintColor, textColor,
                                    Toast.LENGTH_LONG, withIcon, shouldTint);
                    // The toast is shown near the top of the screen, 80 dp down, converted to
                    // pixels.
                    toast.setGravity(Gravity.TOP, 0,
                            (int)CUtil.getPxFromDp(context, 80f));
                    toast.show();
                }
            }
            else {
                CUtil.handler.post(new CFeedV$14$1$1$1(this));
            }
        }
        else {
            CFeedV.updateVisibleWindow(View);

            CUtil.handler.post(new CFeedV$14$1$1$2(this));
        }
    }   // API:agentSearch Ok
}
