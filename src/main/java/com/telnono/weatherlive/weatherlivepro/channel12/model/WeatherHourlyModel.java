package com.telnono.weatherlive.weatherlivepro.channel12.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WeatherHourlyModel implements Serializable {

    @SerializedName("DateTime")
    private String dateTime;
    @SerializedName("EpochDateTime")
    private Long epochDateTime;
    @SerializedName("WeatherIcon")
    private Integer weatherIcon;
    @SerializedName("IconPhrase")
    private String iconPhrase;
    @SerializedName("Temperature")
    private Temperature temperature;
    @SerializedName("RealFeelTemperature")
    private Temperature realFeelTemperature;
    @SerializedName("Wind")
    private Wind wind;
    @SerializedName("PrecipitationProbability")
    private Integer precipitationProbability;
    @SerializedName("Rain")
    private Rain rain;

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

    public Temperature getTemperature() {
        return temperature;
    }

    public Temperature getRealFeelTemperature() {
        return realFeelTemperature;
    }

    public Wind getWind() {
        return wind;
    }

    public Integer getPrecipitationProbability() {
        return precipitationProbability;
    }

    public Rain getRain() {
        return rain;
    }

    public static class Temperature implements Serializable {

        @SerializedName("Value")
        private Double value;

        public Double getValue() {
            return value;
        }
    }

    public static class Wind implements Serializable {

        @SerializedName("Speed")
        private Speed speed;
        @SerializedName("Direction")
        private Direction direction;

        public Speed getSpeed() {
            return speed;
        }

        public Direction getDirection() {
            return direction;
        }
    }

    public static class Speed implements Serializable {

        @SerializedName("Value")
        private Double value;

        public Double getValue() {
            return value;
        }
    }

    public static class Direction implements Serializable {

        @SerializedName("English")
        private String english;

        public String getEnglish() {
            return english;
        }
    }

    public static class Rain implements Serializable {

        @SerializedName("Value")
        private Double value;

        public Double getValue() {
            return value;
        }
    }
}
