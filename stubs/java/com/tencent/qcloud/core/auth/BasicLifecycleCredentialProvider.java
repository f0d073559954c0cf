// Stand-in for the Tencent Cloud core SDK's BasicLifecycleCredentialProvider (not served): the base of
// the app's credential providers. When asked for credentials it hands back the ones it holds while they
// are valid, and otherwise asks the subclass's fetchNewCredentials for new ones.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public abstract class BasicLifecycleCredentialProvider {

    private QCloudLifecycleCredentials credentials;

    public synchronized QCloudLifecycleCredentials getCredentials() throws QCloudClientException {
        if (credentials == null || !credentials.isValid()) {
            credentials = fetchNewCredentials();
        }
        return credentials;
    }

    protected abstract QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException;
}
