/*
 * Opens the stream for an H5 app's fallback resource and, if that fails, retries once at a URL
 * built from the app's configured download retry base plus the original path. The constructor
 * resolves the retry URL first, then opens the original URL into the inherited realStream. Each
 * attempt uses the registered fallback stream provider when useNetSdk is set, otherwise a URL
 * connection. The listener hears onInputOpen on success and onInputException once no attempt
 * remains.
 */
package com.alipay.mobile.nebulacore.web;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.monitor.traffic.AOPHelper;
import com.alipay.mobile.nebula.appcenter.model.AppInfo;
import com.alipay.mobile.nebula.log.H5LogData;
import com.alipay.mobile.nebula.log.H5LogUtil;
import com.alipay.mobile.nebula.provider.H5AppProvider;
import com.alipay.mobile.nebula.provider.H5FallbackStreamProvider;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.dynatrace.android.callback.Callback;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 用来获取本地包“费”资源（Fallback）的时候，如果发生失败，通过该流类进行重试。
 */
public class H5FallbackRetryInputStream extends H5InputStream {

    public static final String TAG = "H5InputStream";
    /**
     * Retry target, the base plus the original path; null when no usable retry base exists, which
     * turns the retry off.
     */
    private String retryUrl;

    /**
     * 获取本地包“费”资源（Fallback）的时候，支持重试操作
     */
    public H5FallbackRetryInputStream(String url, String appId, H5InputListener listener) {
        super(url, listener);
        // Must be set before the stream is opened, because a failed first attempt reads this field
        // to decide whether to retry.
        retryUrl = getRetryUrl(appId, url);
        realStream = openFallbackStream(this.url, true);
    }

    @Override
    protected final InputStream getFallbackStream() {
        // Always null, and final so subclasses cannot supply a different fallback stream.
        return null;
    }


    /**
     * 根据retry 的url去加载input stream并且使用回调的方式进行数据流的读取。
     * 实际上也是优先使用了nbsdk进行数据的拉取
     */
    private InputStream openFallbackStream(String retryUrl, boolean isFirst) {
        InputStream result = null;
        try {
            H5FallbackStreamProvider h5FallbackStreamProvider = (H5FallbackStreamProvider) H5Utils.getProvider(H5FallbackStreamProvider.class.getName());
            // Both conditions are needed; without a registered provider the URL connection path is
            // used even when useNetSdk is set.
            if (useNetSdk && h5FallbackStreamProvider != null) {
                H5Log.d(TAG, "useNetsdk get fallback content");
                InputStream inputStream = h5FallbackStreamProvider.getFallbackInputStream(retryUrl);
                result = new BufferedInputStream(inputStream);
            } else {
                H5Log.d(TAG, "useUrlConnection get fallback content");
                URL url = new URL(retryUrl);
                URLConnection urlConnection = url.openConnection();
                Callback.openConnection(urlConnection);
                // Stored in inherited fields, so the connection and its status code remain on this
                // object after the call.
                connection = (HttpURLConnection) urlConnection;
                statusCode = Callback.getResponseCode(connection);
                H5Log.d(TAG, "statusCode " + statusCode);
                result = new BufferedInputStream(AOPHelper.getInputStream(connection));
            }

            if (listener != null) {
                listener.onInputOpen(this);
            }
        } catch (Exception e) {
            H5Log.e(TAG, retryUrl + " failed to init stream ", e);
            // 打印日志
            H5LogUtil.logNebulaTech(
                    H5LogData.seedId("H5_FallbackException")
                            .param4()
                            .add("走fallback请求失败," + retryUrl + " failed to init stream " + e, null));

            // Retry happens at most once: the recursive call passes isFirst false, so a second
            // failure reports onInputException and returns null. With no retry URL, the first
            // failure reports it directly.
            if (isFirst && !TextUtils.isEmpty(this.retryUrl)) {
                H5Log.d(TAG, "retry new Url: " + this.retryUrl);
                result = openFallbackStream(this.retryUrl, false);
            } else {
                if (listener != null) {
                    listener.onInputException();
                }
            }
        }
        return result;
    }


    /**
     * 根据appId和url的情况进行getRetryUrl
     */
    private static String getRetryUrl(String appId, String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(appId)) {
            return null;
        }
        String retryUrl = null;
        H5AppProvider appProvider = (H5AppProvider) H5Utils.getProvider(H5AppProvider.class.getName());
        if (appProvider != null) {
            AppInfo appInfo = appProvider.getAppInfo(appId);
            if (appInfo != null) {
                retryUrl = appInfo.downloadRetryUrl;
            }
        }
        H5Log.d(TAG, "download failed, retry download url:" + retryUrl + " " + appId);
        if (TextUtils.isEmpty(retryUrl)) {
            return null;
        }
        //是json的情况进行retryUrl获取
        try {
            // The stored value may be a JSON array, of which only the first element is used, or
            // plain text, which fails to parse and is kept as it is; an empty array means no
            // retry.
            JSONArray array = JSON.parseArray(retryUrl);
            if (array.size() > 0) {
                retryUrl = array.getString(0);
            } else {
                retryUrl = null;
            }
        } catch (Throwable throwable) {
            H5Log.d(TAG, "retry url not json");
        }
        H5Log.d(TAG, "download failed, retry download url:" + retryUrl);
        if (TextUtils.isEmpty(retryUrl)) {
            return null;
        }
        // Only values starting with http, which includes https, are accepted.
        if (!retryUrl.startsWith("http")) {
            return null;
        }
        //以"/"为结尾的
        boolean endWithSlash = retryUrl.endsWith("/");

        Uri uri = Uri.parse(url);
        if (uri == null || TextUtils.isEmpty(uri.getPath())) {
            return null;
        }
        // Only the path of the original URL is carried over; its scheme, host, query and fragment
        // are dropped.
        String path = uri.getPath();
        String newDownloadUrl = retryUrl;
        //重试时，构造的url的情况。
        if (endWithSlash) {
            // Drops one trailing slash so the join leaves a single slash: a base ending in a slash
            // followed by the path /a/b.js becomes base/a/b.js.
            newDownloadUrl = newDownloadUrl.substring(0, newDownloadUrl.length() - 1);
        }
        newDownloadUrl = newDownloadUrl + path;
        H5Log.d(TAG, "getRetryUrl: newDownloadUrl=" + newDownloadUrl + " " + path);
        return newDownloadUrl;
    }
}
