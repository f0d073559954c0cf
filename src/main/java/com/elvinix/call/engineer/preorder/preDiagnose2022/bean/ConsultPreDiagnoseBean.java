/*
 * Serializable carrier for a pre-identification order number and the consultation reasons chosen
 * for it; toString prints the reasons' contents through Arrays.toString instead of the array's
 * identity hash.
 */
package com.elvinix.call.engineer.preorder.preDiagnose2022.bean;

import java.io.Serializable;
import java.util.Arrays;

public class ConsultPreDiagnoseBean implements Serializable {

    /**
     * 咨询原因
     */
    private String[] consultReasons;

    /**
     * 预识别单子号
     */
    private String preOrderNo;

    public String[] getConsultReasons() {
        return consultReasons;
    }

    public void setConsultReasons(String[] consultReasons) {
        // The array is kept by reference, so later changes to the caller's array show through this
        // bean.
        this.consultReasons = consultReasons;
    }

    public String getPreOrderNo() {
        return preOrderNo;
    }

    public void setPreOrderNo(String preOrderNo) {
        this.preOrderNo = preOrderNo;
    }

    @Override
    public String toString() {
        return "ConsultPreDiagnoseBean{" +
                "consultReasons=" + Arrays.toString(consultReasons) +
                ", preOrderNo='" + preOrderNo + '\'' +
                '}';
    }
}
