// Stand-in for Google Play services' ConnectionResult (com.google.android.gms.common), which
// lives in a program on the phone that is not rebuilt. Holds the error code of a failed connection.
package com.google.android.gms.common;

/**
 * Lacks the resolution methods of Play services' ConnectionResult, such as hasResolution.
 */
public final class ConnectionResult {
    /** The phone has no Google Play services. */
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}
