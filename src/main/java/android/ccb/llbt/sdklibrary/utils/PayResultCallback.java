/*
 * A single-method interface, so a lambda can implement it; the result arrives as one String.
 */
package android.ccb.llbt.sdklibrary.utils;

/**
 * 收银台支付结果回调，由 LoadCheckDeskActivity.setListener 设置。
 */
public interface PayResultCallback {

    void getSDKResult(String result);
}
