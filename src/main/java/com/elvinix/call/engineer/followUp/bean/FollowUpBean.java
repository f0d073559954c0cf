/*
 * Holds one follow-up visit record: device serial number and nickname, manager, operator and
 * contact people, sales and service agents, timestamps, visit status and handling level. Apart
 * from toString, the methods are plain getters and setters with no checks. The Long, Float and
 * Integer fields stay null until set, while status and hasSameAgt start at 0 and false.
 * FollowUpAdapter reads a subset of these fields to draw one list row. Implementing Serializable
 * lets a record pass through Java serialization, for example as an Intent or Bundle extra.
 */
package com.elvinix.call.engineer.followUp.bean;

import java.io.Serializable;

public class FollowUpBean implements Serializable {
    private String visitNo;   // 回访记录编号
    private String callReference;  // call code
    private String serialNo;  // 设备SN号
    private String serialNickName; // 设备昵称
    private String serialManagerName; // 设备管理名
    private String serialManagerTel; // 设备管理电话
    private String serialOperatorName; // 设备操作名
    private String serialOperatorTel; // 设备操作电话
    private String serialContactName; // 设备联系名
    private String serialContactTel; // 设备联系电话
    /**
     * The adapter shows only serialAgtDesc from this pair, plus a red note when hasSameAgt is
     * false.
     */
    private String serialAgtBp;//销售代理商bp
    private String serialAgtDesc;//销售代理商名称
    /**
     * Primitive, so a value that was never set reads as false and the adapter then marks the
     * agents as not matching.
     */
    private boolean hasSameAgt;//代理商是否一致
    private String srvBp;  // 服务BP
    private String srvName;   // 服务名
    private String srvTel;  // 服务电话
    private String srvXTel;  // 服务小号
    private String srvAgtBp;  // 服务代理商BP
    private String srvAgtDesc;  // 服务代理商名称
    /**
     * Boxed Long, so each of these timestamps can be null as well as a number.
     */
    private Long insertTime;  // 插入时间
    private Long updateTime;  // 更新时间
    /**
     * The adapter treats null, or a value of 0 or less, as no visit and hides its row.
     */
    private Long visitTime;  // 回访时间
    /**
     * Primitive int that defaults to 0. The adapter maps 1 to visited and 2 to in progress, and
     * shows 0 or any other value as pending.
     */
    private int status; //状态
    private String divisionName; // 产品线名称
    private String zehdSpartName; // 品牌
    /**
     * Kept as text and not parsed. The adapter passes it through StringUtils.checkEmpty for
     * display.
     */
    private String jjDate; // 销售日期
    /**
     * A letter the adapter reads ignoring case: A or B means immediate, C means quick, and
     * anything else, null included, means appointment. When non-empty it is also appended to the
     * serial number in brackets.
     */
    private String zsblevDes; // 处理等级
    /**
     * Boxed, so a missing value is null, which the adapter shows as 0 hours.
     */
    private Float totalWorkTime;
    /**
     * Null means no maintenance node is known, and the adapter then prints the "none" text.
     */
    private Integer lastMaintenanceStep;//上次保养节点

    public String getJjDate() {
        return jjDate;
    }

    public void setJjDate(String jjDate) {
        this.jjDate = jjDate;
    }

    public String getZsblevDes() {
        return zsblevDes;
    }

    public void setZsblevDes(String zsblevDes) {
        this.zsblevDes = zsblevDes;
    }

    public Float getTotalWorkTime() {
        return totalWorkTime;
    }

    public void setTotalWorkTime(Float totalWorkTime) {
        this.totalWorkTime = totalWorkTime;
    }

    public Integer getLastMaintenanceStep() {
        return lastMaintenanceStep;
    }

    public void setLastMaintenanceStep(Integer lastMaintenanceStep) {
        this.lastMaintenanceStep = lastMaintenanceStep;
    }

    public String getSerialAgtDesc() {
        return serialAgtDesc;
    }

    public void setSerialAgtDesc(String serialAgtDesc) {
        this.serialAgtDesc = serialAgtDesc;
    }

    public boolean isHasSameAgt() {
        return hasSameAgt;
    }

    public void setHasSameAgt(boolean hasSameAgt) {
        this.hasSameAgt = hasSameAgt;
    }

