/*
 * Runnable that routes a web game invite. If a CGameActivity is visible, the invite code, id and
 * source go to that screen; otherwise a game screen is started from the captured activity and game
 * URL.
 */
package com.belmerel.kdating.activity;

import java.math.BigInteger;

class CBaseActivity$2 implements Runnable {
        public final String val$inviteCode;
        public final BigInteger val$inviteId;
        public final String val$inviteSource;
        public final CBaseActivity val$activity;
        public final String val$gameUrl;

        public CBaseActivity$2(String inviteCode, BigInteger inviteId, String inviteSource, CBaseActivity activity, String gameUrl) {
            this.val$inviteCode = inviteCode;
            this.val$inviteId = inviteId;
            this.val$inviteSource = inviteSource;
            this.val$activity = activity;
            this.val$gameUrl = gameUrl;
        }

        @Override
        public final void run() {
            CGameActivity visibleActivity = CGameActivity.getVisibleActivity();
            if (visibleActivity != null) {
                // longValue narrows the id, keeping only its low 64 bits if the BigInteger is
                // larger.
                visibleActivity.handleWebInvite(this.val$inviteCode, this.val$inviteId.longValue(), this.val$inviteSource);
            } else {
                CGameActivity.startFromGameUrl(this.val$activity, this.val$gameUrl);
            }
        }
    }
