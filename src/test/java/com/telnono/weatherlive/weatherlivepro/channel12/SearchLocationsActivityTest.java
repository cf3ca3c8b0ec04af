/*
 * Drives SearchLocationsActivity under Robolectric through each way of choosing a city: typed
 * suggestions, the autocomplete fragment, the full-screen picker result and a GPS fix. A success
 * must leave one city saved under "locationlatlong" and return its coordinates as the "lat" and
 * "long" extras. A failure of the geocoder or the weather service must save nothing and leave the
 * activity open. Expected names and coordinates come from the server started in setUp, read
 * through WeatherStubServer or the app's own WebServiceOperations. CityTableGeocoder.offline and
 * GPSTracker.location are static, so they are reset around each test.
 */
package com.telnono.weatherlive.weatherlivepro.channel12;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.telnono.weatherlive.weatherlivepro.channel12.activity.SearchLocationsActivity;
import com.telnono.weatherlive.weatherlivepro.channel12.globals.AppGlobals;
import com.telnono.weatherlive.weatherlivepro.channel12.globals.WebServiceOperations;
import com.telnono.weatherlive.weatherlivepro.channel12.model.LocationLatLong;
import com.telnono.weatherlive.weatherlivepro.channel12.utils.CustomDialogClass;
import com.telnono.weatherlive.weatherlivepro.channel12.utils.GPSTracker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import weatherstub.WeatherStubServer;

