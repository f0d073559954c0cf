/*
 * Shows a news popup built from a NewsBean: the title picture is loaded at construction, and
 * tapping either the picture area or the detail row opens the item and closes the dialog. The
 * item's type picks the destination. Type 3 launches a WeChat mini program at the bean's URL path,
 * type 2 opens the bean's URL in ReactWebViewActivity, and any other type opens a news-detail page
 * addressed by the bean's unique code. The dialog cannot be cancelled with back or an outside tap,
 * so it closes only through its close button, a completed navigation or dismiss().
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.home.bean.NewsBean;
import com.elvinix.http.URL_V3;
import com.elvinix.util.GlideUtil;
import com.elvinix.web.ReactWebViewActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class CampaignMultipleDialog {
    private Context mContext;
    private AlertDialog ad;
    private Button btClose;
    private ImageView ivImgNews;
    private FrameLayout layout_img;
    private LinearLayout ll_activity_detail;

    public CampaignMultipleDialog(Context ctx, NewsBean newsBean){
        this.mContext = ctx;
        ad = new AlertDialog.Builder(ctx).setCancelable(false).create();
        // The dialog is shown before its window content is swapped, because AlertDialog installs
        // its own layout on first show and would replace a layout set earlier.
        ad.show();
        // 关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局
        Window window = ad.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_campaign_multiple_dialog);
        btClose = (Button) window.findViewById(R.id.bt_close);
        ivImgNews = (ImageView) window.findViewById(R.id.iv_news);
        layout_img = (FrameLayout) window.findViewById(R.id.layout_img);
        ll_activity_detail = (LinearLayout) window.findViewById(R.id.ll_activity_detail);
        // The picture is requested once here, and newsBean must be non-null because getTitle_pic()
        // is called on it directly.
        GlideUtil.LoadImage(mContext,newsBean.getTitle_pic(),R.mipmap.img_default_sany,ivImgNews);

        // The picture area and the detail row below carry identical handlers, so any change to the
        // routing must be made in both.
        layout_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    // The Bundle is filled only in the web-view branches, where it carries the
                    // whole NewsBean alongside the URL and title extras.
                    Bundle bundle = new Bundle();
                    if(newsBean.getType() == 3){
                        // 创建微信API实例
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "MINI_PROGRAM_ID_PLACEHOLDER"; // 填小程序原始id
                        // For type 3, the bean's URL is sent as the mini-program page path rather
                        // than opened as a web address.
                        req.path = newsBean.getUrl();//拉起小程序页面的可带参路径，不填默认拉起小程序首页
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                        api.sendReq(req);
                    }else if(newsBean.getType() == 2){
                        bundle.putSerializable("news_bean", newsBean);
                        Intent intent = new Intent(mContext, ReactWebViewActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when mContext is not
                        // an Activity, such as an application context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("home_item_url", newsBean.getUrl());
                        intent.putExtra("home_item_title", "新闻详情");
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }else{
                        bundle.putSerializable("news_bean", newsBean);
                        Intent intent = new Intent(mContext, ReactWebViewActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // For example, a unique code of "n42" gives URL_V3.REACTJS_WEB_DOMAIN
                        // followed by "news/newsDetails?newsId=n42".
                        intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "news/newsDetails?newsId=" + newsBean.getNews_uniquecode());
                        intent.putExtra("home_item_title", "新闻详情");
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                    // Dismissal comes after navigation, so if startActivity throws, the dialog
                    // stays open and the exception passes through the catch below.
                    ad.dismiss();
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    throw e;
                }
            }
        });
        // Mirrors the picture-area handler branch for branch, including dismissal after
        // navigation.
        ll_activity_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    Bundle bundle = new Bundle();
                    if(newsBean.getType() == 3){
                        // 创建微信API实例
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "MINI_PROGRAM_ID_PLACEHOLDER"; // 填小程序原始id
                        req.path = newsBean.getUrl();//拉起小程序页面的可带参路径，不填默认拉起小程序首页
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                        api.sendReq(req);
                    }else if(newsBean.getType() == 2){
                        bundle.putSerializable("news_bean", newsBean);
                        Intent intent = new Intent(mContext, ReactWebViewActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("home_item_url", newsBean.getUrl());
                        intent.putExtra("home_item_title", "新闻详情");
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }else{
                        bundle.putSerializable("news_bean", newsBean);
                        Intent intent = new Intent(mContext, ReactWebViewActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "news/newsDetails?newsId=" + newsBean.getNews_uniquecode());
                        intent.putExtra("home_item_title", "新闻详情");
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                    ad.dismiss();
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    throw e;
                }
            }
        });

        // The close button only dismisses. Since the dialog is not cancelable, this is the user's
        // one way out without opening the item.
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    ad.dismiss();
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    throw e;
                }
            }
        });

    }

    /**
     * Lets the owner close the dialog from code, the only way to close it besides the three click
     * handlers.
     */
    public void dismiss(){
        ad.dismiss();
    }

    public boolean isShowing() {
        return ad.isShowing();
    }

}
