/*
 * Static helpers for a weather app: they fetch a forecast for the first saved location, post it as
 * a notification, schedule a daily alarm, read and write preferences, and map weather text or icon
 * numbers to images. The fetch is a chain of four AsyncTasks: getMapDataAsync, then
 * get72HourlyApiData, get15DailyApiData and getCurrentConditionApiData, each started from the
 * previous one's onPostExecute. Each step hands its results to the next through static fields such
 * as webService, key1, hourlyArrayData1 and dailyArrayData1, so the chain must start at
 * getMapDataAsync. Its last step bundles everything into allModelData1 and, depending on the
 * "from" tag, calls setNotification or setOnGoingNotification. Both builders read their display
 * options from the shared preference file through the preference helpers.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.globals;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnono.weatherlive.weatherlivepro.channel12.R;
import com.telnono.weatherlive.weatherlivepro.channel12.activity.MainActivity;
import com.telnono.weatherlive.weatherlivepro.channel12.model.CurrentConditionModel;
import com.telnono.weatherlive.weatherlivepro.channel12.model.DailyForecast;
import com.telnono.weatherlive.weatherlivepro.channel12.model.LocationLatLong;
import com.telnono.weatherlive.weatherlivepro.channel12.model.MainHourlyDailyCurrModel;
import com.telnono.weatherlive.weatherlivepro.channel12.model.WeatherDailymodel;
import com.telnono.weatherlive.weatherlivepro.channel12.model.WeatherHourlyModel;
import com.telnono.weatherlive.weatherlivepro.channel12.notification.ForegroundEnablingService;
import com.telnono.weatherlive.weatherlivepro.channel12.notification.MyReceiver;
import com.telnono.weatherlive.weatherlivepro.channel12.utils.CustomDialogClass;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member the methods here use is static, so its value lasts as long as the process and is
 * shared by every caller, task and notification builder.
 */
public class AppGlobals {

    public static int isFirstTime = 0;
    /**
     * alarmManager and calSet keep the service and trigger time from the most recent setAlarm
     * call.
     */
    private static AlarmManager alarmManager = null;
    private static Calendar calSet = null;
    /**
     * Holds the broadcast PendingIntent that setAlarm last registered, so other code can reach the
     * same alarm through it.
     */
    public static PendingIntent pendingIntent = null;

    /**
     * Never assigned here, so it keeps Java's default of 0. The "normal" chain passes it to
     * setNotification as both the notification id and the PendingIntent request code.
     */
    public static int NID;
    /**
     * Id and request code that the "ongoing" chain passes to setOnGoingNotification; being 1, it
     * keeps that PendingIntent separate from the one built for NID's 0.
     */
    public static int OGID = 1;

    /**
     * Name of the single SharedPreferences file behind every get/set helper below.
     */
    public static final String mypreference = "DailyWeatherPreferences";
    /**
     * Reassigned by every preference helper before use, so it always refers to the file named by
     * mypreference, opened with the latest Context passed in.
     */
    public static SharedPreferences sp = null;
    /**
     * Set by both notification builders and then only checked for null before the notification is
     * handed to ForegroundEnablingService.
     */
    public static NotificationManager notificationManager = null;
    public static NotificationManager notiManager = null;

    /**
     * Rebuilt by a notification builder only when the "isNotifyOnGoingOn" preference is true. The
     * builders attach it to the notification only under that same condition.
     */
    public static RemoteViews simpleContentView = null;

    public static int sHour = 0, sMinute = 0;

    public static double latitude = 0.0, longitude = 0.0;
    public static ArrayList<LocationLatLong> locationArray = new ArrayList<>();

    private static ProgressDialog progressDialog = null;
    private CustomDialogClass customDialogClass;
    private Gson gson;

    /**
     * Coordinates of the first saved location, read by getMapDataAsync and placed in the
     * geoposition search URL.
     */
    private static Double latitude1 = null, longitude1 = null;

    private static ArrayList<LocationLatLong> latLongArray1 = null;

    /**
     * URL and raw response of the geoposition search.
     */
    private static String strMapUrl1 = null, strMapRes1 = null;
    /**
     * key1 is the location key from the search response and is placed in all three forecast URLs.
     * cityName1 is shown as the notification's city name.
     */
    private static String key1 = null, cityName1 = null;
    /**
     * Time zone code and name from the search response, passed into the MainHourlyDailyCurrModel
     * built at the end of the chain.
     */
    private static String timeZoneCode1 = null, timeZoneName1 = null;

    /**
     * Parsed results of the chain. Each step replaces its own field, and
     * getCurrentConditionApiData reads all three when it builds the combined model.
     */
    public static ArrayList<CurrentConditionModel> currConditionArrayData1 = new ArrayList<>();
    public static WeatherDailymodel dailyArrayData1 = new WeatherDailymodel();
    public static ArrayList<WeatherHourlyModel> hourlyArrayData1 = new ArrayList<>();
    /**
     * Always holds at most one element after a completed chain, because it is cleared before each
     * add.
     */
    public static ArrayList<MainHourlyDailyCurrModel> allModelData1 = new ArrayList<>();

    private static String strCurrConditionUrl1 = null, strCurrConditionRes1 = null;
    private static String strDailyUrl1 = null, strDailyRes1 = null;
    private static String strHourlyUrl1 = null, strHourlyRes1 = null;

    /**
     * Shared slot for whichever Gson target type the current step needs. Each step sets it right
     * before its fromJson call.
     */
    private static Type type1 = null;

    /**
     * A TypeToken subclass captures the full generic type ArrayList<LocationLatLong>, which Gson
     * needs to build a typed list instead of plain maps.
     */
    static class LocationListToken extends TypeToken<ArrayList<LocationLatLong>> {
    }

