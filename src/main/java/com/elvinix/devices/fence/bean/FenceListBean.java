package com.elvinix.devices.fence.bean;

import java.io.Serializable;

/**
 * One electronic fence of the user: code, name, centre address and how many devices it holds.
 */
public class FenceListBean implements Serializable {

    private String fenceCode;
    private String fenceName;
    private String address;
    private int machineCount;

    public String getFenceCode() {
        return fenceCode;
    }

    public String getFenceName() {
        return fenceName;
    }

    public String getAddress() {
        return address;
    }

    public int getMachineCount() {
        return machineCount;
    }
}
