/*
 * Holds one average power consumption value with its receive time, and is Serializable so it can
 * sit in the list inside EleConsumeTotalData.
 */
package com.elvinix.devices.history.bean;

import java.io.Serializable;

public class EleConsumeData  implements Serializable {
    /**
     * Fields are public as well as reachable through the accessors.
     */
    public String receiveTime;
    public double avgPowerConsume;

    public double getAvgPowerConsume() {
        return avgPowerConsume;
    }

    public void setAvgPowerConsume(double avgPowerConsume) {
        this.avgPowerConsume = avgPowerConsume;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }
}
