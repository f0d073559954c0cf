/*
 * Lazily created singleton over a bare OkHttpClient: no interceptor is added, so these requests
 * carry neither a user token nor a signature.
 */
package com.elvinix.http.helper;

import com.elvinix.BuildConfig;
import com.elvinix.http.custom.v3.GsonConverterFactory_v3;

import okhttp3.OkHttpClient;

/**
 * 抽奖接口（ajax/luckly_*.html、reward.html）：根地址 BuildConfig.BASE_URL，返回体按 HttpBeanV3
 * 的 result 校验。
 */
public class HttpHelper_LD extends BaseHttpHelper {

    private static HttpHelper_LD instance;

    private HttpHelper_LD() {
        // With only the v3 factory, @Body parameters must be types Retrofit handles itself.
        super(new OkHttpClient(),
                BuildConfig.BASE_URL, GsonConverterFactory_v3.create());
    }

    public static HttpHelper_LD getInstance() {
        if (instance == null) {
            synchronized (HttpHelper_LD.class) {
                if (instance == null) {
                    instance = new HttpHelper_LD();
                }
            }
        }
        return instance;
    }
}
