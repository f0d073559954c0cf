/*
 * Re-exports the SDK product version that MRMYWebUtils puts into the core library file name.
 */
package com.alipay.mobile.nebulamyweb;

import com.alipay.mywebview.sdk.setup.SdkVersionConstants;

/**
 * 代表 sdk 版本
 */
public class MYWebSdkConstants {
    public static final String MYWEB_VERSION = SdkVersionConstants.PRODUCT_VERSION;
}
