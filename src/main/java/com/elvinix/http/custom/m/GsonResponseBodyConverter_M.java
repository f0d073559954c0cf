/*
 * Reads a response body as a string and throws ServerRuntimeException when its code field differs
 * from SUCCESS. Otherwise it parses the whole body with the Gson adapter.
 */
package com.elvinix.http.custom.m;

import com.elvinix.http.exception.ServerRuntimeException;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * <pre>
 *     desc   : 自定义Request RequestBody， Response ResponseBody数据解析类
 * </pre>
 */

public class GsonResponseBodyConverter_M<T> implements Converter<ResponseBody, T> {

    private static final String SUCCESS = "000";

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter_M(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body can be read only once, so it is kept as a String and parsed twice: first as a
        // JSONObject to get the code, then by Gson.
        String result = value.string();
        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.getString("code");
            if (!SUCCESS.equals(code)) {
                // The code must be numeric for Integer.valueOf. The data field becomes the
                // message, or an empty string when it is absent.
                throw new ServerRuntimeException(Integer.valueOf(code), jsonObject.optString("data"));
            }
            return adapter.read(gson.newJsonReader(new StringReader(result)));
        } catch (JSONException e) {
            // not a JSON object with a "code" field: parse the body as is
            return adapter.read(gson.newJsonReader(new StringReader(result)));
        } finally {
            value.close();
        }
    }
}
