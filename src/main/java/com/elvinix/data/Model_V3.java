/*
 * Declares the data-access contract the app codes against: each method stands for one remote
 * operation, takes its inputs as plain arguments or a request bean, and hands back an RxJava
 * Observable that emits the reply. One method instead returns a Retrofit Call. Most replies arrive
 * wrapped in the generic HttpBeanV3 envelope, with the payload type as its parameter. Some use the
 * raw HttpBeanV3 with no payload type, and a few emit a bean such as UserBeanV3, DeviceDetailBean,
 * ServerOrderBean or OrderTrackBean with no envelope. The interface holds no state, so callers
 * pass ids such as machine, user, engineer and order on every call and chain dependent calls
 * themselves. Paged reads take two ints whose order and meaning differ from method to method.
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
 * Request and reply beans are shared across many methods: GrabOrderBean, MachineLockRequestBean,
 * UpgradeOTAListBean, CreateMaintainOrderBean, PreOrderVO, SolutionCaseBean and UserBeanV3 each
 * appear in several signatures. Changing one of those types therefore affects every method that
 * names it, not just the one being edited.
 */
public interface Model_V3 {
    // 查询信号质量
    Observable<HttpBeanV3<SignalBean>> fetchSignalInfo(String machineId);

    /**
     * Takes the same argument as fetchSystemConfig but returns a Retrofit Call instead of an
     * Observable. The caller can run it on the current thread with execute() or hand it off with
     * enqueue(). A Call instance can run only once, so clone() it to repeat the request. Its
     * envelope is raw, so the payload has no compile-time type.
     */
    Call<HttpBeanV3> fetchSystemConfigCall(String shopType);

    /**
     * Emits a list of plain strings keyed only by the user id, so callers get numbers without any
     * bean around them.
     */
    Observable<HttpBeanV3<List<String>>> fetchMachineNumber(String userId);

    /**
     * The payload type is InspectionRequest, a class from the onekey bean package, used here as
     * reply data rather than as an argument.
     */
    Observable<HttpBeanV3<InspectionRequest>> fetchWlxCheckInfo(String machineId);

    /**
     * Returns a raw HttpBeanV3, so any payload reaches callers untyped and must be cast before
     * use. fetchSystemConfigCall offers the same request as a Call.
     */
    Observable<HttpBeanV3> fetchSystemConfig(String shopType);

    /**
     * Needs both the machine id and a model code; the reply is a list of OverloadBean.
     */
    Observable<HttpBeanV3<List<OverloadBean>>> fetchOverloadList(String machineId, String modelCode);

    Observable<HttpBeanV3<HealthBean>> fetchZjHealthReportData(String machineId, String cate);

    /**
     * The dms room methods work together: entering takes a whole DmsEnterRoomBean, while
     * dmsRemoveUser and dmsOutRoom take a room number plus one user id string. All three report
     * only a Boolean.
     */
    Observable<HttpBeanV3<Boolean>> dmsEnterRoom(DmsEnterRoomBean bean);

    Observable<HttpBeanV3<Boolean>> dmsRemoveUser(String roomNo, String removeAccountId);

    Observable<HttpBeanV3<Boolean>> dmsOutRoom(String roomNo, String roomUserId);

    /**
     * Takes an sdkAppId rather than a user or room, and emits a SignatureBean.
     */
    Observable<HttpBeanV3<SignatureBean>> dmsGetSignatureInfo(String sdkAppId);

    Observable<HttpBeanV3<MachineStatisticNewBean>> fetchMachineStatistic(String userId);

    /**
     * The device-top methods form a set: this one reads the list of DeviceTopBean for a user.
     * doDeviceTop adds one entry by topId, and deleteDeviceTop takes a topString. Both writes
     * return raw envelopes with no typed payload.
     */
    Observable<HttpBeanV3<List<DeviceTopBean>>> fetchDeviceTopList(String userId);

    Observable<HttpBeanV3> deleteDeviceTop(String userId, String topString);

    Observable<HttpBeanV3> doDeviceTop(String userId, String topId);

    /**
     * Takes the area code inside an AdCodeRequestBean and emits a list. getWeatherDetailWhole
     * takes a bare adcode string instead and emits one WeatherDetailBean.
     */
    Observable<HttpBeanV3<List<WeatherNowBean>>> fetchWeatherInfoByAdCode(AdCodeRequestBean req);

    /**
     * Has no arguments, so the reply cannot depend on a machine. fetchWeatherWarningInfoByMac is
     * the per-machine variant and emits a single WeatherWarningBean instead of a list.
     */
    Observable<HttpBeanV3<List<WeatherWarningBean>>> fetchWeatherWarningInfo();

    /**
     * Paged by page and size, and bounded by a startTime and endTime string. The detail call for
     * the same family, fetchLxqzdSlotDetail, needs slotNo, dataCode, dataTime and
     * machineMonitoringCode.
     */
    Observable<HttpBeanV3<List<LxqzdSlotBean>>> fetchLxqzdSlotHistory(String machineId, int page, int size, String startTime, String endTime);

    Observable<HttpBeanV3<List<LxqzdSlotDetailBean>>> fetchLxqzdSlotDetail(String machineId, String slotNo, String dataCode, String dataTime,
            String machineMonitoringCode);

    /**
     * Same paging and time-range shape as fetchLxqzdSlotHistory. Its detail call,
     * fetchSlxSlotDetail, takes a slotNo with a start and end time instead of data codes.
     */
    Observable<HttpBeanV3<List<SlxSlotBean>>> fetchSlxSlotHistory(String machineId, int page, int size, String startTime, String endTime);

    Observable<HttpBeanV3<List<SlxSlotDetailBean>>> fetchSlxSlotDetail(String machineId, String slotNo, String startTime, String endTime);

    /**
     * The authorization group: this method lists AuthDeviceBean for a user. fetchAuthPerson then
     * narrows to one device id, and fetchUpdateAuth, fetchAddAuth and fetchStopAuth change grants.
     */
    Observable<HttpBeanV3<List<AuthDeviceBean>>> fetchAuthDevice(String userId);

    Observable<HttpBeanV3<List<AuthPersonBean>>> fetchAuthPerson(String userId, String deviceId);

    /**
     * The three permission flags are boxed Boolean, so null can be passed here. fetchAddAuth takes
     * the same flags as primitive boolean, which rejects null at compile time.
     */
    Observable<HttpBeanV3<String>> fetchUpdateAuth(String machineId, String authUserId, String userId, Boolean writeCode,
                                                   Boolean readCode, Boolean changeAuthority);

    /**
     * Takes three ids at once, machine, user and engineer, and emits one SearchDeviceDataBean.
     */
    Observable<HttpBeanV3<SearchDeviceDataBean>> fetchMachineSearch(String machineId, String userId, String engineerId);

    /**
     * Sends a whole PreOrderVO and gets back an untyped Object payload. The same PreOrderVO type
     * feeds fetchConfirmPreOrder and reassignOnekeyOrder.
     */
    Observable<HttpBeanV3<Object>> fetchCopyPreOrder(PreOrderVO data);

    /**
     * format is a primitive boolean and codeType an int; the reply is a single string.
     */
    Observable<HttpBeanV3<String>> fetchAuthCode(String machineId, boolean format, int codeType, String userId);

    /**
     * The same DevicePermissionBean type serves as both the query and the reply payload.
     */
    Observable<HttpBeanV3<DevicePermissionBean>> fetchDevicePermission(DevicePermissionBean query);

    /**
     * deviceCodeType is an int, matching the codeType int taken by fetchAuthCode.
     */
    Observable<HttpBeanV3<String>> fetchStopAuth(String machineId, String userId, String deviceId, int deviceCodeType);

    /**
     * Emits a list of UserBeanV3.UserDetail. ferchChangeNick and fetchPwdChange share this same
     * payload type.
     */
    Observable<HttpBeanV3<List<UserBeanV3.UserDetail>>> fetchAddAuth(String machineId, String userId, String phone, boolean writeCode,
                                                                     boolean readCode, boolean changeAuthority);

    Observable<HttpBeanV3<Boolean>> doAuth(String machineId, String params);

    /**
     * Emits DeviceDetailBean directly, with no HttpBeanV3 envelope, like fetchMachineDetail and
     * fetchMachineDetailWithOutTimeLine. Any status or error fields must therefore come from
     * DeviceDetailBean itself.
     */
    Observable<DeviceDetailBean> fetchOtherBrandMachineDetail(String machineCode);

    // 故障app端反馈
    Observable<HttpBeanV3> createEngineerFeedback(SubmitEngineerFeedbackBean body);

    // 获取故障app端反馈类别
    Observable<HttpBeanV3<List<FeedbackTypeBean>>> fetchFeedbackType();

    /**
     * Takes a userId and a relatedUser string and returns one FaultCountBean, not a list.
     */
    Observable<HttpBeanV3<FaultCountBean>> fetchFaultCount(String userId, String relatedUser);

    // 设备故障
    Observable<HttpBeanV3<List<DeviceFaultDetailBean>>> fetchDeviceFaultHistory(int page, int size, String machineId);

    /**
     * Pairs a machine id with a code string to select one FaultDetailBean. fetchDeviceFaultHistory
     * puts its paging ints before the machine id.
     */
    Observable<HttpBeanV3<FaultDetailBean>> fetchDeviceFaultDetail(String machineId, String code);

    /**
     * Keyed by a facility string with pageFrom and pageSize; the list holds FaultAlarmBean.
     */
    Observable<HttpBeanV3<List<FaultAlarmBean>>> fetchFaultWarningList(String facility, int pageFrom, int pageSize);

