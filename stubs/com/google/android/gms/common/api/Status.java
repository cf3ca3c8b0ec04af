// Stand-in for Google Play services' Status (com.google.android.gms.common.api): the outcome of
// a Play services call, reduced to its message.
package com.google.android.gms.common.api;

/**
 * Keeps no status code, unlike Play services' Status.
 */
public final class Status {
    private final String statusMessage;

    public Status(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    @Override
    public String toString() {
        return "Status{statusMessage=" + statusMessage + "}";
    }
}
