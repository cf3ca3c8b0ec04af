/*
 * Broadcast receiver that, on every broadcast, starts AppGlobals.getMapDataAsync in mode "normal"
 * using the receiving context.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnono.weatherlive.weatherlivepro.channel12.globals.AppGlobals;
import com.telnono.weatherlive.weatherlivepro.channel12.globals.WebServiceOperations;

public class MyReceiver extends BroadcastReceiver {
    /**
     * Channel id passed to the builder in ForegroundEnablingService, which later swaps it for its
     * own channel id.
     */
    public static final String ANDROID_CHANNEL_ID = "com.telnono.myradar.noaa.weather.tracker.ANDROID";
    public static final String ANDROID_CHANNEL_NAME = "DailyWeather_Channel";
    private WebServiceOperations wsr;
    int MID = 0;

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // A new WebServiceOperations is made on each broadcast and is kept only in this field.
        wsr = new WebServiceOperations(ctx);
        new AppGlobals.getMapDataAsync(ctx, "normal").execute();
    }
}
