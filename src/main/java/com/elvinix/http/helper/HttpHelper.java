/*
 * Singleton Retrofit wrapper for the order service over a bare OkHttpClient, so requests go out
 * without token or signature headers; the stock Gson factory converts both request and response
 * bodies.
 */
package com.elvinix.http.helper;

import com.elvinix.BuildConfig;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 旧版订单接口（CreateOrderEVI7 等，见 URL）：根地址 BuildConfig.BASE_ORDER_URL。返回体 HttpBean
 * 等带 CODE 的结构按 Gson 原样解析，由调用方判断 CODE。
 */
public class HttpHelper extends BaseHttpHelper {

    private static HttpHelper instance;

    private HttpHelper() {
        super(new OkHttpClient(),
                BuildConfig.BASE_ORDER_URL, GsonConverterFactory.create());
    }

    /**
     * Created lazily on the first call.
     */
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
}
