/*
 * Write-only request body for a new complaint: callers fill in the device id, the caller's name
 * and phone, the province, city, content and module through setters, and nothing in the class
 * reads them back.
 */
package com.elvinix.memenu.complain.create.bean;

/**
 * 创建投诉订单：设备编号、联系人及电话、省市、投诉内容、模块
 */
public class CreateComplainBean {

    private String macId;
    private String callPhone;
    private String callUser;
    private String province;
    private String city;
    private String content;
    /**
     * Like every other field here, module stays null unless its setter is called.
     */
    private String module;

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public void setCallPhone(String callPhone) {
        this.callPhone = callPhone;
    }

    public void setCallUser(String callUser) {
        this.callUser = callUser;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
