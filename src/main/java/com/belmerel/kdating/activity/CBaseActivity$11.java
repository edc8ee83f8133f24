/*
 * Runnable that hands captured game data to eventWssNewGame on the foreground or live
 * CBaseActivity, and does nothing when none exists at run time.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApp;

import java.util.HashMap;

class CBaseActivity$11 implements Runnable{
    public final HashMap val$gameData;

    public CBaseActivity$11(HashMap gameData) {
        this.val$gameData = gameData;
    }

    @Override
    public final void run() {
        CBaseActivity activeActivity = CApp.getInstance().getForegroundOrLiveActivity(CBaseActivity.class);
        if (activeActivity == null) {
            return;
        }
        activeActivity.eventWssNewGame(this.val$gameData);
    }
}
