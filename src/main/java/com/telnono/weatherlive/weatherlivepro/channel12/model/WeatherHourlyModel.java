/*
 * Gson target for one hourly forecast entry, mapping the capitalised JSON keys onto fields through
 * SerializedName. Small nested classes handle the object-valued keys. Temperature, feel, rain and
 * wind speed share the Reading shape, whose only mapped key is Value. Wind holds a speed Reading
 * and a Direction. Values are only read back, through getters.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WeatherHourlyModel implements Serializable {

    @SerializedName("DateTime")
    private String dateTime;
    /**
     * Boxed types throughout, so a key missing from the JSON leaves null. Unboxing
     * getEpochDateTime, getWeatherIcon or getPrecipitationProbability into a primitive then
     * throws.
     */
    @SerializedName("EpochDateTime")
    private Long epochDateTime;
    @SerializedName("WeatherIcon")
    private Integer weatherIcon;
    @SerializedName("IconPhrase")
    private String iconPhrase;
    @SerializedName("Temperature")
    private Reading temperature;
    @SerializedName("RealFeelTemperature")
    private Reading realFeelTemperature;
    @SerializedName("Wind")
    private Wind wind;
    @SerializedName("PrecipitationProbability")
    private Integer precipitationProbability;
    @SerializedName("Rain")
    private Reading rain;

    public String getDateTime() {
        return dateTime;
    }

    public Long getEpochDateTime() {
        return epochDateTime;
    }

    public Integer getWeatherIcon() {
        return weatherIcon;
    }

    public String getIconPhrase() {
        return iconPhrase;
    }

    public Reading getTemperature() {
        return temperature;
    }

    public Reading getRealFeelTemperature() {
        return realFeelTemperature;
    }

    public Wind getWind() {
        return wind;
    }

    public Integer getPrecipitationProbability() {
        return precipitationProbability;
    }

    public Reading getRain() {
        return rain;
    }

    /** A value: Temperature, RealFeelTemperature, Wind.Speed, Rain. */
    public static class Reading implements Serializable {

        /**
         * Gson skips keys it has no field for, so any other members of these objects are dropped.
         */
        @SerializedName("Value")
        private Double value;

        public Double getValue() {
            return value;
        }
    }

    public static class Wind implements Serializable {

        @SerializedName("Speed")
        private Reading speed;
        @SerializedName("Direction")
        private Direction direction;

        public Reading getSpeed() {
            return speed;
        }

        public Direction getDirection() {
            return direction;
        }
    }

    public static class Direction implements Serializable {

        /**
         * Only the English name of the direction is mapped.
         */
        @SerializedName("English")
        private String english;

        public String getEnglish() {
            return english;
        }
    }
}
