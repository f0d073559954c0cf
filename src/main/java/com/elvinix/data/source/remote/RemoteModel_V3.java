/*
 * Serves as the remote data source behind Model_V3 by handing each call to one shared
 * ApiService_V3 object and returning what that service gives back. The service is built once, in
 * the private constructor, from HttpHelper_V3. The object is reached through the lazily created
 * singleton in getInstance. fetchBindTerminal and fetchAdviceAdd are the exceptions to plain
 * forwarding; every other method passes its arguments unchanged and in their declared order.
 * Results are RxJava Observables, typed either as the HttpBeanV3 envelope or as a bare bean, plus
 * one retrofit Call. Only fetchAdviceAdd unwraps the envelope, through filterStatus and
 * ResultFilter, so its callers get the payload or a ServerRuntimeException.
 */
package com.elvinix.data.source.remote;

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
import com.elvinix.data.Model_V3;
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
import com.elvinix.http.api.ApiService_V3;
import com.elvinix.http.exception.ExceptionHandle;
import com.elvinix.http.exception.ServerRuntimeException;
import com.elvinix.http.helper.HttpHelper_V3;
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
import com.elvinix.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Holds no per-request state: apiService is its only instance field. Concurrent calls from
 * different threads therefore share that one proxy and differ only in the arguments they pass.
 */
public class RemoteModel_V3 implements Model_V3 {

    /**
     * Declared volatile so the assignment in getInstance is published safely. Without it, a thread
     * passing the unsynchronized null test could see a non-null reference to an object whose
     * apiService field is not yet visible to it.
     */
    private static volatile RemoteModel_V3 instance;
    /**
     * Assigned once in the constructor and not reassigned anywhere in this class. Every forwarding
     * method reads it, and it reaches other threads through the volatile write of instance that
     * follows construction.
     */
    private ApiService_V3 apiService;

    /**
     * Private, so an object can only be obtained through getInstance. createService runs here
     * once, when the singleton is first built, so later changes made through HttpHelper_V3 do not
     * rebuild the service this object holds.
     */
    private RemoteModel_V3() {
        apiService = HttpHelper_V3.getInstance().createService(ApiService_V3.class);
    }

    /**
     * Double-checked locking. The outer null test avoids taking the lock on every call after the
     * first. The inner test, made while holding the class lock, stops two threads that both saw
     * null from each building an object. For example, threads A and B both pass the outer test; A
     * takes the lock, constructs and assigns; B then takes the lock, finds instance set and
     * returns A's object.
     */
    public static RemoteModel_V3 getInstance() {
        if (instance == null) {
            synchronized (RemoteModel_V3.class) {
                if (instance == null) {
                    instance = new RemoteModel_V3();
                }
            }
        }
        return instance;
    }

    /**
     * The total work time arrives as a String here, whereas fetchMaintenanceStep takes it as a
     * double. Each is forwarded in the type its own signature declares, with no conversion or
     * validation in this class.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchMaintainCheck(String division, String maintenanceTime, String serialNo, String zehd, String totalWorkTime) {
        return apiService.fetchMaintainCheck(division, maintenanceTime, serialNo, zehd, totalWorkTime);
    }

    /**
     * fetchMachineGPS and fetchMachineRealTimeData both yield MachineRealTimeDataBean for a serial
     * number, but they call different ApiService_V3 methods, so switching between them changes the
     * service method used.
     */
    @Override
    public Observable<HttpBeanV3<MachineRealTimeDataBean>> fetchMachineGPS(String serialNo) {
        return apiService.fetchMachineGPS(serialNo);
    }

    /**
     * Hands back the service Observable untouched. No scheduler, retry or error mapping is added
     * here, so the subscriber receives the HttpBeanV3 envelope and must inspect its result code
     * itself.
     */
    @Override
    public Observable<HttpBeanV3<SelfStatusBean>> fetchSelfStatus(String userCode) {
        return apiService.fetchSelfStatus(userCode);
    }

    /**
     * The payload is a boxed Integer. Unboxing it into an int throws NullPointerException when the
     * envelope carries no data.
     */
    @Override
    public Observable<HttpBeanV3<Integer>> fetchIsPlugIn(String serialNo) {
        return apiService.fetchIsPlugIn(serialNo);
    }

    @Override
    public Observable<HttpBeanV3<WorkingConditionIntelligentReminderBean>> fetchWorkingConditionIntelligentReminder(String serialNo) {
        return apiService.fetchWorkingConditionIntelligentReminder(serialNo);
    }

    /**
     * The payload is declared as ArrayList rather than List, so callers receive the concrete list
     * type straight from the service.
     */
    @Override
    public Observable<HttpBeanV3<ArrayList<ABTestResultBean>>> fetchABTestResulet() {
        return apiService.fetchABTestResulet();
    }

    /**
     * Takes only the serial number. The sibling fetchDayHealthInfo takes the query date first and
     * the serial second; both are Strings, so swapping them there still compiles.
     */
    @Override
    public Observable<HttpBeanV3<HealthHistoryResponseBean>> fetchHistoryHealthInfo(String serialNo) {
        return apiService.fetchHistoryHealthInfo(serialNo);
    }

    @Override
    public Observable<HttpBeanV3<HealthStateResponseBean>> fetchDayHealthInfo(String queryDate, String serialNo) {
        return apiService.fetchDayHealthInfo(queryDate, serialNo);
    }

    @Override
    public Observable<HttpBeanV3<List<UserProtocolBean>>> fetchUserProtocolInfo() {
        return apiService.fetchUserProtocolInfo();
    }

    /**
     * Carries an image key and image code with the phone. The return is the raw HttpBeanV3, so the
     * payload type is unchecked and the caller reads only its status fields.
     */
    @Override
    public Observable<HttpBeanV3> fetchRegisterSendVCode(String phone, String imageKey, String imageCode) {

        return apiService.fetchRegisterSendVCode(phone, imageKey, imageCode);
    }

    /**
     * No encoding or hashing of vCode happens here. The values reach the service exactly as
     * passed, alongside the isEncrypted int, which this class does not interpret.
     */
    @Override
    public Observable<HttpBeanV3> fetchRegisterCheckVCode(String phone, String vCode, int isEncrypted) {

        return apiService.fetchRegisterCheckVCode(phone, vCode, isEncrypted);
    }

    /**
     * Returns UserBeanV3 directly rather than wrapped in HttpBeanV3. The same holds for
     * fetchLogin, fetchCloudLogin, the three certification calls, fetchHeadIcon, smsLogin and
     * tencentVerifyLogin; callers read the user data from that bean.
     */
    @Override
    public Observable<UserBeanV3> fetchRegisterPWD(String phone, String password, int isEncrypted) {

        return apiService.fetchRegisterPWD(phone, password, isEncrypted);
    }

    /**
     * Six positional arguments, three of them ints (type, loginTimeVerify, isEncrypted) that the
     * compiler cannot tell apart. An edit that reorders them compiles but sends each value into
     * the wrong slot.
     */
    @Override
    public Observable<UserBeanV3> fetchLogin(String name, String password, String simCardNo, int type, int loginTimeVerify, int isEncrypted) {

        return apiService.fetchLogin(name, password, simCardNo, type, loginTimeVerify, isEncrypted);
    }

    /**
     * Takes only name and password: no SIM number, login type, time check or encryption flag,
     * unlike fetchLogin.
     */
    @Override
    public Observable<UserBeanV3> fetchCloudLogin(String name, String password) {

        return apiService.fetchCloudLogin(name, password);
    }

    /**
     * Like the registration code request, this passes phone, imageKey and imageCode in that order
     * and returns the raw envelope.
     */
    @Override
    public Observable<HttpBeanV3> fetchForgetPwdSendVCode(String phone, String imageKey, String imageCode) {

        return apiService.fetchForgetPwdSendVCode(phone, imageKey, imageCode);
    }

    /**
     * Delegates to the service method spelled fetchFrogetPWDCheckVCode. The interface name and the
     * service name differ, so a text search for one will not find the other.
     */
    @Override
    public Observable<ForgetPwdUserBean> fetchForgetPwdCheckVCode(String phone, String vCode, int isEncrypted) {

        return apiService.fetchFrogetPWDCheckVCode(phone, vCode, isEncrypted);
    }

    /**
     * Keyed by usercode rather than by the phone used in the two forgot-password calls above. It
     * returns SetPwdUserBean outside the envelope.
     */
    @Override
    public Observable<SetPwdUserBean> fetchForgetPWDSetPwd(String usercode, String password, int isEncrypted) {

        return apiService.fetchForgetPWDSetPwd(usercode, password, isEncrypted);
    }


    /**
     * The payload is the list of authorized devices for the given user code, inside the envelope.
     */
    @Override
    public Observable<HttpBeanV3<List<AuthDeviceBean>>> fetchAuthDevice(String userCode) {

        return apiService.fetchAuthDevice(userCode);
    }

    /**
     * The three permission flags are boxed Boolean, so a caller may pass null and it is forwarded
     * as null. fetchAddAuth takes primitive booleans for the same three flags and so cannot carry
     * null.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchUpdateAuth(String userCode, String fUserCode, String macid, Boolean macdata, Boolean macservice, Boolean macpayment) {

        return apiService.fetchUpdateAuth(userCode, fUserCode, macid, macdata, macservice, macpayment);
    }

    /**
     * cancelCode is an int forwarded without any range check; this class does not interpret it.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchStopAuth(String userCode, String fUserCode, String macid, int cancelCode) {

        return apiService.fetchStopAuth(userCode, fUserCode, macid, cancelCode);
    }

    /**
     * Scoped by both user code and machine id, unlike fetchAuthDevice, which takes the user code
     * alone.
     */
    @Override
    public Observable<HttpBeanV3<List<AuthPersonBean>>> fetchAuthPerson(String userCode, String macid) {

        return apiService.fetchAuthPerson(userCode, macid);
    }

    /**
     * Returns a list of UserBeanV3.UserDetail rather than a status flag; ferchChangeNick and
     * fetchPwdChange return the same payload type.
     */
    @Override
    public Observable<HttpBeanV3<List<UserBeanV3.UserDetail>>> fetchAddAuth(String userCode, String fUserCode, String macid, boolean macdata, boolean macservice, boolean macpayment) {

        return apiService.fetchAddAuth(userCode, fUserCode, macid, macdata, macservice, macpayment);
    }

    @Override
    public Observable<HttpBeanV3<List<UserBeanV3.UserDetail>>> ferchChangeNick(String userCode, String nickName) {

        return apiService.ferchChangeNick(userCode, nickName);
    }

    /**
     * The three certification calls share one argument shape; only fetchOperatorCetity omits
     * macid. The update int is forwarded unchanged and is not interpreted here.
     */
    @Override
    public Observable<UserBeanV3> fetchCmasterCetity(String usercode, String realname, String usercard, String macid, String region, int update) {

        return apiService.fetchCmasterCetity(usercode, realname, usercard, macid, region, update);
    }

    @Override
    public Observable<UserBeanV3> fetchOperatorCetity(String usercode, String realname, String usercard, String region, int update) {

        return apiService.fetchOperatorCetity(usercode, realname, usercard, region, update);
    }

    @Override
    public Observable<UserBeanV3> fetchPmasterCetity(String usercode, String realname, String usercard, String macid, String region, int update) {

        return apiService.fetchPmasterCetity(usercode, realname, usercard, macid, region, update);
    }

    /**
     * fetchUserConfig takes a user code and returns UserConfigBean. fetchUserConfigV2 takes
     * nothing and returns NewHomeLayoutBean, so the two are not interchangeable.
     */
    @Override
    public Observable<HttpBeanV3<UserConfigBean>> fetchUserConfig(String usercode) {

        return apiService.fetchUserConfig(usercode);
    }

    @Override
    public Observable<HttpBeanV3<NewHomeLayoutBean>> fetchUserConfigV2() {

        return apiService.fetchUserConfigV2();
    }

    /**
     * Paging by rowStart and pageSize is forwarded as given, with no bound or sign check, so zero
     * or negative values reach the service. macclass is a String here, while fetchMachineRtList
     * takes it as an int.
     */
    @Override
    public Observable<HttpBeanV3<List<MachineListBean>>> fetchUserMachine(String usercode, String macclass, int rowStart, int pageSize) {

        return apiService.fetchUserMachine(usercode, macclass, rowStart, pageSize);
    }

    /**
     * fetchMachineHistory and fetchOtherBrandMachineHistory share this signature and the bare
     * HistoryBean return; they differ only in the service method invoked. Both time bounds are
     * Strings and are not parsed here.
     */
    @Override
    public Observable<HistoryBean> fetchMachineHistory(String macid, String starttime, String endtime) {

        return apiService.fetchMachineHistory(macid, starttime, endtime);
    }

    @Override
    public Observable<HistoryBean> fetchOtherBrandMachineHistory(String macid, String starttime, String endtime) {

        return apiService.fetchOtherBrandMachineHistory(macid, starttime, endtime);
    }

    /**
     * Other-brand fuel comes back as RemainFuelBean inside the envelope, keyed by macid.
     */
    @Override
    public Observable<HttpBeanV3<RemainFuelBean>> fetchOtherBrandMachineFuel(String macid) {

        return apiService.fetchOtherBrandMachineFuel(macid);
    }

    /**
     * yearMonth is a String passed straight through; this class does not check its format.
     */
    @Override
    public Observable<HttpBeanV3<AvgWorkTimeRankBean>> fetchDeviceAvgWorkTimeRanking(String serialNo, String yearMonth) {

        return apiService.fetchDeviceAvgWorkTimeRanking(serialNo, yearMonth);
    }

    /**
     * Uses String start and end dates. fetchHoleDetail and fetchPileEleChatData take their bounds
     * as long instead, so the date form depends on which call is used.
     */
    @Override
    public Observable<HttpBeanV3<List<HistoryTripBean>>> fetchMixerHistoryTripBean(String serialNo, String startDate, String endDate) {

        return apiService.fetchMixerHistoryTripBean(serialNo, startDate, endDate);
    }

    @Override
    public Observable<HttpBeanV3<List<IntelligentFunctionBean>>> fetchIntelligentInfo(String serialNo) {

        return apiService.fetchIntelligentInfo(serialNo);
    }

    /**
     * dimension comes before serialNo, unlike the neighbouring calls, which start with the serial
     * number.
     */
    @Override
    public Observable<HttpBeanV3<MixerOilAnalysesBean>> fetchMixerOilAnalysesBean(String dimension, String serialNo, String startDate, String endDate) {

        return apiService.fetchMixerOilAnalysesBean(dimension, serialNo, startDate, endDate);
    }

    /**
     * Pages by currentPage and pageSize. This is a different convention from the rowStart-based
     * calls; the numbers are forwarded unchanged in either case.
     */
    @Override
    public Observable<HttpBeanV3<List<PreCallOrderBean>>> fetchSpecialInspectionOrderBean(int currentPage, int pageSize) {

        return apiService.fetchSpecialInspectionOrderBean(currentPage, pageSize);
    }

    /**
     * srvBp and the int status are forwarded after the paging pair; status is not checked here.
     */
    @Override
    public Observable<HttpBeanV3<List<SpecialServiceOrderBean>>> fetchSpecialServiceOrderParameters(int currentPage, int pageSize, String srvBp, int status) {

        return apiService.fetchSpecialServiceOrderParameters(currentPage, pageSize, srvBp, status);
    }

