/*
 * Timer task for a delayed cats-filter change, holding the activity weakly along with the
 * requested and previous maximum.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class CFiltersActivity$36 extends TimerTask {
    public final WeakReference activityRef;
    public final int previousMaxCats;
    public final int requestedMaxCats;

    public CFiltersActivity$36(WeakReference activityRef, int requestedMaxCats, int previousMaxCats) {
        this.activityRef = activityRef;
        this.requestedMaxCats = requestedMaxCats;
        this.previousMaxCats = previousMaxCats;
    }

    @Override
    public final void run() {
        // Posts to CUtil.handler so the request is made off the Timer thread.
        CUtil.handler.post(new CFiltersActivity$36$1(this));
    }
}
