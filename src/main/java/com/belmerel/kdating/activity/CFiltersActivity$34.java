/*
 * Timer task for a delayed children-filter change that holds the activity weakly along with the
 * requested and previous maximum values.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class CFiltersActivity$34 extends TimerTask {
    public final WeakReference activityRef;
    public final int previousMaxChildren;
    public final int requestedMaxChildren;

    public CFiltersActivity$34(WeakReference activityRef, int requestedMaxChildren, int previousMaxChildren) {
        this.activityRef = activityRef;
        this.requestedMaxChildren = requestedMaxChildren;
        this.previousMaxChildren = previousMaxChildren;
    }

    @Override
    public final void run() {
        // Timer runs this on its own background thread, so the real work is posted to
        // CUtil.handler.
        CUtil.handler.post(new CFiltersActivity$34$1(this));
    }
}
