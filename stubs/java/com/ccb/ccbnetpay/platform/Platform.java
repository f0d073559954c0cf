// Stand-in for the CCB pay SDK's Platform (not served): one payment through a channel (CCB app or H5,
// UnionPay, Alipay, WeChat). No channel can be had here, so pay answers the listener, on the main looper,
// that nothing was paid: onFailed("支付失败"). Only a test's own setNextResult makes the next pay answer
// onSuccess with the map it gave instead.
package com.ccb.ccbnetpay.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

import java.util.Map;

public abstract class Platform {

    public enum PayStyle {
        APP_OR_H5_PAY
    }

    private static Map<String, String> nextResult;

    private final Activity activity;
    private final CcbPayResultListener listener;
    private final String params;

    Platform(Activity activity, CcbPayResultListener listener, String params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public static synchronized void setNextResult(Map<String, String> result) {
        nextResult = result;
    }

    private static synchronized Map<String, String> takeNextResult() {
        Map<String, String> result = nextResult;
        nextResult = null;
        return result;
    }

    /**
     * What every channel's Builder takes; B is the channel's own Builder, so that its setters chain on.
     */
    abstract static class Builder<B extends Builder<B>> {

        Activity activity;
        CcbPayResultListener listener;
        String params;

        @SuppressWarnings("unchecked")
        public B setActivity(Activity activity) {
            this.activity = activity;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setListener(CcbPayResultListener listener) {
            this.listener = listener;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setParams(String params) {
            this.params = params;
            return (B) this;
        }

        public abstract Platform build();
    }

    public void pay() {
        final Map<String, String> result = takeNextResult();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFailed("支付失败");
                }
            }
        });
    }
}
