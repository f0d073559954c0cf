package com.elvinix.web.bean;

/**
 * The user's last known location handed to web pages as JSON {"lat":..,"lng":..}. Both stay 0
 * when no location is stored.
 */
public class UserLocationBean {
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
