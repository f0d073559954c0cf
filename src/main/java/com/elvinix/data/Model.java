/*
 * Declares the older order, call and appraisal requests, plus fetchFaultList and fetchFitPwd, each
 * returning an RxJava Observable so the result reaches a subscriber asynchronously. Six of the ten
 * methods wrap their data in HttpBean, whose CODE tells success. fetchOrderServiceInfo and the
 * three order creation methods return their bean type directly.
 */
package com.elvinix.data;

import com.elvinix.call.data.CallBean;
import com.elvinix.call.data.OrderServiceInfoBean;
import com.elvinix.call.onekey.OneKeyOrderBean;
import com.elvinix.data.bean.HttpBean;
import com.elvinix.homemenu.faultcode.FaultCodeBean;
import com.elvinix.homemenu.maintaincode.MainTainCodeBean;
import com.elvinix.memenu.call.detail.AppraiseContentBean;
import com.elvinix.memenu.call.detail.CallOrderDetailInfoBean;

import java.util.List;

import io.reactivex.Observable;

/**
 * 旧版订单与呼叫接口。ModelRepository、RemoteModel、LocalModel 实现此接口。
 */
public interface Model {

    /**
     * The result type is not wrapped in HttpBean, so no CODE field comes with it at this level.
     */
    Observable<OrderServiceInfoBean> fetchOrderServiceInfo(String serialno, String sybbh, String spart, String province, String city, String area);

    /**
     * The data type is Object, so a caller can rely only on the reply's CODE and Message.
     */
    Observable<HttpBean<Object>> BuyIntention(String name, String phone, String machineType, String address, String remark);

    Observable<HttpBean<CallOrderDetailInfoBean>> fetchCallOrderDetail(String srvno);

    Observable<HttpBean<Object>> fetchCallOrderAppraise(String srvno, int starnum, String uid);

    Observable<HttpBean<AppraiseContentBean>> fetchAppraiseDetail(String srvno, String uid);

    /**
     * Implementations must keep these 22 parameters in this order; the first 17 are adjacent
     * Strings, so a swapped pair still compiles.
     */
    Observable<CallBean> fetchCreateInvitationOrderNew(String uid, String serialno, String sybbh, String spart, String name, String phone,
                                                       String reason, String srvsite, String srvbp, String worktime, String zztype,
                                                       String zzcond, String lon, String lat, String addr, String postId, String requestTime, int orderway,
                                                       long updateTime, int locationType, String stop, String year);

    /**
     * Repeats the 22 parameters of fetchCreateInvitationOrderNew in the same order, then appends
     * 17 more Strings from autoAcptFlag to mile, 39 in all; since every added one is a String, the
     * compiler cannot catch a misordered argument.
     */
    Observable<CallBean> fetchCreateInvitationOrder2021New(String uid, String serialno, String sybbh, String spart, String name, String phone,
                                                           String reason, String srvsite, String srvbp, String worktime, String zztype,
                                                           String zzcond, String lon, String lat, String addr, String postId, String requestTime, int orderway,
                                                           long updateTime, int locationType, String stop, String year, String autoAcptFlag, String zzprordCtimeEvi, String zzprOrdGrabtEvi,
                                                           String changeDate, String preOrderNo, String slon, String slat, String zzeng, String zzphoneSec, String zzIfYcode,
                                                           String zzapptpReason, String zzReassReaYdd, String zzzbroktype, String zzbrokdesc, String zzhoursbc, String zzifgathersucc, String mile);

    /**
     * Takes 11 parameters, with sybbh and spart placed before serialno, the reverse of their order
     * in the two creation methods above.
     */
    Observable<OneKeyOrderBean> fetchOneKeyCreateOrder(String uid, String sybbh, String spart, String serialno, String name, String phone, String zztype, String lon, String lat, String addr, int orderway);

    Observable<HttpBean<List<FaultCodeBean>>> fetchFaultList(String keyword);

    Observable<HttpBean<MainTainCodeBean>> fetchFitPwd(String name, String mobile, String deviceCode, String rnCode);
}
