/*
 * Serves the Model calls from the network through a lazily built shared instance. The private
 * constructor asks HttpHelper's shared instance for an ApiService once. Every Model method then
 * forwards its arguments unchanged, in the same order, to the same-named ApiService method and
 * returns that Observable as is. The private ResultFilter, reached through filterStatus, unwraps
 * an HttpBean whose CODE is 200 and turns any other code into a ServerRuntimeException.
 */
package com.elvinix.data.source.remote;

import com.elvinix.call.data.CallBean;
import com.elvinix.call.data.OrderServiceInfoBean;
import com.elvinix.call.onekey.OneKeyOrderBean;
import com.elvinix.data.Model;
import com.elvinix.data.bean.HttpBean;
import com.elvinix.homemenu.faultcode.FaultCodeBean;
import com.elvinix.homemenu.maintaincode.MainTainCodeBean;
import com.elvinix.http.api.ApiService;
import com.elvinix.http.exception.ServerRuntimeException;
import com.elvinix.http.helper.HttpHelper;
import com.elvinix.memenu.call.detail.AppraiseContentBean;
import com.elvinix.memenu.call.detail.CallOrderDetailInfoBean;
import com.elvinix.util.LogUtils;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class RemoteModel implements Model {

    // ------------------------------ Single ------------------------------
    private static volatile RemoteModel instance;

    /**
     * Assigned only in the constructor and shared by every call made on the singleton.
     */
    private ApiService apiService;

    /**
     * Private, so getInstance is the way to obtain a RemoteModel, and HttpHelper.getInstance()
     * first runs during the first getInstance call.
     */
    private RemoteModel() {
        apiService = HttpHelper.getInstance().createService(ApiService.class);
    }

    /**
     * The volatile field plus a second null test under the class lock give at most one instance,
     * and other threads see it fully constructed.
     */
    public static RemoteModel getInstance() {
        if (instance == null) {
            synchronized (RemoteModel.class) {
                if (instance == null) {
                    instance = new RemoteModel();
                }
            }

        }
        return instance;
    }

    // ------------------------------ Implements ------------------------------

    @Override
    public Observable<OrderServiceInfoBean> fetchOrderServiceInfo(String serialno, String sybbh, String spart, String province, String city, String area) {
        return apiService.fetchOrderServiceInfo(serialno, sybbh, spart, province, city, area);
    }

    /**
     * Raw types: the element type goes unchecked at compile time, and an upstream item that is not
     * an HttpBean fails with ClassCastException when ResultFilter receives it.
     */
    private Observable filterStatus(Observable observable) {
        return observable.map(new ResultFilter<>());
    }

    @Override
    public Observable<HttpBean<Object>> BuyIntention(String name, String phone, String machineType, String address, String remark) {

        return apiService.BuyIntention(name, phone, machineType, address, remark);
    }

    @Override
    public Observable<HttpBean<CallOrderDetailInfoBean>> fetchCallOrderDetail(String srvno) {
        // This method adds no CODE check; the HttpBean envelope passes through exactly as
        // apiService emits it.
        return apiService.fetchCallOrderDetail(srvno);
    }

    @Override
    public Observable<HttpBean<Object>> fetchCallOrderAppraise(String srvno, int starnum, String uid) {
        return apiService.fetchCallOrderAppraise(srvno, starnum, uid);
    }

    @Override
    public Observable<HttpBean<AppraiseContentBean>> fetchAppraiseDetail(String srvno, String uid) {
        return apiService.fetchAppraiseDetail(srvno, uid);
    }

    @Override
    public Observable<CallBean> fetchCreateInvitationOrderNew(String uid, String serialno, String sybbh, String spart, String name, String phone, String reason, String srvsite, String srvbp, String worktime, String zztype, String zzcond, String lon, String lat, String addr, String postId, String requestTime, int orderway, long updateTime, int locationType, String stop, String year) {
        return apiService.fetchCreateInvitationOrderNew(uid, serialno, sybbh, spart, name, phone, reason, srvsite, srvbp, worktime, zztype, zzcond, lon, lat, addr, postId, requestTime, orderway, updateTime, locationType, stop, year);
    }

    @Override
    public Observable<CallBean> fetchCreateInvitationOrder2021New(String uid, String serialno, String sybbh, String spart, String name, String phone, String reason, String srvsite, String srvbp, String worktime, String zztype, String zzcond, String lon, String lat, String addr, String postId, String requestTime, int orderway, long updateTime, int locationType, String stop, String year, String autoAcptFlag, String zzprordCtimeEvi, String zzprOrdGrabtEvi, String changeDate, String preOrderNo, String slon, String slat, String zzeng, String zzphoneSec, String zzIfYcode, String zzapptpReason, String zzReassReaYdd, String zzzbroktype, String zzbrokdesc, String zzhoursbc, String zzifgathersucc, String mile) {
        // Arguments are passed by position, and the first 22 match fetchCreateInvitationOrderNew
        // in name and order; keep this list and ApiService's in step, since two swapped String
        // parameters still compile.
        return apiService.fetchCreateInvitationOrder2021New(uid, serialno, sybbh, spart, name, phone, reason, srvsite, srvbp, worktime, zztype, zzcond, lon, lat, addr, postId, requestTime, orderway, updateTime, locationType, stop, year, autoAcptFlag, zzprordCtimeEvi, zzprOrdGrabtEvi, changeDate, preOrderNo, slon, slat, zzeng, zzphoneSec, zzIfYcode, zzapptpReason, zzReassReaYdd, zzzbroktype, zzbrokdesc, zzhoursbc, zzifgathersucc, mile);
   }

    @Override
    public Observable<OneKeyOrderBean> fetchOneKeyCreateOrder(String uid, String sybbh, String spart, String serialno, String name, String phone, String zztype, String lon, String lat, String addr, int orderway) {
        // Here sybbh and spart come before serialno, unlike the order-creation calls above, and
        // they reach apiService in this same order.
        return apiService.fetchOneKeyCreateOrder(uid, sybbh, spart, serialno, name, phone, zztype, lon, lat, addr, orderway);
    }

    @Override
    public Observable<HttpBean<List<FaultCodeBean>>> fetchFaultList(String keyword) {
        return apiService.fetchFaultList(keyword);
    }

    @Override
    public Observable<HttpBean<MainTainCodeBean>> fetchFitPwd(String name, String mobile, String deviceCode, String rnCode) {
        return apiService.fetchFitPwd(name, mobile, deviceCode, rnCode);
    }

    private class ResultFilter<T> implements Function<HttpBean<T>, T> {
        @Override
        public T apply(HttpBean<T> tBaseResponse) throws Exception {
            // CODE must be numeric text: "200" passes and getData() is returned, while "500" is
            // logged and becomes ServerRuntimeException(500, message). A null or non-numeric CODE
            // makes parseInt throw NumberFormatException before anything is logged.
            if (Integer.parseInt(tBaseResponse.getCODE()) != 200) {
                LogUtils.e(tBaseResponse.getCODE());
                throw new ServerRuntimeException(Integer.parseInt(tBaseResponse.getCODE()), tBaseResponse.getMessage());
            }

            // Under RxJava 2's map, a null data value here fails the stream with
            // NullPointerException, since null items are rejected.
            return tBaseResponse.getData();
        }
    }
}
