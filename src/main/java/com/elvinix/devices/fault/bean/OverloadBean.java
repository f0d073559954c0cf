/*
 * Holds one tension-overload record: the main roll overload value, the time it was received and
 * the total work time, with plain getters and setters and a toString that lists all three.
 */
package com.elvinix.devices.fault.bean;

public class OverloadBean {

    private double mainRollTensionOverload;
    /**
     * Primitive fields read 0 until set, so an unset time or value looks the same as a real zero.
     */
    private long receiveTime;
    private float totalWorktime;

    public double getMainRollTensionOverload() {
        return mainRollTensionOverload;
    }

    public void setMainRollTensionOverload(double mainRollTensionOverload) {
        this.mainRollTensionOverload = mainRollTensionOverload;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public float getTotalWorktime() {
        return totalWorktime;
    }

    public void setTotalWorktime(float totalWorktime) {
        this.totalWorktime = totalWorktime;
    }

    @Override
    public String toString() {
        return "OverloadBean{" +
                "mainRollTensionOverload=" + mainRollTensionOverload +
                ", receiveTime=" + receiveTime +
                ", totalWorktime=" + totalWorktime +
                '}';
    }
}
