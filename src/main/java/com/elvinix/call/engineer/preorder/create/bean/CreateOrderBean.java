/*
 * Holds a flat record of order values in private fields. Every field has a plain getter and setter
 * pair with no validation, copying or side effects, so whatever a caller sets is exactly what a
 * later reader gets. Most values are kept as Strings, including times, coordinates, flags and
 * counts, which leaves parsing and format checks to the code that fills or reads the bean. Only
 * serialGpsUpdateTime (long), updateInspectionState (boolean), totalWorkTime (Float) and
 * faultFollowFlag (Integer, starting at 0) use other types. Implementing Serializable lets an
 * instance be written out and restored whole.
 */
package com.elvinix.call.engineer.preorder.create.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape. Adding, removing or
 * retyping a field changes that id, and bytes serialized from the earlier shape then fail to
 * deserialize with InvalidClassException.
 */
public class CreateOrderBean implements Serializable {
    private String autoReceive;
    private String callPhone;
    private String callUser;
    private String checkType;
    private String division;
    private String faultDesc;
    private String journeyYear;
    private String maintainStep;
    private String orderWay;
    private String postUniquecode;
    /**
     * preOrderCreateTime, preOrderGrabTime, preOrderReassignTime and requestTime are Strings, so
     * any text is stored as given and no ordering between them is checked here.
     */
    private String preOrderCreateTime;
    private String preOrderGrabTime;
    private String preOrderNo;
    private String preOrderReassignTime;
    private String processType;
    private String productGroup;
    private String requestTime;
    private String serialGpsSource;
    /**
     * As a primitive long this starts at 0 and can never be null, so a reader cannot tell an unset
     * time from an explicit 0. toString prints it without quotes, e.g. serialGpsUpdateTime=0.
     */
    private long serialGpsUpdateTime;
    private String serialHaltFlag;
    /**
     * Coordinates are Strings, so a value such as "abc" or an empty string is accepted; any
     * numeric conversion or range check has to happen in the caller.
     */
    private String serialLatitude;
    private String serialLongitude;
    private String serialNo;
    private String serialRegion;
    private String srvBp;
    private String srvLatitude;
    private String srvLongitude;
    private String srvRegion;
    /**
     * A Float rather than a float, so it may be null, and toString then prints totalWorkTime=null,
     * unquoted.
     */
    private Float totalWorkTime;
    private String uid;
    /**
     * A primitive boolean, so it starts as false and cannot be null, and its getter uses the is
     * prefix rather than get.
     */
    private boolean updateInspectionState;
    /**
     * This field, every field after it and updateInspectionState above are left out of toString,
     * so these fifteen values never show when the bean is printed through it.
     */
    private String zzapptpReason;
    /**
     * Kept separately from preOrderNo; the bean stores both without relating or comparing them.
     */
    private String cancelPreOrderNo;
    private String zztechupgrdnum;
    //故障跟踪单，0 否，1 是
    private Integer faultFollowFlag = 0;

    /**
     * Stored independently of faultFollowFlag; nothing here requires it to be set when the flag is
     * 1 or empty when it is 0.
     */
    private String faultFollowPreOrderNo;

    private String srvWdBp;

    private String callDuration;

    private String diyType;

    private String reassignCode;

    /**
     * Held as a String, not a boolean, so any text is stored and callers must agree on which
     * values they use.
     */
    private String within7Days;

    private String adjustTime;

    private String phenomenon;

    private String phenomenonId;

    /**
     * Also a String, so a figure like 12.5 arrives as the text "12.5" and is never parsed here.
     */
    private String workMileage;

    public String getWorkMileage() {
        return workMileage;
    }

    public void setWorkMileage(String workMileage) {
        this.workMileage = workMileage;
    }

    public String getPhenomenonId() {
        return phenomenonId;
    }

    public void setPhenomenonId(String phenomenonId) {
        this.phenomenonId = phenomenonId;
    }

    public String getPhenomenon() {
        return phenomenon;
    }

    public void setPhenomenon(String phenomenon) {
        this.phenomenon = phenomenon;
    }

    public String getAdjustTime() {
        return adjustTime;
    }

    public void setAdjustTime(String adjustTime) {
        this.adjustTime = adjustTime;
    }

    public String getWithin7Days() {
        return within7Days;
    }

    public void setWithin7Days(String within7Days) {
        this.within7Days = within7Days;
    }

