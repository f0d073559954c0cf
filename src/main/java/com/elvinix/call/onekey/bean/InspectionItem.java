/*
 * Serializable, read-only name of one inspection item.
 */
package com.elvinix.call.onekey.bean;

import java.io.Serializable;

/**
 * 一项点检内容
 */
public class InspectionItem implements Serializable {

    private String itemName;

    public String getItemName() {
        return itemName;
    }
}
