/*
 * Collects a location fix from whichever of the network and GPS providers are enabled. The
 * constructor registers this object for updates on each one and keeps the newest last-known fix;
 * onLocationChanged later overwrites it. The fix lives in a static field, so every instance reads
 * and writes the same one. Callers check canGetLocation and then read the coordinates.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Reads the device location from the GPS and network providers.
 */
public class GPSTracker implements LocationListener {

    /**
     * Updates are asked for no more than once a minute, and only after a move of 10 metres.
     */
    private static final long MIN_TIME_BW_UPDATES = 60 * 1000;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    // The last fix, from any tracker.
    public static Location location;

    private boolean canGetLocation;

    public GPSTracker(Context context) {
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With no location service, canGetLocation stays false and nothing is registered.
        if (locationManager == null) {
            return;
        }

        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        canGetLocation = gpsEnabled || networkEnabled;

        // Network first, then GPS; a newer GPS fix replaces the network one.
        if (networkEnabled) {
            useProvider(locationManager, LocationManager.NETWORK_PROVIDER);
        }
        if (gpsEnabled) {
            useProvider(locationManager, LocationManager.GPS_PROVIDER);
        }
    }

    private void useProvider(LocationManager locationManager, String provider) {
        try {
            // With no Looper argument, updates are delivered on the calling thread's Looper, so
            // the constructor must run on a thread that has one.
            locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES,
                    MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
            Location last = locationManager.getLastKnownLocation(provider);
            // The >= lets the GPS reading, taken second, win a tie in time.
            if (last != null && (location == null || last.getTime() >= location.getTime())) {
                location = last;
            }
        } catch (SecurityException e) {
            // Location permission not granted; no fix from this provider.
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        // Also 0 when no fix exists yet, including when permission was refused although a provider
        // is enabled.
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        // Any new fix replaces the stored one, with no check of its time or provider.
        if (newLocation != null) {
            location = newLocation;
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
