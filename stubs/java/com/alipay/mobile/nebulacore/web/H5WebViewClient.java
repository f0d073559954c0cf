// Stand-in for the mPaaS Nebula container's H5WebViewClient (not served): the web view client of an H5
// page, named only as a type by the code here; no container runs here, so none is made.
package com.alipay.mobile.nebulacore.web;

public class H5WebViewClient {
}
