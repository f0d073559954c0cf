/*
 * Carries a device record together with a set of boolean switches that tell a device detail screen
 * which tool entries to show, such as service sites, location sharing, health check, remote
 * control and loader video. Every switch starts false, so a caller only sets the ones that apply,
 * and anything left untouched stays hidden. The class holds no logic. Other code decides the
 * values, fills the bean through its setters and reads them back through the is-getters.
 */
package com.elvinix.devices.detail.bean;

public class DeviceDetailToolConditionBean {


    /**
     * Held by reference with package-private access. The setter stores the given object without
     * copying it, and null is accepted and returned as is.
     */
    DetailData deviceBean;
    //--服务网点
    boolean showServiceSite = false;
    //--位置共享
    boolean showLocationShare = false;
    //--设备体检
    boolean showHealthState = false;

    boolean showDrillingInfo = false;
    //--定位预警
    boolean showLocationWarning = false;
    //--能耗分析
    boolean showEleConsumptionEntrance = false;

    boolean showG4EnvironmentInfo = false;

    boolean showLoaderRemoteHotEntrance = false;

    boolean showRemoteControlEntrance = false;

    boolean showLoaderVideo = false;

    /**
     * Unlike the other flags, this field carries the is prefix itself. Its accessors are therefore
     * isDeviceCurrentOwner and setDeviceCurrentOwner, and the setter assigns to the field name
     * directly.
     */
    boolean isDeviceCurrentOwner = false;
    /**
     * 是否为专属顾问
     */
    private boolean showDedicatedConsultant=false;

    public boolean isShowLoaderRemoteHotEntrance() {
        return showLoaderRemoteHotEntrance;
    }

    public void setShowLoaderRemoteHotEntrance(boolean showLoaderRemoteHotEntrance) {
        this.showLoaderRemoteHotEntrance = showLoaderRemoteHotEntrance;
    }

    public boolean isShowEleConsumptionEntrance() {
        return showEleConsumptionEntrance;
    }

    public void setShowEleConsumptionEntrance(boolean showEleConsumptionEntrance) {
        this.showEleConsumptionEntrance = showEleConsumptionEntrance;
    }


    public DetailData getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DetailData deviceBean) {
        this.deviceBean = deviceBean;
    }


    public boolean isShowServiceSite() {
        return showServiceSite;
    }

    public void setShowServiceSite(boolean showServiceSite) {
        this.showServiceSite = showServiceSite;
    }

    public boolean isShowLocationShare() {
        return showLocationShare;
    }

    public void setShowLocationShare(boolean showLocationShare) {
        this.showLocationShare = showLocationShare;
    }

    public boolean isShowHealthState() {
        return showHealthState;
    }

    public void setShowHealthState(boolean showHealthState) {
        this.showHealthState = showHealthState;
    }

    public boolean isShowDrillingInfo() {
        return showDrillingInfo;
    }

    public void setShowDrillingInfo(boolean showDrillingInfo) {
        this.showDrillingInfo = showDrillingInfo;
    }

    public boolean isShowLocationWarning() {
        return showLocationWarning;
    }

    public void setShowLocationWarning(boolean showLocationWarning) {
        this.showLocationWarning = showLocationWarning;
    }

    public boolean isShowG4EnvironmentInfo() {
        return showG4EnvironmentInfo;
    }

    public void setShowG4EnvironmentInfo(boolean showG4EnvironmentInfo) {
        this.showG4EnvironmentInfo = showG4EnvironmentInfo;
    }

    public boolean isShowRemoteControlEntrance() {
        return showRemoteControlEntrance;
    }

    public void setShowRemoteControlEntrance(boolean showRemoteControlEntrance) {
        this.showRemoteControlEntrance = showRemoteControlEntrance;
    }

    public boolean isShowLoaderVideo() {
        return showLoaderVideo;
    }

    public void setShowLoaderVideo(boolean showLoaderVideo) {
        this.showLoaderVideo = showLoaderVideo;
    }

    public boolean isDeviceCurrentOwner() {
        return isDeviceCurrentOwner;
    }

    public void setDeviceCurrentOwner(boolean deviceCurrentOwner) {
        isDeviceCurrentOwner = deviceCurrentOwner;
    }

    public boolean isShowDedicatedConsultant() {
        return showDedicatedConsultant;
    }

    /**
     * This setter name drops the Show prefix that the getter carries. Bean tools that pair
     * accessors by name therefore see dedicatedConsultant and showDedicatedConsultant as two
     * separate properties. Callers writing the flag must use this exact name.
     */
    public void setDedicatedConsultant(boolean dedicatedConsultant) {
        showDedicatedConsultant = dedicatedConsultant;
    }
}
