/*
 * Holds one payment record: main order number, pay time, merchant name and id, order timeout, a QR
 * code value, a transaction number, paid and total amounts and a pay status. Every field is a
 * String named in upper case with underscores, and the accessor names keep that spelling. The bean
 * is Serializable, and toString prints all ten fields.
 */
package com.elvinix.call.intelligence.fight.bean;

import java.io.Serializable;

public class PayDataBean implements Serializable{

    /**
     * The upper-case names are repeated exactly in the getters and setters. Any mapping by field
     * or property name depends on this spelling, so renaming a field can break how it binds.
     */
    private String MAIN_ORDR_NO;
    /**
     * The pay time is text, with no format enforced here.
     */
    private String PAY_TIME;
    private String MKT_NAME;
    private String MKT_MRCH_ID;
    private String ORDR_OVTM_TM;  //缴费订单超时时间  注意转化
    private String PAY_QR_CODE;
    private String PY_TRN_NO;
    /**
     * Amounts are text. Convert them with a decimal type such as BigDecimal before adding or
     * comparing, because String comparison puts "10" before "9".
     */
    private String PAY_AMT;
    private String TOTAL_AMT;
    private String PAY_STAT;

    public String getMAIN_ORDR_NO() {
        return MAIN_ORDR_NO;
    }

    public void setMAIN_ORDR_NO(String MAIN_ORDR_NO) {
        this.MAIN_ORDR_NO = MAIN_ORDR_NO;
    }

    public String getPAY_TIME() {
        return PAY_TIME;
    }

    public void setPAY_TIME(String PAY_TIME) {
        this.PAY_TIME = PAY_TIME;
    }

    public String getMKT_NAME() {
        return MKT_NAME;
    }

    public void setMKT_NAME(String MKT_NAME) {
        this.MKT_NAME = MKT_NAME;
    }

    public String getMKT_MRCH_ID() {
        return MKT_MRCH_ID;
    }

    public void setMKT_MRCH_ID(String MKT_MRCH_ID) {
        this.MKT_MRCH_ID = MKT_MRCH_ID;
    }

    public String getORDR_OVTM_TM() {
        return ORDR_OVTM_TM;
    }

    public void setORDR_OVTM_TM(String ORDR_OVTM_TM) {
        this.ORDR_OVTM_TM = ORDR_OVTM_TM;
    }

    public String getPAY_QR_CODE() {
        return PAY_QR_CODE;
    }

    public void setPAY_QR_CODE(String PAY_QR_CODE) {
        this.PAY_QR_CODE = PAY_QR_CODE;
    }

    public String getPY_TRN_NO() {
        return PY_TRN_NO;
    }

    public void setPY_TRN_NO(String PY_TRN_NO) {
        this.PY_TRN_NO = PY_TRN_NO;
    }

    public String getPAY_AMT() {
        return PAY_AMT;
    }

    public void setPAY_AMT(String PAY_AMT) {
        this.PAY_AMT = PAY_AMT;
    }

    public String getTOTAL_AMT() {
        return TOTAL_AMT;
    }

    public void setTOTAL_AMT(String TOTAL_AMT) {
        this.TOTAL_AMT = TOTAL_AMT;
    }

    public String getPAY_STAT() {
        return PAY_STAT;
    }

    public void setPAY_STAT(String PAY_STAT) {
        this.PAY_STAT = PAY_STAT;
    }

    @Override
    public String toString() {
        // Every field is wrapped in single quotes, and a null prints as 'null'.
        return "PayDataBean{" +
                "MAIN_ORDR_NO='" + MAIN_ORDR_NO + '\'' +
                ", PAY_TIME='" + PAY_TIME + '\'' +
                ", MKT_NAME='" + MKT_NAME + '\'' +
                ", MKT_MRCH_ID='" + MKT_MRCH_ID + '\'' +
                ", ORDR_OVTM_TM='" + ORDR_OVTM_TM + '\'' +
                ", PAY_QR_CODE='" + PAY_QR_CODE + '\'' +
                ", PY_TRN_NO='" + PY_TRN_NO + '\'' +
                ", PAY_AMT='" + PAY_AMT + '\'' +
                ", TOTAL_AMT='" + TOTAL_AMT + '\'' +
                ", PAY_STAT='" + PAY_STAT + '\'' +
                '}';
    }
}
