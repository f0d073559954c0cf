/*
 * Serializable result of one large-model reply. It holds the reply text, a separate think string,
 * the chat, comment and IVR ids, and a comment type code. It also carries recommended questions
 * and image-text items, plus flags for new, streamed and finished replies. Every accessor stores
 * or returns its field as is, with no defaults or checks.
 */
package com.elvinix.aiservice.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization also covers the RecommendMindBean elements, which implement Serializable
 * themselves.
 */
public class LLMResponseBean implements Serializable {

    /**
     * Kept apart from responseStr, so the two texts can be filled and read on their own.
     */
    private String thinkStr ;
    private boolean isNew;
    private String commentId ;
    /**
     * 推荐问题列表
     */
    private List<String> relateQuestion;
    /**
     * 推荐图文列表数据
     */
    private List<RecommendMindBean> recommendData;
    private String chatId ;
    private String ivrCode ;
    /**
     * A primitive int that reads 0 when never set, so 0 cannot be told apart from an unset value.
     */
    private int commentType;
    private String responseStr;
    private boolean stream;
    /**
     * Separate from stream: one flag marks a streamed reply, the other marks whether its final
     * part has arrived.
     */
    private boolean responseEnd;

    public String getThinkStr() {
        return thinkStr;
    }

    public void setThinkStr(String thinkStr) {
        this.thinkStr = thinkStr;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public List<String> getRelateQuestion() {
        return relateQuestion;
    }

    public void setRelateQuestion(List<String> relateQuestion) {
        this.relateQuestion = relateQuestion;
    }

    public List<RecommendMindBean> getRecommendData() {
        return recommendData;
    }

    public void setRecommendData(List<RecommendMindBean> recommendData) {
        this.recommendData = recommendData;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getIvrCode() {
        return ivrCode;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setIvrCode(String ivrCode) {
        this.ivrCode = ivrCode;
    }

    public boolean isStream() {
        return stream;
    }

    public void setStream(boolean stream) {
        this.stream = stream;
    }

    public String getResponseStr() {
        return responseStr;
    }

    public void setResponseStr(String responseStr) {
        this.responseStr = responseStr;
    }

    public boolean isResponseEnd() {
        return responseEnd;
    }

    public void setResponseEnd(boolean responseEnd) {
        this.responseEnd = responseEnd;
    }
}
