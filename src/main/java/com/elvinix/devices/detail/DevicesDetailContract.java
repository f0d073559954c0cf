/*
 * Declares the two sides of a presenter–view pair for one machine's detail screen. Presenter
 * methods start lookups or updates, and most of them take a facility number, device id, mac or
 * coordinates. View methods take the beans, lists and flags to be displayed. Every method on both
 * sides returns void, so no call hands its result back directly, and whatever the Presenter
 * produces can only reach the screen through calls on the View. The View is tied to this Presenter
 * type through BaseView<Presenter>.
 */
package com.elvinix.devices.detail;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.onekey.bean.MachineInfoBean;
import com.elvinix.call.smart.bean.NearbyServiceBean;
import com.elvinix.devices.detail.bean.AdCodeRequestBean;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceBaseInfoBean;
import com.elvinix.devices.detail.bean.DeviceLabelBean;
import com.elvinix.devices.detail.bean.HourDetailBean;
import com.elvinix.devices.detail.bean.IntelligentFunctionBean;
import com.elvinix.devices.detail.bean.LotteryInfoBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.detail.bean.OtaUpgradeBean;
import com.elvinix.devices.detail.bean.OtherBrandVipBean;
import com.elvinix.devices.detail.bean.RemainFuelBean;
import com.elvinix.devices.detail.bean.SignalBean;
import com.elvinix.devices.detail.bean.WorkingConditionIntelligentReminderBean;
import com.elvinix.devices.detail.bean.weather.WeatherNowBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningBean;
import com.elvinix.devices.detail.health.bean.HealthHistoryResponseBean;
import com.elvinix.devices.history.HistoryBean;
import com.elvinix.devices.list.data.UpgradeOTABean;
import com.elvinix.devices.pile.move.bena.AccessoriesInformationBean;
import com.elvinix.devices.pile.move.bena.DeviceMovingBean;
import com.elvinix.me.settings.bean.UserPersonalSettingBean;
import com.elvinix.memenu.device.bean.DevicePermissionBean;

import java.util.List;

/**
 * The outer interface only groups the pair: nested interfaces are implicitly public and static, so
 * implementers name them as DevicesDetailContract.Presenter and DevicesDetailContract.View.
 */
public interface DevicesDetailContract {

    /**
     * Because it extends BasePresenter, an implementation must also supply everything
     * BasePresenter declares, on top of the methods listed here.
     */
    interface Presenter extends BasePresenter {
        void fetchMachineInfo(String facilityNo);

        void fetchMachineRealTimeData(String facilityNo);

        void fetchMachineDetailWithOutTimeLine(String facilityNo);

        void fetchMachineDetail(String facilityNo);

        /**
         * startTime and endTime are plain Strings, so their format is not checked by the compiler
         * and must match whatever the implementation expects.
         */
        void fetchMachineHistory(String facilityNo,String startTime,String endTime);

        void fetchDeviceIsAttention(String deviceId);

        void fetchMachineTimeLine(String facilityNo, String startTime);

        void fetchMachineTimeDetail(String facilityNo, String requestTime);

        void setPersonalSetting(UserPersonalSettingBean bean);

        void fetchPileMoveHistory(String facilityNo,int pageIndex, int pageSize);

        void fetchIsSmartDevice(String facilityNo);

        void fetchMachineBaseInfo(String facilityNo);

        void fetchDeviceLabelList(String facilityNo);

        void fetchOtherBrandIsVip(String id);

        void fetchSignalInfo(String id);

        /**
         * timestamp is a 32-bit int, so the caller's value must fit within Integer range; phone
         * and sign are passed through unchanged as Strings.
         */
        void fetchSISNewH5Url(String facilityNo, String phone, int timestamp, String sign);//跳转sis

        void getNearby2S3CList(double longitude,double latitude);//附近服务中心的集聚中心和直营店状态

        void fetchCheckVersionByFacilityNo(String facilityNo);//检查设备有没有最新版本

        void fetchProductCertificateInfo(String deviceId); //查询设备是否存在质保书信息

        void fetchWeatherInfo(AdCodeRequestBean adCode);//天气情况

        void fetchWeatherWarningInfoByMac(String facilityNo);//天气报警信息

        /**
         * Coordinates are given as longitude then latitude, the same order used by
         * getNearby2S3CList, getNearbyEngineerList and getNearbyBranch; because both are doubles,
         * swapping them still compiles.
         */
        void fetchHasUnfinishedOrder(String mobile, String mac, double longitude, double latitude, String province);

        void integralUpdate(String mac, int scene);

        /**
         * pageCode is a primitive int but size is a boxed Integer, so callers may pass null for
         * size, and what happens then depends on the implementation.
         */
        void getNearbyEngineerList(double longitude, double latitude, int pageCode, Integer size);//获取附近的工程师列表

        void getNearbyBranch(double longitude, double latitude, String province);//获取附近的网点列表

        void fetchMaintainUnIntention(String deviceId);//是否看过保养时长失效提醒弹窗

        void fetchAccessoriesInformation(String deviceId);

        void fetchHisElectricityConsumptionEntrance(String deviceId);

        void fetchLoaderEntrance(String deviceId, String databaseId);

