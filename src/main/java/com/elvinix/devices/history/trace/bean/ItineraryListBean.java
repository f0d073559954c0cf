/*
 * One track point as a latitude and longitude pair of doubles, with getters only, so values stay
 * as parsed.
 */
package com.elvinix.devices.history.trace.bean;

import java.io.Serializable;

/**
 * One point of a travelled track.
 */
public class ItineraryListBean implements Serializable {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
