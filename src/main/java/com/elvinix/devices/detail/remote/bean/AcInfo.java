/*
 * Serializable holder for air-conditioner settings, defaulting to 0 for switches and fan volume,
 * mode 4, and a 25.0 set temperature.
 */
package com.elvinix.devices.detail.remote.bean;

import java.io.Serializable;

/**
 * 空调状态信息
 */
public class AcInfo implements Serializable {
    public int    airSwitch   = 0;     // 空调开关机
    public int    acStatus   = 0;     // 空调制冷
    public int    acAutoStatus = 0;     // 空调自动状态
    public int    airVolumeAdjust = 0;     // 风量调节
    public int    airMode    = 4;     // 模式
    public double temperature = 25.0; // 空调设定温度
}