    /**
     * Created in getMapDataAsync.onPreExecute and reused by the three later tasks, which do not
     * create their own.
     */
    private static WebServiceOperations webService;

    /**
     * Default for getIntPreferences: 1000 * 60 * 30 = 1,800,000 ms, or 30 minutes.
     */
    private static int defaultUpdateFreqTime = 1000 * 60 * 30;

    /**
     * Static slots that hold the last value returned by getImageUrlByWeather, setAlarm,
     * setWeatherIconByNo and setWeatherResIconByNo.
     */
    private static String weatherUrl = "";
    private static Intent intent1 = null;

    /**
     * Both icon lookups leave these unchanged for numbers without a case, so such a number returns
     * whatever the previous call produced: null or 0 before any match.
     */
    private static Drawable draIcon = null;
    private static int resIcon = 0;


    /**
     * First step of the fetch chain. It turns the first saved location into a location key, then
     * starts the hourly step with the same context and "from" tag.
     */
    public static class getMapDataAsync extends AsyncTask<String, Void, String> {
        Context context;
        String from;

        public getMapDataAsync(Context context, String from) {
            this.context = context;
            this.from = from;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the shared web service object
            // exists before any request in the chain is sent.
            webService = new WebServiceOperations(context);
        }

        @Override
        protected String doInBackground(String... params) {

            // Runs off the main thread. getObjectPreferences never returns null, so an empty list
            // is the only "no location" case.
            latLongArray1 = getObjectPreferences(context, "locationlatlong");
            // Only element 0 is used. With no saved location the task returns an empty string, and
            // no request is made.
            if (latLongArray1 != null && latLongArray1.size() > 0) {
                latitude1 = latLongArray1.get(0).getLatitude();
                longitude1 = latLongArray1.get(0).getLongitude();

                // The coordinates go in as "lat,long" in decimal form; for example, 23.02 and
                // 72.57 become q=23.02,72.57.
                strMapUrl1 = AppConstants.WEATHER_HOST + "/locations/v1/cities/geoposition/search.json?q=" + String.valueOf(latitude1) + "," + String.valueOf(longitude1) + "&apikey=YOUR_API_KEY";
                strMapRes1 = webService.getGETResponse(strMapUrl1);

                return strMapRes1;
            } else {
                return "";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // An empty result or a non-object body makes the JSONObject constructor throw. The
            // catch then logs it, and the next task is never started, so the chain stops here.
            Log.e("TAG", "onPostExecute() Map Data :a " + s);
            /*Get 72 Hours Hourly data*/

            try {
                JSONObject jsonObject = new JSONObject(s);
                // getString throws when "Key", "LocalizedName" or the TimeZone fields are missing,
                // which also stops the chain before any field after the failing one is set.
                key1 = jsonObject.getString("Key");
                cityName1 = jsonObject.getString("LocalizedName");

                JSONObject jsonObject1 = jsonObject.getJSONObject("TimeZone");
                timeZoneCode1 = jsonObject1.getString("Code");
                timeZoneName1 = jsonObject1.getString("Name");
                // The next step starts only after key1 is set, because its URL is built from key1.
                new get72HourlyApiData(context, from).execute();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TAG-OnPostExecute() err", e.getMessage());
            }
        }
    }

    /**
     * Second step of the chain: it fetches the 72-hour hourly forecast for key1 and stores it in
     * hourlyArrayData1.
     */
    public static class get72HourlyApiData extends AsyncTask<String, Void, String> {
        Context context;
        String from;

        public get72HourlyApiData(Context context, String from) {
            this.context = context;
            this.from = from;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // Reads key1 from the static that getMapDataAsync set. Started any other way, this
            // task would use whatever key1 held last, or null.
            strHourlyUrl1 = AppConstants.WEATHER_HOST + "/forecasts/v1/hourly/72hour/" + key1 + ".json?apikey=YOUR_API_KEY&details=true&language=en";

            // log without the query string so the api key stays out of the log
            Log.e("TAG", "Hourly URL : " + strHourlyUrl1.substring(0, strHourlyUrl1.indexOf('?')));

            strHourlyRes1 = webService.getGETResponse(strHourlyUrl1);

            return strHourlyRes1;
        }

        @Override
        protected void onPostExecute(String s) {

            try {
                Log.e("TAG", "Hourly Data : " + s);
                // Parsing the body as a JSONArray first means a response that is not a top-level
                // array throws here, so hourlyArrayData1 keeps its old value and the chain stops.
                JSONArray jsonArray = new JSONArray(s);

                type1 = new HourlyListToken().getType();
                // Gson maps each array element to a WeatherHourlyModel through the HourlyListToken
                // type.
                hourlyArrayData1 = new Gson().fromJson(jsonArray.toString(), type1);

                // The daily step starts only after a successful hourly parse, so later steps can
                // rely on hourlyArrayData1 being from this run.
                new get15DailyApiData(context, from).execute();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TAG-Error On Hourly", e.getMessage());
            }
        }

        class HourlyListToken extends TypeToken<ArrayList<WeatherHourlyModel>> {
        }
    }

    /**
     * Third step of the chain: it fetches the 15-day daily forecast for key1 and stores the whole
     * response object in dailyArrayData1.
     */
    public static class get15DailyApiData extends AsyncTask<String, Void, String> {
        Context context;
        String from;

