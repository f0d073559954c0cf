/*
 * Read-only maintenance order that call orders also extend. It is Serializable, so instances can
 * be put into an intent or a bundle, and createtime is a raw long, not text.
 */
package com.elvinix.memenu.maintain;

import java.io.Serializable;

/**
 * 一条保养工单：服务单号、状态文字、创建时间
 */
public class MainTainDetailBean implements Serializable {

    private String srv_no;
    private String state_text;
    private long createtime;

    public String getSrv_no() {
        return srv_no;
    }

    public String getState_text() {
        return state_text;
    }

    public long getCreatetime() {
        return createtime;
    }
}
