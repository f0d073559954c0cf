/*
 * Supplies temporary Tencent COS credentials to the cloud SDK by wrapping the secret id, secret
 * key and session token held in the config bean given at construction. The SDK's lifecycle
 * provider base class calls fetchNewCredentials whenever it needs a fresh set.
 */
package com.elvinix.util;

import com.elvinix.homemenu.forum.create.bean.COSConfigBean;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

/**
 * 自定义临时密钥获取方法
 */
public class TencentCosCredentialProvider extends BasicLifecycleCredentialProvider {

    private COSConfigBean mCosConfigBean;

    public TencentCosCredentialProvider(COSConfigBean cosConfigBean) {
        this.mCosConfigBean = cosConfigBean;
    }

    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        // 从配置中读取临时密钥信息，有效期一小时
        String tmpSecretId = mCosConfigBean.getTmpSecretId();
        String tmpSecretKey = mCosConfigBean.getTmpSecretKey();
        String sessionToken = mCosConfigBean.getSessionToken();
        // The expiry is one hour after each fetch, measured on the device clock, whatever the
        // bean's keys were issued with. The getters are called again on every fetch.
        long expireTime = System.currentTimeMillis() + 1000 * 60 * 60;
        return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, expireTime);
    }
}
