/*
 * Supplies COS credentials from a COSConfigBean the server already returned. Whenever the base
 * provider asks for new credentials, it wraps the bean's temporary id, key and session token in
 * SessionQCloudCredentials.
 */
package com.elvinix.call.engineer.stsCase.upload.cos;

import com.elvinix.homemenu.forum.create.bean.COSConfigBean;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

public class TencentCosCredentialProvider extends BasicLifecycleCredentialProvider {

    private COSConfigBean mCosConfigBean;

    public TencentCosCredentialProvider(COSConfigBean cosConfigBean) {
        this.mCosConfigBean = cosConfigBean;
    }

    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {

        // The expiry is set locally to the current time in milliseconds plus 1000*60*60 =
        // 3,600,000; it is not read from the bean.
        long expiredTime = System.currentTimeMillis() + 1000 * 60 * 60;

        return new SessionQCloudCredentials(mCosConfigBean.getTmpSecretId(), mCosConfigBean.getTmpSecretKey(),
                mCosConfigBean.getSessionToken(), expiredTime);
    }
}
