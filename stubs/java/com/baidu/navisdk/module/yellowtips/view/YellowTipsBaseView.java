// Stand-in for the Baidu Navi SDK's YellowTipsBaseView (not served): the base of the yellow tips banners.
// onCreate makes the banner container (bannerView, also rootView) into which setContentLayout inflates the
// banner's layout; show/hide change its visibility and dismiss takes it out of its parent. The SDK's
// background and icon drawables are not here: the banner is a plain yellow, with the platform's close icon
// and black text.
package com.baidu.navisdk.module.yellowtips.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.navisdk.module.yellowtips.model.TipsParam;
import com.baidu.navisdk.util.jar.JarUtils;

public abstract class YellowTipsBaseView {

    public interface OnTipsClickListener {
        void onTipsClick(YellowTipsBaseView view, int clickType, TipsParam routeInfo);
    }

    protected final Context context;
    protected TipsParam routeInfo;
    protected Object routeResultModel;
    protected OnTipsClickListener listener;
    protected ViewGroup bannerView;
    protected View rootView;

    protected YellowTipsBaseView(Context context, TipsParam param) {
        this.context = context;
        this.routeInfo = param;
        this.routeResultModel = param;
        JarUtils.setResources(context.getResources());
    }

    protected void onCreate(Bundle bundle) {
        bannerView = new FrameLayout(context);
        rootView = bannerView;
    }

    protected void setContentLayout(int layoutId) {
        LayoutInflater.from(context).inflate(layoutId, bannerView, true);
    }

    protected View findView(int id) {
        return rootView.findViewById(id);
    }

    protected int getIconResource(int bgId) {
        return android.R.drawable.ic_menu_close_clear_cancel;
    }

    protected int getColorForBg(int bgId) {
        return android.R.color.black;
    }

    protected void setBackgroundRes(int bgId) {
        bannerView.setBackgroundResource(android.R.color.holo_orange_light);
    }

    protected void onResume() {
    }

    protected boolean onShow() {
        rootView.setVisibility(View.VISIBLE);
        return true;
    }

    protected boolean onHide() {
        rootView.setVisibility(View.GONE);
        return true;
    }

    protected void onDetach() {
    }

    protected void startExitAnimation() {
    }

    protected abstract int getBannerHeight();

    public void dismiss(boolean withAnimation) {
        if (withAnimation) {
            startExitAnimation();
            return;
        }
        onHide();
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        onDetach();
    }
}
