/*
 * Carries three timestamps for one pre-processing order: the warning time, the order creation time
 * and the last successful status submission time, with no identifier of its own.
 */
package com.elvinix.call.engineer.preorder.preDiagnose.bean;

import java.io.Serializable;

public  class PreOrderLogBean implements Serializable {
    /**
     * 预警时间
     */
    private long faultWarningTime;

    /**
     * 创建预处理单时间
     */
    private long createOrderTime;

    /**
     * 最后一次诊断状态提交成功时间
     */
    private long updateReportTime;

    public long getFaultWarningTime() {
        return faultWarningTime;
    }

    public void setFaultWarningTime(long faultWarningTime) {
        this.faultWarningTime = faultWarningTime;
    }

    public long getCreateOrderTime() {
        return createOrderTime;
    }

    public void setCreateOrderTime(long createOrderTime) {
        this.createOrderTime = createOrderTime;
    }

    public long getUpdateReportTime() {
        return updateReportTime;
    }

    public void setUpdateReportTime(long updateReportTime) {
        this.updateReportTime = updateReportTime;
    }

    @Override
    public String toString() {
        // All three fields are primitive long, so unset ones print as 0, e.g. a bean with only
        // createOrderTime set shows faultWarningTime=0.
        return "PreOrderLogBean{" +
                "faultWarningTime=" + faultWarningTime +
                ", createOrderTime=" + createOrderTime +
                ", updateReportTime=" + updateReportTime +
                '}';
    }
}
