/*
 * Holds two int counts with getters, setters and a toString. As primitives they start at 0, so an
 * unset count can't be told apart from a real zero.
 */
package com.elvinix.call.onekey.bean;

import java.io.Serializable;

public class FaultCountBean implements Serializable {
   private int orderNum;
   private int faultPhenomenonNum;

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getFaultPhenomenonNum() {
        return faultPhenomenonNum;
    }

    public void setFaultPhenomenonNum(int faultPhenomenonNum) {
        this.faultPhenomenonNum = faultPhenomenonNum;
    }

    @Override
    public String toString() {
        // A new bean prints FaultCountBean{orderNum=0, faultPhenomenonNum=0}.
        return "FaultCountBean{" +
                "orderNum=" + orderNum +
                ", faultPhenomenonNum=" + faultPhenomenonNum +
                '}';
    }
}
