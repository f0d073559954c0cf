/*
 * Holds one service order's engineer-location record as plain getters and setters: order number,
 * engineer code, state, three milestone times, the service point and call point coordinates, an
 * address with its time, and two sets of the zz-prefixed coordinate and region strings. The
 * presenter receives it inside an HttpBeanV3 from fetchServerLocation and passes it to the view's
 * showServerLocation. Only getState adds logic, turning an unset state into 1, and toString prints
 * every field for logging.
 */
package com.elvinix.memenu.callerorder.bean;

/**
 * 服务工程师位置信息
 */

public class ServerLocationBean {

    private String srv_no;                  //服务单号
    private String user_uniquecode_engineer; //用户唯一标识
    private int state;                      //订单状态，未设置(0)时按1返回
    /**
     * The three times are raw long values with no unit conversion here; an unset time stays 0,
     * which callers cannot tell apart from a real value of 0.
     */
    private long reception_time;            //接单时间
    private long navigation_time;           //导航时间
    private long arrival_time;              //到达时间
    /**
     * The service point is held as double while the call point and the zz-prefixed coordinates are
     * held as String, so comparing or plotting them together needs the String side parsed first.
     */
    private double longitude;               //服务点经度
    private double latitude;                //服务点纬度
    private String call_longitude;          //呼叫点经度
    private String call_latitude;           //呼叫点纬度
    /**
     * address and address_time are set separately; nothing here keeps address_time in step when
     * address changes.
     */
    private String address;                 //地址
    private long address_time;              //地址确定时间
    private String zzenggps_longr;          //接单时服务工程师信息表里经度
    private String zzenggps_latr;           //接单时服务工程师信息表里纬度
    private String zzeng_regionr;           //接单时服务工程师信息表里区域
    private String zzenggps_longa;          //IMEI对应的服务工程师经度
    private String zzenggps_lata;           //IMEI对应的服务工程师纬度
    private String zzeng_regiona;           //IMEI对应的服务工程师区域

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
     * Reading has a side effect: a zero state is replaced by 1 in the field itself, so later reads
     * and toString also see 1. Example: a new bean's toString shows state=0, then getState()
     * returns 1 and toString now shows state=1; a later setState(0) is turned into 1 again on the
     * next read, while negative values pass through unchanged.
     */
    public int getState() {
        if (0 == state) {
            state = 1;
        }
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getReception_time() {
        return reception_time;
    }

    public void setReception_time(long reception_time) {
        this.reception_time = reception_time;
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

    public long getAddress_time() {
        return address_time;
    }

    public void setAddress_time(long address_time) {
        this.address_time = address_time;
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

    @Override
    public String toString() {
        // Reads the field directly rather than through getState, so state shows as 0 here until
        // getState has been called once.
        return "ServerLocationBean{" +
                "srv_no='" + srv_no + '\'' +
                ", user_uniquecode_engineer='" + user_uniquecode_engineer + '\'' +
                ", state=" + state +
                ", reception_time=" + reception_time +
                ", navigation_time=" + navigation_time +
                ", arrival_time=" + arrival_time +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", call_longitude='" + call_longitude + '\'' +
                ", call_latitude='" + call_latitude + '\'' +
                ", address='" + address + '\'' +
                ", address_time=" + address_time +
                ", zzenggps_longr='" + zzenggps_longr + '\'' +
                ", zzenggps_latr='" + zzenggps_latr + '\'' +
                ", zzeng_regionr='" + zzeng_regionr + '\'' +
                ", zzenggps_longa='" + zzenggps_longa + '\'' +
                ", zzenggps_lata='" + zzenggps_lata + '\'' +
                ", zzeng_regiona='" + zzeng_regiona + '\'' +
                '}';
    }
}
