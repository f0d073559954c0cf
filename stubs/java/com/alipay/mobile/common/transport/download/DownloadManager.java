// Stand-in for the mPaaS transport SDK's DownloadManager (not served): downloads a request's URL to its path
// on a worker thread with HttpURLConnection, then tells its callback (on that thread) that it is done, or
// that it failed with the HTTP status (-1 when no answer came) and the error text.
package com.alipay.mobile.common.transport.download;

import android.content.Context;

import com.alipay.mobile.common.transport.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {

    public DownloadManager(Context context) {
    }

    public void addDownload(final DownloadRequest request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                    try {
                        status = connection.getResponseCode();
                        if (status != HttpURLConnection.HTTP_OK) {
                            throw new IOException("HTTP " + status);
                        }
                        File target = new File(request.path);
                        target.getParentFile().mkdirs();
                        InputStream in = connection.getInputStream();
                        OutputStream out = new FileOutputStream(target);
                        try {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            out.close();
                            in.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    request.callback.onFailed(request, status, e.toString());
                    return;
                }
                request.callback.onPostExecute(request, new Response());
            }
        }).start();
    }
}
