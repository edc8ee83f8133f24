/*
 * Wraps the fused location provider for the app. setup binds the provider to the application
 * context. startUpdatingLocation requests high-accuracy fixes every second once location
 * permission is held and CGoogleApiClientManager's client is connected. Each fix is written to
 * encrypted preferences as lastGeolocLat and lastGeolocLng, then posted to CUtil.handler, which
 * hands it to the foreground or live CBaseActivity and broadcasts didUpdateLocation.
 * getValidLocation reads the stored pair back and treats a zero coordinate as no fix.
 */
package com.belmerel.kdating;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.belmerel.kdating.activity.CBaseActivity;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.util.HashMap;

public class CLocManager extends LocationCallback {
    public Context context;
    public FusedLocationProviderClient locationClient;
    /**
     * True between a successful startUpdatingLocation and stopUpdatingLocation. It guards both
     * methods against registering or removing updates twice.
     */
    public boolean updatingLocation;

    public static CLocManager getInstance() {
        return Singleton.instance;
    }

    /**
     * Builds a provider-less Location from the stored coordinates, or from the CAppDefaults
     * defaults. Returns null when either coordinate is exactly 0.0, so (37.5, 0.0) counts as
     * unset.
     */
    public Location getValidLocation() {
        double latitude = CAppDefaults.getDouble("lastGeolocLat", CAppDefaults.defaultValue_lastGeolocLat);
        double longitude = CAppDefaults.getDouble("lastGeolocLng", CAppDefaults.defaultValue_lastGeolocLng);
        Location location = new Location((String)null);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return this.isLocationValid(location) ? location : null;
    }

    public boolean isEnabled() {
        return CUtil.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) || CUtil.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public boolean isLocationValid(@NonNull Location location) {
        // A real fix on the equator or the prime meridian is also treated as invalid.
        return 0.0 != location.getLatitude() && 0.0 != location.getLongitude();
    }

    @Override public void onLocationAvailability(@NonNull LocationAvailability locationAvailability) {
        CUtil.logDebug("CLocManager::onLocationAvailability " + locationAvailability.toString());
    }

    @Override public void onLocationResult(@NonNull LocationResult locationResult) {
        CUtil.logDebug("CLocManager::onLocationResult " + locationResult);
        // The fix is stored before dispatch, so getValidLocation returns it even when no activity
        // receives the update.
        Location location = locationResult.getLastLocation();

        EncryptedPreferences.EncryptedEditor editor = CAppDefaults.getPreferences().edit();
        CAppDefaults.putDouble(editor, "lastGeolocLat", location.getLatitude());
        CAppDefaults.putDouble(editor, "lastGeolocLng", location.getLongitude());
        editor.apply();

        HashMap data = new HashMap<String, Object>();
        data.put("location", location);

        // Delivery is deferred to CUtil.handler's looper; the map carries the Location under the
        // "location" key.
        CUtil.handler.post(new DispatchLocationRunnable(data));
    }

    /**
     * The result arrives in the activity's onRequestPermissionsResult with the locationPermission
     * request code; this method does not start updates.
     */
    public void requestAccess(@NonNull AppCompatActivity activity) {
        String[] permissions = CConstants.locationPermissions;
        ActivityCompat.requestPermissions(activity, permissions, CMiscTypes.PermissionRequestCode.locationPermission);
    }

    public void setup(@NonNull Context context) {
        this.context = context.getApplicationContext();

        this.locationClient = LocationServices.getFusedLocationProviderClient(this.context);
        // Fails fast when the provider client is null, so later calls use locationClient without
        // null checks.
        if (this.locationClient == null) throw new AssertionError("this.locationClient is null.");
    }

    /**
     * Returns true when updates are already running or were just started. Returns false when
     * permission is missing, the Google API client is not connected, or the request throws
     * SecurityException. setup must have run first.
     */
    public boolean startUpdatingLocation() {
        if (this.updatingLocation) return true;
        else if (!isEnabled()) return false;
        else if (!CGoogleApiClientManager.getInstance().isClientConnected()) return false;

        LocationRequest request = LocationRequest.create();
        request.setInterval(1000);
        request.setFastestInterval(1000);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        try {
            // Callbacks are delivered on the main looper, so onLocationResult runs on the main
            // thread.
            this.locationClient.requestLocationUpdates(request, this, Looper.getMainLooper());
            this.updatingLocation = true;
            return true;
        } catch (SecurityException exception) {
            CUtil.logException(exception);
            return false;
        }
    }

    public void stopUpdatingLocation() {
        if (!this.updatingLocation) return;
        this.locationClient.removeLocationUpdates(this);
        this.updatingLocation = false;
    }

    public abstract static class Singleton { public static final CLocManager instance = new CLocManager(); }

    /**
     * Delivers the update in two ways: a direct call to the current CBaseActivity if one exists,
     * and a local broadcast that is sent regardless.
     */
    static class DispatchLocationRunnable implements Runnable {
        public final HashMap data;

        public DispatchLocationRunnable(HashMap data) {
            this.data = data;
        }

        @Override
        public final void run() {
            CBaseActivity instance = CApp.getInstance().getForegroundOrLiveActivity(CBaseActivity.class);
            if (instance != null) instance.didUpdateLocation(data);
            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didUpdateLocation, data);
        }
    }
}
