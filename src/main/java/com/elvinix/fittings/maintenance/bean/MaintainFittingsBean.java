package com.elvinix.fittings.maintenance.bean;

import java.io.Serializable;

/**
 * One fitting of a maintenance step, read from maintainContent.json. needScan is set from the
 * trace service, ok once the fitting has been scanned.
 */
public class MaintainFittingsBean implements Serializable {

    private String code;
    private String model;
    private int num;
    private boolean needScan;
    private boolean ok;

    public String getCode() {
        return code;
    }

    public String getModel() {
        return model;
    }

    public int getNum() {
        return num;
    }

    public boolean isNeedScan() {
        return needScan;
    }

    public void setNeedScan(boolean needScan) {
        this.needScan = needScan;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    @Override
    public String toString() {
        return "MaintainFittingsBean{" +
                "code='" + code + '\'' +
                ", model='" + model + '\'' +
                ", num=" + num +
                ", needScan=" + needScan +
                ", ok=" + ok +
                '}';
    }
}
