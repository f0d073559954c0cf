/*
 * Declares the requests both home page variants share, as one interface extending BasePresenter,
 * so an implementation must also supply BasePresenter's own methods. Every method returns void, so
 * any result has to reach the caller by some path other than the return value. Identifiers such as
 * user code, engineer id and phone are passed in on each call rather than held here. Paging
 * differs between methods: some take a page and a page size, others a starting row and a count.
 */
package com.elvinix.home;

import com.elvinix.base.BasePresenter;
import com.elvinix.call.onekey.bean.ReserveAuditBean;

/**
 * 两版首页（HomePresenter、Home2026Presenter）共有的请求：两个契约的 Presenter 都继承它，
 * BaseHomePageFragment 直接调用
 */
public interface HomePagePresenter extends BasePresenter {

    void fetchHeaderImage();

    void fetchHomeGuideData();

    void fetchNewsList(int page);

    void fetchTopList(int page, int pageSize);

    void fetchServerStatus();

    void fetchUserConfig(String userCode);

    void fetchMachineStatistic(String engineerId);

    /**
     * Paged by starting row and row count rather than page number; type is passed through as a
     * plain int.
     */
    void fetchMachineRtList(String engineerId, int rowstart, int num, int type);

    void fetchUserAgent(String engineerId);

    void fetchLatestLocation();

    void fetchRefreshLocation();

    /**
     * Latitude and longitude are strings, so the caller formats the numbers before calling.
     */
    void uploadLocationInfo(String userCode, String province, String city, String lat, String lon);

    void fetchBaiduPushAppDevice(String token, String userName, int hasOpenNotification);

    void fetchOnlineServiceInfo(String nickName);

    void fetRemindList(String engineerId);

    void fetchSignInSummary(String phone);

    void userSignIn(String phone);

    void fetchUserUnConfirmOrderReserve();

    /**
     * The only request here that takes a bean instead of plain values.
     */
    void reserveTimeAudit(ReserveAuditBean bean);

    void fetchHomePopData();

    void fetchIntegralNotice();

    void fetchBirthdayIntegral();

    void fetchCalendarUserInfo();

    void fetchUpdateUserInfo(String realName, String birthday, int sex, int type);

    void recordClickAction(int clickType, String uniqueCode);

    void fetchActivityDetails(int activityId);

    void fetchCheckAppVersion(String versionCode);

    void fetchCallerOrder(String userCode, int page, int pageSize, String startTime, String endTime);

    void fetchIsZjEngineer();

    void fetchEngineerInfo(String userCode);

    void fetchGrabOrder(int currentPage, int pageSize);

    void fetchNavigationServerOrder(String usercode, int rowstart, int num);

    void fetchPutOrderTrack(String usercode, String srvno, int state, int isOffline, String offlineArriveTime, String startLat, String startLon, String endLat, String endLon);

    void fetchHomeRedirectConfig(String homeType, int startPageTag);

    void fetchCRMUserName(String userName, String phone);

    void fetchSISNewH5Url(String phone, String token, int cityCode, String engineerName);

    void fetchLoginToCustomerMall(String phone, String thirdUserId);

    void fetchSanXiangBankRequest();

    void fetchSXBankUrl(String url);

    void fetchSXBankNewUrl(String resource, String urlCode);

    void fetchInsuranceToken();

    void fetchAuthCode(String appKey, boolean bOnlyCode, int platform, String deviceCode);
}
