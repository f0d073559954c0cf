/*
 * Holds one machine as shown in the device list and is extended by DeviceDetailBean. Every value
 * is a plain string except the numeric id, and the class is Serializable, so a listing can be
 * written with Java object serialization.
 */
package com.elvinix.homemenu.rentplatform.project.list;

import java.io.Serializable;

/**
 * 租机列表的一条机器
 */
public class DeviceListBean implements Serializable {

    /**
     * Numeric id of the listing, 0 until set.
     */
    private long id;
    private String userUniquecode;//用户ID
    private String machineryName;
    private String modelName;
    private String modelBrand;//品牌
    private String sellYears;//年限
    /**
     * Stored as text rather than a number, so this class enforces no unit or format.
     */
    private String dayMonthly;//租金
    /**
     * Province, city and district are separate strings, and nothing here checks that they belong
     * together.
     */
    private String placeProvince;
    private String placeCity;
    private String placeDistrict;
    private String marketType;//出租类型
    /**
     * Split on commas, "a.jpg, b.jpg" yields two URLs, and ImageViewPagerAdapter trims the space
     * before the second.
     */
    private String defaultImg;//图片，多张以逗号分隔
    /**
     * Kept as a string, with no date parsing in this class.
     */
    private String updateTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserUniquecode() {
        return userUniquecode;
    }

    public void setUserUniquecode(String userUniquecode) {
        this.userUniquecode = userUniquecode;
    }

    public String getMachineryName() {
        return machineryName;
    }

    public void setMachineryName(String machineryName) {
        this.machineryName = machineryName;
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

    public String getDefaultImg() {
        return defaultImg;
    }

    public void setDefaultImg(String defaultImg) {
        this.defaultImg = defaultImg;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
