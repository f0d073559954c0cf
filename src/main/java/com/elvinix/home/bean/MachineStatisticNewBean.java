/*
 * Summary holder pairing a total and a picture string with a list of MachineDetail entries, with
 * getters only. toString embeds each entry's own output. The total is stored on its own and is not
 * computed from the entries' counts.
 */
package com.elvinix.home.bean;

import java.util.List;

public class MachineStatisticNewBean {
    private int total;
    private String picture;
    private List<MachineDetail> machine_dzList;

    public int getTotal() {
        return total;
    }

    public String getPicture() {
        return picture;
    }

    public List<MachineDetail> getMachine_dzList() {
        return machine_dzList;
    }

    @Override
    public String toString() {
        return "MachineStatisticNewBean{" +
                "total=" + total +
                ", picture='" + picture + '\'' +
                ", machine_dzList=" + machine_dzList +
                '}';
    }
}
