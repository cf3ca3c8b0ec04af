/*
 * Fills each home-screen widget from the first entry of the shared list AppGlobals.allModelData1.
 * That entry supplies the condition icon and text, the temperature in the unit picked by the
 * "isFerenhit" preference, the city, today's long forecast phrase, and a background image that
 * Glide loads asynchronously. The current time and date come from the device clock. A refresh task
 * is started on every pass, but the list is read immediately afterwards without waiting for it.
 * Once every id has been pushed to the AppWidgetManager, scheduleNextUpdate from the parent class
 * arranges the next run.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telnono.weatherlive.weatherlivepro.channel12.R;
import com.telnono.weatherlive.weatherlivepro.channel12.activity.MainActivity;
import com.telnono.weatherlive.weatherlivepro.channel12.globals.AppGlobals;
import com.telnono.weatherlive.weatherlivepro.channel12.model.MainHourlyDailyCurrModel;
import com.telnono.weatherlive.weatherlivepro.channel12.notification.MyReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * App widget showing the current conditions of the first loaded location.
 */
public class SimpleWidgetProvider extends AbstractWidgetProvider {

    public String TAG = "Widget  r";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // Each widget id gets its own fresh RemoteViews; if the list is empty, only the click
        // handler is set before the views are pushed.
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.simple_widget);
            Intent intent = new Intent(context, MyReceiver.class);

            PendingIntent broadcast =
                    PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // A tap anywhere on the widget root opens MainActivity; request code 0 is used for
            // every id, so all instances share one PendingIntent.
            views.setOnClickPendingIntent(R.id.widgetRoot,
                    PendingIntent.getActivity(context, 0,
                            new Intent(context, MainActivity.class), 0));

            // The empty string is passed as the task's second argument as is; the next line reads
            // whatever the list holds at this moment.
            new AppGlobals.getMapDataAsync(context, "").execute();

            ArrayList<MainHourlyDailyCurrModel> data = AppGlobals.allModelData1;

            Log.e(TAG, "onUpdate: " + data.size() + "...");

            // This only guards get(0) on the outer list; the nested current-condition and
            // daily-forecast lists are indexed at 0 without checks.
            if (data.size() > 0) {

                // Maps the model's weather icon number to a drawable resource id.
                int icon = AppGlobals.setWeatherResIconByNo(context, data.get(0).getCurrentConditionModels().get(0).getWeatherIcon());
                views.setImageViewResource(R.id.widgetIcon, icon);

                String sumRealFeel;
                long temp;
                String unit;

                // The preference picks the imperial or metric readings; Math.round turns 71.6 into
                // 72, and the unit text comes from the model rather than from a resource.
                if (AppGlobals.getBooleanPreferences(context, "isFerenhit")) {
                    temp = Math.round(data.get(0).getCurrentConditionModels().get(0).getTemperature().getImperial().getValue());
                    unit = data.get(0).getCurrentConditionModels().get(0).getTemperature().getImperial().getUnit();
                    long realFeel = Math.round(data.get(0).getCurrentConditionModels().get(0).getRealFeelTemperature().getImperial().getValue());
                    sumRealFeel = realFeel + context.getResources().getString(R.string.degree2);

                } else {
                    temp = Math.round(data.get(0).getCurrentConditionModels().get(0).getTemperature().getMetric().getValue());
                    unit = data.get(0).getCurrentConditionModels().get(0).getTemperature().getMetric().getUnit();
                    long realFeel = Math.round(data.get(0).getCurrentConditionModels().get(0).getRealFeelTemperature().getMetric().getValue());
                    sumRealFeel = realFeel + context.getResources().getString(R.string.degree2);
                }

                Log.e(TAG, "onUpdate: cc" + sumRealFeel.toString());

                CharSequence sumMaxMin;
                // In Celsius mode the daily values go through convertFtoC, so the code treats them
                // as Fahrenheit; intValue truncates first, so 79.9 is converted as 79.
                if (AppGlobals.getBooleanPreferences(context, "isFerenhit")) {
                    sumMaxMin = data.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMaximum().getValue() + context.getResources().getString(R.string.degree2) + " / " +
                            data.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMinimum().getValue() + context.getResources().getString(R.string.degree2);

                } else {
                    sumMaxMin = AppGlobals.convertFtoC(data.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMaximum().getValue().intValue()) + context.getResources().getString(R.string.degree2) + " / " +
                            AppGlobals.convertFtoC(data.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMinimum().getValue().intValue()) + context.getResources().getString(R.string.degree2);
                }

                String degree = context.getResources().getString(R.string.degree2);
                String cityName = data.get(0).getCityName();
                // With temp 72 and unit "F", this shows 72, then the degree string, then F.
                views.setTextViewText(R.id.widgetTemperature, temp + degree + unit);
                views.setTextViewText(R.id.widgetCity, cityName);

                Calendar calendar = Calendar.getInstance();

                // "hh:mm a" is a 12-hour clock with an AM/PM marker in the default locale, so
                // 14:05 appears as 02:05 PM.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
                String time = simpleDateFormat.format(calendar.getTime());
                views.setTextViewText(R.id.txttime, time);

                SimpleDateFormat sdf2 = new SimpleDateFormat("EEEE");
                SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
                String details = sdf2.format(calendar.getTime());

                // Abbreviated weekday, day of month without a leading zero, abbreviated month and
                // four-digit year.
                SimpleDateFormat sdf3 = new SimpleDateFormat("EEE, d MMM yyyy");
                String finalformat = sdf3.format(calendar.getTime());
                views.setTextViewText(R.id.widgetDay, finalformat);

                views.setTextViewText(R.id.widgetDescription, data.get(0).getCurrentConditionModels().get(0).getWeatherText());

                // The target receives the whole appWidgetIds array, so when the bitmap arrives it
                // updates imgbg on every widget using the views built in this iteration.
                AppWidgetTarget target = new AppWidgetTarget(context, R.id.imgbg, views, appWidgetIds) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        super.onResourceReady(resource, transition);
                    }
                };

                // The image is requested at 300×300; placeholder1 shows while it loads and error1
                // if the load fails.
                RequestOptions options = new RequestOptions()
                        .override(300, 300)
                        .placeholder(R.drawable.placeholder1)
                        .error(R.drawable.error1);

                // The application context keeps the load from being tied to any activity
                // lifecycle.
                Glide.with(context.getApplicationContext())
                        .asBitmap()
                        .load(data.get(0).getImage())
                        .apply(options)
                        .into(target);

                String reg = context.getResources().getString(R.string.register1);

                // The last-update field shows the long phrase of the first daily forecast's
                // daytime part, not a timestamp.
                views.setTextViewText(R.id.widgetLastUpdate, data.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getDay().getLongPhrase());

                Log.e(TAG, "onUpdate: Realfeel " + "Realfeel" + reg + ": " + sumRealFeel);

                Log.e(TAG, "onUpdate: tvMaxMin " + sumMaxMin.toString());
            }
            // Runs even when the list is empty, so the widget still gets its click handler.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
        // Called once per onUpdate, after every id has been handled.
        scheduleNextUpdate(context);
    }

}
