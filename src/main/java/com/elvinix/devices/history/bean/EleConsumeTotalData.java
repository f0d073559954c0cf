/*
 * Pairs a list of EleConsumeData points with one average discharging power figure; both classes
 * are Serializable, so the whole object can be serialized when its list is serializable too.
 */
package com.elvinix.devices.history.bean;

import java.io.Serializable;
import java.util.List;

public class EleConsumeTotalData implements Serializable {
    public List<EleConsumeData>  powerConsumeList;
    /**
     * A primitive double, so it reads 0.0 when never set.
     */
    public double avgDischargingPower;

    public List<EleConsumeData> getPowerConsumeList() {
        return powerConsumeList;
    }

    public void setPowerConsumeList(List<EleConsumeData> powerConsumeList) {
        this.powerConsumeList = powerConsumeList;
    }

    public double getAvgDischargingPower() {
        return avgDischargingPower;
    }

    public void setAvgDischargingPower(double avgDischargingPower) {
        this.avgDischargingPower = avgDischargingPower;
    }
}
