package com.elvinix.aiservice.ai2024.bean;

import java.io.Serializable;

/**
 * One question and its answer from the chat history. open is kept on the client only, for the
 * expanded state of the answer.
 */
public class AiHistoryBean implements Serializable {
    private String _id;
    private String chat_id;
    private String question;
    private String answer;
    private String create_date;
    private boolean open;

    public String get_id() {
        return _id;
    }

    public String getChat_id() {
        return chat_id;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getCreate_date() {
        return create_date;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
