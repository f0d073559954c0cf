/*
 * Exposes a reply through getters only; with no setters or constructor, its fields can be filled
 * only reflectively, as a JSON parser does.
 */
package com.elvinix.data.bean;

/**
 * 旧版接口统一返回结构：CODE 为 "200" 表示成功，Message 为服务器说明，data 为业务数据。
 */
public class HttpBean<T> {

    private String CODE;
    private String Message;
    private T data;

    public String getCODE() {
        return CODE;
    }

    public String getMessage() {
        return Message;
    }

    public T getData() {
        return data;
    }
}
