/*
 * Carries a period's average consumption as a string plus its list of readings, and exposes only
 * getters that replace null with a placeholder.
 */
package com.elvinix.devices.fuelconsume.bean;

import java.util.ArrayList;
import java.util.List;

public class FuelConsumeData {
    private String avgFuleConsume;
    private List<FuelConsumeBean> fuleConsumeList;

    public String getAvgFuleConsume() {
        // The fragments pass this string to Float.parseFloat, so the "null" placeholder makes the
        // parse throw.
        return avgFuleConsume == null ? "null" : avgFuleConsume;
    }

    public List<FuelConsumeBean> getFuleConsumeList() {
        // A null list yields a new empty ArrayList on each call, so anything added to it is not
        // kept.
        return fuleConsumeList == null ? new ArrayList<>() : fuleConsumeList;
    }

    @Override
    public String toString() {
        return "FuelConsumeData{" +
                "avgFuleConsume='" + avgFuleConsume + '\'' +
                ", fuleConsumeList=" + fuleConsumeList +
                '}';
    }
}
