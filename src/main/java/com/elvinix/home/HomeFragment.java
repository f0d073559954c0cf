package com.elvinix.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvinix.R;
import com.elvinix.call.NewEngineerCall.EngineerCallMenuRouterManager;
import com.elvinix.call.baiduAr.BaiduArAuthActivity;
import com.elvinix.call.onekey.bean.ReserveAuditBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.home.adapter.HomeListAdapter;
import com.elvinix.home.adapter.HomeMenuAdapter;
import com.elvinix.login.login.data.HomeLayoutBean;
import com.elvinix.login.login.data.HomeListBean;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.view.CampaignDialog;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.CustomListView;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页（旧版）：头图、功能菜单、设备数量、导览、活动、资讯和热门帖子
 */
public class HomeFragment extends BaseHomePageFragment<HomeContract.Presenter> implements HomeContract.View, DialogUtils.TakeImageDialogClickListener {

    private CustomGridView gv_home_menu;
    private CustomListView lv_home_list;

    private String srvbp;

    private HomeMenuAdapter mMenuAdapter;
    private List<HomeLayoutBean> mMenuList = new ArrayList<>();
    private CampaignDialog mMenuPopDialog;

    @Override
    protected void initView() {
        setContentView(R.layout.frag_home);
        gv_home_menu = getView(R.id.gv_home_menu);
        lv_home_list = getView(R.id.lv_home_list);
        super.initView();
    }

