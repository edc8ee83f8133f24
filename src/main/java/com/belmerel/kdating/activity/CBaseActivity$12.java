/*
 * Runnable that calls showNewGameDialog again on a weakly held activity. It passes the same
 * challenger id and texts, with the attempt count raised by one.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.math.BigInteger;

class CBaseActivity$12 implements Runnable{
    /**
     * Held weakly, so this pending runnable does not by itself keep a finished activity reachable.
     */
    public final WeakReference val$activityRef;
    public final int val$attemptCount;
    public final BigInteger val$challengerId;
    public final String val$fourthText;
    public final String val$secondText;
    public final String val$thirdText;
    public final String val$title;

    public CBaseActivity$12(WeakReference activityRef, BigInteger challengerId, String secondText, String title, String thirdText, String fourthText, int attemptCount) {
        this.val$activityRef = activityRef;
        this.val$challengerId = challengerId;
        this.val$secondText = secondText;
        this.val$title = title;
        this.val$thirdText = thirdText;
        this.val$fourthText = fourthText;
        this.val$attemptCount = attemptCount;
    }

    @Override
    public final void run() {
        CBaseActivity activity = (CBaseActivity) this.val$activityRef.get();
        // Covers both a cleared reference, which gives null, and an activity that
        // CUtil.isActivityInvalid rejects; either way this attempt is abandoned.
        if (CUtil.isActivityInvalid(activity)) {
            return;
        }
        // Arguments follow the constructor order (secondText, title, thirdText, fourthText) rather
        // than the field order; for example, a runnable built with attemptCount 2 calls with 3.
        activity.showNewGameDialog(this.val$challengerId, this.val$secondText, this.val$title, this.val$thirdText, this.val$fourthText, this.val$attemptCount + 1);
    }
}
