package com.elvinix.homemenu.rentplatform.project.detail;

import com.elvinix.homemenu.rentplatform.device.detail.UserCollectionBean;
import java.io.Serializable;

/**
 * 租机详情（机器信息）
 */
public class DeviceDetailBean implements Serializable {

    private long id;
    private String userUniquecode;//用户ID
    private String realName;
    private String machineryName;
    private String modelName;
    private String modelBrand;//品牌
    private String sellYears;//年限
    private String dayMonthly;//租金
    private String placeProvince;
    private String placeCity;
    private String placeDistrict;
    private String marketType;//出租类型
    private String profile;
    private String defaultImg;//图片，多张以逗号分隔
    private String updateTime;
    private UserCollectionBean collect;//收藏记录，status 为 1 表示已收藏
    private int select;//列表选中标记：1 选中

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

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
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

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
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

    public UserCollectionBean getCollect() {
        return collect;
    }

    public void setCollect(UserCollectionBean collect) {
        this.collect = collect;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
