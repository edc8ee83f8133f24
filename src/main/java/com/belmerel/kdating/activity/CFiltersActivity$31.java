/*
 * Timer task for an age range change. It keeps the requested ages for the request and the previous
 * ages for rollback, and on the Timer thread it only posts CFiltersActivity$31$1 to CUtil.handler.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class CFiltersActivity$31 extends TimerTask {
    public final WeakReference activityRef;
    public final int requestMinAge;
    public final int requestMaxAge;
    public final int previousMinAge;
    public final int previousMaxAge;

    public CFiltersActivity$31(WeakReference weakReference, int requestMinAge, int requestMaxAge, int previousMinAge, int previousMaxAge) {
        this.activityRef = weakReference;
        this.requestMinAge = requestMinAge;
        this.requestMaxAge = requestMaxAge;
        this.previousMinAge = previousMinAge;
        this.previousMaxAge = previousMaxAge;
    }

    @Override
    public void run() {
        // The request work is handed to the handler instead of running on the timer thread.
        CUtil.handler.post(new CFiltersActivity$31$1(this));
    }
}
