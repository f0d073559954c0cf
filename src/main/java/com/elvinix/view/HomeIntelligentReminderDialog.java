/*
 * Shows a modal reminder dialog as soon as it is constructed, using a custom layout that lists the
 * given reminder beans. Tapping a list item's link opens a case page, a web page, a live page or
 * an embedded mini-app page, chosen by the bean's link type; for a valid phone number it hands the
 * bean to the caller's listener instead. If the list holds a scene 15 or scene 22 reminder, extra
 * buttons are shown and their taps are forwarded to the listener with that bean. The listener can
 * be attached after construction because each click checks for it at tap time, and dismiss closes
 * the dialog.
 */
package com.elvinix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.elvinix.R;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.home.adapter.HomeIntelligentReminderAdapter;
import com.elvinix.home.bean.HomeIntelligentReminderBean;
import com.elvinix.homemenu.forum.live.LiveHomePageActivity;
import com.elvinix.memenu.serverorder.proposal.CaseActivity;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.web.ReactWebViewActivity;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeIntelligentReminderDialog {
    private AlertDialog ad;
    private Context mContext;
    private Button btClose;
    private TextView tv_title;
    private LinearLayout ll_pre_diagnose_action;
    private Button bt_health_report;
    private Button bt_health_lottery;
    private ImageView iv_close;
    private Button bt_i_know;
    private RecyclerView rv_home_intelligent_reminder;
    private OnItemClickListener mListener;//申明接口
    private HomeIntelligentReminderAdapter homeIntelligentReminderAdapter;

    public void setOnItemClickListener(OnItemClickListener listener) {//暴露给外部的监听接口
        // Stored rather than passed to the constructor, and checked on every click, so it can be
        // set or replaced while the dialog is already visible.
        this.mListener = listener;
    }

    public HomeIntelligentReminderDialog(Context context, List<HomeIntelligentReminderBean> homeIntelligentReminderBeans) {
        mContext = context;
        ad = new AlertDialog.Builder(context)
                .create();
        // show runs before the window content is replaced because an AlertDialog installs its own
        // layout when first shown, which would overwrite content set earlier.
        ad.show();

        // 关键在下面的这两行,使用window.setContentView,替换整个对话框窗口的布局
        Window window = ad.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_trans_rectangle);
        window.setContentView(R.layout.widget_home_intelligent_reminder);
        btClose = (Button) window.findViewById(R.id.bt_close);
        tv_title = (TextView) window.findViewById(R.id.tv_title);
        ll_pre_diagnose_action = (LinearLayout) window.findViewById(R.id.ll_pre_diagnose_action);
        bt_health_report = (Button) window.findViewById(R.id.bt_health_report);
        bt_health_lottery = (Button) window.findViewById(R.id.bt_health_lottery);
        iv_close = (ImageView) window.findViewById(R.id.iv_close);
        bt_i_know = (Button) window.findViewById(R.id.bt_i_know);
        rv_home_intelligent_reminder = (RecyclerView) window.findViewById(R.id.rv_home_intelligent_reminder);
        rv_home_intelligent_reminder.setLayoutManager(new LinearLayoutManager(context));
        homeIntelligentReminderAdapter = new HomeIntelligentReminderAdapter(context, homeIntelligentReminderBeans);
        rv_home_intelligent_reminder.setAdapter(homeIntelligentReminderAdapter);
        homeIntelligentReminderAdapter.setOnItemClickListener(new HomeIntelligentReminderAdapter.OnItemClickListener() {
            @Override
            public void onLinkItemClick(View view, int position) {
                // Positions come from the adapter built on this same list, so they index it
                // directly; link types outside 1 to 6 do nothing.
                int linkTypeHome = homeIntelligentReminderBeans.get(position).getLinkTypeHome();
                String linkValueHome = homeIntelligentReminderBeans.get(position).getLinkValueHome();
                if (linkTypeHome == 1) {
                    Intent intent = new Intent(mContext, CaseActivity.class);
                    intent.putExtra("caseId", linkValueHome);
                    // An empty order id is passed alongside the case id.
                    intent.putExtra("orderId", "");
                    ActivityUtils.startActivity(intent);
                } else if (linkTypeHome == 2) {
                    Intent intent = new Intent(mContext, ReactWebViewActivity.class);
                    intent.putExtra("home_item_url", linkValueHome);
                    ActivityUtils.startActivity(intent);
                } else if (linkTypeHome == 3) {
                    // An empty link value is ignored rather than opening the live page.
                    if (!StringUtils.isEmpty(linkValueHome)) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, LiveHomePageActivity.class);
                        intent.putExtra("resourceId", linkValueHome);
                        ActivityUtils.startActivity(intent);
                    }
                } else if (linkTypeHome == 4) {
                    if (!StringUtils.isEmpty(homeIntelligentReminderBeans.get(position).getLinkValueHome())) {
                        // The dialog does not place the call itself: a non-empty value that passes
                        // the phone check goes to onCallClick, and nothing happens without a
                        // listener.
                        if (StringUtils.isPhoneNumberValid(homeIntelligentReminderBeans.get(position).getLinkValueHome())) {
                            if (mListener != null) {
                                mListener.onCallClick(homeIntelligentReminderBeans.get(position));
                            }
                        }
                    }
                } else if (linkTypeHome == 5) {//打开教程页面
                    Map<String, Object> userBean = new HashMap<>();
                    // The first stored user's code and token go into the parameter map; if no user
                    // info is stored, the mini-app opens with an empty map.
                    if (Hawk.get("user_info_v3") != null) {
                        List<UserBeanV3.UserDetail> userDetailList = (List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3");
                        String access_token = userDetailList.get(0).getX_Auth_Token();
                        userBean.put("userCode", userDetailList.get(0).getUser_uniquecode());
                        userBean.put("Authorization", access_token);
                    }
                    // The link value becomes tinyid and the first serial number, if any, becomes
                    // serialNo; link value A with serials S1 and S2 gives
                    // pages/course/detail?tinyid=A&serialNo=S1, and an empty or null list leaves
                    // serialNo blank.
                    String target_url = "pages/course/detail?tinyid=" + linkValueHome;
                    target_url = target_url + "&serialNo=";
                    if (homeIntelligentReminderBeans.get(position).getSerialNoList() != null && homeIntelligentReminderBeans.get(position).getSerialNoList().size() > 0) {
                        String nowSerialNo = "";
                        // The loop exits after one element, so only the first serial number is
                        // used.
                        for (String string : homeIntelligentReminderBeans.get(position).getSerialNoList()) {
                            nowSerialNo = string;
                            break;
                        }
                        target_url = target_url + nowSerialNo;

                    }
                    String app_id = UniAppOpenIdEnum.UNI_APP_ID_KMS.getValue();
                    UniAppManager.getInstance().showUniApp(target_url, userBean, app_id);
                } else if (linkTypeHome == 6) {
                    // Opens the page and app id named by the bean itself, with no user parameters,
                    // and only when an app id is present.
                    if (!StringUtils.isEmpty(homeIntelligentReminderBeans.get(position).getUniAppId())) {
                        Map<String, Object> userBean = new HashMap<>();
                        UniAppManager.getInstance().showUniApp(homeIntelligentReminderBeans.get(position).getUniAppPage(), userBean, homeIntelligentReminderBeans.get(position).getUniAppId());
                    }
                }
            }
        });
        // 设置点击外部是否可以关闭
        ad.setCancelable(false);
        // The back key and taps outside cannot close the dialog, so it stays open until dismiss is
        // called.
        ad.setCanceledOnTouchOutside(false);

        HomeIntelligentReminderBean remindData = null;
        HomeIntelligentReminderBean remindDataForumLive = null;
        // The scan stops at the first bean with scene 15 or 22, so at most one of the two
        // variables is set and any later matching beans are ignored.
        for (HomeIntelligentReminderBean homeIntelligentReminderBean : homeIntelligentReminderBeans) {
            if (15 == homeIntelligentReminderBean.getSceneId()) {//预诊断（自购）
                remindData = homeIntelligentReminderBean;
                break;
            } else if (22 == homeIntelligentReminderBean.getSceneId()) {//论坛~直播
                remindDataForumLive = homeIntelligentReminderBean;
                break;
            }
        }
        // Without either scene the layout keeps its default visibilities and these buttons get no
        // listeners; only setNegative wires a close action then.
        if (remindData != null || remindDataForumLive != null) {
            tv_title.setText("设备健康提醒");
            bt_i_know.setVisibility(View.VISIBLE);
            btClose.setVisibility(View.GONE);
            iv_close.setVisibility(View.VISIBLE);
            ll_pre_diagnose_action.setVisibility(View.VISIBLE);
            if (remindData != null) {
                bt_health_report.setVisibility(View.VISIBLE);
                // The lottery button appears only for a scene 15 reminder whose
                // getIsHandleIntegral is 0.
                if (remindData.getIsHandleIntegral() == 0) {
                    bt_health_lottery.setVisibility(View.VISIBLE);
                    // A separate final copy is needed for the anonymous listener because
                    // remindData is reassigned below.
                    HomeIntelligentReminderBean finalRemindData = remindData;
                    bt_health_lottery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mListener != null) {//一定要判断是否为null
                                mListener.onLotteryClick(finalRemindData);
                            }
                        }
                    });
                }
            } else if (remindDataForumLive != null) {
                bt_health_report.setVisibility(View.VISIBLE);
                // The forum bean takes remindData's place, so the shared buttons below report
                // whichever reminder was found.
                remindData = remindDataForumLive;
            }
            HomeIntelligentReminderBean finalRemindData1 = remindData;
            bt_i_know.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {//一定要判断是否为null
                        mListener.onIKnowClick(finalRemindData1);
                    }
                }
            });
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {//一定要判断是否为null
                        mListener.onCloseClick(finalRemindData1);
                    }
                }
            });
            // Scene 15 and scene 22 reminders both reach onHealthReportClick, so the listener must
            // tell them apart by the bean.
            bt_health_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {//一定要判断是否为null
                        mListener.onHealthReportClick(finalRemindData1);
                    }
                }
            });
        }
    }


    /**
     * negative 按钮监听
     */
    public void setNegative(View.OnClickListener clickListener) {
        // btClose is hidden when a scene 15 or 22 reminder is shown, so this listener only matters
        // for the plain reminder layout.
        btClose.setOnClickListener(clickListener);
    }


    public void dismiss() {
        ad.dismiss();
    }

    //定义接口
    public interface OnItemClickListener {
        /**
         * Called from a type 4 link item with a valid phone number; the other callbacks come from
         * the dialog's buttons and receive the scene 15 or 22 bean.
         */
        void onCallClick(HomeIntelligentReminderBean homeIntelligentReminderBean);

        void onHealthReportClick(HomeIntelligentReminderBean homeIntelligentReminderBean);

        void onLotteryClick(HomeIntelligentReminderBean homeIntelligentReminderBean);

        void onIKnowClick(HomeIntelligentReminderBean homeIntelligentReminderBean);

        void onCloseClick(HomeIntelligentReminderBean homeIntelligentReminderBean);
    }
}
