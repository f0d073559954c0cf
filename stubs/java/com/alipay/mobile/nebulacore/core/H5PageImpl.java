// Stand-in for the mPaaS Nebula container's page implementation H5PageImpl (not served): named only as
// a type by the code here; no container runs here, so none is made.
package com.alipay.mobile.nebulacore.core;

import com.alipay.mobile.h5container.api.H5Page;

public class H5PageImpl implements H5Page {
}
