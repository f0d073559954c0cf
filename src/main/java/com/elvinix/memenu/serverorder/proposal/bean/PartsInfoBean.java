/*
 * Read-only part entry made of a material name and code; it is Serializable, so instances can be
 * put into an intent or a bundle.
 */
package com.elvinix.memenu.serverorder.proposal.bean;

import java.io.Serializable;

/**
 * 方案中的配件：物料名称与物料编码
 */
public class PartsInfoBean implements Serializable {

    private String materialName;
    private String materialCode;

    public String getMaterialName() {
        return materialName;
    }

    public String getMaterialCode() {
        return materialCode;
    }
}
