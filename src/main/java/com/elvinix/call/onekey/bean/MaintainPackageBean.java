/*
 * Groups a list of GrabOrderBean entries under pack with a single GrabOrderBean under present, so
 * both travel as one Serializable value.
 */
package com.elvinix.call.onekey.bean;

import java.io.Serializable;
import java.util.List;

public class MaintainPackageBean implements Serializable {

    private List<GrabOrderBean> pack;
    private GrabOrderBean present;

    public List<GrabOrderBean> getPack() {
        return pack;
    }

    /**
     * The list is stored by reference, so later changes to the caller's list show through getPack.
     */
    public void setPack(List<GrabOrderBean> pack) {
        this.pack = pack;
    }

    public GrabOrderBean getPresent() {
        return present;
    }

    public void setPresent(GrabOrderBean present) {
        this.present = present;
    }

    @Override
    public String toString() {
        return "MaintainPackageBean{" +
                "pack=" + pack +
                ", present=" + present +
                '}';
    }
}
