// Stand-in for the Baidu Navi SDK's CloudConfigManager (not served): the settings the SDK fetches from its
// server. That server is not here, so config stays null.
package com.baidu.navisdk.module.cloudconfig;

public class CloudConfigManager {

    public static class Config {
        public String iconUrl;
    }

    private static final CloudConfigManager INSTANCE = new CloudConfigManager();

    public Config config;

    public static CloudConfigManager getInstance() {
        return INSTANCE;
    }
}
