/*
 * Carries the repair record for a call order: the dealer, the call reason and location, the repair
 * vehicle's position when it took the order and when it reached the scene, and two durations.
 * fetchMaintainInfo passes it to the view already taken out of its HttpBeanV3 wrapper. Unlike the
 * other two beans it is not Serializable. Every field is a String with a plain getter and setter,
 * and toString prints them all.
 */
package com.elvinix.memenu.call.detail.bean;

/**
 * 维修信息bean
 */
public class MaintainInfoBean {

    private String srv_no; //呼救工单号
    private String srvbp; //购买车辆经销商ID
    private String srvbp_name; //购买车辆经销商名称
    private String srvbp_tel; //购买车辆经销商电话
    private String call_serialno; //呼救订单
    private String call_reason; //呼救原因
    /**
     * Coordinates are stored as Strings, so any map or distance code must parse them first, and a
     * null or non-numeric value fails at that point rather than here.
     */
    private String call_longitude; //呼救宿主车经度
    private String call_latitude; //呼救宿主车纬度
    private String call_address; //呼救宿主车地址
    /**
     * With call_longitude and call_latitude, the r-suffixed and a-suffixed groups give three
     * points: the caller, the repair vehicle on taking the order, and the repair vehicle on
     * arrival. Each group lists longitude, then latitude, then address.
     */
    private String zzenggps_longr; //维修车辆接收订单车经度
    private String zzenggps_latr; //维修车辆接收订单车纬度
    private String zzeng_regionr; //维修车辆接收订单车地址
    private String zzenggps_longa; //维修车辆到达现场车经度
    private String zzenggps_lata; //维修车辆到达现场车纬度
    private String zzeng_regiona; //维修车辆到达现场车地址
    /**
     * Both durations are Strings with no unit or format fixed by this class, so display code shows
     * or parses them exactly as delivered.
     */
    private String totaltime; //施救时长
    private String maintenance_time; //维修时长

    /**
     * Accessors keep the underscored field spellings, for example getSrv_no and getZzenggps_longr.
     */
    public String getSrv_no() {
        return srv_no;
    }

    public void setSrv_no(String srv_no) {
        this.srv_no = srv_no;
    }

    public String getSrvbp() {
        return srvbp;
    }

    public void setSrvbp(String srvbp) {
        this.srvbp = srvbp;
    }

    public String getSrvbp_name() {
        return srvbp_name;
    }

    public void setSrvbp_name(String srvbp_name) {
        this.srvbp_name = srvbp_name;
    }

    public String getSrvbp_tel() {
        return srvbp_tel;
    }

    public void setSrvbp_tel(String srvbp_tel) {
        this.srvbp_tel = srvbp_tel;
    }

    public String getCall_serialno() {
        return call_serialno;
    }

    public void setCall_serialno(String call_serialno) {
        this.call_serialno = call_serialno;
    }

    public String getCall_reason() {
        return call_reason;
    }

    public void setCall_reason(String call_reason) {
        this.call_reason = call_reason;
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

    public String getCall_address() {
        return call_address;
    }

    public void setCall_address(String call_address) {
        this.call_address = call_address;
    }

    public String getZzenggps_longr() {
        return zzenggps_longr;
    }

    public void setZzenggps_longr(String zzenggps_longr) {
        this.zzenggps_longr = zzenggps_longr;
    }

    public String getZzenggps_latr() {
        return zzenggps_latr;
    }

    public void setZzenggps_latr(String zzenggps_latr) {
        this.zzenggps_latr = zzenggps_latr;
    }

    public String getZzeng_regionr() {
        return zzeng_regionr;
    }

    public void setZzeng_regionr(String zzeng_regionr) {
        this.zzeng_regionr = zzeng_regionr;
    }

    public String getZzenggps_longa() {
        return zzenggps_longa;
    }

    public void setZzenggps_longa(String zzenggps_longa) {
        this.zzenggps_longa = zzenggps_longa;
    }

    public String getZzenggps_lata() {
        return zzenggps_lata;
    }

    public void setZzenggps_lata(String zzenggps_lata) {
        this.zzenggps_lata = zzenggps_lata;
    }

    public String getZzeng_regiona() {
        return zzeng_regiona;
    }

    public void setZzeng_regiona(String zzeng_regiona) {
        this.zzeng_regiona = zzeng_regiona;
    }

    public String getTotaltime() {
        return totaltime;
    }

    public void setTotaltime(String totaltime) {
        this.totaltime = totaltime;
    }

    public String getMaintenance_time() {
        return maintenance_time;
    }

    public void setMaintenance_time(String maintenance_time) {
        this.maintenance_time = maintenance_time;
    }

    @Override
    public String toString() {
        // Builds one line listing every field in declaration order, each value in single quotes. A
        // null field prints as the text null because string concatenation converts null that way,
        // for example srv_no='null'.
        return "MaintainInfoBean{" +
                "srv_no='" + srv_no + '\'' +
                ", srvbp='" + srvbp + '\'' +
                ", srvbp_name='" + srvbp_name + '\'' +
                ", srvbp_tel='" + srvbp_tel + '\'' +
                ", call_serialno='" + call_serialno + '\'' +
                ", call_reason='" + call_reason + '\'' +
                ", call_longitude='" + call_longitude + '\'' +
                ", call_latitude='" + call_latitude + '\'' +
                ", call_address='" + call_address + '\'' +
                ", zzenggps_longr='" + zzenggps_longr + '\'' +
                ", zzenggps_latr='" + zzenggps_latr + '\'' +
                ", zzeng_regionr='" + zzeng_regionr + '\'' +
                ", zzenggps_longa='" + zzenggps_longa + '\'' +
                ", zzenggps_lata='" + zzenggps_lata + '\'' +
                ", zzeng_regiona='" + zzeng_regiona + '\'' +
                ", totaltime='" + totaltime + '\'' +
                ", maintenance_time='" + maintenance_time + '\'' +
                '}';
    }
}