    public String getReassignCode() {
        return reassignCode;
    }

    public void setReassignCode(String reassignCode) {
        this.reassignCode = reassignCode;
    }

    public String getDiyType() {
        return diyType;
    }

    public void setDiyType(String diyType) {
        this.diyType = diyType;
    }

    public String getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(String callDuration) {
        this.callDuration = callDuration;
    }

    public String getSrvWdBp() {
        return srvWdBp;
    }

    public void setSrvWdBp(String srvWdBp) {
        this.srvWdBp = srvWdBp;
    }

    /**
     * Returns the Integer itself, which is 0 until set but becomes null after
     * setFaultFollowFlag(null); assigning that result to an int then throws NullPointerException.
     */
    public Integer getFaultFollowFlag() {
        return faultFollowFlag;
    }

    /**
     * There is no range check, so 2 or -1 is stored just as given, even though the field comment
     * names only 0 and 1.
     */
    public void setFaultFollowFlag(Integer faultFollowFlag) {
        this.faultFollowFlag = faultFollowFlag;
    }

    public String getFaultFollowPreOrderNo() {
        return faultFollowPreOrderNo;
    }

    public void setFaultFollowPreOrderNo(String faultFollowPreOrderNo) {
        this.faultFollowPreOrderNo = faultFollowPreOrderNo;
    }

    public String getZztechupgrdnum() {
        return zztechupgrdnum;
    }

    public void setZztechupgrdnum(String zztechupgrdnum) {
        this.zztechupgrdnum = zztechupgrdnum;
    }

    public String getCancelPreOrderNo() {
        return cancelPreOrderNo;
    }

    public void setCancelPreOrderNo(String cancelPreOrderNo) {
        this.cancelPreOrderNo = cancelPreOrderNo;
    }

    public String getZzapptpReason() {
        return zzapptpReason;
    }

    public void setZzapptpReason(String zzapptpReason) {
        this.zzapptpReason = zzapptpReason;
    }

    public String getAutoReceive() {
        return autoReceive;
    }

    public void setAutoReceive(String autoReceive) {
        this.autoReceive = autoReceive;
    }

    public String getCallPhone() {
        return callPhone;
    }

    public void setCallPhone(String callPhone) {
        this.callPhone = callPhone;
    }

    public String getCallUser() {
        return callUser;
    }

