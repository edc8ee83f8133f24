/*
 * Runnable that shows the self-promo dialog for a captured id on whichever CBaseActivity is in the
 * foreground or still live when it runs.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApp;

import java.math.BigInteger;

class CBaseActivity$10 implements Runnable{
    public final BigInteger val$selfpromoId;

    public CBaseActivity$10(BigInteger selfpromoId) {
        this.val$selfpromoId = selfpromoId;
    }

    @Override
    public final void run() {
        CBaseActivity activeActivity = CApp.getInstance().getForegroundOrLiveActivity(CBaseActivity.class);
        // With no such activity the request is dropped; nothing is stored to show it later.
        if (activeActivity == null) {
            return;
        }
        activeActivity.showSelfPromoDialogActivity(this.val$selfpromoId);
    }
}
