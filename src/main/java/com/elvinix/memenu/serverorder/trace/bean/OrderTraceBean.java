/*
 * Holds the trace of one service order as the presenter receives it inside HttpBeanV3: the order
 * number and engineer code, start and end coordinates with their location times, a distance, a
 * status, and navigation, arrival, create and update times. The class has only plain getters and
 * setters, with no validation or conversion. Fields that are never set read as 0 for the numeric
 * types and null for the two strings.
 */
package com.elvinix.memenu.serverorder.trace.bean;

public class OrderTraceBean {
    private long arrival_time;
    private long create_time;
    /**
     * The distance is kept exactly as given; this class applies no unit or rounding.
     */
    private double distance;
    /**
     * Each point is stored as separate latitude and longitude doubles. A point that was never
     * filled in reads as 0.0, 0.0, which cannot be told apart from a real coordinate at that
     * position.
     */
    private double end_point_latitude;
    /**
     * All time fields are longs with no unit or time zone handling here; callers must agree on the
     * scale.
     */
    private long end_point_loc_time;
    private double end_point_longitude;
    private long navigation_time;
    private String srv_no;
    private double start_point_latitude;
    private long start_point_loc_time;
    private double start_point_longitude;
    /**
     * The status is a raw int, and this class defines no allowed values or constants for it.
     */
    private int status;
    private long update_time;
    /**
     * This and srv_no are the only reference-typed fields, so they are the only ones that can be
     * null.
     */
    private String user_uniquecode_engineer;

    public String getSrv_no(){
        return srv_no;
    }

    public void setSrv_no(String srv_no) {
        this.srv_no = srv_no;
    }

    public String getUser_uniquecode_engineer() {
        return user_uniquecode_engineer;
    }

    public void setUser_uniquecode_engineer(String user_uniquecode_engineer) {
        this.user_uniquecode_engineer = user_uniquecode_engineer;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getStart_point_longitude() {
        return start_point_longitude;
    }

    public void setStart_point_longitude(double start_point_longitude) {
        this.start_point_longitude = start_point_longitude;
    }

    public double getStart_point_latitude() {
        return start_point_latitude;
    }

    public void setStart_point_latitude(double start_point_latitude) {
        this.start_point_latitude = start_point_latitude;
    }

    public long getStart_point_loc_time() {
        return start_point_loc_time;
    }

    public void setStart_point_loc_time(long start_point_loc_time) {
        this.start_point_loc_time = start_point_loc_time;
    }

    public double getEnd_point_longitude() {
        return end_point_longitude;
    }

    public void setEnd_point_longitude(double end_point_longitude) {
        this.end_point_longitude = end_point_longitude;
    }

    public double getEnd_point_latitude() {
        return end_point_latitude;
    }

    public void setEnd_point_latitude(double end_point_latitude) {
        this.end_point_latitude = end_point_latitude;
    }

    public long getEnd_point_loc_time() {
        return end_point_loc_time;
    }

    public void setEnd_point_loc_time(long end_point_loc_time) {
        this.end_point_loc_time = end_point_loc_time;
    }

    public long getNavigation_time() {
        return navigation_time;
    }

    public void setNavigation_time(long navigation_time) {
        this.navigation_time = navigation_time;
    }

    public long getArrival_time() {
        return arrival_time;
    }

    public void setArrival_time(long arrival_time) {
        this.arrival_time = arrival_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

}
