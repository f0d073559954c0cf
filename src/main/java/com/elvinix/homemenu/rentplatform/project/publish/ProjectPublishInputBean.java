/*
 * Holds the values typed into the project publishing form as strings, with plain getters and
 * setters and no checks. It is Serializable. DevicePublishInputBean, which is handed to the photo
 * step, extends it with brand, years and rental type for device listings.
 */
package com.elvinix.homemenu.rentplatform.project.publish;

import java.io.Serializable;

/**
 * 发布工程信息时填写的内容
 */
public class ProjectPublishInputBean implements Serializable {

    /**
     * Identifies the publishing user; the list bean calls the same field the user ID.
     */
    private String userUniquecode;
    private String realName;
    private String mobileTel;
    /**
     * machineryNumber, modelNumber and modelName are separate fields, and none of them is derived
     * from another.
     */
    private String machineryNumber;
    private String modelNumber;
    private String modelName;
    private String dayMonthly;//施工价格（出租信息为租金）
    /**
     * Province, city and district are stored as separate names, with no check that they match.
     */
    private String placeProvince;
    private String placeCity;
    private String placeDistrict;
    private String profile;

    public String getUserUniquecode() {
        return userUniquecode;
    }

    public void setUserUniquecode(String userUniquecode) {
        this.userUniquecode = userUniquecode;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobileTel() {
        return mobileTel;
    }

    public void setMobileTel(String mobileTel) {
        this.mobileTel = mobileTel;
    }

    public String getMachineryNumber() {
        return machineryNumber;
    }

    public void setMachineryNumber(String machineryNumber) {
        this.machineryNumber = machineryNumber;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getDayMonthly() {
        return dayMonthly;
    }

    public void setDayMonthly(String dayMonthly) {
        this.dayMonthly = dayMonthly;
    }

    public String getPlaceProvince() {
        return placeProvince;
    }

    public void setPlaceProvince(String placeProvince) {
        this.placeProvince = placeProvince;
    }

    public String getPlaceCity() {
        return placeCity;
    }

    public void setPlaceCity(String placeCity) {
        this.placeCity = placeCity;
    }

    public String getPlaceDistrict() {
        return placeDistrict;
    }

    public void setPlaceDistrict(String placeDistrict) {
        this.placeDistrict = placeDistrict;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }
}
