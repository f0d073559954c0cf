/*
 * Set-only holder for a question, the earlier turns as HistoryBean entries, and an int deepThink.
 * The history list is stored as given, not copied.
 */
package com.elvinix.aiservice.bean;

import java.util.List;

//大模型AI请求数据类
public class LLMRequestBean {
    private String question;
    private List<HistoryBean> history;
    private int deepThink;

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setHistory(List<HistoryBean> history) {
        this.history = history;
    }

    public void setDeepThink(int deepThink) {
        this.deepThink = deepThink;
    }
}
