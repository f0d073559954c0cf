/*
 * Declares the HTTP endpoints the app calls as a Retrofit service interface. Retrofit builds the
 * implementation at run time, and each method turns its arguments into one request on a path
 * resolved against the base URL of the Retrofit instance that creates it. Query values go into the
 * URL, form fields into a url-encoded body, and @Body objects through that instance's converter.
 * Most answers arrive wrapped in HttpBeanV3, but several, such as UserBeanV3, DeviceDetailBean and
 * ServerOrderBean, are decoded from the whole body. Every method except fetchSystemConfigCall
 * returns an RxJava 2 Observable, which sends nothing until subscribed and sends again on each
 * subscription.
 */
package com.elvinix.http.api;

import com.elvinix.abtest.ABTestResultBean;
import com.elvinix.call.baiduAr.bean.ThirdAppAuthCodeBean;
import com.elvinix.call.baiduAr.bean.ThirdAppBaseBean;
import com.elvinix.call.bean.DiffRequestBean;
import com.elvinix.call.bean.DiffResponseBean;
import com.elvinix.call.bean.SelfStatusBean;
import com.elvinix.call.coupon.bean.CouponBean;
import com.elvinix.call.data.DiyCheckBean;
import com.elvinix.call.data.DiyCreateProOrderRequestBean;
import com.elvinix.call.data.DiyFetchEngineerBean;
import com.elvinix.call.data.InvoiceTokenBean;
import com.elvinix.call.data.NearestDeviceBean;
import com.elvinix.call.data.UserDeviceLocationBean;
import com.elvinix.call.engineer.alarm.bean.FaultAlarmBean;
import com.elvinix.call.engineer.engineerPersonas.bean.PersonaBean;
import com.elvinix.call.engineer.fault.bean.DeviceFaultDetailBean;
import com.elvinix.call.engineer.fault.bean.FaultDataBean;
import com.elvinix.call.engineer.fault.bean.FaultDetailBean;
import com.elvinix.call.engineer.fault.bean.FaultFeedBackBean;
import com.elvinix.call.engineer.fault.bean.FaultRealTimeBean;
import com.elvinix.call.engineer.feedback.bean.EngineerFeedbackBean;
import com.elvinix.call.engineer.feedback.bean.FeedbackTypeBean;
import com.elvinix.call.engineer.feedback.bean.MachineModelBean;
import com.elvinix.call.engineer.feedback.bean.SubmitEngineerFeedbackBean;
import com.elvinix.call.engineer.followUp.bean.FollowUpBean;
import com.elvinix.call.engineer.followUp.bean.FollowUpContactBean;
import com.elvinix.call.engineer.followUp.bean.PhoneCallBean;
import com.elvinix.call.engineer.followUp.bean.TeleVisitCountBean;
import com.elvinix.call.engineer.maintenance.bean.MaintainOrderBean;
import com.elvinix.call.engineer.pileDriverSpecialService.bean.DailyBean;
import com.elvinix.call.engineer.pileDriverSpecialService.bean.SpecialServiceOrderBean;
import com.elvinix.call.engineer.pileDriverSpecialService.bean.SpecialServiceOrderDailyBean;
import com.elvinix.call.engineer.preorder.TechImp.bean.TechImpStoreBean;
import com.elvinix.call.engineer.preorder.bean.PreOrderTypeBean;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;
import com.elvinix.call.engineer.preorder.create.bean.CreateOrderBean;
import com.elvinix.call.engineer.preorder.create.bean.CreateResponseBean;
import com.elvinix.call.engineer.preorder.create.bean.CrmMachineInfoBean;
import com.elvinix.call.engineer.preorder.forum.bean.PreOrderBean;
import com.elvinix.call.engineer.preorder.maintenance.bean.MaintainDetailBean;
import com.elvinix.call.engineer.preorder.maintenance.bean.MaintainPreOrderBean;
import com.elvinix.call.engineer.preorder.preDiagnose2022.bean.ConsultPreDiagnoseBean;
import com.elvinix.call.engineer.preorder.smash.bean.SmashDeviceBean;
import com.elvinix.call.engineer.schedule.bean.EngineerScheduleResponseBean;
import com.elvinix.call.engineer.selfService.bean.OrderResultBean;
import com.elvinix.call.engineer.techImp.bean.DutyStaffBean;
import com.elvinix.call.engineer.telHis.bean.RecordContentBean;
import com.elvinix.call.engineer.telHis.bean.RecordCorrectBean;
import com.elvinix.call.engineer.telHis.bean.TelRecordBean;
import com.elvinix.call.engineer.telHis.bean.TelRecordBeanNew;
import com.elvinix.call.intelligence.fight.bean.BatchOrderBean;
import com.elvinix.call.intelligence.fight.bean.CallRecordBean;
import com.elvinix.call.intelligence.fight.bean.CreateMaintainOrderBean;
import com.elvinix.call.intelligence.fight.bean.FeedbackOrderFinishBean;
import com.elvinix.call.intelligence.fight.bean.PayDataBean;
import com.elvinix.call.intelligence.fight.bean.PayDetailBean;
import com.elvinix.call.intelligence.fight.bean.PaySrvNoBean;
import com.elvinix.call.intelligence.fight.bean.PreOrderDispatchLogBean;
import com.elvinix.call.intelligence.fight.bean.ReserveOrderBean;
import com.elvinix.call.intelligence.fight.bean.ReserveTimeBean;
import com.elvinix.call.intelligence.fight.bean.ServiceEngineerBean;
import com.elvinix.call.intelligence.fight.bean.TimeLineBean;
import com.elvinix.call.intelligence.fight.bean.UnPaidOrderBean;
import com.elvinix.call.intelligence.fight.maintainpackage.bean.MaintainPackageFilterBean;
import com.elvinix.call.intelligence.fight.maintainpackage.bean.MaintainPartBean;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;
import com.elvinix.call.onekey.bean.ChangeWorkTimeFeedbackBean;
import com.elvinix.call.onekey.bean.ConsultBean;
import com.elvinix.call.onekey.bean.DeviceExtraBean;
import com.elvinix.call.onekey.bean.FaultCountBean;
import com.elvinix.call.onekey.bean.GrabMaintainPackageBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.InspectionRequest;
import com.elvinix.call.onekey.bean.MacHealthInfoBean;
import com.elvinix.call.onekey.bean.MachineInfoBean;
import com.elvinix.call.onekey.bean.MaintainPackageBean;
import com.elvinix.call.onekey.bean.MockCreateOrderBean;
import com.elvinix.call.onekey.bean.NearCheckRecommendBean;
import com.elvinix.call.onekey.bean.NearCheckRecommendChooseBean;
import com.elvinix.call.onekey.bean.OtherDivisionDeviceDataBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.bean.PreOrderVO;
import com.elvinix.call.onekey.bean.ReserveAuditBean;
import com.elvinix.call.onekey.bean.TechImpInfoBean;
import com.elvinix.call.onekey.engineer.fault.bean.FaultAppearanceBean;
import com.elvinix.call.onekey.engineer.grabOrder.bean.AroundDevicePreOrderBean;
import com.elvinix.call.onekey.engineer.preHandle.bean.HistoryOrderBean;
import com.elvinix.call.onekey.engineer.preOrder.bean.PreOrderCallStateBean;
import com.elvinix.call.onekey.engineer.preOrder.ressignconfirm.bean.ReassignConfirmBean;
import com.elvinix.call.onekey.engineer.preOrder.ressignconfirm.bean.ReassignEngineerDataBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.call.smart.bean.EngineerMenuBean;
import com.elvinix.data.bean_v3.APPDeviceBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.ServerInfoBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.bean.AdCodeRequestBean;
import com.elvinix.devices.detail.bean.CraneBean;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceBaseInfoBean;
import com.elvinix.devices.detail.bean.DeviceDetailBean;
import com.elvinix.devices.detail.bean.DeviceLabelBean;
import com.elvinix.devices.detail.bean.DeviceMainInfoBean;
import com.elvinix.devices.detail.bean.HourDetailBean;
import com.elvinix.devices.detail.bean.IntelligentFunctionBean;
import com.elvinix.devices.detail.bean.LotteryInfoBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.detail.bean.OtaUpgradeBean;
import com.elvinix.devices.detail.bean.OtherBrandVipBean;
import com.elvinix.devices.detail.bean.RemainFuelBean;
import com.elvinix.devices.detail.bean.SignalBean;
import com.elvinix.devices.detail.bean.WorkingConditionIntelligentReminderBean;
import com.elvinix.devices.detail.bean.weather.WeatherDetailBean;
import com.elvinix.devices.detail.bean.weather.WeatherNowBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningBean;
import com.elvinix.devices.detail.dms.bean.DmsEnterRoomBean;
import com.elvinix.devices.detail.dms.bean.SignatureBean;
import com.elvinix.devices.detail.feedback.bean.SmashFeedbackBOBean;
import com.elvinix.devices.detail.feedback.bean.SmashFeedbackTypeBean;
import com.elvinix.devices.detail.feedback.bean.SmashWorkingConditionBean;
import com.elvinix.devices.detail.health.bean.HealthHistoryResponseBean;
import com.elvinix.devices.detail.health.bean.HealthStateResponseBean;
import com.elvinix.devices.detail.warning.bean.OperatorWarningBean;
import com.elvinix.devices.detail.warning.bean.OperatorWarningRequestBean;
import com.elvinix.devices.errorReport.bean.ErrorReportRequestBean;
import com.elvinix.devices.errorReport.list.bean.ErrorFeedbackBean;
import com.elvinix.devices.fault.bean.OverloadBean;
import com.elvinix.devices.fuelconsume.bean.FuelConsumeData;
import com.elvinix.devices.fuelconsume.bean.WorkLoadWeighBean;
import com.elvinix.devices.healthReport.bean.HealthReportBean;
import com.elvinix.devices.healthReport.bean.HealthStatusBean;
import com.elvinix.devices.history.HistoryBean;
import com.elvinix.devices.history.bean.CombineDataBean;
import com.elvinix.devices.history.bean.DayWorkTimeBean;
import com.elvinix.devices.history.bean.EleConsumeTotalData;
import com.elvinix.devices.history.bean.ElePileChatDataBean;
import com.elvinix.devices.history.bean.GearInfoBean;
import com.elvinix.devices.history.bean.HealthBean;
import com.elvinix.devices.history.bean.HoleDetailResponseBean;
import com.elvinix.devices.history.bean.PowerConsumptionCurveBean;
import com.elvinix.devices.history.bean.PowerCurveBean;
import com.elvinix.devices.history.bean.RankBean;
import com.elvinix.devices.history.fuelLevel.bean.DeviceDataBean;
import com.elvinix.devices.history.fuelLevel.bean.FuelLevelDataBean;
import com.elvinix.devices.history.trace.bean.HistoryTripBean;
import com.elvinix.devices.history.trace.bean.ItineraryListBean;
import com.elvinix.devices.history.trace.bean.MixerOilAnalysesBean;
import com.elvinix.devices.list.data.DeviceTopBean;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.devices.list.data.UpgradeOTABean;
import com.elvinix.devices.list.data.UpgradeOTAListBean;
import com.elvinix.devices.map.HeatDataBean;
import com.elvinix.devices.operator.bean.AvgWorkTimeRankBean;
import com.elvinix.devices.operator.bean.FuelReportBean;
import com.elvinix.devices.operator.bean.GearHistoryInfoBean;
import com.elvinix.devices.operator.bean.GearInfoRequestBean;
import com.elvinix.devices.operator.bean.PersonaWorkTimeBean;
import com.elvinix.devices.pile.CFA.bean.CFADataBean;
import com.elvinix.devices.pile.CFA.bean.CFARequestBean;
import com.elvinix.devices.pile.CFA.bean.SingleHoleBean;
import com.elvinix.devices.pile.data.LxqzdSlotBean;
import com.elvinix.devices.pile.data.LxqzdSlotDetailBean;
import com.elvinix.devices.pile.data.SlxSlotBean;
import com.elvinix.devices.pile.data.SlxSlotDetailBean;
import com.elvinix.devices.pile.move.bena.AccessoriesInformationBean;
import com.elvinix.devices.pile.move.bena.DeviceMovingBean;
import com.elvinix.home.bean.AbnormalAlertBean;
import com.elvinix.home.bean.AppVersionBean;
import com.elvinix.home.bean.BankRequestBean;
import com.elvinix.home.bean.HeaderImage;
import com.elvinix.home.bean.HomeIntelligentReminderBean;
import com.elvinix.home.bean.LatestLocationBean;
import com.elvinix.home.bean.MachineStatisticNewBean;
import com.elvinix.home.bean.MqttConfigBean;
import com.elvinix.home.bean.MyEngineerBean;
import com.elvinix.home.bean.NewHomeLayoutBean;
import com.elvinix.home.bean.NewsBean;
import com.elvinix.home.bean.PopDataBean;
import com.elvinix.home.bean.RedirectDataBean;
import com.elvinix.home.bean.TerminalBean;
import com.elvinix.home.bean.UniAppInfoBean;
import com.elvinix.home.bean.UserAgentBean;
import com.elvinix.home.bean.UserProtocolBean;
import com.elvinix.home.bean.UserQrCodeInfoBean;
import com.elvinix.home.bean.UserUnConfirmOrderReserveBean;
import com.elvinix.home.bean.WhiteListUpdateBean;
import com.elvinix.home.qrcode.QRCodeBean;
import com.elvinix.home.search.data.AdditionDiggerBean;
import com.elvinix.home.search.data.FollowResultBean;
import com.elvinix.home.search.data.SearchDeviceDataBean;
import com.elvinix.homemenu.forum2020.video.bean.LiveBean;
import com.elvinix.homemenu.pointsMall.bean.OrderBean;
import com.elvinix.homemenu.productorder.bean.Province;
import com.elvinix.login.auth.bean.AuthBaseBean;
import com.elvinix.login.forgetpwd.ForgetPwdUserBean;
import com.elvinix.login.login.data.SmsLoginBean;
import com.elvinix.login.login.data.TencentLoginBean;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.login.setpwd.SetPwdUserBean;
import com.elvinix.login.signup.bean.ImageCodeBean;
import com.elvinix.me.bean.MessageBean;
import com.elvinix.me.bill.account.bean.PlantAgentBean;
import com.elvinix.me.bill.detail.bean.BillDetailBean;
import com.elvinix.me.bill.list.bean.BillBean;
import com.elvinix.me.forecast.bean.ReportBean;
import com.elvinix.me.hunanTelecom.bean.CableAlarmHandleBean;
import com.elvinix.me.hunanTelecom.bean.WorkOrderListBean;
import com.elvinix.me.onlineCommunication.bean.AllContactsBean;
import com.elvinix.me.onlineCommunication.bean.CommunicationGroupBean;
import com.elvinix.me.onlineCommunication.bean.CreatGroupBean;
import com.elvinix.me.onlineCommunication.bean.GroupMembersBean;
import com.elvinix.me.onlineCommunication.bean.JoinGroupBean;
import com.elvinix.me.personalinfo.bean.UserDomainBean;
import com.elvinix.me.points.bean.PointsDetailBean;
import com.elvinix.me.points.bean.PointsTypeBean;
import com.elvinix.me.selfServiceBill.bean.SelfServiceMonthBillBean;
import com.elvinix.me.selfservice.bean.AgentBean;
import com.elvinix.me.selfservice.bean.ApplyBean;
import com.elvinix.me.selfservice.operation.bean.AskForPayRequestBean;
import com.elvinix.me.selfservice.operation.bean.CompleteOrderRequestBean;
import com.elvinix.me.selfservice.operation.bean.SelfServicePreOrderBean;
import com.elvinix.me.selfservice.operation.bean.SelfServicePreOrderRequestBean;
import com.elvinix.me.selfservice.operation.bean.XiuCAuthInfoBean;
import com.elvinix.me.selfservice.operation.bean.XiuCPayStateBean;
import com.elvinix.me.settings.bean.ParamSettingBean;
import com.elvinix.me.settings.bean.UserPersonalSettingBean;
import com.elvinix.me.settings.feedback.AdviceTypeBean;
import com.elvinix.me.sign.bean.RewardBean;
import com.elvinix.me.sign.bean.SignInSummary;
import com.elvinix.me.sign.bean.SignRecordBean;
import com.elvinix.me.vip.VIPAdviceBean;
import com.elvinix.memenu.address.AddressBean;
import com.elvinix.memenu.authorization.AuthDeviceBean;
import com.elvinix.memenu.authorization.AuthPersonBean;
import com.elvinix.memenu.balance.bean.PaymentBean;
import com.elvinix.memenu.call.CallOrderBean;
import com.elvinix.memenu.call.detail.bean.MaintainInfoBean;
import com.elvinix.memenu.callerorder.bean.CallerOrderBean;
import com.elvinix.memenu.callerorder.bean.CallerOrderData;
import com.elvinix.memenu.callerorder.bean.ServerCRMLocationBean;
import com.elvinix.memenu.callerorder.bean.ServerLocationBean;
import com.elvinix.memenu.callerorder.report.bean.CommentItemBean;
import com.elvinix.memenu.callerorder.report.bean.CommentRequestBean;
import com.elvinix.memenu.callerorder.report.evaluation.bean.ReportBetterBean;
import com.elvinix.memenu.callerorder.report.evaluation.bean.ReportDismissalBean;
import com.elvinix.memenu.callerorder.report.evaluation.bean.ReportEvaluationBean;
import com.elvinix.memenu.callerorder.report.result.ReportResultBean;
import com.elvinix.memenu.callerorder.report.take.ReportTakeBean;
import com.elvinix.memenu.complain.create.bean.CreateComplainBean;
import com.elvinix.memenu.complain.detail.bean.ComplainProcessBean;
import com.elvinix.memenu.complain.list.bean.ComplainBean;
import com.elvinix.memenu.device.bean.BatchCancelRequestBean;
import com.elvinix.memenu.device.bean.DevicePermissionBean;
import com.elvinix.memenu.device.bean.MachineListBean;
import com.elvinix.memenu.device.editremark.RemarkLabelBean;
import com.elvinix.memenu.device.machinelock.bean.MachineLockRequestBean;
import com.elvinix.memenu.maintain.MainTainDetailBean;
import com.elvinix.memenu.maintain.MaintainBean;
import com.elvinix.memenu.serverorder.bean.OrderTrackBean;
import com.elvinix.memenu.serverorder.bean.ServerOrderBean;
import com.elvinix.memenu.serverorder.exception.bean.OrderStateRequestBean;
import com.elvinix.memenu.serverorder.proposal.bean.CaseQuoteBean;
import com.elvinix.memenu.serverorder.proposal.bean.OrderCaseInfoBean;
import com.elvinix.memenu.serverorder.proposal.bean.ReplySolutionBean;
import com.elvinix.memenu.serverorder.proposal.bean.SolutionCaseBean;
import com.elvinix.memenu.serverorder.trace.bean.OrderTraceBean;
import com.elvinix.splash.advertisement.bean.AdBean;
import com.elvinix.splash.bean.ServerStatusBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService_V3 {

    /**
     * Form-encoded POST: usercode and type travel as url-encoded body fields. type is a primitive
     * int, so it is always present, 0 included, while a null usercode is left out of the form. The
     * raw HttpBeanV3 result declares no payload type, so a caller can only read the wrapper.
     */
    @FormUrlEncoded
    @POST("v3/AppV3/integral/update")
    Observable<HttpBeanV3> integralUpdate(@Field("usercode") String usercode, @Field("type") int type);


    /**
     * Takes no arguments, so every subscription requests the identical URL and yields the list of
     * SmashFeedbackTypeBean inside the wrapper.
     */
    @GET("portal/wkdata/allMachine/smash/smashFeedbackType")
    Observable<HttpBeanV3<List<SmashFeedbackTypeBean>>> fetchAllMachineSmashFeedBackStyle();

    @GET("portal/wkdata/allMachine/smash/serialNo")
    Observable<HttpBeanV3<SmashWorkingConditionBean>> fetchMachineSmash(@Query("serialNo") String serialNo);

    @POST("portal/wkdata/allMachine/smash/smashFeedback")
    Observable<HttpBeanV3> uploadMachineSmashFeedBack(@Body SmashFeedbackBOBean smashFeedbackBOBean);

    /**
     * Reads realTimeData for one serialNo into MachineRealTimeDataBean. fetchMachineGPS decodes
     * originalRealTimeData into the same bean type, so both answers can go through one handling
     * path on the caller's side.
     */
    @GET("portal/wkdata/allMachine/realTimeData")
    Observable<HttpBeanV3<MachineRealTimeDataBean>> fetchMachineRealTimeData(@Query("serialNo") String serialNo);

    /**
     * resource and urlCode are query values that Retrofit URL-encodes one by one, so a code
     * containing spaces or non-ASCII text arrives intact. The payload is a bare String. Compare
     * fetchSXBankUrl, which takes a single url key on a v3 path.
     */
    @GET("portal/attached/home/setting/pop/url")
    Observable<HttpBeanV3<String>> fetchSXBankNewUrl(@Query("resource") String resource, @Query("urlCode") String urlCode);


    /**
     * mark and id are primitive ints and so always appear in the form body, even when 0. usercode
     * is the same key that signInRewardList sends as a query value.
     */
    @FormUrlEncoded
    @POST("v3/AppV3/integral/signin/reward")
    Observable<HttpBeanV3> signInReward(@Field("usercode") String usercode, @Field("mark") int mark, @Field("id") int id);

    @GET("v3/AppV3/integral/signin/rewardlist")
    Observable<HttpBeanV3<List<RewardBean>>> signInRewardList(@Query("usercode") String usercode);


    /**
     * Sends three of the same filter keys that fetchMaintainPartData sends, machineTypeName,
     * displacement and engineNumber, and returns a MaintainPackageFilterBean. Any of the three
     * left null is simply missing from the query string.
     */
    @GET("portal/srvorder/preorder/byxm/sear")
    Observable<HttpBeanV3<MaintainPackageFilterBean>> fetchMaintainFilter(@Query("machineTypeName") String machineTypeName,
                                                                          @Query("displacement") String displacement,
                                                                          @Query("engineNumber") String engineNumber);

    /**
     * The Java parameter totalWorkTime is sent under the key workTime. As a boxed Float it may be
     * null, and Retrofit then leaves workTime out. A non-null value goes through Float.toString
     * under Retrofit's default string conversion, so 1234.5f becomes workTime=1234.5, while 1.0E7f
     * becomes workTime=1.0E7 in exponent form. The other six values are strings, each omitted when
     * null.
     */
    @GET("portal/srvorder/preorder/byxm")
    Observable<HttpBeanV3<List<MaintainPartBean>>> fetchMaintainPartData(@Query("serialNo") String serialNo,
                                                                         @Query("workTime") Float totalWorkTime,
                                                                         @Query("division") String division,
                                                                         @Query("zehdSpart") String zehdSpart,
                                                                         @Query("machineTypeName") String machineTypeName,
                                                                         @Query("displacement") String displacement,
                                                                         @Query("engineNumber") String engineNumber
    );

    /**
     * Returns a String payload for one serialNo. Its type matches the machineTypeName parameter of
     * fetchMaintainFilter and fetchMaintainPartData, but the three calls are independent requests
     * that share no state.
     */
    @GET("portal/wkdata/allMachine/machineTypeName")
    Observable<HttpBeanV3<String>> fetchMaintainTypeName(@Query("serialNo") String serialNo);

    /**
     * Form POST with preOrderNo and cancelReason as body fields. A null cancelReason is dropped
     * from the form rather than sent empty. Compare cancelOnekeyOrder, which posts to
     * preorder/cancel and also carries coordinates and a retry date.
     */
    @FormUrlEncoded
    @POST("portal/srvorder/preorder/customer/cancel")
    Observable<HttpBeanV3<Boolean>> fetchCustomerCancelPreorder(@Field("preOrderNo") String preOrderNo,
                                                                @Field("cancelReason") String cancelReason);

    /**
     * Although this is a POST, both values go into the query string and no body parameter is
     * declared. The Java name reservePugTime is sent as reserveTime. The customer-side
     * updatePreOrderReserveTime posts the same two keys to a customer path.
     */
    @POST("portal/srvorder/preorder/srv/reserveTime/update")
    Observable<HttpBeanV3<Boolean>> updateSrvPreOrderReserveTime(@Query("preOrderNo") String preOrderNo,
                                                                 @Query("reserveTime") String reservePugTime);

    /**
     * scheduleDate is passed through unchanged as text, so any date formatting happens in the
     * caller. A null srvBp drops that key and leaves only scheduleDate.
     */
    @GET("portal/srvorder/srvorder/schedule/list")
    Observable<HttpBeanV3<EngineerScheduleResponseBean>> fetchEngineerScheduleData(@Query("scheduleDate") String scheduleDate,
                                                                                   @Query("srvBp") String srvBp);

    /**
     * Returns one String for a preOrderNo; the payload is not parsed into a bean.
     */
    @GET("portal/srvorder/preorder/broadcast/info")
    Observable<HttpBeanV3<String>> fetchPreOrderVoiceInfo(@Query("preOrderNo") String preOrderNo);

    /**
     * Keyed by userCode, whereas fetchCouponListData just below is keyed by mobile, so the two
     * reads need different user identifiers.
     */
    @GET("portal/srvorder/srv/self/status")
    Observable<HttpBeanV3<SelfStatusBean>> fetchSelfStatus(@Query("userCode") String userCode);

    @GET("portal/srvorder/customer/coupon/list")
    Observable<HttpBeanV3<List<CouponBean>>> fetchCouponListData(@Query("mobile") String mobile);

    /**
     * Two overloads share this config path. This one sends configCode and preOrderNo, while
     * fetchCancelResignReasonNew adds deviceCount. Because deviceCount is a primitive int it is
     * always sent, even as 0, so the two forms never produce the same URL. Both decode the answer
     * into a list of CancelResignReasonBean.
     */
    @GET("portal/srvorder/preorder/setting/config")
    Observable<HttpBeanV3<List<CancelResignReasonBean>>> fetchCancelResignReason(@Query("configCode") String configCode,
                                                                                 @Query("preOrderNo") String preOrderNo);

    @GET("portal/srvorder/preorder/setting/config")
    Observable<HttpBeanV3<List<CancelResignReasonBean>>> fetchCancelResignReasonNew(@Query("configCode") String configCode,
                                                                                    @Query("preOrderNo") String preOrderNo,
                                                                                    @Query("deviceCount") int deviceCount);

    /**
     * Sends no parameters and returns the model list. It sits alongside fetchFeedbackType as one
     * of the two parameterless reads on the srvAssistant macModel paths.
     */
    @GET("v3/AppV3/srvAssistant/macModel/optList")
    Observable<HttpBeanV3<List<MachineModelBean>>> fetchMachineModel();

    /**
     * Posts a FaultFeedBackBean as the body and gets back only a Boolean, even though the name
     * begins with fetch.
     */
    @POST("portal/srvorder/faultcodeaccuracyfeedback")
    Observable<HttpBeanV3<Boolean>> fetchFaultFeedBack(@Body FaultFeedBackBean faultFeedBackBean);

    /**
     * Posts the feedback bean on the srvAssistant path, and the raw HttpBeanV3 result carries no
     * payload type. Related reads are fetchFeedbackList for paged history and fetchFeedbackType
     * and fetchMachineModel for option lists.
     */
    @POST("v3/AppV3/srvAssistant/macModel/feedback")
    Observable<HttpBeanV3> createEngineerFeedback(@Body SubmitEngineerFeedbackBean submitEngineerFeedbackBean);

    /**
     * One of several grab endpoints that take only a preOrderNo and answer with a GrabOrderBean.
     * fetchDoGrabOrder, fetchDoGrabPreCheckOrder and doGrabMaintainOrder have the same shape on
     * other paths, while fetchDoGrabTechImpOrder also needs a warehouse. All are GET requests, so
     * every input rides in the query string.
     */
    @GET("portal/srvorder/srvorder/check/grab")
    Observable<HttpBeanV3<GrabOrderBean>> fetchDoGrabCheckOrder(@Query("preOrderNo") String preOrderNo);

    /**
     * Adds wareHouse and wareHouseName to the preOrderNo, the same pair that fetchUpdateWarehouse
     * posts. fetchPartStoreList returns TechImpStoreBean entries for the same preOrderNo key.
     */
    @GET("portal/srvorder/srvorder/techUpgrade/grab")
    Observable<HttpBeanV3<GrabOrderBean>> fetchDoGrabTechImpOrder(@Query("preOrderNo") String preOrderNo,
                                                                  @Query("wareHouse") String wareHouse,
                                                                  @Query("wareHouseName") String wareHouseName);

    @GET("portal/srvorder/srvorder/techUpgrade/wareHouse")
    Observable<HttpBeanV3<List<TechImpStoreBean>>> fetchPartStoreList(@Query("preOrderNo") String preOrderNo);

    /**
     * Returns a Boolean for one serialNo. It is separate from fetchAttentionAddtion and
     * fetchCencalFocus, which change the same relationship through other paths.
     */
    @GET("portal/wkdata/allMachine/isAttentionMac")
    Observable<HttpBeanV3<Boolean>> fetchDeviceIsAttention(@Query("serialNo") String serialNo);

    /**
     * Pages by currentPage and pageSize, both primitive ints and always sent. Nothing here clamps
     * or validates them, so a pageSize of 0 or a negative page reaches the server unchanged. The
     * same holds for every currentPage/pageSize pair in this interface.
     */
    @GET("v3/AppV3/srvAssistant/macModel/list")
    Observable<HttpBeanV3<List<EngineerFeedbackBean>>> fetchFeedbackList(@Query("currentPage") int currentPage,
                                                                         @Query("pageSize") int pageSize);

    @GET("v3/AppV3/srvAssistant/macModel/feedback/list")
    Observable<HttpBeanV3<List<FeedbackTypeBean>>> fetchFeedbackType();

    /**
     * Posts a SolutionCaseBean and receives a String. The same bean type comes back from the case
     * search, favourite, fixed and detail reads, so one class serves both as request body and as
     * response payload.
     */
    @POST("portal/srvorder/solutionCase/presenting")
    Observable<HttpBeanV3<String>> fetchSubmitSolutionCase(@Body SolutionCaseBean solutionCaseBean);

    /**
     * Posts a ReplySolutionBean and reduces the answer to a Boolean.
     */
    @POST("portal/srvorder/solutionCase/reply")
    Observable<HttpBeanV3<Boolean>> fetchReplySolution(@Body ReplySolutionBean replySolutionBean);

    /**
     * likeType is an int and always present. The raw HttpBeanV3 result means the caller learns the
     * outcome from the wrapper only.
     */
    @GET("portal/srvorder/solutionCase/like")
    Observable<HttpBeanV3> fetchCaseFavor(@Query("solutionCaseCode") String solutionCaseCode,
                                          @Query("likeType") int likeType);

    /**
     * Unlike fetchCaseList, this takes only a serialNo and no paging values, so the whole
     * fixed-case list comes back in one response.
     */
    @GET("portal/srvorder/solutionCase/fixed")
    Observable<HttpBeanV3<List<SolutionCaseBean>>> fetchFixedCaseList(@Query("serialNo") String serialNo);

    /**
     * Four query values: viewType and orderType are primitive ints and always sent, while a null
     * solutionCaseCode or orderNo is omitted. With orderNo null the URL carries only three
     * parameters.
     */
    @GET("portal/srvorder/solutionCase/detail/view")
    Observable<HttpBeanV3> fetchCaseView(@Query("solutionCaseCode") String solutionCaseCode,
                                         @Query("viewType") int viewType,
                                         @Query("orderType") int orderType,
                                         @Query("orderNo") String orderNo);

    /**
     * Combines paging with up to four optional filters. keyword, preOrderNo and srvOrderNo are
     * strings that Retrofit omits when null, and workTime is a boxed Double omitted the same way.
     * A call with (1, 20, null, "P1", null, null) therefore produces
     * currentPage=1&pageSize=20&preOrderNo=P1.
     */
    @GET("portal/srvorder/solutionCase/search")
    Observable<HttpBeanV3<List<SolutionCaseBean>>> fetchCaseList(@Query("currentPage") int currentPage,
                                                                 @Query("pageSize") int pageSize,
                                                                 @Query("keyword") String keyword,
                                                                 @Query("preOrderNo") String preOrderNo,
                                                                 @Query("srvOrderNo") String srvOrderNo,
                                                                 @Query("workTime") Double workTime);

    /**
     * Pages the liked cases with the same currentPage and pageSize keys as fetchCaseList, but
     * sends no filters.
     */
    @GET("portal/srvorder/solutionCase/like/list")
    Observable<HttpBeanV3<List<SolutionCaseBean>>> fetchFavorCaseList(@Query("currentPage") int currentPage,
                                                                      @Query("pageSize") int pageSize);

    /**
     * Returns one String for a srvNo; the value is not parsed into a bean.
     */
    @GET("portal/srvorder/ordercrm/feedback/customer")
    Observable<HttpBeanV3<String>> fetchOrderCommentUrl(@Query("srvNo") String srvNo);

    /**
     * Sends no parameters; the Integer payload comes back boxed inside the wrapper.
     */
    @GET("portal/srvorder/customer/check/imei")
    Observable<HttpBeanV3<Integer>> fetchEngineerUserAction();

    @GET("portal/srvorder/preorder/health/info")
    Observable<HttpBeanV3<MacHealthInfoBean>> fetchMacHealthInfo(@Query("serialNo") String serialNo);

    /**
     * All five values are strings, and any null one is dropped from the query. arriveTime,
     * completeTime and reqArriveDate are passed as given, so their formatting is the caller's job.
     * The raw result declares no payload type.
     */
    @GET("portal/srvorder/ordercrm/timeCheck")
    Observable<HttpBeanV3> fetchTimeCheck(@Query("arriveTime") String arriveTime,
                                          @Query("completeTime") String completeTime,
                                          @Query("processType") String processType,
                                          @Query("srvNo") String srvNo,
                                          @Query("reqArriveDate") String reqArriveDate);

    /**
     * Parameterless read of the protocol list on the userinfo auth path.
     */
    @GET("portal/userinfo/user/auth/setting/config")
    Observable<HttpBeanV3<List<UserProtocolBean>>> fetchUserProtocolInfo();

    /**
     * Both telVisit calls PUT the same PhoneCallBean body. Only the method chosen decides the
     * route: this one targets telVisit/update, while updateVisitStatusDeviceList targets the path
     * named for srvBp and serialNo.
     */
    @PUT("portal/srvorder/calls/telVisit/update")
    Observable<HttpBeanV3> updateVisitStatus(@Body PhoneCallBean phoneCallBean);

    @PUT("portal/srvorder/calls/telVisit/updateBySrvBpAndSerialNo")
    Observable<HttpBeanV3> updateVisitStatusDeviceList(@Body PhoneCallBean phoneCallBean);

    /**
     * Both orderNo and type are strings; the answer reuses SolutionCaseBean, the same type the
     * case calls return.
     */
    @GET("portal/attached/recommend/order/detail")
    Observable<HttpBeanV3<SolutionCaseBean>> fetchRecommendMindInfo(@Query("orderNo") String orderNo,
                                                                    @Query("type") String type);

    /**
     * fetchPileWorkTimeData and fetchPileEarthData post the same CFARequestBean and decode the
     * same CFADataBean, differing only in path. One request object can therefore be reused to
     * fetch both series.
     */
    @POST("v3/AppV3/cfa/getGroutingTimeList")
    Observable<HttpBeanV3<CFADataBean>> fetchPileWorkTimeData(@Body CFARequestBean cFARequestBean);

    @POST("v3/AppV3/cfa/getPouringVolumnList")
    Observable<HttpBeanV3<CFADataBean>> fetchPileEarthData(@Body CFARequestBean cFARequestBean);

    /**
     * Takes a partNo rather than a serialNo or macid, unlike the other brand-device calls around
     * it.
     */
    @GET("portal/wkdata/brand/device/dms/isVip")
    Observable<HttpBeanV3<OtherBrandVipBean>> fetchOtherBrandIsVip(@Query("partNo") String partNo);

    /**
     * Unlike most methods here, the whole response body is decoded straight into DeviceDetailBean
     * with no HttpBeanV3 wrapper. fetchMachineDetail uses the same type on the v3 path, so both
     * sources share one detail model.
     */
    @GET("portal/wkdata/brand/device/rtdata/rtpage")
    Observable<DeviceDetailBean> fetchOtherBrandMachineDetail(@Query("macid") String macid);

    /**
     * Like fetchMachineHistory, this returns HistoryBean unwrapped and takes the lowercase keys
     * macid, starttime and endtime. Those keys differ from the camelCase startDate and endDate
     * used by the pile-machine calls below, so the calls do not take each other's parameters.
     */
    @GET("portal/wkdata/brand/device/machine/hisstatistic")
    Observable<HistoryBean> fetchOtherBrandMachineHistory(@Query("macid") String macid,
                                                          @Query("starttime") String starttime,
                                                          @Query("endtime") String endtime);

    /**
     * Keyed by macid, unlike the serialNo used by most portal wkdata reads.
     */
    @GET("portal/wkdata/brand/device/machine/remainFuel")
    Observable<HttpBeanV3<RemainFuelBean>> fetchOtherBrandMachineFuel(@Query("macid") String macid);

    /**
     * Paged list of slots for a serialNo within a date range. The detail call fetchLxqzdSlotDetail
     * needs projectNo and slotNo in addition to serialNo and the same startDate and endDate keys.
     */
    @GET("portal/wkdata/pileMachine/lxqzdSlot/list")
    Observable<HttpBeanV3<List<LxqzdSlotBean>>> fetchLxqzdSlotHistory(@Query("serialNo") String serialNo,
                                                                      @Query("currentPage") int currentPage,
                                                                      @Query("pageSize") int pageSize,
                                                                      @Query("startDate") String startDate,
                                                                      @Query("endDate") String endDate);

    @GET("portal/wkdata/pileMachine/lxqzdSlot/detail")
    Observable<HttpBeanV3<List<LxqzdSlotDetailBean>>> fetchLxqzdSlotDetail(@Query("serialNo") String serialNo,
                                                                           @Query("projectNo") String projectNo,
                                                                           @Query("slotNo") String slotNo,
                                                                           @Query("startDate") String startDate,
                                                                           @Query("endDate") String endDate);

    /**
     * The Slx pair mirrors the Lxqzd pair, but its detail call fetchSlxSlotDetail identifies an
     * entry by reportId instead of projectNo and slotNo.
     */
    @GET("portal/wkdata/pileMachine/slxSlot/list")
    Observable<HttpBeanV3<List<SlxSlotBean>>> fetchSlxSlotHistory(@Query("serialNo") String serialNo,
                                                                  @Query("currentPage") int currentPage,
                                                                  @Query("pageSize") int pageSize,
                                                                  @Query("startDate") String startDate,
                                                                  @Query("endDate") String endDate);

    @GET("portal/wkdata/pileMachine/slxSlot/detail")
    Observable<HttpBeanV3<List<SlxSlotDetailBean>>> fetchSlxSlotDetail(@Query("serialNo") String serialNo,
                                                                       @Query("reportId") String reportId,
                                                                       @Query("startDate") String startDate,
                                                                       @Query("endDate") String endDate);

    /**
     * Posts a ReserveAuditBean and returns a Boolean.
     */
    @POST("portal/srvorder/preorder/reserveTime/audit")
    Observable<HttpBeanV3<Boolean>> reserveTimeAudit(@Body ReserveAuditBean reserveAuditBean);

    /**
     * Posts an AdCodeRequestBean and returns a list of WeatherNowBean.
     */
    @POST("v3/AppV3/weather/now")
    Observable<HttpBeanV3<List<WeatherNowBean>>> fetchWeatherInfoByAdCode(@Body AdCodeRequestBean adCodeRequestBean);

    /**
     * A POST with no parameters, so Retrofit sends an empty body and every call fetches the same
     * warning list.
     */
    @POST("v3/AppV3/weather/warning")
    Observable<HttpBeanV3<List<WeatherWarningBean>>> fetchWeatherWarningInfo();

    /**
     * GET keyed by countyCode that returns one WeatherDetailBean, unlike the body-based lookup of
     * fetchWeatherInfoByAdCode.
     */
    @GET("v3/AppV3/weather/all")
    Observable<HttpBeanV3<WeatherDetailBean>> getWeatherDetailWhole(@Query("countyCode") String countyCode);

    /**
     * A POST whose macNo goes into the query string with no body. It returns a single
     * WeatherWarningBean rather than the list that fetchWeatherInfo... warning read returns.
     */
    @POST("v3/AppV3/weather/warningByMac")
    Observable<HttpBeanV3<WeatherWarningBean>> fetchWeatherWarningInfoByMac(@Query("macNo") String macNo);

    @GET("portal/wkdata/pileMachine/drillingRod/list")
    Observable<HttpBeanV3<List<AccessoriesInformationBean>>> fetchAccessoriesInformation(@Query("serialNo") String serialNo);

    /**
     * Pages the movement history by currentPage and pageSize for one serialNo.
     */
    @GET("portal/wkdata/pileMachine/abnormalMovement/query")
    Observable<HttpBeanV3<List<DeviceMovingBean>>> fetchPileMoveHistory(@Query("serialNo") String serialNo,
                                                                        @Query("currentPage") int currentPage,
                                                                        @Query("pageSize") int pageSize);

    @GET("portal/wkdata/pileMachine/day/health")
    Observable<HttpBeanV3<HealthStateResponseBean>> fetchDayHealthInfo(@Query("queryDate") String queryDate,
                                                                       @Query("serialNo") String serialNo);

    /**
     * Needs only the serialNo, with no date, and returns the whole history bean.
     */
    @GET("portal/wkdata/pileMachine/history/health")
    Observable<HttpBeanV3<HealthHistoryResponseBean>> fetchHistoryHealthInfo(@Query("serialNo") String serialNo);

    /**
     * The list comes from the wkdata path root, while customerConfirmFeedback posts its update to
     * the srvorder root.
     */
    @GET("portal/wkdata/machine/feedback/listByPage")
    Observable<HttpBeanV3<List<ErrorFeedbackBean>>> fetchCustomerFeedbackList(@Query("serialNo") String serialNo,
                                                                              @Query("currentPage") int currentPage,
                                                                              @Query("pageSize") int pageSize);

    /**
     * Posts an ErrorReportRequestBean to the srvorder side, and the raw result declares no payload
     * type.
     */
    @POST("portal/srvorder/machine/feedback/update")
    Observable<HttpBeanV3> customerConfirmFeedback(@Body ErrorReportRequestBean errorReportRequestBean);

    /**
     * preOrderStatus is one String, so several statuses would have to be joined into that single
     * value by the caller. Retrofit URL-encodes it as a whole. The Java name orderStatusList does
     * not change the wire key.
     */
    @GET("portal/srvorder/preorder")
    Observable<HttpBeanV3<List<PreCallOrderBean>>> fetchOnekeyPreOrder(@Query("currentPage") int currentPage,
                                                                       @Query("pageSize") int pageSize,
                                                                       @Query("preOrderStatus") String orderStatusList);

    /**
     * Same signature and key names as fetchOnekeyPreOrder on the customer list path, with the same
     * single-String status filter.
     */
    @GET("portal/srvorder/preorder/customer/list")
    Observable<HttpBeanV3<List<PreCallOrderBean>>> fetchCustomerPreOrderList(@Query("currentPage") int currentPage,
                                                                             @Query("pageSize") int pageSize,
                                                                             @Query("preOrderStatus") String orderStatusList);

    /**
     * Pages with currentPage and pageSize only, with no status filter.
     */
    @GET("portal/srvorder/preorder/specialCheck/query")
    Observable<HttpBeanV3<List<PreCallOrderBean>>> fetchSpecialInspectionOrderBean(@Query("currentPage") int currentPage,
                                                                                   @Query("pageSize") int pageSize);

    /**
     * Same paging keys plus a preOrderStatus string that is omitted when null.
     */
    @GET("portal/srvorder/preorder/forecast/list")
    Observable<HttpBeanV3<List<PreCallOrderBean>>> fetchDiagnosePreOrder(@Query("currentPage") int currentPage,
                                                                         @Query("pageSize") int pageSize,
                                                                         @Query("preOrderStatus") String preOrderStatus);

    /**
     * workTime is a String here, unlike the Double of fetchCaseList and the Float of
     * fetchMaintainPartData, so the caller chooses its exact text form.
     */
    @GET("portal/srvorder/preorder/fault/check/detail")
    Observable<HttpBeanV3<String>> fetchDiagnosePreOrderNo(@Query("preOrderNo") String preOrderNo,
                                                           @Query("serialNo") String serialNo,
                                                           @Query("workTime") String workTime);

    /**
     * fetchCreateInvitationOrderC2Java and fetchCreateInvitationOrderJava post the same
     * CreateOrderBean and decode the same CreateResponseBean. Only the path differs,
     * create/preOrder versus create, so the caller picks the route by which method it calls.
     */
    @POST("portal/srvorder/srvorder/create/preOrder")
    Observable<HttpBeanV3<CreateResponseBean>> fetchCreateInvitationOrderC2Java(@Body CreateOrderBean createOrderBean);

    @POST("portal/srvorder/srvorder/create")
    Observable<HttpBeanV3<CreateResponseBean>> fetchCreateInvitationOrderJava(@Body CreateOrderBean createOrderBean);

    /**
     * latitude and longitude are primitive doubles and always sent. Under Retrofit's default
     * toString conversion a small value such as 0.0001 goes out as 1.0E-4, while typical
     * coordinates like 28.19 stay plain. preOrderSource and serialType are likewise always
     * present, while any null string, for example townCode, is left out of the URL.
     */
    @GET("portal/srvorder/srvorder/dispatch/diy")
    Observable<HttpBeanV3<DiyFetchEngineerBean>> fetchDiyEngineerInfo(
            @Query("adcode") String adcode,
            @Query("townCode") String townCode,
            @Query("latitude") double latitude,
            @Query("longitude") double longitude,
            @Query("preOrderSource") int preOrderSource,
            @Query("reserveTime") String reserveTime,
            @Query("serialNo") String serialNo,
            @Query("serialType") int serialType,
            @Query("userName") String userName,
            @Query("userTelNo") String userTelNo
    );

    /**
     * confirmDiffServiceProOrder and diyCreateProOrder post the same DiyCreateProOrderRequestBean
     * and both answer with ServiceEngineerBean; they differ only in path.
     */
    @POST("portal/srvorder/srvorder/dispatch/good/preOrder")
    Observable<HttpBeanV3<ServiceEngineerBean>> confirmDiffServiceProOrder(@Body DiyCreateProOrderRequestBean diyCreateProOrderRequestBean);

    @POST("portal/srvorder/srvorder/diy/preOrder")
    Observable<HttpBeanV3<ServiceEngineerBean>> diyCreateProOrder(@Body DiyCreateProOrderRequestBean diyCreateProOrderRequestBean);

    /**
     * Confirm and copy both take a PreOrderVO. Confirm yields a Boolean, while fetchCopyPreOrder
     * declares its payload as Object, so the caller must inspect the runtime type of what the
     * converter produces.
     */
    @POST("portal/srvorder/preorder/confirm")
    Observable<HttpBeanV3<Boolean>> fetchConfirmPreOrder(@Body PreOrderVO preOrderVO);

    @POST("portal/srvorder/preorder/copy")
    Observable<HttpBeanV3<Object>> fetchCopyPreOrder(@Body PreOrderVO preOrderVO);

    /**
     * Each create and grab pair shares preOrderNo. fetchCheckOrderPackage, fetchMaintainPackage
     * and fetchUserMaintainPackage return a MaintainPackageBean by GET, while their grab
     * counterparts post a GrabMaintainPackageBean and get a String back.
     */
    @POST("portal/srvorder/srvorder/check/pack/grab")
    Observable<HttpBeanV3<String>> fetchGrabCheckOrderPackage(@Body GrabMaintainPackageBean grabMaintainPackageBean);

    @GET("portal/srvorder/srvorder/check/pack/create")
    Observable<HttpBeanV3<MaintainPackageBean>> fetchCheckOrderPackage(@Query("preOrderNo") String preOrderNo);

    /**
     * question is free text sent in the query string, and Retrofit URL-encodes it, so spaces and
     * non-ASCII characters are escaped automatically. A null productGroup is omitted.
     */
    @GET("portal/srvorder/preorder/fault/phenomenon")
    Observable<HttpBeanV3<List<FaultAppearanceBean>>> fetchFaultAppearanceList(@Query("question") String question, @Query("productGroup") String productGroup);

    /**
     * The same DevicePermissionBean type is posted as the body and returned as the payload.
     */
    @POST("portal/wkdata/allMachine/crm/permission")
    Observable<HttpBeanV3<DevicePermissionBean>> fetchDevicePermission(@Body DevicePermissionBean permissionBean);

    /**
     * daytime is passed through as text, so its format is set by the caller.
     */
    @GET("portal/wkdata/allMachine/workTime/detail")
    Observable<HttpBeanV3<HourDetailBean>> fetchMachineTimeDetail(@Query("serialNo") String serialNo,
                                                                  @Query("daytime") String daytime);

    /**
     * getElectricityConsumption and getElectricityCurve take identical serialNo and dateTime keys
     * but decode into different element types, PowerConsumptionCurveBean versus PowerCurveBean.
     */
    @GET("portal/wkdata/allMachine/electric/realtime/getElectricityConsumption")
    Observable<HttpBeanV3<List<PowerConsumptionCurveBean>>> fetchElectricDiggingPowerConsumptionCurve(@Query("serialNo") String serialNo,
                                                                                                      @Query("dateTime") String dateTime);

    @GET("portal/wkdata/allMachine/electric/realtime/getElectricityCurve")
    Observable<HttpBeanV3<List<PowerCurveBean>>> fetchElectricDiggingPowerCurve(@Query("serialNo") String serialNo,
                                                                                @Query("dateTime") String dateTime);

    /**
     * startDate and endDate are primitive longs, always sent as plain decimal digits with no
     * formatting. Most other date-range calls in this interface take strings instead.
     */
    @GET("v3/AppV3/macdata/machine/findDayWorkAmountDetailNoAuth")
    Observable<HttpBeanV3<HoleDetailResponseBean>> fetchHoleDetail(@Query("serialNo") String serialNo,
                                                                   @Query("startDate") long startDate,
                                                                   @Query("endDate") long endDate);

    /**
     * Both values are strings; a null division is left out and the request carries only serialNo.
     */
    @GET("portal/wkdata/allMachine/isOutOfWarranty")
    Observable<HttpBeanV3<Boolean>> fetchDeviceIsOutOfWarranty(@Query("serialNo") String serialNo,
                                                               @Query("division") String division);

    /**
     * exclusion is a String array, which Retrofit expands into one exclusion parameter per
     * element: {"A","B"} becomes exclusion=A&exclusion=B. An empty array adds no exclusion key and
     * a null array is omitted. serialType and haltFlag are ints and always present, whereas a null
     * haltReason or townCode is dropped.
     */
    @GET("portal/srvorder/srvorder/dispatch")
    Observable<HttpBeanV3<ServiceEngineerBean>> onekeyRequestDispatch(
            @Query("adcode") String adcode,
            @Query("townCode") String townCode,
            @Query("exclusion") String[] exclusion,
            @Query("latitude") double latitude,
            @Query("longitude") double longitude,
            @Query("serialNo") String serialNo,
            @Query("serialType") int serialType,
            @Query("userName") String userName,
            @Query("userTelNo") String userTelNo,
            @Query("haltFlag") int haltFlag,
            @Query("haltReason") String haltReason);

    /**
     * Shares adcode, exclusion, coordinates, serialNo and serialType with onekeyRequestDispatch,
     * with the same array expansion for exclusion. It has no townCode, user or halt values and
     * returns an untyped HttpBeanV3.
     */
    @GET("portal/srvorder/grab")
    Observable<HttpBeanV3> grabOnekeyOrder(
            @Query("adcode") String adcode,
            @Query("exclusion") String[] exclusion,
            @Query("latitude") double latitude,
            @Query("longitude") double longitude,
            @Query("serialNo") String serialNo,
            @Query("serialType") int serialType
    );

    /**
     * Posts a UserDeviceLocationBean and decodes one NearestDeviceBean.
     */
    @POST("portal/srvorder/srvorder/device/nearest")
    Observable<HttpBeanV3<NearestDeviceBean>> onekeyRequestNearestDevice(@Body UserDeviceLocationBean userDeviceLocationBean);

    /**
     * Posts a CableAlarmHandleBean. fetchCableAlarmList reads the paged alarm list that uses the
     * same cable path root.
     */
    @POST("portal/srvorder/cable/order/handle")
    Observable<HttpBeanV3<Boolean>> postCableAlarmHandle(@Body CableAlarmHandleBean cableAlarmHandleBean);

    @POST("portal/srvorder/preorder/exception/customer/feedBack")
    Observable<HttpBeanV3<Boolean>> customerFeedbackOrderFinish(@Body FeedbackOrderFinishBean feedbackOrderFinishBean);

    /**
     * Posts a PaySrvNoBean and receives a PayDataBean. fetchAliPayUrl posts the same bean type to
     * another path and gets a String, while fetchCrmOrderPayDetail reads by a bare srvNo query.
     */
    @POST("portal/srvorder/ordercrm/pay/qrCode")
    Observable<HttpBeanV3<PayDataBean>> fetchCrmOrderPayQrCode(@Body PaySrvNoBean paySrvNoBean);

    @GET("portal/srvorder/ordercrm/pay/detail")
    Observable<HttpBeanV3<PayDetailBean>> fetchCrmOrderPayDetail(@Query("srvNo") String srvNo);

    /**
     * Reads an OtaUpgradeBean for one serialNo. fetchUpgradeOTATip reads a different bean,
     * UpgradeOTABean, from the paramsetting path for the same key.
     */
    @GET("portal/wkdata/ota/upgrade/details")
    Observable<HttpBeanV3<OtaUpgradeBean>> fetchUpgradeOTANotice(@Query("serialNo") String serialNo);

    /**
     * reassignLeaderConfirm and reassignConfirm post the same ReassignConfirmBean to
     * distribute/reassign and audit/reassign respectively. Choosing the wrong method sends an
     * otherwise valid body to the other route.
     */
    @POST("portal/srvorder/preorder/distribute/reassign")
    Observable<HttpBeanV3<String>> reassignLeaderConfirm(@Body ReassignConfirmBean reassignConfirmBean);

    @POST("portal/srvorder/preorder/audit/reassign")
    Observable<HttpBeanV3<String>> reassignConfirm(@Body ReassignConfirmBean reassignConfirmBean);

    /**
     * latitude and longitude are boxed Doubles here, so passing null leaves those form fields out
     * of the body. This differs from the primitive coordinates of the dispatch calls, which are
     * always sent. retryDate is optional in the same way.
     */
    @FormUrlEncoded
    @POST("portal/srvorder/preorder/cancel")
    Observable<HttpBeanV3<Boolean>> cancelOnekeyOrder(@Field("cancelReason") String cancelReason,
                                                      @Field("preOrderNo") String preOrderNo,
                                                      @Field("latitude") Double latitude,
                                                      @Field("longitude") Double longitude,
                                                      @Field("retryDate") String retryDate);

    /**
     * Posts a PreOrderVO, the same type used by the confirm and copy calls, and receives a String.
     */
    @POST("portal/srvorder/preorder/reassign/v2")
    Observable<HttpBeanV3<String>> reassignOnekeyOrder(@Body PreOrderVO preOrderVO);

    /**
     * Three query values; a null appVersion is omitted rather than sent blank.
     */
    @GET("portal/attached/whiteList/permissionAndUpdate")
    Observable<HttpBeanV3<WhiteListUpdateBean>> fetchIfUserInWhiteList(@Query("myCode") String myCode,
                                                                       @Query("featureUniqueCode") String featureUniqueCode,
                                                                       @Query("appVersion") String appVersion);

    /**
     * Reads the GrabOrderBean for one preOrderNo, the same type the grab calls below return.
     */
    @GET("portal/srvorder/srvorder/preOrder/preOrderNo")
    Observable<HttpBeanV3<GrabOrderBean>> fetchGrabOrderDetail(@Query("preOrderNo") String preOrderNo);

    @GET("portal/srvorder/srvorder/reserve/grab")
    Observable<HttpBeanV3<GrabOrderBean>> fetchDoGrabOrder(@Query("preOrderNo") String preOrderNo);

    @GET("portal/srvorder/srvorder/preCheck/grab")
    Observable<HttpBeanV3<GrabOrderBean>> fetchDoGrabPreCheckOrder(@Query("preOrderNo") String preOrderNo);

    /**
     * Parameterless check returning a ReserveOrderBean, the same type fetchReserveOrder returns
     * after posting a CreateMaintainOrderBean.
     */
    @GET("portal/srvorder/srvorder/reserve/exist")
    Observable<HttpBeanV3<ReserveOrderBean>> fetchReserveOrderExist();

    /**
     * Returns a ReserveTimeBean for one preOrderNo.
     */
    @GET("portal/srvorder/preorder/reserveTime/limit")
    Observable<HttpBeanV3<ReserveTimeBean>> fetchReserveTime(@Query("preOrderNo") String preOrderNo);

    /**
     * Posts a CreateMaintainOrderBean. fetchOneMoreOrder posts the same bean type to call/again
     * but answers with ServiceEngineerBean instead.
     */
    @POST("portal/srvorder/srvorder/reserve/new")
    Observable<HttpBeanV3<ReserveOrderBean>> fetchReserveOrder(@Body CreateMaintainOrderBean createMaintainOrderBean);

    /**
     * Paged list of GrabOrderBean. It is the same element type that fetchGrabComBOrder accepts as
     * its body, so selected entries can be posted back without conversion.
     */
    @GET("portal/srvorder/srvorder/reserve/list")
    Observable<HttpBeanV3<List<GrabOrderBean>>> fetchGrabOrder(@Query("currentPage") int currentPage,
                                                               @Query("pageSize") int pageSize);

    /**
     * Posts the list itself as the entire body. An empty list is still sent as an empty
     * collection, since Retrofit rejects only a null body.
     */
    @POST("portal/srvorder/preorder/comb/grab")
    Observable<HttpBeanV3<String>> fetchGrabComBOrder(@Body List<GrabOrderBean> grabOrderBeans);

    /**
     * Same paging keys as fetchGrabOrder plus an optional serialNo. The v2 path,
     * fetchMaintainSystemList, adds respFlag.
     */
    @GET("portal/srvorder/srvorder/maintain/list")
    Observable<HttpBeanV3<List<GrabOrderBean>>> fetchMaintainGrabList(@Query("currentPage") int currentPage,
                                                                      @Query("pageSize") int pageSize,
                                                                      @Query("serialNo") String serialNo);

    /**
     * The serial key here is callSerialNo, not serialNo; orderType is omitted when null.
     */
    @GET("portal/srvorder/ordercrm/history/list")
    Observable<HttpBeanV3<List<HistoryOrderBean>>> fetchDeviceOrderList(@Query("callSerialNo") String callSerialNo,
                                                                        @Query("currentPage") int currentPage,
                                                                        @Query("pageSize") int pageSize,
                                                                        @Query("orderType") String orderType);

    /**
     * Three fuel-consumption reads share macid and starttime. This day variant takes only
     * starttime, while the history and year variants add endtime. All three decode into
     * FuelConsumeData.
     */
    @GET("v3/AppV3/macdata/machine/fuelConsumeByDay1")
    Observable<HttpBeanV3<FuelConsumeData>> fetchFuelConsumeByDay(@Query("macid") String macid,
                                                                  @Query("starttime") String starttime);

    @GET("v3/AppV3/macdata/machine/fuelConsumeByHis1")
    Observable<HttpBeanV3<FuelConsumeData>> fetchFuelConsumeByHis(@Query("macid") String macid,
                                                                  @Query("starttime") String starttime,
                                                                  @Query("endtime") String endtime);

    @GET("v3/AppV3/macdata/machine/fuelConsumeByYear")
    Observable<HttpBeanV3<FuelConsumeData>> fetchFuelConsumeByYear(@Query("macid") String macid,
                                                                   @Query("starttime") String starttime,
                                                                   @Query("endtime") String endtime);

    /**
     * Returns OrderTrackBean unwrapped. fetchServerLocation uses this same track/taking path with
     * the same srvno key but decodes the body as HttpBeanV3<ServerLocationBean>, so one response
     * is read through two different models.
     */
    @GET("v3/AppV3/order/track/taking")
    Observable<OrderTrackBean> fetchGetOrderTrack(@Query("srvno") String srvno);

    /**
     * A form-encoded PUT; Retrofit does not care about annotation order. state and isOffline are
     * ints and always sent, while the coordinates and addresses are strings, so a null startLat,
     * endLon or endAddress is simply left out of the body. It answers with the same unwrapped
     * OrderTrackBean as the read above.
     */
    @PUT("v3/AppV3/order/track/state")
    @FormUrlEncoded
    Observable<OrderTrackBean> fetchPutOrderTrack(@Field("usercode") String usercode,
                                                  @Field("srvno") String srvno,
                                                  @Field("state") int state,
                                                  @Field("isOffline") int isOffline,
                                                  @Field("offlineArriveTime") String offlineArriveTime,
                                                  @Field("startLat") String startLat,
                                                  @Field("startLon") String startLon,
                                                  @Field("startAddress") String startAddress,
                                                  @Field("endLat") String endLat,
                                                  @Field("endLon") String endLon,
                                                  @Field("endAddress") String endAddress);

    /**
     * Unlike fetchPutOrderTrack, the coordinates here are primitive doubles and always present.
     * The parameter list puts longitude before latitude, which matters for positional callers even
     * though the wire keys are named.
     */
    @PUT("v3/AppV3/order/track/destination")
    @FormUrlEncoded
    Observable<OrderTrackBean> fetchOrderTrackDestination(@Field("usercode") String usercode,
                                                          @Field("srvno") String srvno,
                                                          @Field("longitude") double longitude,
                                                          @Field("latitude") double latitude,
                                                          @Field("address") String address);

    /**
     * Reads the engineer menu by userCode from the srvAssistant setting path.
     */
    @GET("v3/AppV3/srvAssistant/setting/userSetting1")
    Observable<HttpBeanV3<EngineerMenuBean>> fetchEngineerMenu(@Query("userCode") String userCode);

    /**
     * The only method returning a plain Call instead of an Observable. It can be run synchronously
     * with execute() or queued with enqueue(), and a single Call can be executed only once; use
     * clone() to repeat it. fetchSystemConfig requests the same switch path reactively.
     */
    @GET("portal/srvorder/config/switch")
    Call<HttpBeanV3> fetchSystemConfigCall(@Query("moduleName") String moduleName);

    @GET("v3/AppV3/srvAssistant/servInfo")
    Observable<HttpBeanV3<EngineerInfoBean>> fetchEngineerInfo(@Query("userCode") String userCode);

    /**
     * Both this and fetchShowEngineerPersona hit srvAssistant pic paths. This one takes a userCode
     * and returns a PersonaBean, while the other takes nothing and returns an Integer.
     */
    @GET("v3/AppV3/srvAssistant/srvEngineerPic")
    Observable<HttpBeanV3<PersonaBean>> fetchServerLifeData(@Query("userCode") String userCode);

    @GET("v3/AppV3/srvAssistant/hasSrvEngineerPic")
    Observable<HttpBeanV3<Integer>> fetchShowEngineerPersona();

    /**
     * version is a String and newsType an int that is always present.
     */
    @GET("v3/AppV3/news/newsList")
    Observable<HttpBeanV3<List<NewsBean>>> fetchNewsList(@Query("version") String version,
                                                         @Query("newsType") int newsType);

    /**
     * Pages by currentPage and pageSize together with a userCode; a null userCode is omitted.
     */
    @GET("v3/AppV3/srvAssistant/mac/warn")
    Observable<HttpBeanV3<List<FaultAlarmBean>>> fetchFaultWarningList(@Query("userCode") String userCode,
                                                                       @Query("currentPage") int currentPage,
                                                                       @Query("pageSize") int pageSize);

    /**
     * Pages with page and pageSize, a third paging style alongside currentPage/pageSize and
     * rowstart/num. yearMonth is free text.
     */
    @GET("v3/AppV3/macdata/oilAlarm/list")
    Observable<HttpBeanV3<FuelLevelDataBean>> fetchFuelLevelHistoryList(@Query("serialNo") String serialNo, @Query("yearMonth") String yearMonth, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * macClass is a primitive int and always sent alongside the serialNo.
     */
    @GET("v3/AppV3/macdata/oilAlarm/machineInfo")
    Observable<HttpBeanV3<DeviceDataBean>> fetchDeviceData(@Query("serialNo") String serialNo, @Query("macClass") int macClass);

    /**
     * Same records/query path as fetchTelRecordList, but this method also sends isStatus and
     * decodes entries as CallRecordBean instead of TelRecordBean. A null isStatus leaves only the
     * two paging values, so the URL then matches what fetchTelRecordList sends.
     */
    @GET("portal/srvorder/calls/records/query")
    Observable<HttpBeanV3<List<CallRecordBean>>> fetchOnekeyCallsRecords(@Query("currentPage") int currentPage,
                                                                         @Query("pageSize") int pageSize,
                                                                         @Query("isStatus") String isStatus);

    /**
     * Uses the key macId with a capital I, whereas the history and detail calls use lowercase
     * macid; the server sees these as different parameters.
     */
    @GET("v3/AppV3/macdata/machine/dayWorkTime")
    Observable<HttpBeanV3<DayWorkTimeBean>> fetchDayWorkTime(@Query("macId") String macId,
                                                             @Query("dateTime") String dateTime);

    /**
     * The payload is a map from string keys to integer counts. Which keys appear is decided by the
     * response, not by this declaration.
     */
    @GET("v3/AppV3/srvAssistant/macFault/num")
    Observable<HttpBeanV3<Map<String, Integer>>> fetchFaultDeviceNum(@Query("userCode") String userCode);

    /**
     * Sends serialNo and yearMonth, the same pair that the monthly persona reads use.
     */
    @GET("v3/AppV3/macdata/machine/dayAvgWorktimeAndRank")
    Observable<HttpBeanV3<AvgWorkTimeRankBean>> fetchDeviceAvgWorkTimeRanking(@Query("serialNo") String serialNo,
                                                                              @Query("yearMonth") String yearMonth);

    /**
     * time and type are both strings passed through unchanged; a null type is omitted.
     */
    @GET("v3/AppV3/macdata/machine/ranking")
    Observable<HttpBeanV3<RankBean>> fetchDeviceRanking(@Query("macId") String macId,
                                                        @Query("time") String time,
                                                        @Query("type") String type);

    @GET("v3/AppV3/macdata/machine/combination")
    Observable<HttpBeanV3<CombineDataBean>> fetchMachineCombineData(@Query("macId") String macId,
                                                                    @Query("dateTime") String dateTime);

    /**
     * A form-encoded PUT to app/device/removal. The Java parameter channeiId is sent under the key
     * channelid. fetchAppDevice PUTs the same three keys, usercode, channelid and systype, to
     * app/device.
     */
    @FormUrlEncoded
    @PUT("v3/AppV3/app/device/removal")
    Observable<HttpBeanV3> doLogOut(@Field("usercode") String usercode,
                                    @Field("channelid") String channeiId,
                                    @Field("systype") int sysType);


    /**
     * The Java name alarmFlag is sent under the key alarmLevel. Like the other strings here it is
     * omitted when null, while the two paging ints are always present.
     */
    @GET("v3/AppV3/srvAssistant/macFault/list")
    Observable<HttpBeanV3<List<FaultDataBean>>> fetchDeviceFaultList(@Query("alarmLevel") String alarmFlag,
                                                                     @Query("currentPage") int currentPage,
                                                                     @Query("pageSize") int pageSize,
                                                                     @Query("userCode") String userCode);

    /**
     * Pages one device's fault history with currentPage and pageSize.
     */
    @GET("v3/AppV3/srvAssistant/macFault/historyData")
    Observable<HttpBeanV3<List<DeviceFaultDetailBean>>> fetchDeviceFaultHistory(@Query("currentPage") int currentPage,
                                                                                @Query("pageSize") int pageSize,
                                                                                @Query("serialNo") String serialNo);

    /**
     * The Java name alarmId is sent under the key alarmCode.
     */
    @GET("v3/AppV3/srvAssistant/macFault/details")
    Observable<HttpBeanV3<FaultDetailBean>> fetchDeviceFaultDetail(@Query("alarmCode") String alarmId,
                                                                   @Query("serialNo") String serialNo);

    /**
     * Paged by currentPage and pageSize for a userCode. The per-device detail list comes from
     * fetchMaintainDetailList by serialNo.
     */
    @GET("v3/AppV3/srvAssistant/maintenance/maintenanceList")
    Observable<HttpBeanV3<List<MaintainPreOrderBean>>> fetchMaintainList(@Query("userCode") String userCode,
                                                                         @Query("currentPage") int currentPage,
                                                                         @Query("pageSize") int pageSize);

    @GET("v3/AppV3/srvAssistant/maintenance/maintenanceInfo")
    Observable<HttpBeanV3<List<MaintainDetailBean>>> fetchMaintainDetailList(@Query("serialNo") String serialNo);

    /**
     * A GET carrying four keys. serialNo goes out under the lowercase key serialno, unlike most
     * serial parameters in this interface. The raw result declares no payload type.
     */
    @GET("v3/AppV3/srvAssistant/maintenance/maintain")
    Observable<HttpBeanV3> fetchConfirmMaintain(@Query("userCode") String userCode,
                                                @Query("serialno") String serialNo,
                                                @Query("maintainStep") String maintainStep,
                                                @Query("srvNo") String srvNo);

    @GET("v3/AppV3/user/srvEngineer")
    Observable<HttpBeanV3<List<MyEngineerBean>>> fetchMyEngineerList(@Query("userCode") String userCode);

    /**
     * Returns a list of FaultRealTimeBean for one serialNo from the alarmcode path.
     */
    @GET("portal/wkdata/allMachine/alarmcode/findSingleAlarm")
    Observable<HttpBeanV3<List<FaultRealTimeBean>>> fetchRealTimeFault(@Query("serialNo") String serialNo);

    /**
     * fetchTodoOrderList, fetchServerOrder and fetchServerOrderTel share one signature and the
     * unwrapped ServerOrderBean result, differing only in path. Paging keys here are rowstart and
     * num, which the caller computes; orderclass is an int and always present.
     */
    @GET("v3/AppV3/order/srv/unfinished")
    Observable<ServerOrderBean> fetchTodoOrderList(@Query("usercode") String usercode,
                                                   @Query("orderclass") int orderclass,
                                                   @Query("rowstart") int rowstart,
                                                   @Query("num") int num);

    @GET("v3/AppV3/order/srvengineer")
    Observable<ServerOrderBean> fetchServerOrder(@Query("usercode") String usercode,
                                                 @Query("orderclass") int orderclass,
                                                 @Query("rowstart") int rowstart,
                                                 @Query("num") int num);

    @GET("v3/AppV3/order/srvengineerOther")
    Observable<ServerOrderBean> fetchServerOrderTel(@Query("usercode") String usercode,
                                                    @Query("orderclass") int orderclass,
                                                    @Query("rowstart") int rowstart,
                                                    @Query("num") int num);

    /**
     * Returns a map from string keys to integer counts, keyed by usercode.
     */
    @GET("v3/AppV3/order/srv/unfinishedNum")
    Observable<HttpBeanV3<Map<String, Integer>>> fetchEngineerTodoNum(@Query("usercode") String usercode);

    /**
     * Same unwrapped ServerOrderBean and rowstart/num paging as the order lists above, but without
     * orderclass.
     */
    @GET("v3/AppV3/order/srvengineer/isPauseList")
    Observable<ServerOrderBean> fetchNavigationServerOrder(@Query("usercode") String usercode,
                                                           @Query("rowstart") int rowstart,
                                                           @Query("num") int num);

    /**
     * Decodes the whole body into MachineRtListBean. macclass and isFuzzy are ints and always
     * sent. fetchMachineRtListForManyDevice returns the same type with page-based paging.
     */
    @GET("v3/AppV3/user/machine/rtdata")
    Observable<MachineRtListBean> fetchMachineList(@Query("usercode") String usercode,
                                                   @Query("macclass") int macclass,
                                                   @Query("isFuzzy") int isFuzzy);

    /**
     * Parameterless read of one HeaderImage.
     */
    @GET("v3/AppV3/news/headPic")
    Observable<HttpBeanV3<HeaderImage>> fetchHeaderImage();

    /**
     * The Java name code is sent as surveyCode and userReplyCode as userCodeReply. All three
     * fields are strings and dropped from the form when null.
     */
    @FormUrlEncoded
    @POST("v3/AppV3/question/survey/isAnswer")
    Observable<HttpBeanV3> fetchHasAnsweredForEngineer(@Field("surveyCode") String code,
                                                       @Field("userCode") String userCode,
                                                       @Field("userCodeReply") String userReplyCode);

    /**
     * Reads one OrderBean by usercode and outtradeno, the same outtradeno key that orderPay posts.
     */
    @GET("v3/AppV3/integralmall/commodity/order/taking")
    Observable<HttpBeanV3<OrderBean>> fetchOrderDetail(@Query("usercode") String usercode,
                                                       @Query("outtradeno") String outtradeno);

    @GET("v3/AppV3/srvAssistant/live/list")
    Observable<HttpBeanV3<List<LiveBean>>> fetchEngineerLiveList(@Query("currentPage") int currentPage,
                                                                 @Query("pageSize") int pageSize);

    /**
     * Sends a date range as beginDate and endDate strings, keys that differ from the
     * startDate/endDate pairs elsewhere.
     */
    @GET("v3/AppV3/health/healthStatusByDay")
    Observable<HttpBeanV3<HealthStatusBean>> fetchHealthStatus(@Query("serialNo") String serialNo,
                                                               @Query("beginDate") String beginDate,
                                                               @Query("endDate") String endDate);

    /**
     * Reads one health report for a serialNo and a reportDate string.
     */
    @GET("v3/AppV3/health/report")
    Observable<HttpBeanV3<HealthReportBean>> fetchHealthReportData(@Query("serialNo") String serialNo,
                                                                   @Query("reportDate") String reportDate);

    /**
     * Adds respFlag to the paging and serialNo keys of fetchMaintainGrabList and returns the same
     * GrabOrderBean element type.
     */
    @GET("portal/srvorder/srvorder/maintain/list/v2")
    Observable<HttpBeanV3<List<GrabOrderBean>>> fetchMaintainSystemList(@Query("currentPage") int currentPage,
                                                                        @Query("pageSize") int pageSize,
                                                                        @Query("respFlag") String respFlag,
                                                                        @Query("serialNo") String serialNo);


    /**
     * The payload is a map from string keys to lists of SingleHoleBean, so one response groups
     * several hole lists. Retrofit passes this nested generic type, taken from the return type, to
     * the converter.
     */
    @GET("v3/AppV3/cfa/getCFAExcaOpdata")
    Observable<HttpBeanV3<Map<String, List<SingleHoleBean>>>> fetchSingleHole(
            @Query("serialNo") String serialNo,
            @Query("reportDate") String reportDate);

    /**
     * Returns a list of PopDataBean, the same type that fetchHomePopData returns singly.
     */
    @GET("portal/attached/home/setting/guide")
    Observable<HttpBeanV3<List<PopDataBean>>> fetchHomeGuideData();

    @GET("portal/attached/home/setting/home/sub/msg")
    Observable<HttpBeanV3<List<AbnormalAlertBean>>> fetchHomeSubMsg();

    /**
     * Parameterless read that decodes a BankRequestBean.
     */
    @GET("portal/attached/bankOfSanXiang/home")
    Observable<HttpBeanV3<BankRequestBean>> fetchSanXiangBankRequest();

    @GET("portal/attached/home/setting/pop")
    Observable<HttpBeanV3<PopDataBean>> fetchHomePopData();

    /**
     * Parameterless home reminder list. The per-device reminder read is
     * fetchWorkingConditionIntelligentReminder, which takes a serialNo.
     */
    @GET("portal/attached/smartAlert/home")
    Observable<HttpBeanV3<List<HomeIntelligentReminderBean>>> fetchHomeIntelligentReminder();

    @GET("portal/attached/smartAlert/mac")
    Observable<HttpBeanV3<WorkingConditionIntelligentReminderBean>> fetchWorkingConditionIntelligentReminder(@Query("serialNo") String serialNo);

    /**
     * Two overloads hit the same handle path. This one sends only handleType, while the other adds
     * sceneId and serialNo. sceneId is a primitive int and always sent with the second form, so a
     * request carrying handleType alone must use this one.
     */
    @GET("portal/attached/smartAlert/handle")
    Observable<HttpBeanV3<Boolean>> fetchIntelligentReminderProcessing(@Query("handleType") int handleType);

    @GET("portal/attached/smartAlert/handle")
    Observable<HttpBeanV3<Boolean>> fetchIntelligentReminderProcessing(@Query("handleType") int handleType, @Query("sceneId") int sceneId, @Query("serialNo") String serialNo);

    /**
     * Pages self-service applications with currentPage and pageSize.
     */
    @GET("v3/AppV3/ss/selfSrv/list")
    Observable<HttpBeanV3<List<ApplyBean>>> fetchSelfServiceEngineerList(@Query("currentPage") int currentPage,
                                                                         @Query("pageSize") int pageSize);

    /**
     * isSelfSrv and isStatus are primitive ints, so both filters are always sent, even as 0.
     */
    @GET("v3/AppV3/ss/preOrder/list")
    Observable<HttpBeanV3<List<SelfServicePreOrderBean>>> fetchPreOrderList(@Query("currentPage") int currentPage,
                                                                            @Query("pageSize") int pageSize,
                                                                            @Query("isSelfSrv") int isSelfSrv,
                                                                            @Query("isStatus") int isStatus);

    /**
     * Sent as a GET, so all three values travel in the query string. isStatus is always present,
     * while a null preOrderCode or srvNo is dropped.
     */
    @GET("v3/AppV3/ss/preOrder/update")
    Observable<HttpBeanV3<Boolean>> updateSelfServicePreOrderState(@Query("isStatus") int isStatus,
                                                                   @Query("preOrderCode") String preOrderCode,
                                                                   @Query("srvNo") String srvNo);

    /**
     * Reads one day's gear data by query values, while fetchGearInfoByHis posts a
     * GearInfoRequestBean and returns a list of GearHistoryInfoBean.
     */
    @GET("v3/AppV3/macdata/machine/gearStatReport")
    Observable<HttpBeanV3<GearInfoBean>> fetchGearInfoData(@Query("serialNo") String serialNo,
                                                           @Query("dateTime") String dateTime);

    @POST("v3/AppV3/macdata/machine/abnormalGearRate")
    Observable<HttpBeanV3<List<GearHistoryInfoBean>>> fetchGearInfoByHis(@Body GearInfoRequestBean bean);

    /**
     * Posts the same PaySrvNoBean type as fetchCrmOrderPayQrCode but receives a String.
     */
    @POST("portal/wechat/aliPay/gatherByPlaceOrder")
    Observable<HttpBeanV3<String>> fetchAliPayUrl(@Body PaySrvNoBean paySrvNoBean);

    /**
     * Paged list of UnPaidOrderBean by currentPage and pageSize.
     */
    @GET("portal/srvorder/ordercrm/unpaid/list")
    Observable<HttpBeanV3<List<UnPaidOrderBean>>> fetchCallerUnpaidOrder(@Query("currentPage") int currentPage,
                                                                         @Query("pageSize") int pageSize);

    /**
     * Both monthly reads use serialNo and yearMonth and return different beans,
     * PersonaWorkTimeBean here and FuelReportBean in fetchOperatorPersonaFuelData.
     */
    @GET("v3/AppV3/macdata/machine/monthWorkTime")
    Observable<HttpBeanV3<PersonaWorkTimeBean>> fetchOperatorPersonaData(
            @Query("serialNo") String serialNo,
            @Query("yearMonth") String yearMonth);

    @GET("v3/AppV3/macdata/machine/monthFuelConsumeInfo")
    Observable<HttpBeanV3<FuelReportBean>> fetchOperatorPersonaFuelData(
            @Query("serialNo") String serialNo,
            @Query("yearMonth") String yearMonth);

    /**
     * Posts an OperatorWarningRequestBean and decodes a list of OperatorWarningBean.
     */
    @POST("v3/AppV3/macdata/machine/hikvision/getHistoricalAlarmInfo")
    Observable<HttpBeanV3<List<OperatorWarningBean>>> fetchAlarmDataList(@Body OperatorWarningRequestBean bean);

    /**
     * The bill calls all carry cardId. fetchBillList and fetchBillFeedBack also send division,
     * agent and mobile, fetchBillDetailData sends division and agent but no mobile, and
     * fetchBillUserInfo sends only mobile and cardId. No state passes between them; the caller
     * carries values across.
     */
    @GET("v3/AppV3/crmPayment/division")
    Observable<HttpBeanV3<List<PlantAgentBean>>> fetchUserPlantsAndAgents(@Query("mobile") String mobile,
                                                                          @Query("cardId") String cardId);

    /**
     * Seven string keys, each dropped when null. The range uses startDate and endDate, while the
     * detail and objection calls use a single date key.
     */
    @GET("v3/AppV3/crmPayment/list")
    Observable<HttpBeanV3<List<BillBean>>> fetchBillList(@Query("division") String division,
                                                         @Query("agent") String agent,
                                                         @Query("mobile") String mobile,
                                                         @Query("cardId") String cardId,
                                                         @Query("type") String type,
                                                         @Query("startDate") String startDate,
                                                         @Query("endDate") String endDate);

    @GET("v3/AppV3/crmPayment/desc")
    Observable<HttpBeanV3<String>> fetchBillUserInfo(@Query("mobile") String mobile,
                                                     @Query("cardId") String cardId);

    /**
     * Unlike the list call, this takes a single date and no mobile.
     */
    @GET("v3/AppV3/crmPayment/detail")
    Observable<HttpBeanV3<List<BillDetailBean>>> fetchBillDetailData(@Query("division") String division,
                                                                     @Query("agent") String agent,
                                                                     @Query("cardId") String cardId,
                                                                     @Query("type") String type,
                                                                     @Query("date") String date);

    /**
     * isConfirm is a String, so the caller chooses its exact text. Like the other six keys it is
     * dropped when null.
     */
    @GET("v3/AppV3/crmPayment/objection")
    Observable<HttpBeanV3<Boolean>> fetchBillFeedBack(@Query("division") String division,
                                                      @Query("agent") String agent,
                                                      @Query("mobile") String mobile,
                                                      @Query("cardId") String cardId,
                                                      @Query("date") String date,
                                                      @Query("type") String type,
                                                      @Query("isConfirm") String isConfirm);

    /**
     * Returns a bare list of strings for one serialNo.
     */
    @GET("portal/srvorder/ordercrm/unpaid")
    Observable<HttpBeanV3<List<String>>> fetchCrmOrderUnpaid(@Query("serialNo") String serialNo);

    /**
     * Posts a CaseQuoteBean. fetchQuotedCase reads back a SolutionCaseBean by srvNo.
     */
    @POST("portal/srvorder/solutionCase/quote")
    Observable<HttpBeanV3<Boolean>> fetchQuoteCase(@Body CaseQuoteBean caseQuoteBean);

    @GET("portal/srvorder/solutionCase/quoted/search")
    Observable<HttpBeanV3<SolutionCaseBean>> fetchQuotedCase(@Query("srvNo") String srvNo);

    /**
     * Parameterless, as is fetchRefreshLocation below; both decode a LatestLocationBean from
     * different homePage paths.
     */
    @GET("portal/srvorder/homePage/latest/location")
    Observable<HttpBeanV3<LatestLocationBean>> fetchLatestLocation();

    @GET("portal/srvorder/homePage/refresh/latest/srvLocation")
    Observable<HttpBeanV3<LatestLocationBean>> fetchRefreshLocation();

    /**
     * The Java parameter serialNo is sent under the key srvBp. The payload is a bare list of
     * Double with no named fields.
     */
    @GET("portal/srvorder/srvorder/engineer/location")
    Observable<HttpBeanV3<List<Double>>> fetchEngineerLocation(@Query("srvBp") String serialNo);

    /**
     * Form keys mix styles: pre_order_code and set_status use underscores, while rejectDesc and
     * srvNo are camelCase. The Java status is an int and always sent.
     */
    @POST("v3/AppV3/order/updatePreOrderStatus")
    @FormUrlEncoded
    Observable<HttpBeanV3> updatePreOrderStatus(@Field("pre_order_code") String preOrderCode,
                                                @Field("rejectDesc") String rejectDesc,
                                                @Field("set_status") int status,
                                                @Field("srvNo") String srvNo);

    /**
     * Returns a String for one serialNo from the maintenanceCode path that fetchCheckMaintainOrder
     * also uses.
     */
    @GET("portal/attached/maintenanceCode/tips")
    Observable<HttpBeanV3<String>> fetchMaintenanceTips(@Query("serialNo") String serialNo);

    /**
     * fetchSignInSummary reads a SignInSummary, userSignIn posts the same usercode and also
     * returns a SignInSummary, and userSignInLottery posts usercode alone with an untyped result.
     * The portal signIn calls further down use a separate path root.
     */
    @GET("v3/AppV3/integral/signin/summary")
    Observable<HttpBeanV3<SignInSummary>> fetchSignInSummary(@Query("usercode") String usercode);

    @FormUrlEncoded
    @POST("v3/AppV3/integral/signin")
    Observable<HttpBeanV3<SignInSummary>> userSignIn(@Field("usercode") String usercode);

    @FormUrlEncoded
    @POST("v3/AppV3/integral/signin/lottery")
    Observable<HttpBeanV3> userSignInLottery(@Field("usercode") String usercode);

    /**
     * Both values are query strings; the raw result declares no payload type.
     */
    @GET("v3/AppV3/order/orderReminder")
    Observable<HttpBeanV3> orderRemind(@Query("mobile") String mobile, @Query("srvNo") String srvNo);

    /**
     * fetchTechImpPreOrderList, fetchCheckPreOrderList, fetchPreCheckPreOrderList and
     * fetchHammerCheckPreOrderList share currentPage, pageSize and serialNo and all return
     * CheckPreOrderBean lists. A null serialNo omits that filter.
     */
    @GET("portal/srvorder/srvorder/techUpgrade/list")
    Observable<HttpBeanV3<List<CheckPreOrderBean>>> fetchTechImpPreOrderList(@Query("currentPage") int currentPage,
                                                                             @Query("pageSize") int pageSize,
                                                                             @Query("serialNo") String serialNo);

    /**
     * Keyed by srvNo alone and answered with a Boolean.
     */
    @GET("portal/srvorder/preorder/order/update")
    Observable<HttpBeanV3<Boolean>> fetchUpdateMockOrder(@Query("srvNo") String srvNo);

    @GET("portal/srvorder/srvorder/check/list")
    Observable<HttpBeanV3<List<CheckPreOrderBean>>> fetchCheckPreOrderList(@Query("currentPage") int currentPage,
                                                                           @Query("pageSize") int pageSize,
                                                                           @Query("serialNo") String serialNo);

    @GET("portal/srvorder/srvorder/maintain/pack/create")
    Observable<HttpBeanV3<MaintainPackageBean>> fetchMaintainPackage(@Query("preOrderNo") String preOrderNo);

    @GET("portal/srvorder/srvorder/preCheck/list")
    Observable<HttpBeanV3<List<CheckPreOrderBean>>> fetchPreCheckPreOrderList(@Query("currentPage") int currentPage,
                                                                              @Query("pageSize") int pageSize,
                                                                              @Query("serialNo") String serialNo);

    @GET("portal/srvorder/srvorder/reserve/pack/create")
    Observable<HttpBeanV3<MaintainPackageBean>> fetchUserMaintainPackage(@Query("preOrderNo") String preOrderNo);

    @POST("portal/srvorder/srvorder/reserve/pack/grab")
    Observable<HttpBeanV3<String>> fetchGrabUserMaintainPackage(@Body GrabMaintainPackageBean grabMaintainPackageBean);

    /**
     * Returns a list of strings, while the v2 path fetchCheckOTAUpdateV2 returns a
     * string-to-string map for the same UpgradeOTAListBean body. fetchAttentionExtend also posts
     * this bean type.
     */
    @POST("portal/wkdata/allMachine/otaupgrade/checkOtaUpdate")
    Observable<HttpBeanV3<List<String>>> fetchCheckOTAUpdate(@Body UpgradeOTAListBean upgradeOTAListBean);

    @POST("portal/wkdata/allMachine/otaupgrade/v2/checkOtaUpdate")
    Observable<HttpBeanV3<Map<String, String>>> fetchCheckOTAUpdateV2(@Body UpgradeOTAListBean upgradeOTAListBean);

    @POST("v3/AppV3/user/machine/top/add")
    @FormUrlEncoded
    Observable<HttpBeanV3> doDeviceTop(@Field("serialNo") String serialNo, @Field("userCode") String userCode);

    @POST("v3/AppV3/user/machine/top/delete")
    @FormUrlEncoded
    Observable<HttpBeanV3> deleteDeviceTop(@Field("serialNo") String serialNo, @Field("userCode") String userCode);

    @GET("v3/AppV3/user/machine/top/query")
    Observable<HttpBeanV3<List<DeviceTopBean>>> fetchDeviceTopList(@Query("userCode") String userCode);

    //device detail

    @GET("portal/wkdata/masterdatasignalquality/info")
    Observable<HttpBeanV3<SignalBean>> fetchSignalInfo(@Query("serialNo") String serialNo);

    /**
     * Five string keys; totalWorkTime is a String here, so its decimal form is chosen by the
     * caller.
     */
    @GET("portal/attached/machine/maintain/resume/check")
    Observable<HttpBeanV3<Boolean>> fetchMaintainCheck(@Query("division") String division,
                                                       @Query("maintenanceTime") String maintenanceTime,
                                                       @Query("serialNo") String serialNo,
                                                       @Query("zehd") String zehd,
                                                       @Query("totalWorkTime") String totalWorkTime);

    /**
     * Returns a list of DeviceLabelBean for one serialNo.
     */
    @GET("portal/wkdata/workingTags/getBySerialNo")
    Observable<HttpBeanV3<List<DeviceLabelBean>>> fetchDeviceLabelList(@Query("serialNo") String serialNo);

    /**
     * Parameterless list of SmashDeviceBean.
     */
    @GET("v3/AppV3/macdata/machine/smash")
    Observable<HttpBeanV3<List<SmashDeviceBean>>> fetchSmashDeviceList();

    /**
     * Real-time mixer itinerary by serialNo. fetchMixerHistoryTripBean adds startDate and endDate
     * for past trips.
     */
    @GET("portal/wkdata/mixerMachine/getRealTimeItineraryBySerialNo")
    Observable<HttpBeanV3<List<ItineraryListBean>>> fetchMixerTravelingTrackBean(@Query("serialNo") String serialNo);

    @GET("portal/wkdata/mixerMachine/getHistoryItineraryBySerialNoAndDate")
    Observable<HttpBeanV3<List<HistoryTripBean>>> fetchMixerHistoryTripBean(@Query("serialNo") String serialNo,
                                                                            @Query("startDate") String startDate,
                                                                            @Query("endDate") String endDate);

    /**
     * dimension is a free string placed before serialNo in the parameter list; all four values are
     * omitted when null.
     */
    @GET("portal/wkdata/mixerMachine/getHistoryFuelConsumeAndMileage")
    Observable<HttpBeanV3<MixerOilAnalysesBean>> fetchMixerOilAnalysesBean(@Query("dimension") String dimension,
                                                                           @Query("serialNo") String serialNo,
                                                                           @Query("startDate") String startDate,
                                                                           @Query("endDate") String endDate);

    /**
     * Returns a Boolean for one serialNo.
     */
    @GET("portal/wkdata/allMachine/screen/check")
    Observable<HttpBeanV3<Boolean>> fetchIsSmartDevice(@Query("serialNo") String serialNo);

    /**
     * Returns a CrmMachineInfoBean for one serialNo.
     */
    @GET("portal/wkdata/allMachine/crm/info")
    Observable<HttpBeanV3<CrmMachineInfoBean>> fetchCrmMachineInfo(@Query("serialNo") String serialNo);

    /**
     * Sends serialNo under the lowercase key serialno, alongside processType.
     */
    @GET("v3/AppV3/order/hasUnfinishedOrder")
    Observable<HttpBeanV3<Boolean>> fetchHasUnfinishedOrder(@Query("processType") String processType, @Query("serialno") String serialNo);

    /**
     * Returns a DiyCheckBean for one serialNo.
     */
    @GET("portal/srvorder/srvorder/device/diy/info")
    Observable<HttpBeanV3<DiyCheckBean>> fetchCheckDiy(@Query("serialNo") String serialNo);

    @GET("portal/attached/maintenanceCode/generationConditionsNew")
    Observable<HttpBeanV3<MaintainOrderBean>> fetchCheckMaintainOrder(@Query("serialNo") String serialNo);

    /**
     * maintenanceStep and isServer are primitive ints and always present; the other four strings
     * are omitted when null. The key rCode keeps its capital C on the wire.
     */
    @GET("v3/AppV3/pwd/maintenance")
    Observable<HttpBeanV3<String>> fetchMaintainCode(@Query("macId") String macId,
                                                     @Query("rCode") String rCode,
                                                     @Query("uid") String uid,
                                                     @Query("conditionCode") String conditionCode,
                                                     @Query("maintenanceStep") int maintenanceStep,
                                                     @Query("isServer") int isServer);

    /**
     * The Java order currentPage, minDuration, pageSize, recentMonth puts minDuration between the
     * two paging values, so a positional call must not assume pageSize comes second. All four are
     * ints and always sent.
     */
    @GET("portal/srvorder/calls/recording/list")
    Observable<HttpBeanV3<List<TelRecordBeanNew>>> fetchTelRecordListNew(@Query("currentPage") int currentPage,
                                                                         @Query("minDuration") int minDuration,
                                                                         @Query("pageSize") int pageSize,
                                                                         @Query("recentMonth") int recentMonth);

    /**
     * Posts a RecordCorrectBean. fetchRecordContentList and fetchRecordUrl read by callId.
     */
    @POST("portal/srvorder/calls/recording/correct")
    Observable<HttpBeanV3<Boolean>> fetchRecordCorrect(@Body RecordCorrectBean recordCorrectBean);

    @GET("portal/srvorder/calls/recording/content")
    Observable<HttpBeanV3<List<RecordContentBean>>> fetchRecordContentList(@Query("callId") String callId);

    /**
     * Same path as fetchOnekeyCallsRecords but with no isStatus key, and entries decode as
     * TelRecordBean.
     */
    @GET("portal/srvorder/calls/records/query")
    Observable<HttpBeanV3<List<TelRecordBean>>> fetchTelRecordList(@Query("currentPage") int currentPage,
                                                                   @Query("pageSize") int pageSize);

    @GET("portal/srvorder/calls/recording/url")
    Observable<HttpBeanV3<String>> fetchRecordUrl(@Query("callId") String callId);

    /**
     * status is a boxed Integer. Null leaves it out of the URL, whereas 0 sends status=0, so the
     * two are different requests. srvBp and serialNo are likewise optional strings.
     */
    @GET("portal/srvorder/calls/telVisit/list")
    Observable<HttpBeanV3<List<FollowUpBean>>> fetchTeleVisitList(@Query("srvBp") String srvBp,
                                                                  @Query("status") Integer status,
                                                                  @Query("currentPage") int currentPage,
                                                                  @Query("pageSize") int pageSize,
                                                                  @Query("serialNo") String serialNo);

    /**
     * Returns a TeleVisitCountBean for one srvBp.
     */
    @GET("portal/srvorder/calls/telVisit/count")
    Observable<HttpBeanV3<TeleVisitCountBean>> fetchTeleVisitCount(@Query("srvBp") String srvBp);

    @GET("portal/srvorder/calls/telVisit/getEquipmentEngineerInfoBySerialNo")
    Observable<HttpBeanV3<FollowUpContactBean>> fetchDeviceContact(@Query("serialNo") String serialNo);

    /**
     * The three certificate calls share the realname, usercard, region and update keys, from the
     * Java names name, certity and updatetype. The cmaster and pmaster variants add macid from
     * deviceId, while the operator variant has none. Each decodes the whole response into
     * UserBeanV3 without the wrapper.
     */
    @POST("v3/AppV3/user/certificate/operator")
    @FormUrlEncoded
    Observable<UserBeanV3> fetchOperatorCetity(@Field("usercode") String usercode,
                                               @Field("realname") String name,
                                               @Field("usercard") String certity,
                                               @Field("region") String region,
                                               @Field("update") int updatetype);

    @POST("v3/AppV3/user/certificate/cmaster")
    @FormUrlEncoded
    Observable<UserBeanV3> fetchCmasterCetity(@Field("usercode") String usercode,
                                              @Field("realname") String name,
                                              @Field("usercard") String certity,
                                              @Field("macid") String deviceId,
                                              @Field("region") String region,
                                              @Field("update") int updatetype);

    @POST("v3/AppV3/user/certificate/pmaster")
    @FormUrlEncoded
    Observable<UserBeanV3> fetchPmasterCetity(@Field("usercode") String usercode,
                                              @Field("realname") String name,
                                              @Field("usercard") String certity,
                                              @Field("macid") String deviceId,
                                              @Field("region") String region,
                                              @Field("update") int updatetype);

    /**
     * picture is a plain string field; this is not a multipart request, so no file bytes are
     * uploaded here. typeid is an int and always present.
     */
    @POST("v3/AppV3/user/advice/vip/adding")
    @FormUrlEncoded
    Observable<HttpBeanV3<Boolean>> fetchCommitAdvice(@Field("usercode") String userCode,
                                                      @Field("typeid") int type,
                                                      @Field("message") String message,
                                                      @Field("picture") String file);

    /**
     * Posts the serial numbers as the whole body and receives one DeviceExtraBean per entry in a
     * list.
     */
    @POST("portal/srvorder/preorder/mac/extra")
    Observable<HttpBeanV3<List<DeviceExtraBean>>> fetchDeviceExtraData(@Body List<String> serialNoList);

    /**
     * Returns a MachineInfoBean for one serialNo from the preorder path.
     */
    @GET("portal/srvorder/preorder/machine/info")
    Observable<HttpBeanV3<MachineInfoBean>> fetchMachineInfo(@Query("serialNo") String serialNo);

    /**
     * Posts a MockCreateOrderBean and receives a String.
     */
    @POST("portal/srvorder/preorder/order/place")
    Observable<HttpBeanV3<String>> fetchMockCreateOrder(@Body MockCreateOrderBean mockCreateOrderBean);

    /**
     * dmsGetSignatureInfo reads by userId, dmsEnterRoom posts a DmsEnterRoomBean, and
     * dmsRemoveUser and dmsOutRoom send roomId and userId as query values; all but the first
     * return a Boolean.
     */
    @GET("portal/wkdata/dms/realtime/getSignatureInfo")
    Observable<HttpBeanV3<SignatureBean>> dmsGetSignatureInfo(@Query("userId") String userId);

    @POST("portal/wkdata/dms/realtime/enterRoom")
    Observable<HttpBeanV3<Boolean>> dmsEnterRoom(@Body DmsEnterRoomBean dmsEnterRoomBean);

    @GET("portal/wkdata/dms/realtime/removeUser")
    Observable<HttpBeanV3<Boolean>> dmsRemoveUser(@Query("roomId") String roomId, @Query("userId") String userId);

    @GET("portal/wkdata/dms/realtime/outRoom")
    Observable<HttpBeanV3<Boolean>> dmsOutRoom(@Query("roomId") String roomId, @Query("userId") String userId);

    /**
     * The Java workTime is sent as totalWorkTime. Being a primitive double it is always present,
     * and Double.toString renders 1500.0 as 1500.0, not 1500. macType is an int and also always
     * sent.
     */
    @GET("portal/wkdata/allMachine/maintenanceStep")
    Observable<HttpBeanV3<Map<String, String>>> fetchMaintenanceStep(@Query("serialNo") String serialNo, @Query("macType") int macType, @Query("totalWorkTime") double workTime);

    /**
     * entryCode and serialNo are both strings; the answer is a Boolean.
     */
    @GET("portal/wkdata/allMachine/module/entry")
    Observable<HttpBeanV3<Boolean>> fetchLoaderEntrance(@Query("entryCode") String entryCode,
                                                        @Query("serialNo") String serialNo);

    /**
     * The Java sourceMode is sent as powerSourceMode. beginTime and endTime are primitive longs,
     * always sent as plain digits.
     */
    @GET("v3/AppV3/macdata/machine/findExtendRangePile")
    Observable<HttpBeanV3<List<ElePileChatDataBean>>> fetchPileEleChatData(
            @Query("serialNo") String serialNo,
            @Query("powerSourceMode") int sourceMode,
            @Query("beginTime") long beginTime,
            @Query("endTime") long endTime);

    @GET("portal/srvorder/preorder/forcast/tips/zj")
    Observable<HttpBeanV3<List<String >>> fetchPileFaultDetails(@Query("preOrderNo") String preOrderNo);

    /**
     * queryType is an int and always present, while startTime and endTime are strings omitted when
     * null.
     */
    @GET("portal/wkdata/allMachine/power/consume")
    Observable<HttpBeanV3<EleConsumeTotalData>> fetchEleConsumeByHis(@Query("serialNo") String serialNo,
                                                                     @Query("queryType") int queryType,
                                                                     @Query("startTime") String startTime,
                                                                     @Query("endTime") String endTime);


    /**
     * Returns a Boolean for one serialNo on the power consume path that fetchEleConsumeByHis
     * reads.
     */
    @GET("portal/wkdata/allMachine/power/consume/has")
    Observable<HttpBeanV3<Boolean>> fetchHisElectricityConsumptionEntrance(@Query("serialNo") String serialNo);

    /**
     * Returns a String for the mobile and srvNo pair.
     */
    @GET("v3/AppV3/order/report")
    Observable<HttpBeanV3<String>> fetchEleReportUrl(@Query("mobile") String mobile,
                                                     @Query("srvNo") String srvNo);

    /**
     * Returns an Integer payload for one serialNo.
     */
    @GET("portal/wkdata/allMachine/powerType")
    Observable<HttpBeanV3<Integer>> fetchIsPlugIn(@Query("serialNo") String serialNo);

    /**
     * Parameter names differ from wire keys: commodityId goes out as commodityCode, model as
     * commodityStandardCode and orderNo as outTradeNo. All five are strings and omitted when null.
     */
    @GET("v3/AppV3/integralmall/commodity/order/address")
    Observable<HttpBeanV3> editOrderAddress(@Query("addressId") String addressId,
                                            @Query("commodityCode") String commodityId,
                                            @Query("commodityStandardCode") String model,
                                            @Query("outTradeNo") String orderNo,
                                            @Query("userCode") String userCode);


    /**
     * Returns the nested ContactDTO entries directly, while fetchAllContacts returns the enclosing
     * AllContactsBean.
     */
    @GET("portal/attached/api/2s3c/shop/contact")
    Observable<HttpBeanV3<List<AllContactsBean.ContactDTO>>> fetchEntityContacts(@Query("like") String like, @Query("orgId") String orgId);

    /**
     * The Java cloudId is sent as loginName. The whole body decodes into UserBeanV3, as with
     * fetchLogin and smsLogin.
     */
    @GET("v3/AppV3/user/cloudLogin")
    Observable<UserBeanV3> fetchCloudLogin(@Query("loginName") String cloudId, @Query("pwd") String pwd);

    /**
     * Group creation and joining post separate beans to sibling paths and both reduce the answer
     * to a Boolean. fetchUserGroup and fetchGroupMembers read groups by userId and members by
     * groupId.
     */
    @POST("portal/attached/api/rongCloud/group/create")
    Observable<HttpBeanV3<Boolean>> fetchCreatGroup(@Body CreatGroupBean creatGroupBean);
    @POST("portal/attached/api/rongCloud/group/join")
    Observable<HttpBeanV3<Boolean>> fetchJoinGroup(@Body JoinGroupBean joinGroupBean);


    /**
     * The Java serialNo is sent under the key uniqueCode; clickType is an int and always present.
     */
    @GET("portal/attached/click/record")
    Observable<HttpBeanV3<Boolean>> recordClickAction(@Query("clickType") int clickType, @Query("uniqueCode") String serialNo);

    /**
     * Takes the phone number under the key mobile. smsLogin then posts a SmsLoginBean, whose whole
     * response decodes into UserBeanV3.
     */
    @GET("portal/userinfo/user/auth/smsSendingLogin")
    Observable<HttpBeanV3> sendSmsLoginVCode(@Query("mobile") String phone);

    @POST("portal/userinfo/user/auth/oauthTokenByPasswordSms")
    Observable<UserBeanV3> smsLogin(@Body SmsLoginBean loginBean);

    @POST("portal/userinfo/user/auth/oauthTokenByPasswordTencent")
    Observable<UserBeanV3> tencentVerifyLogin(@Body TencentLoginBean loginBean);

    @GET("portal/userinfo/user/auth/companyUserCheck")
    Observable<HttpBeanV3<UserDomainBean>> fetchAuthenDomainInfo();

    @POST("portal/userinfo/user/auth/companyUser")
    Observable<HttpBeanV3<Boolean>> fetchAuthenDomainAccountNumber(@Query("username") String name, @Query("password") String pwd);

    /**
     * Reads NewHomeLayoutBean with no parameters, whereas fetchUserConfig reads UserConfigBean by
     * usercode from a v3 path.
     */
    @GET("portal/attached/user/setting/info")
    Observable<HttpBeanV3<NewHomeLayoutBean>> fetchUserConfigV2();

    @GET("portal/attached/api/2s3c/shop/contact/all")
    Observable<HttpBeanV3<AllContactsBean>> fetchAllContacts();

    /**
     * redirectCode is a string and clickType an int that is always sent.
     */
    @GET("portal/attached/home/setting/redirect")
    Observable<HttpBeanV3<RedirectDataBean>> fetchHomeRedirectConfig(@Query("redirectCode") String redirectCode, @Query("clickType") int clickType);

    @GET("portal/attached/api/rongCloud/user/group/query")
    Observable<HttpBeanV3<List<CommunicationGroupBean>>> fetchUserGroup(@Query("userId") String userId);

    @GET("portal/attached/api/rongCloud/group/user/query")
    Observable<HttpBeanV3<List<GroupMembersBean>>> fetchGroupMembers(@Query("groupId") String groupId);

    /**
     * status is a primitive int and always present, alongside srvBp and the two paging values.
     */
    @GET("portal/srvorder/zjtf/order/listByPage")
    Observable<HttpBeanV3<List<SpecialServiceOrderBean>>> fetchSpecialServiceOrderParameters(@Query("currentPage") int currentPage,
                                                                                             @Query("pageSize") int pageSize,
                                                                                             @Query("srvBp") String srvBp,
                                                                                             @Query("status") int status);

    /**
     * This name is overloaded across two HTTP methods. The GET form reads daily entries by
     * orderId, and the POST form sends a DailyBean body. Java overload resolution on the argument
     * type picks the route.
     */
    @GET("portal/srvorder/zjtf/order/dailyLog/getById")
    Observable<HttpBeanV3<List<SpecialServiceOrderDailyBean>>> fetchSpecialServiceOrderDailyParameters(@Query("orderId") String orderId);

    @POST("portal/srvorder/zjtf/order/dailyLog/add")
    Observable<HttpBeanV3<Boolean>> fetchSpecialServiceOrderDailyParameters(@Body DailyBean bean);

    /**
     * Returns a list of LotteryInfoBean for one serialNo.
     */
    @GET("portal/attached/jg/lottery/urls/getBySerialNo")
    Observable<HttpBeanV3<List<LotteryInfoBean>>> fetchOTALotteryInfo(@Query("serialNo") String serialNo);

    /**
     * faultPhenomenon is free text, URL-encoded by Retrofit.
     */
    @GET("portal/srvorder/ordercrm/faultPhenomenon/num")
    Observable<HttpBeanV3<FaultCountBean>> fetchFaultCount(@Query("serialNo") String serialNo, @Query("faultPhenomenon") String faultPhenomenon);

    /**
     * Same switch path as fetchSystemConfigCall, but reactive and with an untyped payload.
     */
    @GET("portal/srvorder/config/switch")
    Observable<HttpBeanV3> fetchSystemConfig(@Query("moduleName") String moduleName);

    @GET("portal/srvorder/duty/staff/onDuty/listAll")
    Observable<HttpBeanV3<List<DutyStaffBean>>> fetchDutyStaffList();

    @GET("portal/srvorder/duty/schedule/pdf")
    Observable<HttpBeanV3<String>> fetchDutySchedulePdf();

    /**
     * All three parameters are ints and always sent, so orderStatus cannot be left out.
     */
    @GET("portal/srvorder/cable/warn/list")
    Observable<HttpBeanV3<List<WorkOrderListBean>>> fetchCableAlarmList(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize,@Query("orderStatus") int orderStatus);

    /**
     * The Java parameter serialNo is sent under the key preOrderNo. As with
     * updateSrvPreOrderReserveTime, both values ride in the query string of a POST with no body.
     */
    @POST("portal/srvorder/preorder/customer/reserveTime/update")
    Observable<HttpBeanV3<Boolean>> updatePreOrderReserveTime(@Query("preOrderNo") String serialNo,@Query("reserveTime") String reserveTime);

    /**
     * applyType and applyResult are ints and always present, while the four strings are omitted
     * when null.
     */
    @GET("portal/srvorder/ordercrm/tempCompleteOrRest/audit")
    Observable<HttpBeanV3<Boolean>> fetchAuditReserveRequest(@Query("applyType") int applyType, @Query("applyResult") int applyResult,
                                                             @Query("requestTime") String requestTime, @Query("srvNo") String srvNo,
                                                             @Query("confirmInfo") String confirmInfo,@Query("itemGuid") String itemGuid);


    /**
     * The Java name faultAppearance is sent as faultDesc. Paging uses pageNumber rather than
     * currentPage, and serialType is always present.
     */
    @GET("portal/srvorder/srvorder/fault/desc/connect")
    Observable<HttpBeanV3<List<String>>> fetchCustomerFaultAppearanceList(@Query("faultDesc") String faultAppearance,
                                                                          @Query("pageNumber") int pageNumber,
                                                                          @Query("pageSize") int pageSize,
                                                                          @Query("serialNo") String serialNo,
                                                                          @Query("serialType") int serialType);

    /**
     * Returns a list of PreOrderDispatchLogBean for one preOrderNo.
     */
    @GET("portal/srvorder/preorder/rank/beforeCancel")
    Observable<HttpBeanV3<List<PreOrderDispatchLogBean>>> fetchPreOrderLogEngineerList(@Query("preOrderNo") String preOrderNo);

    /**
     * Reads an XiuCPayStateBean by preOrderCode. askForPay posts the request bean with an untyped
     * answer, and fetchPayAuthInfo takes no parameters.
     */
    @GET("portal/attached/xiuc/pay/result")
    Observable<HttpBeanV3<XiuCPayStateBean>> fetchPayState(@Query("preOrderCode") String preOrderCode);

    @POST("portal/attached/xiuc/pay")
    Observable<HttpBeanV3> askForPay(@Body AskForPayRequestBean requestBean);

    /**
     * Posts a SelfServicePreOrderBean, the element type fetchPreOrderList returns, so a listed
     * entry can be posted back as it is.
     */
    @POST("portal/attached/xiuc/preorderSelf/settle/allow")
    Observable<HttpBeanV3<Boolean>> allowSettle(@Body SelfServicePreOrderBean bean);

    @GET("portal/attached/xiuc/sign/info")
    Observable<HttpBeanV3<XiuCAuthInfoBean>> fetchPayAuthInfo();

    /**
     * Returns a Boolean for one serialNo.
     */
    @GET("portal/srvorder/preorder/special/workTime")
    Observable<HttpBeanV3<Boolean>> fetchIsCanChangeTime(@Query("serialNo") String serialNo);

    /**
     * Posts a BatchOrderBean and receives a String.
     */
    @POST("portal/srvorder/preorder/customer/batch/place")
    Observable<HttpBeanV3<String>> customerBatchOrder(@Body BatchOrderBean bean);

    /**
     * mobile and userType are both strings and omitted when null.
     */
    @GET("portal/srvorder/ordercrm/pay/hxToken")
    Observable<HttpBeanV3<InvoiceTokenBean>> fetchInvoiceToken(@Query("mobile") String mobile, @Query("userType") String userType);

    /**
     * The day variant takes a single time string. The week/month and year variants take startTime
     * and endTime from the Java parameters start and end. All three decode into lists of
     * WorkLoadWeighBean.
     */
    @GET("portal/wkdata/allMachine/excavatingWeigh/day")
    Observable<HttpBeanV3<List<WorkLoadWeighBean>>> fetchWorkLoadWeighByDay(@Query("serialNo") String serialNo, @Query("time") String time);

    @GET("portal/wkdata/allMachine/excavatingWeigh/weekOrMonth")
    Observable<HttpBeanV3<List<WorkLoadWeighBean>>> fetchWorkLoadWeighByWeek(@Query("serialNo") String serialNo,
                                                               @Query("startTime") String start,
                                                               @Query("endTime")String end);

    @GET("portal/wkdata/allMachine/excavatingWeigh/year")
    Observable<HttpBeanV3<List<WorkLoadWeighBean>>> fetchWorkLoadWeighByYear(@Query("serialNo") String serialNo,
                                                               @Query("startTime") String start,
                                                               @Query("endTime")String end);

    /**
     * moduleType is an int and always sent with the preOrderNo.
     */
    @GET("portal/srvorder/preorder/call/status/tips")
    Observable<HttpBeanV3<PreOrderCallStateBean>> fetchPreOrderCallState(@Query("moduleType") int moduleType, @Query("preOrderNo") String preOrderNo);

    /**
     * Form POST with userCode, srvno and srvtype; the raw result declares no payload type.
     */
    @FormUrlEncoded
    @POST("v3/AppV3/order/cancellation")
    Observable<HttpBeanV3> cancelCallerOrder(@Field("userCode") String userCode,
                                             @Field("srvno") String srvno,
                                             @Field("srvtype") String srvtype);

    @GET("v3/AppV3/user/cancelLogOff")
    Observable<HttpBeanV3<Boolean>> cancelLogOff(@Query("mobile") String mobile);

    /**
     * The IMEI key is uppercase, as in fetchBindTerminal.
     */
    @GET("v3/AppV3/user/isChangeTerminal")
    Observable<HttpBeanV3> checkIsChangeDevice(@Query("IMEI") String imei, @Query("mobile") String mobile);

    @GET("v3/AppV3/order/callerIsRegistered")
    Observable<HttpBeanV3<Boolean>> checkMobileUser(@Query("mobile") String mobile);

    /**
     * userCode and myUserCode are separate keys. doAuth uses userCodeAuthorizer and
     * userCodeAuthorized instead.
     */
    @GET("v3/AppV3/user/qrCodeType")
    Observable<HttpBeanV3<UserQrCodeInfoBean>> checkQrCode(@Query("userCode") String userCode,
                                                           @Query("myUserCode") String myUserCode);

    /**
     * Posts the choice bean. Its read counterpart is fetchNearCheckRecommend, keyed by preOrderNo.
     */
    @POST("portal/srvorder/preorder/device/near/checkRecommend/choose")
    Observable<HttpBeanV3<Boolean>> chooseNearCheckRecommend(@Body NearCheckRecommendChooseBean chooseBean);

    /**
     * Posts a CreateComplainBean. fetchComplainOrderList reads complaints by callPhone and
     * fetchComplainOrderDetail by complaintNo.
     */
    @POST("v3/AppV3/complaint/creation")
    Observable<HttpBeanV3> createComplainOrder(@Body CreateComplainBean createComplainBean);

    /**
     * The Java addressId is a boxed Integer sent as addressid, so a null value drops the field and
     * the body carries only usercode. The response is the address list, the same type that
     * fetchShippingAddressList and upsertShippingAddress return.
     */
    @FormUrlEncoded
    @POST("v3/AppV3/integralmall/shippingaddress/removal")
    Observable<HttpBeanV3<List<AddressBean>>> deleteShippingAddress(@Field("usercode") String usercode,
                                                                    @Field("addressid") Integer addressId);

    @GET("v3/AppV3/user/qrCodeAuth")
    Observable<HttpBeanV3<Boolean>> doAuth(@Query("userCodeAuthorizer") String userCodeAuthorizer,
                                           @Query("userCodeAuthorized") String userCodeAuthorized);

    @GET("portal/srvorder/srvorder/maintain/grab")
    Observable<HttpBeanV3<GrabOrderBean>> doGrabMaintainOrder(@Query("preOrderNo") String preOrderNo);

    /**
     * appKey is a string and platform an int that is always sent.
     */
    @FormUrlEncoded
    @POST("v3/AppV3/user/token/authorize")
    Observable<HttpBeanV3<ThirdAppBaseBean>> doThirdAppAuth(@Field("appKey") String appKey, @Field("platform") int platform);

    @POST("portal/srvorder/preorder/adjustWorkTime/feedBack")
    Observable<HttpBeanV3<Boolean>> feedbackChangeWorkTime(@Body ChangeWorkTimeFeedbackBean feedbackBean);

    /**
     * Form PUT that returns a list of the nested UserBeanV3.UserDetail type, as fetchPwdChange and
     * fetchAddAuth do.
     */
    @FormUrlEncoded
    @PUT("v3/AppV3/user/nickname/revision")
    Observable<HttpBeanV3<List<UserBeanV3.UserDetail>>> ferchChangeNick(@Field("usercode") String usercode,
                                                                        @Field("nickname") String nickname);

    /**
     * Three binding calls: fetch4008Bind takes a preOrderNo, fetch4008BindEngineer takes a traceId
     * and both phone numbers, and fetch4008BindNew adds an int flag that is always sent. All three
     * are POSTs with every value in the query string, and each returns a String.
     */
    @POST("portal/srvorder/srvorder/call/center/bind")
    Observable<HttpBeanV3<String>> fetch4008Bind(@Query("preOrderNo") String preOrderNo);

    @POST("portal/srvorder/srvorder/call/center/binds")
    Observable<HttpBeanV3<String>> fetch4008BindEngineer(@Query("traceId") String traceId,
                                                         @Query("callerTelNo") String callerTelNo,
                                                         @Query("calledTelNo") String calledTelNo);

    @POST("portal/srvorder/srvorder/call/center/bind/new")
    Observable<HttpBeanV3<String>> fetch4008BindNew(@Query("callerTelNo") String callerTelNo,
                                                    @Query("calledTelNo") String calledTelNo,
                                                    @Query("flag") int flag,
                                                    @Query("traceId") String traceId);

    /**
     * The payload is declared as a concrete ArrayList rather than List.
     */
    @GET("portal/attached/abTest/result")
    Observable<HttpBeanV3<ArrayList<ABTestResultBean>>> fetchABTestResulet();

    @GET("portal/userinfo/user/auth/bee/usage/protocol")
    Observable<HttpBeanV3<String>> fetchAIProtocol();

    /**
     * The three permission booleans are primitives and always sent as true or false.
     * fetchUpdateAuth sends the same three keys for an existing follower, identified by
     * usercode_follower instead of phone_follower.
     */
    @FormUrlEncoded
    @POST("v3/AppV3/user/grant/addition")
    Observable<HttpBeanV3<List<UserBeanV3.UserDetail>>> fetchAddAuth(@Field("usercode_master") String usercodeMaster,
                                                                     @Field("phone_follower") String phoneFollower,
                                                                     @Field("macid") String macid,
                                                                     @Field("macdata") boolean macdata,
                                                                     @Field("macservice") boolean macservice,
                                                                     @Field("macpayment") boolean macpayment);

    /**
     * typeid comes from the primitive typeId and is always present. fetchAdviceType lists the
     * types.
     */
    @FormUrlEncoded
    @POST("v3/AppV3/user/advice/adding")
    Observable<HttpBeanV3<String>> fetchAdviceAdd(@Field("usercode") String usercode,
                                                  @Field("typeid") int typeId,
                                                  @Field("message") String message);

    @GET("v3/AppV3/user/advice/type")
    Observable<HttpBeanV3<List<AdviceTypeBean>>> fetchAdviceType();

    /**
     * srvAgentType is an int and always sent, while province and city are omitted when null.
     */
    @GET("v3/AppV3/ss/srvAgentAndEngineerList")
    Observable<HttpBeanV3<List<AgentBean>>> fetchAgentEngineerData(@Query("province") String province,
                                                                   @Query("city") String city,
                                                                   @Query("srvAgentType") int srvAgentType);

    /**
     * Form PUT whose whole body decodes into APPDeviceBean. It uses the same three keys as
     * doLogOut.
     */
    @FormUrlEncoded
    @PUT("v3/AppV3/app/device")
    Observable<APPDeviceBean> fetchAppDevice(@Field("usercode") String usercode,
                                             @Field("channelid") String channelId,
                                             @Field("systype") int sysType);

    /**
     * fetchApplyMachineLockAuthority, fetchMachineLockUnLockAction,
     * fetchMachineLockUnLockAvailable and fetchUserAuthState post a MachineLockRequestBean.
     * fetchMachineLockState, fetchMachineLockOrderState and fetchUserMachineLockAuthority take a
     * single query value instead.
     */
    @POST("v3/AppV3/macdata/machine/applyForLockUnlockPermission")
    Observable<HttpBeanV3> fetchApplyMachineLockAuthority(@Body MachineLockRequestBean requestBean);

    /**
     * Both coordinates are primitive doubles and always sent, rendered by Double.toString.
     */
    @GET("portal/srvorder/preorder/device/around/ungrab")
    Observable<HttpBeanV3<List<AroundDevicePreOrderBean>>> fetchAroundDevicePreOrder(@Query("latitude") double latitude,
                                                                                     @Query("longitude") double longitude);

    /**
     * Decodes the whole body into FollowResultBean; fetchAttentionSearch likewise returns an
     * unwrapped AdditionDiggerBean.
     */
    @FormUrlEncoded
    @POST("v3/AppV3/user/attention/addition")
    Observable<FollowResultBean> fetchAttentionAddtion(@Field("usercode") String usercode, @Field("macid") String macid);

    @GET("v3/AppV3/user/attention/search")
    Observable<AdditionDiggerBean> fetchAttentionSearch(@Query("usercode") String usercode, @Query("serialno") String serialno);

    @POST("v3/AppV3/user/attention/renewal")
    Observable<HttpBeanV3<String>> fetchAttentionExtend(@Body UpgradeOTAListBean upgradeOTAListBean);

    /**
     * The Java onlyCode boolean is sent as bOnlyCode, always true or false; platform is an int and
     * always present.
     */
    @FormUrlEncoded
    @POST("v3/AppV3/user/token/authorize/code")
    Observable<HttpBeanV3<String>> fetchAuthCode(@Field("appKey") String appKey,
                                                 @Field("bOnlyCode") boolean onlyCode,
                                                 @Field("platform") int platform,
                                                 @Field("deviceCode") String deviceCode);

    /**
     * Keyed by usercode_master. fetchAuthPerson adds macid to list the people for one device.
     */
    @GET("v3/AppV3/user/grant/taking")
    Observable<HttpBeanV3<List<AuthDeviceBean>>> fetchAuthDevice(@Query("usercode_master") String usercodeMaster);

    @GET("v3/AppV3/user/grant/takinguser")
    Observable<HttpBeanV3<List<AuthPersonBean>>> fetchAuthPerson(@Query("usercode_master") String usercodeMaster,
                                                                 @Query("macid") String macid);

    /**
     * Posts a BatchCancelRequestBean. fetchCencalFocus cancels one device through a form PUT with
     * usercode and macid.
     */
    @POST("portal/userinfo/user/machine/attention/batchCancel")
    Observable<HttpBeanV3<Object>> fetchBatchCancelFocus(@Body BatchCancelRequestBean requestBean);

    /**
     * Eight string fields, each dropped from the form when null.
     */
    @FormUrlEncoded
    @POST("v3/AppV3/user/bindTerminal")
    Observable<HttpBeanV3<TerminalBean>> fetchBindTerminal(@Field("appVersion") String appVersion,
                                                           @Field("usercode") String usercode,
                                                           @Field("IMEI") String imei,
                                                           @Field("model") String model,
                                                           @Field("type") String type,
                                                           @Field("version") String version,
                                                           @Field("manufacturer") String manufacturer,
                                                           @Field("mobile") String mobile);

    /**
     * Keyed by srvNo and usercode. fetchUserOrderDetail returns the same CallerOrderData type by
     * srvNo alone.
     */
    @GET("v3/AppV3/order/callerAndSrvNo")
    Observable<HttpBeanV3<CallerOrderData>> fetchCallOrderDetail(@Query("srvNo") String srvNo,
                                                                 @Query("usercode") String usercode);

    /**
     * Decodes the whole body into CallerOrderBean. Paging uses rowstart and num, and evaluate and
     * filterTxt are omitted when null.
     */
    @GET("v3/AppV3/order/caller")
    Observable<CallerOrderBean> fetchCallerOrder(@Query("usercode") String usercode,
                                                 @Query("rowstart") int rowstart,
                                                 @Query("num") int num,
                                                 @Query("evaluate") String evaluate,
                                                 @Query("filterTxt") String filterTxt);

    /**
     * macclass, rowstart and num are ints and always sent.
     */
    @GET("v3/AppV3/user/srvorder/call")
    Observable<HttpBeanV3<List<CallOrderBean>>> fetchCalllOrder(@Query("usercode") String usercode,
                                                                @Query("macclass") int macclass,
                                                                @Query("rowstart") int rowstart,
                                                                @Query("num") int num);

    @FormUrlEncoded
    @PUT("v3/AppV3/user/attention/stop")
    Observable<HttpBeanV3<Object>> fetchCencalFocus(@Field("usercode") String usercode, @Field("macid") String macid);

    /**
     * Returns a Double payload for one serialNo.
     */
    @GET("portal/wkdata/allMachine/workTime/dValue")
    Observable<HttpBeanV3<Double>> fetchChangeWorkTime(@Query("serialNo") String serialNo);

    /**
     * Decodes the whole body into AppVersionBean, with oldVersion sent as oldversion.
     */
    @GET("v3/AppV3/app/version/android")
    Observable<AppVersionBean> fetchCheckAppVersion(@Query("oldversion") String oldVersion);

    @GET("portal/attached/caller/checkVersionByFacilityNo")
    Observable<HttpBeanV3<Boolean>> fetchCheckVersionByFacilityNo(@Query("serialNo") String serialNo);

    @GET("v3/AppV3/complaint/status")
    Observable<HttpBeanV3<List<ComplainProcessBean>>> fetchComplainOrderDetail(@Query("complaintNo") String complaintNo);

    @GET("v3/AppV3/complaint/list")
    Observable<HttpBeanV3<List<ComplainBean>>> fetchComplainOrderList(@Query("callPhone") String callPhone);

    /**
     * Posts a CompleteOrderRequestBean. fetchCompleteOrderDetail reads by the underscore key
     * pre_order_code.
     */
    @POST("v3/AppV3/ss/finishReport")
    Observable<HttpBeanV3> fetchCompleteOrder(@Body CompleteOrderRequestBean requestBean);

    @GET("v3/AppV3/ss/queryReport")
    Observable<HttpBeanV3<OrderResultBean>> fetchCompleteOrderDetail(@Query("pre_order_code") String preOrderCode);

    /**
     * Returns a CraneBean keyed by macId with a capital I.
     */
    @GET("v3/AppV3/rtdata/crane")
    Observable<HttpBeanV3<CraneBean>> fetchCraneDetail(@Query("macId") String macId);

    /**
     * serialNo and redirectCode are both strings and omitted when null.
     */
    @GET("portal/wkdata/allMachine/page/code")
    Observable<HttpBeanV3<DeviceMainInfoBean>> fetchDeviceMainInfo(@Query("serialNo") String serialNo,
                                                                   @Query("redirectCode") String redirectCode);

    @GET("v3/AppV3/user/mac/history/maintenance")
    Observable<HttpBeanV3<List<MainTainDetailBean>>> fetchDeviceMaintainList(@Query("serialNo") String serialNo);

    @GET("portal/srvorder/preorder/device/exyq")
    Observable<HttpBeanV3<Boolean>> fetchDevicePayOverdue(@Query("serialNo") String serialNo);

    /**
     * Posts a DiffRequestBean and decodes a DiffResponseBean.
     */
    @POST("portal/srvorder/srvorder/dispatch/good/v3")
    Observable<HttpBeanV3<DiffResponseBean>> fetchDiffService(@Body DiffRequestBean diffRequestBean);

    /**
     * Posts a list of serial numbers as the whole body and receives a list of strings.
     */
    @POST("portal/attached/machine/e7Entry")
    Observable<HttpBeanV3<List<String>>> fetchE7GuideDevices(@Body List<String> serialNoList);

    /**
     * The forgot-password calls work as a set. fetchForgetPwdSendVCode sends phone with captchaKey
     * and captchaCode, fetchFrogetPWDCheckVCode sends phone and vCode and returns
     * ForgetPwdUserBean, and fetchForgetPWDSetPwd sends usercode and password and returns
     * SetPwdUserBean. The last two carry an int isEncrypted that is always present. No method
     * passes state to the next; the caller carries values between them.
     */
    @FormUrlEncoded
    @POST("v3/AppV3/user/forgetpassword")
    Observable<SetPwdUserBean> fetchForgetPWDSetPwd(@Field("usercode") String usercode,
                                                    @Field("password") String password,
                                                    @Field("isEncrypted") int isEncrypted);

    @FormUrlEncoded
    @POST("v3/AppV3/sms/sending/forgetPassword")
    Observable<HttpBeanV3> fetchForgetPwdSendVCode(@Field("phone") String phone,
                                                   @Field("captchaKey") String captchaKey,
                                                   @Field("captchaCode") String captchaCode);

    @FormUrlEncoded
    @POST("v3/AppV3/sms/checking/forgetPassword")
    Observable<ForgetPwdUserBean> fetchFrogetPWDCheckVCode(@Field("phone") String phone,
                                                           @Field("vCode") String vCode,
                                                           @Field("isEncrypted") int isEncrypted);

    /**
     * Same GrabMaintainPackageBean body and String answer as the other package grab calls, on the
     * maintain path.
     */
    @POST("portal/srvorder/srvorder/maintain/pack/grab")
    Observable<HttpBeanV3<String>> fetchGrabMaintainPackage(@Body GrabMaintainPackageBean grabMaintainPackageBean);

    @GET("portal/srvorder/srvorder/check/huayue/list")
    Observable<HttpBeanV3<List<CheckPreOrderBean>>> fetchHammerCheckPreOrderList(@Query("currentPage") int currentPage,
                                                                                 @Query("pageSize") int pageSize,
                                                                                 @Query("serialNo") String serialNo);

    @Multipart
    @PUT("v3/AppV3/user/ico/revision")
    Observable<UserBeanV3> fetchHeadIcon(@Part("description") RequestBody description,
                                         @Part MultipartBody.Part file,
                                         @Query("usercode") String usercode,
                                         @Query("oldiconame") String oldIconName);

    @GET("v3/AppV3/zhongji/heatdata/province")
    Observable<HeatDataBean> fetchHeatDataProvince(@Query("provinceIds") List<String> provinceIds);

    /**
     * macClass and opnType are ints and always sent.
     */
    @GET("v3/AppV3/user/machine/hideOrDisplay")
    Observable<HttpBeanV3> fetchHideOrShowMachine(@Query("serialNo") String serialNo,
                                                  @Query("macClass") int macClass,
                                                  @Query("opnType") int opnType);

    @GET("portal/wkdata/allMachine/intelligent/info")
    Observable<HttpBeanV3<List<IntelligentFunctionBean>>> fetchIntelligentInfo(@Query("serialNo") String serialNo);

    @GET("v3/AppV3/health/hasReport")
    Observable<HttpBeanV3<Boolean>> fetchIsShowHealthReport(@Query("serialNo") String serialNo);

    /**
     * phone and token are both strings; the answer is a String payload.
     */
    @GET("v3/AppV3/user/mobileVerification")
    Observable<HttpBeanV3<String>> fetchJVerification(@Query("phone") String phone, @Query("token") String token);

    /**
     * fetchLabelAdd is a form PUT keyed by usercode and tagname, while fetchLabelDelete and
     * fetchLabelUpdate are GETs keyed by macGroupId. fetchLabelList returns RemarkLabelBean
     * entries.
     */
    @FormUrlEncoded
    @PUT("v3/AppV3/user/machine/tags/adding")
    Observable<HttpBeanV3<Object>> fetchLabelAdd(@Field("usercode") String usercode, @Field("tagname") String tagName);

    @GET("v3/AppV3/user/machine/tags/delete")
    Observable<HttpBeanV3<Object>> fetchLabelDelete(@Query("macGroupId") String macGroupId);

    @GET("v3/AppV3/user/machine/tags/taking")
    Observable<HttpBeanV3<List<RemarkLabelBean>>> fetchLabelList(@Query("usercode") String usercode);

    @GET("v3/AppV3/user/machine/tags/update")
    Observable<HttpBeanV3<Object>> fetchLabelUpdate(@Query("macGroupId") String macGroupId,
                                                    @Query("macGroupName") String macGroupName);

    /**
     * Sends the phone as a query value. fetchUserLogOff later carries a vCode key of its own.
     */
    @GET("v3/AppV3/sms/sending/logOff")
    Observable<HttpBeanV3> fetchLogOffVCode(@Query("phone") String phone);

    /**
     * The three int flags type, loginTimeVerify and isEncrypted are always sent, while the strings
     * loginname, password and simCardNo are omitted from the form when null. The body decodes
     * straight into UserBeanV3, as with fetchRegisterPWD and the certificate calls.
     */
    @FormUrlEncoded
    @POST("v3/AppV3/user/login")
    Observable<UserBeanV3> fetchLogin(@Field("loginname") String loginName,
                                      @Field("password") String password,
                                      @Field("simCardNo") String simCardNo,
                                      @Field("type") int type,
                                      @Field("loginTimeVerify") int loginTimeVerify,
                                      @Field("isEncrypted") int isEncrypted);

    /**
     * Returns a DeviceBaseInfoBean for one serialNo.
     */
    @GET("portal/wkdata/allMachine/wlx/macInfo")
    Observable<HttpBeanV3<DeviceBaseInfoBean>> fetchMachineBaseInfo(@Query("serialNo") String serialNo);

    @GET("portal/wkdata/allMachine/antirust/checkIfNeedDerustingBySerialno")
    Observable<HttpBeanV3<Boolean>> fetchMachineDerust(@Query("serialNo") String serialNo);

    /**
     * fetchMachineDetail and fetchMachineDetailWithOutTimeLine read the same macid into the same
     * unwrapped DeviceDetailBean from rtpage and rtpage/v2. fetchMachineTimeLine fetches
     * DetailData for one reportDate separately.
     */
    @GET("v3/AppV3/rtdata/rtpage")
    Observable<DeviceDetailBean> fetchMachineDetail(@Query("macid") String macid);

    @GET("v3/AppV3/rtdata/rtpage/v2")
    Observable<DeviceDetailBean> fetchMachineDetailWithOutTimeLine(@Query("macid") String macid);

    @GET("portal/wkdata/allMachine/originalRealTimeData")
    Observable<HttpBeanV3<MachineRealTimeDataBean>> fetchMachineGPS(@Query("serialNo") String serialNo);

    /**
     * Form PUT whose macclass is an int and always sent. The answer is a single MachineListBean.
     */
    @FormUrlEncoded
    @PUT("v3/AppV3/user/machine/groupname")
    Observable<HttpBeanV3<MachineListBean>> fetchMachineGroupName(@Field("usercode") String usercode,
                                                                  @Field("macid") String macid,
                                                                  @Field("macclass") int macclass,
                                                                  @Field("groupname") String groupName);

    /**
     * Returns HistoryBean unwrapped, with the same keys as fetchOtherBrandMachineHistory.
     */
    @GET("v3/AppV3/macdata/machine/hisstatistic")
    Observable<HistoryBean> fetchMachineHistory(@Query("macid") String macid,
                                                @Query("starttime") String starttime,
                                                @Query("endtime") String endtime);

    /**
     * Same multipart layout as fetchHeadIcon, plus macid and an int macclass in the query string.
     * The answer is wrapped in HttpBeanV3 rather than decoded as UserBeanV3.
     */
    @Multipart
    @PUT("v3/AppV3/user/machine/ico")
    Observable<HttpBeanV3<MachineListBean>> fetchMachineIcon(@Part("description") RequestBody description,
                                                             @Part MultipartBody.Part file,
                                                             @Query("usercode") String usercode,
                                                             @Query("oldiconame") String oldIconName,
                                                             @Query("macid") String macid,
                                                             @Query("macclass") int macclass);

    /**
     * Reads a String state for one serialNo by GET, while fetchMachineLockState reads one by POST
     * with the serial in the query.
     */
    @GET("v3/AppV3/macdata/machine/queryStatusOfLatestOrderId")
    Observable<HttpBeanV3<String>> fetchMachineLockOrderState(@Query("serialNo") String serialNo);

    @POST("v3/AppV3/macdata/machine/queryLockUnlockStatusOfDevice")
    Observable<HttpBeanV3<String>> fetchMachineLockState(@Query("serialNo") String serialNo);

    @POST("v3/AppV3/macdata/machine/applyForLockUnlockOperation")
    Observable<HttpBeanV3> fetchMachineLockUnLockAction(@Body MachineLockRequestBean requestBean);

    @POST("v3/AppV3/macdata/machine/checkIfLockUnlockAvailable")
    Observable<HttpBeanV3<Integer>> fetchMachineLockUnLockAvailable(@Body MachineLockRequestBean requestBean);

    /**
     * Returns a list of strings for one callId.
     */
    @GET("portal/srvorder/srvorder/accessory/serialList")
    Observable<HttpBeanV3<List<String>>> fetchMachineNumber(@Query("callId") String callId);

    /**
     * Form PUT with seven fields; macclass is an int and always sent, while nickname, desc, ecName
     * and ecMobile are dropped when null.
     */
    @FormUrlEncoded
    @PUT("v3/AppV3/user/machine/revision")
    Observable<HttpBeanV3<MachineListBean>> fetchMachineRevision(@Field("usercode") String usercode,
                                                                 @Field("macid") String macid,
                                                                 @Field("macclass") int macclass,
                                                                 @Field("nickname") String nickname,
                                                                 @Field("desc") String desc,
                                                                 @Field("ecName") String ecName,
                                                                 @Field("ecMobile") String ecMobile);

    /**
     * Returns the same unwrapped MachineRtListBean as fetchMachineList, but pages with pageNum and
     * pageSize.
     */
    @GET("v3/AppV3/user/machine/page/rtdata")
    Observable<MachineRtListBean> fetchMachineRtListForManyDevice(@Query("usercode") String usercode,
                                                                  @Query("serialNo") String serialNo,
                                                                  @Query("pageNum") int pageNum,
                                                                  @Query("pageSize") int pageSize);

    /**
     * districtCode is omitted when null, leaving only usercode and macid.
     */
    @GET("v3/AppV3/user/machine/search")
    Observable<HttpBeanV3<SearchDeviceDataBean>> fetchMachineSearch(@Query("usercode") String usercode,
                                                                    @Query("macid") String macid,
                                                                    @Query("districtCode") String districtCode);

    /**
     * Returns a MachineStatisticNewBean for one usercode.
     */
    @GET("v3/AppV3/user/machine/statistic1")
    Observable<HttpBeanV3<MachineStatisticNewBean>> fetchMachineStatistic(@Query("usercode") String usercode);

    @GET("v3/AppV3/rtdata/timeLine")
    Observable<HttpBeanV3<DetailData>> fetchMachineTimeLine(@Query("macid") String macid,
                                                            @Query("reportDate") String reportDate);

    /**
     * Paging uses rowstart and num; filterTxt is omitted when null.
     */
    @GET("v3/AppV3/user/srvorder/maintenance/v2")
    Observable<HttpBeanV3<List<MaintainBean>>> fetchMainTain(@Query("usercode") String usercode,
                                                             @Query("macclass") int macclass,
                                                             @Query("rowstart") int rowstart,
                                                             @Query("num") int num,
                                                             @Query("filterTxt") String filterTxt);

    @GET("v3/AppV3/user/srvorder/maintenanceInfo")
    Observable<HttpBeanV3<MaintainInfoBean>> fetchMaintainInfo(@Query("srvNo") String srvNo);

    /**
     * A POST with serialNo in the query string and no body.
     */
    @POST("portal/srvorder/preorder/maintain/unIntention")
    Observable<HttpBeanV3<Boolean>> fetchMaintainUnIntention(@Query("serialNo") String serialNo);

    /**
     * Pages with page and num. updateMessage sends only usercode through a form PUT.
     */
    @GET("v3/AppV3/app/message")
    Observable<HttpBeanV3<MessageBean>> fetchMessage(@Query("usercode") String usercode,
                                                     @Query("page") int page,
                                                     @Query("num") int num);

    /**
     * Parameterless read of MqttConfigBean.
     */
    @GET("portal/attached/paramsetting/mqttParam")
    Observable<HttpBeanV3<MqttConfigBean>> fetchMqttConfig();

    @GET("portal/srvorder/preorder/device/near/checkRecommend")
    Observable<HttpBeanV3<List<NearCheckRecommendBean>>> fetchNearCheckRecommend(@Query("preOrderNo") String preOrderNo);

    /**
     * Posts a CreateMaintainOrderBean and decodes ServiceEngineerBean.
     */
    @POST("portal/srvorder/srvorder/call/again")
    Observable<HttpBeanV3<ServiceEngineerBean>> fetchOneMoreOrder(@Body CreateMaintainOrderBean createMaintainOrderBean);

    @GET("portal/srvorder/solutionCase/initInfo")
    Observable<HttpBeanV3<OrderCaseInfoBean>> fetchOrderCaseInfo(@Query("srvNo") String srvNo);

    /**
     * appraise and isAnon are ints and always present, while processType and srvNo are omitted
     * when null.
     */
    @GET("portal/srvorder/ordercrm/feedback")
    Observable<HttpBeanV3<Boolean>> fetchOrderFeedBack(@Query("appraise") int appraise,
                                                       @Query("processType") String processType,
                                                       @Query("srvNo") String srvNo,
                                                       @Query("isAnon") int isAnon);

    /**
     * The payload is declared as Object, so the caller must inspect the runtime type of what the
     * converter produces.
     */
    @GET("portal/srvorder/preorder/fee/estimate/info")
    Observable<HttpBeanV3<Object>> fetchOrderQuoteDetail(@Query("id") String id);

    /**
     * Pages within one case detail by currentPage and pageSize.
     */
    @GET("portal/srvorder/solutionCase/details")
    Observable<HttpBeanV3<SolutionCaseBean>> fetchOrderSolutionCaseInfo(@Query("solutionCaseCode") String solutionCaseCode,
                                                                        @Query("currentPage") int currentPage,
                                                                        @Query("pageSize") int pageSize);

    /**
     * id is substituted into the {id} path segment and URL-encoded there. Retrofit throws
     * IllegalArgumentException for a null path value, unlike query values, which are just omitted.
     */
    @GET("portal/srvorder/ordercrm/{id}")
    Observable<HttpBeanV3<TimeLineBean>> fetchOrderTimeLine(@Path("id") String id);

    @GET("v3/AppV3/order/yingyan")
    Observable<HttpBeanV3<OrderTraceBean>> fetchOrderTrace(@Query("srvNo") String srvNo);

    /**
     * The int array is expanded into repeated orderStatusList parameters, so {1,2} becomes
     * orderStatusList=1&orderStatusList=2. listType is always sent.
     */
    @GET("portal/wkdata/otherBrand/order/count")
    Observable<HttpBeanV3<Integer>> fetchOtherBrandOrderCount(@Query("listType") int listType,
                                                              @Query("orderStatusList") int[] orderStatusList);

    @GET("portal/wkdata/otherBrand/setting/user/entrance")
    Observable<HttpBeanV3<Boolean>> fetchOtherBrandServiceEntrance();

    /**
     * Returns an OtherDivisionDeviceDataBean for one serialNo.
     */
    @GET("portal/srvorder/preorder/device/workData")
    Observable<HttpBeanV3<OtherDivisionDeviceDataBean>> fetchOtherDivisionMachineRealTimeData(@Query("serialNo") String serialNo);

    /**
     * Keyed by macId and a dateTime string.
     */
    @GET("v3/AppV3/macdata/machine/mainRollTensionOverload")
    Observable<HttpBeanV3<List<OverloadBean>>> fetchOverloadList(@Query("macId") String macId,
                                                                 @Query("dateTime") String dateTime);

    /**
     * A primitive int fills {id}, so 7 requests portal/attached/paramsetting/7; it can never be
     * null.
     */
    @GET("portal/attached/paramsetting/{id}")
    Observable<HttpBeanV3<ParamSettingBean>> fetchParamSetting(@Path("id") int id);

    /**
     * Pages with page and num for one usercode.
     */
    @GET("v3/AppV3/user/payments")
    Observable<HttpBeanV3<List<PaymentBean>>> fetchPayments(@Query("usercode") String usercode,
                                                            @Query("page") int page,
                                                            @Query("num") int num);

    /**
     * Posts a PhoneBindingBean; the raw result declares no payload type.
     */
    @POST("portal/srvorder/calls/mid/axb/binding/new")
    Observable<HttpBeanV3> fetchPhoneBinding(@Body PhoneBindingBean phoneBindingBean);

    /**
     * Decodes the whole body into PointsDetailBean. types is a boxed Integer omitted when null,
     * while page and num are always sent.
     */
    @GET("v3/AppV3/integral/detail")
    Observable<PointsDetailBean> fetchPointDetail(@Query("usercode") String usercode,
                                                  @Query("types") Integer types,
                                                  @Query("page") int page,
                                                  @Query("num") int num);

    /**
     * id is an int and always sent.
     */
    @GET("v3/AppV3/srvAssistant/getTipsById")
    Observable<HttpBeanV3<String>> fetchPointMallTips(@Query("id") int id);

    @GET("v3/AppV3/integral/type")
    Observable<HttpBeanV3<List<PointsTypeBean>>> fetchPointsType();

    /**
     * Paging uses pageNumber and pageSize, and orderType is always present. fetchPreOrderTypeList
     * reads the type list by the same srvBp key.
     */
    @GET("v3/AppV3/order/getUnhandledPreOrders")
    Observable<HttpBeanV3<List<PreOrderBean>>> fetchPreOrderDataList(@Query("orderType") int orderType,
                                                                     @Query("pageNumber") int pageNumber,
                                                                     @Query("pageSize") int pageSize,
                                                                     @Query("srvBp") String srvBp);

    @GET("v3/AppV3/order/getPreOrderType")
    Observable<HttpBeanV3<List<PreOrderTypeBean>>> fetchPreOrderTypeList(@Query("srvBp") String srvBp);

    /**
     * Parameterless list of Province entries.
     */
    @GET("v3/AppV3/order/administrativeArea")
    Observable<HttpBeanV3<List<Province>>> fetchProvinceCityData();

    /**
     * Form PUT with usercode, oldpwd and newpwd, returning a list of UserBeanV3.UserDetail.
     */
    @FormUrlEncoded
    @PUT("v3/AppV3/user/password/revision")
    Observable<HttpBeanV3<List<UserBeanV3.UserDetail>>> fetchPwdChange(@Field("usercode") String usercode,
                                                                       @Field("oldpwd") String oldPwd,
                                                                       @Field("newpwd") String newPwd);

    /**
     * Five string keys, each omitted when null; lon and lat are strings here, not doubles.
     */
    @GET("portal/attached/parts/qrcode/scan")
    Observable<HttpBeanV3<QRCodeBean>> fetchQRScan(@Query("qrcode") String qrcode,
                                                   @Query("uid") String uid,
                                                   @Query("lon") String lon,
                                                   @Query("lat") String lat,
                                                   @Query("address") String address);

    /**
     * Returns a ReassignEngineerDataBean for one preOrderNo.
     */
    @GET("portal/srvorder/preorder/engineers/reassign")
    Observable<HttpBeanV3<ReassignEngineerDataBean>> fetchReassignEngineer(@Query("preOrderNo") String preOrderNo);

    /**
     * Registration mirrors the forgot-password set. fetchRegisterSendVCode sends phone with
     * captchaKey and captchaCode, and the captchaKey key is the same one refreshImageCode sends to
     * get an ImageCodeBean. fetchRegisterCheckVCode sends phone, vCode and isEncrypted, and
     * fetchRegisterPWD decodes straight into UserBeanV3.
     */
    @FormUrlEncoded
    @POST("v3/AppV3/sms/checking/register")
    Observable<HttpBeanV3> fetchRegisterCheckVCode(@Field("phone") String phone,
                                                   @Field("vCode") String vCode,
                                                   @Field("isEncrypted") int isEncrypted);

    @FormUrlEncoded
    @POST("v3/AppV3/user/register")
    Observable<UserBeanV3> fetchRegisterPWD(@Field("phone") String phone,
                                            @Field("password") String password,
                                            @Field("isEncrypted") int isEncrypted);

    @FormUrlEncoded
    @POST("v3/AppV3/sms/sending/register")
    Observable<HttpBeanV3> fetchRegisterSendVCode(@Field("phone") String phone,
                                                  @Field("captchaKey") String captchaKey,
                                                  @Field("captchaCode") String captchaCode);

    /**
     * Parameterless list read; fetchReportDismissal and fetchReportEvaluation below follow the
     * same shape.
     */
    @GET("v3/AppV3/order/better")
    Observable<HttpBeanV3<List<ReportBetterBean>>> fetchReportBetter();

    @GET("v3/AppV3/order/evalutionDefNew")
    Observable<HttpBeanV3<List<CommentItemBean>>> fetchReportCommentItems();

    /**
     * Posts a CommentRequestBean. fetchReportCommentItems lists CommentItemBean entries with no
     * parameters.
     */
    @POST("v3/AppV3/order/evaluate")
    Observable<HttpBeanV3<Boolean>> fetchReportCommentResult(@Body CommentRequestBean commentRequestBean);

    /**
     * Posts ten form fields, and some Java names differ from wire keys: confirm goes out as
     * comfirm and dismissal as dismiasal. confirm is an int and always present, while the string
     * fields are dropped when null.
     */
    @FormUrlEncoded
    @POST("v3/AppV3/order/srvform/updateNew")
    Observable<HttpBeanV3<Boolean>> fetchReportCommit(@Field("usercode") String usercode,
                                                      @Field("srvno") String srvno,
                                                      @Field("srvtype") String srvtype,
                                                      @Field("comfirm") int confirm,
                                                      @Field("dismiasal") String dismissal,
                                                      @Field("disallowance") String disallowance,
                                                      @Field("evaluation") String evaluation,
                                                      @Field("better") String better,
                                                      @Field("product") String product,
                                                      @Field("otherBetter") String otherBetter);

    @GET("v3/AppV3/order/dismissal")
    Observable<HttpBeanV3<List<ReportDismissalBean>>> fetchReportDismissal();

    @GET("v3/AppV3/order/evaluation")
    Observable<HttpBeanV3<List<ReportEvaluationBean>>> fetchReportEvaluation();

    /**
     * Sends startDate and endDate strings and returns a list of ReportBean.
     */
    @GET("v3/AppV3/health/zwPush")
    Observable<HttpBeanV3<List<ReportBean>>> fetchReportList(@Query("startDate") String startDate,
                                                             @Query("endDate") String endDate);

    /**
     * fetchReportResult and fetchReportTaking use the same srvno and srvtype pair but decode
     * different beans.
     */
    @GET("v3/AppV3/order/srvform/result")
    Observable<HttpBeanV3<ReportResultBean>> fetchReportResult(@Query("srvno") String srvno,
                                                               @Query("srvtype") String srvtype);

    @GET("v3/AppV3/order/srvform/taking")
    Observable<HttpBeanV3<ReportTakeBean>> fetchReportTaking(@Query("srvno") String srvno,
                                                             @Query("srvtype") String srvtype);

    /**
     * Parameterless read of one ApplyBean, the same type that submitSelfServiceApply posts.
     */
    @GET("v3/AppV3/ss/list")
    Observable<HttpBeanV3<ApplyBean>> fetchSSUserInfo();

    @GET("v3/AppV3/user/sxBank/wkPlatformUrl")
    Observable<HttpBeanV3<String>> fetchSXBankUrl(@Query("url") String url);

    @GET("portal/srvorder/solutionCase/monthBill")
    Observable<HttpBeanV3<List<SelfServiceMonthBillBean>>> fetchSelfServiceMonthBillBean();

    /**
     * Parameterless list of ServerInfoBean.
     */
    @GET("v3/AppV3/server/info/all")
    Observable<HttpBeanV3<List<ServerInfoBean>>> fetchServerInfo();

    /**
     * Same track/taking path and srvno key as fetchGetOrderTrack, but decoded through the
     * HttpBeanV3 wrapper as ServerLocationBean.
     */
    @GET("v3/AppV3/order/track/taking")
    Observable<HttpBeanV3<ServerLocationBean>> fetchServerLocation(@Query("srvno") String srvno);

    /**
     * code and type are both strings; the answer is a ServerCRMLocationBean.
     */
    @GET("v3/AppV3/order/crmSrv/yingyan")
    Observable<HttpBeanV3<ServerCRMLocationBean>> fetchServerLocationCrm(@Query("code") String code,
                                                                         @Query("type") String type);

    @GET("v3/AppV3/user/exceptionRemind")
    Observable<HttpBeanV3<ServerStatusBean>> fetchServerStatus();

    @GET("v3/AppV3/integralmall/shippingaddress")
    Observable<HttpBeanV3<List<AddressBean>>> fetchShippingAddressList(@Query("usercode") String usercode);

    @GET("v3/AppV3/order/hasWlxOption")
    Observable<HttpBeanV3<Boolean>> fetchShow2020Order();

    /**
     * The portal integral signIn calls take no user key. fetchSignReplenish adds only a signInDate
     * string.
     */
    @GET("portal/integral/signIn/integral/consume")
    Observable<HttpBeanV3<Integer>> fetchSignIntegralConsume();

    @GET("portal/integral/signIn/record")
    Observable<HttpBeanV3<SignRecordBean>> fetchSignRecord();

    @GET("portal/integral/signIn/replenish")
    Observable<HttpBeanV3> fetchSignReplenish(@Query("signInDate") String signInDate);

    /**
     * cancelCode is an int and always sent in the form.
     */
    @FormUrlEncoded
    @PUT("v3/AppV3/user/grant/stop")
    Observable<HttpBeanV3<String>> fetchStopAuth(@Field("usercode_master") String usercodeMaster,
                                                 @Field("usercode_follower") String usercodeFollower,
                                                 @Field("macid") String macid,
                                                 @Field("cancelCode") int cancelCode);

    /**
     * The two bind-terminal SMS calls are form POSTs. The check call sends phone and vCode, and
     * the send call sends phone alone.
     */
    @FormUrlEncoded
    @POST("v3/AppV3/sms/checking/bindTerminal")
    Observable<HttpBeanV3> fetchSwitchDeviceCheckVCode(@Field("phone") String phone, @Field("vCode") String vCode);

    @FormUrlEncoded
    @POST("v3/AppV3/sms/sending/bindTerminal")
    Observable<HttpBeanV3> fetchSwitchDeviceSendVCode(@Field("phone") String phone);

    /**
     * Declares an Object payload, so the caller must inspect the runtime type.
     */
    @GET("v3/AppV3/user/existence")
    Observable<HttpBeanV3<Object>> fetchTelExist(@Query("phone") String phone);

    /**
     * A POST whose appKey and deviceCode ride in the query string with no body.
     */
    @POST("v3/AppV3/user/token/byCredentials")
    Observable<HttpBeanV3<ThirdAppAuthCodeBean>> fetchThirdAppAuthCode(@Query("appKey") String appKey,
                                                                       @Query("deviceCode") String deviceCode);

    @GET("v3/AppV3/oauth/client/base")
    Observable<HttpBeanV3<AuthBaseBean>> fetchThirdAppBase(@Query("clientId") String clientId,
                                                           @Query("clientSecret") String clientSecret,
                                                           @Query("scope") String scope);

    /**
     * fetchThirdAppBaseByAppKey and fetchThirdAppBaseByAuthCode both decode ThirdAppBaseBean,
     * keyed by appKey or by authCode with deviceCode.
     */
    @GET("v3/AppV3/oauth/thirdTenant/byAppKey")
    Observable<HttpBeanV3<ThirdAppBaseBean>> fetchThirdAppBaseByAppKey(@Query("appKey") String appKey);

    @GET("v3/AppV3/oauth/thirdTenant/byAuthCode")
    Observable<HttpBeanV3<ThirdAppBaseBean>> fetchThirdAppBaseByAuthCode(@Query("authCode") String authCode,
                                                                         @Query("deviceCode") String deviceCode);

    /**
     * The Java macTransfer is a boxed Boolean sent under the key mactranster; null leaves it out
     * of the form.
     */
    @FormUrlEncoded
    @PUT("v3/AppV3/user/grant/transfer")
    Observable<HttpBeanV3<Object>> fetchTransfer(@Field("usercode_old") String usercodeOld,
                                                 @Field("userphone_new") String userphoneNew,
                                                 @Field("macid") String macid,
                                                 @Field("mactranster") Boolean macTransfer);

    /**
     * Pages with currentPage and pageSize for one serialNo.
     */
    @GET("portal/srvorder/preorder/jg/passive/unHandleList")
    Observable<HttpBeanV3<List<TechImpInfoBean>>> fetchUnhandledTechImpInfo(@Query("serialNo") String serialNo,
                                                                            @Query("currentPage") int currentPage,
                                                                            @Query("pageSize") int pageSize);

    /**
     * appIds is one String, so several ids would have to be joined into it by the caller.
     */
    @GET("portal/attached/uniApp/info")
    Observable<HttpBeanV3<List<UniAppInfoBean>>> fetchUniAppInfo(@Query("appIds") String appIds);

    /**
     * Same permission booleans as fetchAddAuth, always sent, but sent via PUT and keyed by
     * usercode_follower.
     */
    @FormUrlEncoded
    @PUT("v3/AppV3/user/grant/update")
    Observable<HttpBeanV3<String>> fetchUpdateAuth(@Field("usercode_master") String usercodeMaster,
                                                   @Field("usercode_follower") String usercodeFollower,
                                                   @Field("macid") String macid,
                                                   @Field("macdata") boolean macdata,
                                                   @Field("macservice") boolean macservice,
                                                   @Field("macpayment") boolean macpayment);

    /**
     * A POST with all three values in the query string; it uses the wareHouse and wareHouseName
     * keys also sent by fetchDoGrabTechImpOrder.
     */
    @POST("portal/srvorder/preorder/techUpgrade/wareHouse/update")
    Observable<HttpBeanV3<Boolean>> fetchUpdateWarehouse(@Query("preOrderNo") String preOrderNo,
                                                         @Query("wareHouse") String wareHouse,
                                                         @Query("wareHouseName") String wareHouseName);

    /**
     * Reads UpgradeOTABean from the paramsetting path for one serialNo.
     */
    @GET("portal/attached/paramsetting/ota/upgrade/tip")
    Observable<HttpBeanV3<UpgradeOTABean>> fetchUpgradeOTATip(@Query("serialNo") String serialNo);

    @GET("v3/AppV3/user/srvagent")
    Observable<HttpBeanV3<UserAgentBean>> fetchUserAgent(@Query("usercode") String usercode);

    /**
     * Posts a MachineLockRequestBean and returns a String state.
     */
    @POST("v3/AppV3/macdata/machine/queryStatusOfApplyForLockUnlockPermission")
    Observable<HttpBeanV3<String>> fetchUserAuthState(@Body MachineLockRequestBean requestBean);

    @GET("v3/AppV3/user/setting/user1")
    Observable<HttpBeanV3<UserConfigBean>> fetchUserConfig(@Query("usercode") String usercode);

    @GET("v3/AppV3/user/logOff")
    Observable<HttpBeanV3<Boolean>> fetchUserLogOff(@Query("mobile") String mobile,
                                                    @Query("password") String password,
                                                    @Query("userCode") String userCode,
                                                    @Query("vCode") String vCode);

    /**
     * macclass is a String in this method and in fetchUserMachineId, whereas fetchMachineList and
     * fetchCalllOrder send it as an int. A null macclass here drops the key entirely.
     */
    @GET("v3/AppV3/user/machine/list")
    Observable<HttpBeanV3<List<MachineListBean>>> fetchUserMachine(@Query("usercode") String usercode,
                                                                   @Query("macclass") String macclass,
                                                                   @Query("rowstart") int rowstart,
                                                                   @Query("num") int num);

    @GET("v3/AppV3/user/machine/listid")
    Observable<HttpBeanV3<List<String>>> fetchUserMachineId(@Query("usercode") String usercode,
                                                            @Query("macclass") String macclass,
                                                            @Query("macgroupname") String macGroupName,
                                                            @Query("rowstart") int rowstart,
                                                            @Query("num") int num);

    /**
     * A POST with userCode in the query string and an Integer answer.
     */
    @POST("v3/AppV3/macdata/machine/checkIfApplyForLockUnlockAvailable")
    Observable<HttpBeanV3<Integer>> fetchUserMachineLockAuthority(@Query("userCode") String userCode);

    @GET("v3/AppV3/order/callerCrm")
    Observable<HttpBeanV3<CallerOrderData>> fetchUserOrderDetail(@Query("srvNo") String srvNo);

    /**
     * The payload is a String array rather than a List.
     */
    @GET("portal/srvorder/preorder/run/serialNos")
    Observable<HttpBeanV3<String[]>> fetchUserPreOrderDevice(@Query("userUniquecode") String userUniqueCode);

    /**
     * Parameterless list of UserUnConfirmOrderReserveBean.
     */
    @GET("portal/srvorder/preorder/reserveInfo/undo")
    Observable<HttpBeanV3<List<UserUnConfirmOrderReserveBean>>> fetchUserUnConfirmOrderReserve();

    @GET("v3/AppV3/user/advice/vip/type")
    Observable<HttpBeanV3<List<VIPAdviceBean>>> fetchVIPAdviceType();

    @GET("portal/attached/parts/antiCounterfeiting/address")
    Observable<HttpBeanV3<String>> fetchVerificationAddressResult(@Query("tinyUrlCode") String tinyUrlCode);

    /**
     * Returns an InspectionRequest bean for one serialNo.
     */
    @GET("portal/attached/inspection/info")
    Observable<HttpBeanV3<InspectionRequest>> fetchWlxCheckInfo(@Query("serialNo") String serialNo);

    @GET("v3/AppV3/health/zjHealthData")
    Observable<HttpBeanV3<HealthBean>> fetchZjHealthReportData(@Query("serialNo") String serialNo,
                                                               @Query("reportDate") String reportDate);

    /**
     * finishOnekeyOrder and finishPreDiagnoseOrder post different beans to consult and
     * consult/forecast; both return a Boolean.
     */
    @POST("portal/srvorder/preorder/consult")
    Observable<HttpBeanV3<Boolean>> finishOnekeyOrder(@Body ConsultBean consultBean);

    @POST("portal/srvorder/preorder/consult/forecast")
    Observable<HttpBeanV3<Boolean>> finishPreDiagnoseOrder(@Body ConsultPreDiagnoseBean consultPreDiagnoseBean);

    /**
     * Parameterless list of AdBean.
     */
    @GET("v3/AppV3/app/bootpage")
    Observable<HttpBeanV3<List<AdBean>>> getAdImage();

    /**
     * integralType is a boxed Integer omitted when null.
     */
    @GET("v3/AppV3/integral/isPayIntegral")
    Observable<HttpBeanV3> heatDataPointPaidOrNo(@Query("userCode") String userCode,
                                                 @Query("integralType") Integer integralType);

    /**
     * amount is a primitive float, so 19.9f is always sent, as 19.9, by Float.toString. The boxed
     * platform, integral and totalNum fields are omitted when null, as are the string fields.
     */
    @FormUrlEncoded
    @POST("v3/AppV3/integralmall/pay/order")
    Observable<HttpBeanV3<String>> orderPay(@Field("usercode") String usercode,
                                            @Field("outtradeno") String outTradeNo,
                                            @Field("title") String title,
                                            @Field("desc") String desc,
                                            @Field("platform") Integer platform,
                                            @Field("amount") float amount,
                                            @Field("integral") Integer integral,
                                            @Field("totalnum") Integer totalNum,
                                            @Field("username") String username,
                                            @Field("mobile") String mobile,
                                            @Field("address") String address);

    /**
     * homeId is an int and always sent.
     */
    @GET("v3/AppV3/user/homeShow/callback")
    Observable<HttpBeanV3> popDialogCallback(@Query("homeId") int homeId);

    /**
     * captchaKey is the same key that the register and forgot-password send-code calls carry with
     * their captchaCode.
     */
    @GET("v3/AppV3/user/captcha/creation")
    Observable<HttpBeanV3<ImageCodeBean>> refreshImageCode(@Query("captchaKey") String captchaKey);

    /**
     * Posts a UserPersonalSettingBean; the raw result declares no payload type.
     */
    @POST("portal/attached/user/setting/personal/save")
    Observable<HttpBeanV3> setPersonalSetting(@Body UserPersonalSettingBean settingBean);

    @POST("v3/AppV3/ss/apply")
    Observable<HttpBeanV3<String>> submitSelfServiceApply(@Body ApplyBean applyBean);

    /**
     * Posts a SelfServicePreOrderRequestBean and returns a Boolean.
     */
    @POST("v3/AppV3/ss/preOrder")
    Observable<HttpBeanV3<Boolean>> submitSelfServiceOreOrder(@Body SelfServicePreOrderRequestBean requestBean);

    @FormUrlEncoded
    @PUT("v3/AppV3/app/message/update")
    Observable<HttpBeanV3> updateMessage(@Field("usercode") String usercode);

    /**
     * pushId and pushNum are ints and always sent.
     */
    @GET("v3/AppV3/user/pushNum")
    Observable<HttpBeanV3> updatePushNumber(@Query("userCode") String userCode,
                                            @Query("pushId") int pushId,
                                            @Query("pushNum") int pushNum);

    /**
     * lat and lon are strings here, unlike the double coordinates of the dispatch calls, so their
     * text form is the caller's choice.
     */
    @GET("v3/AppV3/order/srvLoc")
    Observable<HttpBeanV3> uploadLocationInfo(@Query("userCode") String userCode,
                                              @Query("province") String province,
                                              @Query("city") String city,
                                              @Query("lat") String lat,
                                              @Query("lon") String lon);

    /**
     * Posts an OrderStateRequestBean; the raw result declares no payload type.
     */
    @POST("v3/AppV3/order/track/exceptionAndPause")
    Observable<HttpBeanV3> uploadOrderExceptionState(@Body OrderStateRequestBean requestBean);

    /**
     * addressId and isDefault are boxed Integers. When addressId is null the addressid key is left
     * out of the form entirely, so the request differs from one that carries an id. The answer is
     * the same AddressBean list as the delete and read calls.
     */
    @FormUrlEncoded
    @PUT("v3/AppV3/integralmall/shippingaddress/update")
    Observable<HttpBeanV3<List<AddressBean>>> upsertShippingAddress(@Field("usercode") String usercode,
                                                                    @Field("addressid") Integer addressId,
                                                                    @Field("region") String region,
                                                                    @Field("address") String address,
                                                                    @Field("mobile") String mobile,
                                                                    @Field("username") String username,
                                                                    @Field("isdefault") Integer isDefault);
}