    Observable<HttpBeanV3<UpgradeOTABean>> fetchUpgradeOTATip(String code);

    // 设备数据
    Observable<HttpBeanV3<GearInfoBean>> fetchGearInfoData(String code, String day);

    /**
     * Takes its query as a GearInfoRequestBean and returns a list of GearHistoryInfoBean.
     * fetchGearInfoData reads a single GearInfoBean from a code and a day string.
     */
    Observable<HttpBeanV3<List<GearHistoryInfoBean>>> fetchGearInfoByHis(GearInfoRequestBean queryObj);

    /**
     * The three fuel-consumption reads share the FuelConsumeData payload. The by-day read takes
     * one day string, while the by-history and by-year reads take a start and an end string.
     */
    Observable<HttpBeanV3<FuelConsumeData>> fetchFuelConsumeByDay(String facility, String day);

    Observable<HttpBeanV3<FuelConsumeData>> fetchFuelConsumeByHis(String facility, String start, String end);

    Observable<HttpBeanV3<FuelConsumeData>> fetchFuelConsumeByYear(String facility, String start, String end);

    /**
     * The work-load weigh reads mirror the fuel ones: one day string here, and start and end
     * strings for the week and year variants. All three emit a list of WorkLoadWeighBean.
     */
    Observable<HttpBeanV3<List<WorkLoadWeighBean>>> fetchWorkLoadWeighByDay(String facility, String day);

    Observable<HttpBeanV3<List<WorkLoadWeighBean>>> fetchWorkLoadWeighByWeek(String facility, String start, String end);

    Observable<HttpBeanV3<List<WorkLoadWeighBean>>> fetchWorkLoadWeighByYear(String facility, String start, String end);

    /**
     * Unlike most of its neighbours, start and end are long values rather than strings. A string
     * date cannot be passed here without first being converted.
     */
    Observable<HttpBeanV3<HoleDetailResponseBean>> fetchHoleDetail(String facility, long start, long end);

    Observable<HttpBeanV3<DayWorkTimeBean>> fetchDayWorkTime(String facility, String day);

    /**
     * Takes two facility identifiers, the device itself and a rankingFacility, plus a day.
     */
    Observable<HttpBeanV3<RankBean>> fetchDeviceRanking(String facility, String rankingFacility, String day);

    /**
     * The int type argument sits between the code and the time range and selects nothing visible
     * in the signature. Check the callers before reusing a value.
     */
    Observable<HttpBeanV3<EleConsumeTotalData>> fetchEleConsumeByHis(String code, int type, String start, String end);

    /**
     * The power-curve read, fetchElectricDiggingPowerConsumptionCurve and fetchEleReportUrl all
     * take the same code and day pair. They differ only in payload: a curve list, a
     * consumption-curve list, or a single URL string.
     */
    Observable<HttpBeanV3<List<PowerCurveBean>>> fetchElectricDiggingPowerCurve(String code, String day);

    Observable<HttpBeanV3<List<PowerConsumptionCurveBean>>> fetchElectricDiggingPowerConsumptionCurve(String code, String day);

    Observable<HttpBeanV3<String>> fetchEleReportUrl(String code, String day);

    Observable<HttpBeanV3<HealthHistoryResponseBean>> fetchHistoryHealthInfo(String code);

    /**
     * The day view takes a code and a time string. fetchHistoryHealthInfo needs only the code.
     */
    Observable<HttpBeanV3<HealthStateResponseBean>> fetchDayHealthInfo(String code, String time);

    /**
     * The only input is a single intelligentData string, so any device selection must already be
     * encoded in it.
     */
    Observable<HttpBeanV3<OtherDivisionDeviceDataBean>> fetchOtherDivisionMachineRealTimeData(String intelligentData);

    /**
     * Takes no arguments and emits a bare Integer, which is boxed and can hold null. Unboxing it
     * into an int without a check would throw NullPointerException.
     */
    Observable<HttpBeanV3<Integer>> fetchEngineerUserAction();

    /**
     * hours is passed as a String, not a number.
     */
    Observable<HttpBeanV3<HourDetailBean>> fetchMachineTimeDetail(String machineId, String hours);

    Observable<HttpBeanV3<CombineDataBean>> fetchMachineCombineData(String machineId, String date);

    Observable<HttpBeanV3<OtherBrandVipBean>> fetchOtherBrandIsVip(String machineId);

    /**
     * The Boolean payload is boxed. Compare it with Boolean.TRUE or check for null rather than
     * unboxing it directly.
     */
    Observable<HttpBeanV3<Boolean>> fetchIsSmartDevice(String machineId);

    /**
     * Emits HistoryBean directly, without an envelope. fetchMachineHistory has the same code,
     * start and end arguments and the same result type.
     */
    Observable<HistoryBean> fetchOtherBrandMachineHistory(String code, String start, String end);

    Observable<HttpBeanV3<RemainFuelBean>> fetchOtherBrandMachineFuel(String code);

    Observable<HttpBeanV3<Boolean>> fetchOtherBrandServiceEntrance();

    /**
     * Combines a single day with pageFrom and pageSize paging.
     */
    Observable<HttpBeanV3<FuelLevelDataBean>> fetchFuelLevelHistoryList(String facility, String day, int pageFrom, int pageSize);

    /**
     * Shares its UpgradeOTAListBean argument with fetchCheckOTAUpdate and fetchAttentionExtend.
     * This V2 form returns a String-to-String map, where fetchCheckOTAUpdate returns a list of
     * strings.
     */
    Observable<HttpBeanV3<Map<String, String>>> fetchCheckOTAUpdateV2(UpgradeOTAListBean result);

    Observable<HttpBeanV3<Boolean>> fetchIsShowHealthReport(String cate);

    /**
     * Takes the facility with an hour string, whereas fetchIsShowHealthReport takes only a cate
     * string.
     */
    Observable<HttpBeanV3<HealthReportBean>> fetchHealthReportData(String facility, String hour);

    Observable<HttpBeanV3<Boolean>> fetchMachineDerust(String macCode);

    Observable<HttpBeanV3<MacHealthInfoBean>> fetchMacHealthInfo(String machineCode);

    // 获取设备详情
    Observable<HttpBeanV3<DeviceMainInfoBean>> fetchDeviceMainInfo(String machineId, String relationUser);

    // 获取设备的ota推送列表
    Observable<HttpBeanV3<String>> fetchAttentionExtend(UpgradeOTAListBean list);

    // 添加OTA关注
    Observable<FollowResultBean> fetchAttentionAddition(String machineId, String userId);

    // 按设备编号查询可关注的设备
    Observable<AdditionDiggerBean> fetchAttentionSearch(String usercode, String serialno);

    // 取消OTA关注
    Observable<HttpBeanV3<Object>> fetchCencalFocus(String facility, String userId);

    //批量取消OTA关注
    Observable<HttpBeanV3<Object>> fetchBatchCancelFocus(BatchCancelRequestBean query);

    /**
     * fetchGrabOrderDetail and fetchDoGrabOrder have identical signatures, one order id in and a
     * GrabOrderBean out. Swapping them compiles without complaint, so pick the right one by name.
     */
    Observable<HttpBeanV3<GrabOrderBean>> fetchGrabOrderDetail(String orderId);

    Observable<HttpBeanV3<GrabOrderBean>> fetchDoGrabOrder(String orderId);

    /** 获取可抢单列表 */
    Observable<HttpBeanV3<List<GrabOrderBean>>> fetchGrabOrder(int start, int end);

    /**
     * The maintenance grab lists page with pageFrom and pageTo, not pageFrom and pageSize.
     * fetchMaintainSystemList also adds an engineerId and a maintainCode.
     */
    Observable<HttpBeanV3<List<GrabOrderBean>>> fetchMaintainGrabList(int pageFrom, int pageTo, String userId);

    Observable<HttpBeanV3<GrabOrderBean>> fetchDoGrabCheckOrder(String orderId);

    Observable<HttpBeanV3<List<GrabOrderBean>>> fetchMaintainSystemList(int pageFrom, int pageTo, String engineerId, String maintainCode);

    /**
     * Three methods accept a GrabMaintainPackageBean and return a string: this one,
     * fetchGrabUserMaintainPackage and fetchGrabCheckOrderPackage.
     */
    Observable<HttpBeanV3<String>> fetchGrabMaintainPackage(GrabMaintainPackageBean bean);

    Observable<HttpBeanV3<String>> fetchGrabUserMaintainPackage(GrabMaintainPackageBean bean);

    /**
     * Four list methods share the exact signature (page, size, engineerId) and the
     * CheckPreOrderBean payload: PreCheck, Hammer, Check and TechImp. Only the method name tells
     * them apart.
     */
    Observable<HttpBeanV3<List<CheckPreOrderBean>>> fetchPreCheckPreOrderList(int page, int size, String engineerId);

    Observable<HttpBeanV3<List<CheckPreOrderBean>>> fetchHammerCheckPreOrderList(int page, int size, String engineerId);

    Observable<HttpBeanV3<List<CheckPreOrderBean>>> fetchCheckPreOrderList(int page, int size, String engineerId);

    Observable<HttpBeanV3<List<CheckPreOrderBean>>> fetchTechImpPreOrderList(int page, int size, String engineerId);

    /**
     * Another grab action with a single order id that emits a GrabOrderBean, like
     * fetchDoGrabCheckOrder and doGrabMaintainOrder.
     */
    Observable<HttpBeanV3<GrabOrderBean>> fetchDoGrabPreCheckOrder(String orderId);

