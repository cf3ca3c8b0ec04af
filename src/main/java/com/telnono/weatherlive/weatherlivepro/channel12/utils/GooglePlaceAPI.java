/*
 * Returns a fixed autocomplete request prefix limited to cities. Nothing is encoded here, so
 * escaping the appended input is left to the caller.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.utils;

import com.telnono.weatherlive.weatherlivepro.channel12.globals.AppConstants;

public class GooglePlaceAPI {

    /**
     * The place autocomplete address for cities; the typed text is appended to it.
     */
    public String getGooglePlaceURL() {
        return AppConstants.PLACES_HOST + "/maps/api/place/autocomplete/json?types=(cities)&key=YOUR_API_KEY&input=";
    }
}
