package com.elvinix.devices.deviceGuard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One JT808 terminal with the camera channels it has.
 */
public class Jt808DeviceInfoBean implements Serializable {

    private List<Integer> channels;

    public List<Integer> getChannels() {
        return channels;
    }
}
