/*
 * Declares the Retrofit GET endpoints for service orders, order logs and ratings, order service
 * info, purchase intentions, fault-code lookup and maintenance-code generation. Retrofit builds
 * the implementation at runtime, and each relative path resolves against the base URL of the
 * Retrofit instance that creates it. Every argument is sent as a URL-encoded query parameter,
 * never as a request body. Each method returns an RxJava Observable of the parsed response: the
 * three order-related calls returning OneKeyOrderBean, CallBean or OrderServiceInfoBean yield a
 * bare bean, and the others wrap their payload in HttpBean. The interface holds no state and
 * imposes no call order of its own.
 */
package com.elvinix.http.api;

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

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Order creation has three forms on different paths: CreateCallServerOrderEVI5 takes the short
 * one-key set, CreateCallServerOrderEVI4 the full form, and CreateOrderEVI7 the full form under
 * shortened keys (serialno becomes sno, sybbh becomes bbh, srvsite becomes site) plus many extra
 * fields. Keys come from the Query annotations, not from the Java parameter names;
 * fetchCallOrderDetail, for example, sends its serialno argument as srvno. Renaming a parameter is
 * therefore harmless. Reordering arguments at a call site, though, silently sends values under the
 * wrong keys, because most parameters are Strings. Retrofit drops a query whose value is null,
 * whereas int and long parameters are always sent, e.g. orderway=0.
 */
public interface ApiService {

    /**
     * 创建召集单 一键下单
     */
    @GET("CreateCallServerOrderEVI5")
    Observable<OneKeyOrderBean> fetchOneKeyCreateOrder(@Query("uid") String uid,
                                                       @Query("sybbh") String sybbh,
                                                       @Query("spart") String spart,
                                                       @Query("serialno") String serialno,
                                                       @Query("name") String name,
                                                       @Query("phone") String phone,
                                                       @Query("zztype") String zztype,
                                                       @Query("lon") String lon,
                                                       @Query("lat") String lat,
                                                       @Query("addr") String addr,
                                                       @Query("orderway") int orderway);

    /**
     * 创建召集单
     * @param requesttime  实际发起请求的时间time
     * @param year  预约日期 格式 YYYY-MM-DD
     */
    @GET("CreateCallServerOrderEVI4")
    Observable<CallBean> fetchCreateInvitationOrderNew(@Query("uid") String uid,
                                                       @Query("serialno") String serialno,
                                                       @Query("sybbh") String sybbh,
                                                       @Query("spart") String spart,
                                                       @Query("name") String name,
                                                       @Query("phone") String phone,
                                                       @Query("reason") String reason,
                                                       @Query("srvsite") String srvsite,
                                                       @Query("srvbp") String srvbp,
                                                       @Query("worktime") String worktime,
                                                       @Query("zztype") String zztype,
                                                       @Query("zzcond") String zzcond,
                                                       @Query("lon") String lon,
                                                       @Query("lat") String lat,
                                                       @Query("addr") String addr,
                                                       @Query("postuniquecode") String postuniquecode,
                                                       @Query("requesttime") String requesttime,
                                                       @Query("orderway") int orderway,
                                                       @Query("updateTime") long updateTime,
                                                       @Query("locationType") int locationType,
                                                       @Query("stop") String stop,
                                                       @Query("year") String year);

