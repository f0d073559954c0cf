/*
 * Routes every call of the Model_V3 data interface to one remote implementation, giving callers a
 * single shared entry point to the server API. getInstance builds the one instance on first use,
 * and its constructor stores RemoteModel_V3's instance in mRemoteModel. Each overridden method
 * passes its arguments, unchanged and in the same order, to the remote method of the same name and
 * returns that method's result as is. Nothing here caches, retries, maps, validates or switches
 * threads. The class keeps no state beyond the instance field and that remote reference, so
 * callers and the remote layer decide the order of calls.
 */
package com.elvinix.data;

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
import com.elvinix.data.source.remote.RemoteModel_V3;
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

/**
 * Implements Model_V3 purely by delegation, so a new endpoint needs a method in Model_V3, in the
 * remote implementation and here. Because this class is concrete, the compiler rejects it if an
 * abstract interface method has no override here.
 */
public class ModelRepository_V3 implements Model_V3 {

    /**
     * Holds the one shared repository. It stays null until the first getInstance call, and nothing
     * in this class ever sets it back, so the same object is returned for as long as the class
     * stays loaded.
     */
    private static ModelRepository_V3 INSTANCE;

    /**
     * Set once in the constructor and final afterwards, so the remote object chosen at
     * construction serves the repository for its whole life. Every overridden method below
     * forwards to it. Because it is typed as the Model_V3 interface, only interface methods can be
     * reached through it.
     */
    private final Model_V3 mRemoteModel;

    /**
     * 私有构造函数
     */
    private ModelRepository_V3() {
        // Stores whatever RemoteModel_V3.getInstance returns. The repository never replaces it, so
        // a caller cannot swap the remote layer after this point through this class.
        mRemoteModel = RemoteModel_V3.getInstance();
    }

