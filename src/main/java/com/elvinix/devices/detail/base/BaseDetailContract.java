/*
 * Declares the contract for a device detail screen in a presenter/view split. Presenter lists
 * requests, mostly keyed by a facility or device number, and every one returns void. Results reach
 * the screen only through the matching View callbacks, such as fetchWeatherInfo with
 * showWeatherInfo, fetchSignalInfo with showSignalInfo, or fetchPileMoveHistory with
 * showMoveHistory. The view also exposes showDialog and hideDialog as a progress indicator around
 * this work.
 */
package com.elvinix.devices.detail.base;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.smart.bean.NearbyServiceBean;
import com.elvinix.devices.detail.bean.AdCodeRequestBean;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.Get2S3CResponseBean;
import com.elvinix.devices.detail.bean.LotteryInfoBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.detail.bean.NearbyBranchResponseBean;
import com.elvinix.devices.detail.bean.OtaUpgradeBean;
import com.elvinix.devices.detail.bean.SignalBean;
import com.elvinix.devices.detail.bean.weather.WeatherNowBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningBean;
import com.elvinix.devices.list.data.UpgradeOTABean;
import com.elvinix.devices.pile.move.bena.DeviceMovingBean;

import java.util.List;

/**
 * Has no members of its own. It only groups the two nested interfaces, so they are referred to as
 * BaseDetailContract.Presenter and BaseDetailContract.View.
 */
public interface BaseDetailContract {
    /**
     * Extends BasePresenter and adds only fire-and-forget requests. The boxed Integer parameters,
     * type in heatDataPointPaidOrNo and lengthLimit in getNearbyEngineerList, can be passed as
     * null, unlike the plain int parameters. Coordinate order differs between methods:
     * getNearby2S3CList and getNearbyEngineerList take latitude then longitude, while
     * getNearbyBranch takes longitude first. Since all of these are doubles, swapping them still
     * compiles and silently sends the wrong position.
     */
    interface Presenter extends BasePresenter {
        //获取设备基础信息
        void fetchMachineDetail(String facilityNo);

        //获取设备信息
        void fetchCraneDetail(String facilityNo);

        //查询设备是否关注
        void fetchDeviceIsAttention(String facilityNo);

        //查询设备ota升级抽奖信息
        void fetchOTALotteryInfo(String facilityNo);

        //查询设备safeuu
        void fetchInsuranceToken();

        //获取天气
        void fetchWeatherInfo(AdCodeRequestBean bean);

        //获取天气预警
        void fetchWeatherWarningInfoByMac(String weatherCode);

        //查询设备ota升级
        void fetchCheckVersionByFacilityNo(String facilityNo);

        //获取设备移动记录
        void fetchPileMoveHistory(String facilityNo,int pageNo, int pageSize);
        //从bi获取到bi用户名和密码
        void fetchCRMUserName(String facilityNo, String productCode);

        //查询用户当前年份的日历详细信息
        void fetchUserInfoUpdatedOrNot();

        //获取热力数据积分等级
        //获取燃油数据积分等级 type 1:热力  2:燃油
        void heatDataPointPaidOrNo(String deviceNo,Integer type);

        // 获取设备健康报告
        void fetchHealthReportData(String facilityNo);

        //更新积分
        void integralUpdate(String facilityNo, int integralSource);
        //获取设备sis跳转url
        void fetchSISNewH5Url(String facilityNo, String locType, int tabIndex, String tabKey);

        //获取2S3C网点
        void getNearby2S3CList(double latitude,double longitude);

        //搜索附近附近网点（新接口）
        void getNearbyBranch(double longitude, double latitude,String name);

        //变配电，智能桩-获取设备所在集团性质
        void fetchIsZjEngineer();

        //查询设备信号信息
        void fetchSignalInfo(String facilityNo);

        // 查询设备OTA升级的通知服务
        void fetchUpgradeOTANotice(String deviceId);

        // 查询设备OTA升级的提示服务
        void fetchUpgradeOTATip(String deviceId);

        // 附近工程师
        void getNearbyEngineerList(double latitude,double longitude,int range,Integer lengthLimit);
    }

    /**
     * Extends BaseView parameterised with this contract's Presenter, which ties each view to this
     * presenter type. Callbacks receive already parsed beans, lists or primitives. For example,
     * showCrmUserName gets the name and password as two separate strings, and
     * showCheckVersionByFacilityNo gets only a boolean.
     */
    interface View extends BaseView<Presenter> {

        //进度条
        void showDialog();
        /**
         * Counterpart of showDialog. The interface does not enforce that every show is followed by
         * a hide, so keeping the two paired is left to whoever calls them.
         */
        void hideDialog();

        //设备基础信息
        void showMachineDetail(DetailData data);

        //关注该设备
        void isAttentionDevice();

        //关注设备大屏数据首页
        void showCraneDetail(MachineRealTimeDataBean data);

        //获取天气
        void showWeatherInfo(List<WeatherNowBean> weatherNowBeans);

        //获取天气预警
        void showWeatherWarningInfo(WeatherWarningBean weatherWarningBean);

        //确保获取服务token已完毕后，由fragment提供跳转接口
        void showInsuranceResult(String result);

        //查询设备ota升级
        void showCheckVersionByFacilityNo(boolean bean);

        //设备移动记录
        void showMoveHistory(List<DeviceMovingBean> beans);

        //查询CRM用户名密码
        void showCrmUserName(String username,String psw);

        //查询设备详情hl12判断是否显示日历功能
        void showCalendarUserInfo(boolean isCalendarUser);

        //燃油数据积分是否已支付
        void fuelDataPointPaidOrNot(boolean isPaid);

        // 获取健康report
        void showHealthReport();

        //积分调用完成后直接跳转结果
        void goToSisSystem(String url);

        //显示OTA抽奖信息
        void showLotteryInfo(List<LotteryInfoBean> dataList);

        //2S/3C经销商
        void showNearby2S3CList(List<Get2S3CResponseBean> data);

        //附近网点(新接口)
        void showNearbyBranch(List<NearbyBranchResponseBean> data);

        //是否是浙江工程
        void isZjEngineer(boolean isZjEngineer);

        //显示信号值
        void showSignalInfo(SignalBean signalBean);

        // 显示OTA升级提示
        void showUpgradeOTATip(UpgradeOTABean bean);
        // 显示OTA升级通知
        void showOtaUpgradeDialog(OtaUpgradeBean bean);
        //附近工程师
        void showNearbyEngineerList( NearbyServiceBean bean);
    }
}
