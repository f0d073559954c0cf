/*
 * Serves the server-information lookup through a lazily built shared instance whose
 * ApiService_Get_Server comes from HttpHelper_Get_Server. fetchServerInfo returns the service's
 * Observable unchanged. ResultFilter and HttpResponseFilter apply the same rules as in
 * RemoteModel_GW: success only when result is 1, and errors are logged and converted by
 * ExceptionHandle.
 */
package com.elvinix.data.source.remote;

import com.elvinix.data.Model_Get_Server;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.ServerInfoBean;
import com.elvinix.http.api.ApiService_Get_Server;
import com.elvinix.http.exception.ExceptionHandle;
import com.elvinix.http.exception.ServerRuntimeException;
import com.elvinix.http.helper.HttpHelper_Get_Server;
import com.elvinix.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class RemoteModel_Get_Server implements Model_Get_Server {

    // ------------------------------ Single ------------------------------
    private static volatile RemoteModel_Get_Server instance;

    private ApiService_Get_Server apiService;

    private RemoteModel_Get_Server() {
        apiService = HttpHelper_Get_Server.getInstance().createService(ApiService_Get_Server.class);
    }

    /**
     * Double-checked locking on the volatile field keeps at most one instance across threads.
     */
    public static RemoteModel_Get_Server getInstance() {
        if (instance == null) {
            synchronized (RemoteModel_Get_Server.class) {
                if (instance == null) {
                    instance = new RemoteModel_Get_Server();
                }
            }

        }
        return instance;
    }

    /**
     * 获取服务器信息，srvId 不参与请求
     */
    @Override
    public Observable<HttpBeanV3<ServerInfoBean>> fetchServerInfo(int srvId) {
        // No result check is applied here, so the HttpBeanV3 envelope arrives exactly as the
        // service emits it.
        return apiService.fetchServerInfo();
    }



    private Observable filterStatus(Observable observable) {
        return observable.map(new ResultFilter<>());
    }

    private class ResultFilter<T> implements Function<HttpBeanV3<T>, T> {
        @Override
        public T apply(HttpBeanV3<T> tBaseResponse) {
            // For example, result 2 is logged and thrown as ServerRuntimeException(2, message),
            // while result 1 returns getData().
            if (tBaseResponse.getResult() != 1) {
                LogUtils.e("ResultFilter: "+tBaseResponse.toString());
                throw new ServerRuntimeException(tBaseResponse.getResult(), tBaseResponse.getMessage());
            }
            return tBaseResponse.getData();
        }
    }

    private class HttpResponseFilter<T> implements Function<Throwable, Observable<T>> {
        @Override
        public Observable<T> apply(Throwable throwable) throws Exception {
            LogUtils.e("HttpResponseFilter: "+throwable.toString());
            return Observable.error(ExceptionHandle.handleException(throwable));
        }
    }
}