import static com.telnono.weatherlive.weatherlivepro.channel12.TestSupport.text;
import static com.telnono.weatherlive.weatherlivepro.channel12.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchLocationsActivityTest {

    /**
     * A fresh, fully set-up activity for each test.
     */
    private SearchLocationsActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        GPSTracker.location = null; // the last fix is static and would outlive a test
        activity = Robolectric.buildActivity(SearchLocationsActivity.class).setup().get();
    }

    @Test
    public void typingListsTheStandInsSuggestionsFromTwoLettersAndOneLetterClearsThem() throws Exception {
        // The expected rows are the server's own suggestions for "Pa", in its order; the contains
        // check only makes sure Paris is among them.
        List<String> expected = suggestionsOfServer("Pa");
        assertTrue(expected.contains("Paris, France"));
        // Two letters must fill the list with exactly those rows, and going back to one letter
        // must empty it.
        type("Pa");
        waitFor(() -> rows().equals(expected));
        type("P");
        waitFor(() -> rows().isEmpty());
    }

    @Test
    public void tappingASuggestionSavesItAndReturnsItsCoordinates() throws Exception {
        tapSuggestion("Pa", "Paris, France");
        // A CustomDialogClass must be the latest dialog right after the tap, and it must be closed
        // once the activity has finished.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialogClass);
        waitFor(activity::isFinishing);
        assertSavedAndReturned("Paris", WeatherStubServer.coordinates("Paris"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCityAlreadySavedGivesTheToastAndSavesNothingMore() throws Exception {
        TestSupport.saveCities("Paris");
        AppGlobals.locationArray = AppGlobals.getObjectPreferences(activity, "locationlatlong"); // as MainActivity does
        tapSuggestion("Pa", "Paris, France");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("This city is already selected...!", ShadowToast.getTextOfLatestToast());
        // Still one entry: the duplicate is refused and not appended, and the activity stays open
        // for another choice.
        assertEquals(1, saved().size());
        assertFalse(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNameEnteredInTheAutocompleteFragmentSavesThatCityWhileTappingTheSearchFieldDoesNothing() throws Exception {
        // Clicking the search field must start no other activity; names go in through the
        // fragment's own text box instead.
        activity.findViewById(R.id.edSearch).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        enterInFragment("Sydney");
        waitFor(activity::isFinishing);
        assertSavedAndReturned("Sydney", WeatherStubServer.coordinates("Sydney"));
    }

    @Test
    public void aPlacePickedInTheFullScreenAutocompleteSavesThatCity() throws Exception {
        // A result under request code 1 whose "place_name" extra names the city, delivered as the
        // full-screen picker's answer would be.
        shadowOf(activity).callOnActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("place_name", "Sydney"));
        waitFor(activity::isFinishing);
        assertSavedAndReturned("Sydney", WeatherStubServer.coordinates("Sydney"));
    }

    @Test
    public void aNameTheGeocoderDoesNotFindSavesNothing() throws Exception {
        // A name the geocoder has no entry for must end the search with nothing saved.
        enterInFragment("Atlantis");
        assertSearchEndedWithoutSaving();
    }

    @Test
    public void withoutNetworkTheGeocoderOrTheWeatherServiceFailingSavesNothing() throws Exception {
        try {
            // With the geocoder offline, the lookup itself fails. Back online but with the server
            // stopped, the weather request fails instead. The finally block restores both, so
            // later tests are neither offline nor without a server.
            CityTableGeocoder.offline = true;
            enterInFragment("Sydney");
            assertSearchEndedWithoutSaving();

            CityTableGeocoder.offline = false;
            TestSupport.stopServer();
            enterInFragment("Sydney");
            assertSearchEndedWithoutSaving();
        } finally {
            CityTableGeocoder.offline = false;
            TestSupport.startServer();
        }
    }

    @Test
    public void aGpsFixSavesTheNearestCity() throws Exception {
        // Fed as the last known GPS location. The expected city is whatever the server names for
        // exactly this point.
        double[] fix = {38.2, 13.5};
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(fix[0]);
        location.setLongitude(fix[1]);
        location.setTime(System.currentTimeMillis());
        // Permission granted, provider enabled and a last location set, so the GPS tap finds a fix
        // at once without asking for settings.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        activity.findViewById(R.id.iv_gps).performClick();
        waitFor(activity::isFinishing);
        // The fix itself, not any table coordinates of the city, must be saved and returned.
        assertSavedAndReturned(nearestCityOfServer(fix), fix);
    }

    @Test
    public void locationOffShowsTheGpsSettingsDialogAndNoFixYetAsksToTryAgain() {
        // With both providers off, the tap must open the "GPS Settings" dialog and save nothing.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        activity.findViewById(R.id.iv_gps).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("GPS Settings", shadowOf(dialog).getTitle().toString());
        assertTrue(saved().isEmpty());

        // GPS is enabled but no location was set, so there is no fix yet and only a toast appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        activity.findViewById(R.id.iv_gps).performClick();
        assertEquals("Location not found yet, try again...!", ShadowToast.getTextOfLatestToast());
        assertTrue(saved().isEmpty());
    }

    @Test
    public void backButtonAndBackKeyCloseWithoutResult() {
        // The toolbar back icon and a full down and up back-key pair must both close with
        // RESULT_CANCELED and no intent. A second activity is built because the first is already
        // finishing.
        activity.findViewById(R.id.iv_back).performClick();
        assertClosedWithoutResult(activity);

        SearchLocationsActivity other = Robolectric.buildActivity(SearchLocationsActivity.class).setup().get();
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertClosedWithoutResult(other);
    }

    // ---------------------------------------------------------------- helpers

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.edSearch)).setText(text);
    }

    /**
     * Reads the name of each suggestion row the RecyclerView has laid out, in child order; rows
     * that are not children are left out.
     */
    private List<String> rows() {
        RecyclerView rvCity = activity.findViewById(R.id.rvCity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rvCity.getChildCount(); i++) {
            rows.add(text(rvCity.getChildAt(i), R.id.tvCityName));
        }
        return rows;
    }

    /**
     * Waits for the name to appear, then clicks the name view inside the matching child; indexOf
     * finds that child because rows follow child order.
     */
    private void tapSuggestion(String typed, String name) throws Exception {
        type(typed);
        waitFor(() -> rows().contains(name));
        RecyclerView rvCity = activity.findViewById(R.id.rvCity);
        rvCity.getChildAt(rows().indexOf(name)).findViewById(R.id.tvCityName).performClick();
    }

    /**
     * The fragment's view is used directly as the text field; IME_ACTION_SEARCH submits the name
     * as the keyboard's search key would.
     */
    private void enterInFragment(String name) {
        EditText input = (EditText) activity.getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment).getView();
        input.setText(name);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Gives any background work three seconds of looper time before checking that nothing was
     * saved, the activity is open and the dialog is closed.
     */
    private void assertSearchEndedWithoutSaving() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(saved().isEmpty());
        assertFalse(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private List<LocationLatLong> saved() {
        return AppGlobals.getObjectPreferences(activity, "locationlatlong");
    }

    /**
     * A delta of 0 means the saved and returned coordinates must equal the expected doubles
     * exactly. NaN as the default makes a missing extra fail, since NaN equals no value.
     */
    private void assertSavedAndReturned(String city, double[] point) {
        List<LocationLatLong> saved = saved();
        assertEquals(1, saved.size());
        assertEquals(city, saved.get(0).getCity());
        assertEquals(point[0], saved.get(0).getLatitude(), 0);
        assertEquals(point[1], saved.get(0).getLongitude(), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(point[0], shadowOf(activity).getResultIntent().getDoubleExtra("lat", Double.NaN), 0);
        assertEquals(point[1], shadowOf(activity).getResultIntent().getDoubleExtra("long", Double.NaN), 0);
    }

    private static void assertClosedWithoutResult(Activity closed) {
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
        assertNull(shadowOf(closed).getResultIntent());
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private List<String> suggestionsOfServer(String input) throws Exception {
        // Asks the host named by the "places.host" system property, using the app's own HTTP
        // helper, so the expected rows match what the server answers.
        String url = System.getProperty("places.host") + "/maps/api/place/autocomplete/json?input=" + input;
        JSONArray predictions = new JSONObject(new WebServiceOperations(activity).getGETResponse(url)).getJSONArray("predictions");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < predictions.length(); i++) {
            names.add(predictions.getJSONObject(i).getString("description"));
        }
        return names;
    }

    private String nearestCityOfServer(double[] point) throws Exception {
        // The server's LocalizedName for the exact point, sent as "latitude,longitude".
        String url = System.getProperty("weather.host") + "/locations/v1/cities/geoposition/search.json?q=" + point[0] + "," + point[1];
        return new JSONObject(new WebServiceOperations(activity).getGETResponse(url)).getString("LocalizedName");
    }
}
