// Stand-in for the mPaaS Nebula H5Utils (not served): gives the provider registered for an interface name.
// The only providers registered here are those set through MPNebula (UA and view providers); for any other
// name there is none.
package com.alipay.mobile.nebula.util;

import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.mpaas.nebula.adapter.api.MPNebula;

public class H5Utils {

    private H5Utils() {
    }

    public static Object getProvider(String name) {
        if (H5UaProvider.class.getName().equals(name)) {
            return MPNebula.getUaProvider();
        }
        if (H5ViewProvider.class.getName().equals(name)) {
            return MPNebula.getCustomViewProvider();
        }
        return null;
    }
}
