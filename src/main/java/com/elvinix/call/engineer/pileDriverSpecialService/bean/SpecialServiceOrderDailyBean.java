/*
 * Read-only daily report entry. createTime is epoch milliseconds held in a primitive long, so it
 * stays 0 if never set.
 */
package com.elvinix.call.engineer.pileDriverSpecialService.bean;

/**
 * 特服单的一条日报
 */
public class SpecialServiceOrderDailyBean {

    //创建时间（毫秒）
    private long createTime;
    //服务进展
    private String text;

    public long getCreateTime() {
        return createTime;
    }

    public String getText() {
        return text;
    }
}
