/*
 * Callbacks for a WebView permission request and its cancellation, each paired with the H5 page
 * involved.
 */
package com.alipay.mobile.nebula.provider;

import android.webkit.PermissionRequest;

import com.alipay.mobile.h5container.api.H5Page;

public interface PermissionRequestProvider {
    void onPermissionRequest(PermissionRequest request, H5Page page);

    void onPermissionRequestCanceled(PermissionRequest request, H5Page page);
}
