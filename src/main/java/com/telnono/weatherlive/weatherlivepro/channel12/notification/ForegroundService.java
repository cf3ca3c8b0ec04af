/*
 * Started service whose onCreate forwards a notification to ForegroundEnablingService and which
 * exposes itself through the static instance while alive.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.notification;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import java.net.URISyntaxException;

public class ForegroundService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only between those two calls.
     */
    static ForegroundService instance;
    Notification note;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try {
            note = (Notification) Intent.getIntent("note").getSerializableExtra("note");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // startService returns null when no matching service is found, and that null becomes the
        // RuntimeException below.
        ComponentName cn = this.startService(new Intent(this, ForegroundEnablingService.class).putExtra("note", note));


        if (cn == null)
            throw new RuntimeException("Couldn't find " + ForegroundEnablingService.class.getSimpleName());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
