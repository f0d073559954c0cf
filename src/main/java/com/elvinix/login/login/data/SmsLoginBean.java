/*
 * Mutable holder with plain setters and getters; neither value is checked or trimmed, so callers
 * validate both before sending.
 */
package com.elvinix.login.login.data;

/**
 * 验证码登录请求：手机号和短信验证码
 */
public class SmsLoginBean {
    private String mobile;
    private String vcode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
