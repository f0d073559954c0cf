/*
 * Has getters but no setters, so this class never changes status, chatId, think or message itself.
 */
package com.elvinix.aiservice.bean;

//大模型AI回答的MQTT消息
public class LLMMqttMessageBean {
    private int status;
    private String chatId;
    private String think;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getChatId() {
        return chatId;
    }

    public String getThink() {
        return think;
    }

    public String getMessage() {
        return message;
    }
}
