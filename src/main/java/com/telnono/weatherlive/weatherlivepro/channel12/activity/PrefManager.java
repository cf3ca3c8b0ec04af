/*
 * Wraps the "Prefbackground" shared-preferences file. It holds a background name under "name",
 * defaulting to "ic_bg6", and a first-launch flag. It also resolves drawables by resource name and
 * reports day or night from the device's current hour.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;

public class PrefManager {
    SharedPreferences pref;
    // Shared preferences file name
    private static final String PREF_NAME = "Prefbackground";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    SharedPreferences.Editor editor;
    /**
     * Zero is the value of Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;
    Context _context;
    public String restoredText;


    /**
     * The background name is read once here, so a later setPref on the same instance does not
     * change what getPrefName returns.
     */
    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
        SharedPreferences prefs = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        restoredText = prefs.getString("name", "ic_bg6");
    }

    public String getPrefName() {
        return restoredText;
    }

    /**
     * Uses apply, which writes asynchronously, whereas setFirstTimeLaunch uses commit, which
     * writes synchronously.
     */
    public void setPref(String pref) {
        SharedPreferences prefs = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("name", pref).apply();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }
    /**
     * getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws
     * Resources.NotFoundException.
     */
    public static Drawable GetImage(Context context, String name) {
        return context.getResources().getDrawable(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
    }


    /**
     * Defaults to true when the flag has never been written.
     */
    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    // Returns 1 during night hours (18:00-05:59), 0 during the day
    public int getTimeFromAndroid(){
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        Log.e("ra", "getTimeFromAndroid: "+hour );
        int min = 0;
        // For example, hour 5 gives 1, hour 6 gives 0, hour 17 gives 0 and hour 18 gives 1.
        if (hour >= 6 && hour < 18){
            min = 0;
        } else if (hour >= 18 && hour < 24){
            min = 1;
        } else if (hour >= 0 && hour < 6){
            min = 1;
        }
        Log.e("ra", "getTimeFromAndroid:min "+min );
        return min;
    }



}
