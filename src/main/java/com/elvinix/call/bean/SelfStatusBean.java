/*
 * A serializable result of a self-check, holding two boolean flags and a message to display.
 */
package com.elvinix.call.bean;

import java.io.Serializable;

public class SelfStatusBean implements Serializable {

    /**
     * 是否实名认证
     */
    private boolean audited;
    /**
     * 是否有未解决的工单
     */
    private boolean hasOrder;

    /**验证结果的信息显示*/
    private String msg;

    /**
     * Both flags default to false when not set.
     */
    public boolean isAudited() {
        return audited;
    }

    public void setAudited(boolean audited) {
        this.audited = audited;
    }

    public boolean isHasOrder() {
        return hasOrder;
    }

    public void setHasOrder(boolean hasOrder) {
        this.hasOrder = hasOrder;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