        public get15DailyApiData(Context context, String from) {
            this.context = context;
            this.from = from;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // Same key1 dependency as the hourly URL; only the path segment differs.
            strDailyUrl1 = AppConstants.WEATHER_HOST + "/forecasts/v1/daily/15day/" + key1 + ".json?apikey=YOUR_API_KEY&details=true&language=en";

            strDailyRes1 = webService.getGETResponse(strDailyUrl1);

            return strDailyRes1;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("TAG", "Daily Data : " + s);

            try {
                JSONObject jsonObject = new JSONObject(s);
                // Requires a "DailyForecasts" array in the response. Without one, getJSONArray
                // throws, and the current-condition step is never started.
                JSONArray jsonArray = jsonObject.getJSONArray("DailyForecasts");

                type1 = new DailyModelToken().getType();
                // The whole response text, not just the array, is mapped onto WeatherDailymodel.
                // The notification builders later reach the forecasts through getDailyForecasts().
                dailyArrayData1 = new Gson().fromJson(s, type1);
                // The final step starts only after the daily parse succeeds.
                new getCurrentConditionApiData(context, from).execute();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TAG-Error On Daily", e.getMessage());
            }

        }

        class DailyModelToken extends TypeToken<WeatherDailymodel> {
        }
    }

    /**
     * Last step of the chain. It fetches current conditions, builds the combined model and posts
     * the notification chosen by the "from" tag.
     */
    public static class getCurrentConditionApiData extends AsyncTask<String, Void, String> {
        Context context;
        String from;

        public getCurrentConditionApiData(Context context, String from) {
            this.context = context;
            this.from = from;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // Same key1 dependency as the other forecast URLs.
            strCurrConditionUrl1 = AppConstants.WEATHER_HOST + "/currentconditions/v1/" + key1 + ".json?apikey=YOUR_API_KEY&details=true&language=en";
            strCurrConditionRes1 = webService.getGETResponse(strCurrConditionUrl1);

            return strCurrConditionRes1;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("TAG", "Current condition Data : " + s);

            try {
                // As in the hourly step, a body that is not a top-level array throws here, so no
                // model is built and no notification is posted.
                JSONArray jsonArray = new JSONArray(s);

                type1 = new CurrentConditionListToken().getType();
                currConditionArrayData1 = new Gson().fromJson(jsonArray.toString(), type1);

                // The notification builders and widgets read only element 0 of this list, and from
                // that element use the first current-condition entry and the first daily forecast;
                // each fetch replaces the previous one so that element stays current.
                allModelData1.clear();
                allModelData1.add(new MainHourlyDailyCurrModel(cityName1, "", timeZoneCode1, timeZoneName1, "", hourlyArrayData1, dailyArrayData1, currConditionArrayData1));

                // "normal" posts with id NID and "ongoing" with id OGID. Any other tag parses
                // everything and updates allModelData1 but posts nothing. A null tag throws here
                // and lands in the catch.
                if (from.equals("normal")) {
                    AppGlobals.setNotification(context, AppGlobals.NID, allModelData1);
                } else if (from.equals("ongoing")) {
                    AppGlobals.setOnGoingNotification(context, AppGlobals.OGID, allModelData1);
                }

            } catch (Exception e) {
                // Any exception from the builders, such as an empty current-condition or daily
                // list, also ends up here, so a failed post is only logged.
                e.printStackTrace();
                Log.e("TAG-Error On Current", e.getMessage());
            }
        }

        class CurrentConditionListToken extends TypeToken<ArrayList<CurrentConditionModel>> {
        }
    }

