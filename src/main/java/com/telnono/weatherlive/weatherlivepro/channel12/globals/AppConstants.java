package com.telnono.weatherlive.weatherlivepro.channel12.globals;

public class AppConstants {

    // Preference keys, stored through AppGlobals.
    public static final String sHour = "sHour";
    public static final String sMinute = "sMinute";
    public static final String PRESSURE_MEASURE_KEY = "pressureMeasure";
    public static final String SPEED_MEASURE_KEY = "speedMeasure";
    public static final String WIDGET_UPDATE_FREQ_KEY = "widgetUpdateFreq";

    // Service addresses; the system properties point a run or a test at another server.
    public static final String WEATHER_HOST = System.getProperty("weather.host", "https://api.accuweather.com");
    public static final String PLACES_HOST = System.getProperty("places.host", "https://maps.googleapis.com");
}
