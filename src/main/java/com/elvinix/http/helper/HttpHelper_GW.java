/*
 * Singleton holder of the gateway Retrofit, created lazily by getInstance and shared by every
 * caller.
 */
package com.elvinix.http.helper;

import com.elvinix.BuildConfig;
import com.elvinix.http.custom.v3.GsonConverterFactory_v3;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网关接口（gw/d/pf/...）：根地址 BuildConfig.BASE_URL，返回体按 HttpBeanV3 的 result 校验，
 * 请求带用户 token 和签名。
 */
public class HttpHelper_GW extends BaseHttpHelper {

    private static HttpHelper_GW instance;

    private HttpHelper_GW() {
        // Responses always go through GsonConverterFactory_v3, since it never declines a type; the
        // stock Gson factory that follows supplies the @Body request converters the v3 factory
        // lacks.
        super(new OkHttpClient.Builder().addInterceptor(new HttpHeaderInterceptor(1, true)).build(),
                BuildConfig.BASE_URL, GsonConverterFactory_v3.create(), GsonConverterFactory.create());
    }

    public static HttpHelper_GW getInstance() {
        if (instance == null) {
            synchronized (HttpHelper_GW.class) {
                if (instance == null) {
                    instance = new HttpHelper_GW();
                }
            }
        }
        return instance;
    }
}
