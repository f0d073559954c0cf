package com.elvinix.devices.deviceGuard.bean;

public class Jt808HistoryItemBean {
}
