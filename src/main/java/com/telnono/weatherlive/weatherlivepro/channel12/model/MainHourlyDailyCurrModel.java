/*
 * Bundles everything shown for one city into one Serializable value, built in a single constructor
 * call: its names, time zone, an image, the hourly list, the daily forecast and the current
 * conditions. There are no setters, so the fields are fixed once built, though the lists
 * themselves stay mutable.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance succeeds only if every object reachable from its fields is
 * serializable, including the elements of each list.
 */
public class MainHourlyDailyCurrModel implements Serializable {

    private String cityName;
    private String mainCity;
    private String timeZoneCode;
    private String timeZoneName;
    private String image;
    private ArrayList<WeatherHourlyModel> weatherHourlyModels;
    private WeatherDailymodel weatherDailymodel;
    private ArrayList<CurrentConditionModel> currentConditionModels;

    /**
     * Stores each argument as given, without copying the lists. A caller that later changes a list
     * it passed in therefore changes what the getters return.
     */
    public MainHourlyDailyCurrModel(String cityName, String mainCity, String timeZoneCode, String timeZoneName, String image,
                                    ArrayList<WeatherHourlyModel> weatherHourlyModels, WeatherDailymodel weatherDailymodel,
                                    ArrayList<CurrentConditionModel> currentConditionModels) {
        this.cityName = cityName;
        this.mainCity = mainCity;
        this.timeZoneCode = timeZoneCode;
        this.timeZoneName = timeZoneName;
        this.image = image;
        this.weatherHourlyModels = weatherHourlyModels;
        this.weatherDailymodel = weatherDailymodel;
        this.currentConditionModels = currentConditionModels;
    }

    public String getCityName() {
        return cityName;
    }

    public String getMainCity() {
        return mainCity;
    }

    public String getTimeZoneCode() {
        return timeZoneCode;
    }

    public String getTimeZoneName() {
        return timeZoneName;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<WeatherHourlyModel> getWeatherHourlyModels() {
        return weatherHourlyModels;
    }

    public WeatherDailymodel getWeatherDailymodel() {
        return weatherDailymodel;
    }

    public ArrayList<CurrentConditionModel> getCurrentConditionModels() {
        return currentConditionModels;
    }
}