    Observable<HttpBeanV3<DiyCheckBean>> fetchCheckDiy(String orderId);

    Observable<HttpBeanV3<String>> fetchGrabCheckOrderPackage(GrabMaintainPackageBean bean);

    /**
     * 获取抢单员历史跟踪位置信息
     *
     * @param orderId 订单ID
     * @return 订单位置信息
     */
    Observable<HttpBeanV3<OrderTraceBean>> fetchOrderTrace(String orderId);

    /**
     * Unlike the other grab actions, this one takes no order id. It identifies the target by
     * cateType, tuserNo and level strings.
     */
    Observable<HttpBeanV3<GrabOrderBean>> fetchDoGrabTechImpOrder(String cateType, String tuserNo, String level);

    Observable<HttpBeanV3<List<UniAppInfoBean>>> fetchUniAppInfo(String userId);

    /**
     * 获取E7设备是否为可引导设备
     *
     * @param code [e7设备code]
     * @return 是否可引导
     */
    Observable<HttpBeanV3<List<String>>> fetchE7GuideDevices(List<String> code);

    /**
     * 引导设备上报数据
     *
     * @return rx
     */
    Observable<HttpBeanV3<Map<String, String>>> fetchMaintenanceStep(String code, int maintainStep, double restHours);

    /**
     * 获取保养提醒内容
     */
    Observable<HttpBeanV3<String>> fetchMaintenanceTips(String facility);

    /**
     * Takes no arguments and emits the whole list of Province beans in one reply.
     */
    Observable<HttpBeanV3<List<Province>>> fetchProvinceCityData();

    /**
     * 批量获取设备地市经纬度
     *
     * @param citys 参数
     * @return rx
     */
    Observable<HeatDataBean> fetchHeatDataProvince(List<String> citys);

    Observable<HttpBeanV3<String>> fetchOrderCommentUrl(String orderId);

    Observable<HttpBeanV3<HeaderImage>> fetchHeaderImage();

    Observable<HttpBeanV3<List<UserUnConfirmOrderReserveBean>>> fetchUserUnConfirmOrderReserve();

    /**
     * Audit arguments are positional: id and status are ints, followed by the fail, startTime,
     * userId and auditor strings. Because four Strings sit side by side, a swapped argument still
     * compiles.
     */
    Observable<HttpBeanV3<Boolean>> fetchAuditReserveRequest(int id, int status, String fail, String startTime,
            String userId, String auditor);

    /**
     * Lists AccessoriesInformationBean for one machine id.
     */
    Observable<HttpBeanV3<List<AccessoriesInformationBean>>> fetchAccessoriesInformation(String machineId);

    /**
     * The label methods form a set keyed by facilityNo for add and list, and by a String label id
     * for delete and update. Add sends labels as a single string, and the writes return untyped
     * Object payloads.
     */
    Observable<HttpBeanV3<Object>> fetchLabelAdd(String facilityNo, String labels);

    Observable<HttpBeanV3<List<RemarkLabelBean>>> fetchLabelList(String facilityNo);

    Observable<HttpBeanV3<Object>> fetchLabelDelete(String id);

    Observable<HttpBeanV3<Object>> fetchLabelUpdate(String id, String newLabel);

    /**
     * Returns one SolutionCaseBean for an order. fetchOrderSolutionCaseInfo and
     * fetchRecommendMindInfo return the same type from different keys.
     */
    Observable<HttpBeanV3<SolutionCaseBean>> fetchQuotedCase(String orderId);

    Observable<HttpBeanV3<List<SmashFeedbackTypeBean>>> fetchAllMachineSmashFeedBackStyle();

    /**
     * Paged with pageFrom and pageSize; the list holds LiveBean.
     */
    Observable<HttpBeanV3<List<LiveBean>>> fetchEngineerLiveList(int pageFrom, int pageSize);

    /**
     * 用户认证
     * @param bean 请求参数
     * @return 用户状态
     */
    Observable<HttpBeanV3<String>> fetchUserAuthState(MachineLockRequestBean bean);

    /**
     * Integer payload, boxed, so null must be handled before unboxing.
     */
    Observable<HttpBeanV3<Integer>> fetchIsPlugIn(String machineId);

    Observable<HttpBeanV3<Boolean>> fetchShow2020Order();
    /**
     * 获取4008绑定信息
     * @param userId
     * @return
     */
    Observable<HttpBeanV3<String>> fetch4008Bind(String userId);
    /**
     * 获取详情工程师名片
     * @param userId
     * @return
     */
    Observable<HttpBeanV3<EngineerInfoBean>> fetchEngineerInfo(String userId);

    /**
     * Keyed by an accNo string. fetchCheckOrderPackage and fetchUserMaintainPackage emit the same
     * MaintainPackageBean from an order id or a user id.
     */
    Observable<HttpBeanV3<MaintainPackageBean>> fetchMaintainPackage(String accNo);

    //logoff--start----------------------------------------

    /**
     * 发送注销短信验证码
     * @param userId
     */
    Observable<HttpBeanV3> fetchLogOffVCode(String userId);

    /**
     * 注销退出
     * @param userInfo
     * @param vCode
     * @param reason
     */
    Observable<HttpBeanV3<Boolean>>fetchUserLogOff(String userInfo, String vCode, String reason,String qq);

    /**
     * Takes no arguments and returns one ApplyBean. The same type is the argument of
     * submitSelfServiceApply and the list element of fetchSelfServiceEngineerList.
     */
    Observable<HttpBeanV3<ApplyBean>> fetchSSUserInfo();

    /**
     * The machine-lock group shares MachineLockRequestBean: this action and
     * fetchApplyMachineLockAuthority return raw envelopes. fetchMachineLockUnLockAvailable returns
     * an Integer, and fetchUserAuthState returns a String.
     */
    Observable<HttpBeanV3> fetchMachineLockUnLockAction(MachineLockRequestBean bean);

    /**
     * Reads lock state by order id. fetchMachineLockState reads it by machine id; both emit a
     * String.
     */
    Observable<HttpBeanV3<String>> fetchMachineLockOrderState(String orderId);

    Observable<HttpBeanV3<Integer>> fetchMachineLockUnLockAvailable(MachineLockRequestBean bean);

    Observable<HttpBeanV3> fetchApplyMachineLockAuthority(MachineLockRequestBean bean);

    Observable<HttpBeanV3<Integer>> fetchUserMachineLockAuthority(String machineId);

    /**
     * Paging comes as pageSize then index. This variant also filters by serialNo and returns only
     * id strings, while fetchUserMachine returns MachineListBean entries.
     */
    Observable<HttpBeanV3<List<String>>> fetchUserMachineId(String accNo,String macInnerType,String serialNo,int pageSize,int index);

    Observable<HttpBeanV3<List<MachineListBean>>> fetchUserMachine(String accNo,String macInnerType,int pageSize,int index);

    /**
     * accNo and cateType are ints here, as in signInReward, while other methods such as
     * fetchServerLocation take accNo as a String.
     */
    Observable<HttpBeanV3> fetchHideOrShowMachine(String facilityNo, int accNo, int cateType);

    /**
     * Latitude and longitude are doubles, serviceHour is an int and servicePrice is a String.
     * Among the ten positional arguments, the consecutive Strings province, city, serviceId and
     * servicePrice can be swapped without a compile error.
     */
    Observable<HttpBeanV3<DiyFetchEngineerBean>> fetchDiyEngineerInfo(String orderId, String userId, double latitude, double longitude, int orderType, String province, String city, int serviceHour, String serviceId, String servicePrice);

    Observable<HttpBeanV3<String>> fetchDutySchedulePdf();

    Observable<HttpBeanV3<List<DutyStaffBean>>> fetchDutyStaffList();

    /**
     * Sends a CreateComplainBean and gets back a raw envelope. fetchComplainOrderList and
     * fetchComplainOrderDetail read the results by user or complaint id.
     */
    Observable<HttpBeanV3> createComplainOrder(CreateComplainBean bean);

    /**
     * The send-code methods take type as a String, while the matching check and set methods, such
     * as fetchForgetPwdCheckVCode and fetchForgetPWDSetPwd, take type as an int. A value may need
     * converting between the two steps.
     */
    Observable<HttpBeanV3> fetchForgetPwdSendVCode(String mobile, String type, String filter);

    /**
     * Seven String arguments in a row (userId, type, model, name, tId, sk, auth). Their order is
     * the only thing that keeps them apart.
     */
    Observable<HttpBeanV3<TerminalBean>> fetchBindTerminal(String userId, String type, String model,
                                                           String name, String tId, String sk, String auth);

    Observable<HttpBeanV3<ServerLocationBean>> fetchServerLocation(String accNo);

    /**
     * CreateMaintainOrderBean feeds both this method and fetchOneMoreOrder. This one emits a
     * ReserveOrderBean, the other a ServiceEngineerBean. fetchReserveOrderExist takes no arguments
     * and emits the same ReserveOrderBean type.
     */
    Observable<HttpBeanV3<ReserveOrderBean>> fetchReserveOrder(CreateMaintainOrderBean query);

    Observable<HttpBeanV3<ReserveOrderBean>> fetchReserveOrderExist();

    Observable<HttpBeanV3<ServiceEngineerBean>> fetchOneMoreOrder(CreateMaintainOrderBean orderBean);

