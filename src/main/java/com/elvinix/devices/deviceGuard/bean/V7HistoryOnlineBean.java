package com.elvinix.devices.deviceGuard.bean;

import java.io.Serializable;

/**
 * Online state of a V7 camera device ("1", "true", "online", "on" or "connected" when online).
 */
public class V7HistoryOnlineBean implements Serializable {

    private String state;

    public String getState() {
        return state;
    }
}
