// Stand-in for the QWeather SDK's HTTP client com.qweather.sdk.util.e (not served): a GET of the url with
// the params as its query on a worker thread; the callback is told the response body, or the error, on
// the main thread.
package com.qweather.sdk.util;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.qweather.sdk.b.h;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class e {

    private static final e INSTANCE = new e();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static e a() {
        return INSTANCE;
    }

    public void a(final String url, Map<String, String> params, final h callback) {
        final Map<String, String> query = new HashMap<>(params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri.Builder builder = Uri.parse(url).buildUpon();
                    for (Map.Entry<String, String> entry : query.entrySet()) {
                        builder.appendQueryParameter(entry.getKey(), entry.getValue());
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
                    try {
                        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            throw new IOException("HTTP " + connection.getResponseCode());
                        }
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                        final String body = out.toString("UTF-8");
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(body);
                            }
                        });
                    } finally {
                        connection.disconnect();
                    }
                } catch (final Exception ex) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(ex);
                        }
                    });
                }
            }
        }).start();
    }
}
