/*
 * Holds a hole's number and time as strings, plus a selection flag that PileHoleAdapter reads on
 * each bind to choose the check icon and the text colors.
 */
package com.elvinix.devices.pile.CFA.bean;

import java.io.Serializable;

public class PileHoleBean implements Serializable {

    private String holeNo;
    private String holeTime;
    /**
     * Defaults to false, so a new bean shows as unselected until setSelected(true) is called and
     * its row is bound again.
     */
    private boolean isSelected;

    public String getHoleNo() {
        return holeNo;
    }

    public void setHoleNo(String holeNo) {
        this.holeNo = holeNo;
    }

    public String getHoleTime() {
        return holeTime;
    }

    public void setHoleTime(String holeTime) {
        this.holeTime = holeTime;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "PileHoleBean{" +
                "holeNo='" + holeNo + '\'' +
                ", holeTime='" + holeTime + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
