package com.elvinix.http.exception;

/**
 * 服务器返回失败（result 不为 1、商城 code 不为 "000"、旧接口 CODE 不为 200）时抛出，
 * 带着服务器的错误码和说明。
 */
public class ServerRuntimeException extends RuntimeException {
    private final int code;

    public ServerRuntimeException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
