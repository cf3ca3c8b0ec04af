// Stand-in for Google Play services' GooglePlayServicesRepairableException
// (com.google.android.gms.common). Declared so callers can catch it; this stand-in never throws it.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    /**
     * Takes only a message, unlike Play services' exception, which also takes a status code and an
     * Intent.
     */
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
