/*
 * Timer task for refreshing the online status on a schedule. It does no UI work itself; each tick
 * is passed to CUtil.handler.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class CChatActivity$35 extends TimerTask {
    public final WeakReference activityRef;

    public CChatActivity$35(WeakReference activityWeakRef) {
        this.activityRef = activityWeakRef;
    }

    @Override
    public final void run() {
        // Posting instead of calling the activity directly keeps the status update off the timer's
        // own thread.
        CUtil.handler.post(new CChatActivity$35$1(this));
    }
}
