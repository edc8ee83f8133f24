/*
 * Runnable that reports a shown soft keyboard to a still valid activity. It passes the activity's
 * lastKeypadHeight as read at run time, not when the runnable was posted.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

class CBaseActivity$5$1 implements Runnable {
    public final CBaseActivity$5 this$1;

    public CBaseActivity$5$1(CBaseActivity$5 outer) {
        this.this$1 = outer;
    }

    @Override
    public final void run() {
        CBaseActivity activity = (CBaseActivity) this.this$1.activityRef.get();
        if (CUtil.isActivityInvalid(activity)) {
            return;
        }
        activity.didShowSoftKeyboard(activity.lastKeypadHeight);
    }
}
