/*
 * Serializable container for three ArrayList fields of MaintainFittingsBean, named maintain250,
 * maintain500 and maintain1000, each read and replaced through its own getter and setter. The
 * lists are stored and returned by reference, so changes made through a returned list are seen by
 * every holder of this object. Unset lists stay null, and toString prints them as null.
 * Serializing it works only if every list element is serializable too.
 */
package com.elvinix.fittings.maintenance.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MaintainDataBean implements Serializable {

    private ArrayList<MaintainFittingsBean> maintain250;
    private ArrayList<MaintainFittingsBean> maintain500;
    private ArrayList<MaintainFittingsBean> maintain1000;

    public ArrayList<MaintainFittingsBean> getMaintain250() {
        return maintain250;
    }

    public void setMaintain250(ArrayList<MaintainFittingsBean> maintain250) {
        this.maintain250 = maintain250;
    }

    public ArrayList<MaintainFittingsBean> getMaintain500() {
        return maintain500;
    }

    public void setMaintain500(ArrayList<MaintainFittingsBean> maintain500) {
        this.maintain500 = maintain500;
    }

    public ArrayList<MaintainFittingsBean> getMaintain1000() {
        return maintain1000;
    }

    public void setMaintain1000(ArrayList<MaintainFittingsBean> maintain1000) {
        this.maintain1000 = maintain1000;
    }

    @Override
    public String toString() {
        return "MaintainDataBean{" +
                "maintain250=" + maintain250 +
                ", maintain500=" + maintain500 +
                ", maintain1000=" + maintain1000 +
                '}';
    }



}
