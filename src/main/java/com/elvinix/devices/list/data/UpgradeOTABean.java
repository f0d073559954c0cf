package com.elvinix.devices.list.data;

import java.io.Serializable;

/**
 * Upgrade tip of a device: the tip text (paramName), the page or resource it opens (paramValue),
 * and remark telling how to open it ("1" a web page, "2" a live room).
 */
public class UpgradeOTABean implements Serializable {

    private String paramName;
    private String paramValue;
    private String remark;

    public String getParamName() {
        return paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public String getRemark() {
        return remark;
    }
}
