/*
 * A plain data holder for one device record: serial number, nickname, icon string, total work
 * time, receive time, longitude and latitude, division and a zehdSpart string. It has a getter and
 * setter for each field and a toString that prints them all.
 */
package com.elvinix.devices.history.fuelLevel.bean;

public class DeviceDataBean {

    private String serialNo;
    private String nickName;
    private String ico;
    /**
     * Stored as a float, so reading it yields a float, and it stays 0.0 until it is set.
     */
    private float totalWorkTime;
    private String receiveTime;
    /**
     * Longitude and latitude are primitive doubles, so a record whose coordinates were never set
     * reads 0.0, not null.
     */
    private double longitude;
    private double latitude;
    private String division;
    private String zehdSpart;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public float getTotalWorkTime() {
        return totalWorkTime;
    }

    public void setTotalWorkTime(float totalWorkTime) {
        this.totalWorkTime = totalWorkTime;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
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

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getZehdSpart() {
        return zehdSpart;
    }

    public void setZehdSpart(String zehdSpart) {
        this.zehdSpart = zehdSpart;
    }

    /**
     * String fields are wrapped in single quotes but numbers are not. An unset string prints as
     * 'null', for example nickName='null'.
     */
    @Override
    public String toString() {
        return "DeviceDataBean{" +
                "serialNo='" + serialNo + '\'' +
                ", nickName='" + nickName + '\'' +
                ", ico='" + ico + '\'' +
                ", totalWorkTime=" + totalWorkTime +
                ", receiveTime='" + receiveTime + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", division='" + division + '\'' +
                ", zehdSpart='" + zehdSpart + '\'' +
                '}';
    }
}
