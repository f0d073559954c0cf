/*
 * Wraps a reply with both getters and setters, so it can be built as well as read; result is an
 * int, unlike the String CODE of HttpBean.
 */
package com.elvinix.data.bean_v3;

/**
 * V3 接口统一返回结构：result 为 1 表示成功，message 为服务器说明，data 为业务数据。
 */
public class HttpBeanV3<T> {
    private int result;
    private String message;
    private T data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * data is printed through its own toString, so a null data appears as "null".
     */
    @Override
    public String toString() {
        return "HttpBeanV3{" +
                "result=" + result +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
