// Stand-in for the mPaaS Nebula AppInfo (not served): an offline package's record, with the URL (or JSON
// array of URLs) to download it from again when a download fails.
package com.alipay.mobile.nebula.appcenter.model;

public class AppInfo {

    public String downloadRetryUrl;
}
