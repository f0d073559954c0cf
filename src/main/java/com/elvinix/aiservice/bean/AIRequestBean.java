/*
 * Only setters exist: the question and session id are set on it, and no getter reads them back.
 */
package com.elvinix.aiservice.bean;

//AI请求数据类
public class AIRequestBean {
    private String question;
    private String sessionId;

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
