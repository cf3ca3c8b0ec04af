package com.telnono.weatherlive.weatherlivepro.channel12.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CurrentConditionModel implements Serializable {

    @SerializedName("LocalObservationDateTime")
    private String localObservationDateTime;
    @SerializedName("WeatherText")
    private String weatherText;
    @SerializedName("WeatherIcon")
    private Integer weatherIcon;
    @SerializedName("Temperature")
    private Measure temperature;
    @SerializedName("RealFeelTemperature")
    private Measure realFeelTemperature;
    @SerializedName("DewPoint")
    private Measure dewPoint;
    @SerializedName("RelativeHumidity")
    private Integer relativeHumidity;
    @SerializedName("UVIndex")
    private Integer uvIndex;
    @SerializedName("Visibility")
    private Measure visibility;
    @SerializedName("Pressure")
    private Measure pressure;
    @SerializedName("Wind")
    private Wind wind;

    public String getLocalObservationDateTime() {
        return localObservationDateTime;
    }

    public String getWeatherText() {
        return weatherText;
    }

    public Integer getWeatherIcon() {
        return weatherIcon;
    }

    public Measure getTemperature() {
        return temperature;
    }

    public Measure getRealFeelTemperature() {
        return realFeelTemperature;
    }

    public Measure getDewPoint() {
        return dewPoint;
    }

    public Integer getRelativeHumidity() {
        return relativeHumidity;
    }

    public Integer getUVIndex() {
        return uvIndex;
    }

    public Measure getVisibility() {
        return visibility;
    }

    public Measure getPressure() {
        return pressure;
    }

    public Wind getWind() {
        return wind;
    }

    /** One reading: its value and unit. */
    public static class Reading implements Serializable {

        @SerializedName("Value")
        private Double value;
        @SerializedName("Unit")
        private String unit;

        public Double getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }
    }

    /** A reading in both unit systems: Temperature, RealFeelTemperature, DewPoint, Visibility, Pressure, Wind.Speed. */
    public static class Measure implements Serializable {

        @SerializedName("Metric")
        private Reading metric;
        @SerializedName("Imperial")
        private Reading imperial;

        public Reading getMetric() {
            return metric;
        }

        public Reading getImperial() {
            return imperial;
        }
    }

    public static class Wind implements Serializable {

        @SerializedName("Direction")
        private Direction direction;
        @SerializedName("Speed")
        private Measure speed;

        public Direction getDirection() {
            return direction;
        }

        public Measure getSpeed() {
            return speed;
        }
    }

    public static class Direction implements Serializable {

        @SerializedName("English")
        private String english;

        public String getEnglish() {
            return english;
        }
    }
}
