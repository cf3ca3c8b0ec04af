// Stand-in for Google Play services' GooglePlayServicesNotAvailableException
// (com.google.android.gms.common): thrown when the phone has no Play services.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services is not available (error " + errorCode + ")");
        this.errorCode = errorCode;
    }
}
