/*
 * Runs on the handler posted by the online-status timer task and refreshes the chat partner's
 * online status.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

class CChatActivity$35$1 implements Runnable {
    public final CChatActivity$35 listener;

    public CChatActivity$35$1(CChatActivity$35 inListener) {
        this.listener = inListener;
    }

    @Override
    public final void run() {
        CChatActivity activity = (CChatActivity) listener.activityRef.get();
        // The check happens at run time because the screen may have closed between the timer
        // firing and this post running.
        if (CUtil.isActivityInvalid(activity) || activity.binding == null) {
            return;
        }

        activity.updateOnlineStatus();
    }
}
