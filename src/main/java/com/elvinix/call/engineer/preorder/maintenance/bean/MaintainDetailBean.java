/*
 * Read-only, serializable part entry of a maintenance package. num is kept as a string, so callers
 * must parse it before doing arithmetic.
 */
package com.elvinix.call.engineer.preorder.maintenance.bean;

import java.io.Serializable;

/**
 * 保养包的一项配件：型号和数量
 */
public class MaintainDetailBean implements Serializable {

    private String model;
    private String num;

    public String getModel() {
        return model;
    }

    public String getNum() {
        return num;
    }
}
