package com.telnono.weatherlive.weatherlivepro.channel12.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DailyForecast implements Serializable {

    @SerializedName("Date")
    private String date;
    @SerializedName("Sun")
    private Sun sun;
    @SerializedName("Moon")
    private Moon moon;
    @SerializedName("Temperature")
    private Temperature temperature;
    @SerializedName("RealFeelTemperature")
    private Temperature realFeelTemperature;
    @SerializedName("AirAndPollen")
    private ArrayList<AirAndPollen> airAndPollen;
    @SerializedName("Day")
    private DayPart day;
    @SerializedName("Night")
    private DayPart night;

    public String getDate() {
        return date;
    }

    public Sun getSun() {
        return sun;
    }

    public Moon getMoon() {
        return moon;
    }

    public Temperature getTemperature() {
        return temperature;
    }

    public Temperature getRealFeelTemperature() {
        return realFeelTemperature;
    }

    public ArrayList<AirAndPollen> getAirAndPollen() {
        return airAndPollen;
    }

    public DayPart getDay() {
        return day;
    }

    public DayPart getNight() {
        return night;
    }

    public static class Sun implements Serializable {

        @SerializedName("Rise")
        private String rise;
        @SerializedName("EpochRise")
        private Long epochRise;
        @SerializedName("Set")
        private String set;
        @SerializedName("EpochSet")
        private Long epochSet;

        public String getRise() {
            return rise;
        }

        public Long getEpochRise() {
            return epochRise;
        }

        public String getSet() {
            return set;
        }

        public Long getEpochSet() {
            return epochSet;
        }
    }

    public static class Moon implements Serializable {

        @SerializedName("Rise")
        private String rise;
        @SerializedName("Phase")
        private String phase;

        public String getRise() {
            return rise;
        }

        public String getPhase() {
            return phase;
        }
    }

    public static class Temperature implements Serializable {

        @SerializedName("Minimum")
        private Reading minimum;
        @SerializedName("Maximum")
        private Reading maximum;

        public Reading getMinimum() {
            return minimum;
        }

        public Reading getMaximum() {
            return maximum;
        }
    }

    /** A temperature value, for the Minimum and the Maximum. */
    public static class Reading implements Serializable {

        @SerializedName("Value")
        private Double value;

        public Double getValue() {
            return value;
        }
    }

    public static class AirAndPollen implements Serializable {

        @SerializedName("Name")
        private String name;
        @SerializedName("Category")
        private String category;

        public String getName() {
            return name;
        }

        public String getCategory() {
            return category;
        }
    }

    /** The Day or the Night part of a forecast. */
    public static class DayPart implements Serializable {

        @SerializedName("Icon")
        private Integer icon;
        @SerializedName("LongPhrase")
        private String longPhrase;
        @SerializedName("RainProbability")
        private Integer rainProbability;

        public Integer getIcon() {
            return icon;
        }

        public String getLongPhrase() {
            return longPhrase;
        }

        public Integer getRainProbability() {
            return rainProbability;
        }
    }
}