    /**
     * 创建召集单
     * @param reqtime 实际发起请求的时间time
     */
    @GET("CreateOrderEVI7")
    Observable<CallBean> fetchCreateInvitationOrder2021New(@Query("uid") String uid,
                                                           @Query("sno") String sno,
                                                           @Query("bbh") String bbh,
                                                           @Query("spart") String spart,
                                                           @Query("name") String name,
                                                           @Query("phone") String phone,
                                                           @Query("reason") String reason,
                                                           @Query("site") String site,
                                                           @Query("bp") String bp,
                                                           @Query("wtime") String wtime,
                                                           @Query("ztype") String ztype,
                                                           @Query("zcond") String zcond,
                                                           @Query("lon") String lon,
                                                           @Query("lat") String lat,
                                                           @Query("addr") String addr,
                                                           @Query("pcode") String pcode,
                                                           @Query("reqtime") String reqtime,
                                                           @Query("odway") int odway,
                                                           @Query("updtime") long updtime,
                                                           @Query("loctype") int loctype,
                                                           @Query("stop") String stop,
                                                           @Query("year") String year,
                                                           @Query("acpt") String acpt,
                                                           @Query("ctime") String ctime,
                                                           @Query("grabt") String grabt,
                                                           @Query("chgdate") String chgdate,
                                                           @Query("preono") String preono,
                                                           @Query("slon") String slon,
                                                           @Query("slat") String slat,
                                                           @Query("zzeng") String zzeng,
                                                           @Query("zzphoneSec") String zzphoneSec,
                                                           @Query("zzIfYcode") String zzIfYcode,
                                                           @Query("zzapptpReason") String zzapptpReason,
                                                           @Query("zzReassReaYdd") String zzReassReaYdd,
                                                           @Query("zzzbroktype") String zzzbroktype,
                                                           @Query("zzbrokdesc") String zzbrokdesc,
                                                           @Query("zzhoursbc") String zzhoursbc,
                                                           @Query("zzifgathersucc") String zzifgathersucc,
                                                           @Query("mile") String mile);

    /**
     * 获取 维修记录 日志接口 CallServerOrderLogEVI
     */
    @GET("CallServerOrderLogEVI")
    Observable<HttpBean<CallOrderDetailInfoBean>> fetchCallOrderDetail(@Query("srvno") String serialno);

    /**
     * 订单评价接口，传星的数量
     */
    @GET("CallServerOrderAppraise")
    Observable<HttpBean<Object>> fetchCallOrderAppraise(@Query("srvno") String orderno,
                                                        @Query("starnum") int starnum,
                                                        @Query("uid") String uid);

    /**
     * 订单详情：查看评价
     */
    @GET("GetOrderAppraise")
    Observable<HttpBean<AppraiseContentBean>> fetchAppraiseDetail(@Query("srvno") String srvno, @Query("uid") String uid);

    /**
     * Unlike most calls here, this lookup carries no uid, and it returns OrderServiceInfoBean
     * without the HttpBean wrapper. The Headers annotation only adds a fixed Content-Type header.
     * The method has no body, so all six values still travel in the query string, and the trailing
     * comments give each field's meaning. Retrofit omits any of them passed as null, so a caller
     * can leave out province, city or area by passing null.
     */
    @GET("GetOrderServiceInfoEVI2")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<OrderServiceInfoBean> fetchOrderServiceInfo(@Query("serialno") String serialno,       //订单编号
                                                           @Query("sybbh") String sybbh,             //机型编码
                                                           @Query("spart") String spart,             //订单来源
                                                           @Query("province") String province,       //省
                                                           @Query("city") String city,               //市
                                                           @Query("area") String area);              //区
    /**
     * 登记意向单
     */
    @GET("BuyIntention")
    Observable<HttpBean<Object>> BuyIntention(@Query("name") String name, @Query("phone") String phone, @Query("machineType") String machineType, @Query("address") String address, @Query("remark") String remark);

    /**
     * 故障码查询
     */
    @GET("GetFaultList")
    Observable<HttpBean<List<FaultCodeBean>>> fetchFaultList(@Query("keyword") String keyword);

    /**
     * 生成保养码：姓名、手机号、机号、屏幕随机码
     */
    @GET("GetFitPwd")
    Observable<HttpBean<MainTainCodeBean>> fetchFitPwd(@Query("name") String name, @Query("mobile") String mobile, @Query("devicecode") String deviceCode, @Query("rncode") String rnCode);
}
