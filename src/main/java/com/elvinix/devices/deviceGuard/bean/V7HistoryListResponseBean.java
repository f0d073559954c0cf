/*
 * Serializable wrapper whose content field carries the list of V7HistoryVideoBean records, reached
 * through one getter and setter.
 */
package com.elvinix.devices.deviceGuard.bean;

import java.io.Serializable;
import java.util.List;

public class V7HistoryListResponseBean implements Serializable {
    private List<V7HistoryVideoBean> content;

    public List<V7HistoryVideoBean> getContent() {
        return content;
    }

    public void setContent(List<V7HistoryVideoBean> content) {
        this.content = content;
    }
}
