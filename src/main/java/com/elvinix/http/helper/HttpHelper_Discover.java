/*
 * Lazily created singleton whose client runs HttpHeaderInterceptor with versionType 1 and
 * withToken true.
 */
package com.elvinix.http.helper;

import com.elvinix.http.URL_Discover;
import com.elvinix.http.custom.v3.GsonConverterFactory_v3;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 发现/论坛接口（v6/AppV6、portal/community）：根地址 URL_Discover.BASE_URL，返回体按 HttpBeanV3
 * 的 result 校验，请求带用户 token 和签名。
 */
public class HttpHelper_Discover extends BaseHttpHelper {

    private static HttpHelper_Discover instance;

    private HttpHelper_Discover() {
        // Factory order matters: the v3 factory returns a response converter for every type, so
        // the stock Gson factory after it is only consulted for request bodies.
        super(new OkHttpClient.Builder().addInterceptor(new HttpHeaderInterceptor(1, true)).build(),
                URL_Discover.BASE_URL, GsonConverterFactory_v3.create(), GsonConverterFactory.create());
    }

    public static HttpHelper_Discover getInstance() {
        if (instance == null) {
            synchronized (HttpHelper_Discover.class) {
                if (instance == null) {
                    instance = new HttpHelper_Discover();
                }
            }
        }
        return instance;
    }
}
