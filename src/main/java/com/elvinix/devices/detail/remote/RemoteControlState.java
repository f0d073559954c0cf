/*
 * Holds the remote control screen's mutable state: string online flags, the air-conditioner and
 * device status objects, guard-switch values, pending power and cooling targets that start at -1,
 * and power-on/off progress flags. Both online checks treat only the exact string "1" as online,
 * so null reads as offline.
 */
package com.elvinix.devices.detail.remote;

import com.elvinix.devices.detail.remote.bean.AcInfo;
import com.elvinix.devices.detail.remote.bean.DeviceStatus;

/**
 * 远程控制页面状态
 */
public class RemoteControlState {
    public String    mcuOnline;     // "1"=在线
    public String    rspOnline;
    public AcInfo    acInfo      = new AcInfo();
    public boolean   isAcControlling;
    public DeviceStatus deviceStatus = new DeviceStatus();
    public int       guardSwitchOn;
    public String    guardSwitchingState;
    public int       pendingAirSwitch = -1;   // 本地预期开关机状态
    public int       pendingAcStatus  = -1;   // 本地预期制冷状态
    public boolean   isPoweringOn;            // 正在开机
    public boolean   isPoweringOff;           // 正在关机

    public boolean isRspOnline() { return "1".equals(rspOnline); }
    public boolean isMcuOnline() { return "1".equals(mcuOnline); }
}
