package com.elvinix.devices.detail.bean;

import java.io.Serializable;

/**
 * One label shown under the device name, e.g. the warranty state; tagCode names the kind of label
 * and tagName is the text shown.
 */
public class DeviceLabelBean implements Serializable {

    private String tagCode;
    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
