package com.telnono.weatherlive.weatherlivepro.channel12;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telnono.weatherlive.weatherlivepro.channel12.globals.AppGlobals;
import com.telnono.weatherlive.weatherlivepro.channel12.globals.WebServiceOperations;
import com.telnono.weatherlive.weatherlivepro.channel12.model.LocationLatLong;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import weatherstub.WeatherStubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in tests and in the start command: the weather stand-in on 127.0.0.1 with the
 * app's settings pointing at it, saved cities, and waiting for the app.
 */
public final class TestSupport {

    private static WeatherStubServer server;
    /**
     * Starts at 0 for the first start; afterwards it keeps the port the server reported, so a
     * restart after stopServer asks for the same one and URLs built before the stop still point at
     * it.
     */
    private static int port;

    /** Starts the stand-in once, or again on its port, and points the settings at it, before the app reads them. */
    public static synchronized void startServer() throws Exception {
        if (server == null) {
            server = WeatherStubServer.start(port);
            port = server.getPort();
            System.setProperty("weather.host", "http://127.0.0.1:" + port);
            System.setProperty("places.host", "http://127.0.0.1:" + port);
        }
        // Cleared on every call, even when the server is already up, so data fetched in one test
        // does not carry into the next.
        AppGlobals.allModelData1.clear();
        AppGlobals.locationArray.clear();
    }

    /** Stops the stand-in, as when the phone has no network, until startServer runs again. */
    public static synchronized void stopServer() {
        // Must follow startServer, since server is null otherwise.
        server.stop();
        server = null;
    }

    /** Runs the main looper, 20 ms of the app's clock a step, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500; i++) {
            // Each step runs main-looper tasks due within 20 ms of the app's clock, then sleeps 20
            // ms of real time so background threads, such as HTTP calls, can finish. 1500 steps
            // give about 30 s of each before the AssertionError.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The text of the view with this id under the given view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Saves the cities of the stand-in's table with these names, as the search screen does. */
    public static void saveCities(String... names) {
        ArrayList<LocationLatLong> list = new ArrayList<>();
        for (String name : names) {
            double[] point = WeatherStubServer.coordinates(name);
            LocationLatLong location = new LocationLatLong();
            location.setLatitude(point[0]);
            location.setLongitude(point[1]);
            location.setCity(name);
            list.add(location);
        }
        // Stored under the key locationlatlong, in the order the names are given.
        AppGlobals.setObjectPreferences(RuntimeEnvironment.getApplication(), "locationlatlong", list);
    }

    /** The stand-in's current conditions for the city of this name. */
    public static JSONObject current(Context context, String name) throws Exception {
        return new JSONArray(fetch(context, name, "/currentconditions/v1/")).getJSONObject(0);
    }

    /** The stand-in's answer at this path (such as "/forecasts/v1/daily/15day/") for the city of this name. */
    public static String fetch(Context context, String name, String path) throws Exception {
        double[] point = WeatherStubServer.coordinates(name);
        WebServiceOperations web = new WebServiceOperations(context);
        String host = System.getProperty("weather.host");
        // Two requests, as the app makes them: a geoposition search on "lat,lon" yields the
        // location's Key, which then names the resource. For example, path
        // "/currentconditions/v1/" with key K gives host + "/currentconditions/v1/K.json".
        String key = new JSONObject(web.getGETResponse(host + "/locations/v1/cities/geoposition/search.json?q=" + point[0] + "," + point[1])).getString("Key");
        return web.getGETResponse(host + path + key + ".json");
    }

    private TestSupport() {
    }
}
