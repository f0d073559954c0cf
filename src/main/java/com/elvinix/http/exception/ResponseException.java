package com.elvinix.http.exception;

/**
 * 交给界面的请求异常：code 为错误码（见 ExceptionHandle.ERROR 或 HTTP 状态码、服务器 result），
 * message 为给用户看的提示。
 */
public class ResponseException extends Exception {
    public int code;
    public String message;

    public ResponseException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
