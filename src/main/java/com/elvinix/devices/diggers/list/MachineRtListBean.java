package com.elvinix.devices.diggers.list;

public class MachineRtListBean {
    public static class MachineData {
    }
}
