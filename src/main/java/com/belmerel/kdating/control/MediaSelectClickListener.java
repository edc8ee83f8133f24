/*
 * Click listener that sets the category code of a weakly held CMediaV to a fixed index and calls
 * loadMagazine(false), but only when the value actually changes.
 */
package com.belmerel.kdating.control;

import android.view.View;

import java.lang.ref.WeakReference;

// Selects the category for the given index; -1 clears the selection.
public final class MediaSelectClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        CMediaV media = (CMediaV) mediaRef.get();
        if (media != null) {
            Integer categoryCode = media.categoryCode;
            // Skips the update when nothing would change: index -1 with no category, or an index
            // equal to the current code. For example, current 3 and index 3 does nothing, while
            // current null and index 2 proceeds.
            if ((categoryCode != null || index != -1) && (categoryCode == null || categoryCode.intValue() != index)) {
                media.categoryCode = index == -1 ? null : Integer.valueOf(index);
                media.categoryAdapter.notifyDataSetChanged();
                media.loadMagazine(false);
            }
        }
    }

    public MediaSelectClickListener(int index, WeakReference mediaRef) {
        this.mediaRef = mediaRef;
        this.index = index;
    }

    public final int index;
    public final WeakReference mediaRef;
}
