/*
 * Stateless singleton: each createService call goes straight to the HttpHelper_V3 singleton and
 * returns whatever service object it builds.
 */
package com.elvinix.homemenu.operator.http;

import com.elvinix.http.helper.HttpHelper_V3;

/**
 * 找操作手接口（v3/TabEvimodel...），与租赁平台同走 V3 接口的服务器与设置。
 */
public class OperatorHttpHelper {

    private static OperatorHttpHelper instance;

    public static OperatorHttpHelper getInstance() {
        // Checked once without the lock and again inside it, so two threads racing here still
        // construct only one instance.
        if (instance == null) {
            synchronized (OperatorHttpHelper.class) {
                if (instance == null) {
                    instance = new OperatorHttpHelper();
                }
            }
        }
        return instance;
    }

    public <T> T createService(Class<T> service) {
        return HttpHelper_V3.getInstance().createService(service);
    }
}
