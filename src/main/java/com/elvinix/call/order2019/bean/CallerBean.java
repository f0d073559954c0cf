/*
 * Read-only person who reported a repair: real name and mobile number.
 */
package com.elvinix.call.order2019.bean;

/**
 * 报修人：姓名和手机号
 */
public class CallerBean {

    private String realName;
    private String mobile;

    public String getRealName() {
        return realName;
    }

    public String getMobile() {
        return mobile;
    }
}
