/*
 * Holds one reply entry of a post detail as a mutable bean: the post, reply and nested-reply
 * identifiers, the text, two parallel groups of user fields (original* and reply*), and thumb
 * counts, flags and user-code lists. Callers fill it through the setters and read it back through
 * the getters. The two nickname getters return the stored value passed through
 * StringUtils.hideNickNamePhoneNumber rather than the raw field, while toString prints the raw
 * stored nicknames and mobiles.
 */
package com.elvinix.homemenu.forum2020.detail.bean;

import com.elvinix.util.StringUtils;

import java.util.List;

public class ReplyDataBean {

    /**
     * Together with postCode and replyCode, identifies which entry this bean describes; all three
     * are plain strings stored and returned unchanged.
     */
    private String replyReplyCode;
    private String postCode;
    private String replyCode;
    private String content;
    /**
     * The original* fields describe one user and the reply* fields from replyUserCode on describe
     * a second one; each group has the same shape of code, server flag, level, level name, icon,
     * mobile and nickname.
     */
    private String originalUserCode;
    /**
     * Primitive int, so it reads 0 until set, unlike the boxed Integer fields further down, which
     * read null.
     */
    private int originalIsServer;
    private String originalUserLevel;
    private String originalLevelName;
    private String originalLevelIcon;
    private String originalMobile;
    private String originalNickName;
    private String replyUserCode;
    private int replyIsServer;
    private String replyUserLevel;
    private String replyLevelName;
    private String replyLevelIcon;
    private String replyMobile;
    private String replyNickName;
    /**
     * Boxed counts stay null until a setter or a deserializer assigns them, so a caller that
     * unboxes them to int before that gets a NullPointerException.
     */
    private Integer thumbUpCount;
    private Integer thumbDownCount;
    /**
     * Lists are kept by reference: the setter stores the caller's list and the getter hands that
     * same instance back, so a change made through either side shows up in this bean.
     */
    private List<String> thumbUpUserCode;
    private Integer thumbUp;
    private List<String> thumbDownUserCode;
    private Integer thumbDown;

    public String getReplyReplyCode() {
        return replyReplyCode;
    }

