/*
 * Groups image URLs, a coordinate pair, order numbers, and reassignment codes and reasons into one
 * mutable bean. Each field has a plain getter and setter with no checks, and unlike
 * PreCallOrderBean this class is not Serializable.
 */
package com.elvinix.call.onekey.bean;

import java.util.List;

public class PreOrderVO {

    private List<String> imageUrls;
    //改派描述
    private String reassignDesc;
    /**
     * latitude and longitude are primitive doubles, so an unset location reads as 0.0, 0.0, a real
     * coordinate that can't be told apart from one never set.
     */
    private double latitude;
    private double longitude;
    private String orderNo;
    private String preOrderNo;
    private String serialNo;
    private String sourcePreOrderNo;
    //改派二级原因码
    private String reassignCode;
    //二级以上 传该上参数
    private String secondCode;
    //改派原因
    private String reassignReason;


    /**
     * Returns the stored list itself, null until setImageUrls is called; changes made to the
     * returned list change this bean.
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getReassignDesc() {
        return reassignDesc;
    }

    public void setReassignDesc(String reassignDesc) {
        this.reassignDesc = reassignDesc;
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

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPreOrderNo() {
        return preOrderNo;
    }

    public void setPreOrderNo(String preOrderNo) {
        this.preOrderNo = preOrderNo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSourcePreOrderNo() {
        return sourcePreOrderNo;
    }

    public void setSourcePreOrderNo(String sourcePreOrderNo) {
        this.sourcePreOrderNo = sourcePreOrderNo;
    }

    public String getReassignCode() {
        return reassignCode;
    }

    public void setReassignCode(String reassignCode) {
        this.reassignCode = reassignCode;
    }

    /**
     * Set independently of reassignCode; nothing here checks that the two codes belong together.
     */
    public String getSecondCode() {
        return secondCode;
    }

    public void setSecondCode(String secondCode) {
        this.secondCode = secondCode;
    }

    public String getReassignReason() {
        return reassignReason;
    }

    public void setReassignReason(String reassignReason) {
        this.reassignReason = reassignReason;
    }
}
