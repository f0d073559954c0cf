/*
 * Carries two time values as strings in a serializable bean, with plain accessors and a toString
 * that prints both quoted.
 */
package com.elvinix.call.intelligence.fight.bean;

import java.io.Serializable;

public class TimeLineBean implements Serializable{
    /**
     * Both times are kept as raw text; the setters neither parse nor check the format.
     */
    private String actualArriveTime;
    private String actualCompleteTime;

    public String getActualArriveTime() {
        return actualArriveTime;
    }

    public void setActualArriveTime(String actualArriveTime) {
        this.actualArriveTime = actualArriveTime;
    }

    public String getActualCompleteTime() {
        return actualCompleteTime;
    }

    public void setActualCompleteTime(String actualCompleteTime) {
        this.actualCompleteTime = actualCompleteTime;
    }

    @Override
    public String toString() {
        return "TimeLineBean{" +
                "actualArriveTime='" + actualArriveTime + '\'' +
                ", actualCompleteTime='" + actualCompleteTime + '\'' +
                '}';
    }
}
