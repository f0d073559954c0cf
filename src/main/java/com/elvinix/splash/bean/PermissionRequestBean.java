/*
 * Mutable body of an encrypted request: data holds the encrypted payload as text and mark holds
 * the signature, both as plain strings.
 */
package com.elvinix.splash.bean;

/**
 * 加密请求体：加密后的数据和签名
 */
public class PermissionRequestBean {
    private String data;
    private String mark;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
