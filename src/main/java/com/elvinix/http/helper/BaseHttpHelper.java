/*
 * Holds a single Retrofit built once in the constructor; subclasses pass their client, root
 * address and converter factories, and callers then get interface proxies through createService.
 */
package com.elvinix.http.helper;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 各 HttpHelper 共有的部分：一个根地址上的 Retrofit（RxJava2 调用），由它创建接口。各 HttpHelper 是单例，
 * 给出自己的 OkHttpClient、根地址和转换器（按给出的顺序）。
 */
public abstract class BaseHttpHelper {

    private final Retrofit retrofit;

    protected BaseHttpHelper(OkHttpClient client, String baseUrl, Converter.Factory... converterFactories) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ServerUrl.of(baseUrl))
                .client(client);
        // Retrofit asks factories in the order added and uses the first converter returned, so the
        // subclass's argument order decides which factory wins.
        for (Converter.Factory factory : converterFactories) {
            builder.addConverterFactory(factory);
        }
        retrofit = builder
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }
}