    /**
     * Fetches daily records for one order id; the submission counterpart below sends a DailyBean.
     */
    @Override
    public Observable<HttpBeanV3<List<SpecialServiceOrderDailyBean>>> fetchSpecialServiceOrderDailyParameters(String orderId) {

        return apiService.fetchSpecialServiceOrderDailyParameters(orderId);
    }

    /**
     * Calls the DailyBean overload of fetchSpecialServiceOrderDailyParameters on the service. Java
     * picks it by argument type, so it reaches a different service method from the String-argument
     * call above despite the shared name.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchSpecialServiceOrderSubmissionParameters(DailyBean bean) {

        return apiService.fetchSpecialServiceOrderDailyParameters(bean);
    }

    @Override
    public Observable<HttpBeanV3<List<ItineraryListBean>>> fetchMixerTravelingTrackBean(String serialNo) {

        return apiService.fetchMixerTravelingTrackBean(serialNo);
    }

    /**
     * Takes no arguments; the list is selected by the service, not by anything passed from here.
     */
    @Override
    public Observable<HttpBeanV3<List<SelfServiceMonthBillBean>>> fetchSelfServiceMonthBillBean() {

        return apiService.fetchSelfServiceMonthBillBean();
    }

    /**
     * Maps to the service method spelled fetchAttentionAddtion and returns FollowResultBean
     * outside the envelope.
     */
    @Override
    public Observable<FollowResultBean> fetchAttentionAddition(String usercode, String macid) {

        return apiService.fetchAttentionAddtion(usercode, macid);
    }

    /**
     * Identifies the machine by serialno, whereas fetchAttentionAddition uses macid. The result is
     * AdditionDiggerBean, also outside the envelope.
     */
    @Override
    public Observable<AdditionDiggerBean> fetchAttentionSearch(String usercode, String serialno) {

        return apiService.fetchAttentionSearch(usercode, serialno);
    }

    /**
     * Sends an UpgradeOTAListBean as the request body. fetchCheckOTAUpdate and
     * fetchCheckOTAUpdateV2 send the same type.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchAttentionExtend(UpgradeOTAListBean bean) {

        return apiService.fetchAttentionExtend(bean);
    }

    /**
     * The caller builds both multipart pieces: description as an OkHttp RequestBody and the image
     * as a MultipartBody.Part. They go to the service unchanged, together with the user code and
     * the old icon name.
     */
    @Override
    public Observable<UserBeanV3> fetchHeadIcon(RequestBody description, MultipartBody.Part file, String usercode, String oldiconame) {

        return apiService.fetchHeadIcon(description, file, usercode, oldiconame);
    }

    /**
     * Maps to the service method fetchMachineList. Here macclass and isFuzzy are ints, whereas
     * fetchUserMachine takes macclass as a String.
     */
    @Override
    public Observable<MachineRtListBean> fetchMachineRtList(String usercode, int macclass, int isFuzzy) {

        return apiService.fetchMachineList(usercode, macclass, isFuzzy);
    }

