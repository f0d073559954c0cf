/*
 * Factory contract that builds the H5WebViewClient for a given H5 page.
 */
package com.alipay.mobile.nebulacore.web;

import com.alipay.mobile.nebulacore.core.H5PageImpl;

public interface MPH5WebClientProvider {
    H5WebViewClient generateH5WebClient(H5PageImpl h5Page);
}
