/*
 * Holds one weighing reading, a receive-time string and a weight. As with the fuel reading, the
 * getters turn null into the text "null" or into 0.
 */
package com.elvinix.devices.fuelconsume.bean;

public class WorkLoadWeighBean {
    private String receiveTime;
    private Float weigh;

    public String getReceiveTime() {
        return receiveTime == null ? "null" : receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public Float getWeigh() {
        // A null weight becomes 0.0f, so the weigh chart draws it as an empty bar instead of
        // failing on unboxing.
        return weigh == null ? 0 : weigh;
    }

    public void setWeigh(Float weigh) {
        this.weigh = weigh;
    }

    @Override
    public String toString() {
        return "WorkLoadWeighBean{" +
                "receiveTime='" + receiveTime + '\'' +
                ", weigh=" + weigh +
                '}';
    }
}
