/*
 * Holds an oil alarm count together with a list of FuelLevelHistoryBean records. The count is
 * stored on its own and is not derived from the list's size.
 */
package com.elvinix.devices.history.fuelLevel.bean;

import java.util.List;

public class FuelLevelDataBean {

    private int oilAlarmNum;
    /**
     * Stays null until setOilAlarmList is called, and the getter returns the list it holds.
     */
    private List<FuelLevelHistoryBean> oilAlarmList;


    public int getOilAlarmNum() {
        return oilAlarmNum;
    }

    public void setOilAlarmNum(int oilAlarmNum) {
        this.oilAlarmNum = oilAlarmNum;
    }

    public List<FuelLevelHistoryBean> getOilAlarmList() {
        return oilAlarmList;
    }

    public void setOilAlarmList(List<FuelLevelHistoryBean> oilAlarmList) {
        this.oilAlarmList = oilAlarmList;
    }

    @Override
    public String toString() {
        return "FuelLevelDataBean{" +
                "oilAlarmNum=" + oilAlarmNum +
                ", oilAlarmList=" + oilAlarmList +
                '}';
    }
}
