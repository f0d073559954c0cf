// Stand-in for the Tencent Cloud core SDK's QCloudLifecycleCredentials (not served): credentials that are
// good until they expire.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {

    boolean isValid();
}
