/*
 * Settings screen for a daily notification and an ongoing notification, including the time of the
 * daily one. init reads the "isDailyNotificationOff" and "isNotifyOnGoingOn" flags and the stored
 * hour and minute strings, then sets switch states, tints, labels and the cached
 * hourOfDay/minuteOfHour. Picking a time in the dialog writes the hour and minute back to
 * preferences, refreshes the label and cache, and calls setNotification. The daily switch stores
 * its inverted flag and passes the cached time to AppGlobals.setAlarm, cancelling a pending intent
 * through am when turned off. The ongoing switch stores its flag and either starts
 * AppGlobals.getMapDataAsync or stops ForegroundEnablingService and cancels the ongoing
 * notification.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.RequiresApi;

import com.telnono.weatherlive.weatherlivepro.channel12.R;
import com.telnono.weatherlive.weatherlivepro.channel12.globals.AppConstants;
import com.telnono.weatherlive.weatherlivepro.channel12.globals.AppGlobals;
import com.telnono.weatherlive.weatherlivepro.channel12.model.MainHourlyDailyCurrModel;
import com.telnono.weatherlive.weatherlivepro.channel12.notification.ForegroundEnablingService;

import java.util.ArrayList;
import java.util.Calendar;

import paradva.nikunj.nikads.view.handling.Native;

public class NotificationSettingActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Obtained in onCreate before init runs; used only to cancel pendingIntent.
     */
    public AlarmManager am;
    public Switch switchDailyNotify,switchOnGoing;
    private Toolbar toolbar;
    private TextView tvTitle;
    private TextView tvTimeVal;
    private TextView tvTimeTitle;
    private TextView tvNotifyOnOffVal;
    private LinearLayout llTime;
    private Calendar calSet;
    private RelativeLayout amNative;
    private int hourOfDay;
    private int minuteOfHour;
    /**
     * Only the initial hour and minute shown in the time picker; it is not read after the dialog
     * opens.
     */
    private Calendar mCurrentTime;
    /**
     * Comes from the launching intent's "allModelData" extra in init; getSerializableExtra gives
     * null when that extra is absent.
     */
    private ArrayList<MainHourlyDailyCurrModel> allModelData;
    private String hourPref;
    private String minutePref;
    /**
     * Assigned only in DailyCheckedListener's off branch, from AppGlobals.pendingIntent, and
     * cancelled through am there and in setNotification.
     */
    private PendingIntent pendingIntent;
    private Intent intent1;

    /**
     * Asks PowerManager whether this package is exempt from battery optimizations, an API 23 call,
     * and does nothing if it is. Otherwise it shows a dialog whose OK button opens the system
     * battery-optimization settings list.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void battryOptimize() {

        String packageName = NotificationSettingActivity.this.getPackageName();
        PowerManager pm =(PowerManager) NotificationSettingActivity.this.getSystemService(POWER_SERVICE);
        if (!pm.isIgnoringBatteryOptimizations(packageName)) {
            final Intent intent=new Intent();
            intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            final Dialog popup = new Dialog(NotificationSettingActivity.this);
            popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
            popup.setContentView(R.layout.dilog_battery_optimize);
            popup.getWindow().setBackgroundDrawableResource(R.color.transparent);
            // The dialog cannot be dismissed by back or an outside tap, so the OK button is the
            // only way to close it.
            popup.setCancelable(false);
            popup.show();
            TextView tvMsg=(TextView)popup.findViewById(R.id.msg);
            Button btnOK=(Button)popup.findViewById(R.id.ok_btn);
            // Message reads "Find ", then the app name, a space, and the battery_optimize_msg
            // string.
            tvMsg.setText("Find "+NotificationSettingActivity.this.getResources().getString(R.string.app_name)  +" "+ NotificationSettingActivity.this.getResources().getString(R.string.battery_optimize_msg));
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        NotificationSettingActivity.this.startActivity(intent);
                        popup.dismiss();
                    }catch (Exception e){
                        popup.dismiss();
                    }
                }
            });
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        // am must exist before any listener or setNotification runs, so it is fetched before init.
        am= (AlarmManager) NotificationSettingActivity.this.getSystemService(Context.ALARM_SERVICE);

        init();
    }

    /**
     * Uses the layout's Toolbar as the action bar. The default title is hidden in favour of the
     * tvTitle view, a custom back drawable is shown, and the background is semi-transparent.
     */
    private void setToolbarData() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        tvTitle=(TextView)toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(NotificationSettingActivity.this.getResources().getString(R.string.title_notification));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(NotificationSettingActivity.this.getResources().getColor(R.color.colorBlackTransparent)));

    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void init(){
        setToolbarData();

        allModelData=(ArrayList<MainHourlyDailyCurrModel>)NotificationSettingActivity.this.getIntent().getSerializableExtra("allModelData");
        llTime=(LinearLayout)findViewById(R.id.llTime);
        amNative=(RelativeLayout)findViewById(R.id.amNative);
        Native.Admob(this,amNative,true);
        tvTimeVal=(TextView)findViewById(R.id.tvTimeVal);
        tvNotifyOnOffVal=(TextView)findViewById(R.id.tvNotifyOnOffVal);
        tvTimeTitle=(TextView)findViewById(R.id.tvTimeTitle);
        switchDailyNotify=(Switch)findViewById(R.id.switchDailyNotify);
        switchOnGoing=(Switch)findViewById(R.id.switchOnGoing);

        // The flag is negative: true means the daily notification is off, so the time row is
        // disabled and the switch unchecked.
        if (AppGlobals.getBooleanPreferences(NotificationSettingActivity.this,"isDailyNotificationOff")){
            llTime.setEnabled(false);
            llTime.setClickable(false);
            switchDailyNotify.setChecked(false);
            // MULTIPLY tinting turns the thumb grey when off and map3 when on, while the track
            // stays text_dark in every case.
            switchDailyNotify.getThumbDrawable().setColorFilter(getResources().getColor(R.color.colorGrey500),
                    PorterDuff.Mode.MULTIPLY);
            switchDailyNotify.getTrackDrawable().setColorFilter(getResources().getColor(R.color.text_dark),
                    PorterDuff.Mode.MULTIPLY);
            tvNotifyOnOffVal.setText("Off");
        }else {
            llTime.setEnabled(true);
            llTime.setClickable(true);
            switchDailyNotify.setChecked(true);
            switchDailyNotify.getThumbDrawable().setColorFilter(getResources().getColor(R.color.map3),
                    PorterDuff.Mode.MULTIPLY);
            switchDailyNotify.getTrackDrawable().setColorFilter(getResources().getColor(R.color.text_dark),
                    PorterDuff.Mode.MULTIPLY);
            tvNotifyOnOffVal.setText("On");
        }

        if (AppGlobals.getBooleanPreferences(NotificationSettingActivity.this,"isNotifyOnGoingOn")){
            switchOnGoing.setChecked(true);
            switchOnGoing.getThumbDrawable().setColorFilter(getResources().getColor(R.color.map3),
                    PorterDuff.Mode.MULTIPLY);
            switchOnGoing.getTrackDrawable().setColorFilter(getResources().getColor(R.color.text_dark),
                    PorterDuff.Mode.MULTIPLY);
        }else {
            switchOnGoing.setChecked(false);
            switchOnGoing.getThumbDrawable().setColorFilter(getResources().getColor(R.color.colorGrey500),
                    PorterDuff.Mode.MULTIPLY);
            switchOnGoing.getTrackDrawable().setColorFilter(getResources().getColor(R.color.text_dark),
                    PorterDuff.Mode.MULTIPLY);
        }
         // These must be integer strings, because Integer.parseInt throws on anything else. The
         // cached values, which the time picker updates, are what DailyCheckedListener schedules with.
         hourOfDay= Integer.parseInt(AppGlobals.getStringPreferences(NotificationSettingActivity.this,AppConstants.sHour));
         minuteOfHour= Integer.parseInt(AppGlobals.getStringPreferences(NotificationSettingActivity.this,AppConstants.sMinute));
         tvTimeVal.setText(timeText(hourOfDay, minuteOfHour));

        // Listeners are attached only after the switches have been set from preferences, so
        // restoring state does not rewrite flags or call setAlarm.
        switchDailyNotify.setOnCheckedChangeListener(new DailyCheckedListener());
        switchOnGoing.setOnCheckedChangeListener(new OnGoingCheckedListener());
        llTime.setOnClickListener(this);
    }

    /**
     * The picker opens at the current clock time, not the saved time, in 24-hour mode; the chosen
     * value goes to TimeSetListener.
     */
    public void setTime(){
        // Get Current Time
        mCurrentTime = Calendar.getInstance();

        TimePickerDialog mTimePicker = new TimePickerDialog(NotificationSettingActivity.this, new TimeSetListener(),
                mCurrentTime.get(Calendar.HOUR_OF_DAY),mCurrentTime.get(Calendar.MINUTE), true);
        mTimePicker.setTitle("Set Time");
        mTimePicker.show();
    }

    /**
     * Persists a chosen time, updates the display and cached fields, then hands the time to
     * setNotification.
     */
    class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            if (minute < 10){
                minute =  Integer.parseInt("0"+minute);
            }

            // Values are stored as plain decimal strings, for example "7" and "5" for 07:05, which
            // init later reads back with parseInt.
            AppGlobals.setStringPreferences(NotificationSettingActivity.this, AppConstants.sHour, hourOfDay+"");
            AppGlobals.setStringPreferences(NotificationSettingActivity.this,AppConstants.sMinute, minute+"");
            tvTimeVal.setText(timeText(hourOfDay, minute));
            // The qualified name is needed because the parameter shadows the field that
            // DailyCheckedListener later schedules with.
            NotificationSettingActivity.this.hourOfDay = hourOfDay;
            minuteOfHour = minute;
            setNotification(hourOfDay,minute);

        }
    }

    // 12-hour time with a padded minute: 17:05 gives "5:05 pm".
    private String timeText(int hour, int minute) {
        // Midnight maps to 12: hour 0 gives (0+11)%12+1 = 12, so "12:00 am", and hour 12 gives
        // "12:.. pm".
        return ((hour + 11) % 12 + 1) + ":" + (minute < 10 ? "0" : "") + minute + (hour < 12 ? " am" : " pm");
    }

    /**
     * Always passes the time to AppGlobals.setAlarm; when the daily flag says off, it then cancels
     * the pendingIntent field through am.
     */
    public void setNotification(int hr,int minute){
        if (AppGlobals.getBooleanPreferences(NotificationSettingActivity.this,"isDailyNotificationOff")){
            AppGlobals.setAlarm(this,hr,minute);
            am.cancel(pendingIntent);
        }else {
            AppGlobals.setAlarm(this,hr,minute);
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * The home arrow finishes the activity and then still defers to the superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Only llTime is registered, and it is clickable only while the daily notification is on.
        switch (view.getId()) {
            case R.id.llTime:
                setTime();
            break;
        }
    }

    /**
     * Stores the ongoing flag and tints the switch. On enable, it may prompt about battery
     * optimization and starts a data task; on disable, it stops the foreground service and removes
     * the ongoing notification.
     */
    class OnGoingCheckedListener implements  CompoundButton.OnCheckedChangeListener{

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            if (b){
                // The battery prompt is shown only on API 26 and above; on older versions enabling
                // proceeds straight to storing the flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        battryOptimize();
                    }
                }

                    // The dialog does not block, so the flag is stored and the task started while
                    // the prompt may still be on screen.
                    AppGlobals.setBooleanPreferences(NotificationSettingActivity.this, "isNotifyOnGoingOn", true);
                    switchOnGoing.getThumbDrawable().setColorFilter(getResources().getColor(R.color.map3),
                            PorterDuff.Mode.MULTIPLY);
                    switchOnGoing.getTrackDrawable().setColorFilter(getResources().getColor(R.color.text_dark),
                            PorterDuff.Mode.MULTIPLY);
                    // A new task instance is created on each enable, tagged "ongoing".
                    new AppGlobals.getMapDataAsync(NotificationSettingActivity.this, "ongoing").execute();


            }else {
                AppGlobals.setBooleanPreferences(NotificationSettingActivity.this,"isNotifyOnGoingOn",false);
                switchOnGoing.getThumbDrawable().setColorFilter(getResources().getColor(R.color.colorGrey500),
                        PorterDuff.Mode.MULTIPLY);
                switchOnGoing.getTrackDrawable().setColorFilter(getResources().getColor(R.color.text_dark),
                        PorterDuff.Mode.MULTIPLY);
                // Stopping the service and then cancelling notification id AppGlobals.OGID removes
                // the ongoing notification when the switch goes off.
                stopService(new Intent(NotificationSettingActivity.this, ForegroundEnablingService.class));
                AppGlobals.cancelOnGoingNotification(NotificationSettingActivity.this,AppGlobals.OGID);
            }

        }

    }

    /**
     * Writes the inverted flag: checked stores false and unchecked stores true. It uses hourOfDay
     * and minuteOfHour as cached in init and updated by the time picker.
     */
    class  DailyCheckedListener implements CompoundButton.OnCheckedChangeListener{
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            // Both branches pass the cached time to setAlarm; only the on branch leaves the time
            // row usable and its title in text_dark.
            if (b){
                AppGlobals.setBooleanPreferences(NotificationSettingActivity.this,"isDailyNotificationOff",false);
                tvNotifyOnOffVal.setText("On");
                llTime.setEnabled(true);
                llTime.setClickable(true);
                switchDailyNotify.getThumbDrawable().setColorFilter(getResources().getColor(R.color.map3),
                        PorterDuff.Mode.MULTIPLY);
                switchDailyNotify.getTrackDrawable().setColorFilter(getResources().getColor(R.color.text_dark),
                        PorterDuff.Mode.MULTIPLY);
                tvTimeTitle.setTextColor(getResources().getColor(R.color.text_dark));
                AppGlobals.setAlarm(NotificationSettingActivity.this,hourOfDay,minuteOfHour);
            }else {
                AppGlobals.setBooleanPreferences(NotificationSettingActivity.this,"isDailyNotificationOff",true);
                tvNotifyOnOffVal.setText("Off");
                llTime.setEnabled(false);
                llTime.setClickable(false);
                switchDailyNotify.getThumbDrawable().setColorFilter(getResources().getColor(R.color.colorGrey500),
                        PorterDuff.Mode.MULTIPLY);
                switchDailyNotify.getTrackDrawable().setColorFilter(getResources().getColor(R.color.text_dark),
                        PorterDuff.Mode.MULTIPLY);
                tvTimeTitle.setTextColor(getResources().getColor(R.color.colorGrey700));
                AppGlobals.setAlarm(NotificationSettingActivity.this,hourOfDay,minuteOfHour);
                // Read after setAlarm, so the intent cancelled is whatever that call left in
                // AppGlobals.pendingIntent.
                pendingIntent = AppGlobals.pendingIntent;
                am.cancel(pendingIntent);
            }


        }
    }
}
