/*
 * Holds one nested reply in a used-machine thread as a plain data record: three codes, two user
 * codes with matching profile fields for the user marked Original and the user marked Reply, the
 * text, status and delete flags, two timestamps and thumbup and tread counters. Every field has a
 * getter and a setter. Only the two nickname getters change their value, passing it through
 * StringUtils.hideNickNamePhoneNumber on the way out. toString prints the raw fields.
 */
package com.elvinix.homemenu.forum.used.detail.bean;

import com.elvinix.util.StringUtils;

public class UsedMachineReplyReplyBean {

    /**
     * The three code fields are plain strings with no checks. They stay null until a setter runs,
     * and toString then prints each as the text null.
     */
    private String oldMachineMsgCode;
    private String replyCode;
    private String replyReplyCode;
    /**
     * userCodeOriginal pairs with the profile fields ending in Original, and userCodeReply with
     * those ending in Reply. Nothing in this class keeps the two sets consistent with each other.
     */
    private String userCodeOriginal;
    private String userCodeReply;
    private String content;
    /**
     * isStatus and isDelete are ints rather than booleans, so the setters accept any int
     * unchecked. Both default to 0.
     */
    private int isStatus;
    private int isDelete;
    /**
     * Both timestamps are raw longs that default to 0. The class neither converts nor formats
     * them.
     */
    private long createTime;
    private long updateTime;
    /**
     * The four counters default to 0 and are stored exactly as given. The class does not derive
     * the Myself counts from the totals or check that they are no larger.
     */
    private int thumbupSum;
    private int thumbupMyselfSum;
    private int treadSum;
    private int treadMyselfSum;
    /**
     * Profile fields for the Reply user. Of these, only nickNameReply is altered when read.
     */
    private String mobileReply;
    private String realNameReply;
    private String nickNameReply;
    private String roleNameReply;
    private String headIcoReply;

    public String getMobileOriginal() {
        return mobileOriginal;
    }

    public void setMobileOriginal(String mobileOriginal) {
        this.mobileOriginal = mobileOriginal;
    }

    /**
     * The Original-user profile fields are declared among their accessors rather than at the top.
     * Field order has no effect on behaviour, and none of these five fields appears in toString.
     */
    private String mobileOriginal;

    public String getRealNameOriginal() {
        return realNameOriginal;
    }

    public void setRealNameOriginal(String realNameOriginal) {
        this.realNameOriginal = realNameOriginal;
    }

    private String realNameOriginal;


    public String getNickNameOriginal() {
        // Returns the stored nickname after it passes through StringUtils.hideNickNamePhoneNumber.
        // Callers of this getter receive the helper's output, while the field keeps whatever the
        // setter stored.
        return StringUtils.hideNickNamePhoneNumber(nickNameOriginal);
    }

    public void setNickNameOriginal(String nickNameOriginal) {
        // Stores the value unchanged. Any change to the nickname happens only in the getter.
        this.nickNameOriginal = nickNameOriginal;
    }

    private String nickNameOriginal;

    public String getRoleNameOriginal() {
        return roleNameOriginal;
    }

    public void setRoleNameOriginal(String roleNameOriginal) {
        this.roleNameOriginal = roleNameOriginal;
    }

    private String roleNameOriginal;
    private String headIcoOriginal;

    public String getHeadIcoOriginal() {
        return headIcoOriginal;
    }

    public void setHeadIcoOriginal(String headIcoOriginal) {
        this.headIcoOriginal = headIcoOriginal;
    }


    public String getOldMachineMsgCode() {
        return oldMachineMsgCode;
    }

    public void setOldMachineMsgCode(String oldMachineMsgCode) {
        this.oldMachineMsgCode = oldMachineMsgCode;
    }

    public String getReplyCode() {
        return replyCode;
    }

    public void setReplyCode(String replyCode) {
        this.replyCode = replyCode;
    }

    public String getReplyReplyCode() {
        return replyReplyCode;
    }

    public void setReplyReplyCode(String replyReplyCode) {
        this.replyReplyCode = replyReplyCode;
    }

    public String getUserCodeOriginal() {
        return userCodeOriginal;
    }

    public void setUserCodeOriginal(String userCodeOriginal) {
        this.userCodeOriginal = userCodeOriginal;
    }

    public String getUserCodeReply() {
        return userCodeReply;
    }

    public void setUserCodeReply(String userCodeReply) {
        this.userCodeReply = userCodeReply;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsStatus() {
        return isStatus;
    }

    public void setIsStatus(int isStatus) {
        this.isStatus = isStatus;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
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

    public String getMobileReply() {
        return mobileReply;
    }

    public void setMobileReply(String mobileReply) {
        this.mobileReply = mobileReply;
    }

    public String getRealNameReply() {
        return realNameReply;
    }

    public void setRealNameReply(String realNameReply) {
        this.realNameReply = realNameReply;
    }

    public String getNickNameReply() {
        // Applies the same read-time helper as getNickNameOriginal, here to the Reply user's
        // nickname.
        return StringUtils.hideNickNamePhoneNumber(nickNameReply);
    }

    public void setNickNameReply(String nickNameReply) {
        this.nickNameReply = nickNameReply;
    }

    public String getRoleNameReply() {
        return roleNameReply;
    }

    public void setRoleNameReply(String roleNameReply) {
        this.roleNameReply = roleNameReply;
    }

    public String getHeadIcoReply() {
        return headIcoReply;
    }

    public void setHeadIcoReply(String headIcoReply) {
        this.headIcoReply = headIcoReply;
    }

    /**
     * Concatenates only the fields declared at the top of the class, with no helper applied.
     * nickNameReply therefore appears here as it was set, not as getNickNameReply returns it, and
     * the Original profile fields are left out.
     */
    @Override
    public String toString() {
        return "UsedMachineReplyReplyBean{" +
                "oldMachineMsgCode='" + oldMachineMsgCode + '\'' +
                ", replyCode='" + replyCode + '\'' +
                ", replyReplyCode='" + replyReplyCode + '\'' +
                ", userCodeOriginal='" + userCodeOriginal + '\'' +
                ", userCodeReply='" + userCodeReply + '\'' +
                ", content='" + content + '\'' +
                ", isStatus=" + isStatus +
                ", isDelete=" + isDelete +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", thumbupSum=" + thumbupSum +
                ", thumbupMyselfSum=" + thumbupMyselfSum +
                ", treadSum=" + treadSum +
                ", treadMyselfSum=" + treadMyselfSum +
                ", mobileReply='" + mobileReply + '\'' +
                ", realNameReply='" + realNameReply + '\'' +
                ", nickNameReply='" + nickNameReply + '\'' +
                ", roleNameReply='" + roleNameReply + '\'' +
                ", headIcoReply='" + headIcoReply + '\'' +
                '}';
    }
}
