/*
 * Builds Retrofit response converters around one Gson instance: for each response type it fetches
 * Gson's TypeAdapter for that exact type and pairs it with the Gson in a
 * GsonResponseBodyConverter_v3.
 */
package com.elvinix.http.custom.v3;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 返回体交给 GsonResponseBodyConverter_v3（先查 "result"，不为 1 时抛 ServerRuntimeException）。
 * 只管返回体：有请求体（@Body）的接口族在其后加入 Gson 转换器处理请求体。
 */
public class GsonConverterFactory_v3 extends Converter.Factory {

    /**
     * The constructor is private, so this is the only way to get a factory; each call makes a new
     * Gson with default settings.
     */
    public static GsonConverterFactory_v3 create() {
        return new GsonConverterFactory_v3(new Gson());
    }

    private final Gson gson;

    private GsonConverterFactory_v3(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A converter is returned for every type, so no response ever falls through to a factory
        // added after this one.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter_v3<>(gson, adapter);
    }
}