    /**
     * Emits ServerOrderBean directly, without an envelope. fetchServerOrderTel, fetchTodoOrderList
     * and fetchNavigationServerOrder return the same type with different paging and status
     * arguments.
     */
    Observable<ServerOrderBean> fetchServerOrder(String serverAcc, int type, int pageFrom, int pageSize);

    Observable<HttpBeanV3<List<SolutionCaseBean>>> fetchFavorCaseList(int pageFrom, int pageSize);

    /**
     * Both order-track methods emit OrderTrackBean directly. The write form passes latitude and
     * longitude as Strings, while fetchOrderTrackDestination passes them as doubles.
     */
    Observable<OrderTrackBean> fetchGetOrderTrack(String orderId);

    Observable<OrderTrackBean> fetchPutOrderTrack(String orderId, String engineerId, int trackStatus, int trackType, String address,
                                                  String province, String city, String district, String street,
                                                  String latitude, String longitude);

    /**
     * Paged by start and end ints, and emits CallerOrderBean without an envelope.
     */
    Observable<CallerOrderBean> fetchCallerOrder(String userNo, int start, int end, String jobNum, String userType);

    /**
     * Needs both orderId and userId. fetchUserOrderDetail gets the same CallerOrderData type from
     * the order id alone.
     */
    Observable<HttpBeanV3<CallerOrderData>> fetchCallOrderDetail(String orderId, String userId);

    Observable<HttpBeanV3<BankRequestBean>> fetchSanXiangBankRequest();

    Observable<HttpBeanV3<List<PreOrderDispatchLogBean>>> fetchPreOrderLogEngineerList(String keyId);

    Observable<HttpBeanV3<List<PreOrderTypeBean>>> fetchPreOrderTypeList(String orderNum);

    Observable<HttpBeanV3<OtaUpgradeBean>> fetchUpgradeOTANotice(String machineId);

    /**
     * Special-service orders: the list is paged by page and pageSize with a keyWord and an int
     * type. fetchSpecialServiceOrderDailyParameters reads daily entries by reserveId, and the
     * submission method sends a DailyBean and gets a Boolean back.
     */
    Observable<HttpBeanV3<List<SpecialServiceOrderBean>>> fetchSpecialServiceOrderParameters(int page, int pageSize, String keyWord, int type);

    Observable<HttpBeanV3<List<SpecialServiceOrderDailyBean>>> fetchSpecialServiceOrderDailyParameters(String reserveId);

    Observable<HttpBeanV3<Boolean>> fetchSpecialServiceOrderSubmissionParameters(DailyBean dailyQueryObj);

    Observable<HttpBeanV3<List<TechImpStoreBean>>> fetchPartStoreList(String partCode);

    /**
     * Returns a list of strings for an UpgradeOTAListBean. fetchCheckOTAUpdateV2 returns a map for
     * the same argument type.
     */
    Observable<HttpBeanV3<List<String>>> fetchCheckOTAUpdate(UpgradeOTAListBean body);

    /**
     * The request is a bare List of String; the reply is a parallel list of DeviceExtraBean.
     */
    Observable<HttpBeanV3<List<DeviceExtraBean>>> fetchDeviceExtraData(List<String> params);

    /**
     * fetchMachineRealTimeData and fetchMachineGPS have the same signature and the same
     * MachineRealTimeDataBean payload.
     */
    Observable<HttpBeanV3<MachineRealTimeDataBean>> fetchMachineRealTimeData(String code);

    Observable<HttpBeanV3<MachineRealTimeDataBean>> fetchMachineGPS(String code);

    /**
     * deviceList is one String, not a List, so several devices must already be joined into it.
     * fetchMachineRtListForManyDevice adds a userId ahead of the same arguments.
     */
    Observable<MachineRtListBean> fetchMachineRtList(String deviceList, int pageFrom, int pageSize);

    Observable<HistoryBean> fetchMachineHistory(String code, String start, String end);

    /**
     * fetchHomePopData emits one PopDataBean, and fetchHomeGuideData emits a list of the same
     * type.
     */
    Observable<HttpBeanV3<PopDataBean>> fetchHomePopData();

    Observable<HttpBeanV3<List<HomeIntelligentReminderBean>>> fetchHomeIntelligentReminder();

    Observable<HttpBeanV3<List<PopDataBean>>> fetchHomeGuideData();

    Observable<HttpBeanV3<Boolean>> fetchLoaderEntrance(String userId,String intelligentFacilitie);

    Observable<HttpBeanV3<List<AbnormalAlertBean>>> fetchHomeSubMsg();

    Observable<HttpBeanV3<Boolean>> fetchCheckVersionByFacilityNo(String machineNo);

    Observable<HttpBeanV3<List<IntelligentFunctionBean>>> fetchIntelligentInfo(String machineId);

    Observable<HttpBeanV3<WeatherDetailBean>> getWeatherDetailWhole(String adcode);

    /**
     * Takes two invoice number strings, invoiceNo then customerInvoiceNo.
     */
    Observable<HttpBeanV3<InvoiceTokenBean>> fetchInvoiceToken(String invoiceNo,String customerInvoiceNo);

    Observable<DeviceDetailBean> fetchMachineDetailWithOutTimeLine(String code);

    /**
     * 获取工程师菜单
     * @param userId
     * @return
     */
    Observable<HttpBeanV3<EngineerMenuBean>> fetchEngineerMenu(String userId);

    /**
     * 获取抢单员服务数据
     * @param server
     * @param pageFrom
     * @param pageSize
     * @param status
     * @return
     */
    Observable<ServerOrderBean> fetchServerOrderTel(String server, int pageFrom, int pageSize, int status);

    /**
     * 获取可接单服务订单
     * @param server
     * @param pageFrom
     * @param pageSize
     * @param status
     * @return
     */
    Observable<ServerOrderBean> fetchTodoOrderList(String server, int pageFrom, int pageSize, int status);

    /**
     * 工程师部门转单
     * @param keyId
     * @param userId
     * @param toTransferUserId
     * @param callBefore
     * @return
     */
    Observable<HttpBeanV3<Object>> fetchTransfer(String keyId, String userId, String toTransferUserId, Boolean callBefore);

    /**
     * No arguments; emits a ServerStatusBean inside the envelope.
     */
    Observable<HttpBeanV3<ServerStatusBean>> fetchServerStatus();

    /**
     * The last argument, paceSize, is a String, unlike the int page sizes elsewhere, and seven
     * Strings are passed in a row.
     */
    Observable<HttpBeanV3<List<BillBean>>> fetchBillList(String plantId, String beginDate, String endDate,String userId, String searchKey,String accId, String paceSize);

    Observable<HttpBeanV3<ServerCRMLocationBean>> fetchServerLocationCrm(String serviceId, String engineerId);

    Observable<HttpBeanV3<String>> fetchSXBankUrl(String requestParams);

    /**
     * fetchSXBankNewUrl adds a payMode ahead of the requestParams string taken by fetchSXBankUrl.
     * Both return a single String.
     */
    Observable<HttpBeanV3<String>> fetchSXBankNewUrl(String payMode,String requestParams);

    Observable<HttpBeanV3<List<BillDetailBean>>> fetchBillDetailData(String plantId, String flowType,String accId, String beginDate, String endDate);

    Observable<HttpBeanV3<String>> fetchBillUserInfo(String userId, String plantId);

    /**
     * Takes seven Strings and returns a Boolean.
     */
    Observable<HttpBeanV3<Boolean>> fetchBillFeedBack(String assetValue, String startTime, String endTime, String phone,
                                             String operation, String assetCardId, String remark);

    Observable<HttpBeanV3<List<PlantAgentBean>>> fetchUserPlantsAndAgents(String userId,String plantId);

    Observable<HttpBeanV3<TeleVisitCountBean>> fetchTeleVisitCount(String userId);
    
    /**
     * type is a boxed Integer, so null can be passed. page and size are primitive ints.
     */
    Observable<HttpBeanV3<List<FollowUpBean>>> fetchTeleVisitList(String userId,Integer type, int page, int size, String searchContent);

    Observable<HttpBeanV3<FollowUpContactBean>> fetchDeviceContact(String machineId);

    /**
     * Both visit-status updates take a PhoneCallBean and return raw envelopes; the names are the
     * only difference.
     */
    Observable<HttpBeanV3> updateVisitStatus(PhoneCallBean phoneCallBean);

    Observable<HttpBeanV3> updateVisitStatusDeviceList(PhoneCallBean phoneCallBean);

    /**
     * Sends a code and returns a raw envelope. fetchLogin takes a code again together with
     * smsCode.
     */
    Observable<HttpBeanV3> sendSmsLoginVCode(String code);

    /**
     * The login-style methods (fetchLogin, fetchCloudLogin, smsLogin, tencentVerifyLogin,
     * fetchRegisterPWD and fetchHeadIcon) all emit UserBeanV3 directly, without the HttpBeanV3
     * envelope. type, sysType and userType are ints.
     */
    Observable<UserBeanV3> fetchLogin(String code, String smsCode, String token, int type,
                                      int sysType, int userType);
    
    Observable<HttpBeanV3<String>> fetchMockCreateOrder(MockCreateOrderBean mockCreateOrderBean);

    /**
     * Paging here is length first, then pageFrom.
     */
    Observable<HttpBeanV3<List<PreCallOrderBean>>> fetchSpecialInspectionOrderBean(int length, int pageFrom);

    /**
     * The Java and C2Java create methods share the same CreateOrderBean argument and
     * CreateResponseBean payload.
     */
    Observable<HttpBeanV3<CreateResponseBean>> fetchCreateInvitationOrderJava(CreateOrderBean createOrderBean);

