/*
 * Pairs a drill pipe label with a flag that AccessoriesInformationAdapter uses to show or hide the
 * row's check image.
 */
package com.elvinix.devices.pile.move.bena;

public class AccessoriesInformationBean2 {
    private String strDrillPipe;
    /**
     * Boxed, so it may hold null; the adapter unboxes it when binding, which needs a non-null
     * value.
     */
    private Boolean isShowCheck;

    public AccessoriesInformationBean2(String strDrillPipe, Boolean isShowCheck) {
        this.strDrillPipe = strDrillPipe;
        this.isShowCheck = isShowCheck;
    }

    public String getStrDrillPipe() {
        return strDrillPipe;
    }

    public void setStrDrillPipe(String strDrillPipe) {
        this.strDrillPipe = strDrillPipe;
    }

    public Boolean getShowCheck() {
        return isShowCheck;
    }

    public void setShowCheck(Boolean showCheck) {
        isShowCheck = showCheck;
    }

    @Override
    public String toString() {
        return "AccessoriesInformationBean2{" +
                "strDrillPipe='" + strDrillPipe + '\'' +
                ", isShowCheck=" + isShowCheck +
                '}';
    }
}
