/*
 * Plain holder for a user's post and reply counts, follow data, role name and avatar; every field
 * is a String with a getter and setter. getNickName returns the stored nickname after
 * StringUtils.hideNickNamePhoneNumber. The other getters return their fields as stored, with no
 * null-to-zero default.
 */
package com.elvinix.homemenu.forum2020.userInfo.bean;

import com.elvinix.util.StringUtils;

public class PostNumBean {

    /**
     * Counts are held as strings, so any arithmetic or numeric comparison needs parsing first, and
     * a null or non-numeric value will not parse.
     */
    private String postNum;
    private String replyNum;
    private String userCode;
    private String nickName;
    private String roleName;
    /**
     * The follow state is a String too, so checks against it are string comparisons, not integer
     * ones.
     */
    private String isFollow;

    private String followNum;
    private String attentionNum;
    private String headIco;

    public String getPostNum() {
        return postNum;
    }

    public void setPostNum(String postNum) {
        this.postNum = postNum;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getNickName() {
        // Masked on each call; the raw nickname stays in the field and is what toString prints.
        return StringUtils.hideNickNamePhoneNumber(nickName);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getFollowNum() {
        return followNum;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(String attentionNum) {
        this.attentionNum = attentionNum;
    }

    public String getHeadIco() {
        return headIco;
    }

    public void setHeadIco(String headIco) {
        this.headIco = headIco;
    }

    @Override
    public String toString() {
        // Prints every field as stored, each string in single quotes; a null field prints as
        // 'null'.
        return "PostNumBean{" +
                "postNum='" + postNum + '\'' +
                ", replyNum='" + replyNum + '\'' +
                ", userCode='" + userCode + '\'' +
                ", nickName='" + nickName + '\'' +
                ", roleName='" + roleName + '\'' +
                ", isFollow='" + isFollow + '\'' +
                ", followNum='" + followNum + '\'' +
                ", attentionNum='" + attentionNum + '\'' +
                ", headIco='" + headIco + '\'' +
                '}';
    }
}