    /**
     * 单例
     */
    public static ModelRepository_V3 getInstance() {
        // The unlocked check lets every call after the first return the existing instance without
        // taking the class lock.
        if (INSTANCE == null) {
            synchronized (ModelRepository_V3.class) {
                // Checked again under the lock because two threads can both see null at the outer
                // check. Only the first thread to enter the block constructs the object; the
                // second finds the field set and skips construction.
                if (INSTANCE == null) {
                    INSTANCE = new ModelRepository_V3();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Forwards all five strings untouched. totalWorkTime stays a String on this path, so any
     * number formatting is the caller's job. Compare fetchMaintenanceStep, which takes a double,
     * and fetchMaintainPartData, which takes a boxed Float.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchMaintainCheck(String division, String maintenanceTime, String serialNo, String zehd, String totalWorkTime) {
        return mRemoteModel.fetchMaintainCheck(division, maintenanceTime, serialNo, zehd, totalWorkTime);
    }

    /**
     * Shares its MachineRealTimeDataBean result type with fetchMachineRealTimeData further down.
     * Both take only serialNo, but each calls its own remote method, so the two cannot be told
     * apart by their arguments.
     */
    @Override
    public Observable<HttpBeanV3<MachineRealTimeDataBean>> fetchMachineGPS(String serialNo) {
        return mRemoteModel.fetchMachineGPS(serialNo);
    }

    /**
     * userCode is passed through even if it is null or empty. This layer fills in no default from
     * any logged-in session.
     */
    @Override
    public Observable<HttpBeanV3<SelfStatusBean>> fetchSelfStatus(String userCode) {
        return mRemoteModel.fetchSelfStatus(userCode);
    }

    /**
     * The payload is a boxed Integer. Unboxing it to int throws NullPointerException if it is
     * null, and this method supplies no default.
     */
    @Override
    public Observable<HttpBeanV3<Integer>> fetchIsPlugIn(String serialNo) {
        return mRemoteModel.fetchIsPlugIn(serialNo);
    }

    /**
     * Takes only the serial number. The reminder bean comes back wrapped exactly as the remote
     * layer builds it.
     */
    @Override
    public Observable<HttpBeanV3<WorkingConditionIntelligentReminderBean>> fetchWorkingConditionIntelligentReminder(String serialNo) {
        return mRemoteModel.fetchWorkingConditionIntelligentReminder(serialNo);
    }

    /**
     * Declares a concrete ArrayList payload rather than List, to match the Model_V3 signature. It
     * takes no arguments, so nothing user-specific is added to the request at this layer.
     */
    @Override
    public Observable<HttpBeanV3<ArrayList<ABTestResultBean>>> fetchABTestResulet() {
        return mRemoteModel.fetchABTestResulet();
    }

    /**
     * Returns the history payload for one serial number and takes no date range, unlike
     * fetchDayHealthInfo just below.
     */
    @Override
    public Observable<HttpBeanV3<HealthHistoryResponseBean>> fetchHistoryHealthInfo(String serialNo) {
        return mRemoteModel.fetchHistoryHealthInfo(serialNo);
    }

    /**
     * Takes queryDate before serialNo, the reverse of the serialNo-first order most methods here
     * use. Both are String, so arguments swapped at a call site compile without complaint and are
     * forwarded in that swapped order.
     */
    @Override
    public Observable<HttpBeanV3<HealthStateResponseBean>> fetchDayHealthInfo(String queryDate, String serialNo) {
        return mRemoteModel.fetchDayHealthInfo(queryDate, serialNo);
    }

    /**
     * Takes no parameters. The list of protocol beans is returned untouched, including an empty
     * list if the server sends one.
     */
    @Override
    public Observable<HttpBeanV3<List<UserProtocolBean>>> fetchUserProtocolInfo() {
        return mRemoteModel.fetchUserProtocolInfo();
    }

    /**
     * Returns the raw HttpBeanV3 with no type argument, so the payload's type is erased and the
     * compiler checks nothing about it. Callers that read the data need a cast.
     */
    @Override
    public Observable<HttpBeanV3> fetchRegisterSendVCode(String phone, String imageKey, String imageCode) {
        return mRemoteModel.fetchRegisterSendVCode(phone, imageKey, imageCode);
    }

    /**
     * isEncrypted is an int flag forwarded as given. This layer neither encrypts vCode nor checks
     * that the flag matches how the value was prepared.
     */
    @Override
    public Observable<HttpBeanV3> fetchRegisterCheckVCode(String phone, String vCode, int isEncrypted) {
        return mRemoteModel.fetchRegisterCheckVCode(phone, vCode, isEncrypted);
    }

    /**
     * Like the login calls, this returns UserBeanV3 directly rather than inside HttpBeanV3. Any
     * status or error fields come from that type, not from this layer.
     */
    @Override
    public Observable<UserBeanV3> fetchRegisterPWD(String phone, String password, int isEncrypted) {
        return mRemoteModel.fetchRegisterPWD(phone, password, isEncrypted);
    }

    /**
     * Forwards six arguments by position. type, loginTimeVerify and isEncrypted are all int, so if
     * two are swapped at a call site, the code still compiles and the swapped values reach the
     * server.
     */
    @Override
    public Observable<UserBeanV3> fetchLogin(String name, String password, String simCardNo, int type, int loginTimeVerify, int isEncrypted) {
        return mRemoteModel.fetchLogin(name, password, simCardNo, type, loginTimeVerify, isEncrypted);
    }

    /**
     * Takes only name and password, with no encryption flag, unlike fetchLogin. The password is
     * forwarded exactly as the caller supplies it.
     */
    @Override
    public Observable<UserBeanV3> fetchCloudLogin(String name, String password) {
        return mRemoteModel.fetchCloudLogin(name, password);
    }

    /**
     * The first of three forgot-password calls. This layer keeps nothing between the send, check
     * and set steps, so any value a later step needs from an earlier result must be carried across
     * by the caller.
     */
    @Override
    public Observable<HttpBeanV3> fetchForgetPwdSendVCode(String phone, String imageKey, String imageCode) {
        return mRemoteModel.fetchForgetPwdSendVCode(phone, imageKey, imageCode);
    }

    /**
     * Returns ForgetPwdUserBean directly, not wrapped in HttpBeanV3, so its success handling
     * differs from the send step above.
     */
    @Override
    public Observable<ForgetPwdUserBean> fetchForgetPwdCheckVCode(String phone, String vCode, int isEncrypted) {
        return mRemoteModel.fetchForgetPwdCheckVCode(phone, vCode, isEncrypted);
    }

    /**
     * Needs the usercode as an argument. Because the repository stores nothing from
     * fetchForgetPwdCheckVCode, the caller must pass it in explicitly.
     */
    @Override
    public Observable<SetPwdUserBean> fetchForgetPWDSetPwd(String usercode, String password, int isEncrypted) {
        return mRemoteModel.fetchForgetPWDSetPwd(usercode, password, isEncrypted);
    }

    /**
     * Lists authorised devices for one user code. An empty list is passed on as received.
     */
    @Override
    public Observable<HttpBeanV3<List<AuthDeviceBean>>> fetchAuthDevice(String userCode) {
        return mRemoteModel.fetchAuthDevice(userCode);
    }

    /**
     * The three permission flags are boxed Boolean, so null is accepted and forwarded without
     * unboxing. fetchAddAuth below takes primitive booleans, so handing it a null Boolean throws
     * NullPointerException at the call site, before this class runs.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchUpdateAuth(String userCode, String fUserCode, String macid, Boolean macdata, Boolean macservice, Boolean macpayment) {
        return mRemoteModel.fetchUpdateAuth(userCode, fUserCode, macid, macdata, macservice, macpayment);
    }

    /**
     * cancelCode is a plain int forwarded without a range check. Valid values are set by the
     * remote side.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchStopAuth(String userCode, String fUserCode, String macid, int cancelCode) {
        return mRemoteModel.fetchStopAuth(userCode, fUserCode, macid, cancelCode);
    }

    /**
     * Takes the owner's user code and one macid and returns the people authorised on it.
     */
    @Override
    public Observable<HttpBeanV3<List<AuthPersonBean>>> fetchAuthPerson(String userCode, String macid) {
        return mRemoteModel.fetchAuthPerson(userCode, macid);
    }

    /**
     * Its payload is a list of UserBeanV3.UserDetail, the same type that ferchChangeNick and
     * fetchPwdChange return.
     */
    @Override
    public Observable<HttpBeanV3<List<UserBeanV3.UserDetail>>> fetchAddAuth(String userCode, String fUserCode, String macid, boolean macdata, boolean macservice, boolean macpayment) {
        return mRemoteModel.fetchAddAuth(userCode, fUserCode, macid, macdata, macservice, macpayment);
    }

    /**
     * Keeps the interface's spelling, so the remote method must keep the same name for this call
     * to resolve.
     */
    @Override
    public Observable<HttpBeanV3<List<UserBeanV3.UserDetail>>> ferchChangeNick(String userCode, String nickName) {
        return mRemoteModel.ferchChangeNick(userCode, nickName);
    }

    /**
     * Takes macid and an int update flag. fetchPmasterCetity has the same shape, while
     * fetchOperatorCetity takes no macid.
     */
    @Override
    public Observable<UserBeanV3> fetchCmasterCetity(String usercode, String realname, String usercard, String macid, String region, int update) {
        return mRemoteModel.fetchCmasterCetity(usercode, realname, usercard, macid, region, update);
    }

    /**
     * The only one of the three certification calls without a macid. The update flag is still
     * forwarded unchanged.
     */
    @Override
    public Observable<UserBeanV3> fetchOperatorCetity(String usercode, String realname, String usercard, String region, int update) {
        return mRemoteModel.fetchOperatorCetity(usercode, realname, usercard, region, update);
    }

    /**
     * Same parameter list as fetchCmasterCetity but a separate remote method, so choosing the
     * right method, not the arguments, decides which certification is sent.
     */
    @Override
    public Observable<UserBeanV3> fetchPmasterCetity(String usercode, String realname, String usercard, String macid, String region, int update) {
        return mRemoteModel.fetchPmasterCetity(usercode, realname, usercard, macid, region, update);
    }

    /**
     * Takes a user code and returns UserConfigBean. fetchUserConfigV2 is a separate call with no
     * arguments and a different payload.
     */
    @Override
    public Observable<HttpBeanV3<UserConfigBean>> fetchUserConfig(String usercode) {
        return mRemoteModel.fetchUserConfig(usercode);
    }

    /**
     * Takes no user code. Any user scoping has to come from the remote layer or the request
     * context, not from this class.
     */
    @Override
    public Observable<HttpBeanV3<NewHomeLayoutBean>> fetchUserConfigV2() {
        return mRemoteModel.fetchUserConfigV2();
    }

    /**
     * Returns FollowResultBean directly, without an HttpBeanV3 wrapper, as fetchAttentionSearch
     * does with AdditionDiggerBean.
     */
    @Override
    public Observable<FollowResultBean> fetchAttentionAddition(String usercode, String macid) {
        return mRemoteModel.fetchAttentionAddition(usercode, macid);
    }

    /**
     * Searches by serialno while fetchAttentionAddition uses macid. Both identifiers are forwarded
     * exactly as given.
     */
    @Override
    public Observable<AdditionDiggerBean> fetchAttentionSearch(String usercode, String serialno) {
        return mRemoteModel.fetchAttentionSearch(usercode, serialno);
    }

    /**
     * Takes an UpgradeOTAListBean, the same request type that fetchCheckOTAUpdate and
     * fetchCheckOTAUpdateV2 use, and forwards that same object without copying it.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchAttentionExtend(UpgradeOTAListBean bean) {
        return mRemoteModel.fetchAttentionExtend(bean);
    }

    /**
     * macclass is a String here, while fetchMachineRtList and several others take it as int.
     * rowStart and pageSize go to the server as given, with no bounds check or conversion.
     */
    @Override
    public Observable<HttpBeanV3<List<MachineListBean>>> fetchUserMachine(String usercode, String macclass, int rowStart, int pageSize) {
        return mRemoteModel.fetchUserMachine(usercode, macclass, rowStart, pageSize);
    }

    /**
     * Returns HistoryBean directly. The start and end times are Strings forwarded unparsed, so
     * their format is never checked here.
     */
    @Override
    public Observable<HistoryBean> fetchMachineHistory(String macid, String starttime, String endtime) {
        return mRemoteModel.fetchMachineHistory(macid, starttime, endtime);
    }

    /**
     * Has the same argument list as fetchMachineHistory but goes to a separate remote method, so
     * only the method you choose decides which history source is queried.
     */
    @Override
    public Observable<HistoryBean> fetchOtherBrandMachineHistory(String macid, String starttime, String endtime) {
        return mRemoteModel.fetchOtherBrandMachineHistory(macid, starttime, endtime);
    }

    /**
     * yearMonth is passed through unparsed. Its format is decided by the remote side.
     */
    @Override
    public Observable<HttpBeanV3<AvgWorkTimeRankBean>> fetchDeviceAvgWorkTimeRanking(String serialNo, String yearMonth) {
        return mRemoteModel.fetchDeviceAvgWorkTimeRanking(serialNo, yearMonth);
    }

    /**
     * The caller must build the OkHttp RequestBody and MultipartBody.Part. This layer neither
     * creates nor inspects them and passes the same objects on with the user code and the old icon
     * name.
     */
    @Override
    public Observable<UserBeanV3> fetchHeadIcon(RequestBody description, MultipartBody.Part file, String usercode, String oldiconame) {
        return mRemoteModel.fetchHeadIcon(description, file, usercode, oldiconame);
    }

    /**
     * isFuzzy is an int flag forwarded untouched. The result comes back as MachineRtListBean
     * directly, not wrapped.
     */
    @Override
    public Observable<MachineRtListBean> fetchMachineRtList(String usercode, int macclass, int isFuzzy) {
        return mRemoteModel.fetchMachineRtList(usercode, macclass, isFuzzy);
    }

    /**
     * Pages by pageNum and pageSize, whereas fetchMachineRtList has no paging arguments. Both
     * share the MachineRtListBean result type.
     */
    @Override
    public Observable<MachineRtListBean> fetchMachineRtListForManyDevice(String usercode, String serialNo, int pageNum, int pageSize) {
        return mRemoteModel.fetchMachineRtListForManyDevice(usercode, serialNo, pageNum, pageSize);
    }

    /**
     * Takes no arguments and returns a String payload unchanged.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchAIProtocol() {
        return mRemoteModel.fetchAIProtocol();
    }

    /**
     * Forwards clickType and uniqueCode. The Boolean payload is not examined here, so a false
     * result reaches the caller exactly like a true one.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> recordClickAction(int clickType, String uniqueCode) {
        return mRemoteModel.recordClickAction(clickType, uniqueCode);
    }

    /**
     * appIds is a single String, not a list. If several ids are to be sent, the caller must join
     * them beforehand.
     */
    @Override
    public Observable<HttpBeanV3<List<UniAppInfoBean>>> fetchUniAppInfo(String appIds) {
        return mRemoteModel.fetchUniAppInfo(appIds);
    }

    /**
     * redirectCode is forwarded even if it is null or empty; no default is filled in at this
     * layer.
     */
    @Override
    public Observable<HttpBeanV3<DeviceMainInfoBean>> fetchDeviceMainInfo(String serialNo, String redirectCode) {
        return mRemoteModel.fetchDeviceMainInfo(serialNo, redirectCode);
    }

    /**
     * Has the same signature and result type as fetchMachineDetailWithOutTimeLine, but each calls
     * a different remote method.
     */
    @Override
    public Observable<DeviceDetailBean> fetchMachineDetail(String macid) {
        return mRemoteModel.fetchMachineDetail(macid);
    }

    /**
     * Keyed by serialNo and a daytime String, both forwarded unparsed.
     */
    @Override
    public Observable<HttpBeanV3<HourDetailBean>> fetchMachineTimeDetail(String serialNo, String daytime) {
        return mRemoteModel.fetchMachineTimeDetail(serialNo, daytime);
    }

    /**
     * Returns DeviceDetailBean directly, like fetchMachineDetail. The time-line data has its own
     * call, fetchMachineTimeLine, which takes a report date.
     */
    @Override
    public Observable<DeviceDetailBean> fetchMachineDetailWithOutTimeLine(String macid) {
        return mRemoteModel.fetchMachineDetailWithOutTimeLine(macid);
    }

    /**
     * Needs a reportDate in addition to macid. The payload is DetailData inside HttpBeanV3.
     */
    @Override
    public Observable<HttpBeanV3<DetailData>> fetchMachineTimeLine(String macid, String reportDate) {
        return mRemoteModel.fetchMachineTimeLine(macid, reportDate);
    }

    /**
     * The other-brand detail call returns the same DeviceDetailBean type as fetchMachineDetail, so
     * screens can share one model for both sources.
     */
    @Override
    public Observable<DeviceDetailBean> fetchOtherBrandMachineDetail(String macid) {
        return mRemoteModel.fetchOtherBrandMachineDetail(macid);
    }

    /**
     * Keyed by partNo rather than macid, unlike the other other-brand calls around it.
     */
    @Override
    public Observable<HttpBeanV3<OtherBrandVipBean>> fetchOtherBrandIsVip(String partNo) {
        return mRemoteModel.fetchOtherBrandIsVip(partNo);
    }

    /**
     * Returns RemainFuelBean for one macid. Each call forwards the macid as given, without
     * checking it.
     */
    @Override
    public Observable<HttpBeanV3<RemainFuelBean>> fetchOtherBrandMachineFuel(String macid) {
        return mRemoteModel.fetchOtherBrandMachineFuel(macid);
    }

    /**
     * Sends the whole DmsEnterRoomBean as one object. Its fields are set by the caller and are not
     * altered here.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> dmsEnterRoom(DmsEnterRoomBean enterRoomParams) {
        return mRemoteModel.dmsEnterRoom(enterRoomParams);
    }

    /**
     * dmsOutRoom and dmsRemoveUser share the same (roomId, userId) String signature. Swapped
     * arguments compile and are forwarded as given.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> dmsOutRoom(String roomId, String userId) {
        return mRemoteModel.dmsOutRoom(roomId, userId);
    }

    /**
     * Same arguments as dmsOutRoom but a separate remote method. Choosing between the two decides
     * the action.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> dmsRemoveUser(String roomId, String userId) {
        return mRemoteModel.dmsRemoveUser(roomId, userId);
    }

    /**
     * Takes only userId and returns the signature bean untouched.
     */
    @Override
    public Observable<HttpBeanV3<SignatureBean>> dmsGetSignatureInfo(String userId) {
        return mRemoteModel.dmsGetSignatureInfo(userId);
    }

    /**
     * The parameter is spelled macId here, but it is forwarded the same way as the macid
     * parameters elsewhere.
     */
    @Override
    public Observable<HttpBeanV3<CraneBean>> fetchCraneDetail(String macId) {
        return mRemoteModel.fetchCraneDetail(macId);
    }

    /**
     * macclass is int here. groupname is forwarded as given, including an empty string.
     */
    @Override
    public Observable<HttpBeanV3<MachineListBean>> fetchMachineGroupName(String usercode, String macid, int macclass, String groupname) {
        return mRemoteModel.fetchMachineGroupName(usercode, macid, macclass, groupname);
    }

    /**
     * Mixes multipart parts, built by the caller, with four identifier parameters. All six are
     * forwarded in the same order, and the parts are neither read nor closed here.
     */
    @Override
    public Observable<HttpBeanV3<MachineListBean>> fetchMachineIcon(RequestBody description, MultipartBody.Part file,
                                                                    String usercode, String oldiconame, String macid, int macclass) {
        return mRemoteModel.fetchMachineIcon(description, file, usercode, oldiconame, macid, macclass);
    }

    /**
     * Forwards seven parameters in order. nickname, desc, ecName and ecMobile are adjacent
     * Strings, so the compiler cannot catch a transposition among them.
     */
    @Override
    public Observable<HttpBeanV3<MachineListBean>> fetchMachineRevision(String usercode, String macid, int macclass, String nickname, String desc,
                                                                        String ecName, String ecMobile) {
        return mRemoteModel.fetchMachineRevision(usercode, macid, macclass, nickname, desc, ecName, ecMobile);
    }

    /**
     * Pages by page and num, not rowStart or currentPage. Each paging style is passed through
     * under its own names, and this layer never converts between them.
     */
    @Override
    public Observable<HttpBeanV3<List<PaymentBean>>> fetchPayments(String userCode, int page, int num) {
        return mRemoteModel.fetchPayments(userCode, page, num);
    }

    /**
     * Returns the raw HttpBeanV3, so nothing here checks the type of any data the server sends
     * back with the complaint result.
     */
    @Override
    public Observable<HttpBeanV3> createComplainOrder(CreateComplainBean bean) {
        return mRemoteModel.createComplainOrder(bean);
    }

    /**
     * Takes no parameters and returns the advice type list as received.
     */
    @Override
    public Observable<HttpBeanV3<List<AdviceTypeBean>>> fetchAdviceType() {
        return mRemoteModel.fetchAdviceType();
    }

    /**
     * The result type is a plain String, not a wrapped bean. The caller must interpret success
     * from that value itself.
     */
    @Override
    public Observable<String> fetchAdviceAdd(String usercode, int typeid, String message) {
        return mRemoteModel.fetchAdviceAdd(usercode, typeid, message);
    }

    /**
     * The interface's spelling is kept. rowStart and pageSize are forwarded with macclass as an
     * int.
     */
    @Override
    public Observable<HttpBeanV3<List<CallOrderBean>>> fetchCalllOrder(String usercode, int macclass, int rowStart, int pageSize) {
        return mRemoteModel.fetchCalllOrder(usercode, macclass, rowStart, pageSize);
    }

    /**
     * filterTxt is the last of five arguments and is forwarded even when empty. This layer applies
     * no filtering of its own.
     */
    @Override
    public Observable<HttpBeanV3<List<MaintainBean>>> fetchMainTain(String usercode, int macclass, int rowStart, int pageSize, String filterTxt) {
        return mRemoteModel.fetchMainTain(usercode, macclass, rowStart, pageSize, filterTxt);
    }

    /**
     * One serial number in, a list of MainTainDetailBean out. There are no paging parameters.
     */
    @Override
    public Observable<HttpBeanV3<List<MainTainDetailBean>>> fetchDeviceMaintainList(String serialNo) {
        return mRemoteModel.fetchDeviceMaintainList(serialNo);
    }

    /**
     * Both passwords are forwarded exactly as given. This layer does no hashing or comparison.
     */
    @Override
    public Observable<HttpBeanV3<List<UserBeanV3.UserDetail>>> fetchPwdChange(String usercode, String oldpwd, String newpwd) {
        return mRemoteModel.fetchPwdChange(usercode, oldpwd, newpwd);
    }

    /**
     * fetchLabelAdd, fetchLabelDelete and fetchLabelUpdate return HttpBeanV3 of Object, so their
     * payloads are untyped. fetchLabelList returns typed RemarkLabelBean items.
     */
    @Override
    public Observable<HttpBeanV3<Object>> fetchLabelAdd(String usercode, String tagName) {
        return mRemoteModel.fetchLabelAdd(usercode, tagName);
    }

    /**
     * Deletes by macGroupId alone, with no user code, unlike fetchLabelAdd.
     */
    @Override
    public Observable<HttpBeanV3<Object>> fetchLabelDelete(String macGroupId) {
        return mRemoteModel.fetchLabelDelete(macGroupId);
    }

    /**
     * Takes the group id followed by the new name. Both are Strings, so their order at the call
     * site matters.
     */
    @Override
    public Observable<HttpBeanV3<Object>> fetchLabelUpdate(String macGroupId, String macGroupName) {
        return mRemoteModel.fetchLabelUpdate(macGroupId, macGroupName);
    }

    /**
     * The only label call with a typed list payload.
     */
    @Override
    public Observable<HttpBeanV3<List<RemarkLabelBean>>> fetchLabelList(String usercode) {
        return mRemoteModel.fetchLabelList(usercode);
    }

    /**
     * mactranster is a boxed Boolean and is forwarded as is, including null, since nothing here
     * unboxes it.
     */
    @Override
    public Observable<HttpBeanV3<Object>> fetchTransfer(String usercode_old, String userphone_new, String macid, Boolean mactranster) {
        return mRemoteModel.fetchTransfer(usercode_old, userphone_new, macid, mactranster);
    }

    /**
     * Returns a list of ids as Strings and pages with rowStart and pageSize, like
     * fetchUserMachine.
     */
    @Override
    public Observable<HttpBeanV3<List<String>>> fetchUserMachineId(String usercode, String macclass, String macgroupname, int rowStart, int pageSize) {
        return mRemoteModel.fetchUserMachineId(usercode, macclass, macgroupname, rowStart, pageSize);
    }

    /**
     * The phone number is forwarded unformatted. The Object payload is left for the caller to
     * interpret.
     */
    @Override
    public Observable<HttpBeanV3<Object>> fetchTelExist(String phone) {
        return mRemoteModel.fetchTelExist(phone);
    }

    /**
     * Takes serialNo followed by a start and end date String, all forwarded unparsed.
     */
    @Override
    public Observable<HttpBeanV3<List<HistoryTripBean>>> fetchMixerHistoryTripBean(String serialNo, String startDate, String endDate) {
        return mRemoteModel.fetchMixerHistoryTripBean(serialNo, startDate, endDate);
    }

    /**
     * Takes no parameters and returns the list of month bills as received.
     */
    @Override
    public Observable<HttpBeanV3<List<SelfServiceMonthBillBean>>> fetchSelfServiceMonthBillBean() {
        return mRemoteModel.fetchSelfServiceMonthBillBean();
    }

    /**
     * dimension comes first, before serialNo and the date pair. All four are Strings passed by
     * position.
     */
    @Override
    public Observable<HttpBeanV3<MixerOilAnalysesBean>> fetchMixerOilAnalysesBean(String dimension, String serialNo, String startDate, String endDate) {
        return mRemoteModel.fetchMixerOilAnalysesBean(dimension, serialNo, startDate, endDate);
    }

    /**
     * Pages by currentPage and pageSize with no other filter.
     */
    @Override
    public Observable<HttpBeanV3<List<PreCallOrderBean>>> fetchSpecialInspectionOrderBean(int currentPage, int pageSize) {
        return mRemoteModel.fetchSpecialInspectionOrderBean(currentPage, pageSize);
    }

    /**
     * status is an int and srvBp a String, both forwarded after the paging pair.
     */
    @Override
    public Observable<HttpBeanV3<List<SpecialServiceOrderBean>>> fetchSpecialServiceOrderParameters(int currentPage, int pageSize, String srvBp, int status) {
        return mRemoteModel.fetchSpecialServiceOrderParameters(currentPage, pageSize, srvBp, status);
    }

    /**
     * Keyed by one orderId String.
     */
    @Override
    public Observable<HttpBeanV3<List<SpecialServiceOrderDailyBean>>> fetchSpecialServiceOrderDailyParameters(String orderId) {
        return mRemoteModel.fetchSpecialServiceOrderDailyParameters(orderId);
    }

    /**
     * Sends the DailyBean as built by the caller. The Boolean result is returned without
     * inspection.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchSpecialServiceOrderSubmissionParameters(DailyBean bean) {
        return mRemoteModel.fetchSpecialServiceOrderSubmissionParameters(bean);
    }

    /**
     * Only the serial number is forwarded. The payload is a list of ItineraryListBean.
     */
    @Override
    public Observable<HttpBeanV3<List<ItineraryListBean>>> fetchMixerTravelingTrackBean(String serialNo) {
        return mRemoteModel.fetchMixerTravelingTrackBean(serialNo);
    }

    /**
     * Takes captchaKey and returns a new ImageCodeBean. The key and code then go back to the
     * send-code calls as imageKey and imageCode arguments chosen by the caller.
     */
    @Override
    public Observable<HttpBeanV3<ImageCodeBean>> refreshImageCode(String captchaKey) {
        return mRemoteModel.refreshImageCode(captchaKey);
    }

    /**
     * Forwards the phone and token as given. The String payload is not read here.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchJVerification(String phone, String token) {
        return mRemoteModel.fetchJVerification(phone, token);
    }

    /**
     * Cancels one follow by userCode and macId. fetchBatchCancelFocus sends a request bean to a
     * separate remote method instead.
     */
    @Override
    public Observable<HttpBeanV3<Object>> fetchCencalFocus(String userCode, String macId) {
        return mRemoteModel.fetchCencalFocus(userCode, macId);
    }

    /**
     * Forwards the batch request bean as is. This layer does not check whether its list is empty.
     */
    @Override
    public Observable<HttpBeanV3<Object>> fetchBatchCancelFocus(BatchCancelRequestBean batchCancelRequestBean) {
        return mRemoteModel.fetchBatchCancelFocus(batchCancelRequestBean);
    }

    /**
     * Passes the old version string and returns AppVersionBean directly, with no wrapper.
     */
    @Override
    public Observable<AppVersionBean> fetchCheckAppVersion(String oldversion) {
        return mRemoteModel.fetchCheckAppVersion(oldversion);
    }

    /**
     * Returns APPDeviceBean directly. systype is an int, as in doLogOut.
     */
    @Override
    public Observable<APPDeviceBean> fetchAppDevice(String userCode, String channelid, int systype) {
        return mRemoteModel.fetchAppDevice(userCode, channelid, systype);
    }

    /**
     * Takes the same usercode, channelid and systype triple as fetchAppDevice and returns a raw
     * HttpBeanV3.
     */
    @Override
    public Observable<HttpBeanV3> doLogOut(String usercode, String channelid, int systype) {
        return mRemoteModel.doLogOut(usercode, channelid, systype);
    }

    /**
     * Sends the whole settings bean and returns a raw HttpBeanV3 with an untyped payload.
     */
    @Override
    public Observable<HttpBeanV3> setPersonalSetting(UserPersonalSettingBean setting) {
        return mRemoteModel.setPersonalSetting(setting);
    }

    /**
     * Keyed by mobile only. The Boolean payload is passed through.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> cancelLogOff(String mobile) {
        return mRemoteModel.cancelLogOff(mobile);
    }

    /**
     * orderclass, rowstart and num are ints forwarded by position. The result is ServerOrderBean,
     * not wrapped.
     */
    @Override
    public Observable<ServerOrderBean> fetchServerOrder(String usercode, int orderclass, int rowstart, int num) {
        return mRemoteModel.fetchServerOrder(usercode, orderclass, rowstart, num);
    }

    /**
     * Takes callSerialNo, the paging pair and an orderType String, in that order.
     */
    @Override
    public Observable<HttpBeanV3<List<HistoryOrderBean>>> fetchDeviceOrderList(String callSerialNo, int currentPage, int pageSize, String orderType) {
        return mRemoteModel.fetchDeviceOrderList(callSerialNo, currentPage, pageSize, orderType);
    }

    /**
     * The argument order is appraise, processType, srvNo, isAnon. appraise and isAnon are both
     * ints, so swapping them at a call site is not caught by the compiler.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchOrderFeedBack(int appraise, String processType, String srvNo, int isAnon) {
        return mRemoteModel.fetchOrderFeedBack(appraise, processType, srvNo, isAnon);
    }

    /**
     * Takes only srvNo and returns a String payload.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchOrderCommentUrl(String srvNo) {
        return mRemoteModel.fetchOrderCommentUrl(srvNo);
    }

    /**
     * Like fetchServerOrder but with no orderclass argument.
     */
    @Override
    public Observable<ServerOrderBean> fetchNavigationServerOrder(String usercode, int rowstart, int num) {
        return mRemoteModel.fetchNavigationServerOrder(usercode, rowstart, num);
    }

    /**
     * Same signature as fetchServerOrder but a separate remote method, so only the method choice
     * decides which order source is used.
     */
    @Override
    public Observable<ServerOrderBean> fetchServerOrderTel(String usercode, int orderclass, int rowstart, int num) {
        return mRemoteModel.fetchServerOrderTel(usercode, orderclass, rowstart, num);
    }

    /**
     * Returns OrderTrackBean directly, as do fetchPutOrderTrack and fetchOrderTrackDestination.
     */
    @Override
    public Observable<OrderTrackBean> fetchGetOrderTrack(String srvno) {
        return mRemoteModel.fetchGetOrderTrack(srvno);
    }

    /**
     * Takes srvNo before usercode. fetchUserOrderDetail returns the same CallerOrderData type but
     * takes srvNo alone.
     */
    @Override
    public Observable<HttpBeanV3<CallerOrderData>> fetchCallOrderDetail(String srvNo, String usercode) {
        return mRemoteModel.fetchCallOrderDetail(srvNo, usercode);
    }

    /**
     * Takes the PaySrvNoBean that fetchCrmOrderPayQrCode also uses. This method returns a String
     * payload, while that one returns PayDataBean.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchAliPayUrl(PaySrvNoBean paySrvNoBean) {
        return mRemoteModel.fetchAliPayUrl(paySrvNoBean);
    }

    /**
     * Keyed by srvno and returns ServerLocationBean.
     */
    @Override
    public Observable<HttpBeanV3<ServerLocationBean>> fetchServerLocation(String srvno) {
        return mRemoteModel.fetchServerLocation(srvno);
    }

    /**
     * Takes a generic code and type pair rather than a service number, and returns
     * ServerCRMLocationBean.
     */
    @Override
    public Observable<HttpBeanV3<ServerCRMLocationBean>> fetchServerLocationCrm(String code, String type) {
        return mRemoteModel.fetchServerLocationCrm(code, type);
    }

    /**
     * Forwards eleven parameters by position, nine of them Strings. Coordinates travel as Strings
     * here but as doubles in fetchOrderTrackDestination, so no numeric check happens on this path.
     */
    @Override
    public Observable<OrderTrackBean> fetchPutOrderTrack(String usercode, String srvno, int state, int isOffline, String offlineArriveTime, String startLat, String startLon, String startAddress, String endLat, String endLon, String endAddress) {
        return mRemoteModel.fetchPutOrderTrack(usercode, srvno, state, isOffline, offlineArriveTime, startLat, startLon, startAddress, endLat, endLon, endAddress);
    }

    /**
     * Takes longitude before latitude, whereas onekeyRequestDispatch and fetchDiyEngineerInfo take
     * latitude first. Both are double, so a swap at a call site compiles and is forwarded
     * unchanged.
     */
    @Override
    public Observable<OrderTrackBean> fetchOrderTrackDestination(String usercode, String srvno, double longitude, double latitude, String address) {
        return mRemoteModel.fetchOrderTrackDestination(usercode, srvno, longitude, latitude, address);
    }

    /**
     * evaluate and filterTxt are Strings that follow the rowstart and num ints, forwarded as
     * given.
     */
    @Override
    public Observable<CallerOrderBean> fetchCallerOrder(String usercode, int rowstart, int num, String evaluate, String filterTxt) {
        return mRemoteModel.fetchCallerOrder(usercode, rowstart, num, evaluate, filterTxt);
    }

    /**
     * Takes userCode, srvNo and srvType in that order and returns a raw HttpBeanV3.
     */
    @Override
    public Observable<HttpBeanV3> cancelCallerOrder(String userCode, String srvNo, String srvType) {
        return mRemoteModel.cancelCallerOrder(userCode, srvNo, srvType);
    }

    /**
     * Forwards the caller's own List reference without copying it and returns HeatDataBean
     * directly.
     */
    @Override
    public Observable<HeatDataBean> fetchHeatDataProvince(List<String> provinceIds) {
        return mRemoteModel.fetchHeatDataProvince(provinceIds);
    }

    /**
     * integralType is a boxed Integer, so a null value is forwarded without being unboxed.
     */
    @Override
    public Observable<HttpBeanV3> heatDataPointPaidOrNo(String userCode, Integer integralType) {
        return mRemoteModel.heatDataPointPaidOrNo(userCode, integralType);
    }

    /**
     * Takes one user code and returns the statistics bean as received.
     */
    @Override
    public Observable<HttpBeanV3<MachineStatisticNewBean>> fetchMachineStatistic(String usercode) {
        return mRemoteModel.fetchMachineStatistic(usercode);
    }


    /**
     * version is a String and newsType an int, passed in that order.
     */
    @Override
    public Observable<HttpBeanV3<List<NewsBean>>> fetchNewsList(String version,int newsType) {
        return mRemoteModel.fetchNewsList(version,newsType);
    }

    /**
     * Pages by page and num, like fetchPayments.
     */
    @Override
    public Observable<HttpBeanV3<MessageBean>> fetchMessage(String uid, int page, int num) {
        return mRemoteModel.fetchMessage(uid, page, num);
    }

    /**
     * Takes no parameters. The payload is a single AllContactsBean, not a list.
     */
    @Override
    public Observable<HttpBeanV3<AllContactsBean>> fetchAllContacts() {
        return mRemoteModel.fetchAllContacts();
    }

    /**
     * Keyed by userId and returns the group list as received.
     */
    @Override
    public Observable<HttpBeanV3<List<CommunicationGroupBean>>> fetchUserGroup(String userId) {
        return mRemoteModel.fetchUserGroup(userId);
    }

    /**
     * Sends the caller's CreatGroupBean unchanged.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchCreatGroup(CreatGroupBean creatGroupBean) {
        return mRemoteModel.fetchCreatGroup(creatGroupBean);
    }

    /**
     * Takes one groupId. The members list is not filtered here.
     */
    @Override
    public Observable<HttpBeanV3<List<GroupMembersBean>>> fetchGroupMembers(String groupId) {
        return mRemoteModel.fetchGroupMembers(groupId);
    }

    /**
     * Sends the JoinGroupBean object as built by the caller.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchJoinGroup(JoinGroupBean bean) {
        return mRemoteModel.fetchJoinGroup(bean);
    }

    /**
     * Its items are the nested AllContactsBean.ContactDTO type. like and orgId are forwarded even
     * when empty.
     */
    @Override
    public Observable<HttpBeanV3<List<AllContactsBean.ContactDTO>>> fetchEntityContacts(String like, String orgId) {
        return mRemoteModel.fetchEntityContacts(like, orgId);
    }

    /**
     * Returns a raw HttpBeanV3 for a single uid.
     */
    @Override
    public Observable<HttpBeanV3> updateMessage(String uid) {
        return mRemoteModel.updateMessage(uid);
    }

    /**
     * Takes no parameters and returns the list of ad beans.
     */
    @Override
    public Observable<HttpBeanV3<List<AdBean>>> getAdImage() {
        return mRemoteModel.getAdImage();
    }

    /**
     * Overloaded by the one-argument form further down. Java picks between them by argument count
     * at compile time, and each forwards to the remote overload with the same parameter list.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchIntelligentReminderProcessing(int handleType, int sceneId, String serialNo) {
        return mRemoteModel.fetchIntelligentReminderProcessing(handleType, sceneId, serialNo);
    }

    /**
     * Takes only serialNo and returns a Boolean payload.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchMaintainUnIntention(String serialNo) {
        return mRemoteModel.fetchMaintainUnIntention(serialNo);
    }

    /**
     * The one-argument overload. It sends no sceneId or serialNo, so it reaches a different remote
     * overload from the three-argument form.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchIntelligentReminderProcessing(int handleType) {
        return mRemoteModel.fetchIntelligentReminderProcessing(handleType);
    }

    /**
     * Takes no arguments and returns the home reminder list.
     */
    @Override
    public Observable<HttpBeanV3<List<HomeIntelligentReminderBean>>> fetchHomeIntelligentReminder() {
        return mRemoteModel.fetchHomeIntelligentReminder();
    }

    /**
     * Takes srvno and srvtype, the same pair fetchReportResult uses.
     */
    @Override
    public Observable<HttpBeanV3<ReportTakeBean>> fetchReportTaking(String srvno, String srvtype) {
        return mRemoteModel.fetchReportTaking(srvno, srvtype);
    }

    /**
     * Forwards ten parameters in order, all Strings except comfirm. A misplaced value among
     * dismiasal, disallowance, evaluation, better, product and otherBetter is not caught by the
     * compiler.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchReportCommit(String usercode, String srvno, String srvtype, int comfirm, String dismiasal, String disallowance, String evaluation, String better, String product, String otherBetter) {
        return mRemoteModel.fetchReportCommit(usercode, srvno, srvtype, comfirm, dismiasal, disallowance, evaluation, better, product, otherBetter);
    }

    /**
     * Sends the CommentRequestBean as is, instead of the long parameter list fetchReportCommit
     * takes.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchReportCommentResult(CommentRequestBean commentRequestBean) {
        return mRemoteModel.fetchReportCommentResult(commentRequestBean);
    }

    /**
     * Has the same srvno and srvtype pair as fetchReportTaking and returns ReportResultBean.
     */
    @Override
    public Observable<HttpBeanV3<ReportResultBean>> fetchReportResult(String srvno, String srvtype) {
        return mRemoteModel.fetchReportResult(srvno, srvtype);
    }

    /**
     * This and the three option lists below take no arguments and each call its own remote method.
     */
    @Override
    public Observable<HttpBeanV3<List<ReportDismissalBean>>> fetchReportDismissal() {
        return mRemoteModel.fetchReportDismissal();
    }

    /**
     * Returns CommentItemBean options with no parameters.
     */
    @Override
    public Observable<HttpBeanV3<List<CommentItemBean>>> fetchReportCommentItems() {
        return mRemoteModel.fetchReportCommentItems();
    }

    /**
     * Returns ReportBetterBean options with no parameters.
     */
    @Override
    public Observable<HttpBeanV3<List<ReportBetterBean>>> fetchReportBetter() {
        return mRemoteModel.fetchReportBetter();
    }

    /**
     * Returns ReportEvaluationBean options with no parameters.
     */
    @Override
    public Observable<HttpBeanV3<List<ReportEvaluationBean>>> fetchReportEvaluation() {
        return mRemoteModel.fetchReportEvaluation();
    }

    /**
     * Takes no parameters and returns the VIP advice types.
     */
    @Override
    public Observable<HttpBeanV3<List<VIPAdviceBean>>> fetchVIPAdviceType() {
        return mRemoteModel.fetchVIPAdviceType();
    }

    /**
     * picture is a String forwarded as given, after typeid and message.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchCommitAdvice(String usercode, int typeid, String message, String picture) {
        return mRemoteModel.fetchCommitAdvice(usercode, typeid, message, picture);
    }

    /**
     * Reads the summary. userSignIn returns the same SignInSummary type.
     */
    @Override
    public Observable<HttpBeanV3<SignInSummary>> fetchSignInSummary(String usercode) {
        return mRemoteModel.fetchSignInSummary(usercode);
    }

    /**
     * Takes only the user code, and its payload type matches fetchSignInSummary.
     */
    @Override
    public Observable<HttpBeanV3<SignInSummary>> userSignIn(String usercode) {
        return mRemoteModel.userSignIn(usercode);
    }

    /**
     * Returns a raw HttpBeanV3 for the lottery step.
     */
    @Override
    public Observable<HttpBeanV3> userSignInLottery(String usercode) {
        return mRemoteModel.userSignInLottery(usercode);
    }

    /**
     * mark and id are ints passed in that order after usercode.
     */
    @Override
    public Observable<HttpBeanV3> signInReward(String usercode, int mark, int id) {
        return mRemoteModel.signInReward(usercode, mark, id);
    }

    /**
     * Returns the reward list for one user code.
     */
    @Override
    public Observable<HttpBeanV3<List<RewardBean>>> signInRewardList(String usercode) {
        return mRemoteModel.signInRewardList(usercode);
    }

    /**
     * type is an int forwarded unchanged, and the result is a raw HttpBeanV3.
     */
    @Override
    public Observable<HttpBeanV3> integralUpdate(String usercode, int type) {
        return mRemoteModel.integralUpdate(usercode, type);
    }

    /**
     * Takes no parameters and returns the points type list.
     */
    @Override
    public Observable<HttpBeanV3<List<PointsTypeBean>>> fetchPointsType() {
        return mRemoteModel.fetchPointsType();
    }

    /**
     * types is a boxed Integer, so null passes through unboxed. The result is PointsDetailBean,
     * not wrapped.
     */
    @Override
    public Observable<PointsDetailBean> fetchPointDetail(String usercode, Integer types, int page, int num) {
        return mRemoteModel.fetchPointDetail(usercode, types, page, num);
    }

    /**
     * Takes usercode, macid and districtCode, all Strings, in that order.
     */
    @Override
    public Observable<HttpBeanV3<SearchDeviceDataBean>> fetchMachineSearch(String usercode, String macid, String districtCode) {
        return mRemoteModel.fetchMachineSearch(usercode, macid, districtCode);
    }

    /**
     * Returns the address list for one user code.
     */
    @Override
    public Observable<HttpBeanV3<List<AddressBean>>> fetchShippingAddressList(String usercode) {
        return mRemoteModel.fetchShippingAddressList(usercode);
    }

    /**
     * addressid and isdefault are boxed Integers, so null passes through without unboxing. The
     * result is the same address list type as the list and delete calls.
     */
    @Override
    public Observable<HttpBeanV3<List<AddressBean>>> upsertShippingAddress(String usercode, Integer addressid, String region, String address, String mobile, String username, Integer isdefault) {
        return mRemoteModel.upsertShippingAddress(usercode, addressid, region, address, mobile, username, isdefault);
    }

    /**
     * addressid is a boxed Integer here too. The updated address list comes back as received.
     */
    @Override
    public Observable<HttpBeanV3<List<AddressBean>>> deleteShippingAddress(String usercode, Integer addressid) {
        return mRemoteModel.deleteShippingAddress(usercode, addressid);
    }

    /**
     * The ByDay form takes one start time. The ByHis and ByYear forms take a start and end time.
     */
    @Override
    public Observable<HttpBeanV3<FuelConsumeData>> fetchFuelConsumeByDay(String macid, String starttime) {
        return mRemoteModel.fetchFuelConsumeByDay(macid, starttime);
    }

    /**
     * Start and end times are Strings forwarded unparsed.
     */
    @Override
    public Observable<HttpBeanV3<FuelConsumeData>> fetchFuelConsumeByHis(String macid, String starttime, String endtime) {
        return mRemoteModel.fetchFuelConsumeByHis(macid, starttime, endtime);
    }

    /**
     * queryType is an int placed between serialNo and the two time Strings.
     */
    @Override
    public Observable<HttpBeanV3<EleConsumeTotalData>> fetchEleConsumeByHis(String serialNo, int queryType, String startTime, String endTime) {
        return mRemoteModel.fetchEleConsumeByHis(serialNo, queryType, startTime, endTime);
    }

    /**
     * beginTime and endTime are long values, unlike the String dates of the fuel calls. No unit
     * conversion happens here, so the caller must supply the unit the remote side expects.
     */
    @Override
    public Observable<HttpBeanV3<List<ElePileChatDataBean>>> fetchPileEleChatData(String serialNo, int powerSourceMode, long beginTime, long endTime) {
        return mRemoteModel.fetchPileEleChatData(serialNo, powerSourceMode, beginTime, endTime);
    }

    /**
     * Same parameter list as fetchFuelConsumeByHis but a separate remote method.
     */
    @Override
    public Observable<HttpBeanV3<FuelConsumeData>> fetchFuelConsumeByYear(String macid, String starttime, String endtime) {
        return mRemoteModel.fetchFuelConsumeByYear(macid, starttime, endtime);
    }

    /**
     * Takes one start time, like fetchFuelConsumeByDay, and returns a list of WorkLoadWeighBean.
     */
    @Override
    public Observable<HttpBeanV3<List<WorkLoadWeighBean>>> fetchWorkLoadWeighByDay(String macid, String starttime) {
        return mRemoteModel.fetchWorkLoadWeighByDay(macid, starttime);
    }

    /**
     * Takes a start and end time, forwarded unparsed.
     */
    @Override
    public Observable<HttpBeanV3<List<WorkLoadWeighBean>>> fetchWorkLoadWeighByWeek(String macid, String starttime, String endtime) {
        return mRemoteModel.fetchWorkLoadWeighByWeek(macid, starttime, endtime);
    }

    /**
     * Same shape as the weekly form but a separate remote method.
     */
    @Override
    public Observable<HttpBeanV3<List<WorkLoadWeighBean>>> fetchWorkLoadWeighByYear(String macid, String starttime, String endtime) {
        return mRemoteModel.fetchWorkLoadWeighByYear(macid, starttime, endtime);
    }

    /**
     * Keyed by usercode and orderNo.
     */
    @Override
    public Observable<HttpBeanV3<OrderBean>> fetchOrderDetail(String usercode, String orderNo) {
        return mRemoteModel.fetchOrderDetail(usercode, orderNo);
    }

    /**
     * amount is a primitive float, while platform, integral and totalnum are boxed Integers that
     * may be null. A float holds about seven significant digits, so 123456.78 is already
     * 123456.78125 when it is forwarded.
     */
    @Override
    public Observable<HttpBeanV3<String>> orderPay(String uid, String outtradeno, String title, String desc, Integer platform, float amount, Integer integral, Integer totalnum, String username, String mobile, String address) {
        return mRemoteModel.orderPay(uid, outtradeno, title, desc, platform, amount, integral, totalnum, username, mobile, address);
    }

    /**
     * Takes an int id and returns a String payload.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchPointMallTips(int id) {
        return mRemoteModel.fetchPointMallTips(id);
    }

    /**
     * Forwards seven Strings by position. IMEI, model, version and manufacturer are adjacent, so
     * the compiler cannot catch a transposition among them.
     */
    @Override
    public Observable<HttpBeanV3<TerminalBean>> fetchBindTerminal(String appVersion, String usercode, String IMEI, String model, String version, String manufacturer, String mobile) {
        return mRemoteModel.fetchBindTerminal(appVersion, usercode, IMEI, model, version, manufacturer, mobile);
    }

    /**
     * Keyed by the user code and returns UserAgentBean.
     */
    @Override
    public Observable<HttpBeanV3<UserAgentBean>> fetchUserAgent(String usercode) {
        return mRemoteModel.fetchUserAgent(usercode);
    }

    /**
     * The authorizer's code comes first and the authorized user's second. Both are Strings.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> doAuth(String userCodeAuthorizer, String userCodeAuthorized) {
        return mRemoteModel.doAuth(userCodeAuthorizer, userCodeAuthorized);
    }

    /**
     * Takes the scanned uid first and the current user's uid second.
     */
    @Override
    public Observable<HttpBeanV3<UserQrCodeInfoBean>> checkQrCode(String uid, String myUid) {
        return mRemoteModel.checkQrCode(uid, myUid);
    }

    /**
     * Keyed by a phone number and not by a user code.
     */
    @Override
    public Observable<HttpBeanV3<List<ComplainBean>>> fetchComplainOrderList(String phoneNumber) {
        return mRemoteModel.fetchComplainOrderList(phoneNumber);
    }

    /**
     * Takes one complaint number and returns the list of process steps.
     */
    @Override
    public Observable<HttpBeanV3<List<ComplainProcessBean>>> fetchComplainOrderDetail(String complainNo) {
        return mRemoteModel.fetchComplainOrderDetail(complainNo);
    }

    /**
     * Takes no parameters and returns the list of server info.
     */
    @Override
    public Observable<HttpBeanV3<List<ServerInfoBean>>> fetchServerInfo() {
        return mRemoteModel.fetchServerInfo();
    }

    /**
     * Takes no parameters and returns ServerStatusBean.
     */
    @Override
    public Observable<HttpBeanV3<ServerStatusBean>> fetchServerStatus() {
        return mRemoteModel.fetchServerStatus();
    }

    /**
     * lat and lon are Strings following province and city, forwarded as given.
     */
    @Override
    public Observable<HttpBeanV3> uploadLocationInfo(String userCode, String province, String city, String lat, String lon) {
        return mRemoteModel.uploadLocationInfo(userCode, province, city, lat, lon);
    }

    /**
     * Returns the engineer list for one user code.
     */
    @Override
    public Observable<HttpBeanV3<List<MyEngineerBean>>> fetchMyEngineerList(String userCode) {
        return mRemoteModel.fetchMyEngineerList(userCode);
    }

    /**
     * Takes surveyCode, userCode and userCodeReply, all Strings, in that order.
     */
    @Override
    public Observable<HttpBeanV3> fetchHasAnsweredForEngineer(String surveyCode, String userCode, String userCodeReply) {
        return mRemoteModel.fetchHasAnsweredForEngineer(surveyCode, userCode, userCodeReply);
    }

    /**
     * Sends a code for the device-switch check. The result is a raw HttpBeanV3.
     */
    @Override
    public Observable<HttpBeanV3> fetchSwitchDeviceSendVCode(String phone) {
        return mRemoteModel.fetchSwitchDeviceSendVCode(phone);
    }

    /**
     * Takes phone and vCode. No state is kept from the send step.
     */
    @Override
    public Observable<HttpBeanV3> fetchSwitchDeviceCheckVCode(String phone, String vCode) {
        return mRemoteModel.fetchSwitchDeviceCheckVCode(phone, vCode);
    }

    /**
     * IMEI comes before mobile, and both are Strings forwarded unchanged.
     */
    @Override
    public Observable<HttpBeanV3> checkIsChangeDevice(String IMEI, String mobile) {
        return mRemoteModel.checkIsChangeDevice(IMEI, mobile);
    }

    /**
     * Takes no parameters and returns HeaderImage.
     */
    @Override
    public Observable<HttpBeanV3<HeaderImage>> fetchHeaderImage() {
        return mRemoteModel.fetchHeaderImage();
    }

    /**
     * pushId and pushNum are ints passed after userCode.
     */
    @Override
    public Observable<HttpBeanV3> updatePushNumber(String userCode, int pushId, int pushNum) {
        return mRemoteModel.updatePushNumber(userCode, pushId, pushNum);
    }

    /**
     * Keyed by macId and a start time String.
     */
    @Override
    public Observable<HttpBeanV3<DayWorkTimeBean>> fetchDayWorkTime(String macId, String startTime) {
        return mRemoteModel.fetchDayWorkTime(macId, startTime);
    }

    /**
     * Takes macId and a dateTime String and returns CombineDataBean.
     */
    @Override
    public Observable<HttpBeanV3<CombineDataBean>> fetchMachineCombineData(String macId, String dateTime) {
        return mRemoteModel.fetchMachineCombineData(macId, dateTime);
    }

    /**
     * Has the same arguments as fetchElectricDiggingPowerCurve but a different remote method and
     * item type.
     */
    @Override
    public Observable<HttpBeanV3<List<PowerConsumptionCurveBean>>> fetchElectricDiggingPowerConsumptionCurve(String macId, String dateTime) {
        return mRemoteModel.fetchElectricDiggingPowerConsumptionCurve(macId, dateTime);
    }

    /**
     * Returns a list of PowerCurveBean items for the same macId and dateTime pair.
     */
    @Override
    public Observable<HttpBeanV3<List<PowerCurveBean>>> fetchElectricDiggingPowerCurve(String macId, String dateTime) {
        return mRemoteModel.fetchElectricDiggingPowerCurve(macId, dateTime);
    }

    /**
     * time and type are Strings after macId.
     */
    @Override
    public Observable<HttpBeanV3<RankBean>> fetchDeviceRanking(String macId, String time, String type) {
        return mRemoteModel.fetchDeviceRanking(macId, time, type);
    }

    /**
     * Takes serialNo and reportDate, the same pair as fetchOperatorPersonaFuelData.
     */
    @Override
    public Observable<HttpBeanV3<PersonaWorkTimeBean>> fetchOperatorPersonaData(String serialNo, String reportDate) {
        return mRemoteModel.fetchOperatorPersonaData(serialNo, reportDate);
    }

    /**
     * Same arguments as fetchOperatorPersonaData, with FuelReportBean as the payload.
     */
    @Override
    public Observable<HttpBeanV3<FuelReportBean>> fetchOperatorPersonaFuelData(String serialNo, String reportDate) {
        return mRemoteModel.fetchOperatorPersonaFuelData(serialNo, reportDate);
    }

    /**
     * Keyed by serialNo and a dateTime String.
     */
    @Override
    public Observable<HttpBeanV3<GearInfoBean>> fetchGearInfoData(String serialNo, String dateTime) {
        return mRemoteModel.fetchGearInfoData(serialNo, dateTime);
    }

    /**
     * Takes an int homeId and returns a raw HttpBeanV3.
     */
    @Override
    public Observable<HttpBeanV3> popDialogCallback(int homeId) {
        return mRemoteModel.popDialogCallback(homeId);
    }

    /**
     * Returns EngineerInfoBean for one user code.
     */
    @Override
    public Observable<HttpBeanV3<EngineerInfoBean>> fetchEngineerInfo(String userCode) {
        return mRemoteModel.fetchEngineerInfo(userCode);
    }

    /**
     * Forwards a whole url String and returns a String payload.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchSXBankUrl(String url) {
        return mRemoteModel.fetchSXBankUrl(url);
    }

    /**
     * Takes resource and urlCode instead of a full url.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchSXBankNewUrl(String resource, String urlCode) {
        return mRemoteModel.fetchSXBankNewUrl(resource, urlCode);
    }

    /**
     * Takes only serialNo and returns a Boolean payload.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchDevicePayOverdue(String serialNo) {
        return mRemoteModel.fetchDevicePayOverdue(serialNo);
    }

    /**
     * Returns one PopDataBean, while fetchHomeGuideData returns a list of them.
     */
    @Override
    public Observable<HttpBeanV3<PopDataBean>> fetchHomePopData() {
        return mRemoteModel.fetchHomePopData();
    }

    /**
     * Takes no parameters and returns a list of PopDataBean.
     */
    @Override
    public Observable<HttpBeanV3<List<PopDataBean>>> fetchHomeGuideData() {
        return mRemoteModel.fetchHomeGuideData();
    }

    /**
     * Takes a String redirectCode and an int clickType.
     */
    @Override
    public Observable<HttpBeanV3<RedirectDataBean>> fetchHomeRedirectConfig(String redirectCode, int clickType) {
        return mRemoteModel.fetchHomeRedirectConfig(redirectCode, clickType);
    }

    /**
     * Returns EngineerMenuBean for one user code.
     */
    @Override
    public Observable<HttpBeanV3<EngineerMenuBean>> fetchEngineerMenu(String userCode) {
        return mRemoteModel.fetchEngineerMenu(userCode);
    }

    /**
     * Keyed by macId and a dateTime String.
     */
    @Override
    public Observable<HttpBeanV3<List<OverloadBean>>> fetchOverloadList(String macId, String dateTime) {
        return mRemoteModel.fetchOverloadList(macId, dateTime);
    }

    /**
     * Forwards five Strings by position and returns a raw HttpBeanV3.
     */
    @Override
    public Observable<HttpBeanV3> editOrderAddress(String addressId, String commodityCode, String commodityStandardCode, String outTradeNo, String userCode) {
        return mRemoteModel.editOrderAddress(addressId, commodityCode, commodityStandardCode, outTradeNo, userCode);
    }

    /**
     * Takes yearMonth as a String, then the page and pageSize ints.
     */
    @Override
    public Observable<HttpBeanV3<FuelLevelDataBean>> fetchFuelLevelHistoryList(String serialNo, String yearMonth, int page, int pageSize) {
        return mRemoteModel.fetchFuelLevelHistoryList(serialNo, yearMonth, page, pageSize);
    }

    /**
     * macClass is an int here.
     */
    @Override
    public Observable<HttpBeanV3<DeviceDataBean>> fetchDeviceData(String serialNo, int macClass) {
        return mRemoteModel.fetchDeviceData(serialNo, macClass);
    }

    /**
     * Returns the same CallerOrderData type as fetchCallOrderDetail but takes srvNo alone.
     */
    @Override
    public Observable<HttpBeanV3<CallerOrderData>> fetchUserOrderDetail(String srvNo) {
        return mRemoteModel.fetchUserOrderDetail(srvNo);
    }

    /**
     * Sends the OrderStateRequestBean as given and returns a raw HttpBeanV3.
     */
    @Override
    public Observable<HttpBeanV3> uploadOrderExceptionState(OrderStateRequestBean bean) {
        return mRemoteModel.uploadOrderExceptionState(bean);
    }

    /**
     * platform is an int, and appKey is forwarded unchanged.
     */
    @Override
    public Observable<HttpBeanV3<ThirdAppBaseBean>> doThirdAppAuth(String appKey, int platform) {
        return mRemoteModel.doThirdAppAuth(appKey, platform);
    }

    /**
     * clientId, clientSecret and scope are forwarded as given, with no handling of the secret at
     * this layer.
     */
    @Override
    public Observable<HttpBeanV3<AuthBaseBean>> fetchThirdAppBase(String clientId, String clientSecret, String scope) {
        return mRemoteModel.fetchThirdAppBase(clientId, clientSecret, scope);
    }

    /**
     * Takes mobile before srvNo.
     */
    @Override
    public Observable<HttpBeanV3> orderRemind(String mobile, String srvNo) {
        return mRemoteModel.orderRemind(mobile, srvNo);
    }

    /**
     * Same argument order as orderRemind, with a String payload.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchEleReportUrl(String mobile, String srvNo) {
        return mRemoteModel.fetchEleReportUrl(mobile, srvNo);
    }

    /**
     * processType comes before serialno.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchHasUnfinishedOrder(String processType, String serialno) {
        return mRemoteModel.fetchHasUnfinishedOrder(processType, serialno);
    }

    /**
     * Takes no parameters and returns a Boolean payload.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchShow2020Order(){
        return mRemoteModel.fetchShow2020Order();
    }

    /**
     * Keyed by srvNo and returns OrderTraceBean.
     */
    @Override
    public Observable<HttpBeanV3<OrderTraceBean>> fetchOrderTrace(String srvNo) {
        return mRemoteModel.fetchOrderTrace(srvNo);
    }

    /**
     * maintenanceStep and isServer are ints after four Strings, all passed by position.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchMaintainCode(String macId, String rCode, String uid, String conditionCode, int maintenanceStep, int isServer) {
        return mRemoteModel.fetchMaintainCode(macId, rCode, uid, conditionCode, maintenanceStep, isServer);
    }

    /**
     * Takes one serial number and returns MaintainOrderBean.
     */
    @Override
    public Observable<HttpBeanV3<MaintainOrderBean>> fetchCheckMaintainOrder(String serialNo) {
        return mRemoteModel.fetchCheckMaintainOrder(serialNo);
    }

    /**
     * Takes no parameters and returns the full list of Province items.
     */
    @Override
    public Observable<HttpBeanV3<List<Province>>> fetchProvinceCityData() {
        return mRemoteModel.fetchProvinceCityData();
    }

    /**
     * Keyed by srvno.
     */
    @Override
    public Observable<HttpBeanV3<MaintainInfoBean>> fetchMaintainInfo(String srvno) {
        return mRemoteModel.fetchMaintainInfo(srvno);
    }

    /**
     * Takes serialNo and reportDate, like fetchZjHealthReportData, but returns HealthReportBean.
     */
    @Override
    public Observable<HttpBeanV3<HealthReportBean>> fetchHealthReportData(String serialNo, String reportDate) {
        return mRemoteModel.fetchHealthReportData(serialNo, reportDate);
    }

    /**
     * Takes a begin and end date, both Strings forwarded unparsed.
     */
    @Override
    public Observable<HttpBeanV3<HealthStatusBean>> fetchHealthStatus(String serialNo, String beginDate, String endDate) {
        return mRemoteModel.fetchHealthStatus(serialNo, beginDate, endDate);
    }

    /**
     * Takes only serialNo and returns a Boolean payload.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchIsShowHealthReport(String serialNo) {
        return mRemoteModel.fetchIsShowHealthReport(serialNo);
    }

    /**
     * Returns PersonaBean for one user code.
     */
    @Override
    public Observable<HttpBeanV3<PersonaBean>> fetchServerLifeData(String userCode) {
        return mRemoteModel.fetchServerLifeData(userCode);
    }

    /**
     * Takes no parameters. The Integer payload throws NullPointerException if it is null and is
     * unboxed to int.
     */
    @Override
    public Observable<HttpBeanV3<Integer>> fetchShowEngineerPersona() {
        return mRemoteModel.fetchShowEngineerPersona();
    }

    /**
     * Pages by currentPage and pageSize after userCode.
     */
    @Override
    public Observable<HttpBeanV3<List<FaultAlarmBean>>> fetchFaultWarningList(String userCode, int currentPage, int pageSize) {
        return mRemoteModel.fetchFaultWarningList(userCode, currentPage, pageSize);
    }

    /**
     * The payload is a Map of String to Integer. Map.get on a missing key returns null, and
     * unboxing that to int throws NullPointerException.
     */
    @Override
    public Observable<HttpBeanV3<Map<String, Integer>>> fetchFaultDeviceNum(String userCode) {
        return mRemoteModel.fetchFaultDeviceNum(userCode);
    }

    /**
     * Takes only serialNo.
     */
    @Override
    public Observable<HttpBeanV3<List<FaultRealTimeBean>>> fetchRealTimeFault(String serialNo) {
        return mRemoteModel.fetchRealTimeFault(serialNo);
    }

    /**
     * alarmLevel comes first, then the paging pair, then userCode.
     */
    @Override
    public Observable<HttpBeanV3<List<FaultDataBean>>> fetchDeviceFaultList(String alarmLevel, int currentPage, int pageSize, String userCode) {
        return mRemoteModel.fetchDeviceFaultList(alarmLevel, currentPage, pageSize, userCode);
    }

    /**
     * alarmCode comes before serialNo.
     */
    @Override
    public Observable<HttpBeanV3<FaultDetailBean>> fetchDeviceFaultDetail(String alarmCode, String serialNo) {
        return mRemoteModel.fetchDeviceFaultDetail(alarmCode, serialNo);
    }

    /**
     * Sends the FaultFeedBackBean as built by the caller.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchFaultFeedBack(FaultFeedBackBean faultFeedBackBean) {
        return mRemoteModel.fetchFaultFeedBack(faultFeedBackBean);
    }

    /**
     * The paging pair comes before serialNo here, unlike fetchCustomerFeedbackList where serialNo
     * comes first.
     */
    @Override
    public Observable<HttpBeanV3<List<DeviceFaultDetailBean>>> fetchDeviceFaultHistory(int currentPage, int pageSize, String serialNo) {
        return mRemoteModel.fetchDeviceFaultHistory(currentPage, pageSize, serialNo);
    }

    /**
     * Same arguments as fetchHealthReportData, but the payload is HealthBean.
     */
    @Override
    public Observable<HttpBeanV3<HealthBean>> fetchZjHealthReportData(String serialNo, String reportDate) {
        return mRemoteModel.fetchZjHealthReportData(serialNo, reportDate);
    }

    /**
     * Takes one mobile number and returns a Boolean payload.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> checkMobileUser(String mobile) {
        return mRemoteModel.checkMobileUser(mobile);
    }

    /**
     * Sends the log-off code and returns a raw HttpBeanV3.
     */
    @Override
    public Observable<HttpBeanV3> fetchLogOffVCode(String phone) {
        return mRemoteModel.fetchLogOffVCode(phone);
    }

    /**
     * password and vCode are forwarded as given. This layer does no hashing or checking.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchUserLogOff(String mobile, String password, String userCode, String vCode) {
        return mRemoteModel.fetchUserLogOff(mobile, password, userCode, vCode);
    }

    /**
     * orderStatus is an int after the paging pair.
     */
    @Override
    public Observable<HttpBeanV3<List<WorkOrderListBean>>> fetchCableAlarmList(int currentPage, int pageSize, int orderStatus) {
        return mRemoteModel.fetchCableAlarmList(currentPage, pageSize, orderStatus);
    }

    /**
     * Sends the CableAlarmHandleBean unchanged.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> postCableAlarmHandle(CableAlarmHandleBean handleBean) {
        return mRemoteModel.postCableAlarmHandle(handleBean);
    }

    /**
     * Takes mobile and cardId and returns a String payload.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchBillUserInfo(String mobile, String cardId) {
        return mRemoteModel.fetchBillUserInfo(mobile, cardId);
    }

    /**
     * Same argument pair as fetchBillUserInfo, with a PlantAgentBean list as the payload.
     */
    @Override
    public Observable<HttpBeanV3<List<PlantAgentBean>>> fetchUserPlantsAndAgents(String mobile, String cardId) {
        return mRemoteModel.fetchUserPlantsAndAgents(mobile, cardId);
    }

    /**
     * Forwards seven Strings by position. startDate and endDate are adjacent and unparsed.
     */
    @Override
    public Observable<HttpBeanV3<List<BillBean>>> fetchBillList(String division, String agent, String mobile, String cardId, String type, String startDate, String endDate) {
        return mRemoteModel.fetchBillList(division, agent, mobile, cardId, type, startDate, endDate);
    }

    /**
     * Takes division, agent, cardId, type and date, with no mobile.
     */
    @Override
    public Observable<HttpBeanV3<List<BillDetailBean>>> fetchBillDetailData(String division, String agent, String cardId, String type, String date) {
        return mRemoteModel.fetchBillDetailData(division, agent, cardId, type, date);
    }

    /**
     * isConfirm is a String here, not a boolean, and is forwarded as given.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchBillFeedBack(String division, String agent, String mobile, String cardId, String date, String type, String isConfirm) {
        return mRemoteModel.fetchBillFeedBack(division, agent, mobile, cardId, date, type, isConfirm);
    }

    /**
     * Pages by currentPage and pageSize.
     */
    @Override
    public Observable<HttpBeanV3<List<LiveBean>>> fetchEngineerLiveList(int currentPage, int pageSize) {
        return mRemoteModel.fetchEngineerLiveList(currentPage, pageSize);
    }

    /**
     * deviceStyle is an int after province and city.
     */
    @Override
    public Observable<HttpBeanV3<List<AgentBean>>> fetchAgentEngineerData(String province, String city, int deviceStyle) {
        return mRemoteModel.fetchAgentEngineerData(province, city, deviceStyle);
    }

    /**
     * Sends the ApplyBean and returns a String payload.
     */
    @Override
    public Observable<HttpBeanV3<String>> submitSelfServiceApply(ApplyBean applyBean) {
        return mRemoteModel.submitSelfServiceApply(applyBean);
    }

    /**
     * Takes no parameters. The payload is the same ApplyBean type that submitSelfServiceApply
     * sends.
     */
    @Override
    public Observable<HttpBeanV3<ApplyBean>> fetchSSUserInfo() {
        return mRemoteModel.fetchSSUserInfo();
    }

    /**
     * isSelfSrv and isStatus are ints after the paging pair.
     */
    @Override
    public Observable<HttpBeanV3<List<SelfServicePreOrderBean>>> fetchPreOrderList(int currentPage, int pageSize, int isSelfSrv, int isStatus) {
        return mRemoteModel.fetchPreOrderList(currentPage, pageSize, isSelfSrv, isStatus);
    }

    /**
     * Takes no parameters and returns XiuCAuthInfoBean.
     */
    @Override
    public Observable<HttpBeanV3<XiuCAuthInfoBean>> fetchPayAuthInfo() {
        return mRemoteModel.fetchPayAuthInfo();
    }

    /**
     * Sends a whole SelfServicePreOrderBean, not just its code.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> allowSettle(SelfServicePreOrderBean data) {
        return mRemoteModel.allowSettle(data);
    }

    /**
     * Sends the AskForPayRequestBean and returns a raw HttpBeanV3.
     */
    @Override
    public Observable<HttpBeanV3> askForPay(AskForPayRequestBean askForPayRequestBean) {
        return mRemoteModel.askForPay(askForPayRequestBean);
    }

    /**
     * Keyed by preOrderCode.
     */
    @Override
    public Observable<HttpBeanV3<XiuCPayStateBean>> fetchPayState(String preOrderCode) {
        return mRemoteModel.fetchPayState(preOrderCode);
    }

    /**
     * isStatus comes first, followed by preOrderCode and srvNo.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> updateSelfServicePreOrderState(int isStatus, String preOrderCode, String srvNo) {
        return mRemoteModel.updateSelfServicePreOrderState(isStatus, preOrderCode, srvNo);
    }

    /**
     * Pages by currentPage and pageSize, and the list items are ApplyBean.
     */
    @Override
    public Observable<HttpBeanV3<List<ApplyBean>>> fetchSelfServiceEngineerList(int currentPage, int pageSize) {
        return mRemoteModel.fetchSelfServiceEngineerList(currentPage, pageSize);
    }

    /**
     * Sends the SelfServicePreOrderRequestBean and returns a Boolean payload.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> submitSelfServiceOreOrder(SelfServicePreOrderRequestBean request) {
        return mRemoteModel.submitSelfServiceOreOrder(request);
    }

    /**
     * Sends the CompleteOrderRequestBean and returns a raw HttpBeanV3.
     */
    @Override
    public Observable<HttpBeanV3> fetchCompleteOrder(CompleteOrderRequestBean completeOrderRequestBean) {
        return mRemoteModel.fetchCompleteOrder(completeOrderRequestBean);
    }

    /**
     * Sends the SubmitEngineerFeedbackBean and returns a raw HttpBeanV3.
     */
    @Override
    public Observable<HttpBeanV3> createEngineerFeedback(SubmitEngineerFeedbackBean bean) {
        return mRemoteModel.createEngineerFeedback(bean);
    }

    /**
     * Takes no parameters and returns the machine model list.
     */
    @Override
    public Observable<HttpBeanV3<List<MachineModelBean>>> fetchMachineModel() {
        return mRemoteModel.fetchMachineModel();
    }

    /**
     * Takes no parameters and returns the feedback types.
     */
    @Override
    public Observable<HttpBeanV3<List<FeedbackTypeBean>>> fetchFeedbackType() {
        return mRemoteModel.fetchFeedbackType();
    }

    /**
     * Pages by currentPage and pageSize.
     */
    @Override
    public Observable<HttpBeanV3<List<EngineerFeedbackBean>>> fetchFeedbackList(int currentPage, int pageSize) {
        return mRemoteModel.fetchFeedbackList(currentPage, pageSize);
    }

    /**
     * serialNo comes before the paging pair.
     */
    @Override
    public Observable<HttpBeanV3<List<ErrorFeedbackBean>>> fetchCustomerFeedbackList(String serialNo, int currentPage, int pageSize) {
        return mRemoteModel.fetchCustomerFeedbackList(serialNo, currentPage, pageSize);
    }

    /**
     * Sends the ErrorReportRequestBean and returns a raw HttpBeanV3.
     */
    @Override
    public Observable<HttpBeanV3> customerConfirmFeedback(ErrorReportRequestBean bean) {
        return mRemoteModel.customerConfirmFeedback(bean);
    }

    /**
     * startDate and endDate are longs here. They go through without any conversion.
     */
    @Override
    public Observable<HttpBeanV3<HoleDetailResponseBean>> fetchHoleDetail(String serialNo, long startDate, long endDate) {
        return mRemoteModel.fetchHoleDetail(serialNo, startDate, endDate);
    }

    /**
     * Takes no parameters and returns the list of smash devices.
     */
    @Override
    public Observable<HttpBeanV3<List<SmashDeviceBean>>> fetchSmashDeviceList() {
        return mRemoteModel.fetchSmashDeviceList();
    }

    /**
     * Takes one tinyUrlCode and returns a String payload.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchVerificationAddressResult(String tinyUrlCode) {
        return mRemoteModel.fetchVerificationAddressResult(tinyUrlCode);
    }

    /**
     * lng comes before lat, and both are Strings. address follows them.
     */
    @Override
    public Observable<HttpBeanV3<QRCodeBean>> fetchQRScan(String code, String uid, String lng, String lat, String address) {
        return mRemoteModel.fetchQRScan(code, uid, lng, lat, address);
    }

    /**
     * Takes no parameters and returns BankRequestBean.
     */
    @Override
    public Observable<HttpBeanV3<BankRequestBean>> fetchSanXiangBankRequest() {
        return mRemoteModel.fetchSanXiangBankRequest();
    }

    /**
     * Takes a start and end date String.
     */
    @Override
    public Observable<HttpBeanV3<List<ReportBean>>> fetchReportList(String startDate, String endDate) {
        return mRemoteModel.fetchReportList(startDate, endDate);
    }

    /**
     * Sends the GearInfoRequestBean and returns a list of history items.
     */
    @Override
    public Observable<HttpBeanV3<List<GearHistoryInfoBean>>> fetchGearInfoByHis(GearInfoRequestBean requestBean) {
        return mRemoteModel.fetchGearInfoByHis(requestBean);
    }

    /**
     * Takes a single adCode String. fetchWeatherInfoByAdCode takes a request bean instead and
     * returns a list.
     */
    @Override
    public Observable<HttpBeanV3<WeatherDetailBean>> getWeatherDetailWhole(String adCode) {
        return mRemoteModel.getWeatherDetailWhole(adCode);
    }

    /**
     * Sends the AdCodeRequestBean as given.
     */
    @Override
    public Observable<HttpBeanV3<List<WeatherNowBean>>> fetchWeatherInfoByAdCode(AdCodeRequestBean adCodeArr) {
        return mRemoteModel.fetchWeatherInfoByAdCode(adCodeArr);
    }

    /**
     * Takes no parameters and returns the warning list.
     */
    @Override
    public Observable<HttpBeanV3<List<WeatherWarningBean>>> fetchWeatherWarningInfo() {
        return mRemoteModel.fetchWeatherWarningInfo();
    }

    /**
     * Keyed by macNo and returns a single WeatherWarningBean.
     */
    @Override
    public Observable<HttpBeanV3<WeatherWarningBean>> fetchWeatherWarningInfoByMac(String macNo) {
        return mRemoteModel.fetchWeatherWarningInfoByMac(macNo);
    }

    /**
     * authCode comes before deviceCode.
     */
    @Override
    public Observable<HttpBeanV3<ThirdAppBaseBean>> fetchThirdAppBaseByAuthCode(String authCode, String deviceCode) {
        return mRemoteModel.fetchThirdAppBaseByAuthCode(authCode, deviceCode);
    }

    /**
     * Keyed by appKey alone.
     */
    @Override
    public Observable<HttpBeanV3<ThirdAppBaseBean>> fetchThirdAppBaseByAppKey(String appKey) {
        return mRemoteModel.fetchThirdAppBaseByAppKey(appKey);
    }

    /**
     * appKey comes before deviceCode, and the payload is ThirdAppAuthCodeBean.
     */
    @Override
    public Observable<HttpBeanV3<ThirdAppAuthCodeBean>> fetchThirdAppAuthCode(String appKey, String deviceCode) {
        return mRemoteModel.fetchThirdAppAuthCode(appKey, deviceCode);
    }

    /**
     * The Integer payload throws NullPointerException if it is null and is unboxed to int.
     */
    @Override
    public Observable<HttpBeanV3<Integer>> fetchUserMachineLockAuthority(String userCode) {
        return mRemoteModel.fetchUserMachineLockAuthority(userCode);
    }

    /**
     * Several lock calls share the MachineLockRequestBean type. This layer neither copies nor
     * changes the bean it is given.
     */
    @Override
    public Observable<HttpBeanV3> fetchApplyMachineLockAuthority(MachineLockRequestBean requestBean) {
        return mRemoteModel.fetchApplyMachineLockAuthority(requestBean);
    }

    /**
     * Takes the same request type as fetchApplyMachineLockAuthority and returns a String payload.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchUserAuthState(MachineLockRequestBean requestBean) {
        return mRemoteModel.fetchUserAuthState(requestBean);
    }

    /**
     * Keyed by serialNo alone.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchMachineLockState(String serialNo) {
        return mRemoteModel.fetchMachineLockState(serialNo);
    }

    /**
     * Returns an Integer payload for the same request type.
     */
    @Override
    public Observable<HttpBeanV3<Integer>> fetchMachineLockUnLockAvailable(MachineLockRequestBean requestBean) {
        return mRemoteModel.fetchMachineLockUnLockAvailable(requestBean);
    }

    /**
     * Sends the request bean and returns a raw HttpBeanV3.
     */
    @Override
    public Observable<HttpBeanV3> fetchMachineLockUnLockAction(MachineLockRequestBean requestBean) {
        return mRemoteModel.fetchMachineLockUnLockAction(requestBean);
    }

    /**
     * Keyed by serialNo and returns a String payload.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchMachineLockOrderState(String serialNo) {
        return mRemoteModel.fetchMachineLockOrderState(serialNo);
    }

    /**
     * Sends the OperatorWarningRequestBean as given.
     */
    @Override
    public Observable<HttpBeanV3<List<OperatorWarningBean>>> fetchAlarmDataList(OperatorWarningRequestBean requestBean) {
        return mRemoteModel.fetchAlarmDataList(requestBean);
    }

    /**
     * userCode comes before the paging pair.
     */
    @Override
    public Observable<HttpBeanV3<List<MaintainPreOrderBean>>> fetchMaintainList(String userCode, int currentPage, int pageSize) {
        return mRemoteModel.fetchMaintainList(userCode, currentPage, pageSize);
    }

    /**
     * Keyed by serialNo.
     */
    @Override
    public Observable<HttpBeanV3<List<MaintainDetailBean>>> fetchMaintainDetailList(String serialNo) {
        return mRemoteModel.fetchMaintainDetailList(serialNo);
    }

    /**
     * maintainStep is a String here and is forwarded with three other Strings.
     */
    @Override
    public Observable<HttpBeanV3> fetchConfirmMaintain(String userCode, String serialno, String maintainStep, String srvNo) {
        return mRemoteModel.fetchConfirmMaintain(userCode, serialno, maintainStep, srvNo);
    }

    /**
     * Keyed by srvbp.
     */
    @Override
    public Observable<HttpBeanV3<List<PreOrderTypeBean>>> fetchPreOrderTypeList(String srvbp) {
        return mRemoteModel.fetchPreOrderTypeList(srvbp);
    }

    /**
     * set_status is an int between rejectDesc and srvNo.
     */
    @Override
    public Observable<HttpBeanV3> updatePreOrderStatus(String pre_order_code, String rejectDesc, int set_status, String srvNo) {
        return mRemoteModel.updatePreOrderStatus(pre_order_code, rejectDesc, set_status, srvNo);
    }

    /**
     * orderType is an int, followed by pageNumber, pageSize and srvBp.
     */
    @Override
    public Observable<HttpBeanV3<List<PreOrderBean>>> fetchPreOrderDataList(int orderType, int pageNumber, int pageSize, String srvBp) {
        return mRemoteModel.fetchPreOrderDataList(orderType, pageNumber, pageSize, srvBp);
    }

    /**
     * Keyed by preOrderId.
     */
    @Override
    public Observable<HttpBeanV3<OrderResultBean>> fetchCompleteOrderDetail(String preOrderId) {
        return mRemoteModel.fetchCompleteOrderDetail(preOrderId);
    }

    /**
     * The payload is a Map from String keys to lists of SingleHoleBean. A key with no entry reads
     * as null.
     */
    @Override
    public Observable<HttpBeanV3<Map<String, List<SingleHoleBean>>>> fetchSingleHole(String serialNo, String reportDate) {
        return mRemoteModel.fetchSingleHole(serialNo, reportDate);
    }

    /**
     * Takes the same CFARequestBean as fetchPileWorkTimeData but goes to a different remote
     * method.
     */
    @Override
    public Observable<HttpBeanV3<CFADataBean>> fetchPileEarthData(CFARequestBean cfaRequestBean) {
        return mRemoteModel.fetchPileEarthData(cfaRequestBean);
    }

    /**
     * Same request type as fetchPileEarthData, also with a CFADataBean payload.
     */
    @Override
    public Observable<HttpBeanV3<CFADataBean>> fetchPileWorkTimeData(CFARequestBean cfaRequestBean) {
        return mRemoteModel.fetchPileWorkTimeData(cfaRequestBean);
    }

    /**
     * Returns the pinned device list for one user code.
     */
    @Override
    public Observable<HttpBeanV3<List<DeviceTopBean>>> fetchDeviceTopList(String userCode) {
        return mRemoteModel.fetchDeviceTopList(userCode);
    }

    /**
     * serialNo comes before userCode, the same order as deleteDeviceTop.
     */
    @Override
    public Observable<HttpBeanV3> doDeviceTop(String serialNo, String userCode) {
        return mRemoteModel.doDeviceTop(serialNo, userCode);
    }

    /**
     * Same argument order as doDeviceTop, but a separate remote method.
     */
    @Override
    public Observable<HttpBeanV3> deleteDeviceTop(String serialNo, String userCode) {
        return mRemoteModel.deleteDeviceTop(serialNo, userCode);
    }

    /**
     * serialNo comes before the paging pair.
     */
    @Override
    public Observable<HttpBeanV3<List<DeviceMovingBean>>> fetchPileMoveHistory(String serialNo, int currentPage, int pageSize) {
        return mRemoteModel.fetchPileMoveHistory(serialNo, currentPage, pageSize);
    }

    /**
     * Keyed by serialNo.
     */
    @Override
    public Observable<HttpBeanV3<List<AccessoriesInformationBean>>> fetchAccessoriesInformation(String serialNo) {
        return mRemoteModel.fetchAccessoriesInformation(serialNo);
    }

    /**
     * Same payload type as fetchMachineGPS.
     */
    @Override
    public Observable<HttpBeanV3<MachineRealTimeDataBean>> fetchMachineRealTimeData(String serialNo) {
        return mRemoteModel.fetchMachineRealTimeData(serialNo);
    }

    /**
     * Takes only serialNo and returns OtherDivisionDeviceDataBean.
     */
    @Override
    public Observable<HttpBeanV3<OtherDivisionDeviceDataBean>> fetchOtherDivisionMachineRealTimeData(String serialNo) {
        return mRemoteModel.fetchOtherDivisionMachineRealTimeData(serialNo);
    }

    /**
     * Same parameter list as fetchSlxSlotHistory. The two differ only in remote method and item
     * type.
     */
    @Override
    public Observable<HttpBeanV3<List<LxqzdSlotBean>>> fetchLxqzdSlotHistory(String serialNo, int currentPage, int pageSize, String startDate, String endDate) {
        return mRemoteModel.fetchLxqzdSlotHistory(serialNo, currentPage, pageSize, startDate, endDate);
    }

    /**
     * serialNo, then the paging pair, then a start and end date String.
     */
    @Override
    public Observable<HttpBeanV3<List<SlxSlotBean>>> fetchSlxSlotHistory(String serialNo, int currentPage, int pageSize, String startDate, String endDate) {
        return mRemoteModel.fetchSlxSlotHistory(serialNo, currentPage, pageSize, startDate, endDate);
    }

    /**
     * projectNo and slotNo are Strings between serialNo and the dates.
     */
    @Override
    public Observable<HttpBeanV3<List<LxqzdSlotDetailBean>>> fetchLxqzdSlotDetail(String serialNo, String projectNo, String slotNo, String startDate, String endDate) {
        return mRemoteModel.fetchLxqzdSlotDetail(serialNo, projectNo, slotNo, startDate, endDate);
    }

    /**
     * Takes reportId instead of a project and slot pair.
     */
    @Override
    public Observable<HttpBeanV3<List<SlxSlotDetailBean>>> fetchSlxSlotDetail(String serialNo, String reportId, String startDate, String endDate) {
        return mRemoteModel.fetchSlxSlotDetail(serialNo, reportId, startDate, endDate);
    }

    /**
     * Keyed by serialNo.
     */
    @Override
    public Observable<HttpBeanV3<SmashWorkingConditionBean>> fetchMachineSmash(String serialNo) {
        return mRemoteModel.fetchMachineSmash(serialNo);
    }

    /**
     * Sends the SmashFeedbackBOBean and returns a raw HttpBeanV3.
     */
    @Override
    public Observable<HttpBeanV3> uploadMachineSmashFeedBack(SmashFeedbackBOBean smashFeedbackBO) {
        return mRemoteModel.uploadMachineSmashFeedBack(smashFeedbackBO);
    }

    /**
     * Takes no parameters and returns the list of feedback styles.
     */
    @Override
    public Observable<HttpBeanV3<List<SmashFeedbackTypeBean>>> fetchAllMachineSmashFeedBackStyle() {
        return mRemoteModel.fetchAllMachineSmashFeedBackStyle();
    }

    /**
     * totalWorkTime is a primitive double here, whereas fetchMaintainCheck takes a String. The
     * payload is a String-to-String Map.
     */
    @Override
    public Observable<HttpBeanV3<Map<String, String>>> fetchMaintenanceStep(String serialNo, int macType, double totalWorkTime) {
        return mRemoteModel.fetchMaintenanceStep(serialNo, macType, totalWorkTime);
    }

    /**
     * Forwards eleven arguments. The exclusion array is passed as the caller's own reference, not
     * a copy. latitude comes before longitude, and haltFlag and haltReason come last.
     */
    @Override
    public Observable<HttpBeanV3<ServiceEngineerBean>> onekeyRequestDispatch(String adcode, String townCode, String[] exclusion, double latitude, double longitude, String serialNo, int serialType, String userName, String userTelNo, int haltFlag, String haltReason) {
        return mRemoteModel.onekeyRequestDispatch(adcode, townCode, exclusion, latitude, longitude, serialNo, serialType, userName, userTelNo, haltFlag, haltReason);
    }

    /**
     * Sends the DiffRequestBean and returns DiffResponseBean.
     */
    @Override
    public Observable<HttpBeanV3<DiffResponseBean>> fetchDiffService(DiffRequestBean diffRequestBean) {
        return mRemoteModel.fetchDiffService(diffRequestBean);
    }

    /**
     * Sends the UserDeviceLocationBean as given.
     */
    @Override
    public Observable<HttpBeanV3<NearestDeviceBean>> onekeyRequestNearestDevice(UserDeviceLocationBean userDeviceLocationBean) {
        return mRemoteModel.onekeyRequestNearestDevice(userDeviceLocationBean);
    }

    /**
     * isStatus is a String here, not an int.
     */
    @Override
    public Observable<HttpBeanV3<List<CallRecordBean>>> fetchOnekeyCallsRecords(int currentPage, int pageSize, String isStatus) {
        return mRemoteModel.fetchOnekeyCallsRecords(currentPage, pageSize, isStatus);
    }

    /**
     * preOrderStatus is a String after the paging pair.
     */
    @Override
    public Observable<HttpBeanV3<List<PreCallOrderBean>>> fetchOnekeyPreOrder(int currentPage, int pageSize, String preOrderStatus) {
        return mRemoteModel.fetchOnekeyPreOrder(currentPage, pageSize, preOrderStatus);
    }

    /**
     * Same signature as fetchOnekeyPreOrder but a separate remote method.
     */
    @Override
    public Observable<HttpBeanV3<List<PreCallOrderBean>>> fetchDiagnosePreOrder(int currentPage, int pageSize, String preOrderStatus) {
        return mRemoteModel.fetchDiagnosePreOrder(currentPage, pageSize, preOrderStatus);
    }

    /**
     * Same signature again, going to its own remote method.
     */
    @Override
    public Observable<HttpBeanV3<List<PreCallOrderBean>>> fetchCustomerPreOrderList(int currentPage, int pageSize, String preOrderStatus) {
        return mRemoteModel.fetchCustomerPreOrderList(currentPage, pageSize, preOrderStatus);
    }

    /**
     * reserveTime is a String and is forwarded unparsed.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> updatePreOrderReserveTime(String preOrderNo, String reserveTime) {
        return mRemoteModel.updatePreOrderReserveTime(preOrderNo, reserveTime);
    }

    /**
     * Same arguments as updatePreOrderReserveTime but a separate remote method.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> updateSrvPreOrderReserveTime(String preOrderNo, String reserveTime) {
        return mRemoteModel.updateSrvPreOrderReserveTime(preOrderNo, reserveTime);
    }

    /**
     * Keyed by serialNo.
     */
    @Override
    public Observable<HttpBeanV3<MacHealthInfoBean>> fetchMacHealthInfo(String serialNo) {
        return mRemoteModel.fetchMacHealthInfo(serialNo);
    }

    /**
     * The paging pair comes before serialNo.
     */
    @Override
    public Observable<HttpBeanV3<List<GrabOrderBean>>> fetchMaintainGrabList(int currentPage, int pageSize, String serialNo) {
        return mRemoteModel.fetchMaintainGrabList(currentPage, pageSize, serialNo);
    }

    /**
     * Keyed by preOrderNo and returns one GrabOrderBean.
     */
    @Override
    public Observable<HttpBeanV3<GrabOrderBean>> doGrabMaintainOrder(String preOrderNo) {
        return mRemoteModel.doGrabMaintainOrder(preOrderNo);
    }

    /**
     * Same leading shape as onekeyRequestDispatch, without townCode and the user fields. The
     * exclusion array reference is forwarded as is.
     */
    @Override
    public Observable<HttpBeanV3> grabOnekeyOrder(String adcode, String[] exclusion, double latitude, double longitude, String serialNo, int serialType) {
        return mRemoteModel.grabOnekeyOrder(adcode, exclusion, latitude, longitude, serialNo, serialType);
    }

    /**
     * The parameter is named axbBindingBO and is forwarded unchanged.
     */
    @Override
    public Observable<HttpBeanV3> fetchPhoneBinding(PhoneBindingBean axbBindingBO) {
        return mRemoteModel.fetchPhoneBinding(axbBindingBO);
    }

    /**
     * latitude and longitude are boxed Double, so null passes through without being unboxed.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> cancelOnekeyOrder(String cancelReason, String preOrderNo, Double latitude, Double longitude, String retryDate) {
        return mRemoteModel.cancelOnekeyOrder(cancelReason, preOrderNo, latitude, longitude, retryDate);
    }

    /**
     * The parameter is a PreOrderVO despite its preOrderNo name.
     */
    @Override
    public Observable<HttpBeanV3<String>> reassignOnekeyOrder(PreOrderVO preOrderNo) {
        return mRemoteModel.reassignOnekeyOrder(preOrderNo);
    }

    /**
     * Sends the BatchOrderBean and returns a String payload.
     */
    @Override
    public Observable<HttpBeanV3<String>> customerBatchOrder(BatchOrderBean batchOrderBean) {
        return mRemoteModel.customerBatchOrder(batchOrderBean);
    }

    /**
     * Sends the FeedbackOrderFinishBean as given.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> customerFeedbackOrderFinish(FeedbackOrderFinishBean feedbackOrderFinishBean) {
        return mRemoteModel.customerFeedbackOrderFinish(feedbackOrderFinishBean);
    }

    /**
     * Takes the same PreOrderVO type as reassignOnekeyOrder and fetchCopyPreOrder.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchConfirmPreOrder(PreOrderVO preOrderVO) {
        return mRemoteModel.fetchConfirmPreOrder(preOrderVO);
    }

    /**
     * The payload is Object, so it is untyped.
     */
    @Override
    public Observable<HttpBeanV3<Object>> fetchCopyPreOrder(PreOrderVO preOrderVO) {
        return mRemoteModel.fetchCopyPreOrder(preOrderVO);
    }

    /**
     * Pages by currentPage and pageSize.
     */
    @Override
    public Observable<HttpBeanV3<List<GrabOrderBean>>> fetchGrabOrder(int currentPage, int pageSize) {
        return mRemoteModel.fetchGrabOrder(currentPage, pageSize);
    }

    /**
     * Keyed by preOrderNo and returns one GrabOrderBean.
     */
    @Override
    public Observable<HttpBeanV3<GrabOrderBean>> fetchDoGrabOrder(String preOrderNo) {
        return mRemoteModel.fetchDoGrabOrder(preOrderNo);
    }

    /**
     * Same signature as fetchDoGrabOrder but a separate remote method.
     */
    @Override
    public Observable<HttpBeanV3<GrabOrderBean>> fetchDoGrabCheckOrder(String preOrderNo) {
        return mRemoteModel.fetchDoGrabCheckOrder(preOrderNo);
    }

    /**
     * wareHouse and wareHouseName follow preOrderNo and are forwarded in that order.
     */
    @Override
    public Observable<HttpBeanV3<GrabOrderBean>> fetchDoGrabTechImpOrder(String preOrderNo, String wareHouse, String wareHouseName) {
        return mRemoteModel.fetchDoGrabTechImpOrder(preOrderNo,wareHouse,wareHouseName);
    }

    /**
     * Same signature as fetchDoGrabCheckOrder but its own remote method.
     */
    @Override
    public Observable<HttpBeanV3<GrabOrderBean>> fetchDoGrabPreCheckOrder(String preOrderNo) {
        return mRemoteModel.fetchDoGrabPreCheckOrder(preOrderNo);
    }

    /**
     * Keyed by preOrderNo.
     */
    @Override
    public Observable<HttpBeanV3<MaintainPackageBean>> fetchMaintainPackage(String preOrderNo) {
        return mRemoteModel.fetchMaintainPackage(preOrderNo);
    }

    /**
     * Same signature and payload type as fetchMaintainPackage.
     */
    @Override
    public Observable<HttpBeanV3<MaintainPackageBean>> fetchUserMaintainPackage(String preOrderNo) {
        return mRemoteModel.fetchUserMaintainPackage(preOrderNo);
    }

    /**
     * Sends the GrabMaintainPackageBean and returns a String payload.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchGrabMaintainPackage(GrabMaintainPackageBean preOrderNos) {
        return mRemoteModel.fetchGrabMaintainPackage(preOrderNos);
    }

    /**
     * Same request type as fetchGrabMaintainPackage.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchGrabUserMaintainPackage(GrabMaintainPackageBean preOrderNos) {
        return mRemoteModel.fetchGrabUserMaintainPackage(preOrderNos);
    }

    /**
     * Returns the same MaintainPackageBean type as the maintenance package calls.
     */
    @Override
    public Observable<HttpBeanV3<MaintainPackageBean>> fetchCheckOrderPackage(String preOrderNo) {
        return mRemoteModel.fetchCheckOrderPackage(preOrderNo);
    }

    /**
     * Same request type as the other package grab calls.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchGrabCheckOrderPackage(GrabMaintainPackageBean preOrderNos) {
        return mRemoteModel.fetchGrabCheckOrderPackage(preOrderNos);
    }

    /**
     * Keyed by preOrderNo and returns a list of recommendations.
     */
    @Override
    public Observable<HttpBeanV3<List<NearCheckRecommendBean>>> fetchNearCheckRecommend(String preOrderNo) {
        return mRemoteModel.fetchNearCheckRecommend(preOrderNo);
    }

    /**
     * Sends the choose bean and returns a Boolean payload.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> chooseNearCheckRecommend(NearCheckRecommendChooseBean chooseBean) {
        return mRemoteModel.chooseNearCheckRecommend(chooseBean);
    }

    /**
     * Keyed by preOrderNo.
     */
    @Override
    public Observable<HttpBeanV3<GrabOrderBean>> fetchGrabOrderDetail(String preOrderNo) {
        return mRemoteModel.fetchGrabOrderDetail(preOrderNo);
    }

    /**
     * The payload is Object, so it is untyped.
     */
    @Override
    public Observable<HttpBeanV3<Object>> fetchOrderQuoteDetail(String preOrderNo) {
        return mRemoteModel.fetchOrderQuoteDetail(preOrderNo);
    }

    /**
     * Sends the CreateMaintainOrderBean. fetchOneMoreOrder takes the same type.
     */
    @Override
    public Observable<HttpBeanV3<ReserveOrderBean>> fetchReserveOrder(CreateMaintainOrderBean createMaintainOrderBean) {
        return mRemoteModel.fetchReserveOrder(createMaintainOrderBean);
    }

    /**
     * preOrderNo comes before cancelReason.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchCustomerCancelPreorder(String preOrderNo, String cancelReason) {
        return mRemoteModel.fetchCustomerCancelPreorder(preOrderNo, cancelReason);
    }

    /**
     * Sends the ConsultBean as given.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> finishOnekeyOrder(ConsultBean consultBean) {
        return mRemoteModel.finishOnekeyOrder(consultBean);
    }

    /**
     * Takes a ConsultPreDiagnoseBean instead of ConsultBean.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> finishPreDiagnoseOrder(ConsultPreDiagnoseBean consultBean) {
        return mRemoteModel.finishPreDiagnoseOrder(consultBean);
    }

    /**
     * Keyed by preOrderNo.
     */
    @Override
    public Observable<HttpBeanV3<List<PreOrderDispatchLogBean>>> fetchPreOrderLogEngineerList(String preOrderNo) {
        return mRemoteModel.fetchPreOrderLogEngineerList(preOrderNo);
    }

    /**
     * Takes configCode and preOrderNo. The New variant below adds deviceCount.
     */
    @Override
    public Observable<HttpBeanV3<List<CancelResignReasonBean>>> fetchCancelResignReason(String configCode, String preOrderNo) {
        return mRemoteModel.fetchCancelResignReason(configCode, preOrderNo);
    }

    /**
     * deviceCount is an int after the same two Strings, and the call goes to a separate remote
     * method.
     */
    @Override
    public Observable<HttpBeanV3<List<CancelResignReasonBean>>> fetchCancelResignReasonNew(String configCode, String preOrderNo, int deviceCount) {
        return mRemoteModel.fetchCancelResignReasonNew(configCode, preOrderNo, deviceCount);
    }

    /**
     * The payload is a boxed Double. Unboxing a null value to double throws NullPointerException.
     */
    @Override
    public Observable<HttpBeanV3<Double>> fetchChangeWorkTime(String serialNo) {
        return mRemoteModel.fetchChangeWorkTime(serialNo);
    }

    /**
     * serialNo comes before the paging pair.
     */
    @Override
    public Observable<HttpBeanV3<List<TechImpInfoBean>>> fetchUnhandledTechImpInfo(String serialNo, int currentPage, int pageSize) {
        return mRemoteModel.fetchUnhandledTechImpInfo(serialNo, currentPage, pageSize);
    }

    /**
     * Keyed by serialNo and returns InspectionRequest.
     */
    @Override
    public Observable<HttpBeanV3<InspectionRequest>> fetchWlxCheckInfo(String serialNo) {
        return mRemoteModel.fetchWlxCheckInfo(serialNo);
    }

    /**
     * Sends the ChangeWorkTimeFeedbackBean as given.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> feedbackChangeWorkTime(ChangeWorkTimeFeedbackBean feedbackBean) {
        return mRemoteModel.feedbackChangeWorkTime(feedbackBean);
    }

    /**
     * Keyed by serialNo and returns a Boolean payload.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchIsCanChangeTime(String serialNo) {
        return mRemoteModel.fetchIsCanChangeTime(serialNo);
    }

    /**
     * workTime is a String here, forwarded after preOrderNo and serialNo.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchDiagnosePreOrderNo(String preOrderNo, String serialNo, String workTime) {
        return mRemoteModel.fetchDiagnosePreOrderNo(preOrderNo, serialNo, workTime);
    }

    /**
     * Takes no parameters and returns ReserveOrderBean.
     */
    @Override
    public Observable<HttpBeanV3<ReserveOrderBean>> fetchReserveOrderExist() {
        return mRemoteModel.fetchReserveOrderExist();
    }

    /**
     * username and password are forwarded as given, with no hashing at this layer.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchAuthenDomainAccountNumber(String username, String password) {
        return mRemoteModel.fetchAuthenDomainAccountNumber(username, password);
    }

    /**
     * Takes no parameters and returns UserDomainBean.
     */
    @Override
    public Observable<HttpBeanV3<UserDomainBean>> fetchAuthenDomainInfo() {
        return mRemoteModel.fetchAuthenDomainInfo();
    }

    /**
     * Keyed by a single id String.
     */
    @Override
    public Observable<HttpBeanV3<TimeLineBean>> fetchOrderTimeLine(String id) {
        return mRemoteModel.fetchOrderTimeLine(id);
    }

    /**
     * Takes the same PaySrvNoBean as fetchAliPayUrl but returns PayDataBean.
     */
    @Override
    public Observable<HttpBeanV3<PayDataBean>> fetchCrmOrderPayQrCode(PaySrvNoBean paySrvNoBean) {
        return mRemoteModel.fetchCrmOrderPayQrCode(paySrvNoBean);
    }

    /**
     * Keyed by srvNo.
     */
    @Override
    public Observable<HttpBeanV3<PayDetailBean>> fetchCrmOrderPayDetail(String srvNo) {
        return mRemoteModel.fetchCrmOrderPayDetail(srvNo);
    }

    /**
     * status is a boxed Integer, so null is forwarded without unboxing. serialNo comes last.
     */
    @Override
    public Observable<HttpBeanV3<List<FollowUpBean>>> fetchTeleVisitList(String srvBp, Integer status, int currentPage, int pageSize, String serialNo) {
        return mRemoteModel.fetchTeleVisitList(srvBp, status, currentPage, pageSize, serialNo);
    }

    /**
     * Keyed by serialNo.
     */
    @Override
    public Observable<HttpBeanV3<FollowUpContactBean>> fetchDeviceContact(String serialNo) {
        return mRemoteModel.fetchDeviceContact(serialNo);
    }

    /**
     * Keyed by srvBp.
     */
    @Override
    public Observable<HttpBeanV3<TeleVisitCountBean>> fetchTeleVisitCount(String srvBp) {
        return mRemoteModel.fetchTeleVisitCount(srvBp);
    }

    /**
     * Takes the same PhoneCallBean as updateVisitStatusDeviceList but goes to a separate remote
     * method.
     */
    @Override
    public Observable<HttpBeanV3> updateVisitStatus(PhoneCallBean phoneCallBean) {
        return mRemoteModel.updateVisitStatus(phoneCallBean);
    }

    /**
     * Same request type as updateVisitStatus, with a raw HttpBeanV3 result.
     */
    @Override
    public Observable<HttpBeanV3> updateVisitStatusDeviceList(PhoneCallBean phoneCallBean) {
        return mRemoteModel.updateVisitStatusDeviceList(phoneCallBean);
    }

    /**
     * Keyed by serialNo and returns a list of Strings.
     */
    @Override
    public Observable<HttpBeanV3<List<String>>> fetchCrmOrderUnpaid(String serialNo) {
        return mRemoteModel.fetchCrmOrderUnpaid(serialNo);
    }

    /**
     * Keyed by serialNo.
     */
    @Override
    public Observable<HttpBeanV3<CrmMachineInfoBean>> fetchCrmMachineInfo(String serialNo) {
        return mRemoteModel.fetchCrmMachineInfo(serialNo);
    }

    /**
     * Pages by currentPage and pageSize.
     */
    @Override
    public Observable<HttpBeanV3<List<UnPaidOrderBean>>> fetchCallerUnpaidOrder(int currentPage, int pageSize) {
        return mRemoteModel.fetchCallerUnpaidOrder(currentPage, pageSize);
    }

    /**
     * The payload is a list of Doubles. Nothing here labels which element is which, so the caller
     * must know the order the remote side uses.
     */
    @Override
    public Observable<HttpBeanV3<List<Double>>> fetchEngineerLocation(String srvBp) {
        return mRemoteModel.fetchEngineerLocation(srvBp);
    }

    /**
     * mobile comes before userType.
     */
    @Override
    public Observable<HttpBeanV3<InvoiceTokenBean>> fetchInvoiceToken(String mobile, String userType) {
        return mRemoteModel.fetchInvoiceToken(mobile, userType);
    }

    /**
     * Forwards five Strings by position. arriveTime and completeTime are adjacent and unparsed.
     */
    @Override
    public Observable<HttpBeanV3> fetchTimeCheck(String arriveTime, String completeTime, String processType, String srvNo, String reqArriveDate) {
        return mRemoteModel.fetchTimeCheck(arriveTime, completeTime, processType, srvNo, reqArriveDate);
    }

    /**
     * applyType and applyResult are adjacent ints, so swapping them at a call site compiles
     * without complaint.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchAuditReserveRequest(int applyType, int applyResult, String requestTime, String srvNo, String confirmInfo, String itemGuid) {
        return mRemoteModel.fetchAuditReserveRequest(applyType, applyResult, requestTime, srvNo, confirmInfo, itemGuid);
    }

    /**
     * Keyed by preOrderNo and returns a String payload.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetch4008Bind(String preOrderNo) {
        return mRemoteModel.fetch4008Bind(preOrderNo);
    }

    /**
     * The order is callerTelNo, calledTelNo, flag, traceId. fetch4008BindEngineer puts traceId
     * first, so each call site must follow its own signature.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetch4008BindNew(String callerTelNo, String calledTelNo, int flag, String traceId) {
        return mRemoteModel.fetch4008BindNew(callerTelNo, calledTelNo, flag, traceId);
    }

    /**
     * Keyed by serialNo.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchHisElectricityConsumptionEntrance(String serialNo) {
        return mRemoteModel.fetchHisElectricityConsumptionEntrance(serialNo);
    }

    /**
     * entryCode comes before serialNo.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchLoaderEntrance(String entryCode, String serialNo) {
        return mRemoteModel.fetchLoaderEntrance(entryCode, serialNo);
    }

    /**
     * Keyed by serialNo and returns DeviceBaseInfoBean.
     */
    @Override
    public Observable<HttpBeanV3<DeviceBaseInfoBean>> fetchMachineBaseInfo(String serialNo) {
        return mRemoteModel.fetchMachineBaseInfo(serialNo);
    }

    /**
     * traceId comes first, then callerTelNo and calledTelNo, which are adjacent Strings.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetch4008BindEngineer(String traceId, String callerTelNo, String calledTelNo) {
        return mRemoteModel.fetch4008BindEngineer(traceId, callerTelNo, calledTelNo);
    }

    /**
     * Sends the MockCreateOrderBean and returns a String payload.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchMockCreateOrder(MockCreateOrderBean mockCreateOrderBean) {
        return mRemoteModel.fetchMockCreateOrder(mockCreateOrderBean);
    }

    /**
     * Keyed by srvNo.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchUpdateMockOrder(String srvNo) {
        return mRemoteModel.fetchUpdateMockOrder(srvNo);
    }

    /**
     * Takes no parameters and returns MqttConfigBean.
     */
    @Override
    public Observable<HttpBeanV3<MqttConfigBean>> fetchMqttConfig() {
        return mRemoteModel.fetchMqttConfig();
    }

    /**
     * Forwards three Strings by position, with appVersion last.
     */
    @Override
    public Observable<HttpBeanV3<WhiteListUpdateBean>> fetchIfUserInWhiteList(String myCode, String featureUniqueCode, String appVersion) {
        return mRemoteModel.fetchIfUserInWhiteList(myCode, featureUniqueCode, appVersion);
    }

    /**
     * The payload is a String array.
     */
    @Override
    public Observable<HttpBeanV3<String[]>> fetchUserPreOrderDevice(String userUniquecode) {
        return mRemoteModel.fetchUserPreOrderDevice(userUniquecode);
    }

    /**
     * Keyed by serialNo.
     */
    @Override
    public Observable<HttpBeanV3<UpgradeOTABean>> fetchUpgradeOTATip(String serialNo) {
        return mRemoteModel.fetchUpgradeOTATip(serialNo);
    }

    /**
     * Keyed by serialNo and returns a Boolean payload.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchMachineDerust(String serialNo) {
        return mRemoteModel.fetchMachineDerust(serialNo);
    }

    /**
     * Keyed by serialNo and returns OtaUpgradeBean.
     */
    @Override
    public Observable<HttpBeanV3<OtaUpgradeBean>> fetchUpgradeOTANotice(String serialNo) {
        return mRemoteModel.fetchUpgradeOTANotice(serialNo);
    }

    /**
     * Keyed by serialNo.
     */
    @Override
    public Observable<HttpBeanV3<SignalBean>> fetchSignalInfo(String serialNo) {
        return mRemoteModel.fetchSignalInfo(serialNo);
    }

    /**
     * Returns a list of Strings. fetchCheckOTAUpdateV2 returns a String-to-String Map from the
     * same request type.
     */
    @Override
    public Observable<HttpBeanV3<List<String>>> fetchCheckOTAUpdate(UpgradeOTAListBean serialNos) {
        return mRemoteModel.fetchCheckOTAUpdate(serialNos);
    }

    /**
     * Same request type as fetchCheckOTAUpdate, with a Map payload.
     */
    @Override
    public Observable<HttpBeanV3<Map<String, String>>> fetchCheckOTAUpdateV2(UpgradeOTAListBean serialNos) {
        return mRemoteModel.fetchCheckOTAUpdateV2(serialNos);
    }

    /**
     * Takes no parameters and returns a String payload.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchDutySchedulePdf() {
        return mRemoteModel.fetchDutySchedulePdf();
    }

    /**
     * Takes no parameters and returns the list of duty staff.
     */
    @Override
    public Observable<HttpBeanV3<List<DutyStaffBean>>> fetchDutyStaffList() {
        return mRemoteModel.fetchDutyStaffList();
    }

    /**
     * Takes no parameters and returns SignRecordBean.
     */
    @Override
    public Observable<HttpBeanV3<SignRecordBean>> fetchSignRecord() {
        return mRemoteModel.fetchSignRecord();
    }

    /**
     * Takes no parameters. The Integer payload throws NullPointerException if it is null and is
     * unboxed to int.
     */
    @Override
    public Observable<HttpBeanV3<Integer>> fetchSignIntegralConsume() {
        return mRemoteModel.fetchSignIntegralConsume();
    }

    /**
     * signInDate is a String forwarded unparsed.
     */
    @Override
    public Observable<HttpBeanV3> fetchSignReplenish(String signInDate) {
        return mRemoteModel.fetchSignReplenish(signInDate);
    }

    /**
     * Keyed by preOrderNo.
     */
    @Override
    public Observable<HttpBeanV3<ReserveTimeBean>> fetchReserveTime(String preOrderNo) {
        return mRemoteModel.fetchReserveTime(preOrderNo);
    }

    /**
     * Takes no parameters. fetchRefreshLocation has the same payload type but goes to its own
     * remote method.
     */
    @Override
    public Observable<HttpBeanV3<LatestLocationBean>> fetchLatestLocation() {
        return mRemoteModel.fetchLatestLocation();
    }

    /**
     * Same payload type as fetchLatestLocation.
     */
    @Override
    public Observable<HttpBeanV3<LatestLocationBean>> fetchRefreshLocation() {
        return mRemoteModel.fetchRefreshLocation();
    }

    /**
     * Takes an int id.
     */
    @Override
    public Observable<HttpBeanV3<ParamSettingBean>> fetchParamSetting(int id) {
        return mRemoteModel.fetchParamSetting(id);
    }

    /**
     * respFlag and serialNo are Strings after the paging pair.
     */
    @Override
    public Observable<HttpBeanV3<List<GrabOrderBean>>> fetchMaintainSystemList(int currentPage, int pageSize, String respFlag, String serialNo) {
        return mRemoteModel.fetchMaintainSystemList(currentPage, pageSize, respFlag, serialNo);
    }

    /**
     * The serialNoList reference is forwarded without a copy.
     */
    @Override
    public Observable<HttpBeanV3<List<DeviceExtraBean>>> fetchDeviceExtraData(List<String> serialNoList) {
        return mRemoteModel.fetchDeviceExtraData(serialNoList);
    }

    /**
     * This and the next three list calls share (currentPage, pageSize, serialNo) and the
     * CheckPreOrderBean item type, each going to its own remote method.
     */
    @Override
    public Observable<HttpBeanV3<List<CheckPreOrderBean>>> fetchCheckPreOrderList(int currentPage, int pageSize, String serialNo) {
        return mRemoteModel.fetchCheckPreOrderList(currentPage, pageSize, serialNo);
    }

    /**
     * Same signature as fetchCheckPreOrderList.
     */
    @Override
    public Observable<HttpBeanV3<List<CheckPreOrderBean>>> fetchHammerCheckPreOrderList(int currentPage, int pageSize, String serialNo) {
        return mRemoteModel.fetchHammerCheckPreOrderList(currentPage, pageSize, serialNo);
    }

    /**
     * Same signature as fetchCheckPreOrderList.
     */
    @Override
    public Observable<HttpBeanV3<List<CheckPreOrderBean>>> fetchPreCheckPreOrderList(int currentPage, int pageSize, String serialNo) {
        return mRemoteModel.fetchPreCheckPreOrderList(currentPage, pageSize, serialNo);
    }

    /**
     * Same signature as fetchCheckPreOrderList.
     */
    @Override
    public Observable<HttpBeanV3<List<CheckPreOrderBean>>> fetchTechImpPreOrderList(int currentPage, int pageSize, String serialNo) {
        return mRemoteModel.fetchTechImpPreOrderList(currentPage, pageSize, serialNo);
    }

    /**
     * latitude comes before longitude, and both are doubles.
     */
    @Override
    public Observable<HttpBeanV3<List<AroundDevicePreOrderBean>>> fetchAroundDevicePreOrder(double latitude, double longitude) {
        return mRemoteModel.fetchAroundDevicePreOrder(latitude, longitude);
    }

    /**
     * The caller's List of GrabOrderBean is forwarded by reference, and the payload is a String.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchGrabComBOrder(List<GrabOrderBean> grabOrderList) {
        return mRemoteModel.fetchGrabComBOrder(grabOrderList);
    }

    /**
     * Keyed by preOrderNo.
     */
    @Override
    public Observable<HttpBeanV3<List<TechImpStoreBean>>> fetchPartStoreList(String preOrderNo) {
        return mRemoteModel.fetchPartStoreList(preOrderNo);
    }

    /**
     * preOrderNo, wareHouse and wareHouseName are forwarded in that order.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchUpdateWarehouse(String preOrderNo, String wareHouse, String wareHouseName) {
        return mRemoteModel.fetchUpdateWarehouse(preOrderNo, wareHouse,wareHouseName);
    }

    /**
     * Takes the same CreateOrderBean as the C2 variant but goes to a separate remote method.
     */
    @Override
    public Observable<HttpBeanV3<CreateResponseBean>> fetchCreateInvitationOrderJava(CreateOrderBean createOrderBean) {
        return mRemoteModel.fetchCreateInvitationOrderJava(createOrderBean);
    }

    /**
     * Same request and payload types as fetchCreateInvitationOrderJava.
     */
    @Override
    public Observable<HttpBeanV3<CreateResponseBean>> fetchCreateInvitationOrderC2Java(CreateOrderBean createOrderBean) {
        return mRemoteModel.fetchCreateInvitationOrderC2Java(createOrderBean);
    }

    /**
     * Keyed by serialNo.
     */
    @Override
    public Observable<HttpBeanV3<DiyCheckBean>> fetchCheckDiy(String serialNo) {
        return mRemoteModel.fetchCheckDiy(serialNo);
    }

    /**
     * Forwards ten arguments, with latitude before longitude. preOrderSource and serialType are
     * ints, and reserveTime is a String.
     */
    @Override
    public Observable<HttpBeanV3<DiyFetchEngineerBean>> fetchDiyEngineerInfo(String adcode, String townCode, double latitude, double longitude, int preOrderSource, String reserveTime, String serialNo, int serialType, String userName, String userTelNo) {
        return mRemoteModel.fetchDiyEngineerInfo(adcode, townCode, latitude, longitude, preOrderSource, reserveTime, serialNo, serialType, userName, userTelNo);
    }

    /**
     * Forwards three Strings by position.
     */
    @Override
    public Observable<HttpBeanV3<MaintainPackageFilterBean>> fetchMaintainFilter(String machineTypeName, String displacement, String engineNumber) {
        return mRemoteModel.fetchMaintainFilter(machineTypeName, displacement, engineNumber);
    }

    /**
     * Keyed by serialNo.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchMaintainTypeName(String serialNo) {
        return mRemoteModel.fetchMaintainTypeName(serialNo);
    }

    /**
     * workTime is a boxed Float, so null passes through without unboxing. Seven arguments are
     * forwarded in order.
     */
    @Override
    public Observable<HttpBeanV3<List<MaintainPartBean>>> fetchMaintainPartData(String serialNo, Float workTime, String division, String zehdSpart, String machineTypeName, String displacement, String engineNumber) {
        return mRemoteModel.fetchMaintainPartData(serialNo, workTime, division, zehdSpart, machineTypeName, displacement, engineNumber);
    }

    /**
     * Sends the DiyCreateProOrderRequestBean. confirmDiffServiceProOrder takes the same type.
     */
    @Override
    public Observable<HttpBeanV3<ServiceEngineerBean>> diyCreateProOrder(DiyCreateProOrderRequestBean bean) {
        return mRemoteModel.diyCreateProOrder(bean);
    }

    /**
     * Sends the ReserveAuditBean as given.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> reserveTimeAudit(ReserveAuditBean auditBean) {
        return mRemoteModel.reserveTimeAudit(auditBean);
    }

    /**
     * Takes the same CreateMaintainOrderBean as fetchReserveOrder but returns ServiceEngineerBean.
     */
    @Override
    public Observable<HttpBeanV3<ServiceEngineerBean>> fetchOneMoreOrder(CreateMaintainOrderBean createMaintainOrderBean) {
        return mRemoteModel.fetchOneMoreOrder(createMaintainOrderBean);
    }

    /**
     * Same request and payload types as diyCreateProOrder but a separate remote method.
     */
    @Override
    public Observable<HttpBeanV3<ServiceEngineerBean>> confirmDiffServiceProOrder(DiyCreateProOrderRequestBean bean) {
        return mRemoteModel.confirmDiffServiceProOrder(bean);
    }

    /**
     * The payload is a String-to-Integer Map. A missing key reads as null.
     */
    @Override
    public Observable<HttpBeanV3<Map<String, Integer>>> fetchEngineerTodoNum(String usercode) {
        return mRemoteModel.fetchEngineerTodoNum(usercode);
    }

    /**
     * Same signature as fetchServerOrder and returns ServerOrderBean directly.
     */
    @Override
    public Observable<ServerOrderBean> fetchTodoOrderList(String usercode, int orderclass, int rowstart, int num) {
        return mRemoteModel.fetchTodoOrderList(usercode, orderclass, rowstart, num);
    }

    /**
     * moduleType is an int placed before preOrderNo.
     */
    @Override
    public Observable<HttpBeanV3<PreOrderCallStateBean>> fetchPreOrderCallState(int moduleType, String preOrderNo) {
        return mRemoteModel.fetchPreOrderCallState(moduleType, preOrderNo);
    }

    /**
     * Takes the same ReassignConfirmBean as reassignLeaderConfirm but goes to its own remote
     * method.
     */
    @Override
    public Observable<HttpBeanV3<String>> reassignConfirm(ReassignConfirmBean reassignConfirmBean) {
        return mRemoteModel.reassignConfirm(reassignConfirmBean);
    }

    /**
     * Same request type as reassignConfirm.
     */
    @Override
    public Observable<HttpBeanV3<String>> reassignLeaderConfirm(ReassignConfirmBean reassignConfirmBean) {
        return mRemoteModel.reassignLeaderConfirm(reassignConfirmBean);
    }

    /**
     * Keyed by preOrderNo.
     */
    @Override
    public Observable<HttpBeanV3<ReassignEngineerDataBean>> fetchReassignEngineer(String preOrderNo) {
        return mRemoteModel.fetchReassignEngineer(preOrderNo);
    }

    /**
     * Keyed by preOrderNo and returns a list of Strings.
     */
    @Override
    public Observable<HttpBeanV3<List<String>>> fetchPileFaultDetails(String preOrderNo) {
        return mRemoteModel.fetchPileFaultDetails(preOrderNo);
    }

    /**
     * Pages by currentPage and pageSize.
     */
    @Override
    public Observable<HttpBeanV3<List<TelRecordBean>>> fetchTelRecordList(int currentPage, int pageSize) {
        return mRemoteModel.fetchTelRecordList(currentPage, pageSize);
    }

    /**
     * The four ints come in the order currentPage, minDuration, pageSize, recentMonth. Because
     * they are all int, the compiler cannot catch an argument swapped among them.
     */
    @Override
    public Observable<HttpBeanV3<List<TelRecordBeanNew>>> fetchTelRecordListNew(int currentPage, int minDuration, int pageSize, int recentMonth) {
        return mRemoteModel.fetchTelRecordListNew(currentPage, minDuration, pageSize, recentMonth);
    }

    /**
     * Keyed by callId.
     */
    @Override
    public Observable<HttpBeanV3<List<RecordContentBean>>> fetchRecordContentList(String callId) {
        return mRemoteModel.fetchRecordContentList(callId);
    }

    /**
     * Keyed by callId and returns a String payload.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchRecordUrl(String callId) {
        return mRemoteModel.fetchRecordUrl(callId);
    }

    /**
     * Keyed by callId and returns a list of Strings.
     */
    @Override
    public Observable<HttpBeanV3<List<String>>> fetchMachineNumber(String callId) {
        return mRemoteModel.fetchMachineNumber(callId);
    }

    /**
     * Sends the RecordCorrectBean as given.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchRecordCorrect(RecordCorrectBean recordCorrectBean) {
        return mRemoteModel.fetchRecordCorrect(recordCorrectBean);
    }

    /**
     * Keyed by serialNo and returns a String payload.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchMaintenanceTips(String serialNo) {
        return mRemoteModel.fetchMaintenanceTips(serialNo);
    }

    /**
     * Keyed by serialNo.
     */
    @Override
    public Observable<HttpBeanV3<MachineInfoBean>> fetchMachineInfo(String serialNo) {
        return mRemoteModel.fetchMachineInfo(serialNo);
    }

    /**
     * Keyed by serialNo and returns a Boolean payload.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchDeviceIsAttention(String serialNo) {
        return mRemoteModel.fetchDeviceIsAttention(serialNo);
    }

    /**
     * Keyed by serialNo.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchIsSmartDevice(String serialNo) {
        return mRemoteModel.fetchIsSmartDevice(serialNo);
    }

    /**
     * Keyed by serialNo and returns a list of lottery info.
     */
    @Override
    public Observable<HttpBeanV3<List<LotteryInfoBean>>> fetchOTALotteryInfo(String serialNo) {
        return mRemoteModel.fetchOTALotteryInfo(serialNo);
    }

    /**
     * Keyed by serialNo.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchCheckVersionByFacilityNo(String serialNo) {
        return mRemoteModel.fetchCheckVersionByFacilityNo(serialNo);
    }

    /**
     * Keyed by serialNo and returns the label list.
     */
    @Override
    public Observable<HttpBeanV3<List<DeviceLabelBean>>> fetchDeviceLabelList(String serialNo) {
        return mRemoteModel.fetchDeviceLabelList(serialNo);
    }

    /**
     * Keyed by srvNo.
     */
    @Override
    public Observable<HttpBeanV3<OrderCaseInfoBean>> fetchOrderCaseInfo(String srvNo) {
        return mRemoteModel.fetchOrderCaseInfo(srvNo);
    }

    /**
     * Sends the SolutionCaseBean and returns a String payload.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchSubmitSolutionCase(SolutionCaseBean solutionCaseBean) {
        return mRemoteModel.fetchSubmitSolutionCase(solutionCaseBean);
    }

    /**
     * Sends the CaseQuoteBean as given.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchQuoteCase(CaseQuoteBean caseQuoteBean) {
        return mRemoteModel.fetchQuoteCase(caseQuoteBean);
    }

    /**
     * caseId comes before the paging pair, and the payload is a single SolutionCaseBean.
     */
    @Override
    public Observable<HttpBeanV3<SolutionCaseBean>> fetchOrderSolutionCaseInfo(String caseId, int currentPage, int pageSize) {
        return mRemoteModel.fetchOrderSolutionCaseInfo(caseId, currentPage, pageSize);
    }

    /**
     * orderNo comes before type.
     */
    @Override
    public Observable<HttpBeanV3<SolutionCaseBean>> fetchRecommendMindInfo(String orderNo, String type) {
        return mRemoteModel.fetchRecommendMindInfo(orderNo, type);
    }

    /**
     * likeType is an int, and the result is a raw HttpBeanV3.
     */
    @Override
    public Observable<HttpBeanV3> fetchCaseFavor(String solutionCaseCode, int likeType) {
        return mRemoteModel.fetchCaseFavor(solutionCaseCode, likeType);
    }

    /**
     * viewType and orderType are adjacent ints, so swapping them compiles without complaint.
     */
    @Override
    public Observable<HttpBeanV3> fetchCaseView(String caseId, int viewType, int orderType, String orderNo) {
        return mRemoteModel.fetchCaseView(caseId, viewType, orderType, orderNo);
    }

    /**
     * Sends the ReplySolutionBean as given.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchReplySolution(ReplySolutionBean replySolutionBean) {
        return mRemoteModel.fetchReplySolution(replySolutionBean);
    }

    /**
     * workTime is a boxed Double, so null is forwarded without unboxing. keyword, preOrderNo and
     * srvOrderNo are adjacent Strings.
     */
    @Override
    public Observable<HttpBeanV3<List<SolutionCaseBean>>> fetchCaseList(int currentPage, int pageSize, String keyword, String preOrderNo, String srvOrderNo, Double workTime) {
        return mRemoteModel.fetchCaseList(currentPage, pageSize, keyword, preOrderNo, srvOrderNo, workTime);
    }

    /**
     * Keyed by serialNo.
     */
    @Override
    public Observable<HttpBeanV3<List<SolutionCaseBean>>> fetchFixedCaseList(String serialNo) {
        return mRemoteModel.fetchFixedCaseList(serialNo);
    }

    /**
     * Pages by currentPage and pageSize.
     */
    @Override
    public Observable<HttpBeanV3<List<SolutionCaseBean>>> fetchFavorCaseList(int currentPage, int pageSize) {
        return mRemoteModel.fetchFavorCaseList(currentPage, pageSize);
    }

    /**
     * Keyed by srvNo.
     */
    @Override
    public Observable<HttpBeanV3<SolutionCaseBean>> fetchQuotedCase(String srvNo) {
        return mRemoteModel.fetchQuotedCase(srvNo);
    }

    /**
     * scheduleDate comes before srvBp.
     */
    @Override
    public Observable<HttpBeanV3<EngineerScheduleResponseBean>> fetchEngineerScheduleData(String scheduleDate, String srvBp) {
        return mRemoteModel.fetchEngineerScheduleData(scheduleDate, srvBp);
    }

    /**
     * bOnlyCode is a primitive boolean, and platform an int between it and deviceCode.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchAuthCode(String appKey, boolean bOnlyCode, int platform, String deviceCode) {
        return mRemoteModel.fetchAuthCode(appKey, bOnlyCode, platform, deviceCode);
    }

    /**
     * Keyed by mobile.
     */
    @Override
    public Observable<HttpBeanV3<List<CouponBean>>> fetchCouponListData(String mobile) {
        return mRemoteModel.fetchCouponListData(mobile);
    }

    /**
     * Returns UserBeanV3 directly, like the other login calls.
     */
    @Override
    public Observable<UserBeanV3> tencentVerifyLogin(TencentLoginBean tencentLoginBean) {
        return mRemoteModel.tencentVerifyLogin(tencentLoginBean);
    }

    /**
     * Sends the SmsLoginBean. The result type matches tencentVerifyLogin.
     */
    @Override
    public Observable<UserBeanV3> smsLogin(SmsLoginBean smsLoginBean) {
        return mRemoteModel.smsLogin(smsLoginBean);
    }

    /**
     * Returns a raw HttpBeanV3 for the login code.
     */
    @Override
    public Observable<HttpBeanV3> sendSmsLoginVCode(String phone) {
        return mRemoteModel.sendSmsLoginVCode(phone);
    }

    /**
     * Observable form. fetchSystemConfigCall below takes the same moduleName but returns a
     * Retrofit Call.
     */
    @Override
    public Observable<HttpBeanV3> fetchSystemConfig(String moduleName) {
        return mRemoteModel.fetchSystemConfig(moduleName);
    }

    /**
     * Returns a Retrofit Call, not an Observable. The caller must run it with execute or enqueue,
     * and a Retrofit Call can be executed only once, so a repeat needs clone.
     */
    @Override
    public Call<HttpBeanV3> fetchSystemConfigCall(String moduleName) {
        return mRemoteModel.fetchSystemConfigCall(moduleName);
    }

    /**
     * serialNo comes before division.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchDeviceIsOutOfWarranty(String serialNo, String division) {
        return mRemoteModel.fetchDeviceIsOutOfWarranty(serialNo, division);
    }

    /**
     * question comes before productGroup.
     */
    @Override
    public Observable<HttpBeanV3<List<FaultAppearanceBean>>> fetchFaultAppearanceList(String question, String productGroup) {
        return mRemoteModel.fetchFaultAppearanceList(question, productGroup);
    }

    /**
     * faultDesc comes first, then pageNumber and pageSize. serialType is an int after serialNo.
     */
    @Override
    public Observable<HttpBeanV3<List<String>>> fetchCustomerFaultAppearanceList(String faultDesc, int pageNumber, int pageSize, String serialNo, int serialType) {
        return mRemoteModel.fetchCustomerFaultAppearanceList(faultDesc, pageNumber, pageSize, serialNo, serialType);
    }

    /**
     * Keyed by serialNo and faultPhenomenon.
     */
    @Override
    public Observable<HttpBeanV3<FaultCountBean>> fetchFaultCount(String serialNo, String faultPhenomenon) {
        return mRemoteModel.fetchFaultCount(serialNo, faultPhenomenon);
    }

    /**
     * Takes no parameters. The Integer payload throws NullPointerException if it is null and is
     * unboxed to int.
     */
    @Override
    public Observable<HttpBeanV3<Integer>> fetchEngineerUserAction() {
        return mRemoteModel.fetchEngineerUserAction();
    }

    /**
     * Takes no parameters and returns a Boolean payload.
     */
    @Override
    public Observable<HttpBeanV3<Boolean>> fetchOtherBrandServiceEntrance() {
        return mRemoteModel.fetchOtherBrandServiceEntrance();
    }

    /**
     * macClass and opnType are adjacent ints after serialNo.
     */
    @Override
    public Observable<HttpBeanV3> fetchHideOrShowMachine(String serialNo, int macClass, int opnType) {
        return mRemoteModel.fetchHideOrShowMachine(serialNo, macClass, opnType);
    }

    /**
     * The caller's List is forwarded by reference, and the payload is a list of Strings.
     */
    @Override
    public Observable<HttpBeanV3<List<String>>> fetchE7GuideDevices(List<String> request) {
        return mRemoteModel.fetchE7GuideDevices(request);
    }

    /**
     * The orderStatusList array reference is forwarded without a copy, with listType first.
     */
    @Override
    public Observable<HttpBeanV3<Integer>> fetchOtherBrandOrderCount(int listType, int[] orderStatusList) {
        return mRemoteModel.fetchOtherBrandOrderCount(listType, orderStatusList);
    }

    /**
     * The request and the payload share the DevicePermissionBean type, but the returned object is
     * whatever the remote layer produces.
     */
    @Override
    public Observable<HttpBeanV3<DevicePermissionBean>> fetchDevicePermission(DevicePermissionBean request) {
        return mRemoteModel.fetchDevicePermission(request);
    }

    /**
     * Takes no parameters and returns the list of unconfirmed reservations.
     */
    @Override
    public Observable<HttpBeanV3<List<UserUnConfirmOrderReserveBean>>> fetchUserUnConfirmOrderReserve() {
        return mRemoteModel.fetchUserUnConfirmOrderReserve();
    }

    /**
     * Keyed by preOrderNo and returns a String payload.
     */
    @Override
    public Observable<HttpBeanV3<String>> fetchPreOrderVoiceInfo(String preOrderNo) {
        return mRemoteModel.fetchPreOrderVoiceInfo(preOrderNo);
    }

    /**
     * Takes no parameters and returns the list of alert beans.
     */
    @Override
    public Observable<HttpBeanV3<List<AbnormalAlertBean>>> fetchHomeSubMsg() {
        return mRemoteModel.fetchHomeSubMsg();
    }

    /**
     * Keyed by serialNo.
     */
    @Override
    public Observable<HttpBeanV3<List<IntelligentFunctionBean>>> fetchIntelligentInfo(String serialNo) {
        return mRemoteModel.fetchIntelligentInfo(serialNo);
    }
}
