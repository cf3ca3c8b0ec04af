package com.telnono.weatherlive.weatherlivepro.channel12;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.telnono.weatherlive.weatherlivepro.channel12.activity.MainActivity;
import com.telnono.weatherlive.weatherlivepro.channel12.activity.SearchLocationsActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.telnono.weatherlive.weatherlivepro.channel12.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    private MainActivity start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private static ViewPager pager(MainActivity activity) {
        return activity.findViewById(R.id.viewPager);
    }

    @Test
    public void firstLaunchWithNoCityOpensTheSearch() {
        MainActivity activity = start();
        assertEquals(SearchLocationsActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void twoSavedCitiesShowTwoPagesWithTheStandInsWeather() throws Exception {
        TestSupport.saveCities("Paris", "Sydney");
        final MainActivity activity = start();
        waitFor(() -> pager(activity).getAdapter().getCount() == 2);
        JSONObject paris = TestSupport.current(activity, "Paris");
        TextView tvTemp = pager(activity).getChildAt(0).findViewById(R.id.tvTemp);
        TextView tvCityName = pager(activity).getChildAt(0).findViewById(R.id.tvCityName);
        assertEquals("Paris", tvCityName.getText().toString().trim());
        assertEquals(Math.round(paris.getJSONObject("Temperature").getJSONObject("Metric").getDouble("Value")) + "°C", tvTemp.getText().toString());
    }
}
