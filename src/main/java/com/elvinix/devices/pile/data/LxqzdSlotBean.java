/*
 * Holds one slot history row that the presenter passes to the view inside a list. Fields are
 * filled and read only through the setters and getters.
 */
package com.elvinix.devices.pile.data;

import java.io.Serializable;

/**
 * 历史槽数据
 */
public class LxqzdSlotBean implements Serializable {

    /**
     * operator : 操作员
     * projects : 项目名称
     * slotNo : 槽孔编号
     * startTime : 开始时间
     * endTime : 结束时间
     */

    private String operator;
    private String projects;
    private String slotNo;
    /**
     * Boxed Long, so a start time absent from the response stays null, and unboxing it into a long
     * would throw.
     */
    private Long startTime;
    /**
     * Same null rule as startTime.
     */
    private Long endTime;

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getProjects() {
        return projects;
    }

    public void setProjects(String projects) {
        this.projects = projects;
    }

    public String getSlotNo() {
        return slotNo;
    }

    public void setSlotNo(String slotNo) {
        this.slotNo = slotNo;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
}
