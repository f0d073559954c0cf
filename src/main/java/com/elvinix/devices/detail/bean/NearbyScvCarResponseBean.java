/*
 * Holds one nearby service vehicle: identifiers, a location list, two status codes, phone-number
 * strings and several Bp code and name strings. Unlike most beans in this package, it is not
 * Serializable and has no toString. It therefore cannot be written with Java serialization and
 * does not print field by field. Values are stored and returned unchanged.
 */
package com.elvinix.devices.detail.bean;

import java.util.List;

public class NearbyScvCarResponseBean {


    /**
     * carNo : 133XXXXYYYY
     * division : 18
     * gpsSource : 1
     * id : 1310022434436
     * location : [114.078381618145,22.7657797386459]
     * srvAgentBp : xx
     * srvAgentName : xx
     * srvBp : 0000000099
     * srvBpName : xxx
     * srvCarStat : 1
     * srvStatus : 1
     * srvTelNo : 100
     * userUniquecode : xx
     * virtualTelNo : xx
     * wdBp : xx
     * wdBpDesc : xx
     */

    private String carNo;
    private String division;
    private String gpsSource;
    /**
     * Kept as a String, so ids are compared as text. The long sample id above is carried without
     * numeric conversion.
     */
    private String id;
    /**
     * The sample holds two numbers, but nothing here checks the size or order. Callers must check
     * the length before indexing and may get null when the field was absent.
     */
    private List<Double> location;
    private String srvAgentBp;
    private String srvAgentName;
    private String srvBp;
    private String srvBpName;
    /**
     * Both status fields follow the code tables in their comments. However, srvCarStat is a String
     * and is compared as text such as "1", while srvStatus is an int and is compared as a number.
     */
    private String srvCarStat; // "1"空闲 "2"工作中
    /**
     * A missing value leaves the int default 0. That reads the same as the 0 code in the comment,
     * so an absent value cannot be told apart from that state.
     */
    private int srvStatus; // "1" 正常 "0" 下线
    private String srvTelNo;
    private String userUniquecode;
    private String virtualTelNo;
    private String wdBp;
    private String wdBpDesc;

    public List<Double> getLocation() {
        return location;
    }

    public void setLocation(List<Double> location) {
        this.location = location;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getGpsSource() {
        return gpsSource;
    }

    public void setGpsSource(String gpsSource) {
        this.gpsSource = gpsSource;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSrvAgentBp() {
        return srvAgentBp;
    }

    public void setSrvAgentBp(String srvAgentBp) {
        this.srvAgentBp = srvAgentBp;
    }

    public String getSrvAgentName() {
        return srvAgentName;
    }

    public void setSrvAgentName(String srvAgentName) {
        this.srvAgentName = srvAgentName;
    }

    public String getSrvBp() {
        return srvBp;
    }

    public void setSrvBp(String srvBp) {
        this.srvBp = srvBp;
    }

    public String getSrvBpName() {
        return srvBpName;
    }

    public void setSrvBpName(String srvBpName) {
        this.srvBpName = srvBpName;
    }

    public String getSrvCarStat() {
        return srvCarStat;
    }

    public void setSrvCarStat(String srvCarStat) {
        this.srvCarStat = srvCarStat;
    }

    public int getSrvStatus() {
        return srvStatus;
    }

    public void setSrvStatus(int srvStatus) {
        this.srvStatus = srvStatus;
    }

    public String getSrvTelNo() {
        return srvTelNo;
    }

    public void setSrvTelNo(String srvTelNo) {
        this.srvTelNo = srvTelNo;
    }

    public String getUserUniquecode() {
        return userUniquecode;
    }

    public void setUserUniquecode(String userUniquecode) {
        this.userUniquecode = userUniquecode;
    }

    public String getVirtualTelNo() {
        return virtualTelNo;
    }

    public void setVirtualTelNo(String virtualTelNo) {
        this.virtualTelNo = virtualTelNo;
    }

    public String getWdBp() {
        return wdBp;
    }

    public void setWdBp(String wdBp) {
        this.wdBp = wdBp;
    }

    public String getWdBpDesc() {
        return wdBpDesc;
    }

    public void setWdBpDesc(String wdBpDesc) {
        this.wdBpDesc = wdBpDesc;
    }
}
