/*
 * Lets home-screen widget providers reschedule their own updates. scheduleNextUpdate builds an
 * update broadcast addressed to the concrete subclass, carrying its current widget ids, and sets a
 * one-shot alarm to send it.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.widgets;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.telnono.weatherlive.weatherlivepro.channel12.globals.AppConstants;
import com.telnono.weatherlive.weatherlivepro.channel12.globals.AppGlobals;

/**
 * Base of the home-screen widgets: keeps one alarm per provider that updates its widgets again.
 */
public abstract class AbstractWidgetProvider extends AppWidgetProvider {

    /**
     * Sends this provider's widgets an update after the stored interval (30 minutes when unset);
     * a later call replaces the pending alarm.
     */
    protected void scheduleNextUpdate(Context context) {
        // getClass() is the subclass, so each provider gets its own alarm. Intents that differ by
        // component never share a PendingIntent, even with request code 0.
        ComponentName provider = new ComponentName(context, getClass());
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider);
        // The ids are read now, and FLAG_UPDATE_CURRENT writes them into any existing matching
        // PendingIntent.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(context).getAppWidgetIds(provider));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The stored value is added to the clock as milliseconds. With RTC the alarm does not wake
        // a sleeping device; it fires once the device wakes.
        long next = System.currentTimeMillis() + AppGlobals.getIntPreferences(context, AppConstants.WIDGET_UPDATE_FREQ_KEY);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, next, pendingIntent);
    }
}
