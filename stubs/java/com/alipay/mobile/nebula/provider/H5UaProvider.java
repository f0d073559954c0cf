// Stand-in for the mPaaS Nebula H5UaProvider (not served): supplies the user agent of H5 pages from the
// default one.
package com.alipay.mobile.nebula.provider;

public interface H5UaProvider {

    String getUa(String defaultUa);
}
