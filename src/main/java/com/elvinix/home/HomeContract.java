/*
 * Declares the contract between the home page's view and its presenter. View lists the callbacks a
 * presenter uses to push results, progress dialogs and navigation targets to the screen, and
 * Presenter lists the requests the screen can start. Data flows one way, from a Presenter request
 * to one or more View callbacks, and BaseView<Presenter> binds the view to this presenter type.
 * Presenter also extends HomePagePresenter, so an implementation must provide those inherited
 * methods too.
 */
package com.elvinix.home;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.ReserveAuditBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.home.bean.ActivityDetailBean;
import com.elvinix.home.bean.AppVersionBean;
import com.elvinix.home.bean.BankRequestBean;
import com.elvinix.home.bean.HeaderImage;
import com.elvinix.home.bean.LatestLocationBean;
import com.elvinix.home.bean.MachineStatisticNewBean;
import com.elvinix.home.bean.MyEngineerBean;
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

/**
 * Only groups the two nested interfaces; it declares no members of its own.
 */
public interface HomeContract {

    /**
     * Implemented by the screen. Every callback receives already parsed beans, strings or flags,
     * so no response parsing happens on the view side.
     */
    interface View extends BaseView<Presenter> {

        void initMenu(boolean isEngineer);

        void showUserAgentBean(UserAgentBean bean);

        void showServerOrder(ServerOrderBean bean);

        void showOrderTrack(OrderTrackBean bean);

        /**
         * Besides the list, this callback takes two flags, so a single method covers every way the
         * device list is loaded.
         */
        void showDeviceList(MachineRtListBean bean, boolean isShowMore, boolean isLoadingMore);

        void showNewOneKeyView(WhiteListUpdateBean bean);

        void showGroupService(Map<String, String> map);

        /**
         * Carries a close flag alongside the status bean, so the view learns both the status and
         * whether to close in one call.
         */
        void showServerStatus(boolean needClose, ServerStatusBean severStatusBean);

        void showServiceInfo(EngineerInfoBean engineerInfoBean);

        /**
         * Receives two separate answer strings plus a type code in one call, rather than one
         * callback per answer.
         */
        void hasAnsweredForEngineer(boolean hasAnswered, String answer1, int type, String answer2);


        /**
         * Gets the raw response plus a next page number worked out before the call, so the view
         * does not derive paging from the response.
         */
        void showNewsList(HttpBeanV3<List<NewsBean>> resData, int nextPageNoByResData);

        void showIntegralClearNotice(String message);

        void showEngineerPicker(String smart, List<MyEngineerBean> bean);

        /**
         * Reports success with an int code rather than a bean.
         */
        void confirmSuccess(int pickUp);

        void refreshUserConfig(UserConfigBean bean);

        void showBirthdayNotice();

        void showAppVersion(AppVersionBean versionBean);

        void showInsuranceResult(String result);

        /**
         * Boolean counterpart of the Presenter's fetchIsZjEngineer request; the method name is
         * spelled showIsEngieer.
         */
        void showIsEngieer(boolean isZjEngineer);

        void showGrabRecord(List<GrabOrderBean> list);

        void showCalendarUserInfo(CalendarUserInfo userInfo);

        /**
         * Takes a ready path string; showSXBankNewPage below has the same shape for the separate
         * new-URL request.
         */
        void showSXBankPage(String path);

        void showSXBankNewPage(String path);

        void showHeaderImage(HeaderImage clickImage);

        void loginToBank(BankRequestBean bankRequestBean);

        void showSXBankPop(PopDataBean bean);

        void doCommonRedirect(RedirectDataBean bean);

        void showPostList(List<PostBean> list);

        void showCrmUserName(String userName, String path);

        void showDeviceNum(MachineStatisticNewBean bean);

        void navigateToActivityPage(ActivityDetailBean bean);

        /**
         * This and showSignInView both take a SignInSummary, so the same data can drive two
         * different screens.
         */
        void showSignResult(SignInSummary bean);

