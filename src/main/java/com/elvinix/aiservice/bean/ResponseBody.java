/*
 * Mostly read-only: value is the only field with a setter, so it is the one field the code can
 * change after the object is filled.
 */
package com.elvinix.aiservice.bean;

import java.util.List;

//AI响应内容
public class ResponseBody {
    private String type;
    private String subType;
    private String value;
    private String intention;
    /**
     * Items are untyped Object, so callers must cast each one.
     */
    private List<Object> data;

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIntention() {
        return intention;
    }

    public List<Object> getData() {
        return data;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null prints as 'null' with quotes, and
        // data prints through the list's own toString.
        return "ResponseBody{" +
                "type='" + type + '\'' +
                ", subType='" + subType + '\'' +
                ", value='" + value + '\'' +
                ", intention='" + intention + '\'' +
                ", data=" + data +
                '}';
    }
}
