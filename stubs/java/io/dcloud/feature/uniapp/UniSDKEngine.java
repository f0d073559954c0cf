// Stand-in for the DCloud uni-app SDK's UniSDKEngine (not served): native modules registered by name for
// mini-programs to call. No mini-program runs here, so the modules are only kept.
package io.dcloud.feature.uniapp;

import java.util.HashMap;
import java.util.Map;

import io.dcloud.feature.uniapp.common.UniModule;

public class UniSDKEngine {

    private static final Map<String, Class<? extends UniModule>> modules = new HashMap<>();

    public static void registerModule(String moduleName, Class<? extends UniModule> moduleClass) {
        modules.put(moduleName, moduleClass);
    }
}
