/*
 * Carries what the user filled in on the first rental-listing step to the photo step: contact,
 * machine, price, place and profile fields come from ProjectPublishInputBean, and brand, years and
 * rental type are added here, all as plain strings.
 */
package com.elvinix.homemenu.rentplatform.device.publish;

import com.elvinix.homemenu.rentplatform.project.publish.ProjectPublishInputBean;

/**
 * 发布出租信息第1步填写的内容，传给第2步（添加照片）：发布工程信息的内容，加上品牌、年限和出租类型
 */
public class DevicePublishInputBean extends ProjectPublishInputBean {

    private String modelBrand;
    private String sellYears;
    private String marketType;//出租类型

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

    public String getMarketType() {
        return marketType;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }
}
