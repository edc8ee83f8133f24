/*
 * Runnable holding a match request id and a video call request id, handing both to the video call
 * request API call of the foreground or live CBaseActivity; when no such activity exists, nothing
 * happens.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApp;

import java.math.BigInteger;

class CBaseActivity$9 implements Runnable {

    public final BigInteger matchreqId;
    public final BigInteger videocallreqId;

    public CBaseActivity$9(BigInteger bigInteger, BigInteger bigInteger2) {
        this.matchreqId = bigInteger;
        this.videocallreqId = bigInteger2;
    }

    @Override
    public final void run() {
        CBaseActivity topActivity = CApp.getInstance().getForegroundOrLiveActivity(CBaseActivity.class);
        if (topActivity != null) {
            topActivity.callGetVideocallreqApi(this.matchreqId, this.videocallreqId);
        }
    }
}
