/*
 * Holds one service engineer record as a plain serializable bean whose methods only copy values in
 * and out and build a text form in toString. Numeric fields are stored as primitives, so they read
 * as 0 (or 0.0) until set. Several of them are still exposed through boxed Integer or Double
 * getters, and each of those has both a primitive and a boxed setter writing the same field.
 * Implementing Serializable lets a whole instance travel through Java serialization, provided
 * every field stays serializable, which holds for the String and primitive types used here.
 */
package com.elvinix.call.intelligence.fight.bean;

import java.io.Serializable;

public class ServiceEngineerBean implements Serializable{
    private String gpsSource;
    private String gpsUpdateTime;
    private String headIco;
    private String navigateDistance;
    /**
     * Kept as a primitive double even though getNavigateTime returns Double, so the getter boxes
     * the stored value and never returns null; an unset value reads as 0.0.
     */
    private double navigateTime;
    private int navigateValue;
    private String srvAgentBp;
    private String srvAgentName;
    private String srvBp;
    private String srvBpName;
    private String srvLevel;
    private int srvLevelSort;
    private String srvLocation;
    private int srvStatus;
    private String srvTelNo;
    private String srvUserUniquecode;
    private String wdBp;
    private String srvWbName;
    private String virtualTelNo;
    private String preOrderNo;
    private String userUniquecode;
    private int callType;
    private int popType;
    /**
     * Unlike the int fields, this long has only primitive accessors, so there is no boxed overload
     * and no null state; an unset value reads as 0.
     */
    private long expectedEndTime;
    private String honorEng;

    public String getHonorEng() {
        return honorEng;
    }

    public void setHonorEng(String honorEng) {
        this.honorEng = honorEng;
    }
    /**
     * Declared as Integer rather than int, so this is one of the few numeric fields here that can
     * hold null, and getExpectArriveTime returns null until a value is set.
     */
    private Integer expectArriveTime;
    private int preOrderSource;

    public Integer getExpectArriveTime() {
        return expectArriveTime;
    }

    public void setExpectArriveTime(Integer expectArriveTime) {
        this.expectArriveTime = expectArriveTime;
    }

    /**
     * The primitive setters from here down are overloads of the boxed setters further below; a
     * call with an int argument binds here, a call with an Integer binds to the boxed version, and
     * both write the same primitive field.
     */
    public void setSrvLevelSort(int srvLevelSort) {
        this.srvLevelSort = srvLevelSort;
    }

    public void setNavigateValue(int navigateValue) {
        this.navigateValue = navigateValue;
    }

