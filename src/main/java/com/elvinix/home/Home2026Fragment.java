package com.elvinix.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.call.onekey.bean.ReserveAuditBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.home.adapter.AbnormalAlertAdapter;
import com.elvinix.home.adapter.HomeListAdapter;
import com.elvinix.home.bean.AbnormalAlertBean;
import com.elvinix.home.bean.HomeLayoutItemBean;
import com.elvinix.home.bean.NewHomeLayoutBean;
import com.elvinix.home.bean.RedirectDataBean;
import com.elvinix.home.bean.SecondHomeLayoutGroupBean;
import com.elvinix.login.login.data.HomeListBean;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.CustomListView;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版首页：头图、常用功能、分组功能、异常提醒、设备数量、导览、资讯和热门帖子
 */
public class Home2026Fragment extends BaseHomePageFragment<Home2026Contract.Presenter> implements Home2026Contract.View {

    private CustomGridView gv_first_layout;
    private LinearLayout ll_second_layout;
    private RecyclerView rv_abnormal_alert;
    private CustomListView lv_home_list;

    private AbnormalAlertAdapter mAbnormalAlertAdapter;
    private NewHomeLayoutBean mHomeLayout;
    private boolean hasNew;
    private String srvbp;

    @Override
    protected void initView() {
        setContentView(R.layout.frag_home_2026);
        gv_first_layout = getView(R.id.gv_first_layout);
        ll_second_layout = getView(R.id.ll_second_layout);
        rv_abnormal_alert = getView(R.id.rv_abnormal_alert);
        lv_home_list = getView(R.id.lv_home_list);

        rv_abnormal_alert.setLayoutManager(new LinearLayoutManager(mContext));
        mAbnormalAlertAdapter = new AbnormalAlertAdapter(mContext, new ArrayList<>());
        mAbnormalAlertAdapter.setOnItemClickListener(bean -> {
            if (!StringUtils.isEmpty(bean.getRedirectCode())) {
                mPresenter.fetchHomeRedirectConfig(bean.getRedirectCode(), 1);
            }
        });
        rv_abnormal_alert.setAdapter(mAbnormalAlertAdapter);
        super.initView();
    }

    @Override
    protected void initData() {
        mPresenter = new Home2026Presenter(this);
        uid = Hawk.get("uniquecode");
        mPresenter.fetchHeaderImage();
        mPresenter.fetchHomeGuideData();
        mPresenter.fetchNewsList(1);
        mPresenter.fetchTopList(1, 3);
        mPresenter.fetchServerStatus();
        if (!StringUtils.isEmpty(uid)) {
            mPresenter.fetchUserConfigV2();
            mPresenter.fetchUserConfig(uid);
            mPresenter.fetchHomeSubMsg();
            mPresenter.fetchMachineStatistic(uid);
            mPresenter.fetchMachineRtList(uid, 0, 0, 0);
            mPresenter.fetchUserAgent(uid);
            mPresenter.fetchLatestLocation();
            String channelId = Hawk.get("channel_id");
            if (!StringUtils.isEmpty(channelId)) {
                mPresenter.fetchBaiduPushAppDevice(uid, channelId, 0);
            }
            if (Hawk.contains("user_info_v3")) {
                List<UserBeanV3.UserDetail> userInfo = Hawk.get("user_info_v3");
                if (userInfo != null && userInfo.size() > 0) {
                    srvbp = userInfo.get(0).getSrvengineer_cid();
                    mPresenter.fetchOnlineServiceInfo(StringUtils.checkEmpty(userInfo.get(0).getNick_name()));
                }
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
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        gv_first_layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMenuClick((HomeLayoutItemBean) parent.getItemAtPosition(position));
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

    /**
     * 售后 获取CRM用户名（跳转调用）
     */
    public void getCrmUserName() {
        if (!StringUtils.isEmpty(srvbp)) {
            mPresenter.fetchCRMUserName(srvbp, "");
        }
    }

    private void onMenuClick(HomeLayoutItemBean bean) {
        if (!checkLogin()) {
            return;
        }
        if (!StringUtils.isEmpty(bean.getRedirectCode())) {
            mPresenter.fetchHomeRedirectConfig(bean.getRedirectCode(), 1);
        } else {
            ToastUtils.show("请升级最新版易维讯");
        }
    }

    /**
     * 首页图标：名称和图标，布局同功能菜单
     */
    private class LayoutItemAdapter extends BaseAdapter {
        private final List<HomeLayoutItemBean> items;

        LayoutItemAdapter(List<HomeLayoutItemBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : View.inflate(mContext, R.layout.item_grid_view_new, null);
            HomeLayoutItemBean bean = items.get(position);
            ((TextView) view.findViewById(R.id.tv_category)).setText(bean.getName());
            GlideUtil.LoadEvaImageWithoutPlaceHolder(mContext, bean.getPicture(), (ImageView) view.findViewById(R.id.iv_category));
            view.findViewById(R.id.iv_red_point).setVisibility(9 == bean.getId() && hasNew ? View.VISIBLE : View.GONE);
            return view;
        }
    }

    @Override
    public void initMenu(boolean newMenu) {
        hasNew = newMenu;
        refreshHomeLayout(mHomeLayout);
    }

    @Override
    public void refreshUserConfig(UserConfigBean userConfig) {
        if (userConfig == null) {
            return;
        }
        List<HomeListBean> homeList = userConfig.getHomeActivityList() == null ? new ArrayList<>() : userConfig.getHomeActivityList();
        lv_home_list.setAdapter(new HomeListAdapter(mContext, homeList));
    }

    @Override
    public void refreshHomeLayout(NewHomeLayoutBean data) {
        mHomeLayout = data;
        if (data == null || data.getNewHomeLayout() == null) {
            return;
        }
        List<HomeLayoutItemBean> first = data.getNewHomeLayout().getFirstHomeLayout();
        gv_first_layout.setAdapter(new LayoutItemAdapter(first == null ? new ArrayList<>() : first));
        ll_second_layout.removeAllViews();
        List<SecondHomeLayoutGroupBean> groups = data.getNewHomeLayout().getSecondHomeLayout();
        if (groups == null) {
            return;
        }
        for (SecondHomeLayoutGroupBean group : groups) {
            TextView title = new TextView(mContext);
            title.setText(group.getGroupName());
            title.setTextSize(16);
            title.setTextColor(getResources().getColor(R.color.color_333333));
            title.setPadding(0, 24, 0, 8);
            ll_second_layout.addView(title);
            CustomGridView gridView = new CustomGridView(mContext);
            gridView.setNumColumns(4);
            gridView.setAdapter(new LayoutItemAdapter(group.getItems() == null ? new ArrayList<>() : group.getItems()));
            gridView.setOnItemClickListener((parent, view, position, id) -> onMenuClick((HomeLayoutItemBean) parent.getItemAtPosition(position)));
            ll_second_layout.addView(gridView);
        }
    }

    @Override
    public void showHomeSubMsg(List<AbnormalAlertBean> result) {
        mAbnormalAlertAdapter.setmDataList(result);
    }

    @Override
    public void doCommonRedirect(RedirectDataBean bean, int status) {
        doCommonRedirect(bean);
    }
}
