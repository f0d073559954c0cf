/*
 * Holds one technical notice record as plain fields with getters and setters and no validation or
 * derived values. TechImpAdapter reads title, startDate and userRead from it to build a list row.
 * The class implements Serializable so instances can go through Java serialization, and every
 * field is a String or a primitive. toString lists every field except userRead.
 */
package com.elvinix.call.engineer.techImp.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field makes previously serialized instances unreadable.
 */
public class TechImpBean implements Serializable {
    private String techImpUniquecode;  // 技术通告唯一编号
    private String title;              // 标题
    private String fileDesc;           // 描述
    /**
     * Kept as a raw string, and TechImpAdapter shows it unformatted after its date label.
     */
    private String startDate;          // 开始时间
    private String endDate;            // 结束时间
    /**
     * Being an int, it reads 0 when never set, and nothing here restricts its range.
     */
    private int isStatus;              // 状态
    private String userUniquecode;
    /**
     * Stored as a raw long, together with updateTime below, and nothing in this class converts or
     * formats it.
     */
    private long createTime;           // 创建时间
    private long updateTime;           // 修改时间
    /**
     * Each file slot (Notice, Details, Guide, Compare) has a path field and a matching Name field
     * here, plus an All field further down. All are set independently, so nothing keeps the three
     * values of a slot consistent.
     */
    private String filePathNotice;
    private String filePathNoticeName;
    private String filePathDetails;
    private String filePathDetailsName;
    private String filePathGuide;
    private String filePathGuideName;
    private String filePathCompare;
    private String filePathCompareName;

    /**
     * The All variants are separate fields from the paths above, and setting one never changes the
     * other.
     */
    private String filePathNoticeAll;
    private String filePathDetailsAll;
    private String filePathGuideAll;
    private String filePathCompareAll;
    private String appUniquecode;  // APP唯一编号
    private String realName;
    private String mobile;
    private String headIco;
    /**
     * Defaults to 0, and TechImpAdapter shows its unread marker when the value is 0. A record
     * whose userRead was never set is therefore shown as unread, and a value of 1 hides the
     * marker.
     */
    private int userRead;

    public String getTechImpUniquecode() {
        return techImpUniquecode;
    }

    public void setTechImpUniquecode(String techImpUniquecode) {
        this.techImpUniquecode = techImpUniquecode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileDesc() {
        return fileDesc;
    }

    public void setFileDesc(String fileDesc) {
        this.fileDesc = fileDesc;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * Stores the string as given, so any format the caller supplies is what the adapter later
     * displays.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * The getter keeps the field's own isStatus name, so the method is getIsStatus rather than a
     * boolean-style isStatus.
     */
    public int getIsStatus() {
        return isStatus;
    }

    public void setIsStatus(int isStatus) {
        this.isStatus = isStatus;
    }

    public String getUserUniquecode() {
        return userUniquecode;
    }

    public void setUserUniquecode(String userUniquecode) {
        this.userUniquecode = userUniquecode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getFilePathNotice() {
        return filePathNotice;
    }

    public void setFilePathNotice(String filePathNotice) {
        this.filePathNotice = filePathNotice;
    }

    public String getFilePathNoticeName() {
        return filePathNoticeName;
    }

    public void setFilePathNoticeName(String filePathNoticeName) {
        this.filePathNoticeName = filePathNoticeName;
    }

    public String getFilePathDetails() {
        return filePathDetails;
    }

    public void setFilePathDetails(String filePathDetails) {
        this.filePathDetails = filePathDetails;
    }

    public String getFilePathDetailsName() {
        return filePathDetailsName;
    }

    public void setFilePathDetailsName(String filePathDetailsName) {
        this.filePathDetailsName = filePathDetailsName;
    }

    public String getFilePathGuide() {
        return filePathGuide;
    }

    public void setFilePathGuide(String filePathGuide) {
        this.filePathGuide = filePathGuide;
    }

    public String getFilePathGuideName() {
        return filePathGuideName;
    }

    public void setFilePathGuideName(String filePathGuideName) {
        this.filePathGuideName = filePathGuideName;
    }

    public String getFilePathCompare() {
        return filePathCompare;
    }

    public void setFilePathCompare(String filePathCompare) {
        this.filePathCompare = filePathCompare;
    }

    public String getFilePathCompareName() {
        return filePathCompareName;
    }

    public void setFilePathCompareName(String filePathCompareName) {
        this.filePathCompareName = filePathCompareName;
    }

    public String getFilePathNoticeAll() {
        return filePathNoticeAll;
    }

    public void setFilePathNoticeAll(String filePathNoticeAll) {
        this.filePathNoticeAll = filePathNoticeAll;
    }

    public String getFilePathDetailsAll() {
        return filePathDetailsAll;
    }

    public void setFilePathDetailsAll(String filePathDetailsAll) {
        this.filePathDetailsAll = filePathDetailsAll;
    }

    public String getFilePathGuideAll() {
        return filePathGuideAll;
    }

    public void setFilePathGuideAll(String filePathGuideAll) {
        this.filePathGuideAll = filePathGuideAll;
    }

    public String getFilePathCompareAll() {
        return filePathCompareAll;
    }

    public void setFilePathCompareAll(String filePathCompareAll) {
        this.filePathCompareAll = filePathCompareAll;
    }

    public String getAppUniquecode() {
        return appUniquecode;
    }

    public void setAppUniquecode(String appUniquecode) {
        this.appUniquecode = appUniquecode;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadIco() {
        return headIco;
    }

    public void setHeadIco(String headIco) {
        this.headIco = headIco;
    }

    /**
     * Read by TechImpAdapter on every bind to choose whether the unread marker is visible.
     */
    public int getUserRead() {
        return userRead;
    }

    /**
     * Changing this on a bean already shown takes effect only when the adapter rebinds that row.
     */
    public void setUserRead(int userRead) {
        this.userRead = userRead;
    }

    /**
     * Wraps each String field in single quotes after plain concatenation, so a null title prints
     * as title='null'. userRead is not part of the output, so two beans that differ only in read
     * state print the same.
     */
    @Override
    public String toString() {
        return "TechImpBean{" +
                "techImpUniquecode='" + techImpUniquecode + '\'' +
                ", title='" + title + '\'' +
                ", fileDesc='" + fileDesc + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", isStatus=" + isStatus +
                ", userUniquecode='" + userUniquecode + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", filePathNotice='" + filePathNotice + '\'' +
                ", filePathNoticeName='" + filePathNoticeName + '\'' +
                ", filePathDetails='" + filePathDetails + '\'' +
                ", filePathDetailsName='" + filePathDetailsName + '\'' +
                ", filePathGuide='" + filePathGuide + '\'' +
                ", filePathGuideName='" + filePathGuideName + '\'' +
                ", filePathCompare='" + filePathCompare + '\'' +
                ", filePathCompareName='" + filePathCompareName + '\'' +
                ", filePathNoticeAll='" + filePathNoticeAll + '\'' +
                ", filePathDetailsAll='" + filePathDetailsAll + '\'' +
                ", filePathGuideAll='" + filePathGuideAll + '\'' +
                ", filePathCompareAll='" + filePathCompareAll + '\'' +
                ", appUniquecode='" + appUniquecode + '\'' +
                ", realName='" + realName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", headIco='" + headIco + '\'' +
                '}';
    }
}
