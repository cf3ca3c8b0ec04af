/*
 * Runs as a started service that keeps a weather summary in the status bar as its foreground
 * notification. onStartCommand takes a Notification from the "note" extra and hands it to the
 * private startForeground. On Android O and later that notification is ignored, and a new one is
 * built from the first entry of AppGlobals.allModelData1, with units picked by the "isFerenhit"
 * preference and a custom layout applied when "isNotifyOnGoingOn" is set. createNotification then
 * adds the tap action, registers the channel and calls Service.startForeground. Below O the passed
 * notification is marked ongoing and posted as it is.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.telnono.weatherlive.weatherlivepro.channel12.App;
import com.telnono.weatherlive.weatherlivepro.channel12.R;
import com.telnono.weatherlive.weatherlivepro.channel12.activity.MainActivity;
import com.telnono.weatherlive.weatherlivepro.channel12.globals.AppGlobals;
import com.telnono.weatherlive.weatherlivepro.channel12.model.MainHourlyDailyCurrModel;

import java.util.ArrayList;
import java.util.Calendar;

public class ForegroundEnablingService extends Service {

    private static final int NOTIFICATION_ID = AppGlobals.OGID;
    /**
     * Channel id registered in createNotification and set on the builder there, replacing the
     * MyReceiver channel given when the builder is constructed.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "10001";

    private NotificationManager mNotificationManager;
    Notification note;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // After a START_STICKY restart the system may pass a null intent. The
            // NullPointerException that follows is swallowed, as is one from a null notification
            // below O, and the service then keeps running without calling startForeground.
            note=intent.getParcelableExtra("note");
            this.startForeground(this, note);
        } catch (NullPointerException xx) {}
        // START_STICKY asks the system to recreate the service after it is killed, which is why
        // the null intent case above has to be tolerated.
        return START_STICKY;
    }

    public static boolean getBooleanPreferences(Context context, String param) {
        // Reassigns the shared AppGlobals.sp on every call, so other readers of that field see
        // this preferences object; a missing key reads as false.
        AppGlobals.sp = context.getSharedPreferences(AppGlobals.mypreference, Context.MODE_PRIVATE);
        boolean result = AppGlobals.sp.getBoolean(param, false);
        return result;
    }

    private void startForeground(Service service, Notification notification) {

        Log.e(".................", "startForeground: " );

        // From O on, the notification argument is not used and everything is rebuilt from the
        // cached weather data.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int index = 0, pRain=0;
            String pRainsum="", sMaxTemp="", sMinTemp="";
            long iTemp=0, iRealFeelTemp=0;
            Context ctx=App.context;
            // Only entry 0 is read. An empty list throws IndexOutOfBoundsException, which is not
            // caught, because onStartCommand catches only NullPointerException.
            ArrayList<MainHourlyDailyCurrModel>  allModelData1= AppGlobals.allModelData1;
            String sFeelsLike = "";

            if (getBooleanPreferences(ctx, "isFerenhit")) {
                // Math.round of a double yields a long, so 21.5 becomes 22; the title shows iTemp
                // and the custom layout shows the rounded feels-like value.
                iTemp=Math.round(allModelData1.get(index).getCurrentConditionModels().get(0).getTemperature().getImperial().getValue());
                iRealFeelTemp=Math.round(allModelData1.get(index).getCurrentConditionModels().get(0).getRealFeelTemperature().getImperial().getValue());
                sFeelsLike = iRealFeelTemp + ctx.getResources().getString(R.string.degree2);
            } else {
                iTemp=Math.round(allModelData1.get(index).getCurrentConditionModels().get(0).getTemperature().getMetric().getValue());
                iRealFeelTemp=Math.round(allModelData1.get(index).getCurrentConditionModels().get(0).getRealFeelTemperature().getMetric().getValue());
                sFeelsLike = iRealFeelTemp + ctx.getResources().getString(R.string.degree2);
            }

            long when = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(when);
            // The hour, 0 to 23, comes from the same timestamp passed to setWhen and chooses
            // between day and night rain probability below.
            int currentTime = calendar.get(Calendar.HOUR_OF_DAY);

            // The channel id, small icon and null content intent set here are all replaced in
            // createNotification.
            Notification.Builder builder = new Notification.Builder(ctx, MyReceiver.ANDROID_CHANNEL_ID)
                    .setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), AppGlobals.setWeatherResIconByNo(ctx, allModelData1.get(index).getCurrentConditionModels().get(0).getWeatherIcon())))
                    .setSmallIcon(AppGlobals.setWeatherResIconByNo(ctx, allModelData1.get(index).getCurrentConditionModels().get(0).getWeatherIcon()))
                    .setContentTitle(iTemp + ctx.getResources().getString(R.string.degree2)+ " - " + allModelData1.get(index).getCurrentConditionModels().get(0).getWeatherText())
                    .setContentText(allModelData1.get(index).getWeatherDailymodel().getDailyForecasts().get(0).getDay().getLongPhrase())
                    .setAutoCancel(true)
                    .setContentIntent(null)
                    .setWhen(when)
                    .setUsesChronometer(true)
                    .setShowWhen(true)
                    .setOnlyAlertOnce(false)
                    .setVibrate(new long[]{1000, 1000, 0, 0, 1000})
                    .setSound(null);

            if (getBooleanPreferences(ctx, "isNotifyOnGoingOn")) {
                builder.setOngoing(true);
            } else {
                builder.setOngoing(false);
            }
            // On O and above the channel importance governs instead.
            builder.setPriority(Notification.PRIORITY_MAX);

            // This build runs before the rain and min/max strings exist. The result only carries
            // the custom RemoteViews; the posted notification is built again from builder in
            // createNotification.
            Notification myRepeatingNotification = builder.build();

            // Hours 0 to 18 use the day forecast and 19 to 23 the night one: at 18:59 the hour is
            // 18 and day is used, while at 19:00 night is used.
            if (currentTime < 19) {
                pRain=Math.round(allModelData1.get(index).getWeatherDailymodel().getDailyForecasts().get(0).getDay().getRainProbability());
                pRainsum="Rain: " + pRain + ctx.getResources().getString(R.string.percent);
            } else {
                pRain=Math.round(allModelData1.get(index).getWeatherDailymodel().getDailyForecasts().get(0).getNight().getRainProbability());
                pRainsum="Rain: " + pRain + ctx.getResources().getString(R.string.percent);
            }

            //DAILY MIN & MAX TEMPERATURE
            if (getBooleanPreferences(ctx, "isFerenhit")) {

                // The Fahrenheit branch shows the raw daily values in their string form, decimals
                // included.
                sMaxTemp=allModelData1.get(index).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMaximum().getValue() + ctx.getResources().getString(R.string.degree2);
                sMinTemp=allModelData1.get(index).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMinimum().getValue() + ctx.getResources().getString(R.string.degree2);

            } else {

                // The Celsius branch truncates each daily value with intValue() before
                // convertFtoC, so 71.9 is converted as 71, whereas the current temperature is
                // rounded from its metric value.
                sMaxTemp= AppGlobals.convertFtoC(allModelData1.get(index).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMaximum().getValue().intValue()) + ctx.getResources().getString(R.string.degree2);
                sMinTemp= AppGlobals.convertFtoC(allModelData1.get(index).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMinimum().getValue().intValue()) + ctx.getResources().getString(R.string.degree2);

            }


            if (getBooleanPreferences(ctx, "isNotifyOnGoingOn")) {
                 // AppGlobals.simpleContentView is one shared RemoteViews, so each call overwrites
                 // that same object's texts before attaching it to the builder.
                 myRepeatingNotification.contentView=AppGlobals.simpleContentView;
                myRepeatingNotification.contentView.setTextViewText(R.id.tvTempCity, iTemp + ctx.getResources().getString(R.string.degree2)+  " - " + allModelData1.get(index).getCityName());
                myRepeatingNotification.contentView.setTextViewText(R.id.tvRealFeelTemp, "Realfeel" + ctx.getResources().getString(R.string.register1) + ": " + sFeelsLike);
                myRepeatingNotification.contentView.setTextViewText(R.id.tvRain, pRainsum);
                myRepeatingNotification.contentView.setTextViewText(R.id.tvMaxMin, sMaxTemp + " / " + sMinTemp);
                builder.setCustomContentView(myRepeatingNotification.contentView);
            }

            createNotification(builder);

        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service);
            // FLAG_ONGOING_EVENT stops the user from dismissing the notification. A null
            // notification throws here, and onStartCommand catches the exception.
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            service.startForeground(NOTIFICATION_ID, notification);
        }
    }


    /**
     * Completes a builder whose content has already been filled and posts it through
     * Service.startForeground.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    // create a notification channel in oreo or abover
    public void createNotification( Notification.Builder mBuilder) {
        Intent intent = new Intent(App.context, MainActivity.class);

        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a non-activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
        // update its intent rather than create another.
        PendingIntent contentIntent = PendingIntent.getActivity(
                App.context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        // Replaces the weather icon set earlier as the small icon; the large icon still shows the
        // weather.
        mBuilder.setSmallIcon(R.drawable.ic_pin);
        mBuilder.setContentIntent(contentIntent);
        mNotificationManager = (NotificationManager) App.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            @SuppressLint("WrongConstant") NotificationChannel notificationChannel =
                    new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);

            // Configure the notification channel.
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);

            // When a channel with this id already exists, its importance, lights and vibration
            // stay as first created, so the settings above only take effect when the channel is
            // new.
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        // Posted as this service's foreground notification, as below O. Fixed id NOTIFICATION_ID
        // (AppGlobals.OGID), so each call replaces the previously posted notification and the
        // settings screen's switch can cancel it.
        startForeground(NOTIFICATION_ID, mBuilder.build());
    }

}
