package com.elvinix.devices.detail.bean;

public class DeviceDetailBean {
    public static class DetailData extends com.elvinix.devices.detail.bean.DetailData {
    }
}
