/*
 * Holds the reminder data as two lists of entries, `rotation` and `force`. Both entry kinds carry
 * the same nine values: alert text, link value and type, remind mode, scene id and name, banner
 * picture and title, and alert button type. `Rotation` also extends `SimpleBannerInfo`, so a list
 * of them can be given straight to the banner, which reads the picture and title through the two
 * overridden methods. `Rotation` adds `isHandleIntegral`, `uniAppId` and `uniAppPage`, which
 * `Force` lacks. Both lists stay null until their setters are called.
 */
package com.elvinix.devices.detail.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.io.Serializable;
import java.util.List;

public class WorkingConditionIntelligentReminderBean implements Serializable {
    /**
     * Entries shown in the banner; each entry answers the banner's URL and title calls from its
     * own fields.
     */
    private List<Rotation> rotation;

    public List<Rotation> getRotation() {
        return rotation;
    }

    public void setRotation(List<Rotation> rotation) {
        this.rotation = rotation;
    }

    /**
     * Entries with the same reminder values as `Rotation` but no banner hooks; null until
     * `setForce` runs.
     */
    private List<Force> force;

    public List<Force> getForce() {
        return force;
    }

    public void setForce(List<Force> force) {
        this.force = force;
    }

    /**
     * A non-static inner class, so creating one with `new` outside this bean needs an enclosing
     * `WorkingConditionIntelligentReminderBean` instance. Its fields match `Rotation`'s first nine
     * one for one.
     */
    public class Force {
        private String alertContentMac;
        private String linkValueMac;
        private Integer remindModeMac;
        private Integer sceneId;
        private String sceneName;
        private String bannerPicMac;
        private String bannerTitleMac;
        private Integer alertButtonTypeMac;
        private Integer linkTypeMac;

        public String getAlertContentMac() {
            return alertContentMac;
        }

        public void setAlertContentMac(String alertContentMac) {
            this.alertContentMac = alertContentMac;
        }

        public String getLinkValueMac() {
            return linkValueMac;
        }

        public void setLinkValueMac(String linkValueMac) {
            this.linkValueMac = linkValueMac;
        }

        public Integer getRemindModeMac() {
            return remindModeMac;
        }

        public void setRemindModeMac(Integer remindModeMac) {
            this.remindModeMac = remindModeMac;
        }

        public Integer getSceneId() {
            return sceneId;
        }

        public void setSceneId(Integer sceneId) {
            this.sceneId = sceneId;
        }

        public String getSceneName() {
            return sceneName;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }

        public String getBannerPicMac() {
            return bannerPicMac;
        }

        public void setBannerPicMac(String bannerPicMac) {
            this.bannerPicMac = bannerPicMac;
        }

        public String getBannerTitleMac() {
            return bannerTitleMac;
        }

        public void setBannerTitleMac(String bannerTitleMac) {
            this.bannerTitleMac = bannerTitleMac;
        }

        public Integer getAlertButtonTypeMac() {
            return alertButtonTypeMac;
        }

        public void setAlertButtonTypeMac(Integer alertButtonTypeMac) {
            this.alertButtonTypeMac = alertButtonTypeMac;
        }

        public Integer getLinkTypeMac() {
            return linkTypeMac;
        }

        public void setLinkTypeMac(Integer linkTypeMac) {
            this.linkTypeMac = linkTypeMac;
        }
    }

    /**
     * Also a non-static inner class; extending `SimpleBannerInfo` is what lets the banner use it
     * as a data item.
     */
    public class Rotation extends SimpleBannerInfo {
        private String alertContentMac;
        private String linkValueMac;
        private Integer remindModeMac;
        private Integer sceneId;
        private String sceneName;
        private String bannerPicMac;
        private String bannerTitleMac;
        private Integer alertButtonTypeMac;
        private Integer linkTypeMac;

        /**
         * These three values exist only on `Rotation`, so code that reads them must not expect
         * them on `Force` entries.
         */
        private Integer isHandleIntegral;
        private String uniAppId;
        private String uniAppPage;

        public Integer getIsHandleIntegral() {
            return isHandleIntegral;
        }

        public void setIsHandleIntegral(Integer isHandleIntegral) {
            this.isHandleIntegral = isHandleIntegral;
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

        public String getAlertContentMac() {
            return alertContentMac;
        }

        public void setAlertContentMac(String alertContentMac) {
            this.alertContentMac = alertContentMac;
        }

        public String getLinkValueMac() {
            return linkValueMac;
        }

        public void setLinkValueMac(String linkValueMac) {
            this.linkValueMac = linkValueMac;
        }

        public Integer getRemindModeMac() {
            return remindModeMac;
        }

        public void setRemindModeMac(Integer remindModeMac) {
            this.remindModeMac = remindModeMac;
        }

        public Integer getSceneId() {
            return sceneId;
        }

        public void setSceneId(Integer sceneId) {
            this.sceneId = sceneId;
        }

        public String getSceneName() {
            return sceneName;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }

        public String getBannerPicMac() {
            return bannerPicMac;
        }

        public void setBannerPicMac(String bannerPicMac) {
            this.bannerPicMac = bannerPicMac;
        }

        public String getBannerTitleMac() {
            return bannerTitleMac;
        }

        public void setBannerTitleMac(String bannerTitleMac) {
            this.bannerTitleMac = bannerTitleMac;
        }

        public Integer getAlertButtonTypeMac() {
            return alertButtonTypeMac;
        }

        public void setAlertButtonTypeMac(Integer alertButtonTypeMac) {
            this.alertButtonTypeMac = alertButtonTypeMac;
        }

        public Integer getLinkTypeMac() {
            return linkTypeMac;
        }

        public void setLinkTypeMac(Integer linkTypeMac) {
            this.linkTypeMac = linkTypeMac;
        }

        @Override
        public Object getXBannerUrl() {
            // The banner gets the `bannerPicMac` string itself as its image source, and null when
            // no picture was set.
            return getBannerPicMac();
        }

        @Override
        public String getXBannerTitle() {
            // The title shown over the slide is `bannerTitleMac` unchanged, and null if it was
            // never set.
            return getBannerTitleMac();
        }
    }


}
