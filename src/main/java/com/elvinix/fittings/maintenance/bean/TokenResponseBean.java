package com.elvinix.fittings.maintenance.bean;

/**
 * Answer of the trace service's token request; data is the token.
 */
public class TokenResponseBean {

    private String data;

    public String getData() {
        return data;
    }
}
