/*
 * A serializable data holder for one item inside a DiffServiceBean's items list. It carries the
 * item's name and code, two integer settings, a fault description, and a list of
 * CancelResignReasonBean options.
 */
package com.elvinix.call.bean;

import com.elvinix.call.onekey.bean.CancelResignReasonBean;

import java.io.Serializable;
import java.util.List;

public class DiffItemBean implements Serializable {
    private String itemName;
    private String itemCode;
    /**
     * Plain ints that default to 0 when unset; nothing in this class gives meaning to their
     * values.
     */
    private int require;
    private int multiple;
    private String faultDesc;
    /**
     * This stays null until it is set, since the field has no initializer.
     */
    private List<CancelResignReasonBean> configList;

    /**
     * The fault description is per item; DiffRequestBean has a field with the same name at request
     * level.
     */
    public String getFaultDesc() {
        return faultDesc;
    }

    public void setFaultDesc(String faultDesc) {
        this.faultDesc = faultDesc;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public int getRequire() {
        return require;
    }

    public void setRequire(int require) {
        this.require = require;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public List<CancelResignReasonBean> getConfigList() {
        return configList;
    }

    public void setConfigList(List<CancelResignReasonBean> configList) {
        this.configList = configList;
    }

    @Override
    public String toString() {
        return "DiffItemBean{" +
                "itemName='" + itemName + '\'' +
                ", itemCode='" + itemCode + '\'' +
                ", require=" + require +
                ", multiple=" + multiple +
                ", configList=" + configList +
                '}';
    }
}
