// Part of the stand-in for the Baidu Yingyan track SDK (not served): the status (0 = success) and message
// every track service answer carries.
package com.baidu.trace.model;

public class BaseResponse {

    public int status;
    public String message;

    protected BaseResponse(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }
}
