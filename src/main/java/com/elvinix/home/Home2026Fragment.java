package com.elvinix.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.ReserveAuditBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.list.DeviceListActivity;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.home.adapter.AbnormalAlertAdapter;
import com.elvinix.home.adapter.PostListAdapter;
import com.elvinix.home.bean.AbnormalAlertBean;
import com.elvinix.home.bean.ActivityDetailBean;
import com.elvinix.home.bean.AppVersionBean;
import com.elvinix.home.bean.BankRequestBean;
import com.elvinix.home.bean.HeaderImage;
import com.elvinix.home.bean.HomeLayoutItemBean;
import com.elvinix.home.bean.LatestLocationBean;
import com.elvinix.home.bean.MachineStatisticNewBean;
import com.elvinix.home.bean.MyEngineerBean;
import com.elvinix.home.bean.NewHomeLayoutBean;
import com.elvinix.home.bean.NewsBean;
import com.elvinix.home.bean.PopDataBean;
import com.elvinix.home.bean.RedirectDataBean;
import com.elvinix.home.bean.SecondHomeLayoutGroupBean;
import com.elvinix.home.bean.UserAgentBean;
import com.elvinix.home.bean.UserUnConfirmOrderReserveBean;
import com.elvinix.home.bean.WhiteListUpdateBean;
import com.elvinix.home.qrcode.QRScanActivity;
import com.elvinix.home.search.SearchDeviceActivity;
import com.elvinix.homemenu.forum.create.bean.COSConfigBean;
import com.elvinix.homemenu.forum.live.LiveHomePageActivity;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.http.URL_V3;
import com.elvinix.login.login.LoginActivity;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.me.calendar.bean.CalendarUserInfo;
import com.elvinix.me.settings.SettingActivity;
import com.elvinix.me.sign.SignActivity;
import com.elvinix.me.sign.bean.SignInSummary;
import com.elvinix.memenu.callerorder.bean.CallerOrderBean;
import com.elvinix.memenu.message.MessageCenterActivity;
import com.elvinix.memenu.serverorder.bean.OrderTrackBean;
import com.elvinix.memenu.serverorder.bean.ServerOrderBean;
import com.elvinix.memenu.serverorder.list.ServerOrderActivity;
import com.elvinix.splash.bean.ServerStatusBean;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.BirthdayGuessDialog;
import com.elvinix.view.CampaignDialog;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.CustomListView;
import com.elvinix.view.GrabOrderDialog;
import com.elvinix.view.PingAnDialog;
import com.elvinix.view.ReserveAuditDialog;
import com.elvinix.view.SignDialog;
import com.elvinix.view.WarningDialog;
import com.elvinix.web.ReactWebViewActivity;
import com.elvinix.web.TcWebViewActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新版首页：头图、常用功能、分组功能、异常提醒、设备数量、导览、资讯和热门帖子
 */
public class Home2026Fragment extends BaseLazyFragment implements Home2026Contract.View {

    private AppCompatImageView iv_title_qrcode, iv_title_search, iv_title_message;
    private ImageView iv_header_image;
    private TextView tv_sign;
    private CustomGridView gv_first_layout;
    private LinearLayout ll_second_layout;
    private RecyclerView rv_abnormal_alert;
    private View ll_device;
    private TextView tv_device_num;
    private RecyclerView rv_home_guide;
    private CustomListView lv_news;
    private CustomListView lv_post;

    private Home2026Contract.Presenter mPresenter;
    private boolean isPrepared;
    private String uid;

    private AbnormalAlertAdapter mAbnormalAlertAdapter;
    private List<NewsBean> mNewsList = new ArrayList<>();
    private List<PostBean> mPostList = new ArrayList<>();
    private PostListAdapter mPostListAdapter;
    private HomeGuideScrollHelper mGuideScrollHelper;
    private HeaderImage mHeaderImage;
    private EngineerInfoBean mEngineerInfoBean;

