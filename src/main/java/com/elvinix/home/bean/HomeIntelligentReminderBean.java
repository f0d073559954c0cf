/*
 * Plain data holder for a home-screen reminder dialog: dialog text, a link type and value, an
 * optional third-party mini-program id and page, a scene id and a list of serial numbers. Each
 * field has a getter and setter that pass values through unchanged.
 */
package com.elvinix.home.bean;

import java.io.Serializable;
import java.util.List;

public class HomeIntelligentReminderBean implements Serializable {

    /**
     * The Integer fields are boxed and stay null when unset, so unboxing one into an int, for
     * example comparing getLinkTypeHome() with a primitive, throws NullPointerException.
     */
    private Integer isHandleIntegral;//是否处置消息
    private String  linkDescHome;//弹框描述内容
    private String  alertContentHome;//弹框消息内容
    private Integer linkTypeHome;//链接类型
    private String linkValueHome;//链接内容
    private String uniAppId;//三方集成小程序Id
    private String uniAppPage;//三方集成小程序页面地址
    private Integer sceneId;//场景Id
    /**
     * Stored and returned by reference, so edits through the getter's list change this bean. Java
     * serialization succeeds only if the list object itself is serializable.
     */
    private List<String> serialNoList;//sn

    public Integer getIsHandleIntegral() {
        return isHandleIntegral;
    }

    public void setIsHandleIntegral(Integer isHandleIntegral) {
        this.isHandleIntegral = isHandleIntegral;
    }

    public String getLinkDescHome() {
        return linkDescHome;
    }

    public void setLinkDescHome(String linkDescHome) {
        this.linkDescHome = linkDescHome;
    }

    public String getAlertContentHome() {
        return alertContentHome;
    }

    public void setAlertContentHome(String alertContentHome) {
        this.alertContentHome = alertContentHome;
    }

    public Integer getLinkTypeHome() {
        return linkTypeHome;
    }

    public void setLinkTypeHome(Integer linkTypeHome) {
        this.linkTypeHome = linkTypeHome;
    }

    public String getLinkValueHome() {
        return linkValueHome;
    }

    public void setLinkValueHome(String linkValueHome) {
        this.linkValueHome = linkValueHome;
    }

    public String getUniAppId() {
        return uniAppId;
    }

    public void setUniAppId(String uniAppId) {
        this.uniAppId = uniAppId;
    }

    public String getUniAppPage() {
        return uniAppPage;
    }

    public void setUniAppPage(String uniAppPage) {
        this.uniAppPage = uniAppPage;
    }

    public Integer getSceneId() {
        return sceneId;
    }

    public void setSceneId(Integer sceneId) {
        this.sceneId = sceneId;
    }

    public List<String> getSerialNoList() {
        return serialNoList;
    }

    public void setSerialNoList(List<String> serialNoList) {
        this.serialNoList = serialNoList;
    }
}