    public void setReplyReplyCode(String replyReplyCode) {
        this.replyReplyCode = replyReplyCode;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getReplyCode() {
        return replyCode;
    }

    public void setReplyCode(String replyCode) {
        this.replyCode = replyCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOriginalUserCode() {
        return originalUserCode;
    }

    public void setOriginalUserCode(String originalUserCode) {
        this.originalUserCode = originalUserCode;
    }

    public int getOriginalIsServer() {
        return originalIsServer;
    }

    public void setOriginalIsServer(int originalIsServer) {
        this.originalIsServer = originalIsServer;
    }

    public String getOriginalUserLevel() {
        return originalUserLevel;
    }

    public void setOriginalUserLevel(String originalUserLevel) {
        this.originalUserLevel = originalUserLevel;
    }

    public String getOriginalLevelName() {
        return originalLevelName;
    }

    public void setOriginalLevelName(String originalLevelName) {
        this.originalLevelName = originalLevelName;
    }

    public String getOriginalLevelIcon() {
        return originalLevelIcon;
    }

    public void setOriginalLevelIcon(String originalLevelIcon) {
        this.originalLevelIcon = originalLevelIcon;
    }

    public String getOriginalMobile() {
        return originalMobile;
    }

    public void setOriginalMobile(String originalMobile) {
        this.originalMobile = originalMobile;
    }

    /**
     * Returns the nickname after StringUtils.hideNickNamePhoneNumber, so the value read here may
     * differ from what setOriginalNickName stored; the field itself is not altered by reading.
     */
    public String getOriginalNickName() {
        return StringUtils.hideNickNamePhoneNumber(originalNickName);
    }

    /**
     * Stores the value as given; masking happens on each read in the getter, not here.
     */
    public void setOriginalNickName(String originalNickName) {
        this.originalNickName = originalNickName;
    }

    public String getReplyUserCode() {
        return replyUserCode;
    }

    public void setReplyUserCode(String replyUserCode) {
        this.replyUserCode = replyUserCode;
    }

    public int getReplyIsServer() {
        return replyIsServer;
    }

    public void setReplyIsServer(int replyIsServer) {
        this.replyIsServer = replyIsServer;
    }

    public String getReplyUserLevel() {
        return replyUserLevel;
    }

    public void setReplyUserLevel(String replyUserLevel) {
        this.replyUserLevel = replyUserLevel;
    }

    public String getReplyLevelName() {
        return replyLevelName;
    }

    public void setReplyLevelName(String replyLevelName) {
        this.replyLevelName = replyLevelName;
    }

    public String getReplyLevelIcon() {
        return replyLevelIcon;
    }

    public void setReplyLevelIcon(String replyLevelIcon) {
        this.replyLevelIcon = replyLevelIcon;
    }

    public String getReplyMobile() {
        return replyMobile;
    }

    public void setReplyMobile(String replyMobile) {
        this.replyMobile = replyMobile;
    }

    /**
     * Same masking as getOriginalNickName, applied to the second user's nickname on every call.
     */
    public String getReplyNickName() {
        return StringUtils.hideNickNamePhoneNumber(replyNickName);
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }

    public Integer getThumbUpCount() {
        return thumbUpCount;
    }

    public void setThumbUpCount(Integer thumbUpCount) {
        this.thumbUpCount = thumbUpCount;
    }

    public Integer getThumbDownCount() {
        return thumbDownCount;
    }

    public void setThumbDownCount(Integer thumbDownCount) {
        this.thumbDownCount = thumbDownCount;
    }

    public Integer getThumbUp() {
        return thumbUp;
    }

    public void setThumbUp(Integer thumbUp) {
        this.thumbUp = thumbUp;
    }

    public List<String> getThumbUpUserCode() {
        return thumbUpUserCode;
    }

    public void setThumbUpUserCode(List<String> thumbUpUserCode) {
        this.thumbUpUserCode = thumbUpUserCode;
    }

    public List<String> getThumbDownUserCode() {
        return thumbDownUserCode;
    }

    public void setThumbDownUserCode(List<String> thumbDownUserCode) {
        this.thumbDownUserCode = thumbDownUserCode;
    }

    public Integer getThumbDown() {
        return thumbDown;
    }

    public void setThumbDown(Integer thumbDown) {
        this.thumbDown = thumbDown;
    }

    /**
     * Builds the text straight from the fields rather than through the getters, so both nicknames
     * appear unmasked and the mobiles appear exactly as stored.
     */
    @Override
    public String toString() {
        return "ReplyDataBean{" + "replyReplyCode='" + replyReplyCode + '\'' + ", postCode='" + postCode + '\'' + ", replyCode='" + replyCode + '\'' + ", content='" + content + '\'' + ", originalUserCode='" + originalUserCode + '\'' + ", originalIsServer=" + originalIsServer + ", originalUserLevel='" + originalUserLevel + '\'' + ", originalLevelName='" + originalLevelName + '\'' + ", originalLevelIcon='" + originalLevelIcon + '\'' + ", originalMobile='" + originalMobile + '\'' + ", originalNickName='" + originalNickName + '\'' + ", replyUserCode='" + replyUserCode + '\'' + ", replyIsServer=" + replyIsServer + ", replyUserLevel='" + replyUserLevel + '\'' + ", replyLevelName='" + replyLevelName + '\'' + ", replyLevelIcon='" + replyLevelIcon + '\'' + ", replyMobile='" + replyMobile + '\'' + ", replyNickName='" + replyNickName + '\'' + ", thumbUpCount=" + thumbUpCount + ", thumbDownCount=" + thumbDownCount + ", thumbUpUserCode=" + thumbUpUserCode + ", thumbUp=" + thumbUp + ", thumbDownUserCode=" + thumbDownUserCode + ", thumbDown=" + thumbDown + '}';
    }
}
