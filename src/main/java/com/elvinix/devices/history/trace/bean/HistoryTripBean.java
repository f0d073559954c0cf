/*
 * Holds one trip as read from the server: its time range, totals and the bounding box of its
 * track, plus the track points as ItineraryListBean entries. The minimum and maximum latitude and
 * longitude give two opposite corners of the box, south-west and north-east, which a map can fit
 * its view to.
 */
package com.elvinix.devices.history.trace.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One trip of a device: first and last data time, mileage, fuel used, duration, the corners of
 * the area it covered and its track points.
 */
public class HistoryTripBean implements Serializable {

    /**
     * First and last data times of the trip as longs; their difference spans the trip.
     */
    private long minReceiveTime;
    private long maxReceiveTime;
    private double mileage;
    /**
     * Boxed Double, unlike the other totals, so it can be null when no fuel figure is given;
     * unboxing it without a check would throw.
     */
    private Double fuelConsumption;
    private double duration;
    private double minLatitude;
    private double minLongitude;
    private double maxLatitude;
    private double maxLongitude;
    /**
     * Track points in list order; may be null or empty when the trip has no points.
     */
    private List<ItineraryListBean> itineraryList;

    public long getMinReceiveTime() {
        return minReceiveTime;
    }

    public long getMaxReceiveTime() {
        return maxReceiveTime;
    }

    public double getMileage() {
        return mileage;
    }

    public Double getFuelConsumption() {
        return fuelConsumption;
    }

    public double getDuration() {
        return duration;
    }

    public double getMinLatitude() {
        return minLatitude;
    }

    public double getMinLongitude() {
        return minLongitude;
    }

    public double getMaxLatitude() {
        return maxLatitude;
    }

    public double getMaxLongitude() {
        return maxLongitude;
    }

    public List<ItineraryListBean> getItineraryList() {
        return itineraryList;
    }
}