    /**
     * Schedules a daily RTC_WAKEUP broadcast to MyReceiver at the given hour and minute. The
     * parameters shadow the static sHour and sMinute, which this method does not touch.
     */
    public static void setAlarm(Context context, int sHour, int sMinute) {
        Date dt = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(dt);

        // Starts from the current moment and overwrites only hour, minute and second, so the date
        // stays today.
        calSet = Calendar.getInstance();
        calSet.set(Calendar.HOUR_OF_DAY, sHour);
        calSet.set(Calendar.MINUTE, sMinute);
        calSet.set(Calendar.SECOND, 0);

        // A time already past today is moved to tomorrow. For example, called at 14:30 with 08:00,
        // the first alarm fires tomorrow at 08:00; called with 16:00, it fires today at 16:00.
        if (calSet.before(c)) {
            calSet.add(Calendar.DATE, 1);
        }

        intent1 = new Intent(context, MyReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, so
        // AlarmManager replaces the earlier alarm instead of adding a second one.
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        AppGlobals.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // After the first trigger, the alarm repeats every AlarmManager.INTERVAL_DAY, which is 24
        // hours.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

        Log.e("TAG", "Alarm setted.");
    }

    /**
     * Returns false when there is no active network, because getActiveNetworkInfo returns null in
     * that case, and also when a network exists but is not connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Creates and shows a new indeterminate dialog and keeps only the newest one in the static
     * field, which hideProgress dismisses. Must run on the main thread with a Context that can
     * show dialogs.
     */
    public static void showProgress(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading, Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    /**
     * Does nothing if no dialog was ever shown or the stored one is already gone, so calling it
     * more than once is harmless.
     */
    public static void hideProgress() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a get
     * right after a set sees the new value.
     */
    public static void setStringPreferences(Context context, String key, String value) {
        // Every preference helper writes to the same file named by mypreference.
        sp = context.getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * A missing key reads as an empty string, not null.
     */
    public static String getStringPreferences(Context context, String key) {
        sp = context.getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void setIntPreferences(Context context, String key, int value) {
        sp = context.getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * A missing key returns defaultUpdateFreqTime (1,800,000 ms), not 0, for every key read
     * through this helper.
     */
    public static int getIntPreferences(Context context, String key) {
        sp = context.getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        return sp.getInt(key, defaultUpdateFreqTime);
    }

    public static void setBooleanPreferences(Context context, String key, boolean value) {
        sp = context.getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * A missing key reads as false. So until they are set, "isFerenhit" means metric and
     * "isNotifyOnGoingOn" means no custom layout.
     */
    public static boolean getBooleanPreferences(Context context, String key) {
        sp = context.getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    /**
     * Stores the list as a single JSON string under the key, and getObjectPreferences reads it
     * back with the same Gson mapping.
     */
    public static void setObjectPreferences(Context context, String key, ArrayList<LocationLatLong> value) {
        sp = context.getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();
        try {
            // If serialization throws, the catch skips the put, so apply() commits no change for
            // this key and the old value stays.
            editor.putString(key, gson.toJson(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    /**
     * Always returns a non-null list, so callers such as getMapDataAsync only need to check size.
     */
    public static ArrayList<LocationLatLong> getObjectPreferences(Context context, String key) {
        sp = context.getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        Type type = new LocationListToken().getType();
        // A missing key reads as an empty string. Stored text that is not valid JSON for the list
        // type makes Gson throw, which is not caught here.
        ArrayList<LocationLatLong> data = gson.fromJson(sp.getString(key, ""), type);

        // A null result from Gson, for example when nothing is stored, is replaced by an empty
        // list.
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }


    /**
     * Maps a weather description to one of the stock-image URLs by case-sensitive matching; a null
     * argument throws. The result is also kept in the static weatherUrl.
     */
    public static String getImageUrlByWeather(String weatherName) {

        // Most branches use equals, so "Light rain" picks the rain image but "Light Rain" falls
        // through to the default branch.
        if (weatherName.equals("Sunny") || weatherName.equals("Clear")) {
            weatherUrl = "http://stock.todayweather.co/afternoon/clear-day/stock.json";
        } else if (weatherName.equals("Partly cloudy") || weatherName.equals("Mostly sunny") || weatherName.equals("Fair")) {
            weatherUrl = "http://stock.todayweather.co/afternoon/partly-cloudy-day/stock.json";
        } else if (weatherName.equals("Mostly cloudy") || weatherName.equals("Partly sunny") || weatherName.equals("Clouds and sun")) {
            weatherUrl = "http://stock.todayweather.co/afternoon/cloudy/stock.json";
        } else if (weatherName.equals("Cloudy") || weatherName.equals("Overcast")) {
            weatherUrl = "http://stock.todayweather.co/afternoon/cloudy/stock.json";
        } else if (weatherName.equals("Thunderstorm")) {
            weatherUrl = "http://stock.todayweather.co/afternoon/thunderstorm/stock.json";
        } else if (weatherName.contains("Haze") || weatherName.contains("Hazy")) {
            weatherUrl = "http://stock.todayweather.co/afternoon/fog/stock.json";
        } else if (weatherName.equals("Rain") || weatherName.equals("Heavy rain") || weatherName.equals("Light rain")) {
            weatherUrl = "http://stock.todayweather.co/afternoon/rain/stock.json";
        } else if (weatherName.equals("Hailstorm")) {
            weatherUrl = "http://stock.todayweather.co/afternoon/hail/stock.json";
        } else {
            weatherUrl = "http://stock.todayweather.co/afternoon/clear-day/stock.json";
        }

        return weatherUrl;
    }

    /**
     * Returns the Drawable for an icon number from 1 to 44. Numbers without a case, such as 9, 10,
     * 27 and 28, return the previous result held in draIcon.
     */
    public static Drawable setWeatherIconByNo(Context context, int val) {

        switch (val) {
            case 1:
                draIcon = context.getResources().getDrawable(R.drawable.ic_01_s);
                break;
            case 2:
                draIcon = context.getResources().getDrawable(R.drawable.ic_02_ms);
                break;
            case 3:
                draIcon = context.getResources().getDrawable(R.drawable.ic_03_ps);
                break;
            case 4:
                draIcon = context.getResources().getDrawable(R.drawable.ic_04_ic);
                break;
            case 5:
                draIcon = context.getResources().getDrawable(R.drawable.ic_05_hs);
                break;
            case 6:
                draIcon = context.getResources().getDrawable(R.drawable.ic_06_mc);
                break;
            case 7:
                draIcon = context.getResources().getDrawable(R.drawable.ic_07_c);
                break;
            case 8:
                draIcon = context.getResources().getDrawable(R.drawable.ic_08_o);
                break;
            case 11:
                draIcon = context.getResources().getDrawable(R.drawable.ic_11_f);
                break;
            case 12:
                draIcon = context.getResources().getDrawable(R.drawable.ic_12_shower);
                break;
            case 13:
                draIcon = context.getResources().getDrawable(R.drawable.ic_13_mc_shower);
                break;
            case 14:
                draIcon = context.getResources().getDrawable(R.drawable.ic_14_ps_shower);
                break;
            case 15:
                draIcon = context.getResources().getDrawable(R.drawable.ic_15_t_storm);
                break;
            case 16:
                draIcon = context.getResources().getDrawable(R.drawable.ic_16_mc_t_storm);
                break;
            case 17:
                draIcon = context.getResources().getDrawable(R.drawable.ic_17_ps_t_storm);
                break;
            case 18:
                draIcon = context.getResources().getDrawable(R.drawable.ic_18_r);
                break;
            case 19:
                draIcon = context.getResources().getDrawable(R.drawable.ic_19_f);
                break;
            case 20:
                draIcon = context.getResources().getDrawable(R.drawable.ic_20_mc_f);
                break;
            case 21:
                draIcon = context.getResources().getDrawable(R.drawable.ic_21_ps_f);
                break;
            case 22:
                draIcon = context.getResources().getDrawable(R.drawable.ic_22_snow);
                break;
            case 23:
                draIcon = context.getResources().getDrawable(R.drawable.ic_23_mc_snow);
                break;
            case 24:
                draIcon = context.getResources().getDrawable(R.drawable.ic_24_ice);
                break;
            case 25:
                draIcon = context.getResources().getDrawable(R.drawable.ic_25_sleet);
                break;
            case 26:
                draIcon = context.getResources().getDrawable(R.drawable.ic_26_freez_rain);
                break;
            case 29:
                draIcon = context.getResources().getDrawable(R.drawable.ic_29_r_snow);
                break;
            case 30:
                draIcon = context.getResources().getDrawable(R.drawable.ic_30_hot);
                break;
            case 31:
                draIcon = context.getResources().getDrawable(R.drawable.ic_31_cold);
                break;
            case 32:
                draIcon = context.getResources().getDrawable(R.drawable.ic_32_windy);
                break;
            case 33:
                draIcon = context.getResources().getDrawable(R.drawable.ic_33_ni8_clear);
                break;
            case 34:
                draIcon = context.getResources().getDrawable(R.drawable.ic_34_ni8_m_clear);
                break;
            case 35:
                draIcon = context.getResources().getDrawable(R.drawable.ic_35_ni8_pc);
                break;
            case 36:
                draIcon = context.getResources().getDrawable(R.drawable.ic_36_ni8_ic);
                break;
            case 37:
                draIcon = context.getResources().getDrawable(R.drawable.ic_37_ni8_h_moonlight);
                break;
            case 38:
                draIcon = context.getResources().getDrawable(R.drawable.ic_38_ni8_mc);
                break;
            case 39:
                draIcon = context.getResources().getDrawable(R.drawable.ic_39_mi8_pc_shower);
                break;
            case 40:
                draIcon = context.getResources().getDrawable(R.drawable.ic_40_ni8_mc_shower);
                break;
            case 41:
                draIcon = context.getResources().getDrawable(R.drawable.ic_41_ni8_pc_t_storm);
                break;
            case 42:
                draIcon = context.getResources().getDrawable(R.drawable.ic_42_ni8_mc_t_storm);
                break;
            case 43:
                draIcon = context.getResources().getDrawable(R.drawable.ic_43_ni8_mc_f);
                break;
            case 44:
                draIcon = context.getResources().getDrawable(R.drawable.ic_44_ni8_mc_snow);
                break;
        }

        // The return value is the static field, not a local, so an unmatched number returns the
        // icon from the last matched call, or null before the first match.
        return draIcon;
    }

    /**
     * Same number-to-icon table as setWeatherIconByNo, but it returns the resource id that
     * RemoteViews and the notification builders need. An unmatched number returns the previous id
     * held in resIcon, or 0 before any match. The context parameter is not read.
     */
    public static int setWeatherResIconByNo(Context context, int val) {


        switch (val) {
            case 1:
                resIcon = R.drawable.ic_01_s;
                break;
            case 2:
                resIcon = R.drawable.ic_02_ms;
                break;
            case 3:
                resIcon = R.drawable.ic_03_ps;
                break;
            case 4:
                resIcon = R.drawable.ic_04_ic;
                break;
            case 5:
                resIcon = R.drawable.ic_05_hs;
                break;
            case 6:
                resIcon = R.drawable.ic_06_mc;
                break;
            case 7:
                resIcon = R.drawable.ic_07_c;
                break;
            case 8:
                resIcon = R.drawable.ic_08_o;
                break;
            case 11:
                resIcon = R.drawable.ic_11_f;
                break;
            case 12:
                resIcon = R.drawable.ic_12_shower;
                break;
            case 13:
                resIcon = R.drawable.ic_13_mc_shower;
                break;
            case 14:
                resIcon = R.drawable.ic_14_ps_shower;
                break;
            case 15:
                resIcon = R.drawable.ic_15_t_storm;
                break;
            case 16:
                resIcon = R.drawable.ic_16_mc_t_storm;
                break;
            case 17:
                resIcon = R.drawable.ic_17_ps_t_storm;
                break;
            case 18:
                resIcon = R.drawable.ic_18_r;
                break;
            case 19:
                resIcon = R.drawable.ic_19_f;
                break;
            case 20:
                resIcon = R.drawable.ic_20_mc_f;
                break;
            case 21:
                resIcon = R.drawable.ic_21_ps_f;
                break;
            case 22:
                resIcon = R.drawable.ic_22_snow;
                break;
            case 23:
                resIcon = R.drawable.ic_23_mc_snow;
                break;
            case 24:
                resIcon = R.drawable.ic_24_ice;
                break;
            case 25:
                resIcon = R.drawable.ic_25_sleet;
                break;
            case 26:
                resIcon = R.drawable.ic_26_freez_rain;
                break;
            case 29:
                resIcon = R.drawable.ic_29_r_snow;
                break;
            case 30:
                resIcon = R.drawable.ic_30_hot;
                break;
            case 31:
                resIcon = R.drawable.ic_31_cold;
                break;
            case 32:
                resIcon = R.drawable.ic_32_windy;
                break;
            case 33:
                resIcon = R.drawable.ic_33_ni8_clear;
                break;
            case 34:
                resIcon = R.drawable.ic_34_ni8_m_clear;
                break;
            case 35:
                resIcon = R.drawable.ic_35_ni8_pc;
                break;
            case 36:
                resIcon = R.drawable.ic_36_ni8_ic;
                break;
            case 37:
                resIcon = R.drawable.ic_37_ni8_h_moonlight;
                break;
            case 38:
                resIcon = R.drawable.ic_38_ni8_mc;
                break;
            case 39:
                resIcon = R.drawable.ic_39_mi8_pc_shower;
                break;
            case 40:
                resIcon = R.drawable.ic_40_ni8_mc_shower;
                break;
            case 41:
                resIcon = R.drawable.ic_41_ni8_pc_t_storm;
                break;
            case 42:
                resIcon = R.drawable.ic_42_ni8_mc_t_storm;
                break;
            case 43:
                resIcon = R.drawable.ic_43_ni8_mc_f;
                break;
            case 44:
                resIcon = R.drawable.ic_44_ni8_mc_snow;
                break;
        }

        return resIcon;
    }


    /**
     * Builds the weather notification from element 0 of the list and hands it to
     * ForegroundEnablingService. It needs at least one current-condition entry and one daily
     * forecast, and below Android O with the custom layout on, at least one hourly entry.
     */
    public static void setOnGoingNotification(Context context, int NIDValue, ArrayList<MainHourlyDailyCurrModel> mainHourlyDailyCurrModels) {

        long when = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(when);

        // hour chooses the day or night rain probability on Android O and above. min is not read
        // afterwards.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);

        // Read once and used for three things: whether to build the custom layout, whether the
        // builder is set as ongoing, and whether the layout is attached after build.
        boolean isNotificationShow = AppGlobals.getBooleanPreferences(context, "isNotifyOnGoingOn");

        if (isNotificationShow) {

            // The custom layout gets the current-condition icon first; its text fields are filled
            // only after the notification is built.
            simpleContentView = new RemoteViews(context.getPackageName(), R.layout.layout_sticky_notification);
            int weatherIconRes = setWeatherResIconByNo(context, mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getWeatherIcon());
            simpleContentView.setImageViewResource(R.id.ivWeatherIcon, weatherIconRes);
        }

        AppGlobals.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);//gets the Notification Manager system service

        /*call main activity when click on notify*/
        Intent intent = new Intent(context, MainActivity.class);
        // Tapping the notification opens MainActivity. FLAG_ACTIVITY_CLEAR_TOP reuses an existing
        // MainActivity in the task and closes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The request code is the notification id, so each id keeps its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes it on every post.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NIDValue, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        long temprature = 0;
        String rfTemp = "";

        // The unit preference picks the Imperial or Metric value of the current and RealFeel
        // temperatures, rounded to the nearest whole number; for example, 21.6 shows as 22 and
        // 21.4 as 21.
        if (AppGlobals.getBooleanPreferences(context, "isFerenhit")) {
            temprature = Math.round(mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getTemperature().getImperial().getValue());
            rfTemp = Math.round(mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getRealFeelTemperature().getImperial().getValue()) + context.getResources().getString(R.string.degree2);
        } else {
            temprature = Math.round(mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getTemperature().getMetric().getValue());
            rfTemp = Math.round(mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getRealFeelTemperature().getMetric().getValue()) + context.getResources().getString(R.string.degree2);
        }

        Notification notification = null;
        String strRain = "", strMaxMin = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Android O and above requires a channel id, taken here from
            // MyReceiver.ANDROID_CHANNEL_ID. Title and small icon come from the first current
            // condition, and the text comes from the first daily forecast's day phrase.
            Notification.Builder mNotifyBuilder = new Notification.Builder(context, MyReceiver.ANDROID_CHANNEL_ID)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), AppGlobals.setWeatherResIconByNo(context, mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getWeatherIcon())))
                    .setSmallIcon(AppGlobals.setWeatherResIconByNo(context, mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getWeatherIcon()))
                    .setContentTitle(temprature + context.getResources().getString(R.string.degree2) + " - " + mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getWeatherText())
                    .setContentText(mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getDay().getLongPhrase())
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setWhen(when)
                    .setUsesChronometer(true)
                    .setShowWhen(true)
                    .setOnlyAlertOnce(false)
                    .setVibrate(new long[]{1000, 1000, 0, 0, 1000})
                    .setSound(soundUri);

            if (isNotificationShow) {
                mNotifyBuilder.setOngoing(true);
            } else {
                mNotifyBuilder.setOngoing(false);
            }

            // PRIORITY_MAX is set on the builder; on Android O and above the channel's importance
            // also affects how the notification is shown.
            mNotifyBuilder.setPriority(Notification.PRIORITY_MAX);

            notification = mNotifyBuilder.build();

            // Before 19:00 the first daily forecast's day rain probability is shown, and from
            // 19:00 on its night probability; for example, 18:59 shows the day value and 19:00 the
            // night value.
            if (hour < 19) {
                strRain = "Rain: " + Math.round(mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getDay().getRainProbability().intValue()) + context.getResources().getString(R.string.percent);
            } else {
                strRain = "Rain: " + Math.round(mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getNight().getRainProbability().intValue()) + context.getResources().getString(R.string.percent);
            }

            if (AppGlobals.getBooleanPreferences(context, "isFerenhit")) {
                // In Fahrenheit mode the daily maximum and minimum are shown as stored, without
                // rounding, for example "75.9° / 60.1°" when the degree string is a degree sign.
                strMaxMin = mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMaximum().getValue() + context.getResources().getString(R.string.degree2) + " / " + mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMinimum().getValue() + context.getResources().getString(R.string.degree2);
            } else {
                // In metric mode the same daily values are treated as Fahrenheit: each is
                // truncated with intValue and converted. For example, 75.9 becomes 75, which
                // convertFtoC turns into 24.
                strMaxMin = AppGlobals.convertFtoC(mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMaximum().getValue().intValue()) + context.getResources().getString(R.string.degree2) + " / " + AppGlobals.convertFtoC(mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMinimum().getValue().intValue()) + context.getResources().getString(R.string.degree2);
            }

            if (isNotificationShow) {
                // Setting contentView after build replaces the standard layout with the custom
                // RemoteViews, so the four text fields below are what the user sees.
                notification.contentView = simpleContentView;

                notification.contentView.setTextViewText(R.id.tvTempCity, temprature + context.getResources().getString(R.string.degree2) + " - " + mainHourlyDailyCurrModels.get(0).getCityName());
                notification.contentView.setTextViewText(R.id.tvRealFeelTemp, "Realfeel" + context.getResources().getString(R.string.register1) + ": " + rfTemp);
                notification.contentView.setTextViewText(R.id.tvRain, strRain);
                notification.contentView.setTextViewText(R.id.tvMaxMin, strMaxMin);
            }

            // The ongoing flag is OR-ed in after build, so the notification is marked ongoing even
            // when the builder got setOngoing(false).
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            if (notificationManager != null) {
                // The notification is not posted through notificationManager here. It goes to
                // ForegroundEnablingService under the extra "note", which works because
                // Notification is Parcelable.
                context.startService(new Intent(context, ForegroundEnablingService.class).putExtra("note", notification));
            }

            Log.e("TAG", "Notification Called Oreo");

        } else {

            // Below Android O the compat builder takes no channel. This branch uses
            // setAutoCancel(false) and a different vibration pattern from the Android O branch,
            // and does not call setShowWhen or setOnlyAlertOnce.
            NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(context)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), AppGlobals.setWeatherResIconByNo(context, mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getWeatherIcon())))
                    .setSmallIcon(AppGlobals.setWeatherResIconByNo(context, mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getWeatherIcon()))
                    .setContentTitle(temprature + context.getResources().getString(R.string.degree2) + " - " + mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getWeatherText())
                    .setContentText(mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getDay().getLongPhrase())
                    .setAutoCancel(false)
                    .setWhen(when)
                    .setUsesChronometer(true)
                    .setContentIntent(pendingIntent)
                    .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                    .setSound(soundUri);

            if (isNotificationShow) {

                mNotifyBuilder.setOngoing(true);

            } else {

                mNotifyBuilder.setOngoing(false);
            }

            mNotifyBuilder.setPriority(Notification.PRIORITY_MAX);

            notification = mNotifyBuilder.build();

            // Same max/min formatting as the Android O branch: raw values in Fahrenheit mode,
            // truncated and converted in metric mode.
            if (AppGlobals.getBooleanPreferences(context, "isFerenhit")) {
                strMaxMin = mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMaximum().getValue() + context.getResources().getString(R.string.degree2) + " / " + mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMinimum().getValue() + context.getResources().getString(R.string.degree2);
            } else {
                strMaxMin = AppGlobals.convertFtoC(mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMaximum().getValue().intValue()) + context.getResources().getString(R.string.degree2) + " / " + AppGlobals.convertFtoC(mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMinimum().getValue().intValue()) + context.getResources().getString(R.string.degree2);
            }

            if (isNotificationShow) {
                notification.contentView = simpleContentView;

                notification.contentView.setTextViewText(R.id.tvTempCity, temprature + context.getResources().getString(R.string.degree2) + " - " + mainHourlyDailyCurrModels.get(0).getCityName());
                notification.contentView.setTextViewText(R.id.tvRealFeelTemp, "Realfeel" + context.getResources().getString(R.string.register1) + ": " + rfTemp);
                // Below O the rain line is the first hourly entry's precipitation probability and
                // does not depend on the hour, so the hourly list must not be empty here. strRain
                // is not used in this branch.
                notification.contentView.setTextViewText(R.id.tvRain, "Rain: " + mainHourlyDailyCurrModels.get(0).getWeatherHourlyModels().get(0).getPrecipitationProbability() + context.getResources().getString(R.string.percent));
                notification.contentView.setTextViewText(R.id.tvMaxMin, strMaxMin);
            }

            // As in the Android O branch, the flag is forced on after build, and the notification
            // is handed to the service, not posted directly.
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            if (notificationManager != null) {
                context.startService(new Intent(context, ForegroundEnablingService.class).putExtra("note", notification));
            }
        }

    }

    /**
     * Differs from setOnGoingNotification only in the Android O branch, where it uses
     * setAutoCancel(false) instead of true. Everything else — data rules, layout, rain and max/min
     * text, ongoing flag and service hand-off — is the same.
     */
    public static void setNotification(Context context, int NIDValue, ArrayList<MainHourlyDailyCurrModel> mainHourlyDailyCurrModels) {

        long when = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(when);

        // As in the ongoing builder, hour only decides day versus night rain probability on
        // Android O and above, and min is not read.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);

        boolean isNotificationShow = AppGlobals.getBooleanPreferences(context, "isNotifyOnGoingOn");

        if (isNotificationShow) {

            simpleContentView = new RemoteViews(context.getPackageName(), R.layout.layout_sticky_notification);
            int weatherIconRes = setWeatherResIconByNo(context, mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getWeatherIcon());
            simpleContentView.setImageViewResource(R.id.ivWeatherIcon, weatherIconRes);
        }

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);//gets the Notification Manager system service

        /*call main activity when click on notify*/
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, NIDValue, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        long temprature = 0;
        String rfTemp = "";

        // The current and RealFeel temperatures are rounded to whole numbers in the unit the
        // preference selects.
        if (AppGlobals.getBooleanPreferences(context, "isFerenhit")) {
            temprature = Math.round(mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getTemperature().getImperial().getValue());
            rfTemp = Math.round(mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getRealFeelTemperature().getImperial().getValue()) + context.getResources().getString(R.string.degree2);
        } else {
            temprature = Math.round(mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getTemperature().getMetric().getValue());
            rfTemp = Math.round(mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getRealFeelTemperature().getMetric().getValue()) + context.getResources().getString(R.string.degree2);
        }

        Notification notification = null;
        String strRain = "", strMaxMin = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Same channel, icons, title and text as the ongoing builder, taken from element 0 of
            // the list and its first current condition and daily forecast.
            Notification.Builder mNotifyBuilder = new Notification.Builder(context, MyReceiver.ANDROID_CHANNEL_ID)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), AppGlobals.setWeatherResIconByNo(context, mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getWeatherIcon())))
                    .setSmallIcon(AppGlobals.setWeatherResIconByNo(context, mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getWeatherIcon()))
                    .setContentTitle(temprature + context.getResources().getString(R.string.degree2) + " - " + mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getWeatherText())
                    .setContentText(mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getDay().getLongPhrase())
                    .setAutoCancel(false)
                    .setContentIntent(pendingIntent)
                    .setWhen(when)
                    .setUsesChronometer(true)
                    .setShowWhen(true)
                    .setOnlyAlertOnce(false)
                    .setVibrate(new long[]{1000, 1000, 0, 0, 1000})
                    .setSound(soundUri);

