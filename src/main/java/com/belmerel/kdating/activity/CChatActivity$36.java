/*
 * Deferred action that reloads the chat messages if the screen is still alive when it runs.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

class CChatActivity$36 implements Runnable {
    public final WeakReference activityRef;

    public CChatActivity$36(WeakReference activityWeakRef) {
        this.activityRef = activityWeakRef;
    }

    @Override
    public final void run() {
        CChatActivity activityX = (CChatActivity) this.activityRef.get();
        // Both the activity and its view binding must still exist, since the reload works on the
        // screen's views.
        if (CUtil.isActivityInvalid(activityX) || activityX.binding == null) {
            return;
        }

        activityX.reloadChatmsgs();
    }
}