    @Override
    protected void initData() {
        mPresenter = new HomePresenter(this);
        uid = Hawk.get("uniquecode");
        mPresenter.fetchHeaderImage();
        mPresenter.fetchHomeGuideData();
        mPresenter.fetchNewsList(1);
        mPresenter.fetchTopList(1, 3);
        mPresenter.fetchServerStatus();
        if (Hawk.contains("user_config")) {
            refreshUserConfig(Hawk.get("user_config"));
        }
        if (!StringUtils.isEmpty(uid)) {
            mPresenter.fetchUserConfig(uid);
            mPresenter.fetchMachineStatistic(uid);
            mPresenter.fetchMachineRtList(uid, 0, 0, 0);
            mPresenter.fetchUserAgent(uid);
            mPresenter.fetchLatestLocation();
            String channelId = Hawk.get("channel_id");
            if (!StringUtils.isEmpty(channelId)) {
                mPresenter.fetchBaiduPushAppDevice(uid, channelId, 0);
            }
            mPresenter.fetRemindList(uid);
            mPresenter.fetchSignInSummary(uid);
            mPresenter.fetchUserUnConfirmOrderReserve();
            mPresenter.fetchHomePopData();
            mPresenter.fetchIntegralNotice();
            mPresenter.fetchBirthdayIntegral();
            mPresenter.fetchCheckAppVersion(EVIUtils.getVersionCode() + "");
            mPresenter.fetchCallerOrder(uid, 1, 1, "", "");
            //服务工程师先查询是否为工程车用户，是则取工程师信息、待抢预订单和导航中的订单
            if (EVIUtils.isEngineer()) {
                mPresenter.fetchIsZjEngineer();
            }
            if (Hawk.contains("user_info_v3")) {
                List<UserBeanV3.UserDetail> userInfo = Hawk.get("user_info_v3");
                if (userInfo != null && userInfo.size() > 0) {
                    srvbp = userInfo.get(0).getSrvengineer_cid();
                    mPresenter.fetchOnlineServiceInfo(StringUtils.checkEmpty(userInfo.get(0).getNick_name()));
                }
            }
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        gv_home_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMenuClick(mMenuList.get(position));
            }
        });
        lv_home_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.fetchActivityDetails(((HomeListBean) parent.getItemAtPosition(position)).getId());
            }
        });
    }

    @Override
    protected void fetchMachineStatistic(String engineerId) {
        mPresenter.fetchMachineStatistic(engineerId);
    }

    @Override
    protected void userSignIn(String phone) {
        mPresenter.userSignIn(phone);
    }

    @Override
    protected void fetchRefreshLocation() {
        mPresenter.fetchRefreshLocation();
    }

    @Override
    protected void uploadLocationInfo(String userCode, String province, String city, String lat, String lon) {
        mPresenter.uploadLocationInfo(userCode, province, city, lat, lon);
    }

    @Override
    protected void fetchHomeRedirectConfig(String homeType, int startPageTag) {
        mPresenter.fetchHomeRedirectConfig(homeType, startPageTag);
    }

    @Override
    protected void fetchSISNewH5Url(String phone, String token, int cityCode, String engineerName) {
        mPresenter.fetchSISNewH5Url(phone, token, cityCode, engineerName);
    }

    @Override
    protected void reserveTimeAudit(ReserveAuditBean bean) {
        mPresenter.reserveTimeAudit(bean);
    }

    @Override
    protected void fetchEngineerInfo(String userCode) {
        mPresenter.fetchEngineerInfo(userCode);
    }

    @Override
    protected void fetchGrabOrder(int currentPage, int pageSize) {
        mPresenter.fetchGrabOrder(currentPage, pageSize);
    }

    @Override
    protected void fetchNavigationServerOrder(String usercode, int rowstart, int num) {
        mPresenter.fetchNavigationServerOrder(usercode, rowstart, num);
    }

    @Override
    protected void fetchPutOrderTrack(String usercode, String srvno, int state, int isOffline, String offlineArriveTime, String startLat, String startLon, String endLat, String endLon) {
        mPresenter.fetchPutOrderTrack(usercode, srvno, state, isOffline, offlineArriveTime, startLat, startLon, endLat, endLon);
    }

    @Override
    protected void fetchCalendarUserInfo() {
        mPresenter.fetchCalendarUserInfo();
    }

    @Override
    protected void fetchUpdateUserInfo(String realName, String birthday, int sex, int type) {
        mPresenter.fetchUpdateUserInfo(realName, birthday, sex, type);
    }

    @Override
    protected void recordClickAction(int clickType, String uniqueCode) {
        mPresenter.recordClickAction(clickType, uniqueCode);
    }

    @Override
    protected void fetchLoginToCustomerMall(String phone, String thirdUserId) {
        mPresenter.fetchLoginToCustomerMall(phone, thirdUserId);
    }

    @Override
    protected void fetchSanXiangBankRequest() {
        mPresenter.fetchSanXiangBankRequest();
    }

    @Override
    protected void fetchSXBankUrl(String url) {
        mPresenter.fetchSXBankUrl(url);
    }

    @Override
    protected void fetchSXBankNewUrl(String resource, String urlCode) {
        mPresenter.fetchSXBankNewUrl(resource, urlCode);
    }

    @Override
    protected void fetchInsuranceToken() {
        mPresenter.fetchInsuranceToken();
    }

    @Override
    protected void fetchAuthCode(String appKey, boolean bOnlyCode, int platform, String deviceCode) {
        mPresenter.fetchAuthCode(appKey, bOnlyCode, platform, deviceCode);
    }

    private void onMenuClick(HomeLayoutBean bean) {
        if (!checkLogin()) {
            return;
        }
        // 清除对应的消息红点
        if (!StringUtils.isEmpty(bean.getPush_id()) && bean.getPushTotal() > 0 && bean.getPush_id().split(",").length == 1) {
            mPresenter.updatePushNumber(uid, Integer.parseInt(bean.getPush_id()), 0);
            mMenuAdapter.updateMenuRedPoint(bean.getId());
        }
        if (!StringUtils.isEmpty(bean.getRedirect_code())) {
            mPresenter.fetchHomeRedirectConfig(bean.getRedirect_code(), 1);
        } else if (!StringUtils.isEmpty(bean.getUrl()) && bean.getUrl().startsWith("http")) {
            openWeb(bean.getUrl(), bean.getName());
        } else {
            EngineerCallMenuRouterManager.srvToolMenuHandler(mContext, bean.getId(), mEngineerInfoBean, getActivity(), this);
        }
    }

    @Override
    public void initMenu(boolean isEngineer) {
        if (mMenuAdapter != null) {
            mMenuAdapter.updateRedPoint(isEngineer);
        }
    }

    @Override
    public void refreshUserConfig(UserConfigBean bean) {
        if (bean == null) {
            return;
        }
        mMenuList = bean.getHomeLayoutList() == null ? new ArrayList<>() : bean.getHomeLayoutList();
        mMenuAdapter = new HomeMenuAdapter(mContext, mMenuList, false, 0, mMenuList.size());
        gv_home_menu.setAdapter(mMenuAdapter);
        List<HomeListBean> homeList = bean.getHomeActivityList() == null ? new ArrayList<>() : bean.getHomeActivityList();
        lv_home_list.setAdapter(new HomeListAdapter(mContext, homeList));
        showMenuPop();
    }

    /**
     * 功能菜单的弹窗图：弹出一次，关闭或点击后回传服务端，点击后进入该菜单
     */
    private void showMenuPop() {
        if (mMenuPopDialog != null) {
            return;
        }
        for (HomeLayoutBean item : mMenuList) {
            if (item.getIs_show() == 1 && !StringUtils.isEmpty(item.getModal_pic())) {
                CampaignDialog dialog = new CampaignDialog(getActivity());
                mMenuPopDialog = dialog;
                dialog.setImageSource(item.getModal_pic());
                dialog.setNegative(v -> {
                    dialog.dismiss();
                    mPresenter.popDialogCallback(item.getId());
                });
                dialog.setJoinNow(v -> {
                    dialog.dismiss();
                    mPresenter.popDialogCallback(item.getId());
                    onMenuClick(item);
                });
                return;
            }
        }
    }

    /**
     * 售后 获取CRM用户名（菜单路由调用）
     */
    public void getCrmUserName() {
        if (!StringUtils.isEmpty(srvbp)) {
            mPresenter.fetchCRMUserName(srvbp, "");
        }
    }

    @Override
    public void takephotoBtnClicked() {
        Intent intent = new Intent(mContext, BaiduArAuthActivity.class);
        intent.putExtra("authType", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void imageboxClicked() {
        Intent intent = new Intent(mContext, BaiduArAuthActivity.class);
        intent.putExtra("authType", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
