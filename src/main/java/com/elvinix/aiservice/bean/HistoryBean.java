/*
 * Holds one role and content pair; a list of these is passed to LLMRequestBean.setHistory.
 */
package com.elvinix.aiservice.bean;

//大模型AI请求中的一条历史对话
public class HistoryBean {
    private String role;
    private String content;

    public void setRole(String role) {
        this.role = role;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
