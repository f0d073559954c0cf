/*
 * Holds a device's health history response: a list of per-day records, the largest alarm count and
 * a flag for whether any history exists. The outer class and its nested record type are plain
 * Serializable holders with getters and setters and no logic. Values are whatever the parser or
 * caller set: unset numbers stay 0, unset booleans stay false, and unset lists and strings stay
 * null.
 */
package com.elvinix.devices.detail.health.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 设备健康状态列表响应Bean
 * */
public class HealthHistoryResponseBean implements Serializable {
    /**
     * 报警次数的最大值
     * */
    private int warnCodeNumMax;
    /**
     * 设备健康状态列表
     * */
    private ArrayList<PileMacHealthHistoryListBean> pileMacHealthHistoryList;
    /**
     *
     * 是否存在历史记录
     * */
    private boolean noData;

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public ArrayList<PileMacHealthHistoryListBean> getPileMacHealthHistoryList() {
        return pileMacHealthHistoryList;
    }

    public void setPileMacHealthHistoryList(ArrayList<PileMacHealthHistoryListBean> pileMacHealthHistoryList) {
        this.pileMacHealthHistoryList = pileMacHealthHistoryList;
    }

    /**
     * Stays false unless it is set, so a bean with nothing filled in reads as having data.
     */
    public boolean isNoData() {
        return noData;
    }

    public void setNoData(boolean noData) {
        this.noData = noData;
    }

    /**
     * Stays 0 unless it is set; nothing in this class derives it from the per-day counts.
     */
    public int getWarnCodeNumMax() {
        return warnCodeNumMax;
    }

    public void setWarnCodeNumMax(int warnCodeNumMax) {
        this.warnCodeNumMax = warnCodeNumMax;
    }

    /**
     * A non-static inner class, so each record needs an enclosing HealthHistoryResponseBean to be
     * created, and Java serialization of a record also writes that enclosing object.
     */
    public class PileMacHealthHistoryListBean implements Serializable {
        /**
         * 日期
         * */
        private String warnDate;
        /**
         * 设备序列号
         * */
        private String serialNo;
        /**
         * 故障码严重程度得分
         * */
        private double alarmCodeScore;
        /**
         * 设备健康预测得分
         * */
        private double prognosticsScore;
        /**
         * 设备健康评分
         * */
        private double healthScore;
        /**
         * 下滑率
         * */
        private double dropSpeed;
        /**
         * 机油消耗
         * */
        private double oilConsumption;
        /**
         * 油温
         * */
        private double oilTemp;
        /**
         * 部分主机
         * */
        private double partialMast;
        /**
         * 水温
         * */
        private double waterTemp;
        /**
         * 电气的报警次数
         * */
        private int electricalNum;
        /**
         * 引擎的报警次数
         * */
        private int engineNum;
        /**
         * 液压的报警次数
         * */
        private int hydraulicPressureNum;

        /**
         * The scores are separate doubles; this record does not compute healthScore from the other
         * two.
         */
        public double getAlarmCodeScore() {
            return alarmCodeScore;
        }

        public void setAlarmCodeScore(double alarmCodeScore) {
            this.alarmCodeScore = alarmCodeScore;
        }

        public double getPrognosticsScore() {
            return prognosticsScore;
        }

        public void setPrognosticsScore(double prognosticsScore) {
            this.prognosticsScore = prognosticsScore;
        }

        public double getHealthScore() {
            return healthScore;
        }

        public void setHealthScore(double healthScore) {
            this.healthScore = healthScore;
        }

        public double getDropSpeed() {
            return dropSpeed;
        }

        public void setDropSpeed(double dropSpeed) {
            this.dropSpeed = dropSpeed;
        }

        public double getOilConsumption() {
            return oilConsumption;
        }

        public void setOilConsumption(double oilConsumption) {
            this.oilConsumption = oilConsumption;
        }

        public double getOilTemp() {
            return oilTemp;
        }

        public void setOilTemp(double oilTemp) {
            this.oilTemp = oilTemp;
        }

        public double getPartialMast() {
            return partialMast;
        }

        public void setPartialMast(double partialMast) {
            this.partialMast = partialMast;
        }

        public double getWaterTemp() {
            return waterTemp;
        }

        public void setWaterTemp(double waterTemp) {
            this.waterTemp = waterTemp;
        }
        /**
         * The three category alarm counts are plain ints; the outer bean's warnCodeNumMax is a
         * separate field and is not computed from them.
         */
        public int getElectricalNum() {
            return electricalNum;
        }

        public void setElectricalNum(int electricalNum) {
            this.electricalNum = electricalNum;
        }

        public int getEngineNum() {
            return engineNum;
        }

        public void setEngineNum(int engineNum) {
            this.engineNum = engineNum;
        }

        public int getHydraulicPressureNum() {
            return hydraulicPressureNum;
        }

        public void setHydraulicPressureNum(int hydraulicPressureNum) {
            this.hydraulicPressureNum = hydraulicPressureNum;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        /**
         * The date is a plain String with no parsing here, so its format is whatever the source
         * supplied.
         */
        public String getWarnDate() {
            return warnDate;
        }

        public void setWarnDate(String warnDate) {
            this.warnDate = warnDate;
        }
    }
}
