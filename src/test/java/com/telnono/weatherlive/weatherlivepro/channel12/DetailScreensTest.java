/*
 * Starts MainActivity with two saved cities, Paris and Sydney, served by WeatherStubServer, then
 * taps into each detail screen and checks what it shows against that server's own JSON. startMain
 * brings the main screen to its loaded state and page finds a pager page by position. open builds
 * the activity the main screen just started, and row binds one list row through its adapter.
 * Expected values come from location and forecast, which fetch the same responses the app reads.
 */
package com.telnono.weatherlive.weatherlivepro.channel12;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.telnono.weatherlive.weatherlivepro.channel12.activity.Day15DescActivity;
import com.telnono.weatherlive.weatherlivepro.channel12.activity.Day7DescActivity;
import com.telnono.weatherlive.weatherlivepro.channel12.activity.Hours72DescActivity;
import com.telnono.weatherlive.weatherlivepro.channel12.activity.MainActivity;
import com.telnono.weatherlive.weatherlivepro.channel12.activity.MapActivity;
import com.telnono.weatherlive.weatherlivepro.channel12.adapter.Day7Adapter;
import com.telnono.weatherlive.weatherlivepro.channel12.adapter.HourDesc72Adapter;
import com.telnono.weatherlive.weatherlivepro.channel12.adapter.MainPagerAdapter;
import com.telnono.weatherlive.weatherlivepro.channel12.globals.AppGlobals;
import com.telnono.weatherlive.weatherlivepro.channel12.globals.WebServiceOperations;
import com.telnono.weatherlive.weatherlivepro.channel12.model.HourDesc72Model;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import weatherstub.WeatherStubServer;

