/*
 * Plain data holder for a device's power-on state and vehicle speed.
 */
package com.elvinix.devices.detail.remote.bean;

/**
 * 设备状态信息
 */
public class DeviceStatus {
    public int    powerOnState;
    public double speed;      // 车速
}
