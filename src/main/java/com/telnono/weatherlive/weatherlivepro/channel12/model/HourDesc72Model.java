package com.telnono.weatherlive.weatherlivepro.channel12.model;

public class HourDesc72Model {

    private int type;
    private long dayHeaderEpochTime;
    private String hour;
    private String temp;
    private String realTemp;
    private String hourDesc;
    private String windSpeedValue;
    private String windDirection;
    private int weatherIcon;
    private int precipitationProbability;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDayHeaderEpochTime() {
        return dayHeaderEpochTime;
    }

    public void setDayHeaderEpochTime(long dayHeaderEpochTime) {
        this.dayHeaderEpochTime = dayHeaderEpochTime;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getRealTemp() {
        return realTemp;
    }

    public void setRealTemp(String realTemp) {
        this.realTemp = realTemp;
    }

    public String getHourDesc() {
        return hourDesc;
    }

    public void setHourDesc(String hourDesc) {
        this.hourDesc = hourDesc;
    }

    public String getWindSpeedValue() {
        return windSpeedValue;
    }

    public void setWindSpeedValue(String windSpeedValue) {
        this.windSpeedValue = windSpeedValue;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public int getWeatherIcon() {
        return weatherIcon;
    }

    public void setWeatherIcon(int weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public int getPrecipitationProbability() {
        return precipitationProbability;
    }

    public void setPrecipitationProbability(int precipitationProbability) {
        this.precipitationProbability = precipitationProbability;
    }
}