    Observable<HttpBeanV3<CreateResponseBean>> fetchCreateInvitationOrderC2Java(CreateOrderBean createOrderBean);

    Observable<DeviceDetailBean> fetchMachineDetail(String code);

    Observable<HttpBeanV3<DeviceBaseInfoBean>> fetchMachineBaseInfo(String code);

    /**
     * Paging is pageSize then pageFrom, the reverse of most methods. Both are int, so passing them
     * in the usual order compiles but swaps their meaning.
     */
    Observable<HttpBeanV3<MessageBean>> fetchMessage(String userId,  int pageSize, int pageFrom);

    /**
     * Also takes pageSize before pageFrom, followed by an int type.
     */
    Observable<HttpBeanV3<List<WorkOrderListBean>>> fetchCableAlarmList(int pageSize, int pageFrom, int type);

    /**
     * Emits PointsDetailBean directly. score is a boxed Integer and can be null, while paging
     * again runs pageSize then pageFrom.
     */
    Observable<PointsDetailBean> fetchPointDetail(String userId,Integer score,int pageSize,int pageFrom);

    Observable<HttpBeanV3<List<PointsTypeBean>>> fetchPointsType();

    Observable<HttpBeanV3> updateMessage(String messageId);

    /**
     * integralSj is an int; the reply is a raw envelope.
     */
    Observable<HttpBeanV3> integralUpdate(String userId, int integralSj);

    Observable<HttpBeanV3> fetchSignReplenish(String userId);

    Observable<HttpBeanV3<SignRecordBean>> fetchSignRecord();

    Observable<HttpBeanV3> signInReward(String userId, int accNo, int cateType);

    /**
     * The sign-in group: userSignIn and fetchSignInSummary both emit SignInSummary for a user id.
     * fetchSignRecord takes no arguments, and signInRewardList lists RewardBean.
     */
    Observable<HttpBeanV3<SignInSummary>> userSignIn(String userId);

    Observable<HttpBeanV3<List<RewardBean>>> signInRewardList(String userId);

    Observable<HttpBeanV3<Integer>> fetchSignIntegralConsume();

    Observable<HttpBeanV3<Boolean>> customerFeedbackOrderFinish(FeedbackOrderFinishBean body);

    Observable<HttpBeanV3<List<SmashDeviceBean>>> fetchSmashDeviceList();

    Observable<HttpBeanV3<Boolean>> postCableAlarmHandle(CableAlarmHandleBean query);

    /**
     * repeatCate is a String here, but fetchReportCommit takes repeatCate as an int.
     */
    Observable<HttpBeanV3<List<ReportBean>>> fetchReportList(String orderId, String repeatCate);

    /**
     * Takes start and end ints, yet emits a single SolutionCaseBean rather than a list.
     */
    Observable<HttpBeanV3<SolutionCaseBean>> fetchOrderSolutionCaseInfo(String userId, int start, int end);

    Observable<HttpBeanV3<String>> fetchRecordUrl(String flowId);

    Observable<HttpBeanV3<List<SelfServiceMonthBillBean>>> fetchSelfServiceMonthBillBean();

    Observable<HttpBeanV3<List<CouponBean>>> fetchCouponListData(String userId);

    Observable<HttpBeanV3<OrderBean>>  fetchOrderDetail(String orderId, String userId);

    Observable<HttpBeanV3<OrderCaseInfoBean>> fetchOrderCaseInfo(String orderId);

    Observable<HttpBeanV3<TimeLineBean>> fetchOrderTimeLine(String orderId);

    /**
     * The report group reads option lists with no arguments (comment items, dismissal, better,
     * evaluation). It then writes through fetchReportCommentResult with a CommentRequestBean, or
     * through fetchReportCommit with positional arguments.
     */
    Observable<HttpBeanV3<List<CommentItemBean>>> fetchReportCommentItems();

    Observable<HttpBeanV3<Boolean>> fetchReportCommentResult(CommentRequestBean commentRequestBean);

    Observable<HttpBeanV3<List<ReportDismissalBean>>> fetchReportDismissal();

    Observable<HttpBeanV3<List<ReportBetterBean>>> fetchReportBetter();

    /**
     * Ten positional arguments, nine of them Strings, with repeatCate as the only int. A swapped
     * String still compiles.
     */
    Observable<HttpBeanV3<Boolean>> fetchReportCommit(String orderId, String callId,String assetCard,int repeatCate,
                                                            String vipLevel,String remark, String commentId, String signPath,
                                                            String address,String createTime);

    Observable<HttpBeanV3<List<ReportEvaluationBean>>> fetchReportEvaluation();

    /**
     * The communication group: fetchAllContacts emits AllContactsBean, and fetchEntityContacts
     * emits its nested ContactDTO list for an id and requestType. Groups are read by accId or
     * groupCode and written through JoinGroupBean or CreatGroupBean.
     */
    Observable<HttpBeanV3<AllContactsBean>> fetchAllContacts();

    Observable<HttpBeanV3<Boolean>> fetchJoinGroup(JoinGroupBean joinGroupBean);

    Observable<HttpBeanV3<List<CommunicationGroupBean>>> fetchUserGroup(String accId);

    Observable<HttpBeanV3<List<GroupMembersBean>>> fetchGroupMembers(String groupCode);

    Observable<HttpBeanV3<Boolean>> fetchCreatGroup(CreatGroupBean creatGroupBean);

    Observable<HttpBeanV3<List<AllContactsBean.ContactDTO>>> fetchEntityContacts(String id, String requestType);

    /**
     * The same PaySrvNoBean argument also feeds fetchCrmOrderPayQrCode. This one returns a URL
     * string, the other a PayDataBean.
     */
    Observable<HttpBeanV3<String>> fetchAliPayUrl(PaySrvNoBean paySrvNoBean);

    /**
     * The payload is a String array, not a List.
     */
    Observable<HttpBeanV3<String[]>> fetchUserPreOrderDevice(String orderId);

    Observable<HttpBeanV3<Boolean>> fetchUpdateWarehouse(String keyId, String oldWarehouseId, String warehouseId);

    Observable<HttpBeanV3<Object>> fetchOrderQuoteDetail(String parentId);

    /**
     * keyId is an int here, while fetchPreOrderLogEngineerList and fetchUpdateWarehouse take keyId
     * as a String.
     */
    Observable<HttpBeanV3<Boolean>> updateSelfServicePreOrderState(int keyId, String orderId, String bType);

    Observable<HttpBeanV3<Boolean>> allowSettle(SelfServicePreOrderBean selfServicePreOrderBean);

    /**
     * Paged by start and length.
     */
    Observable<HttpBeanV3<List<ApplyBean>>> fetchSelfServiceEngineerList(int start, int length);

    /**
     * sysType is a String here, while fetchLogin and doLogOut take sysType as an int.
     */
    Observable<HttpBeanV3<QRCodeBean>> fetchQRScan(String qr_code,String facilityNo,String type,String sysType,String authId);

    Observable<HttpBeanV3<UserQrCodeInfoBean>> checkQrCode(String qr_code,String cate);

    // 获取抢单员位置信息
    Observable<HttpBeanV3<List<Double>>> fetchEngineerLocation(String map);

    Observable<HttpBeanV3<CraneBean>> fetchCraneDetail(String machineNo);

    // 获取已绑定电话号码
    Observable<HttpBeanV3<String>> fetchJVerification(String phone, String token);

    Observable<HttpBeanV3<PersonaBean>> fetchServerLifeData(String engineerNo);

    /**
     * Coordinates are passed as Strings, along with the address and province.
     */
    Observable<HttpBeanV3> uploadLocationInfo(String accNo, String latitude, String longitude,String address,String province);

    Observable<HttpBeanV3<Boolean>> fetchIsCanChangeTime(String orderNum);

    Observable<HttpBeanV3<NearestDeviceBean>> onekeyRequestNearestDevice(UserDeviceLocationBean params);

    Observable<HttpBeanV3<Boolean>> feedbackChangeWorkTime(ChangeWorkTimeFeedbackBean query);

    /**
     * pageFrom and pageSize come first, then a userName.
     */
    Observable<HttpBeanV3<List<PreCallOrderBean>>> fetchOnekeyPreOrder(int pageFrom, int pageSize, String userName);

    //MQTT配置
    Observable<HttpBeanV3<MqttConfigBean>> fetchMqttConfig();

    //申请
    Observable<HttpBeanV3<String>> submitSelfServiceApply(ApplyBean params);

    //用户反馈常见类型
    Observable<HttpBeanV3<List<AdviceTypeBean>>> fetchAdviceType();

    //意见反馈提交
    Observable<HttpBeanV3<Boolean>> fetchCommitAdvice(String userId, int paramId, String userPhone, String msg);

    //设备异常反馈
    Observable<HttpBeanV3<Boolean>> fetchFaultFeedBack(FaultFeedBackBean body);

    //获取设备品牌型号
    Observable<HttpBeanV3<List<MachineModelBean>>> fetchMachineModel();

    //故障上报前检测机型是否已有数据
    Observable<HttpBeanV3<MachineInfoBean>> fetchMachineInfo(String mateCode);

    //根据设备ID查询新品故障上报状态
    Observable<HttpBeanV3<CrmMachineInfoBean>> fetchCrmMachineInfo(String facility);

    //支付状态订单查询
    Observable<HttpBeanV3<XiuCPayStateBean>> fetchPayState(String orderNo);

