/*
 * Checks the daily and the ongoing weather notifications under Robolectric, against the server
 * started before each test. fireDailyAlarm schedules the alarm through AppGlobals.setAlarm and
 * then delivers its saved broadcast by hand. The app then loads the saved city's weather and
 * starts ForegroundEnablingService. runStartedService runs that service through create and
 * startCommand and returns notification 1. The settings tests open NotificationSettingActivity
 * with a stored time. They then check the screen, the stored preferences and the alarm after each
 * switch or time change.
 */
package com.telnono.weatherlive.weatherlivepro.channel12;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.telnono.weatherlive.weatherlivepro.channel12.activity.NotificationSettingActivity;
import com.telnono.weatherlive.weatherlivepro.channel12.globals.AppConstants;
import com.telnono.weatherlive.weatherlivepro.channel12.globals.AppGlobals;
import com.telnono.weatherlive.weatherlivepro.channel12.model.LocationLatLong;
import com.telnono.weatherlive.weatherlivepro.channel12.notification.ForegroundEnablingService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Calendar;


import static com.telnono.weatherlive.weatherlivepro.channel12.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * Fetched once per test in setUp. Their Robolectric shadows record the started services,
     * notifications and alarms that the asserts read.
     */
    private Application app;
    private NotificationManager notifications;
    private AlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void dailyAlarmPostsTheSavedCitysWeather() throws Exception {
        // One saved city, so the notification must be built for Paris.
        TestSupport.saveCities("Paris");
        fireDailyAlarm();
        Notification note = runStartedService();
        JSONObject current = TestSupport.current(app, "Paris");
        // The title is the rounded metric temperature, a degree sign with no unit, " - " and the
        // weather text, e.g. 12.6 and "Sunny" give "13° - Sunny".
        assertEquals(Math.round(current.getJSONObject("Temperature").getJSONObject("Metric").getDouble("Value")) + "° - " + current.getString("WeatherText"),
                note.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The body is the day phrase of the first daily forecast, so this check does not depend on
        // the time of day.
        assertEquals(today(app, "Paris").getJSONObject("Day").getString("LongPhrase"), note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void fahrenheitSettingPutsTheImperialTemperatureInTheTitle() throws Exception {
        TestSupport.saveCities("Sydney");
        // Stored under the key "isFerenhit" as the app spells it; true must put the imperial value
        // in the title.
        AppGlobals.setBooleanPreferences(app, "isFerenhit", true);
        fireDailyAlarm();
        Notification note = runStartedService();
        JSONObject current = TestSupport.current(app, "Sydney");
        assertEquals(Math.round(current.getJSONObject("Temperature").getJSONObject("Imperial").getDouble("Value")) + "° - " + current.getString("WeatherText"),
                note.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void noSavedCityOrAnErrorAnswerStopsTheChainWithoutNotification() throws Exception {
        // With no saved city at all, the chain ends in one error log entry.
        fireDailyAlarm();
        // The entries under this tag are counted to tell the two runs apart: the second run must
        // add exactly one more.
        waitFor(() -> ShadowLog.getLogsForTag("TAG-OnPostExecute() err").size() == 1);

        LocationLatLong invalid = new LocationLatLong();
        // A latitude of 999 lies outside the valid range, so the weather request is expected to
        // get a 400 answer, which the later log check confirms.
        invalid.setLatitude(999.0);
        invalid.setLongitude(2.35);
        invalid.setCity("Nowhere");
        ArrayList<LocationLatLong> list = new ArrayList<>();
        list.add(invalid);
        AppGlobals.setObjectPreferences(app, "locationlatlong", list);
        fireDailyAlarm();
        waitFor(() -> ShadowLog.getLogsForTag("TAG-OnPostExecute() err").size() == 2);
        assertTrue(ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.endsWith("answered 400")));

        // Runs the main looper until it is empty, so any late step of either chain has happened
        // before the checks for absence.
        shadowOf(Looper.getMainLooper()).idle();
        // Neither failure may leave loaded models in the shared list, start a service or post a
        // notification.
        assertTrue(AppGlobals.allModelData1.isEmpty());
        assertTrue(shadowOf(app).getAllStartedServices().isEmpty());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void ongoingSwitchPostsTheCustomViewWithTheCityAndOffRemovesIt() throws Exception {
        TestSupport.saveCities("Paris");
        // The time is stored before the screen is built, because the screen reads it when it is
        // created.
        NotificationSettingActivity screen = openSettings("7", "30");
        Switch ongoing = screen.findViewById(R.id.switchOnGoing);
        // Switching on must show the battery dialog and start the service that posts the ongoing
        // notification.
        ongoing.performClick();

        Dialog battery = ShadowDialog.getLatestDialog();
        assertTrue(battery.isShowing());
        // Only the start of the message is fixed: "Find ", the app's name and a space.
        assertTrue(((TextView) battery.findViewById(R.id.msg)).getText().toString().startsWith("Find " + app.getString(R.string.app_name) + " "));

        Notification note = runStartedService();
        assertTrue((note.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        FrameLayout parent = new FrameLayout(app);
        // The custom RemoteViews is inflated into a throwaway parent, so its text can be read like
        // any view.
        TextView tempCity = note.contentView.apply(app, parent).findViewById(R.id.tvTempCity);
        // The temperature part follows the server data, so only the " - Paris" ending is checked;
        // the full text is also the failure message.
        assertTrue(tempCity.getText().toString(), tempCity.getText().toString().endsWith(" - Paris"));

        // Switching off must clear the preference, stop the service and leave no notification
        // under id 1.
        ongoing.performClick();
        assertFalse(AppGlobals.getBooleanPreferences(app, "isNotifyOnGoingOn"));
        assertEquals(ForegroundEnablingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(notifications).getNotification(1));
    }

    @Test
    public void settingsScreenShowsStoredValuesAndReschedulesTheAlarmAtTheChosenTime() throws Exception {
        // Set before the screen opens, so the ongoing switch must start checked.
        AppGlobals.setBooleanPreferences(app, "isNotifyOnGoingOn", true);
        NotificationSettingActivity screen = openSettings("7", "30");
        assertEquals(app.getString(R.string.title_notification), ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        TextView time = screen.findViewById(R.id.tvTimeVal);
        // Hour "7" and minute "30" show as "7:30 am": the hour has no padding and "am" is lower
        // case.
        assertEquals("7:30 am", time.getText().toString());
        Switch daily = screen.findViewById(R.id.switchDailyNotify);
        assertTrue(daily.isChecked());
        assertTrue(((Switch) screen.findViewById(R.id.switchOnGoing)).isChecked());

        // Picks 6:45 through the real TimePickerDialog and its OK button, so the screen's own
        // time-set handling runs.
        screen.findViewById(R.id.llTime).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(6, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Hour and minute are stored as separate strings with no padding.
        assertEquals("6", AppGlobals.getStringPreferences(app, AppConstants.sHour));
        assertEquals("45", AppGlobals.getStringPreferences(app, AppConstants.sMinute));
        assertEquals("6:45 am", time.getText().toString());
        assertDailyAlarmAt(6, 45);

        // Switching daily off must cancel the alarm outright. Switching it on again must
        // reschedule at the stored 6:45 and not at some other time.
        daily.performClick();
        assertTrue(AppGlobals.getBooleanPreferences(app, "isDailyNotificationOff"));
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        daily.performClick();
        assertFalse(AppGlobals.getBooleanPreferences(app, "isDailyNotificationOff"));
        assertDailyAlarmAt(6, 45);
    }

    /**
     * Stores the hour and minute as strings, then builds the screen with setup, which takes it
     * through create, start and resume.
     */
    private NotificationSettingActivity openSettings(String hour, String minute) {
        AppGlobals.setStringPreferences(app, AppConstants.sHour, hour);
        AppGlobals.setStringPreferences(app, AppConstants.sMinute, minute);
        return Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
    }

    /** Sets the daily alarm as the app does and delivers its broadcast, as the alarm going off. */
    private void fireDailyAlarm() {
        // The hour and minute given here do not matter, because the broadcast is delivered at once
        // and not when the alarm is due.
        AppGlobals.setAlarm(app, 8, 0);
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm's PendingIntent keeps the broadcast intent; sending that intent now does what
        // the alarm going off would.
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
    }

    /** Waits for the app to start ForegroundEnablingService, runs it as the phone would and returns notification 1, its foreground notification. */
    private Notification runStartedService() throws Exception {
        // A one-element array lets the lambda hand back the intent it finds, since a local
        // variable captured by a lambda must be effectively final.
        Intent[] started = new Intent[1];
        // getNextStartedService removes the entry it returns, so the poll stops at the first
        // started service and keeps it.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(ForegroundEnablingService.class.getName(), started[0].getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the test builds it from the
        // captured intent; startCommand(0, 1) passes no flags and start id 1.
        ForegroundEnablingService service = Robolectric.buildService(ForegroundEnablingService.class, started[0]).create().startCommand(0, 1).get();
        Notification note = shadowOf(notifications).getNotification(1);
        assertNotNull(note);
        // The foreground id must also be 1, so the posted notification is the service's own
        // foreground notification.
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        return note;
    }

    private void assertDailyAlarmAt(int hour, int minute) {
        // Exactly one alarm, so rescheduling must replace the earlier alarm and not add a second
        // one.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // Compared as "hour:minute" with no padding, e.g. "6:45", and minute 0 would read "8:0".
        assertEquals(hour + ":" + minute, at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
        long now = System.currentTimeMillis();
        // The trigger must lie within the coming day: no more than a second in the past and at
        // most one day ahead. A time already passed today therefore has to move to tomorrow.
        assertTrue(alarm.triggerAtTime > now - 1000 && alarm.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);
        // The alarm must target the MyReceiver class in the notification package of this app.
        assertEquals(app.getPackageName() + "/com.telnono.weatherlive.weatherlivepro.channel12.notification.MyReceiver",
                shadowOf(alarm.operation).getSavedIntent().getComponent().flattenToString());
    }

    /** The stand-in's first daily forecast for the city of this name. */
    private static JSONObject today(Context context, String name) throws Exception {
        // The first entry of DailyForecasts, whose day phrase the daily notification body is
        // checked against.
        return new JSONObject(TestSupport.fetch(context, name, "/forecasts/v1/daily/15day/")).getJSONArray("DailyForecasts").getJSONObject(0);
    }
}
