/*
 * Drives MainActivity under Robolectric against the server that TestSupport.startServer brings up
 * before each test. Expected weather values are worked out from that same server's JSON, fetched
 * through TestSupport, so the tests hold whatever weather it returns. startWith saves cities,
 * launches the activity from a launcher intent and waits until the pager holds a built page for
 * each city. page finds a page by the city name it shows. choose changes the units through the
 * toolbar menu, and show hands the adapter new data. Both wait for, or rely on, the page being
 * redrawn before the assertions read its text views.
 */
package com.telnono.weatherlive.weatherlivepro.channel12;

import android.app.AlarmManager;
import java.time.Duration;
import org.eazegraph.lib.charts.ValueLineChart;
import android.widget.ImageView;
import android.os.Looper;
import android.graphics.Matrix;
import android.graphics.Canvas;
import android.graphics.Bitmap;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnono.weatherlive.weatherlivepro.channel12.activity.MainActivity;
import com.telnono.weatherlive.weatherlivepro.channel12.activity.PrefManager;
import com.telnono.weatherlive.weatherlivepro.channel12.activity.SearchLocationsActivity;
import com.telnono.weatherlive.weatherlivepro.channel12.adapter.MainPagerAdapter;
import com.telnono.weatherlive.weatherlivepro.channel12.globals.AppConstants;
import com.telnono.weatherlive.weatherlivepro.channel12.globals.AppGlobals;
import com.telnono.weatherlive.weatherlivepro.channel12.model.CurrentConditionModel;
import com.telnono.weatherlive.weatherlivepro.channel12.model.MainHourlyDailyCurrModel;
import com.telnono.weatherlive.weatherlivepro.channel12.model.WeatherDailymodel;
import com.telnono.weatherlive.weatherlivepro.channel12.model.WeatherHourlyModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;

