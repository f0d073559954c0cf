// Stand-in for the mPaaS Nebula H5FallbackStreamProvider (not served): fetches an offline package's
// fallback resource through the network SDK.
package com.alipay.mobile.nebula.provider;

import java.io.InputStream;

public interface H5FallbackStreamProvider {

    InputStream getFallbackInputStream(String url);
}
