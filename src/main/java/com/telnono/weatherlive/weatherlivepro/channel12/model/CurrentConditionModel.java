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
    private Temperature temperature;
    @SerializedName("RealFeelTemperature")
    private Temperature realFeelTemperature;
    @SerializedName("DewPoint")
    private DewPoint dewPoint;
    @SerializedName("RelativeHumidity")
    private Integer relativeHumidity;
    @SerializedName("UVIndex")
    private Integer uvIndex;
    @SerializedName("Visibility")
    private Visibility visibility;
    @SerializedName("Pressure")
    private Pressure pressure;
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

    public Temperature getTemperature() {
        return temperature;
    }

    public Temperature getRealFeelTemperature() {
        return realFeelTemperature;
    }

    public DewPoint getDewPoint() {
        return dewPoint;
    }

    public Integer getRelativeHumidity() {
        return relativeHumidity;
    }

    public Integer getUVIndex() {
        return uvIndex;
    }

    public Visibility getVisibility() {
        return visibility;
    }

    public Pressure getPressure() {
        return pressure;
    }

    public Wind getWind() {
        return wind;
    }

    public static class Metric implements Serializable {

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

    public static class Imperial implements Serializable {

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

    public static class Temperature implements Serializable {

        @SerializedName("Metric")
        private Metric metric;
        @SerializedName("Imperial")
        private Imperial imperial;

        public Metric getMetric() {
            return metric;
        }

        public Imperial getImperial() {
            return imperial;
        }
    }

    public static class DewPoint implements Serializable {

        @SerializedName("Metric")
        private Metric metric;
        @SerializedName("Imperial")
        private Imperial imperial;

        public Metric getMetric() {
            return metric;
        }

        public Imperial getImperial() {
            return imperial;
        }
    }

    public static class Visibility implements Serializable {

        @SerializedName("Metric")
        private Metric metric;
        @SerializedName("Imperial")
        private Imperial imperial;

        public Metric getMetric() {
            return metric;
        }

        public Imperial getImperial() {
            return imperial;
        }
    }

    public static class Pressure implements Serializable {

        @SerializedName("Metric")
        private Metric metric;
        @SerializedName("Imperial")
        private Imperial imperial;

        public Metric getMetric() {
            return metric;
        }

        public Imperial getImperial() {
            return imperial;
        }
    }

    public static class Wind implements Serializable {

        @SerializedName("Direction")
        private Direction direction;
        @SerializedName("Speed")
        private Speed speed;

        public Direction getDirection() {
            return direction;
        }

        public Speed getSpeed() {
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

    public static class Speed implements Serializable {

        @SerializedName("Metric")
        private Metric metric;
        @SerializedName("Imperial")
        private Imperial imperial;

        public Metric getMetric() {
            return metric;
        }

        public Imperial getImperial() {
            return imperial;
        }
    }
}
