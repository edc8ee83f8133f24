/*
 * Deferred retry that the key-request listener schedules after a network-type error.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

class CChatActivity$33$2 implements Runnable {
    public final CChatActivity$33 owner;

    public CChatActivity$33$2(CChatActivity$33 parent) {
        this.owner = parent;
    }

    @Override
    public final void run() {
        CChatActivity activity = (CChatActivity) this.owner.activityRef.get();
        if (CUtil.isActivityInvalid(activity)) {
            return;
        }

        // Re-reads the activity when it runs, because the screen may have closed during the delay.
        activity.requestGotChatKeys(this.owner.attempt + 1, this.owner.chatKey);
    }
}
