/*
 * Routes order, appraisal, fault-code and maintenance-code requests to the remote model through
 * one lazily created shared repository. The constructor fetches RemoteModel's instance once and
 * keeps it in mRemoteModel. Every overriding method except fetchCreateInvitationOrder2021New hands
 * its arguments to that model unchanged and returns its Observable. That one method first reads an
 * A/B test result. For group "B" it packs its parameters into a CreateOrderBean with
 * createOrderParamTransformer, sends them through ModelRepository_V3 and converts the V3 reply
 * into a CallBean, so callers get the same result type whichever path runs.
 */
package com.elvinix.data;

import com.elvinix.abtest.ABTestResultManagerKt;
import com.elvinix.call.data.CallBean;
import com.elvinix.call.data.CallDataBean;
import com.elvinix.call.data.OrderServiceInfoBean;
import com.elvinix.call.engineer.preorder.create.bean.CreateOrderBean;
import com.elvinix.call.engineer.preorder.create.bean.CreateResponseBean;
import com.elvinix.call.onekey.OneKeyOrderBean;
import com.elvinix.data.bean.HttpBean;
import com.elvinix.homemenu.faultcode.FaultCodeBean;
import com.elvinix.homemenu.maintaincode.MainTainCodeBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.source.remote.RemoteModel;
import com.elvinix.memenu.call.detail.AppraiseContentBean;
import com.elvinix.memenu.call.detail.CallOrderDetailInfoBean;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class ModelRepository implements Model {

    /**
     * Holds the single repository; stays null until the first getInstance call creates it.
     */
    private static ModelRepository INSTANCE = null;

    /**
     * Remote data source that receives every forwarded call; it is set once in the constructor and
     * never replaced.
     */
    private final Model mRemoteModel;

    /**
     * Private, so instances can only come from getInstance.
     */
    private ModelRepository() {
        mRemoteModel = RemoteModel.getInstance();
    }

    public static ModelRepository getInstance() {
        // The outer check skips locking once the instance exists; the inner check under the class
        // lock keeps two threads that both saw null from each building a repository.
        if (INSTANCE == null) {
            synchronized (ModelRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ModelRepository();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Like the other pass-through methods here, it returns the remote model's Observable as is, so
     * when the request runs, on which thread, and how errors surface all depend on RemoteModel.
     */
    @Override
    public Observable<OrderServiceInfoBean> fetchOrderServiceInfo(String serialno, String sybbh, String spart, String province, String city, String area) {
        return mRemoteModel.fetchOrderServiceInfo(serialno, sybbh, spart, province, city, area);
    }


    @Override
    public Observable<HttpBean<Object>> BuyIntention(String name, String phone, String machineType, String address, String remark) {
        return mRemoteModel.BuyIntention(name, phone, machineType, address, remark);
    }


    @Override
    public Observable<HttpBean<CallOrderDetailInfoBean>> fetchCallOrderDetail(String srvno) {
        return mRemoteModel.fetchCallOrderDetail(srvno);
    }

    @Override
    public Observable<HttpBean<Object>> fetchCallOrderAppraise(String srvno, int starnum, String uid) {
        return mRemoteModel.fetchCallOrderAppraise(srvno, starnum, uid);
    }

    @Override
    public Observable<HttpBean<AppraiseContentBean>> fetchAppraiseDetail(String srvno, String uid) {
        return mRemoteModel.fetchAppraiseDetail(srvno, uid);
    }

    /**
     * Legacy order creation with no A/B branch; its 22 arguments go to the remote model in the
     * same order.
     */
    @Override
    public Observable<CallBean> fetchCreateInvitationOrderNew(String uid, String serialno, String sybbh, String spart, String name, String phone,
                                                              String reason, String srvsite, String srvbp, String worktime, String zztype,
                                                              String zzcond, String lon, String lat, String addr, String postId, String requestTime, int orderway,
                                                              long updateTime, int locationType, String stop, String year) {
        return mRemoteModel.fetchCreateInvitationOrderNew(uid, serialno, sybbh, spart, name, phone,
                reason, srvsite, srvbp, worktime, zztype,
                zzcond, lon, lat, addr, postId, requestTime, orderway,
                updateTime, locationType, stop, year);
    }

    /**
     * Creates an order through either the V3 interface or the legacy remote model, depending on
     * the A/B group. Both paths yield Observable<CallBean>, so subscribers need not know which one
     * ran.
     */
    @Override
    public Observable<CallBean> fetchCreateInvitationOrder2021New(String uid, String serialno, String sybbh, String spart, String name, String phone,
                                                                  String reason, String srvsite, String srvbp, String worktime, String zztype,
                                                                  String zzcond, String lon, String lat, String addr, String postId, String requestTime, int orderway,
                                                                  long updateTime, int locationType, String stop, String year, String autoAcptFlag, String zzprordCtimeEvi, String zzprOrdGrabtEvi,
                                                                  String changeDate, String preOrderNo, String slon, String slat, String zzeng, String zzphoneSec, String zzIfYcode,
                                                                  String zzapptpReason, String zzReassReaYdd, String zzzbroktype, String zzbrokdesc, String zzhoursbc, String zzifgathersucc, String mile) {

        // The try covers only building the V3 request and its Observable. An exception thrown
        // here, such as from Float.parseFloat in the transformer when worktime is null or not a
        // number, sends the call to the legacy path below. Errors emitted after subscription,
        // including any thrown inside the map function, reach the subscriber instead.
        try {
            // Group "B" of the A/B test creates the order through the V3 interface
            if ("B".equals(ABTestResultManagerKt.getABTestResult("tortevik_preorder_create_20250414"))) {
                // Any other group, including a null result, skips this block, because equals is
                // called on the literal.
                return ModelRepository_V3.getInstance().fetchCreateInvitationOrderC2Java(
                        createOrderParamTransformer(uid, serialno, sybbh, spart, name, phone,
                                reason, srvsite, srvbp, worktime, zztype,
                                zzcond, lon, lat, addr, postId, requestTime, orderway,
                                updateTime, locationType, stop, year, autoAcptFlag, zzprordCtimeEvi, zzprOrdGrabtEvi,
                                changeDate, preOrderNo, slon, slat, zzeng, zzphoneSec, zzIfYcode,
                                zzapptpReason, zzReassReaYdd, zzzbroktype, zzbrokdesc, zzhoursbc, zzifgathersucc, mile))
                        .map(new Function<HttpBeanV3<CreateResponseBean>, CallBean>() {
                            // Turns the V3 reply into a CallBean. If result is not 1 or data is
                            // null, the bean comes back with no code, message or data set. With
                            // result 1, responseStatus 0 gives CODE "" plus the server's message
                            // and srvNo, while responseStatus 1 gives CODE "200".
                            @Override
                            public CallBean apply(HttpBeanV3<CreateResponseBean> javaRes) {
                                CallBean bean = new CallBean();
                                if (1 == javaRes.getResult() && javaRes.getData() != null) {
                                    if (1 == javaRes.getData().getResponseStatus()) {
                                        bean.setCODE("200");
                                    } else {
                                        bean.setCODE("");
                                    }
                                    bean.setMessage(javaRes.getData().getMessage());

                                    // Only the service number is copied into the data part; other
                                    // CallDataBean fields stay unset.
                                    CallDataBean bean1 = new CallDataBean();
                                    bean1.setSrvno(javaRes.getData().getSrvNo());
                                    bean.setData(bean1);
                                }
                                return bean;
                            }
                        });
            }
        } catch (Exception e) {
            // falls back to the legacy interface below
        }

        // Reached when the group is not "B" or building the V3 request threw; all 39 arguments
        // pass through unchanged.
        return mRemoteModel.fetchCreateInvitationOrder2021New(uid, serialno, sybbh, spart, name, phone,
                reason, srvsite, srvbp, worktime, zztype,
                zzcond, lon, lat, addr, postId, requestTime, orderway,
                updateTime, locationType, stop, year, autoAcptFlag, zzprordCtimeEvi, zzprOrdGrabtEvi,
                changeDate, preOrderNo, slon, slat, zzeng, zzphoneSec, zzIfYcode,
                zzapptpReason, zzReassReaYdd, zzzbroktype, zzbrokdesc, zzhoursbc, zzifgathersucc, mile);
    }

    /**
     * Copies each of the 39 arguments into one CreateOrderBean setter under the V3 field name;
     * only worktime, orderway and locationType change type on the way.
     */
    private CreateOrderBean createOrderParamTransformer(String uid, String serialno, String sybbh, String spart, String name, String phone,
                                                        String reason, String srvsite, String srvbp, String worktime, String zztype,
                                                        String zzcond, String lon, String lat, String addr, String postId, String requestTime, int orderway,
                                                        long updateTime, int locationType, String stop, String year, String autoAcptFlag, String zzprordCtimeEvi, String zzprOrdGrabtEvi,
                                                        String changeDate, String preOrderNo, String slon, String slat, String zzeng, String zzphoneSec, String zzIfYcode,
                                                        String zzapptpReason, String zzReassReaYdd, String zzzbroktype, String zzbrokdesc, String zzhoursbc, String zzifgathersucc, String mile) {
        CreateOrderBean bean = new CreateOrderBean();

        bean.setUid(uid);
        bean.setSerialNo(serialno);
        bean.setDivision(sybbh);
        bean.setProductGroup(spart);
        bean.setCallUser(name);
        bean.setCallPhone(phone);
        bean.setFaultDesc(reason);
        bean.setSrvWdBp(srvsite);
        bean.setSrvBp(srvbp);
        // worktime must parse as a float: "2.5" becomes 2.5f. Null throws NullPointerException and
        // text such as "abc" throws NumberFormatException; either one abandons the V3 path and
        // triggers the caller's legacy fallback.
        bean.setTotalWorkTime(Float.parseFloat(worktime));
        bean.setProcessType(zztype);
        bean.setMaintainStep(zzcond);
        bean.setSerialLongitude(lon);
        bean.setSerialLatitude(lat);
        bean.setSerialRegion(addr);
        bean.setPostUniquecode(postId);
        bean.setRequestTime(requestTime);
        // Integers become decimal strings by concatenation, so orderway 3 is sent as "3";
        // locationType below is converted the same way.
        bean.setOrderWay(orderway + "");
        // updateTime stays a long, unlike the two int values around it.
        bean.setSerialGpsUpdateTime(updateTime);
        bean.setSerialGpsSource(locationType + "");
        bean.setSerialHaltFlag(stop);
        bean.setJourneyYear(year);
        bean.setAutoReceive(autoAcptFlag);
        bean.setPreOrderCreateTime(zzprordCtimeEvi);
        bean.setPreOrderGrabTime(zzprOrdGrabtEvi);
        bean.setPreOrderReassignTime(changeDate);
        bean.setPreOrderNo(preOrderNo);
        // Service coordinates are set latitude first, but each setter still takes its matching
        // parameter: slat to latitude and slon to longitude, whatever order the arguments arrive
        // in.
        bean.setSrvLatitude(slat);
        bean.setSrvLongitude(slon);
        bean.setSrvRegion(zzeng);
        bean.setCallDuration(zzphoneSec);
        bean.setDiyType(zzIfYcode);
        bean.setZzapptpReason(zzapptpReason);
        bean.setReassignCode(zzReassReaYdd);
        bean.setPhenomenonId(zzzbroktype);
        bean.setPhenomenon(zzbrokdesc);
        bean.setAdjustTime(zzhoursbc);
        bean.setWithin7Days(zzifgathersucc);
        bean.setWorkMileage(mile);

        return bean;
    }


    /**
     * One-key order creation, forwarded unchanged; orderway stays an int here, unlike in the V3
     * transformer.
     */
    @Override
    public Observable<OneKeyOrderBean> fetchOneKeyCreateOrder(String uid, String sybbh, String spart, String serialno, String name, String phone, String zztype, String lon, String lat, String addr, int orderway) {
        return mRemoteModel.fetchOneKeyCreateOrder(uid, sybbh, spart, serialno, name, phone, zztype, lon, lat, addr, orderway);
    }

    /**
     * The keyword is passed through as given; this class does no trimming or empty check.
     */
    @Override
    public Observable<HttpBean<List<FaultCodeBean>>> fetchFaultList(String keyword) {
        return mRemoteModel.fetchFaultList(keyword);
    }

    @Override
    public Observable<HttpBean<MainTainCodeBean>> fetchFitPwd(String name, String mobile, String deviceCode, String rnCode) {
        return mRemoteModel.fetchFitPwd(name, mobile, deviceCode, rnCode);
    }

}