        void showSignInView(SignInSummary bean);

        /**
         * Receives the COS configuration as a bean.
         */
        void updateCosConfig(COSConfigBean cosConfigBean);

        void loginToCustomerCloudMall(String path);

        void showLatestLocation(LatestLocationBean bean);

        void goToDXCMiniPro(String path);

        void showHomeGuideData(List<PopDataBean> data);

        void showCallerOrder(CallerOrderBean bean);

        /**
         * Opens the progress dialog. Any presenter that calls it must call hideDialog on every way
         * its request can end, or the dialog stays open.
         */
        void showDialog();

        void hideDialog();

        /**
         * Receives a list, which may be empty when there is nothing to confirm.
         */
        void showUserUnConfirmOrderReserveData(List<UserUnConfirmOrderReserveBean> data);

        void goToSisSystem(String path);

        void navigateToYearReport(String path);
    }

    /**
     * Requests the screen can start. Most return nothing and report back only through View
     * callbacks.
     */
    interface Presenter extends HomePagePresenter {

        /**
         * 获取用户登录配置
         *
         * @param userCode 用户code
         */
        void fetchUserConfig(String userCode);

        /**
         * Takes no arguments, so an implementation must work out which user to check from its own
         * state.
         */
        void fetchIsZjEngineer();

        /**
         * Pages by row offset and count (rowstart, num), unlike fetchMachineRtList and
         * fetchGrabOrder, which take a page number and page size.
         */
        void fetchCallerOrder(String usercode, int rowstart, int num, String evaluate, String filterTxt);

        /**
         * 查询用户授权
         */
        void fetchUserAgent(String userCode);

        /**
         * 首页订单事件追踪接口
         *
         * @param orderId   订单id
         * @param userCode  用户唯一标识
         * @param trackType 订单追踪类型
         * @param status    订单状态
         * @param longitude 经度
         * @param latitude  纬度
         * @param address   地址
         * @param reserve   预约信息
         * @param remark    备注
         */
        void fetchPutOrderTrack(String orderId, String userCode, int trackType, int status, String longitude, String latitude, String address, String reserve, String remark);

        /**
         * 定位信息上传
         */
        void uploadLocationInfo(String orderId, String userCode, String longitude, String latitude, String address);

        /**
         * 根据审核时间的结果
         */
        void reserveTimeAudit(ReserveAuditBean bean);

        /**
         * 获取所有设备状态分布
         *
         * @param engineerId 工程师code
         */
        void fetchMachineStatistic(String engineerId);

        /**
         * 获取所有设备列表
         *
         * @param engineerId 工程师code
         * @param action     加载动作
         * @param pageNo     当前页
         * @param pageSize   每页数量
         */
        void fetchMachineRtList(String engineerId, int action, int pageNo, int pageSize);

        /**
         * 获取当前登录用户信息作为在线客服
         */
        void fetchOnlineServiceInfo(String userCode);

        /**
         * 签到
         *
         * @param orderId 订单id
         */
        void userSignIn(String orderId);

        /**
         * 用户是否有未完成的订单
         */
        void fetchNavigationServerOrder(String userCode, int pageNo, int pageSize);

        /**
         * 追踪悬浮窗
         */
        void fetchRefreshLocation();

        /**
         * 发现页面新闻列表
         *
         * @param pageNo 当前页
         */
        void fetchNewsList(int pageNo);

        /**
         * 更新用户信息
         */
        void fetchUpdateUserInfo(String userCode, String mobile, int publicBrand, int publicScooter);

        /**
         * 查询当前店铺的服务状态
         */
        void fetchServerStatus();

        /**
         * The date is passed as a String, so its format is whatever the implementation and server
         * agree on.
         */
        void fetchHasAnsweredForEngineer(String engineerId, String mobile, String uid, int type, String date);

        /**
         * Reports which option the user picked in a popup, as an int code.
         */
        void popDialogCallback(int optType);

