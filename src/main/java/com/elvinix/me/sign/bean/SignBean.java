/*
 * Read-only: it holds a single signed flag, which is false unless set otherwise.
 */
package com.elvinix.me.sign.bean;

/**
 * 签到值列表中的一天：是否已签到
 */
public class SignBean {

    private boolean signed;

    public boolean isSigned() {
        return signed;
    }
}
