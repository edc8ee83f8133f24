/*
 * Runs once after the feed's layout pass. It sizes the empty-filter label, tells the feed that
 * layout has finished, fetches feeds and subscribes the feed's local message callback. The
 * listener removes itself before doing any of this, so later layout passes neither repeat the API
 * call nor add the message listener again.
 */
package com.belmerel.kdating.control;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ViewFeedBinding;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;

class CFeedVGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WeakReference<CFeedV> feedRef;

    public CFeedVGlobalLayoutListener(@NonNull WeakReference<CFeedV> feed) {
        super();
        feedRef = feed;
    }

    @Override
    public final void onGlobalLayout() {
        CFeedV feed = feedRef.get();
        if (feed == null) { return; }

        ViewFeedBinding binding = feed.binding;
        if (binding == null) { return; }

        // Removed only after the feed and binding checks pass; if either is missing the method
        // returns early and the listener stays registered for the next pass.
        feed.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        CUtil.logDebug("CFeedV::onGlobalLayout");

        // A label wider than the screen gets the screen width, and any other label is widened to
        // at least 40% of the screen. Example with a screen of 1000: 300 becomes 400, 600 stays
        // 600 and 1200 becomes 1000.
        int width = CUtil.portraitScreenWidth;
        final int labelWidth = (int) (CUtil.portraitScreenWidth * 0.4f);
        final int currentTextWidth = binding.emptyConfigFilterTV.getWidth();
        if (currentTextWidth <= CUtil.portraitScreenWidth) {
            if (currentTextWidth < labelWidth) {
                width = labelWidth;
            } else {
                width = currentTextWidth;
            }
        }

        ViewGroup.LayoutParams params = binding.emptyConfigFilterTV.getLayoutParams();
        params.width = width;
        binding.emptyConfigFilterTV.setLayoutParams(params);

        // The feed learns that layout has finished before the feed fetch starts.
        feed.didGlobalLayoutFinished();

        feed.callGetFeedsApi(false);

        // Register local message notification receiver
        LocalMessageManager.getInstance().addListener(feed.localMessageCallback);
    }
}
