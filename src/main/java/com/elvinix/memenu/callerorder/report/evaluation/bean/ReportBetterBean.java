/*
 * Read-only option that pairs an integer id with a display name and has no setters.
 */
package com.elvinix.memenu.callerorder.report.evaluation.bean;

/**
 * 报告评价的选项：可改进的方面
 */
public class ReportBetterBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
