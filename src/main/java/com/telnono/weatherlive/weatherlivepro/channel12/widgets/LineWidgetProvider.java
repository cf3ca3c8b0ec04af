/*
 * Fills a home-screen widget from the first city in the shared AppGlobals.allModelData1 list:
 * weather icon, current temperature with unit, city name, current time, date and weather text,
 * plus a background image loaded by Glide. onUpdate builds one RemoteViews per widget id, starts
 * AppGlobals.getMapDataAsync, and then reads the shared list. The isFerenhit boolean preference
 * chooses between imperial and metric values. After every widget has been pushed through
 * AppWidgetManager, the inherited scheduleNextUpdate is called once.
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
import com.telnono.weatherlive.weatherlivepro.channel12.model.CurrentConditionModel;
import com.telnono.weatherlive.weatherlivepro.channel12.model.DailyForecast;
import com.telnono.weatherlive.weatherlivepro.channel12.model.MainHourlyDailyCurrModel;
import com.telnono.weatherlive.weatherlivepro.channel12.notification.MyReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class LineWidgetProvider extends AbstractWidgetProvider {
    public String TAG = "Widget  r";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {

        RemoteViews views;
        // Each widget id gets a fresh RemoteViews inflated from line_widget, and every id shows
        // the same first city.
        for (int widgetId : appWidgetIds) {

            views = new RemoteViews(context.getPackageName(), R.layout.line_widget);
            Intent serviceIntent = new Intent(context, MyReceiver.class);
            PendingIntent.getBroadcast(context, 0, serviceIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // Tapping widgetRoot opens MainActivity. The Intent, request code 0 and flags 0 are
            // the same for every widget, so all of them share one PendingIntent.
            views.setOnClickPendingIntent(R.id.widgetRoot, PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0));

            new AppGlobals.getMapDataAsync(context, "").execute();

            // The list is read right after execute() returns. Only entry 0 is used, and when the
            // list is empty the widget is pushed with its layout defaults and the click handler
            // alone.
            ArrayList<MainHourlyDailyCurrModel> cityListModel = AppGlobals.allModelData1;
            Log.e(TAG, "onUpdate: " + cityListModel.size() + "...");
            if (cityListModel.size() > 0) {

                // The icon resource is chosen from the weather icon number of the first
                // current-condition entry.
                views.setImageViewResource(R.id.widgetIcon, AppGlobals.setWeatherResIconByNo(context, cityListModel.get(0).getCurrentConditionModels().get(0).getWeatherIcon()));
                String realFeelTemp = "";

                String tvMaxMin = "";
                long currentTemp = 0;
                String unit = "";
                // Both the current and the RealFeel temperature come from the same imperial or
                // metric block and are rounded with Math.round, so 21.6 becomes 22.
                if (AppGlobals.getBooleanPreferences(context, "isFerenhit")) {
                    currentTemp = Math.round(cityListModel.get(0).getCurrentConditionModels().get(0).getTemperature().getImperial().getValue());
                    unit = cityListModel.get(0).getCurrentConditionModels().get(0).getTemperature().getImperial().getUnit();
                    realFeelTemp = Math.round(cityListModel.get(0).getCurrentConditionModels().get(0).getRealFeelTemperature().getImperial().getValue()) + context.getResources().getString(R.string.degree2);

                } else {

                    currentTemp = Math.round(cityListModel.get(0).getCurrentConditionModels().get(0).getTemperature().getMetric().getValue());
                    unit = cityListModel.get(0).getCurrentConditionModels().get(0).getTemperature().getMetric().getUnit();
                    realFeelTemp = Math.round(cityListModel.get(0).getCurrentConditionModels().get(0).getRealFeelTemperature().getMetric().getValue()) + context.getResources().getString(R.string.degree2);

                }
                Log.e(TAG, "onUpdate: cc" + realFeelTemp.toString());
                if (AppGlobals.getBooleanPreferences(context, "isFerenhit")) {

                    tvMaxMin = cityListModel.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMaximum().getValue() + context.getResources().getString(R.string.degree2) + " / "
                            + cityListModel.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMinimum().getValue() + context.getResources().getString(R.string.degree2);
                } else {
                    // Daily maximum and minimum are treated as Fahrenheit. This branch truncates
                    // them to int before convertFtoC, while the Fahrenheit branch prints the raw
                    // values unchanged.
                    tvMaxMin = AppGlobals.convertFtoC(cityListModel.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMaximum().getValue().intValue()) + context.getResources().getString(R.string.degree2) + " / "
                            + AppGlobals.convertFtoC(cityListModel.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMinimum().getValue().intValue()) + context.getResources().getString(R.string.degree2);
                }
                // Joins the rounded temperature, the degree2 string and the unit in that order, so
                // 22 with unit "C" gives "22", then degree2, then "C".
                String temperature = currentTemp + context.getResources().getString(R.string.degree2)
                        + unit;


                String cityName = cityListModel.get(0).getCityName();
                views.setTextViewText(R.id.widgetTemperature, temperature);
                views.setTextViewText(R.id.widgetCity, cityName);
                // A single Calendar instant feeds both the time and the date text, so the two
                // always describe the same moment.
                Calendar c = Calendar.getInstance();
                // 12-hour time with an AM/PM marker, e.g. "02:05 PM".
                SimpleDateFormat df1 = new SimpleDateFormat("hh:mm a");
                // Formats the weekday, day, abbreviated month and four-digit year for
                // widgetLastUpdate, using the default locale.
                SimpleDateFormat df = new SimpleDateFormat("EEE, d MMM yyyy");
                views.setTextViewText(R.id.txttime, df1.format(c.getTime()));
                String weatherText = cityListModel.get(0).getCurrentConditionModels().get(0).getWeatherText();
                views.setTextViewText(R.id.widgetDescription, weatherText);
                Log.e(TAG, "onUpdate: city  " + temperature + "  " + weatherText);

                // When the bitmap arrives, Glide sets it on imgbg in views and updates every id in
                // appWidgetIds, not only widgetId. The override only delegates to super.
                AppWidgetTarget awt = new AppWidgetTarget(context, R.id.imgbg, views, appWidgetIds) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        super.onResourceReady(resource, transition);
                    }
                };

                // Decodes the image at 300x300. placeholder1 is shown while loading and error1 if
                // the load fails.
                RequestOptions options = new RequestOptions()
                        .override(300, 300).placeholder(R.drawable.placeholder1)
                        .error(R.drawable.error1);
                // The load finishes after onUpdate has returned, so it is bound to the application
                // context rather than to the receiver's context.
                Glide.with(context.getApplicationContext())
                        .asBitmap()
                        .load(cityListModel.get(0).getImage())
                        .apply(options)
                        .into(awt);


                String registeredMark = context.getResources().getString(R.string.register1);

                cityListModel.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getDay().getLongPhrase();

                views.setTextViewText(R.id.widgetLastUpdate, df.format(c.getTime()));
                String feelLike = "Realfeel" + registeredMark + ": ";
                Log.e(TAG, "onUpdate: Realfeel " + feelLike + realFeelTemp);
                Log.e(TAG, "onUpdate: tvMaxMin " + tvMaxMin.toString());


            }
            // This runs for every id even when no city data exists, so the click intent is still
            // installed.
            appWidgetManager.updateAppWidget(widgetId, views);
        }
        // Called once after the loop, not once per widget.
        scheduleNextUpdate(context);
    }


}
