/*
 * Gives the H5 container the fixed user-agent value "evi_app" and ignores its argument.
 */
package com.elvinix.web.mPaas;

import com.alipay.mobile.nebula.provider.H5UaProvider;

public class H5UaProviderImpl implements H5UaProvider {
    @Override
    public String getUa(String s) {
        return "evi_app";
    }
}
