/*
 * Holds the call-order detail that fetchCallOrderDetail delivers inside an HttpBean: the latest
 * status, a show-appraise flag, the order type and the status log.
 */
package com.elvinix.memenu.call.detail;

import java.io.Serializable;
import java.util.List;

/**
 * 呼救查询详情
 */
public class CallOrderDetailInfoBean implements Serializable {

    private CallOrderLastStatusBean latestStatu; //最近的状态

    /**
     * Kept as a String rather than a boolean, so callers must compare its text; this class sets no
     * accepted values.
     */
    private String showAppraise; //是否显示评论

    private String orderType; //订单类型

    /**
     * Stays null until setLogStatu is called, so readers should check it before iterating.
     */
    private List<CallOrderStatusBean> logStatu; //日志列表


    public CallOrderLastStatusBean getLatestStatu() {
        return latestStatu;
    }

    public void setLatestStatu(CallOrderLastStatusBean latestStatu) {
        this.latestStatu = latestStatu;
    }

    public String getShowAppraise() {
        return showAppraise;
    }

    public void setShowAppraise(String showAppraise) {
        this.showAppraise = showAppraise;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public List<CallOrderStatusBean> getLogStatu() {
        return logStatu;
    }

    public void setLogStatu(List<CallOrderStatusBean> logStatu) {
        this.logStatu = logStatu;
    }
}
