package com.elvinix.devices.deviceGuard.bean;

public class V7HistoryOnlineBean {
}
