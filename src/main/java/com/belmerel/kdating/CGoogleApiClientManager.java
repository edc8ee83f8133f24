/*
 * Process-wide holder of one GoogleApiClient bound to the location services API. connect builds
 * the client only when Google Play services reports success, registers this object for the
 * connection callbacks, and starts client.connect on a new background thread. The outcome is
 * broadcast through LocalMessageManager as didConnectGoogleApiClient or
 * failedToConnectGoogleApiClient. Other code, such as CLocManager, checks isClientConnected before
 * it uses location services.
 */
package com.belmerel.kdating;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import eu.inloop.localmessagemanager.LocalMessageManager;

public class CGoogleApiClientManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Null until connect gets past the availability check; each such call replaces it with a new
     * client.
     */
    public GoogleApiClient client;

    public static CGoogleApiClientManager getInstance() {
        return CGoogleApiClientManager.Singleton.instance;
    }

    public void connect(@NonNull Context context) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();

        int errorCode = availability.isGooglePlayServicesAvailable(context);
        // Without Play services the client stays as it was, null on the first call.
        // isClientConnected then stays false and no message is broadcast.
        if (errorCode != ConnectionResult.SUCCESS) return;

        client = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();

        new Thread(new ConnectRunnable()).start();
    }

    public GoogleApiClient getClient() { return this.client; }

    public boolean isClientConnected() {
        GoogleApiClient client = getClient();
        return client != null && client.isConnected();
    }

    @Override public void onConnected(@Nullable Bundle bundle) {
        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didConnectGoogleApiClient);
        CUtil.logDebug("CGoogleApiClientManager::onConnected");
    }

    @Override public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.failedToConnectGoogleApiClient);
        CUtil.logDebug("CGoogleApiClientManager::onConnectionFailed");
    }

    /**
     * Suspension is ignored here; isClientConnected reports the client's live state instead.
     */
    @Override public void onConnectionSuspended(int cause) {
    }

    /**
     * A holder class whose static field is created on first access, giving one shared instance.
     */
    public abstract static class Singleton { public static final CGoogleApiClientManager instance = new CGoogleApiClientManager(); }

    /**
     * Reads the instance's client field when the thread runs, so it connects whichever client is
     * current at that moment.
     */
    static class ConnectRunnable implements Runnable {
        @Override
        public final void run() {
            CGoogleApiClientManager instance = CGoogleApiClientManager.getInstance();
            if (instance == null) return;
            GoogleApiClient client = instance.client;
            if (client != null) client.connect();
        }

        public ConnectRunnable() {
            super();
        }
    }
}
