// Stand-in for the Baidu Location SDK's LocationClientOption (not served): the settings of a LocationClient
// (use GPS, coordinate type of the fixes, interval between fixes in ms; 0 means one fix only).
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;
    String coorType = "gcj02";
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