        /**
         * 检查App版本
         *
         * @param app_version app版本
         */
        void fetchCheckAppVersion(String app_version);

        /**
         * 查看工程师信息接口
         *
         * @param engineerId 工程师id
         */
        void fetchEngineerInfo(String engineerId);

        /**
         * 查询用户待确认的预约单
         */
        void fetchUserUnConfirmOrderReserve();

        /**
         * 服务会员生日积分赠送
         */
        void fetchBirthdayIntegral();

        /**
         * 获取用户生日即将要过期积分提醒
         */
        void fetchIntegralNotice();

        /**
         * 抢单接口
         */
        void fetchGrabOrder(int pageNo, int pageSize);

        /**
         * 保险接口
         */
        void fetchInsuranceToken();

        /**
         * 获取当前日期得等级和积分
         */
        void fetchCalendarUserInfo();

        /**
         * 获取置顶列表
         */
        void fetchTopList(int groupId, int mType);

        /**
         * 获取首页头部图片
         */
        void fetchHeaderImage();

        /**
         * 获取SIS跳转路径
         */
        void fetchSISNewH5Url(String macId, String userCode, int type, String mobile);


        /**
         * 三象新登录路径
         *
         * @param macId    机器码
         * @param userCode 用户唯一标识
         */
        void fetchSXBankNewUrl(String macId, String userCode);

        /**
         * 三象登陆
         */
        void fetchSanXiangBankRequest();

        /**
         * 三象登录路径
         *
         * @param userCode 用户唯一标识
         */
        void fetchSXBankUrl(String userCode);

        /**
         * 首页轮播跳转请求
         *
         * @param position     位置
         * @param urlParamType 1:获取参数，0不获取参数
         */
        void fetchHomeRedirectConfig(String position, int urlParamType);

        /**
         * 登录客户商城
         */
        void fetchLoginToCustomerMall(String macId, String userCode);

        /**
         * 签到概览
         */
        void fetchSignInSummary(String userCode);

        /**
         * 查询用户是否在节日活动配置白名单上
         *
         * @param handleEventType 特殊事件类型 （双节活动：1）
         */
        void fetchIfUserInWhiteList(String handleEventType, String mac, String userCode);

        /**
         * 查询接单位置静态表
         */
        void fetchLatestLocation();

        /**
         * Takes an action code and a position name and returns nothing; no View callback in this
         * contract answers it.
         */
        void recordClickAction(int actionType, String positionName);

        /**
         * Has no parameters or return value; View.updateCosConfig is the callback that takes a
         * COSConfigBean.
         */
        void getCOSKey();

        /**
         * 获取CRM用户名
         *
         * @param realname 真实姓名
         * @param mobile   手机号
         */
        void fetchCRMUserName(String realname, String mobile);

        /**
         * 获取首页弹窗数据
         */
        void fetchHomePopData();

        /**
         * Looks up an activity by its int id; View.navigateToActivityPage is the callback that
         * takes an ActivityDetailBean.
         */
        void fetchActivityDetails(int activityId);

        /**
         * 更新推送数字
         *
         * @param pushActionEnum 推送动作
         * @param pushNumber     需要更新的值
         */
        void updatePushNumber(String pushActionEnum, int userCode, int pushNumber);

        /**
         * 获取首页引导页面
         */
        void fetchHomeGuideData();

        /**
         * 获取工程师已处理的提醒管理
         */
        void fetRemindList(String userCode);

        /**
         * 获取DXC的授权码
         */
        void fetchAuthCode(String userCode, boolean ifWholesale, int type, String YWMode);


        /**
         * 上传百度推送的唯一标识
         *
         * @param channelId    渠道id
         * @param baiduUserId  百度推送id
         * @param baiduPushNum 推送的数量
         */
        void fetchBaiduPushAppDevice(String channelId, String baiduUserId, int baiduPushNum);

        /**
         * 设置全局配置
         */
        void setPersonalSetting(UserPersonalSettingBean setting);
    }

}
