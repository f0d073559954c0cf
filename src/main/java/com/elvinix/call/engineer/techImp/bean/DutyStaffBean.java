/*
 * Read-only on-duty technician entry: name, avatar, busy flag, and both a real and a virtual phone
 * number.
 */
package com.elvinix.call.engineer.techImp.bean;

/**
 * 值班技术人员
 */
public class DutyStaffBean {

    private String staffName;
    //头像
    private String icon;
    //"1" 为忙碌
    private String busy;
    private String phone;
    //虚拟号
    private String xphone;

    public String getStaffName() {
        return staffName;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Returns the raw flag as a string. Compare it with "1" using equals, because the field note
     * marks only that value as busy.
     */
    public String getBusy() {
        return busy;
    }

    public String getPhone() {
        return phone;
    }

    public String getXphone() {
        return xphone;
    }
}
