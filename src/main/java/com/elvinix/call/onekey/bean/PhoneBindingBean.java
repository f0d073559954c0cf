/*
 * Virtual-number binding used in both directions. The A, B and X numbers can be read and set,
 * while userData only has a setter, so it is sent but never read here.
 */
package com.elvinix.call.onekey.bean;

/**
 * 虚拟号绑定：telA 为工程师号码，telB 为客户号码，telX 为虚拟号，userData 为单号
 */
public class PhoneBindingBean {

    private String telA;
    private String telB;
    private String telX;
    private String userData;

    public String getTelA() {
        return telA;
    }

    public void setTelA(String telA) {
        this.telA = telA;
    }

    public String getTelB() {
        return telB;
    }

    public void setTelB(String telB) {
        this.telB = telB;
    }

    public String getTelX() {
        return telX;
    }

    public void setTelX(String telX) {
        this.telX = telX;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }
}
