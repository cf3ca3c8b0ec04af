/*
 * Lets the user add a city to a stored list of locations, using typed-text predictions, Google's
 * Place autocomplete (as an embedded fragment or a full-screen screen) or the device's current GPS
 * fix. A chosen place name is geocoded to coordinates, while a GPS fix supplies coordinates
 * directly. Either way the coordinates go to the weather host's geoposition search, which returns
 * a localized city name. After a two-second delay the location is saved unless a matching entry is
 * already stored, and the activity finishes with the coordinates as its result. The steps hand
 * data over through shared fields (CityName, latitude, longitude, city, wsr, customDialogClass),
 * so each entry point shows a new loader and sets those fields before starting the next step.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.telnono.weatherlive.weatherlivepro.channel12.R;
import com.telnono.weatherlive.weatherlivepro.channel12.adapter.CityAdapter;
import com.telnono.weatherlive.weatherlivepro.channel12.globals.AppConstants;
import com.telnono.weatherlive.weatherlivepro.channel12.globals.AppGlobals;
import com.telnono.weatherlive.weatherlivepro.channel12.globals.WebServiceOperations;
import com.telnono.weatherlive.weatherlivepro.channel12.model.LocationLatLong;
import com.telnono.weatherlive.weatherlivepro.channel12.utils.CustomDialogClass;
import com.telnono.weatherlive.weatherlivepro.channel12.utils.GPSTracker;
import com.telnono.weatherlive.weatherlivepro.channel12.utils.GooglePlaceAPI;
import com.telnono.weatherlive.weatherlivepro.channel12.utils.MySingleton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchLocationsActivity extends AppCompatActivity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private ImageView iv_back, iv_gps;
    private EditText edSearch;
    private TextView tvErrorView;
    private RecyclerView rvCity;
    private CityAdapter adapter;
    /**
     * Prediction strings shown by the adapter; PredictionResponseListener refills this same list
     * and SearchTextWatcher empties it, then each passes it back through filterNewData.
     */
    private ArrayList<String> cityPredictionData = new ArrayList<>();
    private Toolbar toolbar;
    private ArrayList<LocationLatLong> locationData;
    private LocationLatLong loc;
    String strMapUrl;
    /**
     * Boxed Doubles set either from the Geocoder or from GPS, then read by getMapDataAsync and
     * ProcessLocationRunnable; being objects, they are compared with equals against stored
     * entries.
     */
    Double latitude, longitude;
    String strMapRes;
    WebServiceOperations wsr;
    private String city, country, newLocation;
    ArrayAdapter<String> autoCompleteAdapter;
    AutoCompleteTextView AutoCompleteSearchBar;
    private GPSTracker gps = null;
    /**
     * Replaced by a new loader at each search start; every end path of the search dismisses
     * whichever one is current.
     */
    private CustomDialogClass customDialogClass;
    private PlaceAutocompleteFragment autocompleteFragment;
    /**
     * Input to searchLatLongFromCity, set from a place name or a tapped prediction just before
     * that call.
     */
    private String CityName;
    private int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    private GoogleApiClient mGoogleApiClient;
    private RecyclerView listView;
    private ArrayList<LocationLatLong> latLongArray, duplicateLatLong;
    private String TAG = "serach";
    ImageView addcity;

    ProgressBar progress;

    @Override
    protected void onStart() {
        super.onStart();
        // The client is built in onCreate, which runs before onStart; each connect here is paired
        // with the disconnect in onStop.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_locations);
        // The callbacks registered here are the empty onConnected, onConnectionSuspended and
        // onConnectionFailed methods below, so connection state changes nothing on screen.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .addConnectionCallbacks(this).addOnConnectionFailedListener(this)
                .build();

        autocompleteFragment = (PlaceAutocompleteFragment)
                getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);


        AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
                .setTypeFilter(2)
                .build();
        autocompleteFragment.setFilter(typeFilter);
        // A place picked in the fragment takes the same path as a tapped prediction or a
        // full-screen result: show a loader, set CityName, then geocode it.
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {

                Log.i(TAG, "Place: " + place.getName());
                customDialogClass = new CustomDialogClass(SearchLocationsActivity.this, "");
                customDialogClass.show();
                CityName = String.valueOf(place.getName());
                searchLatLongFromCity();

            }

            @Override
            public void onError(Status status) {
                Log.i(TAG, "An error occurred: " + status);
            }
        });


        edSearch = (EditText) findViewById(R.id.edSearch);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tvErrorView = (TextView) findViewById(R.id.tvErrorView);
        rvCity = (RecyclerView) findViewById(R.id.rvCity);
        rvCity.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Each row's view carries its prediction text as the tag, which becomes the city name to
        // geocode.
        adapter = new CityAdapter(this, cityPredictionData, new CityAdapter.CLick() {
            @Override
            public void onclick(View view) {
                customDialogClass = new CustomDialogClass(SearchLocationsActivity.this, "");
                customDialogClass.show();
                CityName = (String) view.getTag();
                searchLatLongFromCity();
            }
        });
        rvCity.setAdapter(adapter);
        // Tapping the field opens the full-screen picker, while text typed into it still drives
        // the prediction list through SearchTextWatcher.
        edSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPlaceSearchIntent();
            }
        });
        iv_gps = (ImageView) findViewById(R.id.iv_gps);

        iv_back.setOnClickListener(this);
        iv_gps.setOnClickListener(this);
        edSearch.addTextChangedListener(new SearchTextWatcher());
    }

    /**
     * Appends the query to the base URL from GooglePlaceAPI and queues a GET on the shared Volley
     * queue. Each call is a separate request, and whichever response arrives last decides the list
     * contents.
     */
    public void AutoComplete(String Query) {
        String googlePlaceURL = new GooglePlaceAPI().getGooglePlaceURL();
        MySingleton mySingleton = MySingleton.getInstance(this);
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(
                        Request.Method.GET,
                        googlePlaceURL + Query,
                        (JSONObject) null,
                        new PredictionResponseListener(),
                        new VolleyErrorListener());
        mySingleton.addToRequestQueue(jsonObjectRequest);
    }


    /**
     * If Play Services throws either exception, nothing happens and the screen stays as it was.
     */
    private void callPlaceSearchIntent() {
        try {
            Intent intent =
                    new PlaceAutocomplete.
                            IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).build(this);
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
        } catch (GooglePlayServicesRepairableException e) {
        } catch (GooglePlayServicesNotAvailableException e) {
        }
    }


    /**
     * Only the place picker's request code is handled; the result of the location settings screen
     * opened with code 199 falls through with no action.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: ");

        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);

                Log.i(TAG, "Place:" + place.toString());
                customDialogClass = new CustomDialogClass(SearchLocationsActivity.this, "");
                customDialogClass.show();
                CityName = String.valueOf(place.getName());
                searchLatLongFromCity();

            } else if (resultCode == 2) {
                Status status = PlaceAutocomplete.getStatus(this, data);
                Log.e(TAG, status.getStatusMessage() + " ");
            }

        }
    }

    /**
     * Needs a shown customDialogClass, since every failure path below dismisses it. On success it
     * stores the first match's coordinates, creates wsr and starts getMapDataAsync, which
     * continues the chain.
     */
    public void searchLatLongFromCity() {
        if (CityName != null && !CityName.isEmpty()) {
            newLocation = CityName;
            // Keeps the text after the last space, e.g. "Paris, France" gives "France"; with no
            // space, lastIndexOf returns -1 and the whole name is kept.
            country = newLocation.substring(newLocation.lastIndexOf(" ") + 1);
            Geocoder coder = new Geocoder(this);
            List<Address> address = null;
            try {
                if (Geocoder.isPresent() == true) {
                    // Only the first match is requested. When no geocoder is present, address
                    // stays null and the search ends after the toast.
                    address = coder.getFromLocationName(newLocation, 1);
                } else {
                    Toast.makeText(this, "GeoCoder is not available...!", Toast.LENGTH_SHORT).show();
                }
                // No match closes the loader and ends the search here, before any coordinates or
                // web request.
                if (address == null || address.size() <= 0) {
                    customDialogClass.dismiss();
                    return;
                }

                Address location = address.get(0);
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // Must exist before execute, because doInBackground calls wsr on the background
                // thread.
                wsr = new WebServiceOperations(SearchLocationsActivity.this);
                new getMapDataAsync().execute();
            } catch (IOException e1) {
                e1.printStackTrace();
                customDialogClass.dismiss();
            }
        }
    }


    /**
     * Looks up the city name for the current latitude and longitude. doInBackground runs off the
     * main thread and returns the raw response, and onPostExecute parses it on the main thread.
     */
    public class getMapDataAsync extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The fields are read when the task runs, e.g. 48.8566 and 2.3522 give
            // q=48.8566,2.3522 in the URL.
            String lat = String.valueOf(latitude);
            String lon = String.valueOf(longitude);
            strMapUrl = AppConstants.WEATHER_HOST + "/locations/v1/cities/geoposition/search.json?q=" + lat + "," + lon + "&apikey=YOUR_ACCUWEATHER_API_KEY";
            strMapRes = wsr.getGETResponse(strMapUrl);
            return strMapRes;
        }


        @Override
        protected void onPostExecute(String r) {
            super.onPostExecute(r);
            Log.e("TAG", "onPostExecute() Map Data : r" + r);
            try {
                JSONObject jobj = new JSONObject(r);
                // If r is not JSON or has no LocalizedName, the loader closes and nothing is saved.
                city = jobj.getString("LocalizedName");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TAG-OnPostExecute() err", e.getMessage());
                customDialogClass.dismiss();
                return;
            }
            // The Handler is created on the main thread, so the save step runs there two seconds
            // later.
            new Handler().postDelayed(new ProcessLocationRunnable(), 2000);


        }
    }

    // Saves the found location unless it is already stored, then returns it to the caller.
    class ProcessLocationRunnable implements Runnable {

        @Override
        public void run() {
            // The empty list is replaced at once by the list stored under "locationlatlong".
            latLongArray = new ArrayList();
            duplicateLatLong = new ArrayList<>();

            latLongArray = AppGlobals.getObjectPreferences(SearchLocationsActivity.this, "locationlatlong");
            // A stored entry counts as a duplicate when both coordinates are exactly equal, or
            // when its city name matches, because && binds tighter than ||. For example, a stored
            // "Paris" at other coordinates still blocks a new "Paris". An entry that throws, such
            // as one with a null field, is skipped.
            for (LocationLatLong latLong : latLongArray) {
                try {
                    if (latLong.getLatitude().equals(latitude) && latLong.getLongitude().equals(longitude)
                            || latLong.getCity().equals(city)) {
                        duplicateLatLong.add(latLong);
                    }
                } catch (Exception e) {

                }

            }
            // The new entry is appended to AppGlobals.locationArray, not to the list just read,
            // and that whole array is written back under the same key. The caller receives the
            // coordinates under the keys "lat" and "long".
            if (duplicateLatLong.size() == 0) {

                LocationLatLong loc = new LocationLatLong();
                loc.setLatitude(latitude);
                loc.setLongitude(longitude);
                loc.setCity(city);
                AppGlobals.locationArray.add(loc);
                AppGlobals.setObjectPreferences(SearchLocationsActivity.this, "locationlatlong", AppGlobals.locationArray);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("lat", latitude);
                returnIntent.putExtra("long", longitude);
                setResult(RESULT_OK, returnIntent);
                customDialogClass.dismiss();
                finish();

            } else {
                // On a duplicate the loader closes but the activity stays open, so the user can
                // pick another city.
                customDialogClass.dismiss();
                Toast.makeText(SearchLocationsActivity.this, "This city is already selected...!", Toast.LENGTH_SHORT).show();
            }
        }
    }



    /**
     * Failures are only printed, and the prediction list keeps its previous contents.
     */
    class VolleyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            error.printStackTrace();
        }
    }

    class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Two or more characters trigger a request, while fewer clear the list; e.g. "P"
            // clears and "Pa" queries.
            if (s.length() > 1) {
                AutoComplete(s.toString());
            } else {
                cityPredictionData.clear();
                adapter.filterNewData(cityPredictionData);
            }
        }
    }

    /**
     * Replaces the list with each prediction's description in response order. If "predictions" is
     * missing, the exception is thrown before the clear and the list is left unchanged.
     */
    class PredictionResponseListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            try {

                JSONArray jsonArray = response.getJSONArray("predictions");
                cityPredictionData.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    cityPredictionData.add(jsonObject.getString("description"));
                }
                adapter.filterNewData(cityPredictionData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Finishes without setResult, so the caller gets RESULT_CANCELED and no coordinates.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // A tap on this id has no effect here.
            case R.id.tvCityName:

                break;
            case R.id.iv_gps:
                checkGPS();
                break;
        }
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * The dialog can't be dismissed by touching outside it: "Yes" opens the system location
     * settings, and "No" closes this activity.
     */
    private void buildAlertMessageNoGps() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("GPS Settings");
        builder.setMessage("Your GPS seems to be disabled, click 'Yes' to enable it from Location Setting.")
                .setCancelable(false)
                .setPositiveButton("Yes", new EnableGpsListener())
                .setNegativeButton("No", new CancelNoGpsListener());
        builder.show();
    }

    class EnableGpsListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 199);
        }
    }

    class CancelNoGpsListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            finish();
        }
    }


    /**
     * Does nothing without a network. When GPSTracker can't provide a location it asks the user to
     * enable GPS. A missing fix, or a latitude or longitude of exactly 0, only shows a toast.
     * Otherwise the GPS coordinates skip the Geocoder and go straight to getMapDataAsync, after
     * the loader and wsr are set up as that task requires.
     */
    private void checkGPS() {
        if (AppGlobals.isNetworkAvailable(SearchLocationsActivity.this)) {

            gps = new GPSTracker(this);
            if (!gps.canGetLocation()) {
                buildAlertMessageNoGps();
            } else if (GPSTracker.location == null || gps.getLatitude() == 0 || gps.getLongitude() == 0) {
                Toast.makeText(this, "Location not found yet, try again...!", Toast.LENGTH_SHORT).show();
            } else {
                customDialogClass = new CustomDialogClass(SearchLocationsActivity.this, "");
                customDialogClass.show();
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
                locationData = AppGlobals.getObjectPreferences(SearchLocationsActivity.this, "locationlatlong");

                loc = new LocationLatLong();
                loc.setLatitude(latitude);
                loc.setLongitude(longitude);
                wsr = new WebServiceOperations(SearchLocationsActivity.this);
                new getMapDataAsync().execute();
            }

        }
    }
}
