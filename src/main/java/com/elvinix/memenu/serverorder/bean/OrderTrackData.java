/*
 * Holds one order's tracking record: identifiers, a numeric state, three event timestamps, one
 * coordinate pair as doubles, the call_ pair as strings, and an address with its time text. Every
 * accessor is a plain getter or setter, with two exceptions: getState rewrites a stored 0 to 1,
 * and the timestamp setters take a long while the fields and getters use Object.
 */
package com.elvinix.memenu.serverorder.bean;

import java.io.Serializable;

public class OrderTrackData implements Serializable {

    private String srv_no;
    private String user_uniquecode_engineer;
    private int state;
    /**
     * These three are declared as Object. The setters store a boxed Long, but a value put here any
     * other way may have another type, so callers should check the type before casting.
     */
    private Object reception_time;
    private Object navigation_time;
    private Object arrival_time;
    /**
     * Primitive doubles read as 0.0 when never set, whereas the string call_ coordinates stay
     * null.
     */
    private double longitude;
    private double latitude;
    private String call_longitude;
    private String call_latitude;
    private String address;
    private String address_time;

    /**
     * Boxed Integer, so an absent value is null rather than 0.
     */
    private Integer isGenerate;//是否生成维修单据

    public Integer getIsGenerate() {
        return isGenerate;
    }

    public void setIsGenerate(Integer isGenerate) {
        this.isGenerate = isGenerate;
    }

    public String getSrv_no() {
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

    /**
     * Reading changes the field. A stored 0 is replaced by 1 and returned, so state 0 returns 1
     * and the field is now 1, and a real 0 can never be read back. Any other value passes through
     * unchanged.
     */
    public int getState() {
        //服务端传过来的currentState = 1为未受理 ；目前状态为1时，服务传回来为0,所以增加处理
        if (state == 0) state = 1;
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Object getReception_time() {
        return reception_time;
    }

    /**
     * The long argument is autoboxed to a Long before it is stored in the Object field.
     */
    public void setReception_time(long reception_time) {
        this.reception_time = reception_time;
    }

    public Object getNavigation_time() {
        return navigation_time;
    }

    public void setNavigation_time(long navigation_time) {
        this.navigation_time = navigation_time;
    }

    public Object getArrival_time() {
        return arrival_time;
    }

    public void setArrival_time(long arrival_time) {
        this.arrival_time = arrival_time;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getCall_longitude() {
        return call_longitude;
    }

    public void setCall_longitude(String call_longitude) {
        this.call_longitude = call_longitude;
    }

    public String getCall_latitude() {
        return call_latitude;
    }

    public void setCall_latitude(String call_latitude) {
        this.call_latitude = call_latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_time() {
        return address_time;
    }

    public void setAddress_time(String address_time) {
        this.address_time = address_time;
    }

    /**
     * The state field is printed directly rather than through getState, so it shows 0 until
     * getState has been called. call_longitude and call_latitude are printed without quotes.
     */
    @Override
    public String toString() {
        return "OrderTrackData{" +
                "srv_no='" + srv_no + '\'' +
                ", user_uniquecode_engineer='" + user_uniquecode_engineer + '\'' +
                ", state=" + state +
                ", reception_time=" + reception_time +
                ", navigation_time=" + navigation_time +
                ", arrival_time=" + arrival_time +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", call_longitude=" + call_longitude +
                ", call_latitude=" + call_latitude +
                ", address='" + address + '\'' +
                ", address_time='" + address_time + '\'' +
                '}';
    }
}
