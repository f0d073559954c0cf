/*
 * Generic over T so that one envelope class can carry any type of data. Both fields have getters
 * but no setters.
 */
package com.elvinix.homemenu.market.bean;

/**
 * 商城接口统一返回结构：code 为 "000" 表示成功，data 为业务数据。
 */
public class ResultObject<T> {
    private String code;
    private T data;

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
