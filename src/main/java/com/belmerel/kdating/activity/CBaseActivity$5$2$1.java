/*
 * Runnable posted to the layout view after the padding reset. If the activity is still valid, it
 * reports the hidden keyboard with the activity's current lastKeypadHeight.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

class CBaseActivity$5$2$1 implements Runnable {
    public final CBaseActivity$5$2 this$2;

    public CBaseActivity$5$2$1(CBaseActivity$5$2 outer) {
        this.this$2 = outer;
    }

    @Override
    public final void run() {
        CBaseActivity activity = (CBaseActivity) this.this$2.this$1.activityRef.get();
        if (CUtil.isActivityInvalid(activity)) {
            return;
        }
        activity.didHideSoftKeyboard(activity.lastKeypadHeight);
    }
}
