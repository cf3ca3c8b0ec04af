// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api). The
// phone has no Play services, so connect() never succeeds: it reports SERVICE_MISSING to the
// failure listeners on the main thread, and the connection callbacks are never called.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final List<OnConnectionFailedListener> failedListeners;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reportFailure = new Runnable() {
        @Override
        public void run() {
            ConnectionResult result = new ConnectionResult(ConnectionResult.SERVICE_MISSING);
            for (OnConnectionFailedListener listener : failedListeners) {
                listener.onConnectionFailed(result);
            }
        }
    };

    private GoogleApiClient(List<OnConnectionFailedListener> failedListeners) {
        this.failedListeners = new ArrayList<>(failedListeners);
    }

    /**
     * Never connects, unlike Play services' client: it only queues one SERVICE_MISSING report and
     * drops any still pending, so two quick calls report once.
     */
    public void connect() {
        handler.removeCallbacks(reportFailure);
        handler.post(reportFailure);
    }

    /**
     * Only cancels a pending report; there is no connection to close.
     */
    public void disconnect() {
        handler.removeCallbacks(reportFailure);
    }

    public static final class Builder {
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
        }

        /** Accepted and ignored: no API can be reached without Play services. */
        public Builder addApi(Api api) {
            return this;
        }

        /** Accepted and ignored: the client never connects. */
        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(failedListeners);
        }
    }
}
