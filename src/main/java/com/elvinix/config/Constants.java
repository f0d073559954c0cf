package com.elvinix.config;

/**
 * 商城 H5 页面地址，与 BuildConfig 的接口地址同一服务器。
 */
public class Constants {

    /**
     * 配件商城
     */
    public static final String SANY_PARTS_MALL = "https://api.vendor.example/mall/parts/index.html";

    /**
     * 整机商城，调用方拼接 "?uid=..."
     */
    public static final String SANY_ECC_MALL = "https://api.vendor.example/mall/ecc/index.html";
}
