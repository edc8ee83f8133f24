/*
 * Runnable that finishes a soft keyboard hide on a still valid activity. It clears
 * pendingRunnable. When isSetupComplete is set, it clears that flag, calls willHideSoftKeyboard,
 * restores the layout padding from visibleFrame, and posts the didHide notice.
 */
package com.belmerel.kdating.activity;

import android.graphics.Rect;
import android.view.View;

import com.belmerel.kdating.CUtil;

class CBaseActivity$5$2 implements Runnable {
    public final CBaseActivity$5 this$1;

    public CBaseActivity$5$2(CBaseActivity$5 outer) {
        this.this$1 = outer;
    }

    @Override
    public final void run() {
        CBaseActivity activity = (CBaseActivity) this.this$1.activityRef.get();
        if (CUtil.isActivityInvalid(activity)) {
            return;
        }
        // Cleared before the flag check, so it is reset on both paths.
        activity.pendingRunnable = null;
        if (activity.isSetupComplete) {
            activity.isSetupComplete = false;
            activity.willHideSoftKeyboard(activity.lastKeypadHeight);
            View layoutView = activity.layoutView;
            Rect visibleFrame = activity.visibleFrame;
            layoutView.setPadding(visibleFrame.left, visibleFrame.top, visibleFrame.right, visibleFrame.bottom);
            // Posting runs didHideSoftKeyboard on a later turn of the view's message queue, after
            // this padding change has been requested.
            activity.layoutView.post(new CBaseActivity$5$2$1(this));
        }
    }
}
