package com.elvinix.devices.detail.bean;

import java.io.Serializable;

/**
 * Upgrade notice for a device: the notice text, a tip for the engineer, whether to remind ("1")
 * and the virtual number to call.
 */
public class OtaUpgradeBean implements Serializable {

    private String content;
    private String tips;
    private String remind;
    private String virtualNum;

    public String getContent() {
        return content;
    }

    public String getTips() {
        return tips;
    }

    public String getRemind() {
        return remind;
    }

    public String getVirtualNum() {
        return virtualNum;
    }
}