    /**
     *  查询方案和推荐方案 以及第一步的问题回答列表
     *  pro_type  类型是 建议服务的分类值
     * @param pageFrom
     * @param pageSize
     * @param search
     * @param proType
     * @param machineId
     * @param hours
     * @return
     */
    Observable<HttpBeanV3<List<SolutionCaseBean>>> fetchCaseList(int pageFrom, int pageSize, String search, String proType, String machineId, Double hours);

    /**
     * maintainItem is an int here, while fetchMaintainCheck, fetchMaintainFilter and
     * fetchMaintainPartData take maintainItem as a String.
     */
    Observable<HttpBeanV3<String>> fetchMaintainCode(String facility, String orderNo, String secretKey, String localDate, int maintainItem, int behit);

    Observable<HttpBeanV3<String>> fetchVerificationAddressResult(String serviceAddress);

    Observable<HttpBeanV3<List<UserProtocolBean>>> fetchUserProtocolInfo();

    Observable<HttpBeanV3> setPersonalSetting(UserPersonalSettingBean bean);

    //校验手机号
    Observable<HttpBeanV3<Boolean>> checkMobileUser(String mobile);

    //手机号获取APP
    Observable<APPDeviceBean> fetchAppDevice(String userMobile, String appKey, int type);
    //认证基本信息接口
    Observable<HttpBeanV3<AuthBaseBean>> fetchThirdAppBase(String userMobile, String appKey, String type);

    /**
     * 智能提醒处理
     *
     * @param id 提醒ID
     */
    Observable<HttpBeanV3<Boolean>> fetchIntelligentReminderProcessing(int id);

    /**
     * facilities is a String array, and the coordinates are primitive doubles. Order type and
     * priority are ints, and the order, user and fault-code ids are Strings.
     */
    Observable<HttpBeanV3<ServiceEngineerBean>> onekeyRequestDispatch(String order_id, String user_id, String[] facilities, double latitude,
                                                                      double longitude, String address, int order_type, String fault_type_code,
                                                                      String remark, int priority, String contactsAndPhone);

    /**
     * keyIds is a String array; the request count is an int and the reserve time a String.
     */
    Observable<HttpBeanV3> grabOnekeyOrder(String engineer_id, String[] keyIds, double latitude, double longitude, String reserveTime, int requestCount);

    /**
     * Latitude and longitude are boxed Double, so null is allowed here, unlike the primitive
     * doubles in onekeyRequestDispatch.
     */
    Observable<HttpBeanV3<Boolean>> cancelOnekeyOrder(String call_id, String order_no, Double latitude, Double longitude,String remark);

    Observable<HttpBeanV3<Boolean>> finishOnekeyOrder(ConsultBean bean);

    /**
     * The device-switch pair shares newPhone: send first, then check with the verifiedCode. Both
     * return raw envelopes.
     */
    Observable<HttpBeanV3> fetchSwitchDeviceSendVCode(String newPhone);

    Observable<HttpBeanV3> fetchSwitchDeviceCheckVCode(String newPhone, String verifiedCode);

    /**
     * 查询是否换车
     */
    Observable<HttpBeanV3> checkIsChangeDevice(String machineId, String machineNo);

    /**
     * 获取登录验证码
     * @param type
     */
    Observable<HttpBeanV3<ImageCodeBean>> refreshImageCode(String type);

    Observable<HttpBeanV3> askForPay(AskForPayRequestBean bean);

    Observable<HttpBeanV3> cancelCallerOrder(String orderId, String userId, String reason);

    Observable<HttpBeanV3<Boolean>> cancelLogOff(String userId);

    Observable<HttpBeanV3<Boolean>> chooseNearCheckRecommend(NearCheckRecommendChooseBean bean);

    /**
     * confirmDiffServiceProOrder and diyCreateProOrder share the DiyCreateProOrderRequestBean
     * argument and the ServiceEngineerBean payload.
     */
    Observable<HttpBeanV3<ServiceEngineerBean>> confirmDiffServiceProOrder(DiyCreateProOrderRequestBean bean);

    Observable<HttpBeanV3<String>> customerBatchOrder(BatchOrderBean bean);

    Observable<HttpBeanV3> customerConfirmFeedback(ErrorReportRequestBean bean);

    /**
     * Emits a list of AddressBean, the same type as fetchShippingAddressList and
     * upsertShippingAddress. addressId is a boxed Integer.
     */
    Observable<HttpBeanV3<List<AddressBean>>> deleteShippingAddress(String userId, Integer addressId);

    Observable<HttpBeanV3<ServiceEngineerBean>> diyCreateProOrder(DiyCreateProOrderRequestBean bean);

    Observable<HttpBeanV3<GrabOrderBean>> doGrabMaintainOrder(String orderId);

    Observable<HttpBeanV3> doLogOut(String userId, String token, int sysType);

    Observable<HttpBeanV3<ThirdAppBaseBean>> doThirdAppAuth(String appKey, int authType);

    Observable<HttpBeanV3> editOrderAddress(String orderId, String address, String province, String city, String district);

    /**
     * Emits a list of UserBeanV3.UserDetail, as fetchPwdChange does.
     */
    Observable<HttpBeanV3<List<UserBeanV3.UserDetail>>> ferchChangeNick(String userId, String nickName);

    Observable<HttpBeanV3<String>> fetch4008BindEngineer(String userId, String engineerId, String orderId);

    /**
     * The 4008 bind variants: fetch4008Bind takes only a userId, fetch4008BindEngineer adds
     * engineerId and orderId, and this one adds relationId, an int relationType and orderId.
     */
    Observable<HttpBeanV3<String>> fetch4008BindNew(String userId, String relationId, int relationType, String orderId);

    /**
     * The payload is declared as a concrete ArrayList rather than a List.
     */
    Observable<HttpBeanV3<ArrayList<ABTestResultBean>>> fetchABTestResulet();

    Observable<HttpBeanV3<String>> fetchAIProtocol();

    /**
     * Emits a bare String with no HttpBeanV3 envelope.
     */
    Observable<String> fetchAdviceAdd(String userId, int type, String content);

    Observable<HttpBeanV3<List<AgentBean>>> fetchAgentEngineerData(String userId, String agentId, int type);

    Observable<HttpBeanV3<List<OperatorWarningBean>>> fetchAlarmDataList(OperatorWarningRequestBean bean);

    Observable<HttpBeanV3<List<AroundDevicePreOrderBean>>> fetchAroundDevicePreOrder(double latitude, double longitude);

    Observable<HttpBeanV3<Boolean>> fetchAuthenDomainAccountNumber(String account, String password);

    Observable<HttpBeanV3<UserDomainBean>> fetchAuthenDomainInfo();

    Observable<HttpBeanV3<List<UnPaidOrderBean>>> fetchCallerUnpaidOrder(int pageFrom, int pageSize);

    Observable<HttpBeanV3<List<CallOrderBean>>> fetchCalllOrder(String userId, int type, int pageFrom, int pageSize);

    Observable<HttpBeanV3<List<CancelResignReasonBean>>> fetchCancelResignReason(String orderId, String type);

    /**
     * Same as fetchCancelResignReason plus an int source.
     */
    Observable<HttpBeanV3<List<CancelResignReasonBean>>> fetchCancelResignReasonNew(String orderId, String type, int source);

    Observable<HttpBeanV3> fetchCaseFavor(String caseId, int favor);

    Observable<HttpBeanV3> fetchCaseView(String caseId, int pageFrom, int pageSize, String userId);

    Observable<HttpBeanV3<Double>> fetchChangeWorkTime(String machineId);

    /**
     * Emits AppVersionBean directly, without an envelope.
     */
    Observable<AppVersionBean> fetchCheckAppVersion(String version);

    Observable<HttpBeanV3<MaintainOrderBean>> fetchCheckMaintainOrder(String orderId);

    Observable<HttpBeanV3<MaintainPackageBean>> fetchCheckOrderPackage(String orderId);

    Observable<UserBeanV3> fetchCloudLogin(String account, String password);

    /**
     * fetchCmasterCetity and fetchPmasterCetity share the same six-argument signature.
     * fetchOperatorCetity drops company; all three emit UserBeanV3 directly.
     */
    Observable<UserBeanV3> fetchCmasterCetity(String userId, String name, String idCard, String company, String machineId,
            int type);

    Observable<HttpBeanV3<List<ComplainProcessBean>>> fetchComplainOrderDetail(String complainId);

    Observable<HttpBeanV3<List<ComplainBean>>> fetchComplainOrderList(String userId);

    Observable<HttpBeanV3> fetchCompleteOrder(CompleteOrderRequestBean bean);

    Observable<HttpBeanV3<OrderResultBean>> fetchCompleteOrderDetail(String orderId);

    Observable<HttpBeanV3> fetchConfirmMaintain(String orderId, String userId, String machineId, String remark);

    Observable<HttpBeanV3<Boolean>> fetchConfirmPreOrder(PreOrderVO preOrder);

    Observable<HttpBeanV3<PayDetailBean>> fetchCrmOrderPayDetail(String orderId);

    Observable<HttpBeanV3<PayDataBean>> fetchCrmOrderPayQrCode(PaySrvNoBean paySrvNoBean);

    Observable<HttpBeanV3<List<String>>> fetchCrmOrderUnpaid(String machineId);

    Observable<HttpBeanV3<Boolean>> fetchCustomerCancelPreorder(String orderId, String reason);

    /**
     * Paging comes before the keyword and an int type.
     */
    Observable<HttpBeanV3<List<String>>> fetchCustomerFaultAppearanceList(String machineId, int pageFrom, int pageSize,
            String keyword, int type);

