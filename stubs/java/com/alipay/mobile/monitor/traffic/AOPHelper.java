// Stand-in for the mPaaS traffic monitor's AOPHelper (not served): the hook that build-time weaving put
// around reading a connection's response. No traffic is counted here; it gives the connection's stream.
package com.alipay.mobile.monitor.traffic;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class AOPHelper {

    private AOPHelper() {
    }

    public static InputStream getInputStream(HttpURLConnection connection) throws IOException {
        return connection.getInputStream();
    }
}
