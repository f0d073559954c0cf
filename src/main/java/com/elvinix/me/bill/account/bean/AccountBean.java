/*
 * Mutable Serializable holder of three strings; setIdCardNo stores the value exactly as given, so
 * encrypting the ID number is the caller's job before it is set.
 */
package com.elvinix.me.bill.account.bean;

import java.io.Serializable;

/**
 * 本地保存的账单账号：名称、手机号、加密后的身份证号
 */
public class AccountBean implements Serializable {

    private String name;
    private String mobile;
    private String idCardNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }
}
