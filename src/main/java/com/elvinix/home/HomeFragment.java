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
            mPresenter.fetRemindList(uid);
            mPresenter.fetchSignInSummary(uid);
            mPresenter.fetchUserUnConfirmOrderReserve();
            mPresenter.fetchHomePopData();
            mPresenter.fetchCheckAppVersion(EVIUtils.getVersionCode() + "");
            if (Hawk.contains("user_info_v3")) {
                List<UserBeanV3.UserDetail> userInfo = Hawk.get("user_info_v3");
                if (userInfo != null && userInfo.size() > 0) {
                    srvbp = userInfo.get(0).getSrvengineer_cid();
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

    private void onMenuClick(HomeLayoutBean bean) {
        if (!checkLogin()) {
            return;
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
