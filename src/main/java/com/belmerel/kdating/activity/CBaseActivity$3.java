/*
 * Runnable that opens the game screen for a captured match request id, using the captured activity
 * as the screen it starts from.
 */
package com.belmerel.kdating.activity;

import java.math.BigInteger;

class CBaseActivity$3 implements Runnable {
        public final CBaseActivity val$activity;
        public final BigInteger val$matchreqId;

        public CBaseActivity$3(CBaseActivity activity, BigInteger matchreqId) {
            this.val$activity = activity;
            this.val$matchreqId = matchreqId;
        }

        @Override
        public final void run() {
            CGameActivity.startFromMatchreqId(this.val$activity, this.val$matchreqId);
        }
    }
