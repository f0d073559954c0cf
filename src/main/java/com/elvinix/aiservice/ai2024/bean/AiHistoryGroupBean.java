/*
 * Holds one day of chat history: a date string that the history adapter shows as a group header,
 * and the AiHistoryBean entries listed under it.
 */
package com.elvinix.aiservice.ai2024.bean;

import java.io.Serializable;
import java.util.List;

public class AiHistoryGroupBean implements Serializable {
    private String date;
    /**
     * May be null; the history adapter then shows the header with no rows below it.
     */
    private List<AiHistoryBean> dayHistory;

    public AiHistoryGroupBean(String date, List<AiHistoryBean> dayHistory) {
        this.date = date;
        this.dayHistory = dayHistory;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<AiHistoryBean> getDayHistory() {
        return dayHistory;
    }

    public void setDayHistory(List<AiHistoryBean> dayHistory) {
        this.dayHistory = dayHistory;
    }

    @Override
    public String toString() {
        return "AiHistoryGroupBean{" +
                "date='" + date + '\'' +
                ", dayHistory=" + dayHistory +
                '}';
    }
}
