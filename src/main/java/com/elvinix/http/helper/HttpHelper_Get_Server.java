/*
 * Lazily created singleton whose client runs HttpHeaderInterceptor with versionType 0 and
 * withToken false.
 */
package com.elvinix.http.helper;

import com.elvinix.BuildConfig;
import com.elvinix.http.custom.v3.GsonConverterFactory_v3;

import okhttp3.OkHttpClient;

/**
 * 服务器信息接口（server/info）：根地址 BuildConfig.BASE_URL，返回体按 HttpBeanV3 的 result 校验。
 * 此时尚无服务器密钥，签名以随机 key 加密（versionType 0），不带 token。
 */
public class HttpHelper_Get_Server extends BaseHttpHelper {

    private static HttpHelper_Get_Server instance;

    private HttpHelper_Get_Server() {
        // Only the v3 factory is registered and it supplies no request converters, so interfaces
        // built here cannot take @Body objects beyond types Retrofit converts itself, such as
        // RequestBody.
        super(new OkHttpClient.Builder().addInterceptor(new HttpHeaderInterceptor(0, false)).build(),
                BuildConfig.BASE_URL, GsonConverterFactory_v3.create());
    }

    public static HttpHelper_Get_Server getInstance() {
        if (instance == null) {
            synchronized (HttpHelper_Get_Server.class) {
                if (instance == null) {
                    instance = new HttpHelper_Get_Server();
                }
            }
        }
        return instance;
    }
}
