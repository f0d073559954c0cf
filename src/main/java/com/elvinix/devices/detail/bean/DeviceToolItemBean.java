/*
 * Describes one entry of a device tool list: which DeviceDetailToolItemStyle it is, the title to
 * show and an int picture value.
 */
package com.elvinix.devices.detail.bean;

public class DeviceToolItemBean {

    /**
     * Plain int with no validation; it stays 0 until setPicture is called.
     */
    int picture;
    DeviceDetailToolItemStyle style;
    String titleName;


    public DeviceDetailToolItemStyle getStyle() {
        return style;
    }

    public void setStyle(DeviceDetailToolItemStyle style) {
        this.style = style;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public int getPicture() {
        return picture;
    }

    public void setPicture(int picture) {
        this.picture = picture;
    }
}
