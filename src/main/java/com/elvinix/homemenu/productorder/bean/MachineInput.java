/*
 * Purchase-intent form holder with five String fields and plain accessors. It keeps whatever it is
 * given, with no trimming or checks, so an unset field stays null. Any validation must happen
 * before the values are set or sent.
 */
package com.elvinix.homemenu.productorder.bean;

/**
 * 购机意向：提交的姓名、电话、机型、地址和备注
 */
public class MachineInput {

    private String name;
    private String phone;
    private String machineType;
    private String address;
    private String remark;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMachineType() {
        return machineType;
    }

    public void setMachineType(String machineType) {
        this.machineType = machineType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
