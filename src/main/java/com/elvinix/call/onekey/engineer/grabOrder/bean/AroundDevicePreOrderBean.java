/*
 * Holds one pre-order record: device, customer, maintenance and upgrade details as strings, a
 * location array, a numeric source code and a selection flag. Each field has a plain getter and
 * setter with no checks, so any value, including null, is stored as given. The list adapter reads
 * the serial number, address, grade, distance, customer name, source code and maintenance step,
 * and it flips the selection flag when a row is tapped. toString joins most fields into one line.
 */
package com.elvinix.call.onekey.engineer.grabOrder.bean;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Every field type here (String, Double[], int, boolean) is serializable, so the selection flag is
 * serialized along with the record data.
 */
public class AroundDevicePreOrderBean implements Serializable {
    private String serialNo;//设备编码
    private String preOrderNo;//提前工单单号
    /**
     * For source 1, the adapter shows this value with an hour suffix appended.
     */
    private String maintainStep;//设备保养时间
    /**
     * Defaults to false. It is the only field the adapter writes, and toString leaves it out.
     */
    private boolean isSelected;//是否选中
    private String maintainStepKey;//设备保养时间
    /**
     * A boxed array, so both the array and its elements may be null; this class fixes neither its
     * length nor its element order.
     */
    private Double[] location;//设备位置
    private String totalWorktime;//发动机总工作小时
    private String userUniquecode;//客户信息
    private String userTelNo;//客户电话号码
    private String userName;//客户名字
    /**
     * The adapter gives a label only to 1, 3, 4 and 5. The int default 0 stays when the source is
     * never set.
     */
    private int preOrderSource;//提前工单来源
    /**
     * The adapter hides the address row when this is empty, and toString does not include it.
     */
    private String deviceAddress;//设备所在地址
    private String regionTxt;//停车点
    private String zsbLevDesc;//整包服务级别
    private String productGroup;//产品大类
    private String spotCheck;//检查
    private String zztechupgrdnum;//技改任务管理编号
    private String description;//迟到重要级别
    /**
     * The adapter appends a grade suffix to this value when it is non-empty.
     */
    private String zzupGrade;//升级等级
    private String beiz;//整改项
    private String techcomDate;//上期检查时间
    /**
     * Kept as text and shown exactly as stored; nothing in this class computes it from location.
     */
    private String linearDistance;//距离


    /**
     * Uses the is-prefix form that boolean properties usually take, rather than a get-prefix.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getPreOrderNo() {
        return preOrderNo;
    }

    public void setPreOrderNo(String preOrderNo) {
        this.preOrderNo = preOrderNo;
    }


    public String getMaintainStep() {
        return maintainStep;
    }

    public void setMaintainStep(String maintainStep) {
        this.maintainStep = maintainStep;
    }

    public String getMaintainStepKey() {
        return maintainStepKey;
    }

    public void setMaintainStepKey(String maintainStepKey) {
        this.maintainStepKey = maintainStepKey;
    }

    public Double[] getLocation() {
        return location;
    }

    public void setLocation(Double[] location) {
        this.location = location;
    }

    public String getTotalWorktime() {
        return totalWorktime;
    }

    public void setTotalWorktime(String totalWorktime) {
        this.totalWorktime = totalWorktime;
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

    /**
     * Returns 0 until set, and the adapter gives 0 no label.
     */
    public int getPreOrderSource() {
        return preOrderSource;
    }

    public void setPreOrderSource(int preOrderSource) {
        this.preOrderSource = preOrderSource;
    }

    public String getRegionTxt() {
        return regionTxt;
    }

    public void setRegionTxt(String regionTxt) {
        this.regionTxt = regionTxt;
    }

    public String getZsbLevDesc() {
        return zsbLevDesc;
    }

    public void setZsbLevDesc(String zsbLevDesc) {
        this.zsbLevDesc = zsbLevDesc;
    }

    public String getProductGroup() {
        return productGroup;
    }

    public void setProductGroup(String productGroup) {
        this.productGroup = productGroup;
    }

    public String getSpotCheck() {
        return spotCheck;
    }

    public void setSpotCheck(String spotCheck) {
        this.spotCheck = spotCheck;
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

    /**
     * The adapter shows this value unchanged, and empty text when it is empty.
     */
    public String getLinearDistance() {
        return linearDistance;
    }

    public void setLinearDistance(String linearDistance) {
        this.linearDistance = linearDistance;
    }

    /**
     * Wraps the string fields in single quotes, but not preOrderSource or location.
     * Arrays.toString prints a null location as "null" and otherwise lists its elements in
     * brackets.
     */
    @Override
    public String toString() {
        return "AroundDevicePreOrderBean{" +
                "serialNo='" + serialNo + '\'' +
                ", preOrderNo='" + preOrderNo + '\'' +
                ", maintainStep='" + maintainStep + '\'' +
                ", maintainStepKey='" + maintainStepKey + '\'' +
                ", location=" + Arrays.toString(location) +
                ", totalWorktime='" + totalWorktime + '\'' +
                ", userUniquecode='" + userUniquecode + '\'' +
                ", userTelNo='" + userTelNo + '\'' +
                ", userName='" + userName + '\'' +
                ", preOrderSource=" + preOrderSource +
                ", regionTxt='" + regionTxt + '\'' +
                ", zsbLevDesc='" + zsbLevDesc + '\'' +
                ", productGroup='" + productGroup + '\'' +
                ", spotCheck='" + spotCheck + '\'' +
                ", zztechupgrdnum='" + zztechupgrdnum + '\'' +
                ", description='" + description + '\'' +
                ", zzupGrade='" + zzupGrade + '\'' +
                ", beiz='" + beiz + '\'' +
                ", techcomDate='" + techcomDate + '\'' +
                ", linearDistance='" + linearDistance + '\'' +
                '}';
    }
}
