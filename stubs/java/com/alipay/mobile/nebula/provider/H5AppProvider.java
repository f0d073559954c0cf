// Stand-in for the mPaaS Nebula H5AppProvider (not served): looks up an offline package's record by app id.
package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.nebula.appcenter.model.AppInfo;

public interface H5AppProvider {

    AppInfo getAppInfo(String appId);
}
