/*
 * Holds the mall's customer-service phone number as one string, unparsed and unchecked.
 */
package com.elvinix.homemenu.market.bean;

/**
 * 商城客服电话
 */
public class CustomServiceMobileBean {

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
