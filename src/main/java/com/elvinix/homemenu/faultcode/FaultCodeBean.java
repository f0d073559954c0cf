/*
 * Holds one fault code entry as four Strings: type, code, name and solution, each with a getter
 * and a setter. FaultListPresenter receives lists of these inside HttpBean, and FaultCodeActivity
 * displays them.
 */
package com.elvinix.homemenu.faultcode;

public class FaultCodeBean {
    private String FTYPE; //故障类型
    private String FCODE;//故障码
    private String FNAME;//故障名称
    private String FSOLUTION;//解决方案


    public String getFTYPE() {
        return FTYPE;
    }

    public void setFTYPE(String FTYPE) {
        this.FTYPE = FTYPE;
    }

    public String getFCODE() {
        return FCODE;
    }

    public void setFCODE(String FCODE) {
        this.FCODE = FCODE;

    }

    public String getFNAME() {
        return FNAME;
    }

    public void setFNAME(String FNAME) {
        this.FNAME = FNAME;
    }

    public String getFSOLUTION() {
        return FSOLUTION;
    }

    public void setFSOLUTION(String FSOLUTION) {
        this.FSOLUTION = FSOLUTION;
    }


}
