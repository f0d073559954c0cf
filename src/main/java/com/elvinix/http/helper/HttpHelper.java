package com.elvinix.http.helper;

import com.elvinix.BuildConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 旧版订单接口（CreateOrderEVI7 等，见 URL）：根地址 BuildConfig.BASE_ORDER_URL。返回体 HttpBean
 * 等带 CODE 的结构按 Gson 原样解析，由调用方判断 CODE。
 */
public class HttpHelper {

    private static HttpHelper instance;

    private final Retrofit retrofit;

    private HttpHelper() {
        OkHttpClient client = new OkHttpClient();
        retrofit = new Retrofit.Builder()
                .baseUrl(ServerUrl.of(BuildConfig.BASE_ORDER_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static HttpHelper getInstance() {
        if (instance == null) {
            synchronized (HttpHelper.class) {
                if (instance == null) {
                    instance = new HttpHelper();
                }
            }
        }
        return instance;
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }
}
