/*
 * Plain mutable record of one engineer, with a getter and a setter for each of its four string
 * fields. It is Serializable, so instances can be put in an Intent or Bundle extra.
 */
package com.elvinix.me.selfservice.bean;

import java.io.Serializable;

/**
 * Description: 代理商下的服务工程师
 */
public class AgentEngineerBean implements Serializable {

    private String srvBp; //工程师Bp号
    private String realName; //姓名
    private String mobile; //手机号
    private String userCode; //用户编码

    public String getSrvBp() {
        return srvBp;
    }

    public void setSrvBp(String srvBp) {
        this.srvBp = srvBp;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
