// Stand-in for the mPaaS Nebula H5Page (not served): an H5 page of the container. The code here names it
// only as a type; no container runs here, so no page exists.
package com.alipay.mobile.h5container.api;

public interface H5Page {
}
