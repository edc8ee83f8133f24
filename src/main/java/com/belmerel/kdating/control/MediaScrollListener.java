/*
 * Scroll listener with no overridden callbacks, which CMediaV adds to and removes from the pager's
 * RecyclerView.
 */
package com.belmerel.kdating.control;

import androidx.recyclerview.widget.RecyclerView;

class MediaScrollListener extends RecyclerView.OnScrollListener {

    public MediaScrollListener() {
    }
}
