/*
 * Serializable holder for a list of schedule items, read and replaced only through its getter and
 * setter.
 */
package com.elvinix.call.engineer.schedule.bean;

import java.io.Serializable;
import java.util.List;

public class EngineerScheduleResponseBean implements Serializable {
    private List<EngineerScheduleItemBean> items;

    public List<EngineerScheduleItemBean> getItems() {
        return items;
    }

    public void setItems(List<EngineerScheduleItemBean> items) {
        this.items = items;
    }
}
