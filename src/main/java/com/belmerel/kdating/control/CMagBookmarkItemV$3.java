package com.belmerel.kdating.control;

import android.view.View;
import android.widget.TextView;

/**
 * After the fade-out ends, hides the outgoing label again, matching the starting state of labels
 * that are not current.
 */
class CMagBookmarkItemV$3 implements Runnable {
    public final TextView view;

    public CMagBookmarkItemV$3(TextView v) {
        view = v;
    }

    @Override
    public final void run() {
        TextView localView = view;
        if (localView != null) localView.setVisibility(View.INVISIBLE);
    }
}
