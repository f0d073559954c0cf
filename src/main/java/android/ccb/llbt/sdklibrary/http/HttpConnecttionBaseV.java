/*
 * Subclasses must implement all three abstract methods; each callback gets the request code as a
 * String and its payloads as Object, which receivers cast themselves.
 */
package android.ccb.llbt.sdklibrary.http;

/**
 * HttpConnectionUtil 的请求回调：1 请求成功，2 服务器返回错误（500）或网络异常，3 其他状态（如超时）。
 */
public abstract class HttpConnecttionBaseV {

    public abstract void returnSuccessData(String requestCode, Object responseInfo, Object resultBody);

    public abstract void returnErrorBody(String requestCode, Object requestBody);

    public abstract void returnErrorBody2(String requestCode, Object requestBody);
}
