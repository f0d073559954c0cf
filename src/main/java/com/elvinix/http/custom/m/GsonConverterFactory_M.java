/*
 * Supplies Retrofit with Gson-backed converters for request and response bodies. It builds a
 * TypeAdapter for whatever type a call declares and hands it to the custom converter classes. On
 * the response side, the converter checks a server result code before parsing.
 */
package com.elvinix.http.custom.m;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * <pre>
 *     desc   : 自定义Request RequestBody， Response ResponseBody String解析类
 * </pre>
 */
public class GsonConverterFactory_M extends Converter.Factory {

    public static GsonConverterFactory_M create() {
        return create(new Gson());
    }

    /**
     * Rejects a null Gson here, before any converter is built.
     */
    public static GsonConverterFactory_M create(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new GsonConverterFactory_M(gson);
    }

    private final Gson gson;

    private GsonConverterFactory_M(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // This returns a converter for every type, so Retrofit uses it for any response body that
        // a factory added earlier has not already claimed.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter_M<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter_M<>(gson, adapter);
    }
}
