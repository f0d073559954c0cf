package com.elvinix.devices.history.trace.bean;

public class HistoryTripBean {
}
