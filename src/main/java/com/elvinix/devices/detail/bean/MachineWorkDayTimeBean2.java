package com.elvinix.devices.detail.bean;

public class MachineWorkDayTimeBean2 {
}
