/*
 * Holds one drill depth point: a period label and a receive time as Strings, plus the total work
 * time and the drilling depth as primitive floats.
 */
package com.elvinix.devices.history.bean;

public class DrillDepthBean {
    private String period;
    private String receiveTime;
    /**
     * Primitive floats default to 0 when never set, so a value that is absent cannot be told apart
     * from a real zero.
     */
    private float totalWorktime;
    /**
     * 工程量
     */
    private float drillingDepth;

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public float getTotalWorktime() {
        return totalWorktime;
    }

    public void setTotalWorktime(float totalWorktime) {
        this.totalWorktime = totalWorktime;
    }

    public float getDrillingDepth() {
        return drillingDepth;
    }

    public void setDrillingDepth(float drillingDepth) {
        this.drillingDepth = drillingDepth;
    }

    @Override
    public String toString() {
        // String fields are quoted, and the floats print as Java floats, so a depth of 12.5 shows
        // as 12.5.
        return "DrillDepthBean{" +
                "period='" + period + '\'' +
                "receiveTime='" + receiveTime + '\'' +
                ", totalWorktime=" + totalWorktime +
                ", drillingDepth=" + drillingDepth +
                '}';
    }
}
