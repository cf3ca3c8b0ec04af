/*
 * Robolectric shadow of Geocoder. isPresent always reports a geocoder. The listener form of
 * getFromLocationName answers from WeatherStubServer's coordinate table, or reports an error while
 * the static offline flag is set.
 */
package com.telnono.weatherlive.weatherlivepro.channel12;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Locale;

import weatherstub.WeatherStubServer;

/**
 * The phone's geocoder in tests and in the start command: it finds a name in the weather
 * stand-in's city table, and nothing for any other name. While offline it fails, as the phone's
 * geocoder does with no network.
 */
@Implements(Geocoder.class)
public class CityTableGeocoder {

    /**
     * Static, so it stays set across tests until a test clears it.
     */
    static boolean offline;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    /**
     * maxResults and the bounding box are ignored. A known name yields one address, and an unknown
     * name yields an empty list rather than an error.
     */
    @Implementation
    protected void getFromLocationName(String name, int maxResults, double lowerLeftLatitude, double lowerLeftLongitude,
            double upperRightLatitude, double upperRightLongitude, Geocoder.GeocodeListener listener) {
        if (offline) {
            listener.onError("no network");
            return;
        }
        ArrayList<Address> found = new ArrayList<>();
        double[] point = WeatherStubServer.coordinates(name);
        if (point != null) {
            Address address = new Address(Locale.getDefault());
            address.setLatitude(point[0]);
            address.setLongitude(point[1]);
            found.add(address);
        }
        listener.onGeocode(found);
    }
}
