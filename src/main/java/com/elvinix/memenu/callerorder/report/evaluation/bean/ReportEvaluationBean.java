/*
 * Read-only evaluation level made of an integer id and a name, plus two icon strings: ico_yes for
 * the selected state and ico_no for the unselected one.
 */
package com.elvinix.memenu.callerorder.report.evaluation.bean;

/**
 * 报告评价的等级：名称与选中、未选中时的图标
 */
public class ReportEvaluationBean {

    private int id;
    private String name;
    private String ico_yes;
    private String ico_no;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIco_yes() {
        return ico_yes;
    }

    public String getIco_no() {
        return ico_no;
    }
}
