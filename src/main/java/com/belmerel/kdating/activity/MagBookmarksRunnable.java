/*
 * Delayed UI steps for the bookmarks screen, chosen by kind, which reach the activity through a
 * weak reference. Each step returns early when CUtil.isActivityInvalid rejects the referenced
 * activity, and does nothing while its binding is null. Kind 0 hides the search bar sheet, kind 1
 * hides the search cover and shows the bottom cover, and kind 2 shows the soft keyboard for the
 * search text field. Kinds 3 and above reload bookmarks with a null argument.
 */
package com.belmerel.kdating.activity;

import android.view.View;

import androidx.appcompat.R;
import androidx.appcompat.widget.SearchView;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

public final class MagBookmarksRunnable implements Runnable {
    private final int kind;
    /**
     * Held weakly, so a pending post does not hold the activity in memory.
     */
    private final WeakReference<CMagBookmarksActivity> activityRef;

    public MagBookmarksRunnable(int kind, WeakReference activityRef) {
        this.kind = kind;
        this.activityRef = activityRef;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                final int DEFAULT_STATE = CMagBookmarksActivity.DEFAULT_STATE;
                CMagBookmarksActivity activity = activityRef.get();
                if (CUtil.isActivityInvalid(activity)) {
                    return;
                } else if (activity.binding != null) {
                    activity.binding.searchBarSheetVG.setVisibility(View.INVISIBLE);
                }
                return;

            case 1:
                final int DEFAULT_STATE2 = CMagBookmarksActivity.DEFAULT_STATE;
                CMagBookmarksActivity activity2 = activityRef.get();
                if (CUtil.isActivityInvalid(activity2)) {
                    return;
                } else if (activity2.binding != null) {
                    activity2.binding.searchCoverV.setVisibility(View.INVISIBLE);
                    activity2.binding.bodyBottomCoverV.setVisibility(View.VISIBLE);
                }
                return;

            case 2:
                final int DEFAULT_STATE3 = CMagBookmarksActivity.DEFAULT_STATE;
                CMagBookmarksActivity activity3 = activityRef.get();
                if (CUtil.isActivityInvalid(activity3)) {
                    return;
                } else if (activity3.binding != null) {
                    // Looks up the SearchView's inner text field by its AppCompat id; the keyboard
                    // is shown only if that field is found.
                    SearchView.SearchAutoComplete searchText = (SearchView.SearchAutoComplete) activity3.binding.searchView.findViewById(R.id.search_src_text);
                    if (searchText != null) {
                        CUtil.showSoftKeyboard(activity3, searchText, false);
                    }
                }
                return;

            case 3:
                final int DEFAULT_STATE4 = CMagBookmarksActivity.DEFAULT_STATE;
                CMagBookmarksActivity activity4 = activityRef.get();
                if (CUtil.isActivityInvalid(activity4)) {
                    return;
                } else if (activity4.binding != null) {
                    // Kind 3 is the step that SearchEditorActionListener posts after a search is
                    // submitted.
                    activity4.loadBookmarks(null);
                }
                return;

            default:
                CMagBookmarksActivity activity5 = activityRef.get();
                if (CUtil.isActivityInvalid(activity5)) {
                    return;
                } else if (activity5.binding != null) {
                    activity5.loadBookmarks(null);
                }
        }
    }
}
