/*
 * Holds an average-consumption text and a list of readings. Its getters stand in "null" for a
 * missing average and a new empty list for a missing list. That list is never stored, so anything
 * added to it is dropped.
 */
package com.elvinix.devices.piledriver.fuelconsume.bean;

import java.util.ArrayList;
import java.util.List;

public class FuelConsumeData {

    private String avgFuleConsume;
    private List<FuelConsumeBean> fuleConsumeList;

    public String getAvgFuleConsume() {
        return avgFuleConsume == null ? "null" : avgFuleConsume;
    }

    public List<FuelConsumeBean> getFuleConsumeList() {
        return fuleConsumeList==null? new ArrayList<>() :fuleConsumeList;
    }

    @Override
    public String toString() {
        return "FuelConsumeData{" +
                "avgFuleConsume='" + avgFuleConsume + '\'' +
                ", fuleConsumeList=" + fuleConsumeList +
                '}';
    }
}
