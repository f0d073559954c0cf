package com.elvinix.devices.detail.bean;

/**
 * Des:智慧功能开通状态
 */
public class IntelligentFunctionBean {

    /**
     * supportFlag : false
     * activeFlag : false
     * funCode : RSPA_RECHARGE
     * funName : 自助充值
     */

    public boolean supportFlag;//是否支持此功能
    /**
     * Independent of supportFlag. The sample has both false, so each flag must be read on its own.
     */
    public boolean activeFlag;//是否已有效
    public String funCode;
    public String funName;
    public String availableIcon;
    public String availableIconDark;
    public String unavailableIcon;
    public String unavailableIconDark;
    public String inUseIcon;
    public String inUseIconDark;
    public boolean subFlag;
}