        void fetchUpgradeOTATip(String mac);

        void fetchIsPlugIn(String mac);

        void fetchUpgradeOTANotice(String mac);

        void fetchOTALotteryInfo(String facilityNo);

        void fetchOtherBrandMachineDetail(String mac);//其他品牌的设备详情

        void fetchDeviceSubItems(String mac);//获取机器的产品子项

        void fetchHistoryHealthInfo(String facilityNo);//获取历史健康数据

        void fetchHealthReportData(String facilityNo);

        void fetchWorkingConditionIntelligentReminder(String deviceId);

        void fetchIntelligentInfo(String facilityNo);

        /**
         * Unlike its neighbours, it takes a whole DevicePermissionBean rather than a single
         * identifier.
         */
        void fetchDevicePermission(DevicePermissionBean bean);

        void fetchCRMUserName(String userId, String type);//获取crm用户名称

        void fetchInsuranceToken();//获取保险token

        void fetchIsZjEngineer();//获取是否是Zj工程师

        void fetchIntelligentReminderProcessing(int pageIndex, int pageSize, String workOrderNo);//获取智能提醒处理记录

        void fetchOtherBrandMachineFuel(String facilityNo);//其他品牌的剩余油量

        /**
         * pointId is a boxed Integer, so it can arrive as null.
         */
        void heatDataPointPaidOrNo(String facilityNo, Integer pointId);//是否购买热定位服务费

        void fetchUserInfoUpdatedOrNot();

    }

    /**
     * Inside this interface, Presenter resolves to the nested DevicesDetailContract.Presenter, so
     * a View implementation is bound to this contract's presenter and no other.
     */
    interface View extends BaseView<Presenter> {
        void showMachineInfo(MachineInfoBean machineInfoBean);

        void showMachineDetailWithOutTimeLine(DetailData detailData);

        void showMachineDetail(DetailData detailData);

        void showMachineDetailTimeLine(DetailData detailData);

        void updateHourDetailTimeLineData(HourDetailBean detailBean);

        void hideDialog();

        void showDialog();

        void showMachineHistory(List<HistoryBean.HistoryData> historyBeans);

        void isAttentionDevice();

        void showMoveHistory(List<DeviceMovingBean> result);

        void isShowNearbyServer(boolean isShow);

        void showRemoteControl();

        void showCalendarUserInfo(boolean hasCalendarUserInfo);

        void showIsVip(OtherBrandVipBean result);

        void showMachineContacts( List<String> result);

        void showMachineBaseInfo(DeviceBaseInfoBean result);

        void showDeviceLabelList(List<DeviceLabelBean> result);

        void goToSisSystem(String url);

        void showSignalInfo(SignalBean result);

        void showNearbyEngineerList(NearbyServiceBean bean);//显示附近的工程师列表

        void showCheckVersionByFacilityNo(boolean hasNewVersion);//是否有最新版本，有更新

        void hasProductCertificate();//是否存在质保书信息

        void showWeatherInfo(List<WeatherNowBean> data);//实时天气情况

        void showWeatherWarningInfo(WeatherWarningBean warningBean);//天气报警信息

        /**
         * isHas is a boxed Boolean, so null reaches the View as a third state besides true and
         * false, and auto-unboxing a null would throw NullPointerException. The coordinates arrive
         * together with the answer.
         */
        void hasUnfinishedOrderOrNot(Boolean isHas, double longitude, double latitude, String address);//查询是否存在网点订单

        void onSubscribeSmartFeaturesSuccess();

        void resetTimer();//重置计时器

        void showAccessoriesInformation(List<AccessoriesInformationBean> accessories);

        /**
         * show is a boxed Boolean and can be null, just like the flag in showLoaderEntrance.
         */
        void showHisElectricityConsumptionEntrance(Boolean show);

        void showHorizontalDirectionalDrilling(MachineRealTimeDataBean bean);

        void showChargingInformation(int type);

        /**
         * The parameter is typed Object, so any value compiles and the implementation has to
         * inspect its runtime type before using it.
         */
        void showLoaderVideoEntrance(Object type);

        void showLoaderEntrance(Boolean show);

        void showOtaUpgradeDialog(OtaUpgradeBean otaUpgradeBean);

        void showLotteryInfo(List<LotteryInfoBean> lotteryInfoBeans);

        void showOtherBrandDeviceFuel(RemainFuelBean bean);

        void showUpgradeOTATip(UpgradeOTABean upgradeOTABean);

        void showHistoryHealthView(HealthHistoryResponseBean historyData);

        void showHealthReport();

        void showWorkingConditionIntelligentReminder(WorkingConditionIntelligentReminderBean reminderBean);

        void showIntelligentInfo(List<IntelligentFunctionBean> list);

        void showInsuranceResult(String token);
        void isZjEngineer(boolean isZjEngineer);//是否是Zj工程师
        /**
         * The userId arrives together with the name, so the View can match the result to the
         * userId originally passed to fetchCRMUserName.
         */
        void showCrmUserName(String userName, String userId);

        void fuelDataPointPaidOrNot(boolean isPaid);//查询燃油数据点位是否付费
    }
}
