/*
 * Supplies a custom title bar for the H5 container that is only a strip as tall as the status bar.
 * The constructor makes the window's status bar transparent and lets content draw beneath it with
 * dark status icons. It also sizes the inflated layout's inner RelativeLayout to the status-bar
 * height. The title, menu and button calls are empty and the getters return null or 0, so the
 * container gets no title text, menu or buttons from this view.
 */
package com.elvinix.web.mPaas;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.nebula.view.AbsTitleView;
import com.alipay.mobile.nebula.view.H5TitleBarFrameLayout;
import com.elvinix.R;
import com.elvinix.util.ScreenUtil;

import java.util.List;

public class NewH5TitleViewImpl extends AbsTitleView {


    private Context context;

    private H5TitleBarFrameLayout content;

    public NewH5TitleViewImpl(Context context) {
        this.context = context;
        // Used only as the parent for inflation with attachToRoot false, so the layout gets
        // LayoutParams suited to android.R.id.content without being added to it.
        ViewGroup contentPanll = null;
        if (context instanceof Activity) {
            contentPanll = ((Activity) context).findViewById(android.R.id.content);
        }
        ((Activity) context).getWindow().setStatusBarColor(Color.TRANSPARENT);
        ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        content = (H5TitleBarFrameLayout) LayoutInflater.from(context).inflate(R.layout.h5_new_title_layout, contentPanll, false);
        RelativeLayout rl_layout = content.findViewById(R.id.rl_layout);
        // Fixes the inner layout to full width and to the status-bar height returned by
        // ScreenUtil.getStatusHeight.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getStatusHeight(context));
        rl_layout.setLayoutParams(layoutParams);
    }

    @Override
    public View getContentView() {
        return content;
    }

    @Override
    public int getBackgroundColor() {
        // 0 is a fully transparent color value.
        return 0;
    }

    @Override
    public TextView getMainTitleView() {
        return null;
    }

    @Override
    public View getOptionMenuContainer(int i) {
        return null;
    }

    @Override
    public View getPopAnchor() {
        return null;
    }

    @Override
    public TextView getSubTitleView() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }


    @Override
    public void resetTitle() {

    }

    @Override
    public void setBackgroundAlphaValue(int i) {

    }

    @Override
    public void setBackgroundColor(int i) {

    }

    @Override
    public void setOptionMenu(boolean b, boolean b1, boolean b2, List<MenuData> list) {

    }

    @Override
    public void setSubTitle(String s) {

    }

    @Override
    public void setTitle(String s) {

    }

    @Override
    public void showBackButton(boolean b) {

    }

    @Override
    public void showBackHome(boolean b) {

    }

    @Override
    public void showCloseButton(boolean b) {

    }

    @Override
    public void showOptionMenu(boolean b) {

    }

    @Override
    public void showTitleLoading(boolean b) {

    }
}
