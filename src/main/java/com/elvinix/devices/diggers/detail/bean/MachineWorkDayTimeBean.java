package com.elvinix.devices.diggers.detail.bean;

public class MachineWorkDayTimeBean {
}
