/*
 * Declares the contract between the home screen's presenter and view. The Presenter extends
 * HomePagePresenter with request and update methods, and the View is bound to that Presenter
 * through BaseView and takes results through its own methods. Every Presenter method returns void,
 * so any outcome can reach the screen only through a View callback.
 */
package com.elvinix.home;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.ReserveAuditBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.home.bean.AbnormalAlertBean;
import com.elvinix.home.bean.ActivityDetailBean;
import com.elvinix.home.bean.AppVersionBean;
import com.elvinix.home.bean.BankRequestBean;
import com.elvinix.home.bean.HeaderImage;
import com.elvinix.home.bean.LatestLocationBean;
import com.elvinix.home.bean.MachineStatisticNewBean;
import com.elvinix.home.bean.MyEngineerBean;
import com.elvinix.home.bean.NewHomeLayoutBean;
import com.elvinix.home.bean.NewsBean;
import com.elvinix.home.bean.PopDataBean;
import com.elvinix.home.bean.RedirectDataBean;
import com.elvinix.home.bean.UserAgentBean;
import com.elvinix.home.bean.UserUnConfirmOrderReserveBean;
import com.elvinix.home.bean.WhiteListUpdateBean;
import com.elvinix.homemenu.forum.create.bean.COSConfigBean;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.me.calendar.bean.CalendarUserInfo;
import com.elvinix.me.settings.bean.UserPersonalSettingBean;
import com.elvinix.me.sign.bean.SignInSummary;
import com.elvinix.memenu.callerorder.bean.CallerOrderBean;
import com.elvinix.memenu.serverorder.bean.OrderTrackBean;
import com.elvinix.memenu.serverorder.bean.ServerOrderBean;
import com.elvinix.splash.bean.ServerStatusBean;

import java.util.List;
import java.util.Map;

public interface Home2026Contract {
    /**
     * This extends HomePagePresenter rather than BasePresenter, so implementers must also satisfy
     * whatever that interface declares.
     */
    interface Presenter extends HomePagePresenter {

        /**
         * 获取历史工单
         * @param engineerId
         * @param page
         * @param pageSize
         */
        void fetchNavigationServerOrder(String engineerId,int page, int pageSize);

        /**
         * 获取Banner
         */
        void fetchHeaderImage();

        /**
         * 获取自动抓单数据
         * @param page
         * @param pageSize
         */
        void fetchGrabOrder(int page,int pageSize);

        /**
         * 确认预约时间
         * @param bean
         */
        void reserveTimeAudit(ReserveAuditBean bean);

        /**
         * 工程师积分提醒
         */
        void fetchIntegralNotice();

        /**
         * 首页通知
         */
        void fetchHomePopData();

        /**
         * 首页设备列表
         * @param engineerId
         * @param page
         */
        void fetchMachineRtList(String engineerId, int page,int pageSize,int firstPageEnable);

        /**
         * 更新用户设置
         * @param personalSetting
         */
        void setPersonalSetting(UserPersonalSettingBean personalSetting);


        /**
         * 刷新当前位置
         */
        void fetchRefreshLocation();

        /**
         * 获取COS密钥
         */
        void getCOSKey();

        /**
         * 发送订单跟踪数据
         */
        void fetchPutOrderTrack(String orderId, String engineerId,
                                int orderStatus,
                                int DrivingStatus,
                                String username,
                                String phone,
                                String address,
                                String drivingTimeStr,
                                String recordId);

        /**
         * 统计工程师的收、发单量
         * @param engineerId
         */
        void fetchMachineStatistic(String engineerId);

        /**
         * 更新推送消息数量
         * @param engineerId
         * @param unreadCount
         * @param   unreadLetters
         */
        void updatePushNumber(String engineerId,int unreadCount,int unreadLetters);

        /**
         * 获取积分提醒信息
         */
        void fetchBirthdayIntegral();

        /**
         * 弹出框操作流程
         * @param type
         */
        void popDialogCallback(int type);

        /**
         * 获取用户可跟进的完成工单
         */
        void fetchUserUnConfirmOrderReserve();

