/*
 * Holds one device's latest status as a serial number, location text, online and work flags as
 * ints, a GPS upload time and six readings kept as strings, with plain accessors and a toString.
 * It is Serializable.
 */
package com.elvinix.call.onekey.bean;

import java.io.Serializable;

public class OtherDivisionDeviceDataBean implements Serializable {

    private String serialNo;
    /**
     * The accessors keep the underscores of _LOCATION_ and the sg_ names exactly, so get_LOCATION_
     * and getSg_GZSJ are the method names that any property-based mapping sees.
     */
    private String _LOCATION_;
    /**
     * As a primitive int, onlineStatus is 0 when never set, which under the noted convention reads
     * as offline; values other than 0 and 1 are accepted without any check.
     */
    private int onlineStatus; // 1在线 ，0 离线
    private String gpsUploadTime;
    /**
     * workEx is also 0 by default, so a bean whose flag was never set reads as abnormal.
     */
    private int workEx;// 1 正常 ， 0 异常
    /**
     * The sg_ readings are text, so callers must parse them before doing arithmetic; an empty or
     * non-numeric string is stored as is.
     */
    private String sg_GZSJ;// 工作时长
    private String sg_ZLC; // 总里程
    private String sg_ZYH;// 总油耗
    private String sg_KJSJ;// 怠速时间
    private String sg_YW;// 油位
    private String sg_GZFL;// 工作负率

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String get_LOCATION_() {
        return _LOCATION_;
    }

    public void set_LOCATION_(String _LOCATION_) {
        this._LOCATION_ = _LOCATION_;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getGpsUploadTime() {
        return gpsUploadTime;
    }

    public void setGpsUploadTime(String gpsUploadTime) {
        this.gpsUploadTime = gpsUploadTime;
    }

    public int getWorkEx() {
        return workEx;
    }

    public void setWorkEx(int workEx) {
        this.workEx = workEx;
    }

    public String getSg_GZSJ() {
        return sg_GZSJ;
    }

    public void setSg_GZSJ(String sg_GZSJ) {
        this.sg_GZSJ = sg_GZSJ;
    }

    public String getSg_ZLC() {
        return sg_ZLC;
    }

    public void setSg_ZLC(String sg_ZLC) {
        this.sg_ZLC = sg_ZLC;
    }

    public String getSg_ZYH() {
        return sg_ZYH;
    }

    public void setSg_ZYH(String sg_ZYH) {
        this.sg_ZYH = sg_ZYH;
    }

    public String getSg_KJSJ() {
        return sg_KJSJ;
    }

    public void setSg_KJSJ(String sg_KJSJ) {
        this.sg_KJSJ = sg_KJSJ;
    }

    public String getSg_YW() {
        return sg_YW;
    }

    public void setSg_YW(String sg_YW) {
        this.sg_YW = sg_YW;
    }

    public String getSg_GZFL() {
        return sg_GZFL;
    }

    public void setSg_GZFL(String sg_GZFL) {
        this.sg_GZFL = sg_GZFL;
    }

    /**
     * Prints the two int flags bare and every string quoted, for example onlineStatus=0 next to
     * serialNo='...'.
     */
    @Override
    public String toString() {
        return "OtherDivisionDeviceDataBean{" +
                "serialNo='" + serialNo + '\'' +
                ", _LOCATION_='" + _LOCATION_ + '\'' +
                ", onlineStatus=" + onlineStatus +
                ", gpsUploadTime='" + gpsUploadTime + '\'' +
                ", workEx=" + workEx +
                ", sg_GZSJ='" + sg_GZSJ + '\'' +
                ", sg_ZLC='" + sg_ZLC + '\'' +
                ", sg_ZYH='" + sg_ZYH + '\'' +
                ", sg_KJSJ='" + sg_KJSJ + '\'' +
                ", sg_YW='" + sg_YW + '\'' +
                ", sg_GZFL='" + sg_GZFL + '\'' +
                '}';
    }
}