    public void setSrvStatus(int srvStatus) {
        this.srvStatus = srvStatus;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setPopType(int popType) {
        this.popType = popType;
    }

    public void setPreOrderSource(int preOrderSource) {
        this.preOrderSource = preOrderSource;
    }

    public long getExpectedEndTime() {
        return expectedEndTime;
    }

    public void setExpectedEndTime(long expectedEndTime) {
        this.expectedEndTime = expectedEndTime;
    }

    /**
     * Primitive counterpart of setNavigateTime(Double); passing a literal such as 12.5 binds here
     * without any boxing.
     */
    public void setNavigateTime(double navigateTime) {
        this.navigateTime = navigateTime;
    }

    public String getGpsSource() {
        return gpsSource;
    }

    public void setGpsSource(String gpsSource) {
        this.gpsSource = gpsSource;
    }

    public String getGpsUpdateTime() {
        return gpsUpdateTime;
    }

    public void setGpsUpdateTime(String gpsUpdateTime) {
        this.gpsUpdateTime = gpsUpdateTime;
    }

    public String getHeadIco() {
        return headIco;
    }

    public void setHeadIco(String headIco) {
        this.headIco = headIco;
    }

    public String getNavigateDistance() {
        return navigateDistance;
    }

    public void setNavigateDistance(String navigateDistance) {
        this.navigateDistance = navigateDistance;
    }

    public Double getNavigateTime() {
        return navigateTime;
    }

    /**
     * The Double argument is unboxed into the primitive field, so passing null throws
     * NullPointerException; callers holding a nullable value must check it first.
     */
    public void setNavigateTime(Double navigateTime) {
        this.navigateTime = navigateTime;
    }

    /**
     * Boxes the stored int, so the result is never null; a bean that never had navigateValue set
     * returns 0.
     */
    public Integer getNavigateValue() {
        return navigateValue;
    }

    /**
     * As with the other boxed setters, a null argument fails with NullPointerException at the
     * unboxing into the int field.
     */
    public void setNavigateValue(Integer navigateValue) {
        this.navigateValue = navigateValue;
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

    public String getSrvBpName() {
        return srvBpName;
    }

    public void setSrvBpName(String srvBpName) {
        this.srvBpName = srvBpName;
    }

    public String getSrvLevel() {
        return srvLevel;
    }

    public void setSrvLevel(String srvLevel) {
        this.srvLevel = srvLevel;
    }

    /**
     * Returns the primitive srvLevelSort boxed, so a caller comparing two beans by this value gets
     * 0 for any bean where it was never set.
     */
    public Integer getSrvLevelSort() {
        return srvLevelSort;
    }

    public void setSrvLevelSort(Integer srvLevelSort) {
        this.srvLevelSort = srvLevelSort;
    }

    public String getSrvLocation() {
        return srvLocation;
    }

    public void setSrvLocation(String srvLocation) {
        this.srvLocation = srvLocation;
    }

    /**
     * Like the other boxed getters, an unset status comes back as 0 rather than null, so callers
     * can't tell unset from an explicit 0.
     */
    public Integer getSrvStatus() {
        return srvStatus;
    }

    public void setSrvStatus(Integer srvStatus) {
        this.srvStatus = srvStatus;
    }

    public String getSrvTelNo() {
        return srvTelNo;
    }

    public void setSrvTelNo(String srvTelNo) {
        this.srvTelNo = srvTelNo;
    }

    public String getSrvUserUniquecode() {
        return srvUserUniquecode;
    }

    public void setSrvUserUniquecode(String srvUserUniquecode) {
        this.srvUserUniquecode = srvUserUniquecode;
    }

    public String getWdBp() {
        return wdBp;
    }

    public void setWdBp(String wdBp) {
        this.wdBp = wdBp;
    }

    public String getSrvWbName() {
        return srvWbName;
    }

    public void setSrvWbName(String srvWbName) {
        this.srvWbName = srvWbName;
    }

    public String getVirtualTelNo() {
        return virtualTelNo;
    }

    public void setVirtualTelNo(String virtualTelNo) {
        this.virtualTelNo = virtualTelNo;
    }

    public String getPreOrderNo() {
        return preOrderNo;
    }

    public void setPreOrderNo(String preOrderNo) {
        this.preOrderNo = preOrderNo;
    }

    public String getUserUniquecode() {
        return userUniquecode;
    }

    public void setUserUniquecode(String userUniquecode) {
        this.userUniquecode = userUniquecode;
    }

    public Integer getCallType() {
        return callType;
    }

    /**
     * Unboxes into the int field; callType = null throws NullPointerException instead of clearing
     * the value.
     */
    public void setCallType(Integer callType) {
        this.callType = callType;
    }

    public Integer getPopType() {
        return popType;
    }

    public void setPopType(Integer popType) {
        this.popType = popType;
    }

    public Integer getPreOrderSource() {
        return preOrderSource;
    }

    public void setPreOrderSource(Integer preOrderSource) {
        this.preOrderSource = preOrderSource;
    }

    @Override
    public String toString() {
        // Only the fields named in this concatenation are printed, so a field added to the bean
        // does not appear in the output until it is added to this chain; string fields are wrapped
        // in single quotes and a null one prints as 'null'.
        return "ServiceEngineerBean{" +
                "gpsSource='" + gpsSource + '\'' +
                ", gpsUpdateTime='" + gpsUpdateTime + '\'' +
                ", headIco='" + headIco + '\'' +
                ", navigateDistance='" + navigateDistance + '\'' +
                ", navigateTime=" + navigateTime +
                ", navigateValue=" + navigateValue +
                ", srvAgentBp='" + srvAgentBp + '\'' +
                ", srvAgentName='" + srvAgentName + '\'' +
                ", srvBp='" + srvBp + '\'' +
                ", srvBpName='" + srvBpName + '\'' +
                ", srvLevel='" + srvLevel + '\'' +
                ", srvLevelSort=" + srvLevelSort +
                ", srvLocation='" + srvLocation + '\'' +
                ", srvStatus=" + srvStatus +
                ", srvTelNo='" + srvTelNo + '\'' +
                ", srvUserUniquecode='" + srvUserUniquecode + '\'' +
                ", wdBp='" + wdBp + '\'' +
                ", srvWbName='" + srvWbName + '\'' +
                ", virtualTelNo='" + virtualTelNo + '\'' +
                ", preOrderNo='" + preOrderNo + '\'' +
                ", userUniquecode='" + userUniquecode + '\'' +
                ", callType=" + callType +
                ", popType=" + popType +
                ", preOrderSource=" + preOrderSource +
                '}';
    }
}
