package com.elvinix.devices.detail.bean;

/**
 * One switch or alarm row of the crane detail screen: the item name and its state as read from
 * the real-time data (1 on, -1 not reported, any other value a warning).
 */
public class CraneItemBean {

    private String itemName;
    private int itemState;

    public CraneItemBean(String itemName, int itemState) {
        this.itemName = itemName;
        this.itemState = itemState;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemState() {
        return itemState;
    }
}
