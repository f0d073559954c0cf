/*
 * Carries two online flags as strings, the form RemoteControlState compares with "1".
 */
package com.elvinix.devices.detail.remote.bean;

/**
 * MCU 状态查询结果
 */
public class McuStatusResult {
    public String rspOnline;
    public String mcuOnline;
}
