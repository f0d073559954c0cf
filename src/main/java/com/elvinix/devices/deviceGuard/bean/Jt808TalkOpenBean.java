/*
 * Holds a pull address that may arrive under either of two field names and reads it back as one
 * value.
 */
package com.elvinix.devices.deviceGuard.bean;

import java.io.Serializable;

public class Jt808TalkOpenBean implements Serializable {

    private String pullAddress;
    private String pull_address;

    /**
     * The camelCase field wins whenever it is non-null; if only pull_address was filled, that
     * value is returned, and if both are null the result is null.
     */
    public String getPullAddress() {
        if (pullAddress == null) {
            return pull_address;
        } else {
            return pullAddress;
        }
    }

    public void setPullAddress(String pullAddress) {
        this.pullAddress = pullAddress;
    }

    public String getPull_address() {
        return pull_address;
    }

    public void setPull_address(String pull_address) {
        this.pull_address = pull_address;
    }
}
