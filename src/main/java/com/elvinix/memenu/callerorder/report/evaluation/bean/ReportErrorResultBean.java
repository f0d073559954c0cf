/*
 * Read-only option that pairs an integer id with a display name and has no setters.
 */
package com.elvinix.memenu.callerorder.report.evaluation.bean;

/**
 * 报告评价中“报告结果是否有误”的选项
 */
public class ReportErrorResultBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