    @Override
    protected void initView() {
        setContentView(R.layout.frag_home_2026);
        iv_title_qrcode = getView(R.id.iv_title_qrcode);
        iv_title_search = getView(R.id.iv_title_search);
        iv_title_message = getView(R.id.iv_title_message);
        iv_header_image = getView(R.id.iv_header_image);
        tv_sign = getView(R.id.tv_sign);
        gv_first_layout = getView(R.id.gv_first_layout);
        ll_second_layout = getView(R.id.ll_second_layout);
        rv_abnormal_alert = getView(R.id.rv_abnormal_alert);
        ll_device = getView(R.id.ll_device);
        tv_device_num = getView(R.id.tv_device_num);
        rv_home_guide = getView(R.id.rv_home_guide);
        lv_news = getView(R.id.lv_news);
        lv_post = getView(R.id.lv_post);

        rv_abnormal_alert.setLayoutManager(new LinearLayoutManager(mContext));
        mAbnormalAlertAdapter = new AbnormalAlertAdapter(mContext, new ArrayList<>());
        mAbnormalAlertAdapter.setOnItemClickListener(bean -> {
            if (!StringUtils.isEmpty(bean.getRedirectCode())) {
                mPresenter.fetchHomeRedirectConfig(bean.getRedirectCode(), 1);
            }
        });
        rv_abnormal_alert.setAdapter(mAbnormalAlertAdapter);
        mPostListAdapter = new PostListAdapter(mContext, mPostList);
        lv_post.setAdapter(mPostListAdapter);
        mGuideScrollHelper = new HomeGuideScrollHelper(rv_home_guide, bean -> openPop(bean));
        isPrepared = true;
        setlazyLoad();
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
            mPresenter.fetchHomeSubMsg();
            mPresenter.fetchMachineStatistic(uid);
            mPresenter.fetRemindList(uid);
            mPresenter.fetchSignInSummary(uid);
            mPresenter.fetchUserUnConfirmOrderReserve();
            mPresenter.fetchHomePopData();
            mPresenter.fetchCheckAppVersion(EVIUtils.getVersionCode() + "");
        }
    }

    @Override
    protected void setListener() {
        iv_title_qrcode.setOnClickListener(this);
        iv_title_search.setOnClickListener(this);
        iv_title_message.setOnClickListener(this);
        iv_header_image.setOnClickListener(this);
        tv_sign.setOnClickListener(this);
        ll_device.setOnClickListener(this);
        gv_first_layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMenuClick((HomeLayoutItemBean) parent.getItemAtPosition(position));
            }
        });
        lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openNews(mNewsList.get(position));
            }
        });
    }

    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();
        if (!isPrepared || !isVisible) {
            return;
        }
        if (!StringUtils.isEmpty(uid)) {
            mPresenter.fetchMachineStatistic(uid);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_qrcode) {
            if (!checkLogin()) {
                return;
            }
            requestCameraPermissions(new PermissionCallBack() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    startActivity(new Intent(getActivity(), QRScanActivity.class));
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                }
            });
        } else if (id == R.id.iv_title_search) {
            if (checkLogin()) {
                startActivity(new Intent(getActivity(), SearchDeviceActivity.class));
            }
        } else if (id == R.id.iv_title_message) {
            if (checkLogin()) {
                startActivity(new Intent(getActivity(), MessageCenterActivity.class));
            }
        } else if (id == R.id.iv_header_image) {
            if (mHeaderImage != null && !StringUtils.isEmpty(mHeaderImage.getUrl())) {
                openWeb(mHeaderImage.getUrl(), "");
            }
        } else if (id == R.id.tv_sign) {
            if (checkLogin()) {
                mPresenter.userSignIn(uid);
            }
        } else if (id == R.id.ll_device) {
            if (checkLogin()) {
                startActivity(new Intent(getActivity(), DeviceListActivity.class));
            }
        }
    }

    /**
     * 未登录时进入登录界面
     */
    private boolean checkLogin() {
        if (!Hawk.contains("uniquecode")) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return false;
        }
        return true;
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
            view.findViewById(R.id.iv_red_point).setVisibility(View.GONE);
            return view;
        }
    }

    private void openWeb(String url, String title) {
        Intent intent = new Intent(getActivity(), TcWebViewActivity.class);
        intent.putExtra("home_item_url", url);
        intent.putExtra("home_item_title", title);
        startActivity(intent);
    }

    private void openNews(NewsBean newsBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("news_bean", newsBean);
        Intent intent = new Intent(getActivity(), ReactWebViewActivity.class);
        if (newsBean.getType() == 2) {
            intent.putExtra("home_item_url", newsBean.getUrl());
        } else {
            intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "news/newsDetails?newsId=" + newsBean.getNews_uniquecode());
        }
        intent.putExtra("home_item_title", "新闻详情");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openPop(PopDataBean bean) {
        if (!StringUtils.isEmpty(bean.getUniAppId())) {
            UniAppManager.getInstance().showUniApp(bean.getUniAppPage(), null, bean.getUniAppId());
        } else if (!StringUtils.isEmpty(bean.getRedirectCode())) {
            mPresenter.fetchHomeRedirectConfig(bean.getRedirectCode(), 1);
        } else if (!StringUtils.isEmpty(bean.getUrl())) {
            openWeb(bean.getUrl(), bean.getPopName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mGuideScrollHelper.destroy();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }

    @Override
    public void setPresenter(Home2026Contract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showDialog() {
        if (getUserVisibleHint()) {
            showProgressDialog();
        }
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void initMenu(boolean newMenu) {
    }

    @Override
    public void refreshUserConfig(UserConfigBean userConfig) {
    }

    @Override
    public void refreshHomeLayout(NewHomeLayoutBean data) {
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
    public void showUserAgentBean(UserAgentBean bean) {
    }

    @Override
    public void showServerOrder(ServerOrderBean bean) {
        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
            startActivity(new Intent(getActivity(), ServerOrderActivity.class));
        }
    }

    @Override
    public void showOrderTrack(OrderTrackBean bean) {
        if (bean != null) {
            ToastUtils.show(bean.getMessage());
        }
    }

    @Override
    public void showDeviceList(MachineRtListBean bean, boolean reFetch, boolean isFirstPage) {
        if (bean != null && bean.getData() != null) {
            Hawk.put("select_device_data", bean.getData());
        }
    }

    @Override
    public void showNewOneKeyView(WhiteListUpdateBean bean) {
    }

    @Override
    public void showGroupService(Map<String, String> map) {
    }

    @Override
    public void showServerStatus(boolean needClose, ServerStatusBean severStatusBean) {
        if (severStatusBean != null && !StringUtils.isEmpty(severStatusBean.getContent())) {
            WarningDialog dialog = new WarningDialog(getActivity(), true);
            dialog.setTitle(StringUtils.isEmpty(severStatusBean.getTitle()) ? "提示" : severStatusBean.getTitle());
            dialog.setContent(severStatusBean.getContent());
            dialog.setPositive("知道了", v -> dialog.dismiss());
        }
    }

    @Override
    public void showServiceInfo(EngineerInfoBean engineerInfoBean) {
        mEngineerInfoBean = engineerInfoBean;
        Hawk.put("engineer_info", engineerInfoBean);
    }

    @Override
    public void hasAnsweredForEngineer(boolean hasPushTime, String userId, int hasOpenMessageNotification, String imToken) {
    }

    @Override
    public void showNewsList(HttpBeanV3<List<NewsBean>> resData, int nextPageNoByResData) {
        if (resData == null || resData.getData() == null) {
            return;
        }
        mNewsList = resData.getData();
        List<String> titles = new ArrayList<>();
        for (NewsBean bean : mNewsList) {
            titles.add(StringUtils.checkEmpty(bean.getTitle()));
        }
        lv_news.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    public void showIntegralClearNotice(String message) {
        if (!StringUtils.isEmpty(message)) {
            WarningDialog dialog = new WarningDialog(getActivity(), true);
            dialog.setTitle("积分提醒");
            dialog.setContent(message);
            dialog.setPositive("知道了", v -> dialog.dismiss());
        }
    }

    @Override
    public void showEngineerPicker(String smart, List<MyEngineerBean> bean) {
        if (bean == null || bean.size() == 0) {
            return;
        }
        String[] names = new String[bean.size()];
        for (int i = 0; i < bean.size(); i++) {
            names[i] = StringUtils.checkEmpty(bean.get(i).getName());
        }
        new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setTitle(smart)
                .setItems(names, (dialog, which) -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.get(which).getMobile()))))
                .show();
    }

    @Override
    public void confirmSuccess(int pickUp) {
        if (pickUp == -1) {
            ToastUtils.show("操作失败，请重试");
        } else {
            ToastUtils.show("操作成功");
        }
    }

    @Override
    public void showBirthdayNotice() {
        BirthdayGuessDialog dialog = new BirthdayGuessDialog(getActivity());
        dialog.setNegative(v -> dialog.dismiss());
        dialog.setConfirmClick(v -> dialog.dismiss());
        dialog.setWrongClick(v -> dialog.dismiss());
    }

    @Override
    public void showAppVersion(AppVersionBean versionBean) {
        if (versionBean == null || versionBean.getResult() != 1 || versionBean.getData() == null) {
            return;
        }
        WarningDialog dialog = new WarningDialog(getActivity(), false);
        dialog.setTitle("发现新版本 " + versionBean.getData().getVersion());
        dialog.setContent("更新内容：\n" + StringUtils.checkEmpty(versionBean.getData().getUpdate_content()));
        dialog.setPositive(getResources().getString(R.string.wd_update), v -> {
            dialog.dismiss();
            startActivity(new Intent(getActivity(), SettingActivity.class));
        });
        dialog.setNegative(getResources().getString(R.string.wd_update_not_now), v -> dialog.dismiss());
    }

    @Override
    public void showInsuranceResult(String result) {
        if (StringUtils.isEmpty(result)) {
            return;
        }
        PingAnDialog dialog = new PingAnDialog(getActivity());
        dialog.setNegative(v -> dialog.dismiss());
        dialog.setEnterAction(v -> {
            dialog.dismiss();
            openWeb(result, "");
        });
    }

    @Override
    public void showIsEngieer(boolean isZjEngineer) {
    }

    @Override
    public void showGrabRecord(List<GrabOrderBean> list) {
        if (list != null && list.size() > 0) {
            GrabOrderDialog dialog = new GrabOrderDialog(getActivity());
            dialog.setDealNewOrder(v -> dialog.dismiss());
        }
    }

    @Override
    public void showCalendarUserInfo(CalendarUserInfo userInfo) {
    }

    @Override
    public void showSXBankPage(String path) {
        if (!StringUtils.isEmpty(path)) {
            openWeb(path, "");
        }
    }

    @Override
    public void showSXBankNewPage(String path) {
        if (!StringUtils.isEmpty(path)) {
            openWeb(path, "");
        }
    }

    @Override
    public void showHeaderImage(HeaderImage clickImage) {
        mHeaderImage = clickImage;
        if (clickImage != null) {
            GlideUtil.LoadImage(mContext, clickImage.getPicture(), R.mipmap.img_default_sany, iv_header_image);
        }
    }

    @Override
    public void loginToBank(BankRequestBean bankRequestBean) {
        if (bankRequestBean != null && !StringUtils.isEmpty(bankRequestBean.getUrl())) {
            openWeb(bankRequestBean.getUrl(), "");
        }
    }

    @Override
    public void showSXBankPop(PopDataBean bean) {
        if (bean == null || StringUtils.isEmpty(bean.getPopPicUrl())) {
            return;
        }
        CampaignDialog dialog = new CampaignDialog(getActivity());
        dialog.setImageSource(bean.getPopPicUrl());
        dialog.setNegative(v -> dialog.dismiss());
        dialog.setJoinNow(v -> {
            dialog.dismiss();
            openPop(bean);
        });
    }

    @Override
    public void doCommonRedirect(RedirectDataBean bean, int status) {
        if (!StringUtils.isEmpty(bean.getUniAppId())) {
            UniAppManager.getInstance().showUniApp(bean.getUniAppPage(), null, bean.getUniAppId());
        } else if (!StringUtils.isEmpty(bean.getUrl())) {
            openWeb(bean.getUrl(), bean.getTitle());
        }
    }

    @Override
    public void showPostList(List<PostBean> list) {
        mPostList = list == null ? new ArrayList<>() : list;
        mPostListAdapter.setDataList(mPostList);
    }

    @Override
    public void showCrmUserName(String userName, String path) {
        if (!StringUtils.isEmpty(userName)) {
            mPresenter.fetchSISNewH5Url(userName.toLowerCase(), path, 3, null);
        }
    }

    @Override
    public void showDeviceNum(MachineStatisticNewBean bean) {
        int total = bean == null ? 0 : bean.getTotal();
        tv_device_num.setText(total + " 台");
        Hawk.put("widget_device_num", total);
    }

    @Override
    public void navigateToActivityPage(ActivityDetailBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getType() == 2 && !StringUtils.isEmpty(bean.getResourceId())) {
            Intent intent = new Intent(getActivity(), LiveHomePageActivity.class);
            intent.putExtra("resourceId", StringUtils.isEmpty(bean.getActivityUrl()) ? bean.getResourceId() : bean.getActivityUrl());
            startActivity(intent);
        } else if (!StringUtils.isEmpty(bean.getActivityUrl())) {
            openWeb(bean.getActivityUrl(), "");
        }
    }

    @Override
    public void showSignResult(SignInSummary bean) {
        if (bean == null) {
            return;
        }
        tv_sign.setText("已签到");
        SignDialog dialog = new SignDialog(getActivity());
        dialog.setPoint(String.valueOf(bean.getIntegral()));
        dialog.setLuckyDrawCount(String.valueOf(bean.getLottery_num()));
        dialog.setNegative(v -> dialog.dismiss());
        dialog.setLuckDrawNow(v -> {
            dialog.dismiss();
            startActivity(new Intent(getActivity(), SignActivity.class));
        });
    }

    @Override
    public void showSignInView(SignInSummary bean) {
        if (bean != null) {
            tv_sign.setText(bean.getIsSigned() == 1 ? "已签到" : "签到");
        }
    }

    @Override
    public void updateCosConfig(COSConfigBean cosConfigBean) {
    }

    @Override
    public void loginToCustomerCloudMall(String path) {
        if (!StringUtils.isEmpty(path)) {
            openWeb(path, "");
        }
    }

    @Override
    public void showLatestLocation(LatestLocationBean bean) {
    }

    @Override
    public void goToDXCMiniPro(String path) {
        if (!StringUtils.isEmpty(path)) {
            openWeb(path, "");
        }
    }

    @Override
    public void showHomeGuideData(List<PopDataBean> data) {
        if (data != null) {
            mGuideScrollHelper.showData(data);
        }
    }

    @Override
    public void showCallerOrder(CallerOrderBean bean) {
    }

    @Override
    public void showUserUnConfirmOrderReserveData(List<UserUnConfirmOrderReserveBean> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        UserUnConfirmOrderReserveBean reserveBean = data.get(0);
        ReserveAuditDialog dialog = new ReserveAuditDialog(getActivity());
        dialog.setDialogData(reserveBean.getReserveTime(), reserveBean.getType());
        dialog.setOnItemClickListener(new ReserveAuditDialog.OnItemClickListener() {
            @Override
            public void onAgreeClick(View view, String time, String detail) {
                dialog.dismiss();
                mPresenter.reserveTimeAudit(auditBean(reserveBean, 1));
            }

            @Override
            public void onRefuseClick(View view, String detail) {
                dialog.dismiss();
                mPresenter.reserveTimeAudit(auditBean(reserveBean, 2));
            }
        });
    }

    private ReserveAuditBean auditBean(UserUnConfirmOrderReserveBean reserveBean, int status) {
        ReserveAuditBean bean = new ReserveAuditBean();
        bean.setAuditId(reserveBean.getAuditId());
        bean.setPreOrderNo(reserveBean.getPreOrderNo());
        bean.setAuditStatus(status);
        return bean;
    }

    @Override
    public void goToSisSystem(String path) {
        Intent webIntent = new Intent(getActivity(), TcWebViewActivity.class);
        webIntent.putExtra("home_item_url", path);
        webIntent.putExtra("home_item_title", "SIS系统");
        startActivity(webIntent);
    }

    @Override
    public void navigateToYearReport(String path) {
        if (!StringUtils.isEmpty(path)) {
            openWeb(path, "");
        }
    }
}
