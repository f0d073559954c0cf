package com.elvinix.http.helper;

import com.elvinix.BuildConfig;
import com.elvinix.http.custom.v3.GsonConverterFactory_v3;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 抽奖接口（ajax/luckly_*.html、reward.html）：根地址 BuildConfig.BASE_URL，返回体按 HttpBeanV3
 * 的 result 校验。
 */
public class HttpHelper_LD {

    private static HttpHelper_LD instance;

    private final Retrofit retrofit;

    private HttpHelper_LD() {
        OkHttpClient client = new OkHttpClient();
        retrofit = new Retrofit.Builder()
                .baseUrl(ServerUrl.of(BuildConfig.BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory_v3.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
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

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }
}
