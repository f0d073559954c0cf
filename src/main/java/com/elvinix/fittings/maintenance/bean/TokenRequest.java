package com.elvinix.fittings.maintenance.bean;

/**
 * Login of the trace service, for its token.
 */
public class TokenRequest {

    private String loginName;
    private String password;

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
