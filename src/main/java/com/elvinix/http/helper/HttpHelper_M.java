/*
 * Lazily created singleton over a bare OkHttpClient, so requests carry no token or signature
 * headers.
 */
package com.elvinix.http.helper;

import com.elvinix.BuildConfig;
import com.elvinix.http.custom.m.GsonConverterFactory_M;

import okhttp3.OkHttpClient;

/**
 * 商城、积分及签到接口（goods/list、address/... ）：根地址 BuildConfig.BASE_URL，返回体为
 * ResultObject，code 不为 "000" 时抛 ServerRuntimeException。
 */
public class HttpHelper_M extends BaseHttpHelper {

    private static HttpHelper_M instance;

    private HttpHelper_M() {
        // GsonConverterFactory_M is the only factory added, so conversions on these interfaces are
        // left to it or to Retrofit's built-in converters.
        super(new OkHttpClient(),
                BuildConfig.BASE_URL, GsonConverterFactory_M.create());
    }

    public static HttpHelper_M getInstance() {
        if (instance == null) {
            synchronized (HttpHelper_M.class) {
                if (instance == null) {
                    instance = new HttpHelper_M();
                }
            }
        }
        return instance;
    }
}
