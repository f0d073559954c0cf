/*
 * Holds device counts for an overview: four are passed to the constructor and read back through
 * getters, and the class declares no setters. It also reports two more counts, waji and zhuangji,
 * through getters and in its text form.
 */
package com.elvinix.login.login.data;

/**
 * 机械设备统计
 */
public class MachineStatisticBean {

    private int waji;
    private int zhuangji;

    /**
     * Arguments bind in order worker, offline, maintenance, order; new MachineStatisticBean(5, 2,
     * 1, 0) gives getWorker() 5, getOffline() 2, getMaintenance() 1 and getOrder() 0. Because all
     * four are int, swapping two still compiles.
     */
    public MachineStatisticBean(int worker, int offline, int maintenance, int order) {
        this.worker = worker;
        this.offline = offline;
        this.maintenance = maintenance;
        this.order = order;
    }




    /**
     * 运营中
     */
    private int worker;
    /**
     * 待接入
     */
    private int offline;
    /**
     * 维护中
     */
    private int maintenance;
    private int order;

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
     * Lists all six counts as bare numbers.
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
