/*
 * Write-only daily report for one special-service order. The caller sets the order id and progress
 * text before sending it.
 */
package com.elvinix.call.engineer.pileDriverSpecialService.bean;

/**
 * 提交的一条特服单日报
 */
public class DailyBean {

    private String orderId;
    //服务进展
    private String text;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setText(String text) {
        this.text = text;
    }
}
