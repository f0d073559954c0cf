/*
 * Holds one reservation order record: grab and order status codes, reservation time, location,
 * machine icon and nickname, user and srvBp identifiers, phone numbers, a virtual number, a ttl
 * and a source code. Fields are set and read through plain accessors with no checks. Unlike most
 * beans beside it, it does not implement Serializable and has no toString.
 */
package com.elvinix.call.intelligence.fight.bean;

/**
 * 预约单bean
 */
public class ReserveOrderBean {

    /**
     * grabStatus : 2
     * machineIco : asdasd
     * machineNickName : lallala
     * preOrderNo : 912112230692220005
     * preOrderStatus : 800
     * reserveTime : 2016-12-23 12:22:00
     * serialNo : ALT10189075164373880
     * srvBp : OC02050002
     * ttl : -1362
     */

    private int grabStatus;
    /**
     * Location is kept as a single String. Nothing here splits it into coordinates or checks its
     * form.
     */
    private String location;
    private String machineIco;
    private String machineNickName;
    private String preOrderNo;
    /**
     * grabStatus, preOrderStatus, ttl and preOrderSource are primitive ints, so each reads as 0
     * when never set, and an explicit 0 looks the same.
     */
    private int preOrderStatus;
    /**
     * Text in the pattern yyyy-MM-dd HH:mm:ss, as in the sample. Because that pattern is
     * fixed-width with the largest unit first, plain String comparison orders two such times
     * correctly. Any other arithmetic needs a formatter with the matching pattern.
     */
    private String reserveTime;
    private String serialNo;
    private String srvBp;
    private String srvBpName;
    private String srvTelNo;
    private String srvUserUniquecode;
    /**
     * A signed int whose sample value is below zero. Code reading it must accept negative values.
     */
    private int ttl;
    private String userName;
    private String userTelNo;
    private String userUniquecode;
    /**
     * Kept apart from userTelNo and srvTelNo; nothing here links or derives one number from
     * another.
     */
    private String virtualTelNo;
    /**
     * Not listed in the sample above. A response without it leaves the default 0.
     */
    private int preOrderSource;
    public int getGrabStatus() {
        return grabStatus;
    }

    public void setGrabStatus(int grabStatus) {
        this.grabStatus = grabStatus;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMachineIco() {
        return machineIco;
    }

    public void setMachineIco(String machineIco) {
        this.machineIco = machineIco;
    }

    public String getMachineNickName() {
        return machineNickName;
    }

    public void setMachineNickName(String machineNickName) {
        this.machineNickName = machineNickName;
    }

    public String getPreOrderNo() {
        return preOrderNo;
    }

    public void setPreOrderNo(String preOrderNo) {
        this.preOrderNo = preOrderNo;
    }

    public int getPreOrderStatus() {
        return preOrderStatus;
    }

    public void setPreOrderStatus(int preOrderStatus) {
        this.preOrderStatus = preOrderStatus;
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

    public String getSrvTelNo() {
        return srvTelNo;
    }

    public void setSrvTelNo(String srvTelNo) {
        this.srvTelNo = srvTelNo;
    }

    public String getSrvUserUniquecode() {
        return srvUserUniquecode;
    }

    public void setSrvUserUniquecode(String srvUserUniquecode) {
        this.srvUserUniquecode = srvUserUniquecode;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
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

    public int getPreOrderSource() {
        return preOrderSource;
    }

    public void setPreOrderSource(int preOrderSource) {
        this.preOrderSource = preOrderSource;
    }
}
