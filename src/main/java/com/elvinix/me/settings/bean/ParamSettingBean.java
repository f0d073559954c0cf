/*
 * Both values have getters only, and the value is kept as a string whatever the parameter.
 */
package com.elvinix.me.settings.bean;

/**
 * 系统参数设置：参数 id 与取值
 */
public class ParamSettingBean {

    private int paramId;
    private String paramValue;

    public int getParamId() {
        return paramId;
    }

    public String getParamValue() {
        return paramValue;
    }
}
