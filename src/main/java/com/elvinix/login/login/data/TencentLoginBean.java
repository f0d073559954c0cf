/*
 * Single-field holder: the setter stores the token as given, null included.
 */
package com.elvinix.login.login.data;

/**
 * 一键登录请求：运营商认证返回的 token
 */
public class TencentLoginBean {
    private String loginToken;

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }
}