    Observable<HttpBeanV3<List<ErrorFeedbackBean>>> fetchCustomerFeedbackList(String userId, int pageFrom, int pageSize);

    Observable<HttpBeanV3<List<PreCallOrderBean>>> fetchCustomerPreOrderList(int pageFrom, int pageSize, String userId);

    Observable<HttpBeanV3<AvgWorkTimeRankBean>> fetchDeviceAvgWorkTimeRanking(String machineId, String day);

    Observable<HttpBeanV3<DeviceDataBean>> fetchDeviceData(String machineId, int type);

    Observable<HttpBeanV3<List<FaultDataBean>>> fetchDeviceFaultList(String machineId, int pageFrom, int pageSize, String code);

    Observable<HttpBeanV3<Boolean>> fetchDeviceIsAttention(String machineId);

    Observable<HttpBeanV3<Boolean>> fetchDeviceIsOutOfWarranty(String machineId, String userId);

    Observable<HttpBeanV3<List<DeviceLabelBean>>> fetchDeviceLabelList(String machineId);

    Observable<HttpBeanV3<List<MainTainDetailBean>>> fetchDeviceMaintainList(String machineId);

    Observable<HttpBeanV3<List<HistoryOrderBean>>> fetchDeviceOrderList(String machineId, int pageFrom, int pageSize, String userId);

    Observable<HttpBeanV3<Boolean>> fetchDevicePayOverdue(String machineId);

    Observable<HttpBeanV3<List<PreCallOrderBean>>> fetchDiagnosePreOrder(int pageFrom, int pageSize, String userId);

    Observable<HttpBeanV3<String>> fetchDiagnosePreOrderNo(String machineId, String userId, String faultCode);

    Observable<HttpBeanV3<DiffResponseBean>> fetchDiffService(DiffRequestBean bean);

    Observable<HttpBeanV3<EngineerScheduleResponseBean>> fetchEngineerScheduleData(String engineerId, String month);

    /**
     * fetchEngineerTodoNum and fetchFaultDeviceNum emit a String-to-Integer map. The Integer
     * values are boxed and can be null.
     */
    Observable<HttpBeanV3<Map<String, Integer>>> fetchEngineerTodoNum(String engineerId);

    Observable<HttpBeanV3<List<FaultAppearanceBean>>> fetchFaultAppearanceList(String machineId, String keyword);

    Observable<HttpBeanV3<Map<String, Integer>>> fetchFaultDeviceNum(String userId);

    Observable<HttpBeanV3<List<EngineerFeedbackBean>>> fetchFeedbackList(int pageFrom, int pageSize);

    Observable<HttpBeanV3<List<SolutionCaseBean>>> fetchFixedCaseList(String orderId);

    /**
     * Both the set-password and the check-code steps emit their own beans directly, and both take
     * type as an int.
     */
    Observable<SetPwdUserBean> fetchForgetPWDSetPwd(String mobile, String password, int type);

    Observable<ForgetPwdUserBean> fetchForgetPwdCheckVCode(String mobile, String vCode, int type);

    /**
     * Takes a whole list of GrabOrderBean and returns one String.
     */
    Observable<HttpBeanV3<String>> fetchGrabComBOrder(List<GrabOrderBean> orders);

    Observable<HttpBeanV3> fetchHasAnsweredForEngineer(String orderId, String engineerId, String answer);

    Observable<HttpBeanV3<Boolean>> fetchHasUnfinishedOrder(String machineId, String userId);

    /**
     * Uploads as a multipart request: description is an OkHttp RequestBody and file a
     * MultipartBody.Part, built by the caller. fetchMachineIcon takes the same two parts.
     */
    Observable<UserBeanV3> fetchHeadIcon(RequestBody description, MultipartBody.Part file, String userId, String token);

    Observable<HttpBeanV3<HealthStatusBean>> fetchHealthStatus(String machineId, String start, String end);

    Observable<HttpBeanV3<Boolean>> fetchHisElectricityConsumptionEntrance(String machineId);

    Observable<HttpBeanV3<RedirectDataBean>> fetchHomeRedirectConfig(String page, int type);

    Observable<HttpBeanV3<WhiteListUpdateBean>> fetchIfUserInWhiteList(String userId, String machineId, String version);

    /**
     * Overloads the one-argument fetchIntelligentReminderProcessing by adding an int status and a
     * remark.
     */
    Observable<HttpBeanV3<Boolean>> fetchIntelligentReminderProcessing(int id, int status, String remark);

    /**
     * fetchLatestLocation and fetchRefreshLocation have the same empty argument list and the same
     * LatestLocationBean payload.
     */
    Observable<HttpBeanV3<LatestLocationBean>> fetchLatestLocation();

    Observable<HttpBeanV3<MachineListBean>> fetchMachineGroupName(String userId, String groupName, int type, String machineIds);

    /**
     * Same multipart pair as fetchHeadIcon, plus userId, machineId, remark and an int type. The
     * reply is a MachineListBean inside the envelope, unlike fetchHeadIcon.
     */
    Observable<HttpBeanV3<MachineListBean>> fetchMachineIcon(RequestBody description, MultipartBody.Part file, String userId,
            String machineId, String remark, int type);

    Observable<HttpBeanV3<String>> fetchMachineLockState(String machineId);

    /**
     * Edits run through positional Strings (name, remark, model, serialNo) after an int type.
     */
    Observable<HttpBeanV3<MachineListBean>> fetchMachineRevision(String machineId, String userId, int type, String name,
            String remark, String model, String serialNo);

    Observable<MachineRtListBean> fetchMachineRtListForManyDevice(String userId, String deviceList, int pageFrom, int pageSize);

    Observable<HttpBeanV3<SmashWorkingConditionBean>> fetchMachineSmash(String machineId);

    Observable<HttpBeanV3<DetailData>> fetchMachineTimeLine(String machineId, String date);

    Observable<HttpBeanV3<List<MaintainBean>>> fetchMainTain(String machineId, int type, int pageFrom, int pageSize, String userId);

    /**
     * Five Strings in a row, with maintainItem as a String.
     */
    Observable<HttpBeanV3<Boolean>> fetchMaintainCheck(String machineId, String orderNo, String userId, String maintainItem,
            String remark);

    Observable<HttpBeanV3<List<MaintainDetailBean>>> fetchMaintainDetailList(String orderId);

    Observable<HttpBeanV3<MaintainPackageFilterBean>> fetchMaintainFilter(String machineId, String cateType, String maintainItem);

    Observable<HttpBeanV3<MaintainInfoBean>> fetchMaintainInfo(String orderId);

    Observable<HttpBeanV3<List<MaintainPreOrderBean>>> fetchMaintainList(String engineerId, int pageFrom, int pageSize);

    /**
     * hours is a boxed Float here, while fetchCaseList takes a boxed Double and
     * fetchMaintenanceStep a primitive double.
     */
    Observable<HttpBeanV3<List<MaintainPartBean>>> fetchMaintainPartData(String machineId, Float hours, String cateType,
            String model, String maintainItem, String province, String city);

    Observable<HttpBeanV3<String>> fetchMaintainTypeName(String maintainCode);

    Observable<HttpBeanV3<Boolean>> fetchMaintainUnIntention(String orderId);

    /**
     * The mixer trip list is bounded by start and end strings. fetchMixerOilAnalysesBean and
     * fetchMixerTravelingTrackBean each take a tripId string.
     */
    Observable<HttpBeanV3<List<HistoryTripBean>>> fetchMixerHistoryTripBean(String machineId, String start, String end);

    Observable<HttpBeanV3<MixerOilAnalysesBean>> fetchMixerOilAnalysesBean(String machineId, String tripId, String start,
            String end);

    Observable<HttpBeanV3<List<ItineraryListBean>>> fetchMixerTravelingTrackBean(String tripId);

    Observable<HttpBeanV3<List<MyEngineerBean>>> fetchMyEngineerList(String userId);

    Observable<ServerOrderBean> fetchNavigationServerOrder(String server, int pageFrom, int pageSize);

    Observable<HttpBeanV3<List<NearCheckRecommendBean>>> fetchNearCheckRecommend(String orderId);

    Observable<HttpBeanV3<List<NewsBean>>> fetchNewsList(String type, int pageFrom);

    Observable<HttpBeanV3<List<LotteryInfoBean>>> fetchOTALotteryInfo(String machineId);

    Observable<HttpBeanV3<List<CallRecordBean>>> fetchOnekeyCallsRecords(int pageFrom, int pageSize, String userId);

    Observable<UserBeanV3> fetchOperatorCetity(String userId, String name, String idCard, String machineId, int type);

    Observable<HttpBeanV3<PersonaWorkTimeBean>> fetchOperatorPersonaData(String userId, String day);

    Observable<HttpBeanV3<FuelReportBean>> fetchOperatorPersonaFuelData(String userId, String day);

    Observable<HttpBeanV3<Boolean>> fetchOrderFeedBack(int type, String orderId, String content, int score);

    /**
     * Coordinates are primitive doubles here, unlike the String coordinates of fetchPutOrderTrack.
     */
    Observable<OrderTrackBean> fetchOrderTrackDestination(String orderId, String address, double latitude, double longitude,
            String engineerId);

    /**
     * statusList is an int array; the reply is a single Integer count.
     */
    Observable<HttpBeanV3<Integer>> fetchOtherBrandOrderCount(int type, int[] statusList);

    Observable<HttpBeanV3<ParamSettingBean>> fetchParamSetting(int type);

