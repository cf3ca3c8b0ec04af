/*
 * Robolectric tests of the two home-screen widget providers against the WeatherStubServer.
 * Creating a widget through ShadowAppWidgetManager runs the provider's update, which is expected
 * to fetch the first saved city's weather in the background into AppGlobals.allModelData1 and to
 * schedule an update alarm. The tests read that alarm's intent and deliver it to the provider so
 * it renders the fetched data, then compare the widget's texts with the server's own answers. With
 * no saved city, the layout's placeholder texts must stay.
 */
package com.telnono.weatherlive.weatherlivepro.channel12;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.telnono.weatherlive.weatherlivepro.channel12.activity.MainActivity;
import com.telnono.weatherlive.weatherlivepro.channel12.globals.AppGlobals;
import com.telnono.weatherlive.weatherlivepro.channel12.widgets.LineWidgetProvider;
import com.telnono.weatherlive.weatherlivepro.channel12.widgets.SimpleWidgetProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.telnono.weatherlive.weatherlivepro.channel12.TestSupport.text;
import static com.telnono.weatherlive.weatherlivepro.channel12.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * The expected delay of the update alarm, 1,800,000 ms.
     */
    private static final long THIRTY_MINUTES = 30 * 60 * 1000L;

    private Application app;
    private ShadowAppWidgetManager widgets;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // The shadows let the tests create widgets, read their views and inspect scheduled alarms
        // without waiting for them to fire.
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void simpleWidgetShowsTheFirstSavedCitysWeatherOnTheUpdateAfterTheFetch() throws Exception {
        // The two layouts show the date in different views, so each test names its own.
        showsTheFirstSavedCitysWeather(SimpleWidgetProvider.class, R.layout.simple_widget, R.id.widgetDay);
    }

    @Test
    public void lineWidgetShowsTheFirstSavedCitysWeatherOnTheUpdateAfterTheFetch() throws Exception {
        showsTheFirstSavedCitysWeather(LineWidgetProvider.class, R.layout.line_widget, R.id.widgetLastUpdate);
    }

    @Test
    public void withNoSavedCityBothWidgetsKeepTheirLayoutTextAndOpenTheAppOnTap() throws Exception {
        for (Class<? extends AppWidgetProvider> provider : new Class[]{SimpleWidgetProvider.class, LineWidgetProvider.class}) {
            int layout = provider == SimpleWidgetProvider.class ? R.layout.simple_widget : R.layout.line_widget;
            View view = widgets.getViewFor(widgets.createWidget(provider, layout));
            // A short real sleep and one drain of the main looper give any background work the
            // chance to run before the checks below.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, AppGlobals.allModelData1.size());
            assertEquals("--", text(view, R.id.widgetTemperature));
            assertEquals("Tap to open", text(view, R.id.widgetCity));
            assertEquals("--:--", text(view, R.id.txttime));
            assertOpensMainActivity(view);
        }
    }

    @Test
    public void anUpdateAfterTheNextFetchShowsTheNewFirstSavedCity() throws Exception {
        // The first fetch is for Paris. The saved list then puts Sydney first, and the alarm
        // intent is delivered twice: the first delivery starts a new fetch, awaited as the newest
        // entry at the end of allModelData1, and only the second renders it.
        TestSupport.saveCities("Paris");
        int id = widgets.createWidget(SimpleWidgetProvider.class, R.layout.simple_widget);
        waitFor(() -> AppGlobals.allModelData1.size() > 0);
        TestSupport.saveCities("Sydney", "Paris");
        Intent update = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        deliver(update);
        waitFor(() -> "Sydney".equals(AppGlobals.allModelData1.get(AppGlobals.allModelData1.size() - 1).getCityName()));
        deliver(update);
        assertEquals("Sydney", text(widgets.getViewFor(id), R.id.widgetCity));
    }

    /** Two updates, the second from the alarm the first scheduled once the fetch has landed. */
    private void showsTheFirstSavedCitysWeather(Class<? extends AppWidgetProvider> provider, int layout, int dateId) throws Exception {
        // Paris is first, so Paris and not Sydney is expected on the widget.
        TestSupport.saveCities("Paris", "Sydney");
        int id = widgets.createWidget(provider, layout);
        View view = widgets.getViewFor(id);
        assertEquals("--", text(view, R.id.widgetTemperature));
        waitFor(() -> AppGlobals.allModelData1.size() > 0);

        // Read right after the fetch landed; the 1000 ms delta below accepts a trigger time from
        // now + 1,799,000 to now + 1,801,000 ms.
        long now = System.currentTimeMillis();
        // getNextScheduledAlarm takes the alarm off the shadow's list, so the one read at the end
        // is the alarm scheduled by the delivered update.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Intent update = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(now + THIRTY_MINUTES, alarm.triggerAtTime, 1000);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
        assertEquals(new ComponentName(app, provider), update.getComponent());
        assertArrayEquals(new int[]{id}, update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));

        deliver(update);
        view = widgets.getViewFor(id);

        JSONObject paris = TestSupport.current(app, "Paris");
        JSONObject temperature = paris.getJSONObject("Temperature");
        assertEquals("Paris", text(view, R.id.widgetCity));
        // The expected text is the rounded metric value, the degree sign and the unit: a Value of
        // 12.6 with Unit C gives 13°C.
        assertEquals(Math.round(temperature.getJSONObject("Metric").getDouble("Value")) + "°"
                + temperature.getJSONObject("Metric").getString("Unit"), text(view, R.id.widgetTemperature));
        assertEquals(paris.getString("WeatherText"), text(view, R.id.widgetDescription));
        ImageView icon = view.findViewById(R.id.widgetIcon);
        // Checks that the drawable came from the resource the app's own icon mapping picks for the
        // server's WeatherIcon number.
        assertEquals(AppGlobals.setWeatherResIconByNo(app, paris.getInt("WeatherIcon")), shadowOf(icon.getDrawable()).getCreatedFromResId());
        Date shown = new Date();
        // Both formats use the JVM's default locale and time zone.
        assertEquals(new SimpleDateFormat("hh:mm a").format(shown), text(view, R.id.txttime));
        assertEquals(new SimpleDateFormat("EEE, d MMM yyyy").format(shown), text(view, dateId));
        // The delivered update scheduled a new alarm aimed at the same provider.
        assertEquals(provider.getName(), shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
        assertOpensMainActivity(view);
    }

    /**
     * Delivers the alarm's intent to a new instance of its component, as Android does; Robolectric's
     * sendBroadcast would also hand it to the other provider, whose filter has the same action.
     */
    private void deliver(Intent update) throws Exception {
        ((BroadcastReceiver) Class.forName(update.getComponent().getClassName()).newInstance()).onReceive(app, update);
    }

    private void assertOpensMainActivity(View widget) {
        // Clicking the root runs the click intent the provider set on it; Robolectric records the
        // resulting activity start on the application, which the next line reads.
        widget.findViewById(R.id.widgetRoot).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

}
