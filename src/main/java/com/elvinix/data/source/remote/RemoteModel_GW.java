/*
 * Serves the Model_GW calls from the network through a lazily built shared instance whose
 * ApiService_GW is created once by HttpHelper_GW. Every Model_GW method forwards its argument
 * unchanged to the same-named ApiService_GW method and returns that Observable with no mapping;
 * the argument may be plain strings, a request bean or a Map body. Two private helpers hold the
 * response rules. ResultFilter, via filterStatus, unwraps an HttpBeanV3 only when result is 1.
 * HttpResponseFilter logs a failure and re-emits it as converted by ExceptionHandle.
 */
package com.elvinix.data.source.remote;

import com.elvinix.data.Model_GW;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.dms.bean.DmsEnterRoomBean;
import com.elvinix.devices.deviceGuard.bean.Jt808DeviceListBean;
import com.elvinix.devices.deviceGuard.bean.Jt808HistoryListBean;
import com.elvinix.devices.deviceGuard.bean.Jt808LiveWebBean;
import com.elvinix.devices.deviceGuard.bean.Jt808RequestBean;
import com.elvinix.devices.deviceGuard.bean.Jt808TalkOpenBean;
import com.elvinix.devices.deviceGuard.bean.V7HistoryListResponseBean;
import com.elvinix.devices.deviceGuard.bean.V7HistoryOnlineBean;
import com.elvinix.devices.deviceGuard.bean.V7SignatureInfoBean;
import com.elvinix.http.api.ApiService_GW;
import com.elvinix.http.exception.ExceptionHandle;
import com.elvinix.http.exception.ServerRuntimeException;
import com.elvinix.http.helper.HttpHelper_GW;
import com.elvinix.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Map;

public class RemoteModel_GW implements Model_GW {

    // ------------------------------ Single ------------------------------
    private static volatile RemoteModel_GW instance;

    private ApiService_GW apiService;

    private RemoteModel_GW() {
        apiService = HttpHelper_GW.getInstance().createService(ApiService_GW.class);
    }

    /**
     * Same double-checked pattern as RemoteModel: a volatile field and a second null test under
     * the class lock.
     */
    public static RemoteModel_GW getInstance() {
        if (instance == null) {
            synchronized (RemoteModel_GW.class) {
                if (instance == null) {
                    instance = new RemoteModel_GW();
                }
            }

        }
        return instance;
    }


    //获取V7SDK签名信息
    @Override
    public Observable<HttpBeanV3<V7SignatureInfoBean>> fetchV7SignatureInfo(String userId, String productCode, String tenantCode) {
        return apiService.fetchV7SignatureInfo(userId, productCode, tenantCode);
    }

    //获取V7设备登录
    @Override
    public Observable<HttpBeanV3<String>> fetchV7EnterRoom(DmsEnterRoomBean enterRoomParams) {
        // The same DmsEnterRoomBean type serves entering and leaving; this method neither checks
        // nor changes the bean it passes on.
        return apiService.fetchV7EnterRoom(enterRoomParams);
    }

    //获退出V7设备登录房间
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchV7OutRoom(DmsEnterRoomBean enterRoomParams) {
        return apiService.fetchV7OutRoom(enterRoomParams);
    }

    /**
     * Jt808RequestBean is the shared request type for live view, the live device list and the talk
     * open and close calls below.
     */
    @Override
    public Observable<HttpBeanV3<Jt808LiveWebBean>> fetchJt808LiveWeb(Jt808RequestBean request) {
        return apiService.fetchJt808LiveWeb(request);
    }

    @Override
    public Observable<HttpBeanV3<Jt808DeviceListBean>> fetchJt808LiveList(Jt808RequestBean request) {
        return apiService.fetchJt808LiveList(request);
    }

    @Override
    public Observable<HttpBeanV3<Object>> fetchProductCertificateInfo(String serialNo) {
        return apiService.fetchProductCertificateInfo(serialNo);
    }

