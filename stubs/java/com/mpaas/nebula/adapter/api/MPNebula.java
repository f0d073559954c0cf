// Stand-in for the mPaaS Nebula H5 container API MPNebula (not served): no container runs here. It
// keeps the view and UA providers; plug-ins register with nothing to call them and no page opens.
package com.mpaas.nebula.adapter.api;

import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.provider.H5ViewProvider;

public class MPNebula {

    private static H5ViewProvider customViewProvider;
    private static H5UaProvider uaProvider;

    private MPNebula() {
    }

    public static synchronized void registerH5Plugin(String className, String bundleName, String scope, String[] events) {
    }

    public static synchronized void setCustomViewProvider(H5ViewProvider provider) {
        customViewProvider = provider;
    }

    public static synchronized void setUa(H5UaProvider provider) {
        uaProvider = provider;
    }

    public static synchronized void startUrl(String url) {
    }

    public static synchronized H5ViewProvider getCustomViewProvider() {
        return customViewProvider;
    }

    public static synchronized H5UaProvider getUaProvider() {
        return uaProvider;
    }
}
