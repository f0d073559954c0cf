package com.elvinix.homemenu.rentplatform.device.publish;

import java.io.Serializable;

/**
 * 发布出租信息第1步填写的内容，传给第2步（添加照片）
 */
public class DevicePublishInputBean implements Serializable {

    private String userUniquecode;
    private String realName;
    private String mobileTel;
    private String machineryNumber;
    private String modelNumber;
    private String modelName;
    private String modelBrand;
    private String sellYears;
    private String dayMonthly;//租金
    private String placeProvince;
    private String placeCity;
    private String placeDistrict;
    private String marketType;//出租类型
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

    public String getModelBrand() {
        return modelBrand;
    }

    public void setModelBrand(String modelBrand) {
        this.modelBrand = modelBrand;
    }

    public String getSellYears() {
        return sellYears;
    }

    public void setSellYears(String sellYears) {
        this.sellYears = sellYears;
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

    public String getMarketType() {
        return marketType;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }
}
