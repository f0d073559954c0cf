/*
 * Selectable fault entry. The name can be set locally, and select is a local checked flag that
 * defaults to false and is toggled through setSelect.
 */
package com.elvinix.call.faultSelect.bean;

/**
 * 可选的一项故障
 */
public class SelectFaultDetailsBean {

    private String faultName;
    //是否选中
    private boolean select;

    public String getFaultName() {
        return faultName;
    }

    public void setFaultName(String faultName) {
        this.faultName = faultName;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
