/*
 * Holds one used-machine post as a plain bean: the poster's details, pictures, machine data,
 * counters and the list of replies to the post. Fields are filled through the setters and read
 * back unchanged through the getters, except getNickName, which passes the stored nickname through
 * StringUtils.hideNickNamePhoneNumber. Unset object fields read as null and unset numeric fields
 * as 0.
 */
package com.elvinix.homemenu.forum.used.detail.bean;

import com.elvinix.util.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class UsedMachineDetailBean {

    private String oldMachineMsgCode;
    //用户信息
    private String userCode;
    private String mobile;
    private String realName;
    private String nickName;
    private String roleName;
    private String headIco;

    //图片
    private String picture;
    /**
     * Kept separately from the single picture string; the getter returns this same list reference,
     * so changes a caller makes to it are visible through the bean.
     */
    private List<String> pictures;

    //设备信息
    private String machineAddress;
    private String machineModel;
    private String machineBrandName;
    private String machineTypeName;
    /**
     * BigDecimal keeps the price exactly as given, with no binary rounding.
     */
    private BigDecimal machinePrice;
    private long productionYear;
    /**
     * Also a BigDecimal, so it can hold a fractional work time without rounding.
     */
    private BigDecimal machineWorkTime;
    private String machineDesc;

    //其他信息
    private int viewCount;
    private long createTime;
    private int replyCount;
    /**
     * The post's own counters; nothing here checks their range or keeps them consistent with one
     * another.
     */
    private int thumbupSum;
    private int thumbupMyselfSum;
    private int treadSum;
    private int treadMyselfSum;

    //具体的评论的信息：
    private List<UsedMachineReplyBean> oldMachineMsgReplyList;

    public String getOldMachineMsgCode() {
        return oldMachineMsgCode;
    }

    public void setOldMachineMsgCode(String oldMachineMsgCode) {
        this.oldMachineMsgCode = oldMachineMsgCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getMachineAddress() {
        return machineAddress;
    }

    public void setMachineAddress(String machineAddress) {
        this.machineAddress = machineAddress;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        // The result can differ from the value given to setNickName, because it is filtered
        // through StringUtils.hideNickNamePhoneNumber on every call; the raw value is never
        // changed.
        return StringUtils.hideNickNamePhoneNumber(nickName);
    }

    public void setNickName(String nickName) {
        // Stores the nickname unfiltered; filtering happens only on read.
        this.nickName = nickName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getHeadIco() {
        return headIco;
    }

    public void setHeadIco(String headIco) {
        this.headIco = headIco;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public String getMachineModel() {
        return machineModel;
    }

    public void setMachineModel(String machineModel) {
        this.machineModel = machineModel;
    }

    public String getMachineTypeName() {
        return machineTypeName;
    }

    public void setMachineTypeName(String machineTypeName) {
        this.machineTypeName = machineTypeName;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getProductionYear() {
        return productionYear;
    }

    public void setProductionYear(long productionYear) {
        this.productionYear = productionYear;
    }

    public BigDecimal getMachinePrice() {
        return machinePrice;
    }

    public void setMachinePrice(BigDecimal machinePrice) {
        this.machinePrice = machinePrice;
    }

    public BigDecimal getMachineWorkTime() {
        return machineWorkTime;
    }

    public void setMachineWorkTime(BigDecimal machineWorkTime) {
        this.machineWorkTime = machineWorkTime;
    }

    public String getMachineDesc() {
        return machineDesc;
    }

    public void setMachineDesc(String machineDesc) {
        this.machineDesc = machineDesc;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getThumbupSum() {
        return thumbupSum;
    }

    public void setThumbupSum(int thumbupSum) {
        this.thumbupSum = thumbupSum;
    }

    public int getThumbupMyselfSum() {
        return thumbupMyselfSum;
    }

    public void setThumbupMyselfSum(int thumbupMyselfSum) {
        this.thumbupMyselfSum = thumbupMyselfSum;
    }

    public int getTreadSum() {
        return treadSum;
    }

    public void setTreadSum(int treadSum) {
        this.treadSum = treadSum;
    }

    public int getTreadMyselfSum() {
        return treadMyselfSum;
    }

    public void setTreadMyselfSum(int treadMyselfSum) {
        this.treadMyselfSum = treadMyselfSum;
    }

    public List<UsedMachineReplyBean> getOldMachineMsgReplyList() {
        return oldMachineMsgReplyList;
    }

    public void setOldMachineMsgReplyList(List<UsedMachineReplyBean> oldMachineMsgReplyList) {
        this.oldMachineMsgReplyList = oldMachineMsgReplyList;
    }

    public String getMachineBrandName() {
        return machineBrandName;
    }

    public void setMachineBrandName(String machineBrandName) {
        this.machineBrandName = machineBrandName;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so nickName appears unfiltered, unlike getNickName. The
        // BigDecimal and List fields print through their own toString, and null fields print as
        // "null".
        return "UsedMachineReplyReplyBean{" +
                "oldMachineMsgCode='" + oldMachineMsgCode + '\'' +
                ", userCode='" + userCode + '\'' +
                ", mobile='" + mobile + '\'' +
                ", realName='" + realName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", roleName='" + roleName + '\'' +
                ", headIco='" + headIco + '\'' +
                ", picture='" + picture + '\'' +
                ", pictures='" + pictures + '\'' +
                ", machineModel='" + machineModel + '\'' +
                ", machineTypeName='" + machineTypeName + '\'' +
                ", machinePrice=" + machinePrice +
                ", viewCount=" + viewCount +
                ", createTime=" + createTime +
                ", productionYear=" + productionYear +
                ", machineWorkTime=" + machineWorkTime +
                ", machineDesc='" + machineDesc + '\'' +
                ", replyCount=" + replyCount +
                ", thumbupSum=" + thumbupSum +
                ", thumbupMyselfSum=" + thumbupMyselfSum +
                ", treadSum=" + treadSum +
                ", treadMyselfSum=" + treadMyselfSum +
                ", oldMachineMsgReplyList=" + oldMachineMsgReplyList +
                '}';
    }
}
