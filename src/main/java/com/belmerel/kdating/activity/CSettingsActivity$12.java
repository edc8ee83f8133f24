package com.belmerel.kdating.activity;

import com.belmerel.kdating.CWebApiClient;

import java.lang.ref.WeakReference;

/**
 * Result of the logout API. Local cleanup starts only after the server confirms.
 */
class CSettingsActivity$12 extends CWebApiClient.CallApiListener {
    public final WeakReference activityRef;

    public CSettingsActivity$12(WeakReference activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public final void webApiClientApiOk(Object obj) {
        // The server has ended the session, so the cleanup runs even when the settings screen has
        // closed meanwhile. A plain thread is used so the disk cache can be cleared off the main
        // thread.
        new Thread(new CSettingsActivity$12$1(this)).start();
    }
}
