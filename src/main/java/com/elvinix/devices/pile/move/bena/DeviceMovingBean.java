/*
 * Serializable record of one device movement: serial number, travelled distance, report time,
 * start and end coordinates, and receive times. DeviceMovementAdapter reads the report time and
 * distance to build each row and passes the whole bean back to its click listener. toString lists
 * every field by name.
 */
package com.elvinix.devices.pile.move.bena;

import java.io.Serializable;

public class DeviceMovingBean implements Serializable {
    /**
     * distance : 0
     * reporttime : 0
     * longitudestart : 0
     * latitudestart : 0
     * longitudeend : 0
     * latitudeend : 0
     * receivetimestart : 0
     * receivetimeend : 0
     */

    private String serialno;
    /**
     * A boxed Integer, unlike the other numeric fields, so it can be null. The adapter divides it
     * by 1000 and labels the result km, so 2500 becomes 2.5 before the two-decimal formatting.
     */
    private Integer distance;
    /**
     * The adapter passes this to TimeUtils.parseTimeChina to produce the row's time text; as a
     * primitive, it defaults to 0 when never set.
     */
    private long reporttime;
    /**
     * Start and end coordinate pairs, stored as plain doubles that default to 0.0 when unset.
     */
    private double longitudestart;
    private double latitudestart;
    private double longitudeend;
    private double latitudeend;
    /**
     * Receive times for the start and end of the movement, primitive longs that default to 0.
     */
    private long receivetimestart;
    private long receivetimeend;

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public long getReporttime() {
        return reporttime;
    }

    public void setReporttime(long reporttime) {
        this.reporttime = reporttime;
    }

    public double getLongitudestart() {
        return longitudestart;
    }

    public void setLongitudestart(double longitudestart) {
        this.longitudestart = longitudestart;
    }

    public double getLatitudestart() {
        return latitudestart;
    }

    public void setLatitudestart(double latitudestart) {
        this.latitudestart = latitudestart;
    }

    public double getLongitudeend() {
        return longitudeend;
    }

    public void setLongitudeend(double longitudeend) {
        this.longitudeend = longitudeend;
    }

    public double getLatitudeend() {
        return latitudeend;
    }

    public void setLatitudeend(double latitudeend) {
        this.latitudeend = latitudeend;
    }

    public long getReceivetimestart() {
        return receivetimestart;
    }

    public void setReceivetimestart(long receivetimestart) {
        this.receivetimestart = receivetimestart;
    }

    public long getReceivetimeend() {
        return receivetimeend;
    }

    public void setReceivetimeend(long receivetimeend) {
        this.receivetimeend = receivetimeend;
    }

    @Override
    public String toString() {
        return "DeviceMovingBean{" +
                "serialno='" + serialno + '\'' +
                ", distance=" + distance +
                ", reporttime=" + reporttime +
                ", longitudestart=" + longitudestart +
                ", latitudestart=" + latitudestart +
                ", longitudeend=" + longitudeend +
                ", latitudeend=" + latitudeend +
                ", receivetimestart=" + receivetimestart +
                ", receivetimeend=" + receivetimeend +
                '}';
    }
}