    public void setCallUser(String callUser) {
        this.callUser = callUser;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getFaultDesc() {
        return faultDesc;
    }

    public void setFaultDesc(String faultDesc) {
        this.faultDesc = faultDesc;
    }

    public String getJourneyYear() {
        return journeyYear;
    }

    public void setJourneyYear(String journeyYear) {
        this.journeyYear = journeyYear;
    }

    public String getMaintainStep() {
        return maintainStep;
    }

    public void setMaintainStep(String maintainStep) {
        this.maintainStep = maintainStep;
    }

    public String getOrderWay() {
        return orderWay;
    }

    public void setOrderWay(String orderWay) {
        this.orderWay = orderWay;
    }

    public String getPostUniquecode() {
        return postUniquecode;
    }

    public void setPostUniquecode(String postUniquecode) {
        this.postUniquecode = postUniquecode;
    }

    public String getPreOrderCreateTime() {
        return preOrderCreateTime;
    }

    public void setPreOrderCreateTime(String preOrderCreateTime) {
        this.preOrderCreateTime = preOrderCreateTime;
    }

    public String getPreOrderGrabTime() {
        return preOrderGrabTime;
    }

    public void setPreOrderGrabTime(String preOrderGrabTime) {
        this.preOrderGrabTime = preOrderGrabTime;
    }

    public String getPreOrderNo() {
        return preOrderNo;
    }

    public void setPreOrderNo(String preOrderNo) {
        this.preOrderNo = preOrderNo;
    }

    public String getPreOrderReassignTime() {
        return preOrderReassignTime;
    }

    public void setPreOrderReassignTime(String preOrderReassignTime) {
        this.preOrderReassignTime = preOrderReassignTime;
    }

    public String getProcessType() {
        return processType;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public String getProductGroup() {
        return productGroup;
    }

    public void setProductGroup(String productGroup) {
        this.productGroup = productGroup;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public String getSerialGpsSource() {
        return serialGpsSource;
    }

    public void setSerialGpsSource(String serialGpsSource) {
        this.serialGpsSource = serialGpsSource;
    }

    /**
     * Returns 0 when the setter was never called, since the long field starts at 0.
     */
    public long getSerialGpsUpdateTime() {
        return serialGpsUpdateTime;
    }

    public void setSerialGpsUpdateTime(long serialGpsUpdateTime) {
        this.serialGpsUpdateTime = serialGpsUpdateTime;
    }

    public String getSerialHaltFlag() {
        return serialHaltFlag;
    }

    public void setSerialHaltFlag(String serialHaltFlag) {
        this.serialHaltFlag = serialHaltFlag;
    }

    public String getSerialLatitude() {
        return serialLatitude;
    }

    public void setSerialLatitude(String serialLatitude) {
        this.serialLatitude = serialLatitude;
    }

    public String getSerialLongitude() {
        return serialLongitude;
    }

    public void setSerialLongitude(String serialLongitude) {
        this.serialLongitude = serialLongitude;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSerialRegion() {
        return serialRegion;
    }

    public void setSerialRegion(String serialRegion) {
        this.serialRegion = serialRegion;
    }

    public String getSrvBp() {
        return srvBp;
    }

    public void setSrvBp(String srvBp) {
        this.srvBp = srvBp;
    }

    public String getSrvLatitude() {
        return srvLatitude;
    }

    public void setSrvLatitude(String srvLatitude) {
        this.srvLatitude = srvLatitude;
    }

    public String getSrvLongitude() {
        return srvLongitude;
    }

    public void setSrvLongitude(String srvLongitude) {
        this.srvLongitude = srvLongitude;
    }

    public String getSrvRegion() {
        return srvRegion;
    }

    public void setSrvRegion(String srvRegion) {
        this.srvRegion = srvRegion;
    }

    /**
     * May return null, because the field starts null and the setter accepts null; a caller that
     * unboxes the result to a float then throws NullPointerException.
     */
    public Float getTotalWorkTime() {
        return totalWorkTime;
    }

    public void setTotalWorkTime(Float totalWorkTime) {
        this.totalWorkTime = totalWorkTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isUpdateInspectionState() {
        return updateInspectionState;
    }

    public void setUpdateInspectionState(boolean updateInspectionState) {
        this.updateInspectionState = updateInspectionState;
    }

    /**
     * Builds a one-line text of the first thirty fields in declaration order, with Strings in
     * single quotes and the long and Float bare. A null String shows as 'null', the same as the
     * text "null"; for example, a null callPhone gives callPhone='null'.
     */
    @Override
    public String toString() {
        return "CreateOrderBean{" +
                "autoReceive='" + autoReceive + '\'' +
                ", callPhone='" + callPhone + '\'' +
                ", callUser='" + callUser + '\'' +
                ", checkType='" + checkType + '\'' +
                ", division='" + division + '\'' +
                ", faultDesc='" + faultDesc + '\'' +
                ", journeyYear='" + journeyYear + '\'' +
                ", maintainStep='" + maintainStep + '\'' +
                ", orderWay='" + orderWay + '\'' +
                ", postUniquecode='" + postUniquecode + '\'' +
                ", preOrderCreateTime='" + preOrderCreateTime + '\'' +
                ", preOrderGrabTime='" + preOrderGrabTime + '\'' +
                ", preOrderNo='" + preOrderNo + '\'' +
                ", preOrderReassignTime='" + preOrderReassignTime + '\'' +
                ", processType='" + processType + '\'' +
                ", productGroup='" + productGroup + '\'' +
                ", requestTime='" + requestTime + '\'' +
                ", serialGpsSource='" + serialGpsSource + '\'' +
                ", serialGpsUpdateTime=" + serialGpsUpdateTime +
                ", serialHaltFlag='" + serialHaltFlag + '\'' +
                ", serialLatitude='" + serialLatitude + '\'' +
                ", serialLongitude='" + serialLongitude + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", serialRegion='" + serialRegion + '\'' +
                ", srvBp='" + srvBp + '\'' +
                ", srvLatitude='" + srvLatitude + '\'' +
                ", srvLongitude='" + srvLongitude + '\'' +
                ", srvRegion='" + srvRegion + '\'' +
                ", totalWorkTime=" + totalWorkTime +
                ", uid='" + uid + '\'' +
                '}';
    }
}