    /**
     * Pages with pageNum, a third naming beside rowStart and currentPage. The value is forwarded
     * as given.
     */
    @Override
    public Observable<MachineRtListBean> fetchMachineRtListForManyDevice(String usercode, String serialNo, int pageNum, int pageSize) {

        return apiService.fetchMachineRtListForManyDevice(usercode, serialNo, pageNum, pageSize);
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchAIProtocol() {
        return apiService.fetchAIProtocol();
    }

    /**
     * clickType is an int and uniqueCode a String; the Boolean payload reports the outcome of the
     * record call.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> recordClickAction(int clickType, String uniqueCode) {
        return apiService.recordClickAction(clickType, uniqueCode);
    }

    /**
     * appIds is a single String, so any joining of several ids has to be done by the caller before
     * this call.
     */
    @Override
    public Observable<HttpBeanV3<List<UniAppInfoBean>>> fetchUniAppInfo(String appIds) {

        return apiService.fetchUniAppInfo(appIds);
    }

    /**
     * A redirectCode travels with the serial number. fetchHomeRedirectConfig also takes a
     * redirectCode, paired with a clickType.
     */
    @Override
    public Observable<HttpBeanV3<DeviceMainInfoBean>> fetchDeviceMainInfo(String serialNo, String redirectCode) {

        return apiService.fetchDeviceMainInfo(serialNo, redirectCode);
    }

    /**
     * Three detail calls return DeviceDetailBean outside the envelope: fetchMachineDetail,
     * fetchMachineDetailWithOutTimeLine and fetchOtherBrandMachineDetail. fetchMachineTimeLine
     * returns the time line separately, inside HttpBeanV3, for a macid and a report date.
     */
    @Override
    public Observable<DeviceDetailBean> fetchMachineDetail(String macid) {

        return apiService.fetchMachineDetail(macid);
    }

    /**
     * Takes serialNo and a daytime String, and returns the per-hour detail inside the envelope.
     */
    @Override
    public Observable<HttpBeanV3<HourDetailBean>> fetchMachineTimeDetail(String serialNo, String daytime) {

        return apiService.fetchMachineTimeDetail(serialNo, daytime);
    }

    @Override
    public Observable<DeviceDetailBean> fetchMachineDetailWithOutTimeLine(String macid) {

        return apiService.fetchMachineDetailWithOutTimeLine(macid);
    }

    @Override
    public Observable<HttpBeanV3<DetailData>> fetchMachineTimeLine(String macid, String reportDate) {

        return apiService.fetchMachineTimeLine(macid, reportDate);
    }

    @Override
    public Observable<DeviceDetailBean> fetchOtherBrandMachineDetail(String macid) {
        return apiService.fetchOtherBrandMachineDetail(macid);
    }

    /**
     * Keyed by partNo rather than by serial number or macid.
     */
    @Override
    public Observable<HttpBeanV3<OtherBrandVipBean>> fetchOtherBrandIsVip(String partNo) {

        return apiService.fetchOtherBrandIsVip(partNo);
    }

    /**
     * dmsEnterRoom sends a whole DmsEnterRoomBean, while the leave and remove calls take roomId
     * and userId Strings. dmsGetSignatureInfo needs only the userId.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> dmsEnterRoom(DmsEnterRoomBean dmsEnterRoom) {
        return apiService.dmsEnterRoom(dmsEnterRoom);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> dmsOutRoom(String roomId, String userId) {
        return apiService.dmsOutRoom(roomId, userId);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> dmsRemoveUser(String roomId, String userId) {
        return apiService.dmsRemoveUser(roomId, userId);
    }

    @Override
    public Observable<HttpBeanV3<SignatureBean>> dmsGetSignatureInfo(String userId) {
        return apiService.dmsGetSignatureInfo(userId);
    }

    /**
     * The parameter here is named macId, while other detail calls use macid; either way it is a
     * String forwarded unchanged.
     */
    @Override
    public Observable<HttpBeanV3<CraneBean>> fetchCraneDetail(String macId) {

        return apiService.fetchCraneDetail(macId);
    }

    /**
     * The machine edit calls take macclass as an int and return the edited MachineListBean inside
     * the envelope.
     */
    @Override
    public Observable<HttpBeanV3<MachineListBean>> fetchMachineGroupName(String usercode, String macid, int macclass, String groupname) {

        return apiService.fetchMachineGroupName(usercode, macid, macclass, groupname);
    }

    /**
     * Same multipart pair as fetchHeadIcon, followed by macid and macclass so the icon is tied to
     * one machine.
     */
    @Override
    public Observable<HttpBeanV3<MachineListBean>> fetchMachineIcon(RequestBody description, MultipartBody.Part file, String usercode, String oldiconame, String macid, int macclass) {

        return apiService.fetchMachineIcon(description, file, usercode, oldiconame, macid, macclass);
    }

    /**
     * Seven positional arguments, with four Strings after macclass. Swapping nickname, desc,
     * ecName or ecMobile compiles but sends each value to the wrong field.
     */
    @Override
    public Observable<HttpBeanV3<MachineListBean>> fetchMachineRevision(String usercode, String macid, int macclass, String nickname, String desc, String ecName, String ecMobile) {

        return apiService.fetchMachineRevision(usercode, macid, macclass, nickname, desc, ecName, ecMobile);
    }

    /**
     * Pages with page and num, yet another naming for the paging pair.
     */
    @Override
    public Observable<HttpBeanV3<List<PaymentBean>>> fetchPayments(String userCode, int page, int num) {

        return apiService.fetchPayments(userCode, page, num);
    }

    /**
     * Returns the raw HttpBeanV3, so only the status fields are meaningful to callers.
     */
    @Override
    public Observable<HttpBeanV3> createComplainOrder(CreateComplainBean bean) {

        return apiService.createComplainOrder(bean);
    }

    @Override
    public Observable<HttpBeanV3<List<AdviceTypeBean>>> fetchAdviceType() {

        return apiService.fetchAdviceType();
    }

    /**
     * fetchAdviceAdd is the one method here that unwraps the envelope. filterStatus maps the
     * HttpBeanV3 to its String data and turns any result other than 1 into ServerRuntimeException.
     * For a reply with result 1 and data "ok" the subscriber receives "ok"; for result 0 it gets
     * onError instead of a value.
     */
    @Override
    public Observable<String> fetchAdviceAdd(String usercode, int typeid, String message) {

        return filterStatus(apiService.fetchAdviceAdd(usercode, typeid, message));
    }

    /**
     * The name fetchCalllOrder, with three l's, matches the service method; the paging is rowStart
     * and pageSize.
     */
    @Override
    public Observable<HttpBeanV3<List<CallOrderBean>>> fetchCalllOrder(String usercode, int macclass, int rowStart, int pageSize) {

        return apiService.fetchCalllOrder(usercode, macclass, rowStart, pageSize);
    }

    /**
     * filterTxt is forwarded as given; an empty or null filter is not special-cased here.
     */
    @Override
    public Observable<HttpBeanV3<List<MaintainBean>>> fetchMainTain(String usercode, int macclass, int rowStart, int pageSize, String filterTxt) {
        return apiService.fetchMainTain(usercode, macclass, rowStart, pageSize, filterTxt);
    }

    /**
     * Keyed by serial number alone, without paging, unlike fetchMainTain.
     */
    @Override
    public Observable<HttpBeanV3<List<MainTainDetailBean>>> fetchDeviceMaintainList(String serialNo) {
        return apiService.fetchDeviceMaintainList(serialNo);
    }

    /**
     * Both old and new passwords are forwarded as passed; nothing is hashed here.
     */
    @Override
    public Observable<HttpBeanV3<List<UserBeanV3.UserDetail>>> fetchPwdChange(String usercode, String oldpwd, String newpwd) {

        return apiService.fetchPwdChange(usercode, oldpwd, newpwd);
    }

    /**
     * The label calls return HttpBeanV3<Object>, so any payload comes back untyped. Delete and
     * update identify the label by macGroupId, while add and list go by user code.
     */
    @Override
    public Observable<HttpBeanV3<Object>> fetchLabelAdd(String usercode, String tagName) {

        return apiService.fetchLabelAdd(usercode, tagName);
    }

    @Override
    public Observable<HttpBeanV3<Object>> fetchLabelDelete(String macGroupId) {

        return apiService.fetchLabelDelete(macGroupId);
    }

    @Override
    public Observable<HttpBeanV3<Object>> fetchLabelUpdate(String macGroupId, String macGroupName) {

        return apiService.fetchLabelUpdate(macGroupId, macGroupName);
    }

    @Override
    public Observable<HttpBeanV3<List<RemarkLabelBean>>> fetchLabelList(String usercode) {

        return apiService.fetchLabelList(usercode);
    }

    /**
     * mactranster is a boxed Boolean, so null is forwarded as null. The phone of the new owner,
     * not a user code, identifies the receiving side.
     */
    @Override
    public Observable<HttpBeanV3<Object>> fetchTransfer(String usercode_old, String userphone_new, String macid, Boolean mactranster) {

        return apiService.fetchTransfer(usercode_old, userphone_new, macid, mactranster);
    }

    /**
     * Returns only machine id Strings. macgroupname narrows the list, and paging is by rowStart
     * and pageSize.
     */
    @Override
    public Observable<HttpBeanV3<List<String>>> fetchUserMachineId(String usercode, String macclass, String macgroupname, int rowStart, int pageSize) {

        return apiService.fetchUserMachineId(usercode, macclass, macgroupname, rowStart, pageSize);
    }

    @Override
    public Observable<HttpBeanV3<Object>> fetchTelExist(String phone) {

        return apiService.fetchTelExist(phone);
    }

    /**
     * captchaKey is passed as received; the returned ImageCodeBean carries the new image data.
     */
    @Override
    public Observable<HttpBeanV3<ImageCodeBean>> refreshImageCode(String captchaKey) {

        return apiService.refreshImageCode(captchaKey);
    }

    /**
     * Sends a phone and a token, and returns a String payload inside the envelope.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchJVerification(String phone, String token) {

        return apiService.fetchJVerification(phone, token);
    }

    /**
     * The name fetchCencalFocus is used identically on the interface and service sides. It removes
     * one focus by userCode and macId, while fetchBatchCancelFocus below sends a
     * BatchCancelRequestBean for several.
     */
    @Override
    public Observable<HttpBeanV3<Object>> fetchCencalFocus(String userCode, String macId) {

        return apiService.fetchCencalFocus(userCode, macId);
    }

    @Override
    public Observable<HttpBeanV3<Object>> fetchBatchCancelFocus(BatchCancelRequestBean batchCancelRequestBean) {

        return apiService.fetchBatchCancelFocus(batchCancelRequestBean);
    }

    /**
     * Returns AppVersionBean outside the envelope; oldversion is the caller's current version
     * String.
     */
    @Override
    public Observable<AppVersionBean> fetchCheckAppVersion(String oldversion) {

        return apiService.fetchCheckAppVersion(oldversion);
    }

    /**
     * fetchAppDevice and doLogOut take the same userCode, channelid and systype triple. systype is
     * an int forwarded unchanged.
     */
    @Override
    public Observable<APPDeviceBean> fetchAppDevice(String userCode, String channelid, int systype) {

        return apiService.fetchAppDevice(userCode, channelid, systype);
    }

    @Override
    public Observable<HttpBeanV3> doLogOut(String usercode, String channelid, int systype) {

        return apiService.doLogOut(usercode, channelid, systype);
    }

    /**
     * The whole UserPersonalSettingBean is sent as the request body; the raw envelope return
     * carries no typed payload.
     */
    @Override
    public Observable<HttpBeanV3> setPersonalSetting(UserPersonalSettingBean setting) {
        return apiService.setPersonalSetting(setting);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> cancelLogOff(String mobile) {

        return apiService.cancelLogOff(mobile);
    }

    /**
     * Returns ServerOrderBean outside the envelope. fetchServerOrderTel and fetchTodoOrderList
     * share this exact signature, and fetchNavigationServerOrder drops orderclass.
     */
    @Override
    public Observable<ServerOrderBean> fetchServerOrder(String usercode, int orderclass, int rowstart, int num) {

        return apiService.fetchServerOrder(usercode, orderclass, rowstart, num);
    }

    /**
     * The serial parameter here is named callSerialNo, and orderType is a String filter; paging is
     * currentPage and pageSize.
     */
    @Override
    public Observable<HttpBeanV3<List<HistoryOrderBean>>> fetchDeviceOrderList(String callSerialNo, int currentPage, int pageSize, String orderType) {

        return apiService.fetchDeviceOrderList(callSerialNo, currentPage, pageSize, orderType);
    }

    /**
     * appraise and isAnon are ints and processType a String; none is range-checked here.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchOrderFeedBack(int appraise, String processType, String srvNo, int isAnon) {

        return apiService.fetchOrderFeedBack(appraise, processType, srvNo, isAnon);
    }

    /**
     * Returns a String payload for a service number; this class does not check its form.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchOrderCommentUrl(String srvNo) {

        return apiService.fetchOrderCommentUrl(srvNo);
    }

    @Override
    public Observable<ServerOrderBean> fetchNavigationServerOrder(String usercode, int rowstart, int num) {

        return apiService.fetchNavigationServerOrder(usercode, rowstart, num);
    }

    @Override
    public Observable<ServerOrderBean> fetchServerOrderTel(String usercode, int orderclass, int rowstart, int num) {

        return apiService.fetchServerOrderTel(usercode, orderclass, rowstart, num);
    }

    /**
     * The order-track calls return OrderTrackBean outside the envelope. This one reads by srvno;
     * fetchPutOrderTrack and fetchOrderTrackDestination send updates.
     */
    @Override
    public Observable<OrderTrackBean> fetchGetOrderTrack(String srvno) {

        return apiService.fetchGetOrderTrack(srvno);
    }

    /**
     * Takes srvNo and usercode, while fetchUserOrderDetail fetches the same CallerOrderData
     * payload by srvNo alone.
     */
    @Override
    public Observable<HttpBeanV3<CallerOrderData>> fetchCallOrderDetail(String srvNo, String usercode) {

        return apiService.fetchCallOrderDetail(srvNo, usercode);
    }

    /**
     * Sends PaySrvNoBean and gets a String payload. fetchCrmOrderPayQrCode sends the same request
     * type but returns PayDataBean.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchAliPayUrl(PaySrvNoBean paySrvNoBean) {

        return apiService.fetchAliPayUrl(paySrvNoBean);
    }

    @Override
    public Observable<HttpBeanV3<ServerLocationBean>> fetchServerLocation(String srvno) {

        return apiService.fetchServerLocation(srvno);
    }

    /**
     * code and type are both Strings, so their order is not checked by the compiler.
     */
    @Override
    public Observable<HttpBeanV3<ServerCRMLocationBean>> fetchServerLocationCrm(String code, String type) {

        return apiService.fetchServerLocationCrm(code, type);
    }

    /**
     * Eleven positional arguments: the start point as startLat, startLon and startAddress, and the
     * end point as endLat, endLon and endAddress. Because every coordinate is a String, a
     * latitude/longitude swap is not caught by the compiler.
     */
    @Override
    public Observable<OrderTrackBean> fetchPutOrderTrack(String usercode, String srvno, int state, int isOffline, String offlineArriveTime, String startLat, String startLon, String startAddress, String endLat, String endLon, String endAddress) {

        return apiService.fetchPutOrderTrack(usercode, srvno, state, isOffline, offlineArriveTime, startLat, startLon, startAddress, endLat, endLon, endAddress);
    }

    /**
     * Takes longitude before latitude, as doubles. onekeyRequestDispatch, grabOnekeyOrder,
     * fetchAroundDevicePreOrder and cancelOnekeyOrder take latitude first, so copying arguments
     * between these calls needs care.
     */
    @Override
    public Observable<OrderTrackBean> fetchOrderTrackDestination(String usercode, String srvno, double longitude, double latitude, String address) {

        return apiService.fetchOrderTrackDestination(usercode, srvno, longitude, latitude, address);
    }

    /**
     * evaluate and filterTxt are String filters applied by the service. Paging is rowstart and
     * num, and the result is CallerOrderBean outside the envelope.
     */
    @Override
    public Observable<CallerOrderBean> fetchCallerOrder(String usercode, int rowstart, int num, String evaluate, String filterTxt) {

        return apiService.fetchCallerOrder(usercode, rowstart, num, evaluate, filterTxt);
    }

    /**
     * srvType travels with srvNo so that the two identify the order together.
     */
    @Override
    public Observable<HttpBeanV3> cancelCallerOrder(String userCode, String srvNo, String srvType) {

        return apiService.cancelCallerOrder(userCode, srvNo, srvType);
    }

    /**
     * Sends the province id list as given; an empty list is not short-circuited here. The result
     * is HeatDataBean outside the envelope.
     */
    @Override
    public Observable<HeatDataBean> fetchHeatDataProvince(List<String> provinceIds) {

        return apiService.fetchHeatDataProvince(provinceIds);
    }

    /**
     * integralType is a boxed Integer, so null is forwarded as null.
     */
    @Override
    public Observable<HttpBeanV3> heatDataPointPaidOrNo(String userCode, Integer integralType) {

        return apiService.heatDataPointPaidOrNo(userCode, integralType);
    }

    @Override
    public Observable<HttpBeanV3<MachineStatisticNewBean>> fetchMachineStatistic(String usercode) {

        return apiService.fetchMachineStatistic(usercode);
    }

    /**
     * version and newsType are passed in that order; newsType is an int.
     */
    @Override
    public Observable<HttpBeanV3<List<NewsBean>>> fetchNewsList(String version, int newsType) {

        return apiService.fetchNewsList(version,newsType);
    }

    /**
     * Paging by page and num for one uid. updateMessage takes the same uid alone.
     */
    @Override
    public Observable<HttpBeanV3<MessageBean>> fetchMessage(String uid, int page, int num) {
        return apiService.fetchMessage(uid, page, num);
    }

    @Override
    public Observable<HttpBeanV3<AllContactsBean>> fetchAllContacts() {
        return apiService.fetchAllContacts();
    }

    /**
     * The user's groups are requested by userId; fetchGroupMembers lists one group by groupId.
     */
    @Override
    public Observable<HttpBeanV3<List<CommunicationGroupBean>>> fetchUserGroup(String userId) {
        return apiService.fetchUserGroup(userId);
    }

    /**
     * The class and parameter names CreatGroupBean and creatGroupBean are kept as declared; the
     * Boolean payload is the service's answer to the create call.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchCreatGroup(CreatGroupBean creatGroupBean) {
        return apiService.fetchCreatGroup(creatGroupBean);
    }

    @Override
    public Observable<HttpBeanV3<List<GroupMembersBean>>> fetchGroupMembers(String groupId) {
        return apiService.fetchGroupMembers(groupId);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchJoinGroup(JoinGroupBean bean) {
        return apiService.fetchJoinGroup(bean);
    }

    /**
     * like and orgId are forwarded as is. The payload is the nested AllContactsBean.ContactDTO
     * list, not the full AllContactsBean returned by fetchAllContacts.
     */
    @Override
    public Observable<HttpBeanV3<List<AllContactsBean.ContactDTO>>> fetchEntityContacts(String like, String orgId) {
        return apiService.fetchEntityContacts(like, orgId);
    }

    @Override
    public Observable<HttpBeanV3> updateMessage(String uid) {
        return apiService.updateMessage(uid);
    }

    /**
     * Takes no arguments; the ad list is chosen by the service.
     */
    @Override
    public Observable<HttpBeanV3<List<AdBean>>> getAdImage() {
        return apiService.getAdImage();
    }

    /**
     * Overloaded: this form sends handleType, sceneId and serialNo, while the one-argument form
     * below sends only handleType. Java chooses between them by argument count.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchIntelligentReminderProcessing(int handleType, int sceneId, String serialNo) {
        return apiService.fetchIntelligentReminderProcessing(handleType, sceneId, serialNo);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchMaintainUnIntention(String serialNo) {
        return apiService.fetchMaintainUnIntention(serialNo);
    }

    /**
     * One-argument overload of the same name, reaching the one-argument service method.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchIntelligentReminderProcessing(int handleType) {
        return apiService.fetchIntelligentReminderProcessing(handleType);
    }

    @Override
    public Observable<HttpBeanV3<List<HomeIntelligentReminderBean>>> fetchHomeIntelligentReminder() {
        return apiService.fetchHomeIntelligentReminder();
    }

    /**
     * The report calls pair srvno with srvtype; the option lists below (dismissal, comment items,
     * better, evaluation) take no arguments.
     */
    @Override
    public Observable<HttpBeanV3<ReportTakeBean>> fetchReportTaking(String srvno, String srvtype) {
        return apiService.fetchReportTaking(srvno, srvtype);
    }

    /**
     * Ten positional arguments, every one a String except the int comfirm. Since most are Strings,
     * any reorder compiles silently, so keep the order identical to the service declaration.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchReportCommit(String usercode, String srvno, String srvtype, int comfirm, String dismiasal, String disallowance, String evaluation, String better, String product, String otherBetter) {
        return apiService.fetchReportCommit(usercode, srvno, srvtype, comfirm, dismiasal, disallowance, evaluation, better, product, otherBetter);
    }

    /**
     * Sends a whole CommentRequestBean instead of loose fields.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchReportCommentResult(CommentRequestBean commentRequestBean) {
        return apiService.fetchReportCommentResult(commentRequestBean);
    }

    @Override
    public Observable<HttpBeanV3<ReportResultBean>> fetchReportResult(String srvno, String srvtype) {
        return apiService.fetchReportResult(srvno, srvtype);
    }

    @Override
    public Observable<HttpBeanV3<List<ReportDismissalBean>>> fetchReportDismissal() {
        return apiService.fetchReportDismissal();
    }

    @Override
    public Observable<HttpBeanV3<List<CommentItemBean>>> fetchReportCommentItems() {
        return apiService.fetchReportCommentItems();
    }

    @Override
    public Observable<HttpBeanV3<List<ReportBetterBean>>> fetchReportBetter() {
        return apiService.fetchReportBetter();
    }

    @Override
    public Observable<HttpBeanV3<List<ReportEvaluationBean>>> fetchReportEvaluation() {
        return apiService.fetchReportEvaluation();
    }

    @Override
    public Observable<HttpBeanV3<List<VIPAdviceBean>>> fetchVIPAdviceType() {
        return apiService.fetchVIPAdviceType();
    }

    /**
     * picture is a single String forwarded unchanged alongside the type id and message.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchCommitAdvice(String usercode, int typeid, String message, String picture) {
        return apiService.fetchCommitAdvice(usercode, typeid, message, picture);
    }

    /**
     * fetchSignInSummary and userSignIn both yield SignInSummary for a user code, but they reach
     * different service methods.
     */
    @Override
    public Observable<HttpBeanV3<SignInSummary>> fetchSignInSummary(String usercode) {
        return apiService.fetchSignInSummary(usercode);
    }

    @Override
    public Observable<HttpBeanV3<SignInSummary>> userSignIn(String usercode) {
        return apiService.userSignIn(usercode);
    }

    @Override
    public Observable<HttpBeanV3> userSignInLottery(String usercode) {
        return apiService.userSignInLottery(usercode);
    }

    /**
     * mark and id are ints forwarded without checks; the raw envelope carries no typed payload.
     */
    @Override
    public Observable<HttpBeanV3> signInReward(String usercode, int mark, int id) {
        return apiService.signInReward(usercode, mark, id);
    }

    @Override
    public Observable<HttpBeanV3<List<RewardBean>>> signInRewardList(String usercode) {
        return apiService.signInRewardList(usercode);
    }

    /**
     * type is an int that selects the points update on the service side; it is not interpreted
     * here.
     */
    @Override
    public Observable<HttpBeanV3> integralUpdate(String usercode, int type) {
        return apiService.integralUpdate(usercode, type);
    }

    @Override
    public Observable<HttpBeanV3<List<PointsTypeBean>>> fetchPointsType() {
        return apiService.fetchPointsType();
    }

    /**
     * Returns PointsDetailBean outside the envelope. types is a boxed Integer and may be null;
     * paging is page and num.
     */
    @Override
    public Observable<PointsDetailBean> fetchPointDetail(String usercode, Integer types, int page, int num) {
        return apiService.fetchPointDetail(usercode, types, page, num);
    }

    /**
     * Three Strings: user code, macid and districtCode, in that order.
     */
    @Override
    public Observable<HttpBeanV3<SearchDeviceDataBean>> fetchMachineSearch(String usercode, String macid, String districtCode) {
        return apiService.fetchMachineSearch(usercode, macid, districtCode);
    }

    @Override
    public Observable<HttpBeanV3<List<AddressBean>>> fetchShippingAddressList(String usercode) {
        return apiService.fetchShippingAddressList(usercode);
    }

    /**
     * addressid and isdefault are boxed Integers, so null is forwarded. The result is
     * List<AddressBean>, the same payload type as fetchShippingAddressList and
     * deleteShippingAddress.
     */
    @Override
    public Observable<HttpBeanV3<List<AddressBean>>> upsertShippingAddress(String usercode, Integer addressid, String region, String address, String mobile, String username, Integer isdefault) {
        return apiService.upsertShippingAddress(usercode, addressid, region, address, mobile, username, isdefault);
    }

    @Override
    public Observable<HttpBeanV3<List<AddressBean>>> deleteShippingAddress(String usercode, Integer addressid) {
        return apiService.deleteShippingAddress(usercode, addressid);
    }

    /**
     * The fuel and workload-weigh calls come in a day form with one starttime and in history, week
     * or year forms with a start and an end. All bounds are Strings.
     */
    @Override
    public Observable<HttpBeanV3<FuelConsumeData>> fetchFuelConsumeByDay(String macid, String starttime) {
        return apiService.fetchFuelConsumeByDay(macid, starttime);
    }

    @Override
    public Observable<HttpBeanV3<FuelConsumeData>> fetchFuelConsumeByHis(String macid, String starttime, String endtime) {
        return apiService.fetchFuelConsumeByHis(macid, starttime, endtime);
    }

    /**
     * queryType is an int placed between the serial and the time range; the times are Strings
     * here.
     */
    @Override
    public Observable<HttpBeanV3<EleConsumeTotalData>> fetchEleConsumeByHis(String serialNo, int queryType, String startTime, String endTime) {
        return apiService.fetchEleConsumeByHis(serialNo, queryType, startTime, endTime);
    }

    /**
     * beginTime and endTime are longs, unlike the String bounds of the neighbouring energy calls.
     */
    @Override
    public Observable<HttpBeanV3<List<ElePileChatDataBean>>> fetchPileEleChatData(String serialNo, int powerSourceMode, long beginTime, long endTime) {
        return apiService.fetchPileEleChatData(serialNo, powerSourceMode, beginTime, endTime);
    }

    @Override
    public Observable<HttpBeanV3<FuelConsumeData>> fetchFuelConsumeByYear(String macid, String starttime, String endtime) {
        return apiService.fetchFuelConsumeByYear(macid, starttime, endtime);
    }

    @Override
    public Observable<HttpBeanV3<List<WorkLoadWeighBean>>> fetchWorkLoadWeighByDay(String macid, String starttime) {
        return apiService.fetchWorkLoadWeighByDay(macid, starttime);
    }

    @Override
    public Observable<HttpBeanV3<List<WorkLoadWeighBean>>> fetchWorkLoadWeighByWeek(String macid, String starttime, String endtime) {
        return apiService.fetchWorkLoadWeighByWeek(macid, starttime, endtime);
    }

    @Override
    public Observable<HttpBeanV3<List<WorkLoadWeighBean>>> fetchWorkLoadWeighByYear(String macid, String starttime, String endtime) {
        return apiService.fetchWorkLoadWeighByYear(macid, starttime, endtime);
    }

    /**
     * The order is keyed by usercode and orderNo; the payload is OrderBean inside the envelope.
     */
    @Override
    public Observable<HttpBeanV3<OrderBean>> fetchOrderDetail(String usercode, String orderNo) {
        return apiService.fetchOrderDetail(usercode, orderNo);
    }

    /**
     * Eleven arguments. platform, integral and totalnum are boxed Integers and may be null, while
     * amount is a primitive float; the String payload is passed back as received.
     */
    @Override
    public Observable<HttpBeanV3<String>> orderPay(String uid, String outtradeno, String title, String desc, Integer platform, float amount, Integer integral, Integer totalnum, String username, String mobile, String address) {
        return apiService.orderPay(uid, outtradeno, title, desc, platform, amount, integral, totalnum, username, mobile, address);
    }

    /**
     * id is an int; the payload is a String.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchPointMallTips(int id) {
        return apiService.fetchPointMallTips(id);
    }

    /**
     * Adds a fixed "1" between model and version when calling the service, so the service method
     * takes eight arguments while this one takes seven. Callers cannot supply or change that
     * value.
     */
    @Override
    public Observable<HttpBeanV3<TerminalBean>> fetchBindTerminal(String appVersion, String usercode, String IMEI, String model, String version, String manufacturer, String mobile) {
        return apiService.fetchBindTerminal(appVersion, usercode, IMEI, model, "1", version, manufacturer, mobile);
    }

    @Override
    public Observable<HttpBeanV3<UserAgentBean>> fetchUserAgent(String usercode) {
        return apiService.fetchUserAgent(usercode);
    }

    /**
     * The authorizer's user code comes first and the authorized user's second; both are Strings,
     * so a swap still compiles.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> doAuth(String userCodeAuthorizer, String userCodeAuthorized) {
        return apiService.doAuth(userCodeAuthorizer, userCodeAuthorized);
    }

    /**
     * uid is the scanned code's user and myUid the current user, by parameter order; both are
     * Strings.
     */
    @Override
    public Observable<HttpBeanV3<UserQrCodeInfoBean>> checkQrCode(String uid, String myUid) {
        return apiService.checkQrCode(uid, myUid);
    }

    /**
     * The list is keyed by phone number, and the detail below by complainNo.
     */
    @Override
    public Observable<HttpBeanV3<List<ComplainBean>>> fetchComplainOrderList(String phoneNumber) {
        return apiService.fetchComplainOrderList(phoneNumber);
    }

    @Override
    public Observable<HttpBeanV3<List<ComplainProcessBean>>> fetchComplainOrderDetail(String complainNo) {
        return apiService.fetchComplainOrderDetail(complainNo);
    }

    @Override
    public Observable<HttpBeanV3<List<ServerInfoBean>>> fetchServerInfo() {
        return apiService.fetchServerInfo();
    }

    @Override
    public Observable<HttpBeanV3<ServerStatusBean>> fetchServerStatus() {
        return apiService.fetchServerStatus();
    }

    /**
     * Latitude and longitude are Strings here, passed as lat then lon.
     */
    @Override
    public Observable<HttpBeanV3> uploadLocationInfo(String userCode, String province, String city, String lat, String lon) {
        return apiService.uploadLocationInfo(userCode, province, city, lat, lon);
    }

    @Override
    public Observable<HttpBeanV3<List<MyEngineerBean>>> fetchMyEngineerList(String userCode) {
        return apiService.fetchMyEngineerList(userCode);
    }

    /**
     * Three String codes are forwarded in order: survey, user, and the replying user.
     */
    @Override
    public Observable<HttpBeanV3> fetchHasAnsweredForEngineer(String surveyCode, String userCode, String userCodeReply) {
        return apiService.fetchHasAnsweredForEngineer(surveyCode, userCode, userCodeReply);
    }

    /**
     * The switch-device pair mirrors the other verification flows: send a code to a phone, then
     * check phone plus code. Both return the raw envelope.
     */
    @Override
    public Observable<HttpBeanV3> fetchSwitchDeviceSendVCode(String phone) {
        return apiService.fetchSwitchDeviceSendVCode(phone);
    }

    @Override
    public Observable<HttpBeanV3> fetchSwitchDeviceCheckVCode(String phone, String vCode) {
        return apiService.fetchSwitchDeviceCheckVCode(phone, vCode);
    }

    /**
     * IMEI is passed before mobile.
     */
    @Override
    public Observable<HttpBeanV3> checkIsChangeDevice(String IMEI, String mobile) {
        return apiService.checkIsChangeDevice(IMEI, mobile);
    }

    @Override
    public Observable<HttpBeanV3<HeaderImage>> fetchHeaderImage() {
        return apiService.fetchHeaderImage();
    }

    /**
     * pushId and pushNum are ints forwarded unchanged.
     */
    @Override
    public Observable<HttpBeanV3> updatePushNumber(String userCode, int pushId, int pushNum) {
        return apiService.updatePushNumber(userCode, pushId, pushNum);
    }

    /**
     * The next calls read per-day machine data by id and a date String; none converts or validates
     * the date.
     */
    @Override
    public Observable<HttpBeanV3<DayWorkTimeBean>> fetchDayWorkTime(String macid, String starttime) {
        return apiService.fetchDayWorkTime(macid, starttime);
    }

    @Override
    public Observable<HttpBeanV3<CombineDataBean>> fetchMachineCombineData(String macId, String dateTime) {
        return apiService.fetchMachineCombineData(macId,dateTime);
    }

    @Override
    public Observable<HttpBeanV3<List<PowerConsumptionCurveBean>>> fetchElectricDiggingPowerConsumptionCurve(String macId, String dateTime) {
        return apiService.fetchElectricDiggingPowerConsumptionCurve(macId,dateTime);
    }

    @Override
    public Observable<HttpBeanV3<List<PowerCurveBean>>> fetchElectricDiggingPowerCurve(String macId, String dateTime) {
        return apiService.fetchElectricDiggingPowerCurve(macId,dateTime);
    }

    /**
     * time and type are Strings, so the kind of ranking is set by the caller's values.
     */
    @Override
    public Observable<HttpBeanV3<RankBean>> fetchDeviceRanking(String macId, String time, String type) {
        return apiService.fetchDeviceRanking(macId, time, type);
    }

    @Override
    public Observable<HttpBeanV3<PersonaWorkTimeBean>> fetchOperatorPersonaData(String serialNo, String reportDate) {
        return apiService.fetchOperatorPersonaData(serialNo,reportDate);
    }

    @Override
    public Observable<HttpBeanV3<FuelReportBean>> fetchOperatorPersonaFuelData(String serialNo, String reportDate) {
        return apiService.fetchOperatorPersonaFuelData(serialNo,reportDate);
    }

    /**
     * Sends GearInfoRequestBean for history, while fetchGearInfoData below takes serialNo and
     * dateTime for a single point.
     */
    @Override
    public Observable<HttpBeanV3<List<GearHistoryInfoBean>>> fetchGearInfoByHis(GearInfoRequestBean requestBean) {
        return apiService.fetchGearInfoByHis(requestBean);
    }

    @Override
    public Observable<HttpBeanV3<GearInfoBean>> fetchGearInfoData(String serialNo, String dateTime) {
        return apiService.fetchGearInfoData(serialNo,dateTime);
    }

    @Override
    public Observable<HttpBeanV3<EngineerInfoBean>> fetchEngineerInfo(String userCode) {
        return apiService.fetchEngineerInfo(userCode);
    }

    /**
     * homeId is the only argument; the raw envelope return carries no payload type.
     */
    @Override
    public Observable<HttpBeanV3> popDialogCallback(int homeId) {
        return apiService.popDialogCallback(homeId);
    }

    /**
     * fetchSXBankUrl sends one url, while fetchSXBankNewUrl sends resource and urlCode. Both
     * return a String payload.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchSXBankUrl(String url) {

        return apiService.fetchSXBankUrl(url);
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchSXBankNewUrl(String resource, String urlCode) {

        return apiService.fetchSXBankNewUrl(resource, urlCode);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchDevicePayOverdue(String serialNo) {
        return apiService.fetchDevicePayOverdue(serialNo);
    }

    /**
     * fetchHomePopData returns one PopDataBean, and fetchHomeGuideData a list of the same type.
     */
    @Override
    public Observable<HttpBeanV3<PopDataBean>> fetchHomePopData() {
        return apiService.fetchHomePopData();
    }

    @Override
    public Observable<HttpBeanV3<List<PopDataBean>>> fetchHomeGuideData() {
        return apiService.fetchHomeGuideData();
    }

    @Override
    public Observable<HttpBeanV3<RedirectDataBean>> fetchHomeRedirectConfig(String redirectCode, int clickType) {
        return apiService.fetchHomeRedirectConfig(redirectCode,clickType);
    }

    @Override
    public Observable<HttpBeanV3<EngineerMenuBean>> fetchEngineerMenu(String userCode) {
        return apiService.fetchEngineerMenu(userCode);
    }

    @Override
    public Observable<HttpBeanV3<List<OverloadBean>>> fetchOverloadList(String macId, String dateTime) {
        return apiService.fetchOverloadList(macId,dateTime);
    }

    /**
     * Five Strings in a row; their order must match the service declaration exactly, since the
     * compiler cannot tell them apart.
     */
    @Override
    public Observable<HttpBeanV3> editOrderAddress(String addressId, String commodityCode, String commodityStandardCode, String outTradeNo, String userCode) {
        return apiService.editOrderAddress(addressId,commodityCode,commodityStandardCode,outTradeNo,userCode);
    }

    /**
     * yearMonth plus page and pageSize; nothing is validated here.
     */
    @Override
    public Observable<HttpBeanV3<FuelLevelDataBean>> fetchFuelLevelHistoryList(String serialNo, String yearMonth, int page, int pageSize) {
        return apiService.fetchFuelLevelHistoryList(serialNo, yearMonth, page, pageSize);
    }

    /**
     * macClass is an int here, matching fetchMachineRtList rather than fetchUserMachine.
     */
    @Override
    public Observable<HttpBeanV3<DeviceDataBean>> fetchDeviceData(String serialNo, int macClass) {
        return apiService.fetchDeviceData(serialNo, macClass);
    }

    @Override
    public Observable<HttpBeanV3<CallerOrderData>> fetchUserOrderDetail(String srvNo) {
        return apiService.fetchUserOrderDetail(srvNo);
    }

    /**
     * Sends OrderStateRequestBean whole and returns the raw envelope.
     */
    @Override
    public Observable<HttpBeanV3> uploadOrderExceptionState(OrderStateRequestBean bean) {
        return apiService.uploadOrderExceptionState(bean);
    }

    /**
     * appKey and the int platform are forwarded unchanged; the payload is ThirdAppBaseBean.
     */
    @Override
    public Observable<HttpBeanV3<ThirdAppBaseBean>> doThirdAppAuth(String appKey, int platform) {
        return apiService.doThirdAppAuth(appKey, platform);
    }

    /**
     * clientId, clientSecret and scope go through unmodified; nothing here stores or masks them.
     */
    @Override
    public Observable<HttpBeanV3<AuthBaseBean>> fetchThirdAppBase(String clientId, String clientSecret, String scope) {
        return apiService.fetchThirdAppBase(clientId, clientSecret, scope);
    }

    @Override
    public Observable<HttpBeanV3> orderRemind(String mobile, String srvNo) {
        return apiService.orderRemind(mobile, srvNo);
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchEleReportUrl(String mobile, String srvNo) {
        return apiService.fetchEleReportUrl(mobile, srvNo);
    }

    /**
     * processType comes first and serialno second; both are Strings.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchHasUnfinishedOrder(String processType, String serialno) {
        return apiService.fetchHasUnfinishedOrder(processType, serialno);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchShow2020Order() {
        return apiService.fetchShow2020Order();
    }

    @Override
    public Observable<HttpBeanV3<OrderTraceBean>> fetchOrderTrace(String srvNo) {
        return apiService.fetchOrderTrace(srvNo);
    }

    /**
     * Six arguments; maintenanceStep and isServer are ints and the four identifiers are Strings.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchMaintainCode(String macId, String rCode, String uid, String conditionCode, int maintenanceStep, int isServer) {
        return apiService.fetchMaintainCode(macId, rCode, uid, conditionCode, maintenanceStep, isServer);
    }

    @Override
    public Observable<HttpBeanV3<MaintainOrderBean>> fetchCheckMaintainOrder(String serialNo) {
        return apiService.fetchCheckMaintainOrder(serialNo);
    }

    /**
     * Takes no arguments; the province list comes back inside the envelope.
     */
    @Override
    public Observable<HttpBeanV3<List<Province>>>
    fetchProvinceCityData() {
        return apiService.fetchProvinceCityData();
    }

    @Override
    public Observable<HttpBeanV3<MaintainInfoBean>> fetchMaintainInfo(String srvno) {
        return apiService.fetchMaintainInfo(srvno);
    }

    /**
     * Report date and status range are Strings; the status call takes a begin and an end date.
     */
    @Override
    public Observable<HttpBeanV3<HealthReportBean>> fetchHealthReportData(String serialNo, String reportDate) {
        return apiService.fetchHealthReportData(serialNo, reportDate);
    }

    @Override
    public Observable<HttpBeanV3<HealthStatusBean>> fetchHealthStatus(String serialNo, String beginDate, String endDate) {
        return apiService.fetchHealthStatus(serialNo, beginDate, endDate);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchIsShowHealthReport(String serialNo) {
        return apiService.fetchIsShowHealthReport(serialNo);
    }

    @Override
    public Observable<HttpBeanV3<PersonaBean>> fetchServerLifeData(String userCode) {
        return apiService.fetchServerLifeData(userCode);
    }

    /**
     * The payload is a boxed Integer, so unboxing it fails if the data is null.
     */
    @Override
    public Observable<HttpBeanV3<Integer>> fetchShowEngineerPersona() {
        return apiService.fetchShowEngineerPersona();
    }

    /**
     * Paging is currentPage and pageSize after the user code.
     */
    @Override
    public Observable<HttpBeanV3<List<FaultAlarmBean>>> fetchFaultWarningList(String userCode, int currentPage, int pageSize) {
        return apiService.fetchFaultWarningList(userCode, currentPage, pageSize);
    }

    /**
     * The payload maps String keys to boxed Integers, so Map.get on a key that is absent yields
     * null.
     */
    @Override
    public Observable<HttpBeanV3<Map<String, Integer>>> fetchFaultDeviceNum(String userCode) {
        return apiService.fetchFaultDeviceNum(userCode);
    }

    @Override
    public Observable<HttpBeanV3<List<FaultRealTimeBean>>> fetchRealTimeFault(String serialNo) {
        return apiService.fetchRealTimeFault(serialNo);
    }

    /**
     * alarmLevel is a String filter placed before the paging pair, with userCode last.
     */
    @Override
    public Observable<HttpBeanV3<List<FaultDataBean>>> fetchDeviceFaultList(String alarmLevel, int currentPage, int pageSize, String userCode) {
        return apiService.fetchDeviceFaultList(alarmLevel, currentPage, pageSize, userCode);
    }

    /**
     * alarmCode comes before serialNo.
     */
    @Override
    public Observable<HttpBeanV3<FaultDetailBean>> fetchDeviceFaultDetail(String alarmCode, String serialNo) {
        return apiService.fetchDeviceFaultDetail(alarmCode, serialNo);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchFaultFeedBack(FaultFeedBackBean faultFeedBackBean) {
        return apiService.fetchFaultFeedBack(faultFeedBackBean);
    }

    /**
     * The paging pair comes first and the serial number last here, the reverse of
     * fetchCustomerFeedbackList.
     */
    @Override
    public Observable<HttpBeanV3<List<DeviceFaultDetailBean>>> fetchDeviceFaultHistory(int currentPage, int pageSize, String serialNo) {
        return apiService.fetchDeviceFaultHistory(currentPage, pageSize, serialNo);
    }

    @Override
    public Observable<HttpBeanV3<HealthBean>> fetchZjHealthReportData(String serialNo, String reportDate) {
        return apiService.fetchZjHealthReportData(serialNo, reportDate);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> checkMobileUser(String mobile) {
        return apiService.checkMobileUser(mobile);
    }

    /**
     * Sends the log-off code for a phone. fetchUserLogOff then takes mobile, password, userCode
     * and vCode, in that order.
     */
    @Override
    public Observable<HttpBeanV3> fetchLogOffVCode(String phone) {
        return apiService.fetchLogOffVCode(phone);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchUserLogOff(String mobile, String password, String userCode, String vCode) {
        return apiService.fetchUserLogOff(mobile, password, userCode, vCode);
    }

    /**
     * currentPage and pageSize are final, which only stops them being reassigned inside this
     * method and does not affect callers.
     */
    @Override
    public Observable<HttpBeanV3<List<WorkOrderListBean>>> fetchCableAlarmList(final int currentPage, final int pageSize, int orderStatus) {
        return apiService.fetchCableAlarmList(currentPage, pageSize, orderStatus);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> postCableAlarmHandle(CableAlarmHandleBean handleBean) {
        return apiService.postCableAlarmHandle(handleBean);
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchBillUserInfo(String mobile, String cardId) {
        return apiService.fetchBillUserInfo(mobile, cardId);
    }

    @Override
    public Observable<HttpBeanV3<List<PlantAgentBean>>> fetchUserPlantsAndAgents(String mobile, String cardId) {
        return apiService.fetchUserPlantsAndAgents(mobile, cardId);
    }

    /**
     * fetchBillList takes type before its start and end dates. fetchBillFeedBack below takes date
     * before type, and its isConfirm is a String, so copying arguments between the two needs care.
     */
    @Override
    public Observable<HttpBeanV3<List<BillBean>>> fetchBillList(String division, String agent, String mobile, String cardId, String type, String startDate, String endDate) {
        return apiService.fetchBillList(division, agent, mobile, cardId, type, startDate, endDate);
    }

    /**
     * Identifies the bill by division, agent, cardId, type and a single date; mobile is not sent.
     */
    @Override
    public Observable<HttpBeanV3<List<BillDetailBean>>> fetchBillDetailData(String division, String agent, String cardId, String type, String date) {
        return apiService.fetchBillDetailData(division, agent, cardId, type, date);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchBillFeedBack(String division, String agent, String mobile, String cardId, String date, String type, String isConfirm) {
        return apiService.fetchBillFeedBack(division, agent, mobile, cardId, date, type, isConfirm);
    }

    @Override
    public Observable<HttpBeanV3<List<LiveBean>>> fetchEngineerLiveList(int currentPage, int pageSize) {
        return apiService.fetchEngineerLiveList(currentPage, pageSize);
    }

    /**
     * deviceStyle is an int placed after province and city.
     */
    @Override
    public Observable<HttpBeanV3<List<AgentBean>>> fetchAgentEngineerData(String province, String city, int deviceStyle) {
        return apiService.fetchAgentEngineerData(province, city, deviceStyle);
    }

    /**
     * Sends the whole ApplyBean; fetchSSUserInfo returns the same bean type.
     */
    @Override
    public Observable<HttpBeanV3<String>> submitSelfServiceApply(ApplyBean applyBean) {
        return apiService.submitSelfServiceApply(applyBean);
    }

    @Override
    public Observable<HttpBeanV3<ApplyBean>> fetchSSUserInfo() {
        return apiService.fetchSSUserInfo();
    }

    /**
     * isSelfSrv and isStatus are ints forwarded after the paging pair.
     */
    @Override
    public Observable<HttpBeanV3<List<SelfServicePreOrderBean>>> fetchPreOrderList(int currentPage, int pageSize, int isSelfSrv, int isStatus) {
        return apiService.fetchPreOrderList(currentPage, pageSize, isSelfSrv, isStatus);
    }

    @Override
    public Observable<HttpBeanV3<XiuCAuthInfoBean>> fetchPayAuthInfo() {
        return apiService.fetchPayAuthInfo();
    }

    /**
     * Sends the SelfServicePreOrderBean itself as the request body.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> allowSettle(SelfServicePreOrderBean data) {
        return apiService.allowSettle(data);
    }

    @Override
    public Observable<HttpBeanV3> askForPay(AskForPayRequestBean askForPayRequestBean) {
        return apiService.askForPay(askForPayRequestBean);
    }

    /**
     * Looks up payment state by preOrderCode.
     */
    @Override
    public Observable<HttpBeanV3<XiuCPayStateBean>> fetchPayState(String preOrderCode) {
        return apiService.fetchPayState(preOrderCode);
    }

    /**
     * isStatus comes first, then preOrderCode and srvNo.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> updateSelfServicePreOrderState(int isStatus, String preOrderCode, String srvNo) {
        return apiService.updateSelfServicePreOrderState(isStatus, preOrderCode, srvNo);
    }

    @Override
    public Observable<HttpBeanV3<List<ApplyBean>>> fetchSelfServiceEngineerList(int currentPage, int pageSize) {
        return apiService.fetchSelfServiceEngineerList(currentPage, pageSize);
    }

    /**
     * The name submitSelfServiceOreOrder is used on both sides; it sends
     * SelfServicePreOrderRequestBean.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> submitSelfServiceOreOrder(SelfServicePreOrderRequestBean request) {
        return apiService.submitSelfServiceOreOrder(request);
    }

    @Override
    public Observable<HttpBeanV3> fetchCompleteOrder(CompleteOrderRequestBean completeOrderRequestBean) {
        return apiService.fetchCompleteOrder(completeOrderRequestBean);
    }

    /**
     * The engineer feedback group: create sends SubmitEngineerFeedbackBean, and the model and type
     * lists take no arguments.
     */
    @Override
    public Observable<HttpBeanV3> createEngineerFeedback(SubmitEngineerFeedbackBean bean) {
        return apiService.createEngineerFeedback(bean);
    }

    @Override
    public Observable<HttpBeanV3<List<MachineModelBean>>> fetchMachineModel() {
        return apiService.fetchMachineModel();
    }

    @Override
    public Observable<HttpBeanV3<List<FeedbackTypeBean>>> fetchFeedbackType() {
        return apiService.fetchFeedbackType();
    }

    @Override
    public Observable<HttpBeanV3<List<EngineerFeedbackBean>>> fetchFeedbackList(int currentPage, int pageSize) {
        return apiService.fetchFeedbackList(currentPage, pageSize);
    }

    /**
     * Serial first and paging after, the reverse of fetchDeviceFaultHistory.
     */
    @Override
    public Observable<HttpBeanV3<List<ErrorFeedbackBean>>> fetchCustomerFeedbackList(String serialNo, int currentPage, int pageSize) {
        return apiService.fetchCustomerFeedbackList(serialNo, currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3> customerConfirmFeedback(ErrorReportRequestBean bean) {
        return apiService.customerConfirmFeedback(bean);
    }

    /**
     * startDate and endDate are longs, not the Strings used by most date-ranged calls.
     */
    @Override
    public Observable<HttpBeanV3<HoleDetailResponseBean>> fetchHoleDetail(String serialNo, long startDate, long endDate) {
        return apiService.fetchHoleDetail(serialNo, startDate, endDate);
    }

    @Override
    public Observable<HttpBeanV3<List<SmashDeviceBean>>> fetchSmashDeviceList() {
        return apiService.fetchSmashDeviceList();
    }

    /**
     * Takes lng before lat, both as Strings, after code and uid.
     */
    @Override
    public Observable<HttpBeanV3<QRCodeBean>> fetchQRScan(String code, String uid, String lng, String lat, String address) {
        return apiService.fetchQRScan(code, uid, lng, lat, address);
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchVerificationAddressResult(String tinyUrlCode) {
        return apiService.fetchVerificationAddressResult(tinyUrlCode);
    }

    @Override
    public Observable<HttpBeanV3<BankRequestBean>> fetchSanXiangBankRequest() {
        return apiService.fetchSanXiangBankRequest();
    }

    @Override
    public Observable<HttpBeanV3<List<ReportBean>>> fetchReportList(String startDate, String endDate) {
        return apiService.fetchReportList(startDate, endDate);
    }

    /**
     * Weather is read by adCode, a batch goes through AdCodeRequestBean, and the machine form goes
     * by macNo.
     */
    @Override
    public Observable<HttpBeanV3<WeatherDetailBean>> getWeatherDetailWhole(String adCode) {
        return apiService.getWeatherDetailWhole(adCode);
    }

    @Override
    public Observable<HttpBeanV3<List<WeatherNowBean>>> fetchWeatherInfoByAdCode(AdCodeRequestBean adCodeArr) {
        return apiService.fetchWeatherInfoByAdCode(adCodeArr);
    }

    /**
     * The no-argument form returns a list, and the macNo form below a single WeatherWarningBean.
     */
    @Override
    public Observable<HttpBeanV3<List<WeatherWarningBean>>> fetchWeatherWarningInfo() {
        return apiService.fetchWeatherWarningInfo();
    }

    @Override
    public Observable<HttpBeanV3<WeatherWarningBean>> fetchWeatherWarningInfoByMac(String macNo) {
        return apiService.fetchWeatherWarningInfoByMac(macNo);
    }

    /**
     * Three third-app lookups: by authCode with deviceCode, by appKey alone, and an auth code
     * request by appKey with deviceCode.
     */
    @Override
    public Observable<HttpBeanV3<ThirdAppBaseBean>> fetchThirdAppBaseByAuthCode(String authCode, String deviceCode) {
        return apiService.fetchThirdAppBaseByAuthCode(authCode, deviceCode);
    }

    @Override
    public Observable<HttpBeanV3<ThirdAppBaseBean>> fetchThirdAppBaseByAppKey(String appKey) {
        return apiService.fetchThirdAppBaseByAppKey(appKey);
    }

    @Override
    public Observable<HttpBeanV3<ThirdAppAuthCodeBean>> fetchThirdAppAuthCode(String appKey, String deviceCode) {
        return apiService.fetchThirdAppAuthCode(appKey, deviceCode);
    }

    /**
     * The payload is a boxed Integer, so unboxing fails if it is null.
     */
    @Override
    public Observable<HttpBeanV3<Integer>> fetchUserMachineLockAuthority(String userCode) {
        return apiService.fetchUserMachineLockAuthority(userCode);
    }

    /**
     * Several lock calls send the same MachineLockRequestBean type, but their payloads differ: raw
     * envelope here, String for auth state, Integer for availability.
     */
    @Override
    public Observable<HttpBeanV3> fetchApplyMachineLockAuthority(MachineLockRequestBean requestBean) {
        return apiService.fetchApplyMachineLockAuthority(requestBean);
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchUserAuthState(MachineLockRequestBean requestBean) {
        return apiService.fetchUserAuthState(requestBean);
    }

    /**
     * fetchMachineLockState and fetchMachineLockOrderState both take serialNo and return a String,
     * but they reach different service methods.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchMachineLockState(String serialNo) {
        return apiService.fetchMachineLockState(serialNo);
    }

    @Override
    public Observable<HttpBeanV3<Integer>> fetchMachineLockUnLockAvailable(MachineLockRequestBean requestBean) {
        return apiService.fetchMachineLockUnLockAvailable(requestBean);
    }

    @Override
    public Observable<HttpBeanV3> fetchMachineLockUnLockAction(MachineLockRequestBean requestBean) {
        return apiService.fetchMachineLockUnLockAction(requestBean);
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchMachineLockOrderState(String serialNo) {
        return apiService.fetchMachineLockOrderState(serialNo);
    }

    /**
     * Sends OperatorWarningRequestBean and returns a list of OperatorWarningBean.
     */
    @Override
    public Observable<HttpBeanV3<List<OperatorWarningBean>>> fetchAlarmDataList(OperatorWarningRequestBean requestBean) {
        return apiService.fetchAlarmDataList(requestBean);
    }

    @Override
    public Observable<HttpBeanV3<List<MaintainPreOrderBean>>> fetchMaintainList(String userCode, int currentPage, int pageSize) {
        return apiService.fetchMaintainList(userCode, currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3<List<MaintainDetailBean>>> fetchMaintainDetailList(String serialNo) {
        return apiService.fetchMaintainDetailList(serialNo);
    }

    /**
     * maintainStep is a String here, not an int as in fetchMaintainCode.
     */
    @Override
    public Observable<HttpBeanV3> fetchConfirmMaintain(String userCode, String serialno, String maintainStep, String srvNo) {
        return apiService.fetchConfirmMaintain(userCode, serialno, maintainStep, srvNo);
    }

    @Override
    public Observable<HttpBeanV3<List<PreOrderTypeBean>>> fetchPreOrderTypeList(String srvbp) {
        return apiService.fetchPreOrderTypeList(srvbp);
    }

    /**
     * Parameters are final only within this method. rejectDesc comes before the int set_status,
     * and srvNo is last.
     */
    @Override
    public Observable<HttpBeanV3> updatePreOrderStatus(final String pre_order_code, final String rejectDesc, final int set_status, final String srvNo) {
        return apiService.updatePreOrderStatus(pre_order_code, rejectDesc, set_status, srvNo);
    }

    /**
     * orderType, pageNumber and pageSize are ints, with the String srvBp last.
     */
    @Override
    public Observable<HttpBeanV3<List<PreOrderBean>>> fetchPreOrderDataList(int orderType, int pageNumber, int pageSize, String srvBp) {
        return apiService.fetchPreOrderDataList(orderType, pageNumber, pageSize, srvBp);
    }

    @Override
    public Observable<HttpBeanV3<OrderResultBean>> fetchCompleteOrderDetail(final String preOrderId) {
        return apiService.fetchCompleteOrderDetail(preOrderId);
    }

    /**
     * The payload maps a String key to a list of SingleHoleBean.
     */
    @Override
    public Observable<HttpBeanV3<Map<String, List<SingleHoleBean>>>> fetchSingleHole(String serialNo, String reportDate) {
        return apiService.fetchSingleHole(serialNo,reportDate);
    }

    /**
     * fetchPileEarthData and fetchPileWorkTimeData send the same CFARequestBean and return
     * CFADataBean, but they reach different service methods.
     */
    @Override
    public Observable<HttpBeanV3<CFADataBean>> fetchPileEarthData(CFARequestBean cfaRequestBean) {
        return apiService.fetchPileEarthData(cfaRequestBean);
    }

    @Override
    public Observable<HttpBeanV3<CFADataBean>> fetchPileWorkTimeData(CFARequestBean cfaRequestBean) {
        return apiService.fetchPileWorkTimeData(cfaRequestBean);
    }

    @Override
    public Observable<HttpBeanV3<List<DeviceTopBean>>> fetchDeviceTopList(String userCode) {
        return apiService.fetchDeviceTopList(userCode);
    }

    /**
     * doDeviceTop and deleteDeviceTop take serialNo then userCode; fetchDeviceTopList needs only
     * userCode.
     */
    @Override
    public Observable<HttpBeanV3> doDeviceTop(String serialNo, String userCode) {
        return apiService.doDeviceTop(serialNo, userCode);
    }

    @Override
    public Observable<HttpBeanV3> deleteDeviceTop(String serialNo, String userCode) {
        return apiService.deleteDeviceTop(serialNo, userCode);
    }

    @Override
    public Observable<HttpBeanV3<List<DeviceMovingBean>>> fetchPileMoveHistory(String serialNo, int currentPage, int pageSize) {
        return apiService.fetchPileMoveHistory(serialNo, currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3<List<AccessoriesInformationBean>>> fetchAccessoriesInformation(String serialNo) {
        return apiService.fetchAccessoriesInformation(serialNo);
    }

    @Override
    public Observable<HttpBeanV3<MachineRealTimeDataBean>> fetchMachineRealTimeData(String serialNo) {
        return apiService.fetchMachineRealTimeData(serialNo);
    }

    @Override
    public Observable<HttpBeanV3<OtherDivisionDeviceDataBean>> fetchOtherDivisionMachineRealTimeData(String serialNo) {
        return apiService.fetchOtherDivisionMachineRealTimeData(serialNo);
    }

    /**
     * The Lxqzd and Slx slot histories share one signature: serial, paging pair, then start and
     * end Strings.
     */
    @Override
    public Observable<HttpBeanV3<List<LxqzdSlotBean>>> fetchLxqzdSlotHistory(String serialNo, int currentPage, int pageSize, String startDate, String endDate) {
        return apiService.fetchLxqzdSlotHistory(serialNo, currentPage, pageSize, startDate, endDate);
    }

    @Override
    public Observable<HttpBeanV3<List<SlxSlotBean>>> fetchSlxSlotHistory(String serialNo, int currentPage, int pageSize, String startDate, String endDate) {
        return apiService.fetchSlxSlotHistory(serialNo, currentPage, pageSize, startDate, endDate);
    }

    /**
     * Lxqzd detail is keyed by projectNo and slotNo, whereas Slx detail below uses a single
     * reportId.
     */
    @Override
    public Observable<HttpBeanV3<List<LxqzdSlotDetailBean>>> fetchLxqzdSlotDetail(String serialNo, String projectNo, String slotNo, String startDate, String endDate) {
        return apiService.fetchLxqzdSlotDetail(serialNo, projectNo, slotNo, startDate, endDate);
    }

    @Override
    public Observable<HttpBeanV3<List<SlxSlotDetailBean>>> fetchSlxSlotDetail(String serialNo, String reportId, String startDate, String endDate) {
        return apiService.fetchSlxSlotDetail(serialNo, reportId, startDate, endDate);
    }

    @Override
    public Observable<HttpBeanV3<SmashWorkingConditionBean>> fetchMachineSmash(String serialNo) {
        return apiService.fetchMachineSmash(serialNo);
    }

    /**
     * Sends SmashFeedbackBOBean; the style list below takes no arguments.
     */
    @Override
    public Observable<HttpBeanV3> uploadMachineSmashFeedBack(SmashFeedbackBOBean smashFeedbackBO) {
        return apiService.uploadMachineSmashFeedBack(smashFeedbackBO);
    }

    @Override
    public Observable<HttpBeanV3<List<SmashFeedbackTypeBean>>> fetchAllMachineSmashFeedBackStyle() {
        return apiService.fetchAllMachineSmashFeedBackStyle();
    }

    /**
     * totalWorkTime is a primitive double and macType an int. The payload maps String keys to
     * String values.
     */
    @Override
    public Observable<HttpBeanV3<Map<String, String>>> fetchMaintenanceStep(String serialNo, int macType, double totalWorkTime) {
        return apiService.fetchMaintenanceStep(serialNo, macType, totalWorkTime);
    }

    /**
     * Eleven arguments. exclusion is a String[] handed over as the same reference, coordinates are
     * latitude then longitude as doubles, and serialType and haltFlag are ints. Keep this order
     * identical to the service method.
     */
    @Override
    public Observable<HttpBeanV3<ServiceEngineerBean>> onekeyRequestDispatch(String adcode, String townCode, String[] exclusion, double latitude, double longitude, String serialNo, int serialType, String userName, String userTelNo, int haltFlag, String haltReason) {
        return apiService.onekeyRequestDispatch(adcode, townCode, exclusion, latitude, longitude, serialNo, serialType, userName, userTelNo, haltFlag, haltReason);
    }

    /**
     * Sends DiffRequestBean and returns DiffResponseBean.
     */
    @Override
    public Observable<HttpBeanV3<DiffResponseBean>> fetchDiffService(DiffRequestBean diffRequestBean) {
        return apiService.fetchDiffService(diffRequestBean);
    }

    @Override
    public Observable<HttpBeanV3<NearestDeviceBean>> onekeyRequestNearestDevice(UserDeviceLocationBean userDeviceLocationBean) {
        return apiService.onekeyRequestNearestDevice(userDeviceLocationBean);
    }

    /**
     * isStatus is a String here, although other calls pass isStatus as an int.
     */
    @Override
    public Observable<HttpBeanV3<List<CallRecordBean>>> fetchOnekeyCallsRecords(int currentPage, int pageSize, String isStatus) {
        return apiService.fetchOnekeyCallsRecords(currentPage, pageSize, isStatus);
    }

    /**
     * fetchOnekeyPreOrder, fetchDiagnosePreOrder and fetchCustomerPreOrderList share one signature
     * and payload type but call different service methods.
     */
    @Override
    public Observable<HttpBeanV3<List<PreCallOrderBean>>> fetchOnekeyPreOrder(int currentPage, int pageSize, String preOrderStatus) {
        return apiService.fetchOnekeyPreOrder(currentPage, pageSize, preOrderStatus);
    }

    @Override
    public Observable<HttpBeanV3<List<PreCallOrderBean>>> fetchDiagnosePreOrder(int currentPage, int pageSize, String preOrderStatus) {
        return apiService.fetchDiagnosePreOrder(currentPage, pageSize, preOrderStatus);
    }

    @Override
    public Observable<HttpBeanV3<List<PreCallOrderBean>>> fetchCustomerPreOrderList(int currentPage, int pageSize, String preOrderStatus) {
        return apiService.fetchCustomerPreOrderList(currentPage, pageSize, preOrderStatus);
    }

    /**
     * Customer and service-side variants share a signature; choosing the wrong one compiles.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> updatePreOrderReserveTime(String preOrderNo, String reserveTime) {
        return apiService.updatePreOrderReserveTime(preOrderNo, reserveTime);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> updateSrvPreOrderReserveTime(String preOrderNo, String reserveTime) {
        return apiService.updateSrvPreOrderReserveTime(preOrderNo, reserveTime);
    }

    @Override
    public Observable<HttpBeanV3<MacHealthInfoBean>> fetchMacHealthInfo(String serialNo) {
        return apiService.fetchMacHealthInfo(serialNo);
    }

    /**
     * Serial number last, after paging.
     */
    @Override
    public Observable<HttpBeanV3<List<GrabOrderBean>>> fetchMaintainGrabList(int currentPage, int pageSize, String serialNo) {
        return apiService.fetchMaintainGrabList(currentPage, pageSize, serialNo);
    }

    @Override
    public Observable<HttpBeanV3<GrabOrderBean>> doGrabMaintainOrder(String preOrderNo) {
        return apiService.doGrabMaintainOrder(preOrderNo);
    }

    /**
     * Sends PhoneBindingBean and returns the raw envelope.
     */
    @Override
    public Observable<HttpBeanV3> fetchPhoneBinding(PhoneBindingBean axbBindingBO) {
        return apiService.fetchPhoneBinding(axbBindingBO);
    }

    /**
     * Uses the same leading arguments as onekeyRequestDispatch minus townCode, and drops the user
     * and halt fields.
     */
    @Override
    public Observable<HttpBeanV3> grabOnekeyOrder(String adcode, String[] exclusion, double latitude, double longitude, String serialNo, int serialType) {
        return apiService.grabOnekeyOrder(adcode, exclusion, latitude, longitude, serialNo, serialType);
    }

    /**
     * latitude and longitude are boxed Doubles, so null is forwarded; retryDate is a String.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> cancelOnekeyOrder(String cancelReason, String preOrderNo, Double latitude, Double longitude, String retryDate) {
        return apiService.cancelOnekeyOrder(cancelReason, preOrderNo, latitude, longitude, retryDate);
    }

    /**
     * The parameter is named preOrderNo but is a whole PreOrderVO.
     */
    @Override
    public Observable<HttpBeanV3<String>> reassignOnekeyOrder(PreOrderVO preOrderNo) {
        return apiService.reassignOnekeyOrder(preOrderNo);
    }

    @Override
    public Observable<HttpBeanV3<String>> customerBatchOrder(BatchOrderBean batchOrderBean) {
        return apiService.customerBatchOrder(batchOrderBean);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> customerFeedbackOrderFinish(FeedbackOrderFinishBean feedbackOrderFinishBean) {
        return apiService.customerFeedbackOrderFinish(feedbackOrderFinishBean);
    }

    /**
     * fetchConfirmPreOrder and fetchCopyPreOrder both send PreOrderVO. Confirm returns Boolean,
     * while copy returns untyped Object.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchConfirmPreOrder(PreOrderVO preOrderVO) {
        return apiService.fetchConfirmPreOrder(preOrderVO);
    }

    @Override
    public Observable<HttpBeanV3<Object>> fetchCopyPreOrder(PreOrderVO preOrderVO) {
        return apiService.fetchCopyPreOrder(preOrderVO);
    }

    @Override
    public Observable<HttpBeanV3<List<GrabOrderBean>>> fetchGrabOrder(int currentPage, int pageSize) {
        return apiService.fetchGrabOrder(currentPage, pageSize);
    }

    /**
     * Four grab calls take a preOrderNo and return GrabOrderBean. The tech-implementation form
     * also sends wareHouse and wareHouseName.
     */
    @Override
    public Observable<HttpBeanV3<GrabOrderBean>> fetchDoGrabOrder(String preOrderNo) {
        return apiService.fetchDoGrabOrder(preOrderNo);
    }

    @Override
    public Observable<HttpBeanV3<GrabOrderBean>> fetchDoGrabCheckOrder(String preOrderNo) {
        return apiService.fetchDoGrabCheckOrder(preOrderNo);
    }

    @Override
    public Observable<HttpBeanV3<GrabOrderBean>> fetchDoGrabTechImpOrder(String preOrderNo, String wareHouse, String wareHouseName) {
        return apiService.fetchDoGrabTechImpOrder(preOrderNo, wareHouse, wareHouseName);
    }

    @Override
    public Observable<HttpBeanV3<GrabOrderBean>> fetchDoGrabPreCheckOrder(String preOrderNo) {
        return apiService.fetchDoGrabPreCheckOrder(preOrderNo);
    }

    /**
     * Package lookups by preOrderNo return MaintainPackageBean, and the grab forms send
     * GrabMaintainPackageBean and get a String back.
     */
    @Override
    public Observable<HttpBeanV3<MaintainPackageBean>> fetchMaintainPackage(String preOrderNo) {
        return apiService.fetchMaintainPackage(preOrderNo);
    }

    @Override
    public Observable<HttpBeanV3<MaintainPackageBean>> fetchUserMaintainPackage(String preOrderNo) {
        return apiService.fetchUserMaintainPackage(preOrderNo);
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchGrabMaintainPackage(GrabMaintainPackageBean preOrderNos) {
        return apiService.fetchGrabMaintainPackage(preOrderNos);
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchGrabUserMaintainPackage(GrabMaintainPackageBean preOrderNos) {
        return apiService.fetchGrabUserMaintainPackage(preOrderNos);
    }

    @Override
    public Observable<HttpBeanV3<MaintainPackageBean>> fetchCheckOrderPackage(String preOrderNo) {
        return apiService.fetchCheckOrderPackage(preOrderNo);
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchGrabCheckOrderPackage(GrabMaintainPackageBean preOrderNos) {
        return apiService.fetchGrabCheckOrderPackage(preOrderNos);
    }

    @Override
    public Observable<HttpBeanV3<List<NearCheckRecommendBean>>> fetchNearCheckRecommend(String preOrderNo) {
        return apiService.fetchNearCheckRecommend(preOrderNo);
    }

    /**
     * Sends NearCheckRecommendChooseBean; the Boolean payload is the service's reply.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> chooseNearCheckRecommend(NearCheckRecommendChooseBean chooseBean) {
        return apiService.chooseNearCheckRecommend(chooseBean);
    }

    @Override
    public Observable<HttpBeanV3<GrabOrderBean>> fetchGrabOrderDetail(String preOrderNo) {
        return apiService.fetchGrabOrderDetail(preOrderNo);
    }

    /**
     * The payload is untyped Object, so callers must cast it.
     */
    @Override
    public Observable<HttpBeanV3<Object>> fetchOrderQuoteDetail(String preOrderNo) {
        return apiService.fetchOrderQuoteDetail(preOrderNo);
    }

    /**
     * fetchReserveOrder and fetchOneMoreOrder send the same CreateMaintainOrderBean but return
     * different payloads: ReserveOrderBean and ServiceEngineerBean.
     */
    @Override
    public Observable<HttpBeanV3<ReserveOrderBean>> fetchReserveOrder(CreateMaintainOrderBean createMaintainOrderBean) {
        return apiService.fetchReserveOrder(createMaintainOrderBean);
    }

    /**
     * preOrderNo comes first, then cancelReason.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchCustomerCancelPreorder(String preOrderNo, String cancelReason) {
        return apiService.fetchCustomerCancelPreorder(preOrderNo, cancelReason);
    }

    /**
     * The two finish calls send different request types: ConsultBean here and
     * ConsultPreDiagnoseBean below.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> finishOnekeyOrder(ConsultBean consultBean) {
        return apiService.finishOnekeyOrder(consultBean);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> finishPreDiagnoseOrder(ConsultPreDiagnoseBean consultBean) {
        return apiService.finishPreDiagnoseOrder(consultBean);
    }

    @Override
    public Observable<HttpBeanV3<List<PreOrderDispatchLogBean>>> fetchPreOrderLogEngineerList(String preOrderNo) {
        return apiService.fetchPreOrderLogEngineerList(preOrderNo);
    }

    @Override
    public Observable<HttpBeanV3<List<CancelResignReasonBean>>> fetchCancelResignReason(String configCode, String preOrderNo) {
        return apiService.fetchCancelResignReason(configCode, preOrderNo);
    }

    /**
     * Same as fetchCancelResignReason plus an int deviceCount at the end.
     */
    @Override
    public Observable<HttpBeanV3<List<CancelResignReasonBean>>> fetchCancelResignReasonNew(String configCode, String preOrderNo, int deviceCount) {
        return apiService.fetchCancelResignReasonNew(configCode, preOrderNo, deviceCount);
    }

    /**
     * The payload is a boxed Double, so unboxing fails on null.
     */
    @Override
    public Observable<HttpBeanV3<Double>> fetchChangeWorkTime(String serialNo) {
        return apiService.fetchChangeWorkTime(serialNo);
    }

    @Override
    public Observable<HttpBeanV3<List<TechImpInfoBean>>> fetchUnhandledTechImpInfo(String serialNo, int currentPage, int pageSize) {
        return apiService.fetchUnhandledTechImpInfo(serialNo, currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3<InspectionRequest>> fetchWlxCheckInfo(String serialNo) {
        return apiService.fetchWlxCheckInfo(serialNo);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> feedbackChangeWorkTime(ChangeWorkTimeFeedbackBean feedbackBean) {
        return apiService.feedbackChangeWorkTime(feedbackBean);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchIsCanChangeTime(String serialNo) {
        return apiService.fetchIsCanChangeTime(serialNo);
    }

    /**
     * workTime is a String here.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchDiagnosePreOrderNo(String preOrderNo, String serialNo, String workTime) {
        return apiService.fetchDiagnosePreOrderNo(preOrderNo, serialNo, workTime);
    }

    @Override
    public Observable<HttpBeanV3<ReserveOrderBean>> fetchReserveOrderExist() {
        return apiService.fetchReserveOrderExist();
    }

    /**
     * Username and password are forwarded as given; the Boolean payload is the service's answer.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchAuthenDomainAccountNumber(String username, String password) {
        return apiService.fetchAuthenDomainAccountNumber(username, password);
    }

    @Override
    public Observable<HttpBeanV3<UserDomainBean>> fetchAuthenDomainInfo() {
        return apiService.fetchAuthenDomainInfo();
    }

    /**
     * The payload is a list of Doubles; this class does not fix how many entries it holds.
     */
    @Override
    public Observable<HttpBeanV3<List<Double>>> fetchEngineerLocation(String srvBp) {
        return apiService.fetchEngineerLocation(srvBp);
    }

    @Override
    public Observable<HttpBeanV3<PayDataBean>> fetchCrmOrderPayQrCode(PaySrvNoBean paySrvNoBean) {
        return apiService.fetchCrmOrderPayQrCode(paySrvNoBean);
    }

    @Override
    public Observable<HttpBeanV3<PayDetailBean>> fetchCrmOrderPayDetail(String srvNo) {
        return apiService.fetchCrmOrderPayDetail(srvNo);
    }

    /**
     * status is a boxed Integer and may be null. serialNo is final and last, after the paging
     * pair.
     */
    @Override
    public Observable<HttpBeanV3<List<FollowUpBean>>> fetchTeleVisitList(String srvBp, Integer status, int currentPage, int pageSize, final String serialNo) {
        return apiService.fetchTeleVisitList(srvBp, status, currentPage, pageSize, serialNo);
    }

    @Override
    public Observable<HttpBeanV3<FollowUpContactBean>> fetchDeviceContact(String serialNo) {
        return apiService.fetchDeviceContact(serialNo);
    }

    @Override
    public Observable<HttpBeanV3<TeleVisitCountBean>> fetchTeleVisitCount(String srvBp) {
        return apiService.fetchTeleVisitCount(srvBp);
    }

    /**
     * updateVisitStatus and updateVisitStatusDeviceList send the same PhoneCallBean but reach
     * different service methods.
     */
    @Override
    public Observable<HttpBeanV3> updateVisitStatus(PhoneCallBean phoneCallBean) {
        return apiService.updateVisitStatus(phoneCallBean);
    }

    @Override
    public Observable<HttpBeanV3> updateVisitStatusDeviceList(PhoneCallBean phoneCallBean) {
        return apiService.updateVisitStatusDeviceList(phoneCallBean);
    }

    @Override
    public Observable<HttpBeanV3<List<String>>> fetchCrmOrderUnpaid(String serialNo) {
        return apiService.fetchCrmOrderUnpaid(serialNo);
    }

    @Override
    public Observable<HttpBeanV3<CrmMachineInfoBean>> fetchCrmMachineInfo(String serialNo) {
        return apiService.fetchCrmMachineInfo(serialNo);
    }

    @Override
    public Observable<HttpBeanV3<List<UnPaidOrderBean>>> fetchCallerUnpaidOrder(int currentPage, int pageSize) {
        return apiService.fetchCallerUnpaidOrder(currentPage, pageSize);
    }

    /**
     * mobile first, then userType.
     */
    @Override
    public Observable<HttpBeanV3<InvoiceTokenBean>> fetchInvoiceToken(String mobile, String userType) {
        return apiService.fetchInvoiceToken(mobile, userType);
    }

    /**
     * Five Strings in order: arriveTime, completeTime, processType, srvNo and reqArriveDate. A
     * reorder compiles unnoticed.
     */
    @Override
    public Observable<HttpBeanV3> fetchTimeCheck(String arriveTime, String completeTime, String processType, String srvNo, String reqArriveDate) {
        return apiService.fetchTimeCheck(arriveTime, completeTime, processType, srvNo, reqArriveDate);
    }

    /**
     * applyType and applyResult are ints, followed by four Strings.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchAuditReserveRequest(int applyType, int applyResult, String requestTime, String srvNo, String confirmInfo, String itemGuid) {
        return apiService.fetchAuditReserveRequest(applyType, applyResult, requestTime, srvNo, confirmInfo, itemGuid);
    }

    /**
     * The three 4008 binding calls order their arguments differently. fetch4008BindNew takes
     * caller, called, flag, then traceId, while fetch4008BindEngineer takes traceId first, then
     * caller and called.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetch4008Bind(String preOrderNo) {
        return apiService.fetch4008Bind(preOrderNo);
    }

    @Override
    public Observable<HttpBeanV3<String>> fetch4008BindNew(final String callerTelNo, final String calledTelNo, final int flag, final String traceId) {
        return apiService.fetch4008BindNew(callerTelNo, calledTelNo, flag, traceId);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchHisElectricityConsumptionEntrance(String serialNo) {
        return apiService.fetchHisElectricityConsumptionEntrance(serialNo);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchLoaderEntrance(String entryCode, String serialNo) {
        return apiService.fetchLoaderEntrance(entryCode, serialNo);
    }

    @Override
    public Observable<HttpBeanV3<DeviceBaseInfoBean>> fetchMachineBaseInfo(String serialNo) {
        return apiService.fetchMachineBaseInfo(serialNo);
    }

    @Override
    public Observable<HttpBeanV3<String>> fetch4008BindEngineer(String traceId, String callerTelNo, String calledTelNo) {
        return apiService.fetch4008BindEngineer(traceId, callerTelNo, calledTelNo);
    }

    /**
     * id is a String forwarded unchanged.
     */
    @Override
    public Observable<HttpBeanV3<TimeLineBean>> fetchOrderTimeLine(String id) {
        return apiService.fetchOrderTimeLine(id);
    }

    /**
     * Sends MockCreateOrderBean, and fetchUpdateMockOrder takes the srvNo alone.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchMockCreateOrder(MockCreateOrderBean mockCreateOrderBean) {
        return apiService.fetchMockCreateOrder(mockCreateOrderBean);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchUpdateMockOrder(String srvNo) {
        return apiService.fetchUpdateMockOrder(srvNo);
    }

    @Override
    public Observable<HttpBeanV3<MqttConfigBean>> fetchMqttConfig() {
        return apiService.fetchMqttConfig();
    }

    /**
     * Three Strings: the user's code, the feature code and the app version.
     */
    @Override
    public Observable<HttpBeanV3<WhiteListUpdateBean>> fetchIfUserInWhiteList(String myCode, String featureUniqueCode, String appVersion) {
        return apiService.fetchIfUserInWhiteList(myCode, featureUniqueCode, appVersion);
    }

    /**
     * The payload is a String array rather than a List.
     */
    @Override
    public Observable<HttpBeanV3<String[]>> fetchUserPreOrderDevice(String userUniquecode) {
        return apiService.fetchUserPreOrderDevice(userUniquecode);
    }

    @Override
    public Observable<HttpBeanV3<ParamSettingBean>> fetchParamSetting(int id) {
        return apiService.fetchParamSetting(id);
    }

    /**
     * Three OTA lookups by serial number return UpgradeOTABean, OtaUpgradeBean and SignalBean
     * respectively.
     */
    @Override
    public Observable<HttpBeanV3<UpgradeOTABean>> fetchUpgradeOTATip(String serialNo) {
        return apiService.fetchUpgradeOTATip(serialNo);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchMachineDerust(String serialNo) {
        return apiService.fetchMachineDerust(serialNo);
    }

    @Override
    public Observable<HttpBeanV3<OtaUpgradeBean>> fetchUpgradeOTANotice(String serialNo) {
        return apiService.fetchUpgradeOTANotice(serialNo);
    }

    @Override
    public Observable<HttpBeanV3<SignalBean>> fetchSignalInfo(String serialNo) {
        return apiService.fetchSignalInfo(serialNo);
    }

    /**
     * fetchCheckOTAUpdate returns List<String> and fetchCheckOTAUpdateV2 returns Map<String,
     * String> for the same UpgradeOTAListBean request.
     */
    @Override
    public Observable<HttpBeanV3<List<String>>> fetchCheckOTAUpdate(UpgradeOTAListBean serialNos) {
        return apiService.fetchCheckOTAUpdate(serialNos);
    }

    @Override
    public Observable<HttpBeanV3<Map<String, String>>> fetchCheckOTAUpdateV2(UpgradeOTAListBean serialNos) {
        return apiService.fetchCheckOTAUpdateV2(serialNos);
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchDutySchedulePdf() {
        return apiService.fetchDutySchedulePdf();
    }

    @Override
    public Observable<HttpBeanV3<List<DutyStaffBean>>> fetchDutyStaffList() {
        return apiService.fetchDutyStaffList();
    }

    /**
     * Sign record, integral consumption and replenish; replenish takes a signInDate String.
     */
    @Override
    public Observable<HttpBeanV3<SignRecordBean>> fetchSignRecord() {
        return apiService.fetchSignRecord();
    }

    @Override
    public Observable<HttpBeanV3<Integer>> fetchSignIntegralConsume() {
        return apiService.fetchSignIntegralConsume();
    }

    @Override
    public Observable<HttpBeanV3> fetchSignReplenish(String signInDate) {
        return apiService.fetchSignReplenish(signInDate);
    }

    @Override
    public Observable<HttpBeanV3<ReserveTimeBean>> fetchReserveTime(String preOrderNo) {
        return apiService.fetchReserveTime(preOrderNo);
    }

    /**
     * fetchLatestLocation and fetchRefreshLocation share a payload type but reach different
     * service methods.
     */
    @Override
    public Observable<HttpBeanV3<LatestLocationBean>> fetchLatestLocation() {
        return apiService.fetchLatestLocation();
    }

    @Override
    public Observable<HttpBeanV3<LatestLocationBean>> fetchRefreshLocation() {
        return apiService.fetchRefreshLocation();
    }

    /**
     * respFlag is a String placed between paging and serialNo.
     */
    @Override
    public Observable<HttpBeanV3<List<GrabOrderBean>>> fetchMaintainSystemList(int currentPage, int pageSize, String respFlag, String serialNo) {
        return apiService.fetchMaintainSystemList(currentPage, pageSize, respFlag, serialNo);
    }

    /**
     * Sends the serial number list as given; an empty list is not checked here.
     */
    @Override
    public Observable<HttpBeanV3<List<DeviceExtraBean>>> fetchDeviceExtraData(List<String> serialNoList) {
        return apiService.fetchDeviceExtraData(serialNoList);
    }

    /**
     * Four check pre-order lists share the paging-plus-serial signature and the CheckPreOrderBean
     * payload, but each calls its own service method.
     */
    @Override
    public Observable<HttpBeanV3<List<CheckPreOrderBean>>> fetchCheckPreOrderList(int currentPage, int pageSize, String serialNo) {
        return apiService.fetchCheckPreOrderList(currentPage, pageSize, serialNo);
    }

    @Override
    public Observable<HttpBeanV3<List<CheckPreOrderBean>>> fetchHammerCheckPreOrderList(int currentPage, int pageSize, String serialNo) {
        return apiService.fetchHammerCheckPreOrderList(currentPage, pageSize, serialNo);
    }

    @Override
    public Observable<HttpBeanV3<List<CheckPreOrderBean>>> fetchPreCheckPreOrderList(int currentPage, int pageSize, String serialNo) {
        return apiService.fetchPreCheckPreOrderList(currentPage, pageSize, serialNo);
    }

    @Override
    public Observable<HttpBeanV3<List<CheckPreOrderBean>>> fetchTechImpPreOrderList(int currentPage, int pageSize, String serialNo) {
        return apiService.fetchTechImpPreOrderList(currentPage, pageSize, serialNo);
    }

    /**
     * Latitude before longitude, as doubles.
     */
    @Override
    public Observable<HttpBeanV3<List<AroundDevicePreOrderBean>>> fetchAroundDevicePreOrder(double latitude, double longitude) {
        return apiService.fetchAroundDevicePreOrder(latitude, longitude);
    }

    /**
     * Sends a whole list of GrabOrderBean as the request.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchGrabComBOrder(List<GrabOrderBean> grabOrderList) {
        return apiService.fetchGrabComBOrder(grabOrderList);
    }

    @Override
    public Observable<HttpBeanV3<List<TechImpStoreBean>>> fetchPartStoreList(String preOrderNo) {
        return apiService.fetchPartStoreList(preOrderNo);
    }

    /**
     * Same warehouse pair as fetchDoGrabTechImpOrder, returning Boolean instead of GrabOrderBean.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchUpdateWarehouse(String preOrderNo, String wareHouse, String wareHouseName) {
        return apiService.fetchUpdateWarehouse(preOrderNo, wareHouse, wareHouseName);
    }

    /**
     * fetchCreateInvitationOrderJava and fetchCreateInvitationOrderC2Java send the same
     * CreateOrderBean and return CreateResponseBean, but they reach different service methods.
     */
    @Override
    public Observable<HttpBeanV3<CreateResponseBean>> fetchCreateInvitationOrderJava(CreateOrderBean createOrderBean) {
        return apiService.fetchCreateInvitationOrderJava(createOrderBean);
    }

    @Override
    public Observable<HttpBeanV3<CreateResponseBean>> fetchCreateInvitationOrderC2Java(CreateOrderBean createOrderBean) {
        return apiService.fetchCreateInvitationOrderC2Java(createOrderBean);
    }

    @Override
    public Observable<HttpBeanV3<DiyCheckBean>> fetchCheckDiy(String serialNo) {
        return apiService.fetchCheckDiy(serialNo);
    }

    /**
     * Ten positional arguments. Coordinates are latitude then longitude, preOrderSource and
     * serialType are ints, and reserveTime, userName and userTelNo are Strings.
     */
    @Override
    public Observable<HttpBeanV3<DiyFetchEngineerBean>> fetchDiyEngineerInfo(String adcode, String townCode, double latitude, double longitude, int preOrderSource, String reserveTime, String serialNo, int serialType, String userName, String userTelNo) {
        return apiService.fetchDiyEngineerInfo(adcode, townCode, latitude, longitude, preOrderSource, reserveTime, serialNo, serialType, userName, userTelNo);
    }

    @Override
    public Observable<HttpBeanV3<MaintainPackageFilterBean>> fetchMaintainFilter(String machineTypeName, String displacement, String engineNumber) {
        return apiService.fetchMaintainFilter(machineTypeName, displacement, engineNumber);
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchMaintainTypeName(String serialNo) {
        return apiService.fetchMaintainTypeName(serialNo);
    }

    /**
     * workTime is a boxed Float and may be null. The six other arguments are Strings in a fixed
     * order.
     */
    @Override
    public Observable<HttpBeanV3<List<MaintainPartBean>>> fetchMaintainPartData(String serialNo, Float workTime, String division, String zehdSpart, String machineTypeName, String displacement, String engineNumber) {
        return apiService.fetchMaintainPartData(serialNo, workTime, division, zehdSpart, machineTypeName, displacement, engineNumber);
    }

    /**
     * diyCreateProOrder and confirmDiffServiceProOrder send the same DiyCreateProOrderRequestBean
     * and return ServiceEngineerBean, but they reach different service methods.
     */
    @Override
    public Observable<HttpBeanV3<ServiceEngineerBean>> diyCreateProOrder(DiyCreateProOrderRequestBean bean) {
        return apiService.diyCreateProOrder(bean);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> reserveTimeAudit(ReserveAuditBean auditBean) {
        return apiService.reserveTimeAudit(auditBean);
    }

    @Override
    public Observable<HttpBeanV3<ServiceEngineerBean>> fetchOneMoreOrder(CreateMaintainOrderBean createMaintainOrderBean) {
        return apiService.fetchOneMoreOrder(createMaintainOrderBean);
    }

    @Override
    public Observable<HttpBeanV3<ServiceEngineerBean>> confirmDiffServiceProOrder(DiyCreateProOrderRequestBean bean) {
        return apiService.confirmDiffServiceProOrder(bean);
    }

    /**
     * The payload maps String keys to boxed Integers, so an absent key gives null.
     */
    @Override
    public Observable<HttpBeanV3<Map<String, Integer>>> fetchEngineerTodoNum(String usercode) {
        return apiService.fetchEngineerTodoNum(usercode);
    }

    /**
     * Same signature and bare ServerOrderBean return as fetchServerOrder.
     */
    @Override
    public Observable<ServerOrderBean> fetchTodoOrderList(String usercode, int orderclass, int rowstart, int num) {
        return apiService.fetchTodoOrderList(usercode, orderclass, rowstart, num);
    }

    /**
     * moduleType is an int placed before preOrderNo.
     */
    @Override
    public Observable<HttpBeanV3<PreOrderCallStateBean>> fetchPreOrderCallState(int moduleType, String preOrderNo) {
        return apiService.fetchPreOrderCallState(moduleType, preOrderNo);
    }

    /**
     * reassignConfirm and reassignLeaderConfirm send the same ReassignConfirmBean to different
     * service methods.
     */
    @Override
    public Observable<HttpBeanV3<String>> reassignConfirm(ReassignConfirmBean reassignConfirmBean) {
        return apiService.reassignConfirm(reassignConfirmBean);
    }

    @Override
    public Observable<HttpBeanV3<String>> reassignLeaderConfirm(ReassignConfirmBean reassignConfirmBean) {
        return apiService.reassignLeaderConfirm(reassignConfirmBean);
    }

    @Override
    public Observable<HttpBeanV3<ReassignEngineerDataBean>> fetchReassignEngineer(String preOrderNo) {
        return apiService.fetchReassignEngineer(preOrderNo);
    }

    @Override
    public Observable<HttpBeanV3<List<String>>> fetchPileFaultDetails(String preOrderNo) {
        return apiService.fetchPileFaultDetails(preOrderNo);
    }

    @Override
    public Observable<HttpBeanV3<List<TelRecordBean>>> fetchTelRecordList(int currentPage, int pageSize) {
        return apiService.fetchTelRecordList(currentPage, pageSize);
    }

    /**
     * Four ints in the order currentPage, minDuration, pageSize, recentMonth. pageSize is third
     * here, not second as in the other paged calls, so a reorder compiles silently.
     */
    @Override
    public Observable<HttpBeanV3<List<TelRecordBeanNew>>> fetchTelRecordListNew(int currentPage, int minDuration, int pageSize, int recentMonth) {
        return apiService.fetchTelRecordListNew(currentPage, minDuration, pageSize, recentMonth);
    }

    /**
     * The record content, record url and machine number calls are all keyed by a callId String.
     */
    @Override
    public Observable<HttpBeanV3<List<RecordContentBean>>> fetchRecordContentList(String callId) {
        return apiService.fetchRecordContentList(callId);
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchRecordUrl(String callId) {
        return apiService.fetchRecordUrl(callId);
    }

    @Override
    public Observable<HttpBeanV3<List<String>>> fetchMachineNumber(String callId) {
        return apiService.fetchMachineNumber(callId);
    }

    /**
     * Sends RecordCorrectBean.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchRecordCorrect(RecordCorrectBean recordCorrectBean) {
        return apiService.fetchRecordCorrect(recordCorrectBean);
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchMaintenanceTips(String serialNo) {
        return apiService.fetchMaintenanceTips(serialNo);
    }

    @Override
    public Observable<HttpBeanV3<MachineInfoBean>> fetchMachineInfo(String serialNo) {
        return apiService.fetchMachineInfo(serialNo);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchDeviceIsAttention(String serialNo) {
        return apiService.fetchDeviceIsAttention(serialNo);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchIsSmartDevice(String serialNo) {
        return apiService.fetchIsSmartDevice(serialNo);
    }

    @Override
    public Observable<HttpBeanV3<List<LotteryInfoBean>>> fetchOTALotteryInfo(String serialNo) {
        return apiService.fetchOTALotteryInfo(serialNo);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchCheckVersionByFacilityNo(String serialNo) {
        return apiService.fetchCheckVersionByFacilityNo(serialNo);
    }

    @Override
    public Observable<HttpBeanV3<List<DeviceLabelBean>>> fetchDeviceLabelList(String serialNo) {
        return apiService.fetchDeviceLabelList(serialNo);
    }

    /**
     * The case calls: srvNo-keyed info, a submit that returns a String, and a quote that returns
     * Boolean.
     */
    @Override
    public Observable<HttpBeanV3<OrderCaseInfoBean>> fetchOrderCaseInfo(String srvNo) {
        return apiService.fetchOrderCaseInfo(srvNo);
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchSubmitSolutionCase(SolutionCaseBean solutionCaseBean) {
        return apiService.fetchSubmitSolutionCase(solutionCaseBean);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchQuoteCase(CaseQuoteBean caseQuoteBean) {
        return apiService.fetchQuoteCase(caseQuoteBean);
    }

    /**
     * caseId comes first, then the paging pair.
     */
    @Override
    public Observable<HttpBeanV3<SolutionCaseBean>> fetchOrderSolutionCaseInfo(String caseId, int currentPage, int pageSize) {
        return apiService.fetchOrderSolutionCaseInfo(caseId, currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3<SolutionCaseBean>> fetchRecommendMindInfo(String orderNo, String type) {
        return apiService.fetchRecommendMindInfo(orderNo, type);
    }

    /**
     * likeType is an int; the raw envelope carries no payload.
     */
    @Override
    public Observable<HttpBeanV3> fetchCaseFavor(String solutionCaseCode, int likeType) {
        return apiService.fetchCaseFavor(solutionCaseCode, likeType);
    }

    /**
     * viewType and orderType are ints, between caseId and orderNo.
     */
    @Override
    public Observable<HttpBeanV3> fetchCaseView(String caseId, int viewType, int orderType, String orderNo) {
        return apiService.fetchCaseView(caseId, viewType, orderType, orderNo);
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchReplySolution(ReplySolutionBean replySolutionBean) {
        return apiService.fetchReplySolution(replySolutionBean);
    }

    /**
     * workTime is a boxed Double and may be null. keyword, preOrderNo and srvOrderNo are Strings
     * in that order.
     */
    @Override
    public Observable<HttpBeanV3<List<SolutionCaseBean>>> fetchCaseList(int currentPage, int pageSize, String keyword, String preOrderNo, String srvOrderNo, Double workTime) {
        return apiService.fetchCaseList(currentPage, pageSize, keyword, preOrderNo, srvOrderNo, workTime);
    }

    @Override
    public Observable<HttpBeanV3<List<SolutionCaseBean>>> fetchFixedCaseList(String serialNo) {
        return apiService.fetchFixedCaseList(serialNo);
    }

    @Override
    public Observable<HttpBeanV3<List<SolutionCaseBean>>> fetchFavorCaseList(int currentPage, int pageSize) {
        return apiService.fetchFavorCaseList(currentPage, pageSize);
    }

    @Override
    public Observable<HttpBeanV3<SolutionCaseBean>> fetchQuotedCase(String srvNo) {
        return apiService.fetchQuotedCase(srvNo);
    }

    @Override
    public Observable<HttpBeanV3<EngineerScheduleResponseBean>> fetchEngineerScheduleData(String scheduleDate, String srvBp) {
        return apiService.fetchEngineerScheduleData(scheduleDate, srvBp);
    }

    /**
     * bOnlyCode is a primitive boolean and platform an int; appKey comes first and deviceCode
     * last.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchAuthCode(String appKey, boolean bOnlyCode, int platform, String deviceCode) {
        return apiService.fetchAuthCode(appKey, bOnlyCode, platform, deviceCode);
    }

    @Override
    public Observable<HttpBeanV3<List<CouponBean>>> fetchCouponListData(String mobile) {
        return apiService.fetchCouponListData(mobile);
    }

    /**
     * smsLogin and tencentVerifyLogin each send one request bean and return UserBeanV3 outside the
     * envelope.
     */
    @Override
    public Observable<UserBeanV3> smsLogin(SmsLoginBean smsLoginBean) {
        return apiService.smsLogin(smsLoginBean);
    }

    @Override
    public Observable<UserBeanV3> tencentVerifyLogin(TencentLoginBean tencentLoginBean) {
        return apiService.tencentVerifyLogin(tencentLoginBean);
    }

    @Override
    public Observable<HttpBeanV3> sendSmsLoginVCode(String phone) {
        return apiService.sendSmsLoginVCode(phone);
    }

    /**
     * fetchSystemConfig gives an Observable. fetchSystemConfigCall gives a retrofit Call for the
     * same moduleName, which the caller must execute or enqueue itself and which can run only once
     * unless cloned.
     */
    @Override
    public Observable<HttpBeanV3> fetchSystemConfig(String moduleName) {
        return apiService.fetchSystemConfig(moduleName);
    }

    @Override
    public Call<HttpBeanV3> fetchSystemConfigCall(String moduleName) {
        return apiService.fetchSystemConfigCall(moduleName);
    }

    /**
     * serialNo first, then division.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchDeviceIsOutOfWarranty(String serialNo, String division) {
        return apiService.fetchDeviceIsOutOfWarranty(serialNo, division);
    }

    @Override
    public Observable<HttpBeanV3<List<FaultAppearanceBean>>> fetchFaultAppearanceList(String question, String productGroup) {
        return apiService.fetchFaultAppearanceList(question, productGroup);
    }

    /**
     * faultDesc is first, then paging, serialNo and the int serialType.
     */
    @Override
    public Observable<HttpBeanV3<List<String>>> fetchCustomerFaultAppearanceList(String faultDesc, int pageNumber, int pageSize, String serialNo, int serialType) {
        return apiService.fetchCustomerFaultAppearanceList(faultDesc, pageNumber, pageSize, serialNo, serialType);
    }

    @Override
    public Observable<HttpBeanV3<FaultCountBean>> fetchFaultCount(String serialNo, String faultPhenomenon) {
        return apiService.fetchFaultCount(serialNo, faultPhenomenon);
    }

    @Override
    public Observable<HttpBeanV3<Integer>> fetchEngineerUserAction() {
        return apiService.fetchEngineerUserAction();
    }

    @Override
    public Observable<HttpBeanV3<Boolean>> fetchOtherBrandServiceEntrance() {
        return apiService.fetchOtherBrandServiceEntrance();
    }

    /**
     * macClass and opnType are ints after serialNo; the raw envelope carries no payload.
     */
    @Override
    public Observable<HttpBeanV3> fetchHideOrShowMachine(String serialNo, int macClass, int opnType) {
        return apiService.fetchHideOrShowMachine(serialNo, macClass, opnType);
    }

    /**
     * Sends the list of Strings as given.
     */
    @Override
    public Observable<HttpBeanV3<List<String>>> fetchE7GuideDevices(List<String> request) {
        return apiService.fetchE7GuideDevices(request);
    }

    /**
     * orderStatusList is an int array passed on as the same reference; listType comes first.
     */
    @Override
    public Observable<HttpBeanV3<Integer>> fetchOtherBrandOrderCount(int listType, int[] orderStatusList) {
        return apiService.fetchOtherBrandOrderCount(listType, orderStatusList);
    }

    /**
     * DevicePermissionBean is both the request type and the payload type.
     */
    @Override
    public Observable<HttpBeanV3<DevicePermissionBean>> fetchDevicePermission(DevicePermissionBean request) {
        return apiService.fetchDevicePermission(request);
    }

    @Override
    public Observable<HttpBeanV3<List<UserUnConfirmOrderReserveBean>>> fetchUserUnConfirmOrderReserve() {
        return apiService.fetchUserUnConfirmOrderReserve();
    }

    @Override
    public Observable<HttpBeanV3<String>> fetchPreOrderVoiceInfo(String preOrderNo) {
        return apiService.fetchPreOrderVoiceInfo(preOrderNo);
    }

    @Override
    public Observable<HttpBeanV3<List<AbnormalAlertBean>>> fetchHomeSubMsg() {
        return apiService.fetchHomeSubMsg();
    }

    /**
     * Shaped as an error-resume function: given a Throwable, it produces an Observable that fails
     * with the result of ExceptionHandle.handleException. As a non-static inner class, each object
     * keeps a reference to the enclosing RemoteModel_V3.
     */
    private class HttpResponseFilter<T> implements Function<Throwable, Observable<T>> {

        @Override
        public Observable<T> apply(Throwable throwable) throws Exception {

            // Logs the original error before it is replaced, so the raw cause stays visible in the
            // log even when the converted error carries less detail.
            LogUtils.e("HttpResponseFilter: " + throwable.toString());
            //统一处理异常
            return Observable.error(ExceptionHandle.handleException(throwable));
        }
    }

    /**
     * Uses raw Observable types, so the compiler does not check that the incoming items are
     * HttpBeanV3 or what the output type is. The caller's declared return type, String for
     * fetchAdviceAdd, is taken on trust.
     */
    private Observable filterStatus(Observable observable) {

        return observable.map(new ResultFilter());
    }

    /**
     * Unwraps an HttpBeanV3 to its data, or fails when the envelope reports a non-success result.
     */
    private class ResultFilter<T> implements Function<HttpBeanV3<T>, T> {
        @Override
        public T apply(HttpBeanV3<T> tBaseResponse) {
            // Only a result of exactly 1 passes. Any other value, such as 0, -1 or 2, is treated
            // as a failure and goes down the error branch.
            if (tBaseResponse.getResult() != 1) {

                //抛出错误信息
                LogUtils.e("ResultFilter: " + tBaseResponse.toString());
                // An exception thrown inside map is caught by RxJava and delivered to the
                // subscriber as onError. So an envelope with result 0 and message "x" ends the
                // stream with ServerRuntimeException carrying 0 and "x", and no value is emitted.
                throw new ServerRuntimeException(tBaseResponse.getResult(), tBaseResponse.getMessage());
            }
            // In RxJava 2, map rejects a null return, so an envelope with result 1 but null data
            // ends the stream with NullPointerException rather than emitting null.
            return tBaseResponse.getData();
        }
    }

}
