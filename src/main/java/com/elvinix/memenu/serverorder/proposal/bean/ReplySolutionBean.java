/*
 * Request data for posting a reply to a case: the reply text, the case code it answers and
 * userUniquecodeOriginal, all Strings with pass-through accessors.
 */
package com.elvinix.memenu.serverorder.proposal.bean;

import java.io.Serializable;

/**
 * 案例-回复请求参数
 */
public class ReplySolutionBean implements Serializable{
    //回复内容
    private String content;
    //解决方案ID
    private String solutionCaseCode;
    private String userUniquecodeOriginal;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSolutionCaseCode() {
        return solutionCaseCode;
    }

    public void setSolutionCaseCode(String solutionCaseCode) {
        this.solutionCaseCode = solutionCaseCode;
    }

    public String getUserUniquecodeOriginal() {
        return userUniquecodeOriginal;
    }

    public void setUserUniquecodeOriginal(String userUniquecodeOriginal) {
        this.userUniquecodeOriginal = userUniquecodeOriginal;
    }


    /**
     * All three fields appear in this text, including the full reply content, so logging it writes
     * out whatever the user typed.
     */
    @Override
    public String toString() {
        return "ReplySolutionBean{" +
                "content='" + content + '\'' +
                ", solutionCaseCode='" + solutionCaseCode + '\'' +
                ", userUniquecodeOriginal='" + userUniquecodeOriginal + '\'' +
                '}';
    }
}
