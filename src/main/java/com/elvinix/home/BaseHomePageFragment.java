/*
 * Shared home page base: finds the common views and wires their clicks, starts the shared requests
 * in fetchHomeData, and offers show callbacks that the presenter calls with results to fill views,
 * store values in Hawk, or open dialogs and pages. Some flows chain through the presenter: the
 * engineer check leads to engineer info, grab orders and navigation orders; continuing a
 * navigation posts a track state and showOrderTrack then opens the kept order; the birthday dialog
 * asks for calendar user info that later fills it. State shared between callbacks sits in fields
 * such as uid, srvbp, mNavigationOrder and mCalendarUserInfo.
 */
package com.elvinix.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.base.BaseHomeTabFragment;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.ReserveAuditBean;
import com.elvinix.call.onekey.engineer.grabOrder.GrabOrderRecordActivity;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.list.DeviceListActivity;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.home.adapter.HomeListAdapter;
import com.elvinix.home.adapter.PostListAdapter;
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
import com.elvinix.homemenu.forum.live.LiveHomePageActivity;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.http.URL_V3;
import com.elvinix.login.login.data.HomeListBean;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.me.calendar.UpdateUserInfoActivity;
import com.elvinix.me.calendar.bean.CalendarUserInfo;
import com.elvinix.me.settings.SettingActivity;
import com.elvinix.me.sign.SignActivity;
import com.elvinix.me.sign.bean.SignInSummary;
import com.elvinix.memenu.callerorder.bean.CallerOrderBean;
import com.elvinix.memenu.callerorder.bean.CallerOrderData;
import com.elvinix.memenu.callerorder.detail.CallerOrderDetailActivity;
import com.elvinix.memenu.message.MessageCenterActivity;
import com.elvinix.memenu.serverorder.bean.OrderTrackBean;
import com.elvinix.memenu.serverorder.bean.ServerOrderBean;
import com.elvinix.memenu.serverorder.bean.ServerOrderData;
import com.elvinix.memenu.serverorder.detail.ServerOrderDetailActivity;
import com.elvinix.splash.bean.ServerStatusBean;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.BirthdayGuessDialog;
import com.elvinix.view.CampaignDialog;
import com.elvinix.view.CustomListView;
import com.elvinix.view.GrabOrderDialog;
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
 * 首页（旧版 HomeFragment 和新版 Home2026Fragment）共有的部分：标题栏、头图、签到、设备数量、导览、资讯、
 * 热门帖子和各种弹窗。功能菜单由各版本自己显示；请求由各版本交给自己的 presenter。
 */
public abstract class BaseHomePageFragment<P extends HomePagePresenter> extends BaseHomeTabFragment<P> {

    private AppCompatImageView iv_title_message;
    private ImageView iv_header_image;
    private TextView tv_sign;
    private View ll_device;
    private TextView tv_device_num;
    private RecyclerView rv_home_guide;
    private CustomListView lv_news;
    private CustomListView lv_post;
    private TextView tv_user_agent;
    private View ll_latest_location;
    private TextView tv_latest_location;
    private TextView tv_refresh_location;

