/*
 * Serializable, read-only fault symptom. id is a boxed Integer that can be null, so check it
 * before unboxing.
 */
package com.elvinix.call.onekey.engineer.fault.bean;

import java.io.Serializable;

/**
 * 故障现象：id 为编码，content 为描述
 */
public class FaultAppearanceBean implements Serializable {

    private Integer id;
    private String content;

    public Integer getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
