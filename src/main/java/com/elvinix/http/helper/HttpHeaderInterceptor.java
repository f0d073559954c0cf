/*
 * Rewrites each outgoing request from a builder copy of the original, adding headers, then passes
 * the rebuilt request down the chain.
 */
package com.elvinix.http.helper;

import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.util.SecureUtils;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给请求加上用户 token（"Authorization"，取自 Hawk "user_info_v3"）和接口签名（"X-Signature"，
 * SecureUtils.createHttpSignature 生成）。versionType 为 0 时签名用随机 key 加密（尚无服务器
 * 信息时），否则用 Hawk "server_info" 中的 appAesKey。
 */
public class HttpHeaderInterceptor implements Interceptor {

    private final int versionType;
    private final boolean withToken;

    public HttpHeaderInterceptor(int versionType, boolean withToken) {
        this.versionType = versionType;
        this.withToken = withToken;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // The token comes from the first entry of the stored user list; with withToken false, or
        // nothing stored, no Authorization header is set.
        if (withToken && Hawk.get("user_info_v3") != null) {
            List<UserBeanV3.UserDetail> userDetail = Hawk.get("user_info_v3");
            builder.header("Authorization", userDetail.get(0).getX_Auth_Token());
        }
        try {
            // The signature is computed from the original request, before the Authorization header
            // is added, with a fresh 16-character random string for each request; header()
            // replaces any X-Signature already present.
            builder.header("X-Signature", SecureUtils.createHttpSignature(request, versionType, SecureUtils.getRandomString(16)));
        } catch (Exception exception) {
            // 签名生成失败（如密钥无法解析）时，请求不带签名发出
        }
        return chain.proceed(builder.build());
    }
}
