/*
 * Read-only holder for the refresh token of a third-party authorization.
 */
package com.elvinix.call.baiduAr.bean;

/**
 * 第三方应用授权结果，refreshToken 交给回跳的应用
 */
public class ThirdAppAuthCodeBean {

    private String refreshToken;

    public String getRefreshToken() {
        return refreshToken;
    }
}
