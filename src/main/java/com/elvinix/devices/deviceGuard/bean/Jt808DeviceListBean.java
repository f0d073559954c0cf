package com.elvinix.devices.deviceGuard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The JT808 terminals of a device.
 */
public class Jt808DeviceListBean implements Serializable {

    private List<Jt808DeviceInfoBean> data;

    public List<Jt808DeviceInfoBean> getData() {
        return data;
    }
}