    /**
     * 获取分控/黑匣子信息
     */
    @Override
    public Observable<HttpBeanV3<Object>> fetchDeviceSubItems(String serialNo) {
        return apiService.fetchDeviceSubItems(serialNo);
    }


    @Override
    public Observable<HttpBeanV3<Jt808TalkOpenBean>> openJt808Talk(Jt808RequestBean request) {
        return apiService.openJt808Talk(request);
    }

    @Override
    public Observable<HttpBeanV3<Object>> closeJt808Talk(Jt808RequestBean request) {
        return apiService.closeJt808Talk(request);
    }

    @Override
    public Observable<HttpBeanV3<Jt808HistoryListBean>> fetchJt808HistoryList(Map<String, Object> body) {
        // The map is passed on as received; no keys are added, checked or removed here.
        return apiService.fetchJt808HistoryList(body);
    }

    @Override
    public Observable<HttpBeanV3<Jt808LiveWebBean>> fetchJt808HistoryPlayback(Map<String, Object> body) {
        return apiService.fetchJt808HistoryPlayback(body);
    }

    @Override
    public Observable<HttpBeanV3<Object>> setJt808HistoryProgress(Map<String, Object> body) {
        return apiService.setJt808HistoryProgress(body);
    }
    /**
     * The file list and the download list share V7HistoryListResponseBean as their payload type.
     */
    @Override
    public Observable<HttpBeanV3<V7HistoryListResponseBean>> fetchV7HistoryFileList(Map<String, Object> body) {return apiService.fetchV7HistoryFileList(body);}
    @Override
    public Observable<HttpBeanV3<V7HistoryListResponseBean>> fetchV7HistoryDownloadList(Map<String, Object> body) {return apiService.fetchV7HistoryDownloadList(body);}

    @Override
    public Observable<HttpBeanV3<V7HistoryOnlineBean>> fetchV7DeviceOnlineStatus(String serialNo, String deviceType) { return apiService.fetchV7DeviceOnlineStatus(serialNo,deviceType);}

    @Override
    public Observable<HttpBeanV3<Object>> downloadV7VideoToCloud(Map<String, Object> body) {
        return apiService.downloadV7VideoToCloud(body);
    }

    @Override
    public Observable<HttpBeanV3<Object>> stopDownloadV7Video(Map<String, Object> body) {
        return apiService.stopDownloadV7Video(body);
    }

    /**
     * Same raw-typed helper as in RemoteModel, but it feeds the ResultFilter below, which checks
     * result rather than a CODE string.
     */
    private Observable filterStatus(Observable observable) {
        return observable.map(new ResultFilter<>());
    }

    private class ResultFilter<T> implements Function<HttpBeanV3<T>, T> {
        @Override
        public T apply(HttpBeanV3<T> tBaseResponse) {
            // Only result 1 counts as success and returns getData(). Result 0 or -1 logs the whole
            // envelope via toString and throws ServerRuntimeException(result, message). Because
            // apply declares no checked exceptions, that exception must be unchecked.
            if (tBaseResponse.getResult() != 1) {
                LogUtils.e("ResultFilter: "+tBaseResponse.toString());
                throw new ServerRuntimeException(tBaseResponse.getResult(), tBaseResponse.getMessage());
            }
            // A null data on success ends the stream with NullPointerException, since RxJava 2's
            // map rejects null items.
            return tBaseResponse.getData();
        }
    }

    /**
     * Its Function<Throwable, Observable<T>> shape matches RxJava's onErrorResumeNext. Every error
     * is logged and replaced by one error stream carrying ExceptionHandle's converted throwable,
     * so nothing is recovered.
     */
    private class HttpResponseFilter<T> implements Function<Throwable, Observable<T>> {
        @Override
        public Observable<T> apply(Throwable throwable) throws Exception {
            LogUtils.e("HttpResponseFilter: "+throwable.toString());
            return Observable.error(ExceptionHandle.handleException(throwable));
        }
    }
}
