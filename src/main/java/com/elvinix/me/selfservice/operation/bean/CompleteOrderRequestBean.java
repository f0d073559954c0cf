/*
 * Gathers five text values describing a finished repair job into one serializable object. The
 * implicit no-argument constructor creates it with every value null, and setters then fill it
 * field by field.
 */
package com.elvinix.me.selfservice.operation.bean;

import java.io.Serializable;

public class CompleteOrderRequestBean implements Serializable{

    /**
     * Field names keep their underscores, and the accessor names copy them as-is, so renaming a
     * field means renaming its pair of accessors to match.
     */
    private String fault_phenomenon;
    private String fault_reason;
    private String fault_result;
    /**
     * Images are held as one String rather than a list, so any grouping of several values inside
     * it is up to whoever fills it.
     */
    private String fault_result_images;
    private String pre_order_code;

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

    public String getPre_order_code() {
        return pre_order_code;
    }

    public void setPre_order_code(String pre_order_code) {
        this.pre_order_code = pre_order_code;
    }

    @Override
    public String toString() {
        return "CompleteOrderRequestBean{" +
                "fault_phenomenon='" + fault_phenomenon + '\'' +
                ", fault_reason='" + fault_reason + '\'' +
                ", fault_result='" + fault_result + '\'' +
                ", fault_result_images='" + fault_result_images + '\'' +
                ", pre_order_code='" + pre_order_code + '\'' +
                '}';
    }
}
