/*
 * Holds one pre-order record as a mutable, serializable data bean: each field is private and is
 * read or replaced only through its getter and setter, with no checks or conversion in between.
 * Most values, including times, distances and mileage, are kept as text, while serialType is an
 * int and replaceInfo holds a list of TechImpPartBean entries. A selection flag starts true for
 * every new instance, and toString builds a readable dump of a subset of the fields.
 */
package com.elvinix.call.engineer.preorder.check.bean;

import com.elvinix.call.engineer.preorder.TechImp.bean.TechImpPartBean;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class implements Serializable, every non-transient field added later must also be
 * serializable, or writing an instance fails at runtime with NotSerializableException.
 */
public class CheckPreOrderBean implements Serializable {

    private String preOrderNo;
    private String serialNo;
    private String location;
    private String userUniquecode;
    private String userTelNo;
    private String userName;
    /**
     * Distance, update time and the other time and mileage values are stored as Strings, so
     * nothing here parses or validates them; a caller turning them into numbers or dates must
     * handle null, empty or malformed text itself.
     */
    private String navigateDistance;
    private String updateTime;
    /**
     * Being an int, this reports 0 on an instance whose setter was never called, whereas the
     * String fields report null.
     */
    private int serialType;
    private String deviceAddress;
    private String zztechupgrdnum;
    private String description;
    private String zzupGrade;
    private String beiz;
    private String techcomDate;
    private String wareHouse;
    private String wareHouseName;
    private String stockFlag;
    private String zsbLevDesc;
    private String createAt;
    private String lastContactTime;
    private String lastContactSrvName;
    private String lastContactSrvVirtualTel;
    private String sblxr;
    private String sblxrTel;
    private String totalWorktime;
    private String workMileage;
    private String callSource;
    /**
     * Starts true, so a freshly built bean counts as selected until setSelected(false) is called.
     */
    private boolean isSelected = true;
    /**
     * Stays null until setReplaceInfo is called, and then holds whatever list reference was passed
     * in.
     */
    private List<TechImpPartBean> replaceInfo;

    /**
     * The field is named isSelected but the accessor pair is isSelected/setSelected, so JavaBeans
     * introspection sees a boolean property called selected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getCallSource() {
        return callSource;
    }

    public void setCallSource(String callSource) {
        this.callSource = callSource;
    }

    public String getWorkMileage() {
        return workMileage;
    }

    public void setWorkMileage(String workMileage) {
        this.workMileage = workMileage;
    }

    public String getTotalWorktime() {
        return totalWorktime;
    }

    public void setTotalWorktime(String totalWorktime) {
        this.totalWorktime = totalWorktime;
    }

    public String getSblxrTel() {
        return sblxrTel;
    }

    public void setSblxrTel(String sblxrTel) {
        this.sblxrTel = sblxrTel;
    }

    public String getSblxr() {
        return sblxr;
    }

    public void setSblxr(String sblxr) {
        this.sblxr = sblxr;
    }

    public String getLastContactSrvVirtualTel() {
        return lastContactSrvVirtualTel;
    }

    public void setLastContactSrvVirtualTel(String lastContactSrvVirtualTel) {
        this.lastContactSrvVirtualTel = lastContactSrvVirtualTel;
    }

    public String getLastContactSrvName() {
        return lastContactSrvName;
    }

    public void setLastContactSrvName(String lastContactSrvName) {
        this.lastContactSrvName = lastContactSrvName;
    }

    public String getLastContactTime() {
        return lastContactTime;
    }

    public void setLastContactTime(String lastContactTime) {
        this.lastContactTime = lastContactTime;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getZsbLevDesc() {
        return zsbLevDesc;
    }

    public void setZsbLevDesc(String zsbLevDesc) {
        this.zsbLevDesc = zsbLevDesc;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getPreOrderNo() {
        return preOrderNo;
    }

    public void setPreOrderNo(String preOrderNo) {
        this.preOrderNo = preOrderNo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUserUniquecode() {
        return userUniquecode;
    }

    public void setUserUniquecode(String userUniquecode) {
        this.userUniquecode = userUniquecode;
    }

    public String getUserTelNo() {
        return userTelNo;
    }

    public void setUserTelNo(String userTelNo) {
        this.userTelNo = userTelNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNavigateDistance() {
        return navigateDistance;
    }

    public void setNavigateDistance(String navigateDistance) {
        this.navigateDistance = navigateDistance;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getSerialType() {
        return serialType;
    }

    public void setSerialType(int serialType) {
        this.serialType = serialType;
    }

    public String getZztechupgrdnum() {
        return zztechupgrdnum;
    }

    public void setZztechupgrdnum(String zztechupgrdnum) {
        this.zztechupgrdnum = zztechupgrdnum;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getZzupGrade() {
        return zzupGrade;
    }

    public void setZzupGrade(String zzupGrade) {
        this.zzupGrade = zzupGrade;
    }

    public String getBeiz() {
        return beiz;
    }

    public void setBeiz(String beiz) {
        this.beiz = beiz;
    }

    public String getTechcomDate() {
        return techcomDate;
    }

    public void setTechcomDate(String techcomDate) {
        this.techcomDate = techcomDate;
    }

    public String getWareHouse() {
        return wareHouse;
    }

    public void setWareHouse(String wareHouse) {
        this.wareHouse = wareHouse;
    }

    public String getWareHouseName() {
        return wareHouseName;
    }

    public void setWareHouseName(String wareHouseName) {
        this.wareHouseName = wareHouseName;
    }

    public String getStockFlag() {
        return stockFlag;
    }

    public void setStockFlag(String stockFlag) {
        this.stockFlag = stockFlag;
    }

    /**
     * Returns the stored reference itself, so a caller that adds or removes entries changes this
     * bean's list as well.
     */
    public List<TechImpPartBean> getReplaceInfo() {
        return replaceInfo;
    }

    /**
     * Stores the given list without copying it, so later changes the caller makes to that list
     * show up here.
     */
    public void setReplaceInfo(List<TechImpPartBean> replaceInfo) {
        this.replaceInfo = replaceInfo;
    }

    /**
     * Covers preOrderNo through stockFlag plus replaceInfo only; zsbLevDesc, createAt, the three
     * lastContact fields, sblxr, sblxrTel, totalWorktime, workMileage, callSource and the
     * selection flag never appear in its output.
     */
    @Override
    public String toString() {
        // String concatenation prints an unset field as the text null inside the quotes, so an
        // unset preOrderNo yields preOrderNo='null'. replaceInfo is rendered by the list's own
        // toString, or as null if it was never set.
        return "CheckPreOrderBean{" +
                "preOrderNo='" + preOrderNo + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", location='" + location + '\'' +
                ", userUniquecode='" + userUniquecode + '\'' +
                ", userTelNo='" + userTelNo + '\'' +
                ", userName='" + userName + '\'' +
                ", navigateDistance='" + navigateDistance + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", serialType=" + serialType +
                ", deviceAddress='" + deviceAddress + '\'' +
                ", zztechupgrdnum='" + zztechupgrdnum + '\'' +
                ", description='" + description + '\'' +
                ", zzupGrade='" + zzupGrade + '\'' +
                ", beiz='" + beiz + '\'' +
                ", techcomDate='" + techcomDate + '\'' +
                ", wareHouse='" + wareHouse + '\'' +
                ", wareHouseName='" + wareHouseName + '\'' +
                ", stockFlag='" + stockFlag + '\'' +
                ", replaceInfo=" + replaceInfo +
                '}';
    }
}
