/*
 * Serializable holder for a list of Jt808HistoryItemBean entries, exposed through one getter and
 * setter pair.
 */
package com.elvinix.devices.deviceGuard.bean;

import java.io.Serializable;
import java.util.List;

public class Jt808HistoryListBean implements Serializable {

    private List<Jt808HistoryItemBean> data;

    public List<Jt808HistoryItemBean> getData() {
        return data;
    }

    public void setData(List<Jt808HistoryItemBean> data) {
        this.data = data;
    }
}
