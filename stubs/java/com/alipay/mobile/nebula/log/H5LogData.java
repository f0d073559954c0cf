// Stand-in for the mPaaS Nebula H5LogData (not served): a container log record, made from its seed id,
// with entries added to its fourth parameter (the only one kept here).
package com.alipay.mobile.nebula.log;

import java.util.LinkedHashMap;
import java.util.Map;

public class H5LogData {

    private final String seedId;
    private final Map<String, Object> param4 = new LinkedHashMap<>();

    private H5LogData(String seedId) {
        this.seedId = seedId;
    }

    public static H5LogData seedId(String seedId) {
        return new H5LogData(seedId);
    }

    public H5LogData param4() {
        return this;
    }

    public H5LogData add(String key, Object value) {
        param4.put(key, value);
        return this;
    }
}
