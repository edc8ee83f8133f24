/*
 * Timer task for a delayed dogs-filter change, keeping a weak activity reference plus the
 * requested and previous maximum counts.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class CFiltersActivity$35 extends TimerTask {
    public final WeakReference activityRef;
    public final int previousMaxDogs;
    public final int requestedMaxDogs;

    public CFiltersActivity$35(WeakReference activityRef, int requestedMaxDogs, int previousMaxDogs) {
        this.activityRef = activityRef;
        this.requestedMaxDogs = requestedMaxDogs;
        this.previousMaxDogs = previousMaxDogs;
    }

    @Override
    public final void run() {
        // Moves off the Timer's background thread by posting to CUtil.handler.
        CUtil.handler.post(new CFiltersActivity$35$1(this));
    }
}
