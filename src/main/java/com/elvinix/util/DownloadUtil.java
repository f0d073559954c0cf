/*
 * A lazily built singleton that owns one OkHttpClient and streams a URL's body into a file.
 * download enqueues the request. The callback either reports failure, or creates the target
 * directory, copies the body in 2048-byte chunks while reporting percent progress, closes the
 * response and finally reports success with the written file.
 */
package com.elvinix.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载。回调在 OkHttp 的工作线程上执行。
 */
public class DownloadUtil {

    /**
     * This is created on the first get(); because get is synchronized, two threads cannot build
     * two clients.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * 下载 url 到 saveDir/fileName，已有的同名文件会被覆盖
     */
    public void download(Context context, String url, String saveDir, String fileName, OnDownloadListener listener) {
        // A malformed url throws from the builder on the caller's thread, before any callback
        // runs.
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancellation all land here and are reported as a
                // plain failure, without the exception.
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body counts as failure. The response is closed
                // first so its connection is released.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    // The mkdirs result is not checked. If the directory cannot be made, opening
                    // the output stream throws and the catch reports failure.
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                byte[] buf = new byte[2048];
                // contentLength is -1 when the server sends no length.
                long total = body.contentLength();
                long sum = 0;
                try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Without a known length the progress is not reported.
                        if (total > 0) {
                            // Percent of bytes so far: with total 10000 and sum 2048 this reports
                            // 20. The product is computed in long, so large files do not overflow.
                            // It is reported after every chunk, so the same percent can repeat.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                } catch (IOException e) {
                    listener.onDownloadFailed();
                    return;
                } finally {
                    // This runs on both the normal and the failure path, so the response is closed
                    // before either final callback.
                    response.close();
                }
                // Reached only when the whole body was written and flushed without error.
                listener.onDownloadSuccess(file);
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
