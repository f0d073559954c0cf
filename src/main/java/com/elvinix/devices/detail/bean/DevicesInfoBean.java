/*
 * Java-serializable view model for device status data. It holds a default image id, one StatusBean
 * with three title and value pairs, and two lists of rows built from the shared WorkStatusBean
 * type. A caller fills it through the setters and a screen reads it back. Nothing here computes,
 * sorts or checks the data.
 */
package com.elvinix.devices.detail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Des:设备首页信息
 */
public class DevicesInfoBean implements Serializable {

    /**
     * Both lists use WorkStatusBean, so a charge-pile row and a work-status row have the same
     * title and value shape. The getters return the stored list itself, so changes a caller makes
     * to it show up in this bean.
     */
    private List<WorkStatusBean> chargePileList;
    /**
     * Defaults to 0 when never set. Nothing here checks that the id refers to a real resource.
     */
    private int defaultDrawableId;

    private StatusBean statusBean;

    private List<WorkStatusBean> workStatusList;

    public List<WorkStatusBean> getChargePileList() {
        return chargePileList;
    }

    public void setChargePileList(List<WorkStatusBean> chargePileList) {
        this.chargePileList = chargePileList;
    }

    public int getDefaultDrawableId() {
        return defaultDrawableId;
    }

    public void setDefaultDrawableId(int defaultDrawableId) {
        this.defaultDrawableId = defaultDrawableId;
    }

    public StatusBean getStatusBean() {
        return statusBean;
    }

    public void setStatusBean(StatusBean statusBean) {
        this.statusBean = statusBean;
    }

    public List<WorkStatusBean> getWorkStatusList() {
        return workStatusList;
    }

    public void setWorkStatusList(List<WorkStatusBean> workStatusList) {
        this.workStatusList = workStatusList;
    }

    /**
     * This class is static and Serializable so that serializing the outer bean can also write this
     * field. A non-serializable field value would make Java serialization throw
     * NotSerializableException. The three title slots pair one to one, by position, with the three
     * value slots.
     */
    public static class StatusBean implements Serializable {
        /**
         * statusOneTitle : 机器状态
         * statusTwoTitle : 工作时间
         * statusThreeTitle : 油门
         * statusOneValue : 工作中
         * statusTwoValue : 2356 h
         * statusThreeValue : 自动怠速
         */

        private String statusOneTitle;
        private String statusTwoTitle;
        private String statusThreeTitle;
        private String statusOneValue;
        private String statusTwoValue;
        private String statusThreeValue;

        public String getStatusOneTitle() {
            return statusOneTitle;
        }

        public void setStatusOneTitle(String statusOneTitle) {
            this.statusOneTitle = statusOneTitle;
        }

        public String getStatusTwoTitle() {
            return statusTwoTitle;
        }

        public void setStatusTwoTitle(String statusTwoTitle) {
            this.statusTwoTitle = statusTwoTitle;
        }

        public String getStatusThreeTitle() {
            return statusThreeTitle;
        }

        public void setStatusThreeTitle(String statusThreeTitle) {
            this.statusThreeTitle = statusThreeTitle;
        }

        public String getStatusOneValue() {
            return statusOneValue;
        }

        public void setStatusOneValue(String statusOneValue) {
            this.statusOneValue = statusOneValue;
        }

        public String getStatusTwoValue() {
            return statusTwoValue;
        }

        public void setStatusTwoValue(String statusTwoValue) {
            this.statusTwoValue = statusTwoValue;
        }

        public String getStatusThreeValue() {
            return statusThreeValue;
        }

        public void setStatusThreeValue(String statusThreeValue) {
            this.statusThreeValue = statusThreeValue;
        }
    }

    /**
     * A single title and value pair, both free text. The sample value keeps its unit inside the
     * string, so callers get display text rather than a number to compute with.
     */
    public static class WorkStatusBean implements Serializable {
        /**
         * title : SOC
         * value : 70%
         */
        private String title;
        private String value;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
