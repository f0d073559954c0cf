package com.elvinix.http.helper;

import com.elvinix.BuildConfig;
import com.elvinix.http.custom.v3.GsonConverterFactory_v3;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网关接口（gw/d/pf/...）：根地址 BuildConfig.BASE_URL，返回体按 HttpBeanV3 的 result 校验，
 * 请求带用户 token 和签名。
 */
public class HttpHelper_GW {

    private static HttpHelper_GW instance;

    private final Retrofit retrofit;

    private HttpHelper_GW() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HttpHeaderInterceptor(1, true))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(ServerUrl.of(BuildConfig.BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory_v3.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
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

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }
}