    /**
     * Replaced by showNewsList; news item clicks index into it, so it must match the rows of the
     * news adapter.
     */
    private List<NewsBean> mNewsList = new ArrayList<>();
    /**
     * Given to the post adapter in initView, then replaced by showPostList; null results become an
     * empty list.
     */
    private List<PostBean> mPostList = new ArrayList<>();
    private PostListAdapter mPostListAdapter;
    /**
     * Created in initView and destroyed in onDetach; showHomeGuideData feeds it.
     */
    private HomeGuideScrollHelper mGuideScrollHelper;
    /**
     * Last header image received; a header click does nothing until one with a non-empty URL
     * arrives.
     */
    private HeaderImage mHeaderImage;
    /**
     * Set by showServiceInfo and also stored in Hawk under engineer_info; protected so a version's
     * menus can read it.
     */
    protected EngineerInfoBean mEngineerInfoBean;
    /**
     * Kept so showCalendarUserInfo can fill the birthday text when the info arrives after the
     * dialog is built.
     */
    private BirthdayGuessDialog mBirthdayDialog;
    /**
     * Null until showCalendarUserInfo runs; decides whether confirming the birthday submits stored
     * info or opens the edit screen.
     */
    private CalendarUserInfo mCalendarUserInfo;
    private View ll_caller_order;
    private TextView tv_caller_order_no;
    private TextView tv_caller_order_status;
    /**
     * First order from showCallerOrder; the caller order row passes it to the detail screen.
     */
    private CallerOrderData mCallerOrderData;
    /**
     * Set by showServerOrder, read both by the continue button and later by showOrderTrack to open
     * the same order.
     */
    private ServerOrderData mNavigationOrder;
    private CustomListView lv_home_list;
    /**
     * Engineer cid from the first stored user record; while it is null or empty getCrmUserName
     * sends nothing.
     */
    private String srvbp;

    /**
     * 各版本先设置自己的布局和菜单视图，再由这里找共有的视图
     */
    @Override
    protected void initView() {
        iv_title_qrcode = getView(R.id.iv_title_qrcode);
        iv_title_search = getView(R.id.iv_title_search);
        iv_title_message = getView(R.id.iv_title_message);
        iv_header_image = getView(R.id.iv_header_image);
        tv_sign = getView(R.id.tv_sign);
        ll_device = getView(R.id.ll_device);
        tv_device_num = getView(R.id.tv_device_num);
        rv_home_guide = getView(R.id.rv_home_guide);
        lv_news = getView(R.id.lv_news);
        lv_post = getView(R.id.lv_post);
        lv_home_list = getView(R.id.lv_home_list);
        tv_user_agent = getView(R.id.tv_user_agent);
        ll_latest_location = getView(R.id.ll_latest_location);
        tv_latest_location = getView(R.id.tv_latest_location);
        tv_refresh_location = getView(R.id.tv_refresh_location);
        ll_caller_order = getView(R.id.ll_caller_order);
        tv_caller_order_no = getView(R.id.tv_caller_order_no);
        tv_caller_order_status = getView(R.id.tv_caller_order_status);

        // The adapter starts with mPostList; showPostList later hands it a new list through
        // setDataList.
        mPostListAdapter = new PostListAdapter(mContext, mPostList);
        lv_post.setAdapter(mPostListAdapter);
        // Guide item taps use openPop, the same routing as the campaign pop.
        mGuideScrollHelper = new HomeGuideScrollHelper(rv_home_guide, bean -> openPop(bean));
        // Set only after all views are found; setlazyLoad sends nothing until this is true.
        isPrepared = true;
    }

