/*
 * Holds a single order code as one serializable value; the constructor sets the code, and the
 * setter can replace it later.
 */
package com.elvinix.me.selfservice.operation.bean;

import java.io.Serializable;

public class AskForPayRequestBean implements Serializable{

    private String preOrderCode;

    public AskForPayRequestBean(String preOrderCode) {
        this.preOrderCode = preOrderCode;
    }

    public String getPreOrderCode() {
        return preOrderCode;
    }

    public void setPreOrderCode(String preOrderCode) {
        this.preOrderCode = preOrderCode;
    }

    @Override
    public String toString() {
        return "AskForPayRequestBean{" +
                "preOrderCode='" + preOrderCode + '\'' +
                '}';
    }
}
