package com.belmerel.kdating;

import com.belmerel.kdating.activity.CBaseActivity;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.util.HashMap;

class CLocManager$1 implements Runnable {
    public final HashMap data;

    public CLocManager$1(HashMap data) {
        this.data = data;
    }

    @Override
    public final void run() {
        // The foreground or live activity, if there is one, gets the data first. Message 1004 is
        // sent either way.
        CBaseActivity instance = CApp.getInstance().getForegroundOrLiveActivity(CBaseActivity.class);
        if (instance != null) instance.didUpdateLocation(data);
        LocalMessageManager.getInstance().send(1004, data);
    }
}
