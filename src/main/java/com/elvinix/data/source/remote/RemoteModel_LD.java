/*
 * A lazily created singleton that passes four lucky-chance calls straight to an ApiService_LD
 * built once by HttpHelper_LD. Each call returns the service's HttpBeanV3 Observable with no
 * operators added. ResultFilter turns a response into its data only when the result code is 1.
 * HttpResponseFilter turns any throwable into an error Observable built by ExceptionHandle.
 */
package com.elvinix.data.source.remote;

import com.elvinix.data.Model_LD;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.api.ApiService_LD;
import com.elvinix.http.exception.ExceptionHandle;
import com.elvinix.http.exception.ServerRuntimeException;
import com.elvinix.http.helper.HttpHelper_LD;
import com.elvinix.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/*
 * 描述：V3接口统一出口
 */
public class RemoteModel_LD implements Model_LD {
    /**
     * volatile is needed for double-checked locking, so other threads see a fully built instance
     * and not a partly constructed one.
     */
    private static volatile RemoteModel_LD instance;

    /**
     * The first null check skips the lock once the instance exists. The second, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static RemoteModel_LD getInstance() {
        if (instance == null) {
            synchronized (RemoteModel_LD.class) {
                if (instance == null) {
                    instance = new RemoteModel_LD();
                }
            }
        }

        return instance;
    }

    private ApiService_LD apiService;

    private RemoteModel_LD() {
        apiService = HttpHelper_LD.getInstance().createService(ApiService_LD.class);
    }

    @Override
    public Observable<HttpBeanV3> fetchLuckyChance(int orderType, String orderId, int count) {
        return apiService.fetchLuckyChance(orderType, orderId, count);
    }

    @Override
    public Observable<HttpBeanV3> insertLuckyChance(int orderType, String orderId, int count, String userId,
            String name) {
        return apiService.insertLuckyChance(orderType, orderId, count, userId, name);
    }

    @Override
    public Observable<HttpBeanV3> queryLuckyCount(String orderId) {
        return apiService.queryLuckyCount(orderId);
    }

    @Override
    public Observable<HttpBeanV3> queryLuckList(String orderId) {
        return apiService.queryLuckList(orderId);
    }

    private Observable filterStatus(Observable observable) {
        // Uses raw types, so the element type is not checked at compile time. map runs
        // ResultFilter on each emitted response.
        return observable.map(new ResultFilter<>());
    }

    private class ResultFilter<T> implements Function<HttpBeanV3<T>, T> {
        @Override
        public T apply(HttpBeanV3<T> response) {
            // Any code other than 1 counts as failure. For example, result 0 throws
            // ServerRuntimeException(0, message), and map delivers that as onError.
            if (response.getResult() != 1) {
                LogUtils.e("ResultFilter: " + response.toString());
                throw new ServerRuntimeException(response.getResult(), response.getMessage());
            }
            return response.getData();
        }
    }

    private class HttpResponseFilter<T> implements Function<Throwable, Observable<T>> {
        @Override
        public Observable<T> apply(Throwable e) throws Exception {
            LogUtils.e("HttpResponseFilter: " + e.toString());
            // The handled exception is re-emitted as an error, so the stream ends with it instead
            // of the original throwable.
            return Observable.error(ExceptionHandle.handleException(e));
        }
    }
}
