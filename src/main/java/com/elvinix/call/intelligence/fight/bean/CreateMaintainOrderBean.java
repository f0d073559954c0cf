/*
 * Collects the inputs for creating a maintenance order: customer name and phone, location as
 * coordinates plus region codes and an address, a reservation time, serial and service
 * identifiers, a list of item beans and a total work time. Getters and setters pass values
 * straight through with no validation. The bean implements Serializable so a whole request can be
 * handed on or stored as one object. toString renders the fields from adcode to userTelNo for
 * logging.
 */
package com.elvinix.call.intelligence.fight.bean;

import java.io.Serializable;
import java.util.List;

public class CreateMaintainOrderBean implements Serializable {

    private String adcode;
    private String callSource;
    /**
     * The setter stores the list reference it is given and the getter returns that same reference.
     * A caller that keeps the list it passed in can therefore still change this bean's items
     * afterwards.
     */
    private List<CreateMaintainItemBean> itemList;
    /**
     * Latitude and longitude are primitive doubles, so an unset value is 0.0. That is a real
     * coordinate, so it can't signal that no location was given.
     */
    private double latitude;
    private double longitude;
    /**
     * The reservation time is kept as text, with no format enforced here.
     */
    private String reserveTime;
    private String serialNo;
    /**
     * Primitive int that defaults to 0 when it is never set.
     */
    private int serialType;
    private String townCode;
    private String userName;
    private String userTelNo;
    private String srvNo;
    private String srvBp;
    private String serialAddress;
    /**
     * Float keeps about seven significant digits. That is enough for work-time sums, but decimal
     * fractions such as 0.1 are not stored exactly.
     */
    private float totalWorkTime;

    public float getTotalWorkTime() {
        return totalWorkTime;
    }

    public void setTotalWorkTime(float totalWorkTime) {
        this.totalWorkTime = totalWorkTime;
    }

    public String getSerialAddress() {
        return serialAddress;
    }

    public void setSerialAddress(String serialAddress) {
        this.serialAddress = serialAddress;
    }

    public String getSrvBp() {
        return srvBp;
    }

    public void setSrvBp(String srvBp) {
        this.srvBp = srvBp;
    }

    public String getSrvNo() {
        return srvNo;
    }

    public void setSrvNo(String srvNo) {
        this.srvNo = srvNo;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getCallSource() {
        return callSource;
    }

    public void setCallSource(String callSource) {
        this.callSource = callSource;
    }

    public List<CreateMaintainItemBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<CreateMaintainItemBean> itemList) {
        this.itemList = itemList;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public int getSerialType() {
        return serialType;
    }

    public void setSerialType(int serialType) {
        this.serialType = serialType;
    }

    public String getTownCode() {
        return townCode;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserTelNo() {
        return userTelNo;
    }

    public void setUserTelNo(String userTelNo) {
        this.userTelNo = userTelNo;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while numbers and the item list print bare.
        // A null String prints as 'null', and the list prints through its own toString, which
        // calls each item's toString.
        return "CreateMaintainOrderBean{" +
                "adcode='" + adcode + '\'' +
                ", callSource='" + callSource + '\'' +
                ", itemList=" + itemList +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", reserveTime='" + reserveTime + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", serialType=" + serialType +
                ", townCode='" + townCode + '\'' +
                ", userName='" + userName + '\'' +
                ", userTelNo='" + userTelNo + '\'' +
                '}';
    }
}
