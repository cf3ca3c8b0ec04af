/*
 * Mutable row data for one city entry: its name, a temperature as text, an image address and a
 * weather icon number, each set independently.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.model;

public class NavigationDataModel {

    private String cityName;
    private String temprature;
    private String imageUrl;
    /**
     * A primitive int, so a model whose icon was never set reports 0, while the String fields
     * report null.
     */
    private int weatherIcon;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getTemprature() {
        return temprature;
    }

    public void setTemprature(String temprature) {
        this.temprature = temprature;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getWeatherIcon() {
        return weatherIcon;
    }

    public void setWeatherIcon(int weatherIcon) {
        this.weatherIcon = weatherIcon;
    }
}
