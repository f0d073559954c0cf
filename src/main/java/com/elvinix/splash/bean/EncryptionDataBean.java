/*
 * Mutable plaintext payload of salt, token and time, with no logic of its own; time is a primitive
 * long, so it reads 0 until it is set.
 */
package com.elvinix.splash.bean;

/**
 * 加密请求的明文数据
 */
public class EncryptionDataBean {
    private String salt;
    private String token;
    private long time;

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
