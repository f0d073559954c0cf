/*
 * Read-only result of a maintenance-code query. Callers check code, show msg when no code can be
 * made, and read the hour step as a string.
 */
package com.elvinix.call.engineer.maintenance.bean;

/**
 * 保养码查询结果：code 为 "3" 时不能生成保养码，msg 说明原因
 */
public class MaintainOrderBean {

    private String code;
    private String msg;
    //保养节点（小时）
    private String maintenanceStep;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMaintenanceStep() {
        return maintenanceStep;
    }
}