    Observable<HttpBeanV3<XiuCAuthInfoBean>> fetchPayAuthInfo();

    Observable<HttpBeanV3<List<PaymentBean>>> fetchPayments(String userId, int pageFrom, int pageSize);

    Observable<HttpBeanV3> fetchPhoneBinding(PhoneBindingBean bean);

    /**
     * fetchPileEarthData and fetchPileWorkTimeData share the CFARequestBean argument and the
     * CFADataBean payload.
     */
    Observable<HttpBeanV3<CFADataBean>> fetchPileEarthData(CFARequestBean bean);

    /**
     * start and end are long values, like fetchHoleDetail.
     */
    Observable<HttpBeanV3<List<ElePileChatDataBean>>> fetchPileEleChatData(String machineId, int type, long start, long end);

    Observable<HttpBeanV3<List<String>>> fetchPileFaultDetails(String machineId);

    Observable<HttpBeanV3<List<DeviceMovingBean>>> fetchPileMoveHistory(String machineId, int pageFrom, int pageSize);

    Observable<HttpBeanV3<CFADataBean>> fetchPileWorkTimeData(CFARequestBean bean);

    Observable<UserBeanV3> fetchPmasterCetity(String userId, String name, String idCard, String company, String machineId,
            int type);

    Observable<HttpBeanV3<String>> fetchPointMallTips(int type);

    Observable<HttpBeanV3<PreOrderCallStateBean>> fetchPreOrderCallState(int type, String orderId);

    Observable<HttpBeanV3<List<PreOrderBean>>> fetchPreOrderDataList(int pageFrom, int pageSize, int type, String userId);

    Observable<HttpBeanV3<List<SelfServicePreOrderBean>>> fetchPreOrderList(int pageFrom, int pageSize, int type, int status);

    Observable<HttpBeanV3<String>> fetchPreOrderVoiceInfo(String orderId);

    Observable<HttpBeanV3<List<UserBeanV3.UserDetail>>> fetchPwdChange(String userId, String oldPwd, String newPwd);

    Observable<HttpBeanV3<Boolean>> fetchQuoteCase(CaseQuoteBean bean);

    Observable<HttpBeanV3<List<FaultRealTimeBean>>> fetchRealTimeFault(String machineId);

    Observable<HttpBeanV3<ReassignEngineerDataBean>> fetchReassignEngineer(String orderId);

    Observable<HttpBeanV3<SolutionCaseBean>> fetchRecommendMindInfo(String orderId, String caseId);

    Observable<HttpBeanV3<List<RecordContentBean>>> fetchRecordContentList(String flowId);

    Observable<HttpBeanV3<Boolean>> fetchRecordCorrect(RecordCorrectBean bean);

    Observable<HttpBeanV3<LatestLocationBean>> fetchRefreshLocation();

    /**
     * Registration runs through three methods: send the code (type as String), check it (type as
     * int) and set the password, which emits UserBeanV3 directly.
     */
    Observable<HttpBeanV3> fetchRegisterCheckVCode(String mobile, String vCode, int type);

    Observable<UserBeanV3> fetchRegisterPWD(String mobile, String password, int type);

    Observable<HttpBeanV3> fetchRegisterSendVCode(String mobile, String type, String filter);

    Observable<HttpBeanV3<Boolean>> fetchReplySolution(ReplySolutionBean bean);

    Observable<HttpBeanV3<ReportResultBean>> fetchReportResult(String orderId, String userId);

    Observable<HttpBeanV3<ReportTakeBean>> fetchReportTaking(String orderId, String userId);

    Observable<HttpBeanV3<ReserveTimeBean>> fetchReserveTime(String orderId);

    Observable<HttpBeanV3<SelfStatusBean>> fetchSelfStatus(String userId);

    Observable<HttpBeanV3<List<ServerInfoBean>>> fetchServerInfo();

    Observable<HttpBeanV3<List<AddressBean>>> fetchShippingAddressList(String userId);

    Observable<HttpBeanV3<Integer>> fetchShowEngineerPersona();

    Observable<HttpBeanV3<SignInSummary>> fetchSignInSummary(String userId);

    /**
     * The payload is a map from String keys to lists of SingleHoleBean.
     */
    Observable<HttpBeanV3<Map<String, List<SingleHoleBean>>>> fetchSingleHole(String machineId, String day);

    Observable<HttpBeanV3<String>> fetchSubmitSolutionCase(SolutionCaseBean bean);

    Observable<HttpBeanV3<Object>> fetchTelExist(String phone);

    Observable<HttpBeanV3<List<TelRecordBean>>> fetchTelRecordList(int pageFrom, int pageSize);

    /**
     * Adds int type and status filters to the paging of fetchTelRecordList, and emits
     * TelRecordBeanNew.
     */
    Observable<HttpBeanV3<List<TelRecordBeanNew>>> fetchTelRecordListNew(int pageFrom, int pageSize, int type, int status);

    /**
     * The third-app reads all emit ThirdAppBaseBean except this one, which emits
     * ThirdAppAuthCodeBean. By appKey alone or with an authCode, they return the base bean.
     */
    Observable<HttpBeanV3<ThirdAppAuthCodeBean>> fetchThirdAppAuthCode(String appKey, String userId);

    Observable<HttpBeanV3<ThirdAppBaseBean>> fetchThirdAppBaseByAppKey(String appKey);

    Observable<HttpBeanV3<ThirdAppBaseBean>> fetchThirdAppBaseByAuthCode(String appKey, String authCode);

    Observable<HttpBeanV3> fetchTimeCheck(String orderId, String engineerId, String startTime, String endTime, String remark);

    Observable<HttpBeanV3<List<TechImpInfoBean>>> fetchUnhandledTechImpInfo(String engineerId, int pageFrom, int pageSize);

    Observable<HttpBeanV3<Boolean>> fetchUpdateMockOrder(String orderId);

    Observable<HttpBeanV3<UserAgentBean>> fetchUserAgent(String userId);

    Observable<HttpBeanV3<UserConfigBean>> fetchUserConfig(String userId);

    Observable<HttpBeanV3<NewHomeLayoutBean>> fetchUserConfigV2();

    Observable<HttpBeanV3<MaintainPackageBean>> fetchUserMaintainPackage(String userId);

    Observable<HttpBeanV3<CallerOrderData>> fetchUserOrderDetail(String orderId);

    Observable<HttpBeanV3<List<VIPAdviceBean>>> fetchVIPAdviceType();

    Observable<HttpBeanV3<WeatherWarningBean>> fetchWeatherWarningInfoByMac(String machineId);

    Observable<HttpBeanV3<WorkingConditionIntelligentReminderBean>> fetchWorkingConditionIntelligentReminder(String machineId);

    Observable<HttpBeanV3<Boolean>> finishPreDiagnoseOrder(ConsultPreDiagnoseBean bean);

    Observable<HttpBeanV3<List<AdBean>>> getAdImage();

    Observable<HttpBeanV3> heatDataPointPaidOrNo(String userId, Integer type);

    /**
     * count, points and couponId are boxed Integers and may be null, while amount is a primitive
     * float.
     */
    Observable<HttpBeanV3<String>> orderPay(String orderId, String userId, String payType, String machineId, Integer count,
            float amount, Integer points, Integer couponId, String remark, String province, String city);

    Observable<HttpBeanV3> orderRemind(String orderId, String userId);

    Observable<HttpBeanV3> popDialogCallback(int popId);

    /**
     * reassignConfirm and reassignLeaderConfirm take the same ReassignConfirmBean and return a
     * String.
     */
    Observable<HttpBeanV3<String>> reassignConfirm(ReassignConfirmBean bean);

    Observable<HttpBeanV3<String>> reassignLeaderConfirm(ReassignConfirmBean bean);

    Observable<HttpBeanV3<String>> reassignOnekeyOrder(PreOrderVO preOrder);

    Observable<HttpBeanV3<Boolean>> recordClickAction(int type, String source);

    Observable<HttpBeanV3<Boolean>> reserveTimeAudit(ReserveAuditBean bean);

    Observable<UserBeanV3> smsLogin(SmsLoginBean bean);

    Observable<HttpBeanV3<Boolean>> submitSelfServiceOreOrder(SelfServicePreOrderRequestBean bean);

    Observable<UserBeanV3> tencentVerifyLogin(TencentLoginBean bean);

    /**
     * updatePreOrderReserveTime and updateSrvPreOrderReserveTime have the same signature and
     * Boolean payload.
     */
    Observable<HttpBeanV3<Boolean>> updatePreOrderReserveTime(String orderId, String reserveTime);

    Observable<HttpBeanV3> updatePreOrderStatus(String orderId, String engineerId, int status, String remark);

    Observable<HttpBeanV3> updatePushNumber(String userId, int type, int count);

    Observable<HttpBeanV3<Boolean>> updateSrvPreOrderReserveTime(String orderId, String reserveTime);

    Observable<HttpBeanV3> uploadMachineSmashFeedBack(SmashFeedbackBOBean bean);

    Observable<HttpBeanV3> uploadOrderExceptionState(OrderStateRequestBean bean);

    /**
     * addressId and isDefault are boxed Integers and may be null. The reply is the same
     * AddressBean list type as the list and delete calls.
     */
    Observable<HttpBeanV3<List<AddressBean>>> upsertShippingAddress(String userId, Integer addressId, String name,
            String phone, String region, String address, Integer isDefault);

    /**
     * Takes only a userId and returns a raw envelope with no typed payload.
     */
    Observable<HttpBeanV3> userSignInLottery(String userId);
}
