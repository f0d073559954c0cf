/*
 * Holds the data for quoting an earlier case into the current service order: the quoting order
 * number, the quoted case and order identifiers, the user code and the quoted fault-location list.
 * Accessors pass values through with no checks, so every field stays null until set. With no
 * serialVersionUID declared, Java derives one from the class's shape, so adding or removing
 * members stops older serialized instances from reading back.
 */
package com.elvinix.memenu.serverorder.proposal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 案例-引用信息
 */
public class CaseQuoteBean implements Serializable {

    //历史被引用案例的UniqueCode
    private String quotedUserUniquecode;
    //当前引用的服务单
    private String quoteSrvOrderNo;
    //被引用的案例-故障信息
    private List<FaultLocInfoBean> quotedOrderFaultLocList;
    //历史被引用的案例ID
    private String quotedSolutionCaseCode;
    //被引用故障信息的服务单
    private String quotedSrvOrderNo;

    public String getQuotedUserUniquecode() {
        return quotedUserUniquecode;
    }

    public void setQuotedUserUniquecode(String quotedUserUniquecode) {
        this.quotedUserUniquecode = quotedUserUniquecode;
    }

    /**
     * quoteSrvOrderNo and quotedSrvOrderNo differ by one letter, and nothing cross-checks them, so
     * swapping the two goes unnoticed.
     */
    public String getQuoteSrvOrderNo() {
        return quoteSrvOrderNo;
    }

    public void setQuoteSrvOrderNo(String quoteSrvOrderNo) {
        this.quoteSrvOrderNo = quoteSrvOrderNo;
    }

    public List<FaultLocInfoBean> getQuotedOrderFaultLocList() {
        return quotedOrderFaultLocList;
    }

    /**
     * Keeps the given list itself, so later edits through either reference change the other.
     */
    public void setQuotedOrderFaultLocList(List<FaultLocInfoBean> quotedOrderFaultLocList) {
        this.quotedOrderFaultLocList = quotedOrderFaultLocList;
    }

    public String getQuotedSolutionCaseCode() {
        return quotedSolutionCaseCode;
    }

    public void setQuotedSolutionCaseCode(String quotedSolutionCaseCode) {
        this.quotedSolutionCaseCode = quotedSolutionCaseCode;
    }

    public String getQuotedSrvOrderNo() {
        return quotedSrvOrderNo;
    }

    public void setQuotedSrvOrderNo(String quotedSrvOrderNo) {
        this.quotedSrvOrderNo = quotedSrvOrderNo;
    }


    /**
     * quotedUserUniquecode is not part of this text, so it never shows in logs built from it.
     */
    @Override
    public String toString() {
        return "CaseQuoteBean{" +
                "quoteSrvOrderNo='" + quoteSrvOrderNo + '\'' +
                ", quotedOrderFaultLocList=" + quotedOrderFaultLocList +
                ", quotedSolutionCaseCode='" + quotedSolutionCaseCode + '\'' +
                ", quotedSrvOrderNo='" + quotedSrvOrderNo + '\'' +
                '}';
    }
}
