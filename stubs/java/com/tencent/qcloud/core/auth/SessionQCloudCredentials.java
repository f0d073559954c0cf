// Stand-in for the Tencent Cloud core SDK's SessionQCloudCredentials (not served): a temporary secret id,
// secret key and session token, valid until the expiry time (System.currentTimeMillis() time, as the
// app's credential providers give it).
package com.tencent.qcloud.core.auth;

public class SessionQCloudCredentials implements QCloudLifecycleCredentials {

    private final String secretId;
    private final String secretKey;
    private final String token;
    private final long expiredTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.expiredTime = expiredTime;
    }

    @Override
    public boolean isValid() {
        return System.currentTimeMillis() < expiredTime;
    }
}
