/*
 * Carries the service-order side of a case: the order number, the people and phone on the order,
 * machine model and serial, skill level, fault code and fault texts, parts, fault locations, and
 * the phenomenon, reason and solution texts. Accessors pass values through with no checks, so
 * unset Strings are null and unset lists are null rather than empty. Many field names match
 * SolutionCaseBean, including the srv fields, machineTypeName, serialNo, faultCode, faultCodeDesc,
 * phenomenon, reason, solution, skillLevel and both lists.
 */
package com.elvinix.memenu.serverorder.proposal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 案例-服务单信息
 */
public class OrderCaseInfoBean implements Serializable {

    /**故障描述信息**/
    //故障代码
    private String faultCode;
    //故障代码描述
    private String faultCodeDesc;
    //故障信息
    private String faultInfo;
    //故障原因
    private String faultReason;
    //故障结果
    private String faultResult;
    //设备型号
    private String machineTypeName;
    //配件信息
    private List<PartsInfoBean> orderPartsList;
    //机身编号
    private String serialNo;
    //技能等级
    private String skillLevel;
    //服务单负责代表BP
    private String srvAgentBp;
    //服务单负责代表姓名
    private String srvAgentName;

    //服务受理代表BP
    private String srvBp;
    private String srvName;
    //服务单号
    private String srvOrderNo;
    //联系电话
    private String srvTel;

    //现象
    private String phenomenon;
    //原因
    private String reason;
    //解决方案
    private String solution;
    /**
     * Uses the same FaultLocInfoBean element type as CaseQuoteBean and SolutionCaseBean, so one
     * list can be assigned between them without conversion.
     */
    private List<FaultLocInfoBean> orderFaultLocList;

    /**
     * phenomenon, reason and solution are separate fields from faultInfo, faultReason and
     * faultResult, and setting one group does not fill the other.
     */
    public String getPhenomenon() {
        return phenomenon;
    }

    public void setPhenomenon(String phenomenon) {
        this.phenomenon = phenomenon;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    /**
     * Returns the stored list itself, so adding to it changes this bean, and a caller that needs
     * an independent list must copy it.
     */
    public List<FaultLocInfoBean> getOrderFaultLocList() {
        return orderFaultLocList;
    }

    public void setOrderFaultLocList(List<FaultLocInfoBean> orderFaultLocList) {
        this.orderFaultLocList = orderFaultLocList;
    }

    public String getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    public String getFaultCodeDesc() {
        return faultCodeDesc;
    }

    public void setFaultCodeDesc(String faultCodeDesc) {
        this.faultCodeDesc = faultCodeDesc;
    }

    public String getFaultInfo() {
        return faultInfo;
    }

    public void setFaultInfo(String faultInfo) {
        this.faultInfo = faultInfo;
    }

    public String getFaultReason() {
        return faultReason;
    }

    public void setFaultReason(String faultReason) {
        this.faultReason = faultReason;
    }

    public String getFaultResult() {
        return faultResult;
    }

    public void setFaultResult(String faultResult) {
        this.faultResult = faultResult;
    }

    public String getMachineTypeName() {
        return machineTypeName;
    }

    public void setMachineTypeName(String machineTypeName) {
        this.machineTypeName = machineTypeName;
    }

    /**
     * Returns the stored list or null when it was never set, so check for null before iterating.
     */
    public List<PartsInfoBean> getOrderPartsList() {
        return orderPartsList;
    }

    public void setOrderPartsList(List<PartsInfoBean> orderPartsList) {
        this.orderPartsList = orderPartsList;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSkillLevel() {
        return skillLevel;
    }

    public void setSkillLevel(String skillLevel) {
        this.skillLevel = skillLevel;
    }

    public String getSrvAgentBp() {
        return srvAgentBp;
    }

    public void setSrvAgentBp(String srvAgentBp) {
        this.srvAgentBp = srvAgentBp;
    }

    public String getSrvAgentName() {
        return srvAgentName;
    }

    public void setSrvAgentName(String srvAgentName) {
        this.srvAgentName = srvAgentName;
    }

    public String getSrvBp() {
        return srvBp;
    }

    public void setSrvBp(String srvBp) {
        this.srvBp = srvBp;
    }

    public String getSrvName() {
        return srvName;
    }

    public void setSrvName(String srvName) {
        this.srvName = srvName;
    }

    public String getSrvOrderNo() {
        return srvOrderNo;
    }

    public void setSrvOrderNo(String srvOrderNo) {
        this.srvOrderNo = srvOrderNo;
    }

    public String getSrvTel() {
        return srvTel;
    }

    public void setSrvTel(String srvTel) {
        this.srvTel = srvTel;
    }


    /**
     * The text covers fifteen fields. phenomenon, reason, solution and orderFaultLocList are not
     * included, so they do not show in logs built from it.
     */
    @Override
    public String toString() {
        return "OrderCaseInfoBean{" +
                "faultCode='" + faultCode + '\'' +
                ", faultCodeDesc='" + faultCodeDesc + '\'' +
                ", faultInfo='" + faultInfo + '\'' +
                ", faultReason='" + faultReason + '\'' +
                ", faultResult='" + faultResult + '\'' +
                ", machineTypeName='" + machineTypeName + '\'' +
                ", orderPartsList=" + orderPartsList +
                ", serialNo='" + serialNo + '\'' +
                ", skillLevel='" + skillLevel + '\'' +
                ", srvAgentBp='" + srvAgentBp + '\'' +
                ", srvAgentName='" + srvAgentName + '\'' +
                ", srvBp='" + srvBp + '\'' +
                ", srvName='" + srvName + '\'' +
                ", srvOrderNo='" + srvOrderNo + '\'' +
                ", srvTel='" + srvTel + '\'' +
                '}';
    }
}
