/*
 * Provides a local Model implementation behind a lazily created shared instance. Every Model
 * method here ignores its arguments and returns null rather than an Observable, so nothing is
 * read, stored or requested. A caller must therefore check for null before chaining or
 * subscribing. destoryInstance drops the cached object, so the next getInstance builds a fresh
 * one.
 */
package com.elvinix.data.source.local;

import com.elvinix.call.data.CallBean;
import com.elvinix.call.data.OrderServiceInfoBean;
import com.elvinix.call.onekey.OneKeyOrderBean;
import com.elvinix.data.Model;
import com.elvinix.data.bean.HttpBean;
import com.elvinix.homemenu.faultcode.FaultCodeBean;
import com.elvinix.homemenu.maintaincode.MainTainCodeBean;
import com.elvinix.memenu.call.detail.AppraiseContentBean;
import com.elvinix.memenu.call.detail.CallOrderDetailInfoBean;

import java.util.List;

import io.reactivex.Observable;

/**
 * Has only the implicit public constructor, so code calling new LocalModel() directly gets an
 * object separate from the cached one.
 */
public class LocalModel implements Model {
    // ------------------------------ Single ------------------------------
    private static LocalModel INSTANCE;

    /**
     * Double-checked creation: the outer null test skips the lock once an instance exists, and the
     * inner test, run under the class lock, stops two threads that both saw null from each
     * building one.
     */
    public static LocalModel getInstance() {
        if (INSTANCE == null) {
            synchronized (LocalModel.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LocalModel();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Only clears the cached reference; objects already returned keep working, and the next
     * getInstance call creates a new LocalModel.
     */
    public static void destoryInstance() {
        INSTANCE = null;
    }


    // ------------------------------ Impl ------------------------------


    @Override
    public Observable<OrderServiceInfoBean> fetchOrderServiceInfo(String serialno, String sybbh, String spart, String province, String city, String area) {
        // Returns null, as do the nine methods below; no argument is examined, so null or empty
        // strings change nothing.
        return null;
    }

    @Override
    public Observable<HttpBean<Object>> BuyIntention(String name, String phone, String machineType, String address, String remark) {
        return null;
    }

    @Override
    public Observable<HttpBean<CallOrderDetailInfoBean>> fetchCallOrderDetail(String srvno) {
        return null;
    }

    @Override
    public Observable<HttpBean<Object>> fetchCallOrderAppraise(String srvno, int starnum, String uid) {
        return null;
    }

    @Override
    public Observable<HttpBean<AppraiseContentBean>> fetchAppraiseDetail(String srvno, String uid) {
        return null;
    }

    @Override
    public Observable<CallBean> fetchCreateInvitationOrder2021New(String uid, String serialno, String sybbh, String spart, String name, String phone, String reason, String srvsite, String srvbp, String worktime, String zztype, String zzcond, String lon, String lat, String addr, String postId, String requestTime, int orderway, long updateTime, int locationType, String stop, String year, String autoAcptFlag, String zzprordCtimeEvi, String zzprOrdGrabtEvi, String changeDate, String preOrderNo, String slon, String slat, String zzeng, String zzphoneSec, String zzIfYcode, String zzapptpReason, String zzReassReaYdd, String zzzbroktype, String zzbrokdesc, String zzhoursbc, String zzifgathersucc, String mile) {
        return null;
    }

    @Override
    public Observable<CallBean> fetchCreateInvitationOrderNew(String uid, String serialno, String sybbh, String spart, String name, String phone, String reason, String srvsite, String srvbp, String worktime, String zztype, String zzcond, String lon, String lat, String addr, String postId, String requestTime, int orderway, long updateTime, int locationType, String stop, String year) {
        return null;
    }

    @Override
    public Observable<OneKeyOrderBean> fetchOneKeyCreateOrder(String uid, String sybbh, String spart, String serialno, String name, String phone, String zztype, String lon, String lat, String addr, int orderway) {
        return null;
    }

    @Override
    public Observable<HttpBean<List<FaultCodeBean>>> fetchFaultList(String keyword) {
        return null;
    }

    @Override
    public Observable<HttpBean<MainTainCodeBean>> fetchFitPwd(String name, String mobile, String deviceCode, String rnCode) {
        return null;
    }
}