        /**
         * 获取用户订单信息
         * @param engineerId
         */
        void fetchCallerOrder(String engineerId,int page,int pageSize,String createTime,String specifyDate);

        /**
         * 获取Top动态
         */
        void fetchTopList(int page,int topCount);

        /**
         * This takes no arguments, and the View's only callback that accepts a LatestLocationBean
         * is showLatestLocation.
         */
        void fetchLatestLocation();

        /**
         * There are two user-config fetches, one keyed by phone and one with no arguments, and
         * refreshUserConfig is the View callback that takes a UserConfigBean.
         */
        void fetchUserConfig(String phone);

        void fetchUserConfigV2();

        void fetchHomeSubMsg();

        void fetchServerStatus();

        void fetchCalendarUserInfo();
        /**
         * exclusiveId is a String, as in fetchCheckAppVersion, recordClickAction,
         * fetchIfUserInWhiteList and fetchAuthCode.
         */
        void fetchEngineerInfo(String exclusiveId);

        void fetchCheckAppVersion(String exclusiveId);

        void fetchHomeGuideData();

        void fetchNewsList(int page);

        void recordClickAction(int actionType,String exclusiveId);

        void fetchIsZjEngineer();

        void userSignIn(String phone);
        /**
         * homeType is a String and startPageTag an int, and doCommonRedirect on the View takes a
         * RedirectDataBean plus an int status.
         */
        void fetchHomeRedirectConfig(String homeType,int startPageTag);

        void fetchCRMUserName(String userName,String phone);

        /**
         * hasOpenNotification is an int rather than a boolean, so callers pass a number for the
         * flag.
         */
        void fetchBaiduPushAppDevice(String token,String userName,int hasOpenNotification);

        /**
         * userId, hasOpenMessageNotification and imToken have the same types as the last three
         * parameters of the View's hasAnsweredForEngineer, which adds a boolean hasPushTime.
         */
        void fetchHasAnsweredForEngineer(String engineerId, String userId, String phone, int hasOpenMessageNotification, String imToken);

        void fetchLoginToCustomerMall(String phone,String thirdUserId);

        void fetchSignInSummary(String phone);

        void fetchInsuranceToken();

        void fetchUserAgent(String engineerId);

        void fetchUpdateUserInfo(String engineerId, String userName, int type, int status);

        /**
         * cityCode is a String here and in uploadLocationInfo and fetchAuthCode, but an int in
         * fetchSISNewH5Url, so callers must convert between the two.
         */
        void fetchIfUserInWhiteList(String exclusiveID, String phone, String cityCode);

        /**
         * The one-argument bank URL fetch takes only a phone, while fetchSXBankNewUrl also needs a
         * token.
         */
        void fetchSXBankUrl(String phone);

        void fetchSXBankNewUrl(String phone, String token);

        /**
         * Besides phone and token, this needs an int cityCode and the engineer's name, and the
         * View's goToSisSystem takes a single String.
         */
        void fetchSISNewH5Url(String phone, String token,int cityCode,String engineerName);

        /**
         * This takes no arguments, and loginToBank is the View callback that accepts a
         * BankRequestBean.
         */
        void fetchSanXiangBankRequest();

        /**
         * getVoice is a boolean and counter an int, passed along with the String exclusiveId and
         * cityCode.
         */
        void fetchAuthCode(String exclusiveId,boolean getVoice,int counter,String cityCode);

        void fetchActivityDetails(int activityId);

        /**
         * The method name is spelled "fetRemindList", and implementers must match that spelling
         * exactly.
         */
        void fetRemindList(String engineerId);

        void fetchOnlineServiceInfo(String cellphone);

        /**
         * Latitude and longitude are passed as Strings, so number formatting is up to the caller.
         */
        void uploadLocationInfo(String engineerId, String latitude, String longitude, String address, String cityCode);
    }

    /**
     * Binding BaseView to this contract's Presenter ties the view to the methods declared above.
     */
    interface View extends BaseView<Presenter> {

