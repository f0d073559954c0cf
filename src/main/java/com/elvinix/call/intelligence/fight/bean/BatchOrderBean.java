/*
 * Carries a batch of pre-order records together with the single pre-order number they stem from,
 * so both can be passed as one Serializable object.
 */
package com.elvinix.call.intelligence.fight.bean;

import com.elvinix.call.onekey.bean.PreOrderVO;

import java.io.Serializable;
import java.util.List;

public class BatchOrderBean implements Serializable {

    /**
     * Java serialization of this bean also writes every element of the list, so the PreOrderVO
     * instances must themselves be serializable or writing fails with NotSerializableException.
     */
    private List<PreOrderVO> preOrderInfoList;

    private String sourcePreOrderNo;

    public List<PreOrderVO> getPreOrderInfoList() {
        return preOrderInfoList;
    }

    public void setPreOrderInfoList(List<PreOrderVO> preOrderInfoList) {
        this.preOrderInfoList = preOrderInfoList;
    }

    public String getSourcePreOrderNo() {
        return sourcePreOrderNo;
    }

    public void setSourcePreOrderNo(String sourcePreOrderNo) {
        this.sourcePreOrderNo = sourcePreOrderNo;
    }

    @Override
    public String toString() {
        // Prints the list through its own toString, which calls toString on each element, and
        // quotes the source number; a null prints as null.
        return "BatchOrderBean{" +
                "preOrderInfoList=" + preOrderInfoList +
                ", sourcePreOrderNo='" + sourcePreOrderNo + '\'' +
                '}';
    }
}
