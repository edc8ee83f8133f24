/*
 * Shows the match dialog for the given match request on the foreground or live CBaseActivity,
 * after a debug log tagged as a touched new-match notification; without such an activity the
 * runnable does nothing.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CUtil;

import java.math.BigInteger;

class CBaseActivity$7 implements Runnable {

    public final BigInteger matchreqId;

    public CBaseActivity$7(BigInteger bigInteger) {
        this.matchreqId = bigInteger;
    }

    @Override
    public final void run() {
        CBaseActivity topActivity = CApp.getInstance().getForegroundOrLiveActivity(CBaseActivity.class);
        if (topActivity != null) {
            CUtil.logDebug(topActivity.classNameForLog + "::didTouchPushNotif newMatch 02");
            topActivity.showMatchDialogActivity(this.matchreqId);
        }
    }
}