import static com.telnono.weatherlive.weatherlivepro.channel12.TestSupport.text;
import static com.telnono.weatherlive.weatherlivepro.channel12.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail screens opened from the main screen, loaded from the stand-in with Paris and Sydney. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class DetailScreensTest {

    /**
     * Set by startMain and read only after it has run.
     */
    private MainActivity main;
    private ViewPager pager;

    /**
     * The adapters keep these lists and selections in static fields, which outlive one test in the
     * same JVM. Clearing them stops one test's pages and selections leaking into the next.
     */
    @Before
    public void forgetEarlierPages() {
        MainPagerAdapter.mainHour72Array.clear();
        MainPagerAdapter.mainDay15DescArray.clear();
        MainPagerAdapter.windMapUrl = null;
        Day7Adapter.selectedDailyData = null;
        Day7Adapter.currentConditionModel = null;
    }

    /**
     * The test expects page 0 to be Paris, the first saved city. The third card of its 24-hour
     * strip opens the 72-hour screen, which must receive Paris's zone and list every hour under
     * the right day header.
     */
    @Test
    public void hours72FromA24HourCardListThatCitysHoursUnderItsDayHeaders() throws Exception {
        startMain();
        RecyclerView strip = page(0).findViewById(R.id.rv24Hour);
        strip.getChildAt(2).findViewById(R.id.llMain24Hour).performClick();
        Activity screen = open(Hours72DescActivity.class);
        assertEquals("Europe/Paris", screen.getIntent().getStringExtra("timeZoneName"));
        assertEquals(expectedHours("Paris"), shownHours(screen));
    }

    @Test
    public void hours72OfTheSecondCityAfterAJumpFromTheDrawer() throws Exception {
        startMain();
        RecyclerView cities = main.findViewById(R.id.rvNavCity);
        // Drawer rows follow the saved order, so row 1 is Sydney.
        View sydney = cities.getChildAt(1);
        assertEquals("Sydney", text(sydney, R.id.tvCityName));
        sydney.findViewById(R.id.cvNavCity).performClick();
        assertEquals(1, pager.getCurrentItem());
        // The current page is looked up by tag rather than by child index, since the pager keeps
        // neighbouring pages as children too.
        page(pager.getCurrentItem()).findViewById(R.id.llTitle24Hour).performClick();
        Activity screen = open(Hours72DescActivity.class);
        assertEquals("Australia/Sydney", screen.getIntent().getStringExtra("timeZoneName"));
        assertEquals(expectedHours("Sydney"), shownHours(screen));
    }

    /**
     * Each pair of consecutive cases straddles one Beaufort bound at 0.1 m/s resolution. For
     * example, 0.2 gives force 0 and 0.3 gives force 1, up to 32.7, which gives 12.
     */
    @Test
    public void windOfAnHourInBeaufortOnAndAroundEachBound() {
        String[][] cases = {{"0.2", "0"}, {"0.3", "1"}, {"1.5", "1"}, {"1.6", "2"}, {"3.3", "2"}, {"3.4", "3"},
                {"5.4", "3"}, {"5.5", "4"}, {"7.9", "4"}, {"8", "5"}, {"10.7", "5"}, {"10.8", "6"}, {"13.8", "6"},
                {"13.9", "7"}, {"17.1", "7"}, {"17.2", "8"}, {"20.7", "8"}, {"20.8", "9"}, {"24.4", "9"},
                {"24.5", "10"}, {"28.4", "10"}, {"28.5", "11"}, {"32.6", "11"}, {"32.7", "12"}};
        ArrayList<HourDesc72Model> hours = new ArrayList<>();
        List<String> expected = new ArrayList<>(), shown = new ArrayList<>();
        for (String[] c : cases) {
            HourDesc72Model hour = new HourDesc72Model();
            hour.setWindSpeedValue(c[0]);
            hour.setWindDirection("East");
            hours.add(hour);
            // The speed is prefixed in both lists, so a failing comparison shows which input went
            // wrong.
            expected.add(c[0] + " m/s: Wind : " + c[1] + " Beaufort - East");
        }
        // A plain Activity only supplies the context the adapter inflates rows with; no server or
        // main screen is involved.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new HourDesc72Adapter(activity, hours, "Europe/Paris"));
        for (int i = 0; i < cases.length; i++) {
            shown.add(cases[i][0] + " m/s: " + text(row(list, i), R.id.tvWindDesc));
        }
        assertEquals(expected, shown);
    }

    /**
     * Both the 15-day description row and the next-7-days title open the 15-day screen. Each of
     * its 15 rows must end with " - " followed by that day's LongPhrase.
     */
    @Test
    public void days15FromTheDayRowAndTheNext7DaysTitleListThatCitysFifteenDays() throws Exception {
        startMain();
        // Fetched after startMain, which starts the server this request goes to.
        JSONArray days = new JSONObject(forecast("Paris", "daily/15day")).getJSONArray("DailyForecasts");
        for (int tapped : new int[]{R.id.ll15DayDesc, R.id.llTitleNext7Days}) {
            page(0).findViewById(tapped).performClick();
            // Each click starts another activity, and open consumes the one started last, so each
            // pass checks the screen from its own tap.
            Activity screen = open(Day15DescActivity.class);
            assertEquals("15 Days", text(screen.getWindow().getDecorView(), R.id.tvTitle));
            RecyclerView list = screen.findViewById(R.id.rvDesc);
            assertEquals(15, list.getAdapter().getItemCount());
            for (int i = 0; i < 15; i++) {
                String day = text(row(list, i), R.id.tv15DayDesc);
                assertTrue(day, day.endsWith(" - " + days.getJSONObject(i).getJSONObject("Day").getString("LongPhrase")));
            }
        }
    }

    /**
     * The second day of the 7-day strip opens a list with one row per day of the 15-day response.
     * Each row must show that day's icon and its Fahrenheit real-feel maximum converted to
     * Celsius. Only the first three rows show a detail toggle.
     */
    @Test
    public void days7FromADayOfTheStripCarryTheDayIconsAndTheFirstThreeRowsToggleTheirCard() throws Exception {
        startMain();
        JSONArray days = new JSONObject(forecast("Paris", "daily/15day")).getJSONArray("DailyForecasts");
        RecyclerView strip = page(0).findViewById(R.id.rv7Day);
        strip.getChildAt(1).findViewById(R.id.tvHour).performClick();
        Activity screen = open(Day7DescActivity.class);
        RecyclerView list = screen.findViewById(R.id.rvDesc);
        assertEquals(days.length(), list.getAdapter().getItemCount());
        for (int i = 0; i < days.length(); i++) {
            View row = row(list, i);
            final ImageView icon = row.findViewById(R.id.ivDaytype);
            // The icon arrives asynchronously, so the test waits for a drawable before comparing.
            waitFor(() -> icon.getDrawable() != null);
            int day = days.getJSONObject(i).getJSONObject("Day").getInt("Icon");
            assertEquals("icon of day " + i, iconName(AppGlobals.setWeatherIconByNo(screen, day)), iconName(icon.getDrawable()));
            int feel = days.getJSONObject(i).getJSONObject("RealFeelTemperature").getJSONObject("Maximum").getInt("Value");
            // Rounded after conversion: 75°F gives 43 × 5 / 9 = 23.9, shown as "24°C".
            assertEquals(Math.round((feel - 32) * 5f / 9f) + "°C", text(row, R.id.tvFeelTemp));
            View toggle = row.findViewById(R.id.tv7NightDesc), card = row.findViewById(R.id.detail);
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, toggle.getVisibility());
            if (i < 3) {
                // Two clicks on the same bound row show the card and then hide it again.
                toggle.performClick();
                assertEquals(View.VISIBLE, card.getVisibility());
                toggle.performClick();
                assertEquals(View.GONE, card.getVisibility());
            }
        }
    }

    /**
     * A touch ending in ACTION_UP on page 0's web view opens the map screen. That screen's web
     * view must load an address on the map embed host that carries Paris's coordinates as lat and
     * lon.
     */
    @Test
    public void liftingAFingerOnAPagesMapOpensThatCitysWindMap() throws Exception {
        startMain();
        WebView map = page(0).findViewById(R.id.webview);
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and point, so this is a tap with no movement; metaState 0
        // means no modifier keys.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        Activity screen = open(MapActivity.class);
        double[] paris = WeatherStubServer.coordinates("Paris");
        String url = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://embed.windy.com/") && url.contains("lat=" + paris[0] + "&lon=" + paris[1]));
    }

    /** The main screen with both cities loaded, after the pager's delayed refresh. */
    private void startMain() throws Exception {
        TestSupport.startServer();
        TestSupport.saveCities("Paris", "Sydney");
        // Launched with the MAIN/LAUNCHER intent that the home screen would send.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        pager = main.findViewById(R.id.viewPager);
        // Waits until the adapter holds a page for each of the two cities.
        waitFor(() -> pager.getAdapter().getCount() == 2);
        // Advances the main looper's clock by 4 seconds, running every task posted to fall due
        // within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /**
     * Finds the attached pager child whose 24-hour title carries the position as an Integer tag,
     * because child order need not match position. A page beyond the pager's retained neighbours
     * is not a child, so the lookup fails with an AssertionError.
     */
    private View page(int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Integer.equals returns false for a null or non-Integer tag, so untagged children are
            // skipped.
            if (Integer.valueOf(position).equals(pager.getChildAt(i).findViewById(R.id.llTitle24Hour).getTag())) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** The screen the main screen started last, built as Android would. */
    private <T extends Activity> T open(Class<T> screen) {
        // Robolectric removes the intent it returns, so each call yields an activity not opened
        // before.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Row i of the list as its adapter binds it. */
    private static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Builds a fresh holder and binds it outside any layout pass, so off-screen rows can be
        // checked too. Each call returns a separate view.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }


    /** The drawable a shown bitmap was made from: legacy graphics keep it through Glide's scaling. */
    private static String iconName(Drawable icon) {
        // Robolectric's shadow bitmap description names the resource a bitmap was decoded from.
        // The first word after "drawable/" is taken, and null results when none appears.
        Matcher name = Pattern.compile("drawable/(\\w+)").matcher(shadowOf(((BitmapDrawable) icon).getBitmap()).getDescription());
        return name.find() ? name.group(1) : null;
    }

    /** Each row of the 72-hour screen: its hour, and its day header where one shows. */
    private static List<String> shownHours(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rvDesc);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            boolean header = row.findViewById(R.id.tvHeaderDay).getVisibility() == View.VISIBLE;
            // A row reads "1 pm", or "1 pm | Today" when its day header is visible.
            rows.add(text(row, R.id.tvHour72) + (header ? " | " + text(row, R.id.tvHeaderDay) : ""));
        }
        return rows;
    }

    /** The stand-in's 72 hours of the city, in its zone, with a header on the first hour of each day. */
    private static List<String> expectedHours(String city) throws Exception {
        JSONArray hours = new JSONArray(forecast(city, "hourly/72hour"));
        // Today is taken in the city's own zone, as read from the geoposition lookup.
        LocalDate today = LocalDate.now(ZoneId.of(location(city).getJSONObject("TimeZone").getString("Name")));
        List<String> rows = new ArrayList<>();
        LocalDate previous = null;
        for (int i = 0; i < hours.length(); i++) {
            OffsetDateTime time = OffsetDateTime.parse(hours.getJSONObject(i).getString("DateTime"));
            LocalDate day = time.toLocalDate();
            // For example, a row at 11 pm today followed by one at midnight gives "11 pm | Today"
            // and "12 am | Tomorrow". Later days use the full weekday, short month and two-digit
            // day.
            String header = day.equals(today) ? "Today" : day.equals(today.plusDays(1)) ? "Tomorrow"
                    : day.format(DateTimeFormatter.ofPattern("EEEE, MMM dd", Locale.getDefault()));
            // The hour uses US text lowercased, so 13:00 reads "1 pm". The first row always gets a
            // header because previous starts as null.
            rows.add(time.format(DateTimeFormatter.ofPattern("h a", Locale.US)).toLowerCase(Locale.US)
                    + (day.equals(previous) ? "" : " | " + header));
            previous = day;
        }
        return rows;
    }

    private static JSONObject location(String city) throws Exception {
        double[] point = WeatherStubServer.coordinates(city);
        // The host comes from the weather.host system property, and the query is the city's
        // latitude and longitude, separated by a comma.
        return new JSONObject(new WebServiceOperations(RuntimeEnvironment.getApplication()).getGETResponse(
                System.getProperty("weather.host") + "/locations/v1/cities/geoposition/search.json?q=" + point[0] + "," + point[1]));
    }

    /** The stand-in's answer to forecasts/v1/{kind}/{key} for the city. */
    private static String forecast(String city, String kind) throws Exception {
        // kind is "daily/15day" or "hourly/72hour" in this class.
        return TestSupport.fetch(RuntimeEnvironment.getApplication(), city, "/forecasts/v1/" + kind + "/");
    }
}
