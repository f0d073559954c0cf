/*
 * Links a chat id to the related question strings kept for it, in the list's order.
 */
package com.elvinix.aiservice.ai2024.bean;

import java.io.Serializable;
import java.util.List;

public class AiLocalRelateQuestionBean implements Serializable {

    private String chatId;
    /**
     * Package-private, and the setter stores the given list reference rather than copying it, so
     * later edits to that list show through the getter.
     */
    List<String> relateQuestion;

    public AiLocalRelateQuestionBean(String chatId, List<String> relateQuestion) {
        this.chatId = chatId;
        this.relateQuestion = relateQuestion;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public List<String> getRelateQuestion() {
        return relateQuestion;
    }

    public void setRelateQuestion(List<String> relateQuestion) {
        this.relateQuestion = relateQuestion;
    }
}
