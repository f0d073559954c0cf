/*
 * Pairs a chat id with the recommendation items kept for that chat; Java serialization of it
 * succeeds only if the list and each RecommendMindBean in it are serializable too.
 */
package com.elvinix.aiservice.ai2024.bean;

import com.elvinix.aiservice.bean.RecommendMindBean;

import java.io.Serializable;
import java.util.List;

public class AiLocalRecommendBean implements Serializable {
    private String chatId;
    /**
     * Package-private, so code in the same package can read or replace it directly without the
     * getter.
     */
    List<RecommendMindBean> recommendData;

    public AiLocalRecommendBean(String chatId, List<RecommendMindBean> recommendData) {
        this.chatId = chatId;
        this.recommendData = recommendData;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public List<RecommendMindBean> getRecommendData() {
        return recommendData;
    }

    public void setRecommendData(List<RecommendMindBean> recommendData) {
        this.recommendData = recommendData;
    }
}
