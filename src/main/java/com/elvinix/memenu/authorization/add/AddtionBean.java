/*
 * Serializable holder for one authorization entry: a machine id, a mobile number, four Boolean
 * permission flags and a remark, read and written through plain getters and setters.
 */
package com.elvinix.memenu.authorization.add;

import java.io.Serializable;

public class AddtionBean implements Serializable {

    private String machineId;
    private String mobile;

    /**
     * The flags are boxed Booleans that start at false, so a getter returns null only if a caller
     * sets null explicitly; unboxing such a null into a boolean would throw.
     */
    private Boolean ckHand = false;
    private Boolean ckData = false;
    private Boolean ckService = false;
    private Boolean ckPayment = false;
    private String remark;


    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Boolean getCkHand() {
        return ckHand;
    }

    public void setCkHand(Boolean ckHand) {
        this.ckHand = ckHand;
    }

    public Boolean getCkData() {
        return ckData;
    }

    public void setCkData(Boolean ckData) {
        this.ckData = ckData;
    }

    public Boolean getCkService() {
        return ckService;
    }

    public void setCkService(Boolean ckService) {
        this.ckService = ckService;
    }

    public Boolean getCkPayment() {
        return ckPayment;
    }

    public void setCkPayment(Boolean ckPayment) {
        this.ckPayment = ckPayment;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


}
