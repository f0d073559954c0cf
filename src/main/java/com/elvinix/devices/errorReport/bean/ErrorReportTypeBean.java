package com.elvinix.devices.errorReport.bean;

/**
 * One kind of fault a user can report, and whether it is the selected one.
 */
public class ErrorReportTypeBean {

    private int errorTypeId;
    private String errorTypeName;
    private boolean selected;

    public ErrorReportTypeBean(int errorTypeId, String errorTypeName) {
        this.errorTypeId = errorTypeId;
        this.errorTypeName = errorTypeName;
    }

    public int getErrorTypeId() {
        return errorTypeId;
    }

    public String getErrorTypeName() {
        return errorTypeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
