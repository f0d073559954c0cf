/*
 * Order timeline entry holding description and date text. Both have setters, so entries can also
 * be built locally.
 */
package com.elvinix.call.intelligence.fight.bean;

/**
 * 工单时间线的一项：描述和时间
 */
public class TimeLineListBean {

    private String desc;
    private String date;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
