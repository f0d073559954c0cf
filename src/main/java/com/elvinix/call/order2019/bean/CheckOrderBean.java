/*
 * Data holders for a check-order list response. The outer bean carries an integer result, a
 * message and a list of CheckOrderData entries. Each entry describes one order with caller name,
 * avatar and mobile, service and caller numbers, status and type fields, reason, address,
 * orderWay, creation time and state. The outer bean has only getters, while entries have getters
 * and setters. Both implement Serializable.
 */
package com.elvinix.call.order2019.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckOrderBean implements Serializable {

    private int result;
    private String message;
    private ArrayList<CheckOrderData> data;

    public int getResult() {
        return result;
    }


    public String getMessage() {
        return message;
    }


    public ArrayList<CheckOrderData> getData() {
        return data;
    }


    /**
     * Labels its output ServerOrderBean and prints the entries through CheckOrderData.toString,
     * which labels each one CheckOrderBean.
     */
    @Override
    public String toString() {
        return "ServerOrderBean{" +
                "result=" + result +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * An inner class, not a static one, so each instance holds a reference to its enclosing
     * CheckOrderBean. Serializing an entry therefore also writes that bean, and creating an entry
     * needs an outer instance.
     */
    public class CheckOrderData implements Serializable {
        private String realNameCaller;
        private String headIcoCaller;//Caller的头像
        private String mobileCaller;//Caller的手机号
        private String srvNo;//        工单编号
        private String status;
        private String statusTxt;//        状态文本
        private String processType;//        调单类型
        private String processTypeDesc;//        调单文本描述
        private String callSerialno;//  客户编号
        private String callReason;//  问题描述
        private String callAddress;//  服务地址
        /**
         * The adapter checks this value: 4 and 5 replace processTypeDesc with fixed labels on
         * screen, and any other value keeps it.
         */
        private int orderWay;//  工单类型
        /**
         * Passed to TimeUtils.parseTimeMinute by the adapter to build the displayed creation time.
         */
        private long createTime;//  申请时间
        private int state;
        public String getRealNameCaller() {
            return realNameCaller;
        }

        public void setRealNameCaller(String realNameCaller) {
            this.realNameCaller = realNameCaller;
        }

        public String getHeadIcoCaller() {
            return headIcoCaller;
        }

        public void setHeadIcoCaller(String headIcoCaller) {
            this.headIcoCaller = headIcoCaller;
        }

        public String getMobileCaller() {
            return mobileCaller;
        }

        public void setMobileCaller(String mobileCaller) {
            this.mobileCaller = mobileCaller;
        }

        public String getSrvNo() {
            return srvNo;
        }

        public void setSrvNo(String srvNo) {
            this.srvNo = srvNo;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusTxt() {
            return statusTxt;
        }

        public void setStatusTxt(String statusTxt) {
            this.statusTxt = statusTxt;
        }

        public String getProcessType() {
            return processType;
        }

        public void setProcessType(String processType) {
            this.processType = processType;
        }

        public String getProcessTypeDesc() {
            return processTypeDesc;
        }

        public void setProcessTypeDesc(String processTypeDesc) {
            this.processTypeDesc = processTypeDesc;
        }

        public String getCallSerialno() {
            return callSerialno;
        }

        public void setCallSerialno(String callSerialno) {
            this.callSerialno = callSerialno;
        }

        public String getCallReason() {
            return callReason;
        }

        public void setCallReason(String callReason) {
            this.callReason = callReason;
        }

        public String getCallAddress() {
            return callAddress;
        }

        public void setCallAddress(String callAddress) {
            this.callAddress = callAddress;
        }

        public int getOrderWay() {
            return orderWay;
        }

        public void setOrderWay(int orderWay) {
            this.orderWay = orderWay;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        /**
         * Prints every field, the caller's mobile number included; unset strings print as null
         * through string concatenation.
         */
        @Override
        public String toString() {
            return "CheckOrderBean{" +
                    "realNameCaller='" + realNameCaller + '\'' +
                    ", headIcoCaller='" + headIcoCaller + '\'' +
                    ", mobileCaller='" + mobileCaller + '\'' +
                    ", srvNo='" + srvNo + '\'' +
                    ", status='" + status + '\'' +
                    ", statusTxt='" + statusTxt + '\'' +
                    ", processType='" + processType + '\'' +
                    ", processTypeDesc='" + processTypeDesc + '\'' +
                    ", callSerialno='" + callSerialno + '\'' +
                    ", callReason='" + callReason + '\'' +
                    ", callAddress='" + callAddress + '\'' +
                    ", orderWay=" + orderWay +
                    ", createTime=" + createTime +
                    ", state=" + state +
                    '}';
        }
    }
}