            if (isNotificationShow) {
                mNotifyBuilder.setOngoing(true);
            } else {
                mNotifyBuilder.setOngoing(false);
            }

            mNotifyBuilder.setPriority(Notification.PRIORITY_MAX);

            notification = mNotifyBuilder.build();

            // At 19:00 and later the night rain probability is shown instead of the day one.
            if (hour < 19) {
                strRain = "Rain: " + Math.round(mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getDay().getRainProbability().intValue()) + context.getResources().getString(R.string.percent);
            } else {
                strRain = "Rain: " + Math.round(mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getNight().getRainProbability().intValue()) + context.getResources().getString(R.string.percent);
            }

            if (AppGlobals.getBooleanPreferences(context, "isFerenhit")) {
                strMaxMin = mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMaximum().getValue() + context.getResources().getString(R.string.degree2) + " / " + mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMinimum().getValue() + context.getResources().getString(R.string.degree2);
            } else {
                // The daily values are truncated and converted as Fahrenheit; for example, a
                // minimum of 60.1 becomes 60, which convertFtoC turns into 16.
                strMaxMin = AppGlobals.convertFtoC(mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMaximum().getValue().intValue()) + context.getResources().getString(R.string.degree2) + " / " + AppGlobals.convertFtoC(mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMinimum().getValue().intValue()) + context.getResources().getString(R.string.degree2);
            }

