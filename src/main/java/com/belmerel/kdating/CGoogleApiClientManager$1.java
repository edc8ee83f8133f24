package com.belmerel.kdating;

import com.google.android.gms.common.api.GoogleApiClient;

class CGoogleApiClientManager$1 implements Runnable {
    @Override
    public final void run() {
        CGoogleApiClientManager instance = CGoogleApiClientManager.getInstance();
        if (instance == null) return;
        // The field is read when the thread runs, so it connects whichever client connect() stored
        // last.
        GoogleApiClient client = instance.client;
        if (client != null) client.connect();
    }

    public CGoogleApiClientManager$1() {
        super();
    }
}
