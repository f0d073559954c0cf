/*
 * Sends each request as its own POST through a lazily created singleton client and parses the
 * streamed reply on OkHttp's callback thread. Every callback is moved to the main thread by post,
 * which drops it if its call is canceled by then. Live calls sit in a shared list so cancelAll can
 * stop them; each call removes itself once it fails or its stream ends.
 */
package com.elvinix.http.sse;

import android.os.Handler;
import android.os.Looper;

import com.elvinix.BuildConfig;
import com.elvinix.http.helper.HttpHeaderInterceptor;
import com.elvinix.http.helper.ServerUrl;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * 网关 SSE（server-sent events）请求：以 JSON 请求体 POST 到网关路径，逐行读取事件流，
 * 每个事件（"event:" 名称与 "data:" 内容，遇空行结束）在主线程交给回调。
 * 地址与请求头同 HttpHelper_GW。
 */
public class SseRequestClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static SseRequestClient instance;

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * Copy-on-write, so cancelAll can iterate while callback threads remove finished calls.
     */
    private final List<Call> calls = new CopyOnWriteArrayList<>();

    public interface SseCallback {
        void onOpen();

        void onMessage(String event, String data);

        void onError(String message);

        void onClose(String reason);
    }

    private SseRequestClient() {
        // The 60-second read timeout applies between reads, so a stream silent for longer ends in
        // an IOException and onError.
        client = new OkHttpClient.Builder()
                .addInterceptor(new HttpHeaderInterceptor(1, true))
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static SseRequestClient getInstance() {
        if (instance == null) {
            synchronized (SseRequestClient.class) {
                if (instance == null) {
                    instance = new SseRequestClient();
                }
            }
        }
        return instance;
    }

    public void request(String tag, String url, Map<String, Object> body, SseCallback callback) {
        // url is joined to the root by plain string concatenation, not resolved as Retrofit does,
        // so the slash between them must come from one side only.
        Request request = new Request.Builder()
                .url(ServerUrl.of(BuildConfig.BASE_URL) + url)
                .header("Accept", "text/event-stream")
                .tag(tag)
                .post(RequestBody.create(JSON, gson.toJson(body)))
                .build();
        Call call = client.newCall(request);
        calls.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                calls.remove(call);
                post(call, () -> callback.onError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody responseBody = response.body()) {
                    // A non-2xx reply reports its body text, or "HTTP <code>" when the body is
                    // empty, e.g. "HTTP 502"; onOpen is never sent for it.
                    if (!response.isSuccessful()) {
                        String text = responseBody.string();
                        post(call, () -> callback.onError(text.isEmpty() ? "HTTP " + response.code() : text));
                        return;
                    }
                    post(call, callback::onOpen);
                    BufferedSource source = responseBody.source();
                    String event = null;
                    StringBuilder data = new StringBuilder();
                    String line;
                    // readUtf8Line returns null at end of stream; an event not yet closed by a
                    // blank line is then discarded.
                    while ((line = source.readUtf8Line()) != null) {
                        if (line.isEmpty()) {
                            // 空行结束一个事件，未写 "event:" 时事件名为 "message"
                            if (data.length() > 0) {
                                String name = event == null ? "message" : event;
                                String text = data.toString();
                                post(call, () -> callback.onMessage(name, text));
                            }
                            event = null;
                            data.setLength(0);
                            continue;
                        }
                        if (line.startsWith(":")) {
                            continue;
                        }
                        // A line without a colon is a field with an empty value; only one leading
                        // space after the colon is dropped, e.g. "data:  x" gives " x" and
                        // "data:x" gives "x".
                        int colon = line.indexOf(':');
                        String field = colon < 0 ? line : line.substring(0, colon);
                        String value = colon < 0 ? "" : line.substring(colon + 1);
                        if (value.startsWith(" ")) {
                            value = value.substring(1);
                        }
                        // Fields other than event and data, such as id or retry, are ignored.
                        if ("event".equals(field)) {
                            event = value;
                        } else if ("data".equals(field)) {
                            // Several data lines join with newlines, so "data: a" then "data: b"
                            // deliver a and b on two lines; an event whose only data value is
                            // empty is never delivered, since the buffer stays empty.
                            if (data.length() > 0) {
                                data.append('\n');
                            }
                            data.append(value);
                        }
                    }
                    post(call, () -> callback.onClose("complete"));
                } catch (IOException e) {
                    // A canceled call usually surfaces here as an IOException, but post suppresses
                    // its onError.
                    post(call, () -> callback.onError(e.getMessage()));
                } finally {
                    // Runs on every outcome of onResponse, including the early return, so the call
                    // always leaves the tracking list.
                    calls.remove(call);
                }
            }
        });
    }

    public void cancelAll() {
        for (Call call : calls) {
            call.cancel();
        }
        calls.clear();
    }

    /**
     * 回调在主线程执行；已取消的请求不再回调。
     */
    private void post(Call call, Runnable runnable) {
        // The canceled check runs on the main thread when the task executes, not when it is
        // queued, so a cancel in between still drops it.
        mainHandler.post(() -> {
            if (!call.isCanceled()) {
                runnable.run();
            }
        });
    }
}
