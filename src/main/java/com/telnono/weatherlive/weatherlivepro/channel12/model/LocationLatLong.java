/*
 * Mutable holder pairing a coordinate with a city name. Each field is set on its own, and nothing
 * checks ranges or keeps the three values consistent.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.model;

public class LocationLatLong {

    /**
     * Boxed Doubles, so a coordinate that was never set reads as null rather than 0.
     */
    private Double latitude;
    private Double longitude;
    private String city;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
