/*
 * Timer task for a delayed minimum-photos change, holding the activity weakly together with the
 * requested and previous minimum.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class CFiltersActivity$37 extends TimerTask {
    public final WeakReference activityRef;
    public final int previousMinPhotos;
    public final int requestedMinPhotos;

    public CFiltersActivity$37(WeakReference activityRef, int requestedMinPhotos, int previousMinPhotos) {
        this.activityRef = activityRef;
        this.requestedMinPhotos = requestedMinPhotos;
        this.previousMinPhotos = previousMinPhotos;
    }

    @Override
    public final void run() {
        // Timer calls this on its background thread, so the work is posted to CUtil.handler.
        CUtil.handler.post(new CFiltersActivity$37$1(this));
    }
}
