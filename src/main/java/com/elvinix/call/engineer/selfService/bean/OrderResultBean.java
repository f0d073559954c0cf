/*
 * Carries five string fields about a repair report's outcome, each with a plain getter and setter
 * and no checks. It implements Serializable so instances can go through standard Java
 * serialization, and toString prints every field for logging.
 */
package com.elvinix.call.engineer.selfService.bean;

import java.io.Serializable;

public class OrderResultBean implements Serializable {

    /**
     /*该客户报修id
     */
    private String pre_order_code;

    /**
     * 故障现象
     */
    private String fault_phenomenon;
    /**
     /*现场情况
     */
    private String fault_reason;

    /**
     * 操作内容
     */
    private String fault_result;

    /**
     * Stored as one string; nothing in this class splits, parses or validates it.
     */
    private String fault_result_images;

    public String getPre_order_code() {
        return pre_order_code;
    }

    public void setPre_order_code(String pre_order_code) {
        this.pre_order_code = pre_order_code;
    }

    public String getFault_phenomenon() {
        return fault_phenomenon;
    }

    public void setFault_phenomenon(String fault_phenomenon) {
        this.fault_phenomenon = fault_phenomenon;
    }

    public String getFault_reason() {
        return fault_reason;
    }

    public void setFault_reason(String fault_reason) {
        this.fault_reason = fault_reason;
    }

    public String getFault_result() {
        return fault_result;
    }

    public void setFault_result(String fault_result) {
        this.fault_result = fault_result;
    }

    public String getFault_result_images() {
        return fault_result_images;
    }

    public void setFault_result_images(String fault_result_images) {
        this.fault_result_images = fault_result_images;
    }

    @Override
    public String toString() {
        // Fields are joined as-is inside single quotes, so a null field prints as the word null,
        // e.g. fault_reason='null'.
        return "OrderResultBean{" +
                "pre_order_code='" + pre_order_code + '\'' +
                ", fault_phenomenon='" + fault_phenomenon + '\'' +
                ", fault_reason='" + fault_reason + '\'' +
                ", fault_result='" + fault_result + '\'' +
                ", fault_result_images='" + fault_result_images + '\'' +
                '}';
    }
}
