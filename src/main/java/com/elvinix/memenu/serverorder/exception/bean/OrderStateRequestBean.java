/*
 * Mutable holder for a request about one work order's state. It carries the order number, an
 * exception reason and description, and the coordinates where work was paused. It also holds two
 * int flags, one for exception and one for pause, and the exception pictures as a single string.
 * Callers fill it through the setters and read it through the getters; no field is checked or
 * derived.
 */
package com.elvinix.memenu.serverorder.exception.bean;

public class OrderStateRequestBean {

    private String srvNo;            //工单号
    private String exceptionReason; //异常原因
    private String exceptionDesc;    //异常描述
    /**
     * Both coordinates are kept as strings, so whatever number format the caller supplies passes
     * through unchanged, and an unset value stays null.
     */
    private String pauseLatitude;    //暂停经纬度
    private String pauseLongitude;   //暂停经纬度

    /**
     * The flags are plain ints, so an unset flag reads 0 rather than null.
     */
    private int isException; //是否异常
    private int isPause; //是否暂停
    private String exceptionPics; //异常图片

    public String getSrvNo() {
        return srvNo;
    }

    public void setSrvNo(String srvNo) {
        this.srvNo = srvNo;
    }

    public String getExceptionReason() {
        return exceptionReason;
    }

    public void setExceptionReason(String exceptionReason) {
        this.exceptionReason = exceptionReason;
    }

    public String getExceptionDesc() {
        return exceptionDesc;
    }

    public void setExceptionDesc(String exceptionDesc) {
        this.exceptionDesc = exceptionDesc;
    }

    public String getPauseLatitude() {
        return pauseLatitude;
    }

    public void setPauseLatitude(String pauseLatitude) {
        this.pauseLatitude = pauseLatitude;
    }

    public String getPauseLongitude() {
        return pauseLongitude;
    }

    public void setPauseLongitude(String pauseLongitude) {
        this.pauseLongitude = pauseLongitude;
    }

    public int getIsException() {
        return isException;
    }

    public void setIsException(int isException) {
        this.isException = isException;
    }

    public int getIsPause() {
        return isPause;
    }

    public void setIsPause(int isPause) {
        this.isPause = isPause;
    }

    public String getExceptionPics() {
        return exceptionPics;
    }

    public void setExceptionPics(String exceptionPics) {
        this.exceptionPics = exceptionPics;
    }

    @Override
    public String toString() {
        // Every string field is wrapped in single quotes except exceptionPics, which is printed
        // bare; null fields print as the word null.
        return "OrderStateRequestBean{" +
                "srvNo='" + srvNo + '\'' +
                ", exceptionReason='" + exceptionReason + '\'' +
                ", exceptionDesc='" + exceptionDesc + '\'' +
                ", pauseLatitude='" + pauseLatitude + '\'' +
                ", pauseLongitude='" + pauseLongitude + '\'' +
                ", isException=" + isException +
                ", isPause=" + isPause +
                ", exceptionPics=" +  exceptionPics +'}';
    }
}