    public String getSerialAgtBp() {
        return serialAgtBp;
    }

    public void setSerialAgtBp(String serialAgtBp) {
        this.serialAgtBp = serialAgtBp;
    }

    public String getVisitNo() {
        return visitNo;
    }

    public void setVisitNo(String visitNo) {
        this.visitNo = visitNo;
    }

    public String getCallReference() {
        return callReference;
    }

    public void setCallReference(String callReference) {
        this.callReference = callReference;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSerialNickName() {
        return serialNickName;
    }

    public void setSerialNickName(String serialNickName) {
        this.serialNickName = serialNickName;
    }

    public String getSerialManagerName() {
        return serialManagerName;
    }

    public void setSerialManagerName(String serialManagerName) {
        this.serialManagerName = serialManagerName;
    }

    public String getSerialManagerTel() {
        return serialManagerTel;
    }

    public void setSerialManagerTel(String serialManagerTel) {
        this.serialManagerTel = serialManagerTel;
    }

    public String getSerialOperatorName() {
        return serialOperatorName;
    }

    public void setSerialOperatorName(String serialOperatorName) {
        this.serialOperatorName = serialOperatorName;
    }

    public String getSerialOperatorTel() {
        return serialOperatorTel;
    }

    public void setSerialOperatorTel(String serialOperatorTel) {
        this.serialOperatorTel = serialOperatorTel;
    }

    public String getSerialContactName() {
        return serialContactName;
    }

    public void setSerialContactName(String serialContactName) {
        this.serialContactName = serialContactName;
    }

    public String getSerialContactTel() {
        return serialContactTel;
    }

    public void setSerialContactTel(String serialContactTel) {
        this.serialContactTel = serialContactTel;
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

    public String getSrvTel() {
        return srvTel;
    }

    public void setSrvTel(String srvTel) {
        this.srvTel = srvTel;
    }

    public String getSrvXTel() {
        return srvXTel;
    }

    public void setSrvXTel(String srvXTel) {
        this.srvXTel = srvXTel;
    }

    public String getSrvAgtBp() {
        return srvAgtBp;
    }

    public void setSrvAgtBp(String srvAgtBp) {
        this.srvAgtBp = srvAgtBp;
    }

    public String getSrvAgtDesc() {
        return srvAgtDesc;
    }

    public void setSrvAgtDesc(String srvAgtDesc) {
        this.srvAgtDesc = srvAgtDesc;
    }

    public Long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(Long insertTime) {
        this.insertTime = insertTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Long getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(Long visitTime) {
        this.visitTime = visitTime;
    }

    /**
     * Returns the raw code; the adapter compares it with 1 and 2.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public String getZehdSpartName() {
        return zehdSpartName;
    }

    public void setZehdSpartName(String zehdSpartName) {
        this.zehdSpartName = zehdSpartName;
    }

    /**
     * String fields are wrapped in single quotes, while ints and Longs are printed bare. A null
     * String therefore reads 'null' and a null timestamp reads null.
     */
    @Override
    public String toString() {
        return "FollowUpBean{" +
                "visitNo='" + visitNo + '\'' +
                ", callReference='" + callReference + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", serialNickName='" + serialNickName + '\'' +
                ", serialManagerName='" + serialManagerName + '\'' +
                ", serialManagerTel='" + serialManagerTel + '\'' +
                ", serialOperatorName='" + serialOperatorName + '\'' +
                ", serialOperatorTel='" + serialOperatorTel + '\'' +
                ", serialContactName='" + serialContactName + '\'' +
                ", serialContactTel='" + serialContactTel + '\'' +
                ", srvBp='" + srvBp + '\'' +
                ", srvName='" + srvName + '\'' +
                ", srvTel='" + srvTel + '\'' +
                ", srvXTel='" + srvXTel + '\'' +
                ", srvAgtBp='" + srvAgtBp + '\'' +
                ", srvAgtDesc='" + srvAgtDesc + '\'' +
                ", insertTime=" + insertTime +
                ", updateTime=" + updateTime +
                ", visitTime=" + visitTime +
                ", status=" + status +
                ", divisionName='" + divisionName + '\'' +
                ", zehdSpartName='" + zehdSpartName + '\'' +
                '}';
    }
}
