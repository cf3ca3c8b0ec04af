/*
 * Gson target for a response's DailyForecasts array. Gson runs the implicit no-arg constructor, so
 * when the key is absent the getter returns the initial empty list.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class WeatherDailymodel implements Serializable {

    @SerializedName("DailyForecasts")
    private ArrayList<DailyForecast> dailyForecasts = new ArrayList<>();

    public ArrayList<DailyForecast> getDailyForecasts() {
        return dailyForecasts;
    }
}
