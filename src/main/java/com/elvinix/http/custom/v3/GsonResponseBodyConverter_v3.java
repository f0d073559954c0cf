/*
 * Converts a Retrofit response body to T after checking its envelope. The body is read into a
 * string, its integer result field must equal 1, and only then is the text parsed by the Gson
 * adapter. Any other result becomes a ServerRuntimeException carrying that code and the message
 * field.
 */
package com.elvinix.http.custom.v3;

import com.elvinix.http.exception.ServerRuntimeException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class GsonResponseBodyConverter_v3<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter_v3(Gson gson, TypeAdapter<T> adapter) {
        GsonBuilder builder = new GsonBuilder();
        builder.serializeSpecialFloatingPointValues();
        this.gson = builder.create();
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the body, so the text is kept and re-read by both parse paths.
        String response = value.string();
        try {
            JSONObject jsonObject = new JSONObject(response);
            int result = jsonObject.getInt("result");
            if (result != 1) {
                // This exception is not a JSONException, so it escapes the catch below and reaches
                // the caller; for example, a body with result 0 throws with code 0.
                throw new ServerRuntimeException(result, jsonObject.optString("message"));
            }
            JsonReader jsonReader = gson.newJsonReader(new StringReader(response));
            jsonReader.setLenient(true);
            return adapter.read(jsonReader);
        }catch (JSONException exception){
            JsonReader jsonReader = gson.newJsonReader(new StringReader(response));
            return adapter.read(jsonReader);
        }finally {
            // Runs on success, on the thrown server error and on parse failure alike.
            value.close();
        }
    }
}