    @Override
    protected void setListener() {
        // This class's onClick has no branch for the QR and search icons, so their clicks are
        // handled only by the super.onClick call.
        iv_title_qrcode.setOnClickListener(this);
        iv_title_search.setOnClickListener(this);
        iv_title_message.setOnClickListener(this);
        iv_header_image.setOnClickListener(this);
        tv_sign.setOnClickListener(this);
        ll_device.setOnClickListener(this);
        tv_refresh_location.setOnClickListener(this);
        ll_caller_order.setOnClickListener(this);
        lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position lines up with mNewsList because showNewsList builds the title adapter
                // from that same list.
                openNews(mNewsList.get(position));
            }
        });
        lv_home_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the adapter set by showHomeList, whose items are
                // HomeListBean.
                mPresenter.fetchActivityDetails(((HomeListBean) parent.getItemAtPosition(position)).getId());
            }
        });
    }

    /**
     * 两版首页共有的请求：各版本在 initData 里建好 presenter 后调用
     */
    protected void fetchHomeData() {
        // Read again on each call, so a login made since the last call is picked up.
        uid = Hawk.get("uniquecode");
        // Runs the lazy load now as well, so statistics and the location upload go out at once
        // when the page is already prepared and visible.
        setlazyLoad();
        // These five requests need no user, so they run even when logged out.
        mPresenter.fetchHeaderImage();
        mPresenter.fetchHomeGuideData();
        mPresenter.fetchNewsList(1);
        mPresenter.fetchTopList(1, 3);
        mPresenter.fetchServerStatus();
        // Without a uid the user-specific requests below are skipped.
        if (StringUtils.isEmpty(uid)) {
            return;
        }
        mPresenter.fetchUserConfig(uid);
        mPresenter.fetchMachineRtList(uid, 0, 0, 0);
        mPresenter.fetchUserAgent(uid);
        mPresenter.fetchLatestLocation();
        String channelId = Hawk.get("channel_id");
        // Push registration is sent only when a channel id has been stored.
        if (!StringUtils.isEmpty(channelId)) {
            mPresenter.fetchBaiduPushAppDevice(uid, channelId, 0);
        }
        mPresenter.fetRemindList(uid);
        mPresenter.fetchSignInSummary(uid);
        mPresenter.fetchUserUnConfirmOrderReserve();
        mPresenter.fetchHomePopData();
        mPresenter.fetchIntegralNotice();
        mPresenter.fetchBirthdayIntegral();
        // Sends the current version code as text; showAppVersion prompts only for result 1 with
        // data.
        mPresenter.fetchCheckAppVersion(EVIUtils.getVersionCode() + "");
        // showCallerOrder shows only the first order it receives.
        mPresenter.fetchCallerOrder(uid, 1, 1, "", "");
        //服务工程师先查询是否为工程车用户，是则取工程师信息、待抢预订单和导航中的订单
        if (EVIUtils.isEngineer()) {
            // Further engineer requests wait for the answer in showIsEngieer.
            mPresenter.fetchIsZjEngineer();
        }
        // srvbp and the nick name come from the first stored user record; with none, srvbp keeps
        // its earlier value.
        if (Hawk.contains("user_info_v3")) {
            List<UserBeanV3.UserDetail> userInfo = Hawk.get("user_info_v3");
            if (userInfo != null && userInfo.size() > 0) {
                srvbp = userInfo.get(0).getSrvengineer_cid();
                mPresenter.fetchOnlineServiceInfo(StringUtils.checkEmpty(userInfo.get(0).getNick_name()));
            }
        }
    }

    /**
     * 首页活动列表：用户配置里的活动，点击取活动详情
     */
    protected void showHomeList(UserConfigBean config) {
        // A missing activity list becomes empty so the adapter always gets a list.
        List<HomeListBean> homeList = config.getHomeActivityList() == null ? new ArrayList<>() : config.getHomeActivityList();
        lv_home_list.setAdapter(new HomeListAdapter(mContext, homeList));
    }

    /**
     * 售后 获取CRM用户名（跳转、旧版菜单路由调用）
     */
    public void getCrmUserName() {
        // Needs srvbp set by fetchHomeData; before that nothing is requested.
        if (!StringUtils.isEmpty(srvbp)) {
            mPresenter.fetchCRMUserName(srvbp, "");
        }
    }

    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();
        // Runs on each visibility change but sends only when views are ready and the page is
        // visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (!StringUtils.isEmpty(uid)) {
            // Statistics and location upload need a uid; latitude and longitude are sent as text,
            // so a missing Hawk value becomes the string "null".
            mPresenter.fetchMachineStatistic(uid);
            //定位信息上传
            mPresenter.uploadLocationInfo(uid, Hawk.get("province"), Hawk.get("city"), "" + Hawk.get("latitude"), "" + Hawk.get("longitude"));
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the branches below add the home page buttons.
        super.onClick(v);
        int id = v.getId();
        // Message centre, sign-in and device list open only after checkLogin passes.
        if (id == R.id.iv_title_message) {
            if (checkLogin()) {
                startActivity(new Intent(getActivity(), MessageCenterActivity.class));
            }
        } else if (id == R.id.iv_header_image) {
            // Ignored until an image with a non-empty URL has arrived.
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
        } else if (id == R.id.tv_refresh_location) {
            mPresenter.fetchRefreshLocation();
        } else if (id == R.id.ll_caller_order) {
            // The row is made visible only when showCallerOrder has set mCallerOrderData.
            Intent intent = new Intent(getActivity(), CallerOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("caller_order_data", mCallerOrderData);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void openNews(NewsBean newsBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("news_bean", newsBean);
        Intent intent = new Intent(getActivity(), ReactWebViewActivity.class);
        // Type 2 news opens its own URL; other types build the details page from the news code,
        // e.g. code abc gives the domain plus news/newsDetails?newsId=abc.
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
        // The first non-empty target wins, in the order uni app id, redirect code, URL code, plain
        // URL; e.g. a bean with both a redirect code and a URL fetches the redirect config, and a
        // bean with none does nothing.
        if (!StringUtils.isEmpty(bean.getUniAppId())) {
            UniAppManager.getInstance().showUniApp(bean.getUniAppPage(), null, bean.getUniAppId());
        } else if (!StringUtils.isEmpty(bean.getRedirectCode())) {
            mPresenter.fetchHomeRedirectConfig(bean.getRedirectCode(), 1);
        } else if (!StringUtils.isEmpty(bean.getUrlCode())) {
            mPresenter.fetchSXBankNewUrl("1", bean.getUrlCode());
        } else if (!StringUtils.isEmpty(bean.getUrl())) {
            openWeb(bean.getUrl(), bean.getPopName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Assumes initView has run and created the helper.
        mGuideScrollHelper.destroy();
    }

    public void showUserAgentBean(UserAgentBean bean) {
        // A null bean leaves the label as it was.
        if (bean != null) {
            tv_user_agent.setVisibility(View.VISIBLE);
            tv_user_agent.setText("服务经销商：" + bean.getZsrv_agtdesc());
        }
    }

    /**
     * 导航中的订单：提示工程师继续导航，继续时先回传导航状态（出发位置为当前位置）
     */
    public void showServerOrder(ServerOrderBean bean) {
        if (bean == null || bean.getData() == null || bean.getData().size() == 0) {
            return;
        }
        // Only the first order is offered, and it is kept for showOrderTrack.
        mNavigationOrder = bean.getData().get(0);
        WarningDialog dialog = new WarningDialog(getActivity(), false);
        dialog.setTitle("导航中的订单");
        dialog.setContent("订单号：" + StringUtils.checkEmpty(mNavigationOrder.getSrv_no()));
        dialog.setPositive("继续导航", v -> {
            dialog.dismiss();
            // A missing stored position is sent as an empty string rather than as text of null.
            String latitude = Hawk.get("latitude") == null ? "" : "" + Hawk.get("latitude");
            String longitude = Hawk.get("longitude") == null ? "" : "" + Hawk.get("longitude");
            mPresenter.fetchPutOrderTrack(uid, mNavigationOrder.getSrv_no(), ServerOrderDetailActivity.STATE_NAV, 0, "", latitude, longitude, "", "");
        });
        dialog.setNegative("取消", v -> dialog.dismiss());
    }

    /**
     * 导航状态回传成功后打开该订单，订单详情按导航状态继续导航
     */
    public void showOrderTrack(OrderTrackBean bean) {
        // Opens the order only when the track post returns result 1.
        if (bean != null && bean.getResult() == 1) {
            Intent intent = new Intent(getActivity(), ServerOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("server_order_data", mNavigationOrder);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    public void showDeviceList(MachineRtListBean bean, boolean reFetch, boolean isFirstPage) {
        if (bean != null && bean.getData() != null) {
            // The device list is cached in Hawk under select_device_data for other screens; a null
            // list leaves the old cache.
            Hawk.put("select_device_data", bean.getData());
        }
    }

    /**
     * Does nothing in the base; a version can override it.
     */
    public void showNewOneKeyView(WhiteListUpdateBean bean) {
    }

    public void showGroupService(Map<String, String> map) {
        // Stored in Hawk for later lookup of group customer service.
        Hawk.put("group_customer_service", map);
    }

    public void showServerStatus(boolean needClose, ServerStatusBean severStatusBean) {
        // A dialog appears only when there is content; a missing title falls back to the generic
        // tip title.
        if (severStatusBean != null && !StringUtils.isEmpty(severStatusBean.getContent())) {
            WarningDialog dialog = new WarningDialog(getActivity(), true);
            dialog.setTitle(StringUtils.isEmpty(severStatusBean.getTitle()) ? "提示" : severStatusBean.getTitle());
            dialog.setContent(severStatusBean.getContent());
            dialog.setPositive("知道了", v -> dialog.dismiss());
        }
    }

    public void showServiceInfo(EngineerInfoBean engineerInfoBean) {
        mEngineerInfoBean = engineerInfoBean;
        // Also stored in Hawk so other screens can read the engineer info.
        Hawk.put("engineer_info", engineerInfoBean);
    }

    public void hasAnsweredForEngineer(boolean hasPushTime, String userId, int hasOpenMessageNotification, String imToken) {
    }

    public void showNewsList(HttpBeanV3<List<NewsBean>> resData, int nextPageNoByResData) {
        if (resData == null || resData.getData() == null) {
            return;
        }
        // mNewsList is replaced before the adapter so click positions index the same list as the
        // titles.
        mNewsList = resData.getData();
        List<String> titles = new ArrayList<>();
        for (NewsBean bean : mNewsList) {
            titles.add(StringUtils.checkEmpty(bean.getTitle()));
        }
        lv_news.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, titles));
    }

    public void showIntegralClearNotice(String message) {
        // An empty message shows no dialog.
        if (!StringUtils.isEmpty(message)) {
            WarningDialog dialog = new WarningDialog(getActivity(), true);
            dialog.setTitle("积分提醒");
            dialog.setContent(message);
            dialog.setPositive("知道了", v -> dialog.dismiss());
        }
    }

    public void showEngineerPicker(String smart, List<MyEngineerBean> bean) {
        if (bean == null || bean.size() == 0) {
            return;
        }
        // Names and numbers share the same index, so tapping name i dials the mobile of engineer
        // i; ACTION_DIAL only opens the dialer.
        String[] names = new String[bean.size()];
        for (int i = 0; i < bean.size(); i++) {
            names[i] = StringUtils.checkEmpty(bean.get(i).getName());
        }
        new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setTitle(smart)
                .setItems(names, (dialog, which) -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.get(which).getMobile()))))
                .show();
    }

    public void confirmSuccess(int pickUp) {
        // -1 means failure; any other value is reported as success.
        if (pickUp == -1) {
            ToastUtils.show("操作失败，请重试");
        } else {
            ToastUtils.show("操作成功");
        }
    }

    public void showBirthdayNotice() {
        BirthdayGuessDialog dialog = new BirthdayGuessDialog(getActivity());
        // Kept so a later showCalendarUserInfo can set the birthday text on this dialog.
        mBirthdayDialog = dialog;
        dialog.setNegative(v -> dialog.dismiss());
        dialog.setConfirmClick(v -> {
            dialog.dismiss();
            // Without calendar info the edit screen opens; with it, the stored info is submitted
            // as confirmed.
            if (mCalendarUserInfo == null) {
                openUpdateUserInfo();
            } else {
                mPresenter.fetchUpdateUserInfo(mCalendarUserInfo.getRealName(), mCalendarUserInfo.getBirthdayStr(), mCalendarUserInfo.getSex(), mCalendarUserInfo.getBirthdayType());
            }
        });
        dialog.setWrongClick(v -> {
            dialog.dismiss();
            openUpdateUserInfo();
        });
        // Sent after the dialog is built so its answer finds mBirthdayDialog set.
        mPresenter.fetchCalendarUserInfo();
    }

    private void openUpdateUserInfo() {
        Intent intent = new Intent(getActivity(), UpdateUserInfoActivity.class);
        Bundle bundle = new Bundle();
        // mCalendarUserInfo may still be null here when the info has not arrived.
        bundle.putSerializable("userCalendarInfo", mCalendarUserInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void showAppVersion(AppVersionBean versionBean) {
        // Prompts only for result 1 with version data.
        if (versionBean == null || versionBean.getResult() != 1 || versionBean.getData() == null) {
            return;
        }
        WarningDialog dialog = new WarningDialog(getActivity(), false);
        dialog.setTitle("发现新版本 " + versionBean.getData().getVersion());
        dialog.setContent("更新内容：\n" + StringUtils.checkEmpty(versionBean.getData().getUpdate_content()));
        dialog.setPositive(getResources().getString(R.string.wd_update), v -> {
            dialog.dismiss();
            // Updating goes through the settings screen.
            startActivity(new Intent(getActivity(), SettingActivity.class));
        });
        dialog.setNegative(getResources().getString(R.string.wd_update_not_now), v -> dialog.dismiss());
    }

    public void showInsuranceResult(String result) {
        // 取不到 token 时仍以空 token 打开保险页面
        String token = StringUtils.isEmpty(result) ? "" : result;
        Intent intent = new Intent(getActivity(), ReactWebViewActivity.class);
        // The token, possibly empty, is appended to the insurance page URL.
        intent.putExtra("home_item_url", "https://h5.hxykinsurance.com/page/myself/my.html?token=" + token);
        intent.putExtra("home_item_title", "永康保险");
        startActivity(intent);
    }

    /**
     * 工程车用户取工程师信息（新建订单等菜单使用）、待抢预订单和导航中的订单
     */
    public void showIsEngieer(boolean isZjEngineer) {
        // Engineer info, grab orders and navigation orders need both the engineer answer and a
        // uid.
        if (isZjEngineer && !StringUtils.isEmpty(uid)) {
            mPresenter.fetchEngineerInfo(uid);
            mPresenter.fetchGrabOrder(1, 10);
            mPresenter.fetchNavigationServerOrder(uid, 1, 10);
        }
    }

    public void showGrabRecord(List<GrabOrderBean> list) {
        // An empty or null list shows no dialog.
        if (list != null && list.size() > 0) {
            GrabOrderDialog dialog = new GrabOrderDialog(getActivity());
            dialog.setDealNewOrder(v -> {
                dialog.dismiss();
                startActivity(new Intent(getActivity(), GrabOrderRecordActivity.class));
            });
        }
    }

    public void showCalendarUserInfo(CalendarUserInfo userInfo) {
        mCalendarUserInfo = userInfo;
        // Stores the info even when null; the birthday text is set only when both info and dialog
        // exist.
        if (userInfo != null && mBirthdayDialog != null) {
            mBirthdayDialog.setBirthDayText(userInfo.getBirthdayStr());
        }
    }

    public void showSXBankPage(String path) {
        // An empty path opens nothing.
        if (!StringUtils.isEmpty(path)) {
            openWeb(path, "三湘");
        }
    }

    public void showHeaderImage(HeaderImage clickImage) {
        // Stored even when null, which clears the header click target; the image loads only for a
        // non-null bean.
        mHeaderImage = clickImage;
        if (clickImage != null) {
            GlideUtil.LoadImage(mContext, clickImage.getPicture(), R.mipmap.img_default_sany, iv_header_image);
        }
    }

    public void loginToBank(BankRequestBean bankRequestBean) {
        // Opens the bank page only when a URL came back.
        if (bankRequestBean != null && !StringUtils.isEmpty(bankRequestBean.getUrl())) {
            openWeb(bankRequestBean.getUrl(), "三湘");
        }
    }

    public void showSXBankPop(PopDataBean bean) {
        // The pop needs a picture URL; without one nothing is shown.
        if (bean == null || StringUtils.isEmpty(bean.getPopPicUrl())) {
            return;
        }
        CampaignDialog dialog = new CampaignDialog(getActivity());
        dialog.setImageSource(bean.getPopPicUrl());
        dialog.setNegative(v -> dialog.dismiss());
        dialog.setJoinNow(v -> {
            dialog.dismiss();
            // The click is recorded before routing through openPop.
            mPresenter.recordClickAction(3, bean.getPopCode());
            openPop(bean);
        });
    }

    public void doCommonRedirect(RedirectDataBean bean) {
        String redirectCode = bean.getRedirectCode();
        // Uni app id wins, then the named redirect codes, then the URL code, then a plain URL;
        // e.g. code SIS goes to getCrmUserName.
        if (!StringUtils.isEmpty(bean.getUniAppId())) {
            UniAppManager.getInstance().showUniApp(bean.getUniAppPage(), null, bean.getUniAppId());
        } else if ("customerCloudMall".equals(redirectCode)) {  //配件商城
            mPresenter.fetchLoginToCustomerMall(Hawk.get("login_name"), uid);
        } else if ("bankOfSanXiang".equals(redirectCode)) {  //三湘银行：有地址时取该地址的登录路径
            // With a URL the login path for that address is fetched, otherwise the default bank
            // request.
            if (!StringUtils.isEmpty(bean.getUrl())) {
                mPresenter.fetchSXBankUrl(bean.getUrl());
            } else {
                mPresenter.fetchSanXiangBankRequest();
            }
        } else if ("hxYkInsure".equals(redirectCode)) {  //永康保险
            mPresenter.fetchInsuranceToken();
        } else if ("DXC".equals(redirectCode)) {  //DXC小程序授权
            mPresenter.fetchAuthCode(bean.getAppKey(), true, 1, "");
        } else if ("SIS".equals(redirectCode)) {  //售后 获取CRM用户名后进入SIS系统
            getCrmUserName();
        } else if (!StringUtils.isEmpty(bean.getUrlCode())) {
            mPresenter.fetchSXBankNewUrl("1", bean.getUrlCode());
        } else if (!StringUtils.isEmpty(bean.getUrl())) {
            openWeb(bean.getUrl(), bean.getTitle());
        }
    }

    public void showPostList(List<PostBean> list) {
        // Null becomes an empty list so the adapter never gets null.
        mPostList = list == null ? new ArrayList<>() : list;
        mPostListAdapter.setDataList(mPostList);
    }

    public void showCrmUserName(String userName, String path) {
        if (!StringUtils.isEmpty(userName)) {
            // The user name is lowercased before the SIS request.
            mPresenter.fetchSISNewH5Url(userName.toLowerCase(), path, 3, null);
        }
    }

    public void showDeviceNum(MachineStatisticNewBean bean) {
        // A null bean counts as 0, shown as "0 台", and the count is also stored for the widget.
        int total = bean == null ? 0 : bean.getTotal();
        tv_device_num.setText(total + " 台");
        Hawk.put("widget_device_num", total);
    }

    public void navigateToActivityPage(ActivityDetailBean bean) {
        if (bean == null) {
            return;
        }
        // Type 2 with a resource id opens the live page, passing the activity URL when present,
        // else the resource id; e.g. resource r1 and empty URL passes r1.
        if (bean.getType() == 2 && !StringUtils.isEmpty(bean.getResourceId())) {
            Intent intent = new Intent(getActivity(), LiveHomePageActivity.class);
            intent.putExtra("resourceId", StringUtils.isEmpty(bean.getActivityUrl()) ? bean.getResourceId() : bean.getActivityUrl());
            startActivity(intent);
        } else if (!StringUtils.isEmpty(bean.getActivityUrl())) {
            openWeb(bean.getActivityUrl(), "");
        }
    }

    public void showSignResult(SignInSummary bean) {
        if (bean == null) {
            return;
        }
        // The label switches to signed before the reward dialog opens.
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

    public void showSignInView(SignInSummary bean) {
        if (bean != null) {
            // isSigned 1 shows signed; any other value shows the sign button text.
            tv_sign.setText(bean.getIsSigned() == 1 ? "已签到" : "签到");
        }
    }

    public void updateCosConfig(COSConfigBean cosConfigBean) {
    }

    public void showLatestLocation(LatestLocationBean bean) {
        // A null bean hides the location row.
        if (bean == null) {
            ll_latest_location.setVisibility(View.GONE);
            return;
        }
        ll_latest_location.setVisibility(View.VISIBLE);
        tv_latest_location.setText(StringUtils.checkEmpty(bean.getSrvBpName()) + " 更新时间：" + TimeUtils.parseTimeChina(bean.getGpsUpdateTime()));
    }

    public void goToDXCMiniPro(String path) {
        if (!StringUtils.isEmpty(path)) {
            openWeb(path, "");
        }
    }

    public void showHomeGuideData(List<PopDataBean> data) {
        // Null keeps the previous guide items.
        if (data != null) {
            mGuideScrollHelper.showData(data);
        }
    }

    /**
     * 用户最近的订单：单号和状态，点击进入订单详情
     */
    public void showCallerOrder(CallerOrderBean bean) {
        // No order hides the row, so its click cannot fire without data.
        if (bean == null || bean.getData() == null || bean.getData().size() == 0) {
            ll_caller_order.setVisibility(View.GONE);
            return;
        }
        mCallerOrderData = bean.getData().get(0);
        ll_caller_order.setVisibility(View.VISIBLE);
        tv_caller_order_no.setText("订单号：" + StringUtils.checkEmpty(mCallerOrderData.getSrv_no()));
        tv_caller_order_status.setText(StringUtils.checkEmpty(mCallerOrderData.getStatus_txt()));
    }

    public void showUserUnConfirmOrderReserveData(List<UserUnConfirmOrderReserveBean> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        // Only the first pending reservation is offered for audit.
        UserUnConfirmOrderReserveBean reserveBean = data.get(0);
        ReserveAuditDialog dialog = new ReserveAuditDialog(getActivity());
        dialog.setDialogData(reserveBean.getReserveTime(), reserveBean.getType());
        dialog.setOnItemClickListener(new ReserveAuditDialog.OnItemClickListener() {
            @Override
            public void onAgreeClick(View view, String time, String detail) {
                dialog.dismiss();
                // Agree sends audit status 1, refuse sends 2, both for the same reservation.
                mPresenter.reserveTimeAudit(auditBean(reserveBean, 1));
            }

            @Override
            public void onRefuseClick(View view, String detail) {
                dialog.dismiss();
                mPresenter.reserveTimeAudit(auditBean(reserveBean, 2));
            }
        });
    }

    /**
     * Copies the audit id and pre-order number so the audit targets the reservation shown.
     */
    private ReserveAuditBean auditBean(UserUnConfirmOrderReserveBean reserveBean, int status) {
        ReserveAuditBean bean = new ReserveAuditBean();
        bean.setAuditId(reserveBean.getAuditId());
        bean.setPreOrderNo(reserveBean.getPreOrderNo());
        bean.setAuditStatus(status);
        return bean;
    }

    public void goToSisSystem(String path) {
        // Opens in TcWebViewActivity directly rather than through openWeb.
        Intent webIntent = new Intent(getActivity(), TcWebViewActivity.class);
        webIntent.putExtra("home_item_url", path);
        webIntent.putExtra("home_item_title", "SIS系统");
        startActivity(webIntent);
    }

    public void navigateToYearReport(String path) {
        // An empty path opens nothing.
        if (!StringUtils.isEmpty(path)) {
            openWeb(path, "");
        }
    }
}
