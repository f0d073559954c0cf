/*
 * Carries the signing and encryption keys; appSecret and appAesKey have setters so derived values
 * can be written back, while saltIndex and secretTime are read-only.
 */
package com.elvinix.data.bean_v3;

/**
 * 服务器信息：接口签名与加密所用的密钥。SecureUtils.handleSecureInfo 用 secretTime 和 saltIndex
 * 换算出 appSecret 与 appAesKey 后存入 Hawk "server_info"。
 */
public class ServerInfoBean {
    private String appSecret;
    private String appAesKey;
    /**
     * As an int, it reads 0 when the reply leaves it out.
     */
    private int saltIndex;
    private String secretTime;

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getAppAesKey() {
        return appAesKey;
    }

    public void setAppAesKey(String appAesKey) {
        this.appAesKey = appAesKey;
    }

    public int getSaltIndex() {
        return saltIndex;
    }

    public String getSecretTime() {
        return secretTime;
    }
}