import static com.telnono.weatherlive.weatherlivepro.channel12.TestSupport.text;
import static com.telnono.weatherlive.weatherlivepro.channel12.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The Robolectric application, which TestSupport needs when the tests fetch the server's JSON
     * to build expected values.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Started first, so the one server answers both the activity's own requests and the
        // TestSupport calls that compute expected values.
        TestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds MainActivity from the MAIN/LAUNCHER intent the home screen would send. setup moves it
     * through create, start, post-create, resume and visible before the controller is returned.
     */
    private static ActivityController<MainActivity> launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /**
     * Cities are saved before the launch because the activity reads the saved list as it starts.
     * setup does not wait for the weather to load, so each city's page is polled for until it
     * exists.
     */
    private static MainActivity startWith(String... cities) throws Exception {
        TestSupport.saveCities(cities);
        final MainActivity activity = launch().get();
        for (String city : cities) {
            waitFor(() -> page(activity, city) != null);
        }
        return activity;
    }

    /** The built page that shows this city, or null. */
    private static View page(MainActivity activity, String city) {
        // ViewPager keeps only the pages it has built as children, so null means no built page
        // shows this city yet.
        ViewPager pager = activity.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The name is trimmed before an exact match, so surrounding whitespace in the name
            // view does not hide the page.
            if (city.equals(text(pager.getChildAt(i), R.id.tvCityName).trim())) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }


    /** Chooses a menu item as a user does, then waits until the city's page shows the expected text. */
    private static void choose(final MainActivity activity, int item, final String city, final int id, final String expected) throws Exception {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        // The wait is on the text and not on the menu call, because the page is redrawn after the
        // menu handler returns. page is looked up again on each poll because the pager may replace
        // its children.
        waitFor(() -> page(activity, city) != null && expected.equals(text(page(activity, city), id)));
    }

    @Test
    public void firstLaunchStoresDefaultsAndOpensTheSearch() {
        // With no saved city, launching leaves the activity having asked for
        // SearchLocationsActivity and having stored the notification hour and unit defaults.
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        // getNextStartedActivityForResult proves the search was started for a result, which is
        // what the cancel below answers.
        assertEquals(SearchLocationsActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals("8", AppGlobals.getStringPreferences(activity, AppConstants.sHour));
        assertEquals("mBar", AppGlobals.getStringPreferences(activity, AppConstants.PRESSURE_MEASURE_KEY));
        assertEquals("kmph", AppGlobals.getStringPreferences(activity, AppConstants.SPEED_MEASURE_KEY));
        // A scheduled alarm shows the daily notification is set up on first launch, before any
        // city exists.
        assertNotNull(shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        // Cancelling the search with still no city closes the app.
        shadowOf(activity).receiveResult(shadowOf(activity).peekNextStartedActivity(), MainActivity.RESULT_CANCELED, null);
        // isFinishing and not isDestroyed: finish has been called, but Robolectric does not move
        // the lifecycle on by itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedCitiesShowTheirPagesAndDrawerRows() throws Exception {
        // Two cities, so the drawer row at index 1 must be the second one saved.
        MainActivity activity = startWith("Paris", "Sydney");
        for (String city : Arrays.asList("Paris", "Sydney")) {
            JSONObject current = TestSupport.current(context, city);
            // The metric value is rounded to a whole degree, e.g. 12.6 becomes "13°C". Math.round
            // returns a long, so the concatenated string has no decimal part.
            String temperature = Math.round(current.getJSONObject("Temperature").getJSONObject("Metric").getDouble("Value")) + "°C";
            assertEquals(temperature, text(page(activity, city), R.id.tvTemp));
            assertEquals(current.getString("WeatherText"), text(page(activity, city), R.id.tvDayType));
        }
        RecyclerView drawer = activity.findViewById(R.id.rvNavCity);
        // The drawer lists every saved city in saved order, so Sydney, saved second, is child 1.
        assertEquals(2, drawer.getAdapter().getItemCount());
        assertEquals("Sydney", text(drawer.getChildAt(1), R.id.tvCityName));
    }

    @Test
    public void unitChoicesRedrawThePage() throws Exception {
        // Order matters, because each choice is checked after its redraw. The first Fahrenheit
        // item switches to °F and the second one switches back to °C, which shows the item
        // toggles.
        MainActivity activity = startWith("Paris");
        JSONObject current = TestSupport.current(context, "Paris");
        choose(activity, R.id.action_fahrenheit, "Paris", R.id.tvTemp,
                Math.round(current.getJSONObject("Temperature").getJSONObject("Imperial").getDouble("Value")) + "°F");
        choose(activity, R.id.action_fahrenheit, "Paris", R.id.tvTemp,
                Math.round(current.getJSONObject("Temperature").getJSONObject("Metric").getDouble("Value")) + "°C");
        // The psi, bar and mmHg expectations are derived from the metric millibar value. For 1013
        // mb: round(14.69) = 15 psi, round(1.013) = 1 bar and round(759.8) = 760 mmHg.
        double mb = current.getJSONObject("Pressure").getJSONObject("Metric").getDouble("Value");
        choose(activity, R.id.pressure_inhg, "Paris", R.id.tvPressureVal,
                Math.round(current.getJSONObject("Pressure").getJSONObject("Imperial").getDouble("Value")) + " inHg");
        choose(activity, R.id.pressure_psi, "Paris", R.id.tvPressureVal, Math.round(mb * 0.0145037738) + " psi");
        choose(activity, R.id.pressure_bar, "Paris", R.id.tvPressureVal, Math.round(mb * 0.001) + " bar");
        choose(activity, R.id.pressure_mmhg, "Paris", R.id.tvPressureVal, Math.round(mb * 0.750061576) + " mmHg");
        JSONObject speed = current.getJSONObject("Wind").getJSONObject("Speed");
        // Kilometres per hour drive both the kph and the m/s checks, e.g. 20 km/h × 0.277778 =
        // 5.56, shown as "6 m/s".
        double kmh = speed.getJSONObject("Metric").getDouble("Value");
        choose(activity, R.id.speed_mph, "Paris", R.id.tvWindSpeed, Math.round(speed.getJSONObject("Imperial").getDouble("Value")) + " mph");
        choose(activity, R.id.speed_kph, "Paris", R.id.tvWindSpeed, Math.round(kmh) + " kph");
        choose(activity, R.id.speed_mps, "Paris", R.id.tvWindSpeed, Math.round(kmh * 0.277778) + " m/s");
    }

    @Test
    public void beaufortScaleFollowsItsBounds() throws Exception {
        MainActivity activity = startWith("Paris");
        // The unit is set straight in preferences, with no menu choice, so it shows only at the
        // next redraw, which show brings about.
        AppGlobals.setStringPreferences(activity, AppConstants.SPEED_MEASURE_KEY, "beaufort");
        // The hourly data is fetched once and reused; only the current conditions change from case
        // to case.
        String hourly = TestSupport.fetch(context, "Paris", "/forecasts/v1/hourly/72hour/");
        // km/h around the bounds in m/s: 5.39 km/h is under 1.5 m/s, force 1; 5.41 is over, force 2.
        double[] kmh = {1, 5.39, 5.41, 118.1};
        // force[i] is the expected Beaufort number for kmh[i]. 1 km/h is about 0.28 m/s, force 0,
        // and 118.1 km/h is about 32.8 m/s, the top force 12.
        String[] force = {"0", "1", "2", "12"};
        for (int i = 0; i < kmh.length; i++) {
            // Parsed again on each pass, so every case starts from the server's answer and changes
            // only the metric wind speed.
            JSONArray current = new JSONArray(TestSupport.fetch(context, "Paris", "/currentconditions/v1/"));
            current.getJSONObject(0).getJSONObject("Wind").getJSONObject("Speed").getJSONObject("Metric").put("Value", kmh[i]);
            show(activity, current.toString(), hourly);
            assertEquals(force[i] + " Beaufort", text(page(activity, "Paris"), R.id.tvWindSpeed));
        }
    }

    @Test
    public void anEmptyHourlyListShowsNoPrecipitationData() throws Exception {
        MainActivity activity = startWith("Paris");
        // The current conditions are used as the server gives them. The JSON "[]" becomes an empty
        // hourly list, which must hide the chart and show the no-data text.
        show(activity, TestSupport.fetch(context, "Paris", "/currentconditions/v1/"), "[]");
        assertEquals(View.VISIBLE, page(activity, "Paris").findViewById(R.id.tvPrecipitationNoData).getVisibility());
        assertEquals(View.GONE, page(activity, "Paris").findViewById(R.id.cubiclinechart).getVisibility());
    }

    /** Hands the pages Paris with these current conditions and hours, as the loading would. */
    private void show(MainActivity activity, String current, String hourly) throws Exception {
        Gson gson = new Gson();
        ArrayList<MainHourlyDailyCurrModel> models = new ArrayList<>();
        // Only the city name and the zone "Europe/Paris" are filled; the other strings are empty.
        // The anonymous TypeToken subclasses keep the ArrayList element types at run time, so Gson
        // builds model objects rather than generic maps.
        models.add(new MainHourlyDailyCurrModel("Paris", "", "", "Europe/Paris", "",
                gson.<ArrayList<WeatherHourlyModel>>fromJson(hourly, new TypeToken<ArrayList<WeatherHourlyModel>>() {}.getType()),
                gson.fromJson(TestSupport.fetch(context, "Paris", "/forecasts/v1/daily/15day/"), WeatherDailymodel.class),
                gson.<ArrayList<CurrentConditionModel>>fromJson(current, new TypeToken<ArrayList<CurrentConditionModel>>() {}.getType())));
        MainPagerAdapter adapter = (MainPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter();
        // setAllData swaps the list; notifyDataSetChanged then makes the ViewPager rebind its
        // pages to it.
        adapter.setAllData(models);
        adapter.notifyDataSetChanged();
        // The condition holds at once, so any waiting comes from what waitFor does before it
        // checks. Callers assert right after and rely on the rebuilt pages being there by then.
        waitFor(() -> true);
    }

    @Test
    public void dayDescriptionIsTodayBetweenSunriseAndSunsetElseTonight() throws Exception {
        MainActivity activity = startWith("Paris", "Sydney");
        for (String city : Arrays.asList("Paris", "Sydney")) {
            JSONObject day = new JSONObject(TestSupport.fetch(context, city, "/forecasts/v1/daily/15day/")).getJSONArray("DailyForecasts").getJSONObject(0);
            // Characters 11 and 12 of an ISO-8601 date-time are the hour, so the test judges day
            // or night by whole hours. With rise 7 and set 19, hours 7 through 18 expect "Today -
            // " plus the day phrase; every other hour expects "Tonight - " plus the night phrase.
            int rise = Integer.parseInt(day.getJSONObject("Sun").getString("Rise").substring(11, 13));
            int set = Integer.parseInt(day.getJSONObject("Sun").getString("Set").substring(11, 13));
            // The current hour in the city's own zone, so each page is judged against its local
            // sunrise and sunset.
            int hour = ZonedDateTime.now(ZoneId.of(city.equals("Paris") ? "Europe/Paris" : "Australia/Sydney")).getHour();
            String expected = hour >= rise && hour < set
                    ? "Today - " + day.getJSONObject("Day").getString("LongPhrase")
                    : "Tonight - " + day.getJSONObject("Night").getString("LongPhrase");
            assertEquals(expected, text(page(activity, city), R.id.tvDayDesc));
        }
    }

    @Test
    public void removingACityFromTheDrawerLeavesOnePage() throws Exception {
        final MainActivity activity = startWith("Paris", "Sydney");
        RecyclerView drawer = activity.findViewById(R.id.rvNavCity);
        // Clicking the options icon on row 0, the first saved city Paris, must remove that city
        // with no further confirmation step.
        drawer.getChildAt(0).findViewById(R.id.ivNavOptions).performClick();
        final ViewPager pager = activity.findViewById(R.id.viewPager);
        // Waits both for the count to drop and for Sydney's page to exist, because the pager
        // rebuilds after the removal.
        waitFor(() -> pager.getAdapter().getCount() == 1 && page(activity, "Sydney") != null);
        // The list stored under "locationlatlong" must shrink too, so the removal lasts past a
        // relaunch.
        assertEquals(1, AppGlobals.getObjectPreferences(activity, "locationlatlong").size());
        assertEquals("Sydney", AppGlobals.getObjectPreferences(activity, "locationlatlong").get(0).getCity());
    }

    @Test
    public void choosingABackgroundStoresItAndFramesThatRow() throws Exception {
        MainActivity activity = startWith("Paris");
        RecyclerView backgrounds = activity.findViewById(R.id.rvBackgrounds);
        View row = backgrounds.getChildAt(2);
        // Taps the centre of child 2, which has real bounds because setup laid the activity out.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and UP pair 50 ms apart, rather than performClick, so the RecyclerView's own
        // touch handling picks the row the way a finger tap would.
        backgrounds.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        backgrounds.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> true);
        // Index 2 of the backgrounds array is expected to match child 2, the row that was tapped.
        String chosen = activity.getResources().getStringArray(R.array.backgrounds)[2];
        assertEquals(chosen, new PrefManager(activity).getPrefName());
        // Only the chosen row shows its frame; every other laid-out row must have it GONE.
        for (int i = 0; i < backgrounds.getChildCount(); i++) {
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, backgrounds.getChildAt(i).findViewById(R.id.frame).getVisibility());
        }
        // Compared by the resource each drawable was created from, because the drawer's background
        // is a separate Drawable object from the one GetImage returns.
        assertEquals(shadowOf(PrefManager.GetImage(activity, chosen)).getCreatedFromResId(),
                shadowOf(activity.findViewById(R.id.llDrawer).getBackground()).getCreatedFromResId());
    }

    @Test
    public void pageVisualsGetTheirData() throws Exception {
        MainActivity activity = startWith("Paris");
        View page = page(activity, "Paris");
        // The hourly data must reach the page's chart as a first series of exactly 24 points.
        assertEquals(24, ((ValueLineChart) page.findViewById(R.id.cubiclinechart)).getDataSeries().get(0).getSeries().size());
        ImageView kenBurns = page.findViewById(R.id.ivKBV);
        // The view is drawn once before and once after the clock moves, so each matrix that is
        // read follows a real draw into a bitmap of the view's own size.
        Canvas canvas = new Canvas(Bitmap.createBitmap(kenBurns.getWidth(), kenBurns.getHeight(), Bitmap.Config.ARGB_8888));
        kenBurns.draw(canvas);
        // Copied, so a later change to the view's matrix cannot alter the value kept for the
        // comparison.
        Matrix before = new Matrix(kenBurns.getImageMatrix());
        // Advances the main looper's clock by three seconds, letting the image's animation move on
        // between the two draws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        kenBurns.draw(canvas);
        assertNotEquals(before, kenBurns.getImageMatrix());
    }
}
