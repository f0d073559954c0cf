package com.elvinix.http.helper;

import com.elvinix.BuildConfig;
import com.elvinix.http.custom.m.GsonConverterFactory_M;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 商城、积分及签到接口（goods/list、address/... ）：根地址 BuildConfig.BASE_URL，返回体为
 * ResultObject，code 不为 "000" 时抛 ServerRuntimeException。
 */
public class HttpHelper_M {

    private static HttpHelper_M instance;

    private final Retrofit retrofit;

    private HttpHelper_M() {
        OkHttpClient client = new OkHttpClient();
        retrofit = new Retrofit.Builder()
                .baseUrl(ServerUrl.of(BuildConfig.BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory_M.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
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

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }
}
