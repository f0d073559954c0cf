/*
 * Holds one URL, readable only through its getter.
 */
package com.elvinix.home.bean;

/**
 * 银行登录请求：登录页地址
 */
public class BankRequestBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
