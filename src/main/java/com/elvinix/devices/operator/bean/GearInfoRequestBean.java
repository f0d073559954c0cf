package com.elvinix.devices.operator.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Request for the gear usage of some devices in one month (yyyy-MM).
 */
public class GearInfoRequestBean implements Serializable {

    private String reportMonth;
    private List<String> serialNoList;

    public void setReportMonth(String reportMonth) {
        this.reportMonth = reportMonth;
    }

    public void setSerialNoList(List<String> serialNoList) {
        this.serialNoList = serialNoList;
    }
}