            if (isNotificationShow) {
                notification.contentView = simpleContentView;

                notification.contentView.setTextViewText(R.id.tvTempCity, temprature + context.getResources().getString(R.string.degree2) + " - " + mainHourlyDailyCurrModels.get(0).getCityName());
                notification.contentView.setTextViewText(R.id.tvRealFeelTemp, "Realfeel" + context.getResources().getString(R.string.register1) + ": " + rfTemp);
                notification.contentView.setTextViewText(R.id.tvRain, strRain);
                notification.contentView.setTextViewText(R.id.tvMaxMin, strMaxMin);
            }

            // The flag makes this notification ongoing as well, whatever setOngoing received.
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            if (notificationManager != null) {
                context.startService(new Intent(context, ForegroundEnablingService.class).putExtra("note", notification));
            }

            Log.e("TAG", "Notification Called Oreo");

        } else {

            // The pre-Android O path matches the ongoing builder's pre-Android O path.
            NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(context)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), AppGlobals.setWeatherResIconByNo(context, mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getWeatherIcon())))
                    .setSmallIcon(AppGlobals.setWeatherResIconByNo(context, mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getWeatherIcon()))
                    .setContentTitle(temprature + context.getResources().getString(R.string.degree2) + " - " + mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getWeatherText())
                    .setContentText(mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getDay().getLongPhrase())
                    .setAutoCancel(false)
                    .setWhen(when)
                    .setUsesChronometer(true)
                    .setContentIntent(pendingIntent)
                    .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                    .setSound(soundUri);

            if (isNotificationShow) {

                mNotifyBuilder.setOngoing(true);

            } else {

                mNotifyBuilder.setOngoing(false);
            }

            mNotifyBuilder.setPriority(Notification.PRIORITY_MAX);

            notification = mNotifyBuilder.build();

            if (AppGlobals.getBooleanPreferences(context, "isFerenhit")) {
                strMaxMin = mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMaximum().getValue() + context.getResources().getString(R.string.degree2) + " / " + mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMinimum().getValue() + context.getResources().getString(R.string.degree2);
            } else {
                strMaxMin = AppGlobals.convertFtoC(mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMaximum().getValue().intValue()) + context.getResources().getString(R.string.degree2) + " / " + AppGlobals.convertFtoC(mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMinimum().getValue().intValue()) + context.getResources().getString(R.string.degree2);
            }

            if (isNotificationShow) {
                notification.contentView = simpleContentView;

                notification.contentView.setTextViewText(R.id.tvTempCity, temprature + context.getResources().getString(R.string.degree2) + " - " + mainHourlyDailyCurrModels.get(0).getCityName());
                notification.contentView.setTextViewText(R.id.tvRealFeelTemp, "Realfeel" + context.getResources().getString(R.string.register1) + ": " + rfTemp);
                // This line reads the first hourly entry, so an empty hourly list throws here when
                // the custom layout is on.
                notification.contentView.setTextViewText(R.id.tvRain, "Rain: " + mainHourlyDailyCurrModels.get(0).getWeatherHourlyModels().get(0).getPrecipitationProbability() + context.getResources().getString(R.string.percent));
                notification.contentView.setTextViewText(R.id.tvMaxMin, strMaxMin);
            }

            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            if (notificationManager != null) {
                context.startService(new Intent(context, ForegroundEnablingService.class).putExtra("note", notification));
            }
        }

    }

    /**
     * Converts with C = (F - 32) * 5 / 9 in float arithmetic and rounds to the nearest int before
     * turning it into text. For example, 75 gives 23.89, which rounds to "24"; 32 gives "0"; and
     * -40 gives "-40".
     */
    public static String convertFtoC(float F) {

        String C = null;

        try {

            C = String.valueOf(Math.round(((F - 32) * 5F) / 9F));

        } catch (NumberFormatException e) {

            C = String.valueOf(Math.round(F));
        }

        return C;
    }

    /**
     * Removes this app's notification with the given id, and does nothing if none is showing.
     */
    public static void cancelNotification(Context context, int NIDValue) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NIDValue);
    }

    /**
     * Same cancel-by-id operation as cancelNotification, meant for the id used by the ongoing
     * chain (OGID).
     */
    public static void cancelOnGoingNotification(Context ctx, int notyId) {

        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notyId);

    }

}
