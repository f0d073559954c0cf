/*
 * Holds one line item of a report-taking order, as listed in ReportTakeBean's item list and shown
 * one per row by RecyclerViewAdapter. Every field, including number, price and quantity, is a
 * string that is passed through without parsing or validation.
 */
package com.elvinix.memenu.callerorder.report.take;

/**
 * @des 申报接单行项目数据类
 */
public class EsItemListBean {

    private String number_INT;//行号
    private String ordered_PROD;//产品号
    private String description;//产品名称
    /**
     * Price and quantity stay as text, so any arithmetic on them needs parsing first, and the
     * caller must handle a null or non-numeric value.
     */
    private String conditionamount1;//单价
    private String quantity;//数量
    private String process_QTY_UNIT;//单位

    public String getNumber_INT() {
        return number_INT;
    }

    public void setNumber_INT(String number_INT) {
        this.number_INT = number_INT;
    }

    public String getOrdered_PROD() {
        return ordered_PROD;
    }

    public void setOrdered_PROD(String ordered_PROD) {
        this.ordered_PROD = ordered_PROD;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getProcess_QTY_UNIT() {
        return process_QTY_UNIT;
    }

    public void setProcess_QTY_UNIT(String process_QTY_UNIT) {
        this.process_QTY_UNIT = process_QTY_UNIT;
    }

    public String getConditionamount1() {
        return conditionamount1;
    }

    public void setConditionamount1(String conditionamount1) {
        this.conditionamount1 = conditionamount1;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
