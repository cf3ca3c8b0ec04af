package com.telnono.weatherlive.weatherlivepro.channel12.model;

public class Hour24Model {

    private String hourDegree;
    private String time;
    private int weatherIcon;
    private int precipitation;

    public String getHourDegree() {
        return hourDegree;
    }

    public void setHourDegree(String hourDegree) {
        this.hourDegree = hourDegree;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getWeatherIcon() {
        return weatherIcon;
    }

    public void setWeatherIcon(int weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public int getPrecipitation() {
        return precipitation;
    }

    public void setPrecipitation(int precipitation) {
        this.precipitation = precipitation;
    }
}
