/*
 * Turns any error from a network call into a ResponseException that holds a code and a Chinese
 * message for display. The instanceof chain picks the first matching family in this order: HTTP
 * status, JSON parsing, connection, timeout, TLS handshake, server result code, and otherwise
 * unknown. The HTTP and server branches both treat code 401 as an expired token, which can end the
 * session through the application's tokenTimeOut.
 */
package com.elvinix.http.exception;

import android.net.ParseException;

import com.elvinix.config.EVIApplication;
import com.google.gson.JsonParseException;
import com.orhanobut.hawk.Hawk;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandle {

    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * ERROR is a non-static inner class, but its fields are compile-time constants, so they are
     * read as ExceptionHandle.ERROR.UNKNOWN without an instance. handleException never produces
     * DATA_ERROR.
     */
    public class ERROR {

        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;

        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;

        /**
         * 网络错误
         */
        public static final int NETWORK_ERROR = 1002;

        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;
        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;


        public static final int DATA_ERROR = 999;  // 数据出错 无数据等
    }

    public static ResponseException handleException(Throwable e) {
        ResponseException ex;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ex = new ResponseException(e, ERROR.HTTP_ERROR);
            // ex.code is then set to the real status; a 404 response, for example, ends with code
            // 404 and the message 网络错误, and only 401 gets the token message.
            ex.code = httpException.code();
            if (ex.code == UNAUTHORIZED) {
                // token失败
                EVIApplication.getInstance().tokenTimeOut();
                ex.message = "Token已经失效，请重新登录";
            } else {
                ex.message = "网络错误"; // 均视为网络错误
            }
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ResponseException(e, ERROR.PARSE_ERROR);
            ex.message = "解析错误";  // 均视为解析错误
            return ex;
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            ex = new ResponseException(e, ERROR.NETWORK_ERROR);
            ex.message = "连接失败"; // 均视为网络错误
            return ex;
        } else if (e instanceof SocketTimeoutException) {
            // Timeouts are tagged HTTP_ERROR rather than NETWORK_ERROR, which connection failures
            // use.
            ex = new ResponseException(e, ERROR.HTTP_ERROR);
            ex.message = "连接超时";
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponseException(e, ERROR.SSL_ERROR);
            ex.message = "证书验证失败";
            return ex;
        } else if (e instanceof ServerRuntimeException) {
            ServerRuntimeException serverException = (ServerRuntimeException) e;
            ex = new ResponseException(e, serverException.getCode());
            // The code is the one given to ServerRuntimeException, such as the result value thrown
            // by the v3 converter, so a body with result 401 is handled like an HTTP 401.
            if (ex.code == UNAUTHORIZED) {
                // token失败
                if (!Hawk.contains("authRequest")) {
                    EVIApplication.getInstance().tokenTimeOut();
                }
                ex.message = "Token已经失效，请重新登录";
            } else {
                ex.message = e.getMessage();
            }
            return ex;
        } else {
            // Any exception type not matched above falls back to code 1000.
            ex = new ResponseException(e, ERROR.UNKNOWN);
            ex.message = "未知错误";      // 未知错误
            return ex;
        }
    }
}
