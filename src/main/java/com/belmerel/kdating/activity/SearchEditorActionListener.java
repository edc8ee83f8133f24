/*
 * Submits the bookmarks search when the keyboard's search or done action fires, or when Enter is
 * pressed down. It stores the trimmed query as the activity's keyword, with a blank query stored
 * as null. It then hides the search UI and, 300 ms later, posts MagBookmarksRunnable kind 3 to
 * reload bookmarks.
 */
package com.belmerel.kdating.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final CMagBookmarksActivity activity;
    private final WeakReference<CMagBookmarksActivity> activityRef;

    public SearchEditorActionListener(CMagBookmarksActivity activity, WeakReference activityRef) {
        this.activity = activity;
        this.activityRef = activityRef;
    }

    @Override
    public final boolean onEditorAction(TextView ai, int i, KeyEvent ke) {
        final int DEFAULT_STATE = CMagBookmarksActivity.DEFAULT_STATE;
        if ((i == EditorInfo.IME_ACTION_SEARCH)
                || (i == EditorInfo.IME_ACTION_DONE)
                || (ke != null &&
                (ke.getKeyCode() == KeyEvent.KEYCODE_ENTER) &&
                (ke.getAction() == KeyEvent.ACTION_DOWN))) {
            CMagBookmarksActivity activity = this.activity;
            String keyword = activity.binding.searchView.getQuery().toString();
            if (keyword != null) {
                keyword = keyword.trim();
            } else {
                keyword = "";
            }
            // Example: "  cats " becomes "cats", while "   " becomes "" and then null.
            if (CUtil.isEmptyStr(keyword, true)) {
                keyword = null;
            }
            activity.keyword = keyword;
            activity.hideSearch();
            activity.binding.searchView.postDelayed(new MagBookmarksRunnable(3, activityRef), 300);
            // true marks the action as handled; other actions return false so default handling
            // goes on.
            return true;
        }
        return false;
    }
}
