// Stand-in for the mPaaS Nebula H5 container API MPNebula (not served): no container runs here. It
// records the registered plug-ins, the view and UA providers and the URLs asked to open; no page opens.
package com.mpaas.nebula.adapter.api;

import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.provider.H5ViewProvider;

import java.util.ArrayList;
import java.util.List;

public class MPNebula {

    private static final List<String> pluginClassNames = new ArrayList<>();
    private static H5ViewProvider customViewProvider;
    private static H5UaProvider uaProvider;
    private static String lastStartedUrl;

    private MPNebula() {
    }

    public static synchronized void registerH5Plugin(String className, String bundleName, String scope, String[] events) {
        pluginClassNames.add(className);
    }

    public static synchronized void setCustomViewProvider(H5ViewProvider provider) {
        customViewProvider = provider;
    }

    public static synchronized void setUa(H5UaProvider provider) {
        uaProvider = provider;
    }

    public static synchronized void startUrl(String url) {
        lastStartedUrl = url;
    }

    public static synchronized List<String> getPluginClassNames() {
        return new ArrayList<>(pluginClassNames);
    }

    public static synchronized H5ViewProvider getCustomViewProvider() {
        return customViewProvider;
    }

    public static synchronized H5UaProvider getUaProvider() {
        return uaProvider;
    }

    public static synchronized String getLastStartedUrl() {
        return lastStartedUrl;
    }
}
