/*
 * Two independent string fields with getters and setters; nothing ties the key to the image, so
 * callers keep the pair from one response together.
 */
package com.elvinix.login.signup.bean;

/**
 * 图形验证码：校验用的 key 和图片（base64）
 */
public class ImageCodeBean {
    private String key;
    private String image;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