        /**
         * The method name is spelled "showIsEngieer", and it takes the single boolean isZj.
         */
        void showIsEngieer(boolean isZj);
        /**
         * 展示联系列表
         */
        void showEngineerPicker(String maintain,List<MyEngineerBean> list);

        void initMenu(boolean newMenu);
        /**
         * 展示 Banner图
         * @param data
         */
        void showHeaderImage(HeaderImage data);


        /**
         * 获取服务端状态
         * @param serverOpen
         */
        void showServerStatus(boolean serverOpen, ServerStatusBean bean);

        /**
         * 获取设备统计
         * @param bean
         */
        void showDeviceNum(MachineStatisticNewBean bean);

        /**
         * 请求新一键服务
         *
         * @param bean
         */
        void showNewOneKeyView(WhiteListUpdateBean bean);

        /**
         * 获取工程师积分清空通知
         * @param engineerId
         */
        void showIntegralClearNotice(String engineerId);

        /**
         * 获取动态列表
         */
        void showPostList(List<PostBean> list);

        /**
         * 确认抓单成功
         * @param grabId
         */
        void confirmSuccess(int grabId);
        /**
         * Takes no arguments, unlike showIntegralClearNotice, which receives an engineerId.
         */
        void showBirthdayNotice();

        /**
         * 展示工程师信息
          * @param serviceInfo
         */
        void showServiceInfo(EngineerInfoBean serviceInfo);

        /**
         * 展示首页跳转途径
         * @param data
         * @param status
         */
        void doCommonRedirect(RedirectDataBean data,int status);

        /**
         * 展示抓单记录
         * @param ConfigBean
         */
        void showGrabRecord(List<GrabOrderBean> ConfigBean);

        /**
         * 跳转小程序
         * @param url
         */
        void goToDXCMiniPro(String url);

        /**
         * Takes the same UserConfigBean type that the login data package defines for user
         * configuration.
         */
        void refreshUserConfig(UserConfigBean userConfig);

        void showCalendarUserInfo(CalendarUserInfo userInfo);

        void showGroupService(Map<String, String> mapCount);

        void showCrmUserName(String userId, String type);

        void showHomeSubMsg(List<AbnormalAlertBean> result);

        void showSignInView(SignInSummary summary);

        void showSignResult(SignInSummary summary);

        void showHomeGuideData(List<PopDataBean> result);

        void updateCosConfig(COSConfigBean result);

        void hasAnsweredForEngineer(boolean hasPushTime,String userId,int hasOpenMessageNotification,String imToken);


        void loginToBank(BankRequestBean requestDataBean);


        void showInsuranceResult(String requestDataBean);

        void showUserAgentBean(UserAgentBean userId);

        void showAppVersion(AppVersionBean result);

        void showLatestLocation(LatestLocationBean result);

        void loginToCustomerCloudMall(String data);

        void refreshHomeLayout(NewHomeLayoutBean data);

        void navigateToActivityPage(ActivityDetailBean bean);

        /**
         * Receives the whole HttpBeanV3 wrapper rather than the bare list, along with an int page
         * of the same type as fetchNewsList's argument.
         */
        void showNewsList(HttpBeanV3<List<NewsBean>> value, int page);

        void navigateToYearReport(String reportUrl);

        void showCallerOrder(CallerOrderBean result);


        void showServerOrder(ServerOrderBean result);

        /**
         * reFetch and isFirstPage arrive as booleans, while fetchMachineRtList takes
         * firstPageEnable as an int.
         */
        void showDeviceList(MachineRtListBean value, boolean reFetch,boolean isFirstPage);

        void showOrderTrack(OrderTrackBean result);

        void showSXBankPage(String result);

        /**
         * Takes a PopDataBean, the same type that showHomeGuideData receives as a list.
         */
        void showSXBankPop(PopDataBean result);

        void goToSisSystem(String result);

        void showUserUnConfirmOrderReserveData(List<UserUnConfirmOrderReserveBean> data);

        void showSXBankNewPage(String s);

        /**
         * showDialog and hideDialog form a pair, so a view that shows the dialog needs hideDialog
         * to remove it.
         */
        void showDialog();
        void hideDialog();
    }
}
