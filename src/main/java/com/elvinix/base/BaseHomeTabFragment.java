/*
 * Base for the home tabs, built on the lazy fragment. It routes title-bar taps: scanning needs
 * login and then a permission request whose grant opens the scanner, while search needs login
 * only. It also opens the web page activity with a URL and a title. Login means the Hawk key
 * "uniquecode" exists. Subclasses supply the presenter, which is unsubscribed on detach, and the
 * progress dialog shows only while the tab is visible.
 */
package com.elvinix.base;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.elvinix.R;
import com.elvinix.home.qrcode.QRScanActivity;
import com.elvinix.home.search.SearchDeviceActivity;
import com.elvinix.login.login.LoginActivity;
import com.elvinix.util.StringUtils;
import com.elvinix.web.TcWebViewActivity;
import com.orhanobut.hawk.Hawk;

import java.util.List;

/**
 * 首页标签页（首页、服务）共有的部分：标题栏的扫码和搜索、未登录进入登录、打开网页、进度框和 presenter
 */
public abstract class BaseHomeTabFragment<P extends BasePresenter> extends BaseLazyFragment {

    /**
     * Subclasses bind these and point their click listeners at this fragment, so onClick below
     * receives the ids.
     */
    protected AppCompatImageView iv_title_qrcode, iv_title_search;

    protected P mPresenter;
    /**
     * Subclasses set this once their views are bound; their lazy load returns early until then.
     */
    protected boolean isPrepared;
    protected String uid;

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
        }
    }

    /**
     * 未登录时进入登录界面
     */
    protected boolean checkLogin() {
        // Only the key's presence is checked, not its value. A missing key also sends the user to
        // the login screen.
        if (!Hawk.contains("uniquecode")) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return false;
        }
        return true;
    }

    protected void openWeb(String url, String title) {
        Intent intent = new Intent(getActivity(), TcWebViewActivity.class);
        intent.putExtra("home_item_url", url);
        intent.putExtra("home_item_title", title);
        startActivity(intent);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }

    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    public void showDialog() {
        // Background loads in hidden tabs show no dialog, while hideDialog closes the dialog
        // whatever the visibility.
        if (getUserVisibleHint()) {
            showProgressDialog();
        }
    }

    public void hideDialog() {
        hideProgressDialog();
    }

    public void loginToCustomerCloudMall(String path) {
        if (!StringUtils.isEmpty(path)) {
            // This path is URL-decoded before opening, while showSXBankNewPage passes its path
            // unchanged. Empty paths open nothing.
            openWeb(Uri.decode(path), "配件商城");
        }
    }

    public void showSXBankNewPage(String path) {
        if (!StringUtils.isEmpty(path)) {
            openWeb(path, "三湘");
        }
    }
}
