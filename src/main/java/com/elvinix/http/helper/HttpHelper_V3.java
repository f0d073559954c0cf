/*
 * Lazily created singleton for the V3 interfaces, plus two static helpers that build the parts of
 * a multipart image upload.
 */
package com.elvinix.http.helper;

import com.elvinix.BuildConfig;
import com.elvinix.http.custom.v3.GsonConverterFactory_v3;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * V3 接口（v3/AppV3、portal/...、租赁平台 v3/TabEvimodel...）：根地址 BuildConfig.BASE_URL，
 * 返回体按 HttpBeanV3 的 result 校验，请求带用户 token 和签名。
 */
public class HttpHelper_V3 extends BaseHttpHelper {

    private static HttpHelper_V3 instance;

    private HttpHelper_V3() {
        // The v3 factory answers every response type first; the stock Gson factory after it
        // converts @Body request objects.
        super(new OkHttpClient.Builder().addInterceptor(new HttpHeaderInterceptor(1, true)).build(),
                BuildConfig.BASE_URL, GsonConverterFactory_v3.create(), GsonConverterFactory.create());
    }

    public static HttpHelper_V3 getInstance() {
        if (instance == null) {
            synchronized (HttpHelper_V3.class) {
                if (instance == null) {
                    instance = new HttpHelper_V3();
                }
            }
        }
        return instance;
    }

    /**
     * 图片上传的 "description" 部分
     */
    public static RequestBody createRequestBody() {
        // The part's content is the literal text "description", sent with a multipart/form-data
        // media type.
        return RequestBody.create(MediaType.parse("multipart/form-data"), "description");
    }

    /**
     * 图片上传的文件部分，表单名 "file"
     */
    public static MultipartBody.Part createMultipartBody(String path) {
        File file = new File(path);
        // OkHttp reads the file only when the body is written, so a missing path fails at send
        // time, not here; the filename sent is the last path segment, e.g. "/sdcard/a.jpg" gives
        // "a.jpg".
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), requestBody);
    }
}
