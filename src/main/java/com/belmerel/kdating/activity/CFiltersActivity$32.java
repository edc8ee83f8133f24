/*
 * Timer task for a height range change. It holds the requested heights for the request and the
 * previous heights for rollback on failure. When it fires on the Timer thread, it only posts
 * CFiltersActivity$32$1 to CUtil.handler.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class CFiltersActivity$32 extends TimerTask {
    public final WeakReference activityRef;
    public final int requestMinHeight;
    public final int requestMaxHeight;
    public final int previousMinHeight;
    public final int previousMaxHeight;

    public CFiltersActivity$32(WeakReference weakReference, int requestMinHeight, int requestMaxHeight, int previousMinHeight, int previousMaxHeight) {
        this.activityRef = weakReference;
        this.requestMinHeight = requestMinHeight;
        this.requestMaxHeight = requestMaxHeight;
        this.previousMinHeight = previousMinHeight;
        this.previousMaxHeight = previousMaxHeight;
    }

    @Override
    public void run() {
        // Nothing else runs on the timer thread; the request is built inside the posted runnable.
        CUtil.handler.post(new CFiltersActivity$32$1(this));
    }
}
