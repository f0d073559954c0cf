/*
 * Immutable holder of per-state machine counts, read through getters, with a string form for
 * debugging.
 */
package com.elvinix.home.bean;

public class MachineStatisticBean {

    private int waji;
    private int zhuangji;
    private int worker;
    private int offline;
    private int maintenance;
    private int order;

    /**
     * waji and zhuangji are not set here, so any bean built with this constructor reports zero for
     * both.
     */
    public MachineStatisticBean(int worker, int offline, int maintenance, int order) {
        this.worker = worker;
        this.offline = offline;
        this.maintenance = maintenance;
        this.order = order;
    }

    public int getWaji() {
        return waji;
    }

    public int getZhuangji() {
        return zhuangji;
    }

    public int getWorker() {
        return worker;
    }

    public int getOffline() {
        return offline;
    }

    public int getMaintenance() {
        return maintenance;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Prints all six counts, including the two that this constructor leaves at zero.
     */
    @Override
    public String toString() {
        return "MachineStatisticBean{" +
                "waji=" + waji +
                ", zhuangji=" + zhuangji +
                ", worker=" + worker +
                ", offline=" + offline +
                ", maintenance=" + maintenance +
                ", order=" + order +
                '}';
    }
}
