package com.elvinix.memenu.call.list;

import java.io.Serializable;

/**
 * 一台设备下的一条呼叫工单：服务单号与创建时间
 */
public class CallOrderDetailBean implements Serializable {

    private String srv_no;
    private long createtime;

    public String getSrv_no() {
        return srv_no;
    }

    public long getCreatetime() {
        return createtime;
    }
}
