// Stand-in for Google Play services' PlaceAutocomplete (com.google.android.gms.location.places.ui).
// The phone has no Play services, so the search screen cannot be opened: IntentBuilder.build
// always throws GooglePlayServicesNotAvailableException.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

public final class PlaceAutocomplete {
    public static final int MODE_FULLSCREEN = 1;

    private static final String EXTRA_PLACE_NAME = "place_name";
    private static final String EXTRA_STATUS_MESSAGE = "status_message";

    private PlaceAutocomplete() {
    }

    /** The place named in a result intent, or null when the intent names none. */
    public static Place getPlace(Context context, Intent intent) {
        if (intent == null) {
            return null;
        }
        String name = intent.getStringExtra(EXTRA_PLACE_NAME);
        return name == null ? null : new Place(name);
    }

    /** The status carried by a result intent; without one, says Play services is missing. */
    public static Status getStatus(Context context, Intent intent) {
        String message = intent == null ? null : intent.getStringExtra(EXTRA_STATUS_MESSAGE);
        return new Status(message != null ? message : "Google Play services is not available");
    }

    public static class IntentBuilder {
        private final int mode;

        /**
         * The mode is kept but never read, since build always throws; in Play services it chooses
         * full-screen or overlay search.
         */
        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            throw new GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING);
        }
    }
}
