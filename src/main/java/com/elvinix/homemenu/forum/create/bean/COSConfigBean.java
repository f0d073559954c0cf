package com.elvinix.homemenu.forum.create.bean;

/**
 * Temporary COS upload key from the server (file/cosKey): the bucket and region to upload to and
 * the session credentials to sign the upload with.
 */
public class COSConfigBean {

    private String region;          // 存储桶所在地域
    private String bucketName;      // 存储桶
    private String tmpSecretId;     // 临时密钥 SecretId
    private String tmpSecretKey;    // 临时密钥 SecretKey
    private String sessionToken;    // 临时密钥 Token

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getTmpSecretId() {
        return tmpSecretId;
    }

    public String getTmpSecretKey() {
        return tmpSecretKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }
}
