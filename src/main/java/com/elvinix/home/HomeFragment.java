/*
 * Shows the older home screen, where a single menu grid is built from the user config. At startup,
 * a config cached by Hawk is drawn without a popup. Each config that later arrives through
 * refreshUserConfig rebuilds the grid and may show one menu popup. A tapped menu item first clears
 * its red point when it has exactly one push id. It then routes by redirect code, by web URL, or
 * by item id through the engineer menu router. The image-dialog callbacks open the AR auth screen
 * with authType 1 or 2.
 */
package com.elvinix.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvinix.R;
import com.elvinix.call.NewEngineerCall.EngineerCallMenuRouterManager;
import com.elvinix.call.baiduAr.BaiduArAuthActivity;
import com.elvinix.home.adapter.HomeMenuAdapter;
import com.elvinix.login.login.data.HomeLayoutBean;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.view.CampaignDialog;
import com.elvinix.view.CustomGridView;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页（旧版）：头图、功能菜单、设备数量、导览、活动、资讯和热门帖子
 */
public class HomeFragment extends BaseHomePageFragment<HomeContract.Presenter> implements HomeContract.View, DialogUtils.TakeImageDialogClickListener {

    private CustomGridView gv_home_menu;

    private HomeMenuAdapter mMenuAdapter;
    /**
     * The click listener indexes this list by grid position, so it must stay the same list the
     * adapter was built from.
     */
    private List<HomeLayoutBean> mMenuList = new ArrayList<>();
    private CampaignDialog mMenuPopDialog;

    @Override
    protected void initView() {
        setContentView(R.layout.frag_home);
        gv_home_menu = getView(R.id.gv_home_menu);
        super.initView();
    }

    @Override
    protected void initData() {
        mPresenter = new HomePresenter(this);
        if (Hawk.contains("user_config")) {
            refreshUserConfig(Hawk.get("user_config"), false);
        }
        fetchHomeData();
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
        // Before any config has built the adapter, this red-point update is dropped.
        if (mMenuAdapter != null) {
            mMenuAdapter.updateRedPoint(isEngineer);
        }
    }

    @Override
    public void refreshUserConfig(UserConfigBean bean) {
        refreshUserConfig(bean, true);
    }

    /**
     * 功能菜单和活动；菜单弹窗只按服务端本次回答的配置弹出
     */
    private void refreshUserConfig(UserConfigBean bean, boolean showPop) {
        if (bean == null) {
            return;
        }
        // Both the list and the adapter are replaced on each config, so clicks and cells stay in
        // step.
        mMenuList = bean.getHomeLayoutList() == null ? new ArrayList<>() : bean.getHomeLayoutList();
        mMenuAdapter = new HomeMenuAdapter(mContext, mMenuList, false, 0, mMenuList.size());
        gv_home_menu.setAdapter(mMenuAdapter);
        showHomeList(bean);
        if (showPop) {
            showMenuPop();
        }
    }

    /**
     * 功能菜单的弹窗图：弹出一次，关闭或点击后回传服务端，点击后进入该菜单
     */
    private void showMenuPop() {
        // Once a popup has been made, later configs never make another for this fragment.
        if (mMenuPopDialog != null) {
            return;
        }
        for (HomeLayoutBean item : mMenuList) {
            // Only the first item that has is_show 1 and a modal picture is used; if none
            // qualifies, the field stays null and a later config can try again.
            if (item.getIs_show() == 1 && !StringUtils.isEmpty(item.getModal_pic())) {
                CampaignDialog dialog = new CampaignDialog(getActivity());
                mMenuPopDialog = dialog;
                dialog.setImageSource(item.getModal_pic());
                dialog.setNegative(v -> {
                    dialog.dismiss();
                    mPresenter.popDialogCallback(item.getId());
                });
                // Both buttons dismiss the popup and report the item id, but only this one also
                // opens the menu.
                dialog.setJoinNow(v -> {
                    dialog.dismiss();
                    mPresenter.popDialogCallback(item.getId());
                    onMenuClick(item);
                });
                return;
            }
        }
    }

    @Override
    public void takephotoBtnClicked() {
        Intent intent = new Intent(mContext, BaiduArAuthActivity.class);
        intent.putExtra("authType", 1);
        // This flag is needed to start an activity when mContext is not an Activity context.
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
