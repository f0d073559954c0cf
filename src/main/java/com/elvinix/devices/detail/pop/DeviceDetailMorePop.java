/*
 * Shows a full-width drop-down menu of device-detail actions. Each row, when tapped, reports a
 * fixed position code to the registered listener and closes the popup. The constructor inflates
 * the layout, then initPopView looks up the rows, sets their visibility and wires the click
 * handlers. Insurance is shown only when the user config stored in Hawk lists the matching layout
 * entry, and feedback is hidden for engineer accounts. Callers can hide more rows afterwards with
 * hideSis and hideHealthReport.
 */
package com.elvinix.devices.detail.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.elvinix.R;
import com.elvinix.login.login.data.HomeLayoutBean;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.util.EVIUtils;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class DeviceDetailMorePop extends PopupWindow {
    private Context mContext;
    private LayoutInflater mInflater;
    private OnSelectListener onSelectListener;
    private View popupView;
    private LinearLayout ll_pop_view, ll_share_view, ll_calendar_view, ll_insurance_view,ll_feedback_view,ll_share_loc_view;
    private LinearLayout ll_sis_view;
    private LinearLayout ll_report_view;
    private View v_sep ,v_sep_1,v_sep_2;
    /**
     * Position codes are 0 share, 1 calendar, 2 insurance, 3 feedback, 4 ll_sis_view, 5 location
     * share and 6 report.
     */
    public interface OnSelectListener {
        void OnSelectListener(int position);
    }
    public DeviceDetailMorePop(Context context) {
        super();
        mInflater = LayoutInflater.from(context);
        mContext = context;
        //导入布局
        popupView = mInflater.inflate(R.layout.pop_device_detail_more, null);
        setContentView(popupView);
        //设置宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //初始化界面
        initPopView();
        //让popupWindow获取焦点
        setFocusable(true);
        //让popupWindow可以触摸
        setTouchable(true);
        //点击外部不消失（true是可以消失）
        setOutsideTouchable(false);
        //设置背景
        setBackgroundDrawable(new ColorDrawable());
        // Applies the focus, touch and background settings made above to the window.
        update();
    }

    /**
     * Must be called for the menu to work: every handler reports and dismisses only inside its
     * listener null check, so without a listener taps do nothing.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener){
        this.onSelectListener=onSelectListener;
    }
    private void initPopView() {
        //初始化控件
        ll_pop_view = (LinearLayout) popupView.findViewById(R.id.ll_pop_view);
        ll_share_view = (LinearLayout) popupView.findViewById(R.id.ll_share_view);
        ll_calendar_view = (LinearLayout) popupView.findViewById(R.id.ll_calendar_view);
        ll_insurance_view = (LinearLayout) popupView.findViewById(R.id.ll_insurance_view);
        v_sep = popupView.findViewById(R.id.v_sep);
        v_sep_1 = popupView.findViewById(R.id.v_sep_1);
        v_sep_2 = popupView.findViewById(R.id.v_sep_2);
        ll_feedback_view = (LinearLayout) popupView.findViewById(R.id.ll_feedback_view);
        ll_share_loc_view = (LinearLayout) popupView.findViewById(R.id.ll_share_loc_view);

        //保险入口默认隐藏
        ll_insurance_view.setVisibility(View.GONE);
        ll_sis_view = (LinearLayout) popupView.findViewById(R.id.ll_sis_view);
        ll_report_view = (LinearLayout) popupView.findViewById(R.id.ll_report_view);

        //用户配置中包含保险入口时显示
        v_sep.setVisibility(View.GONE);
        // The config is read from Hawk and cast to UserConfigBean; its layout list is iterated
        // directly, so it must be non-null once the config exists.
        if(Hawk.contains("user_config") && Hawk.get("user_config") != null){
            List<HomeLayoutBean> list = ((UserConfigBean)Hawk.get("user_config")).getHomeLayoutList();
            for (HomeLayoutBean bean:list){
                // An entry with id 11 shows the insurance row and its separator; the loop stops at
                // the first match.
                if(11 == bean.getId()){
                    ll_insurance_view.setVisibility(View.VISIBLE);
                    v_sep.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        // Feedback visibility is set on every construction from the current account type.
        if(EVIUtils.isEngineer()){//工程师账号不显示反馈
            ll_feedback_view.setVisibility(View.GONE);
        }else{
                ll_feedback_view.setVisibility(View.VISIBLE);
        }

        // The ll_sis_view row is shown by default; hideSis is the way to remove it.
        ll_sis_view.setVisibility(View.VISIBLE);

        //设置按钮被点击时的操作
        setOnItemSelectedListener();
    }
    //定义按钮点击事件处理方法
    private void setOnItemSelectedListener() {
        //分享
        ll_share_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    // Every handler follows this pattern: report its code, then dismiss.
                    onSelectListener.OnSelectListener(0);
                    dismiss();
                }
            }
        });

        //日历
        ll_calendar_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    onSelectListener.OnSelectListener(1);
                    dismiss();
                }
            }
        });

        //保险
        ll_insurance_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    onSelectListener.OnSelectListener(2);
                    dismiss();
                }
            }
        });

//反馈
        ll_feedback_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    onSelectListener.OnSelectListener(3);
                    dismiss();
                }
            }
        });

        ll_sis_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    onSelectListener.OnSelectListener(4);
                    dismiss();
                }
            }
        });

        ll_share_loc_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    onSelectListener.OnSelectListener(5);
                    dismiss();
                }
            }
        });

        ll_report_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    onSelectListener.OnSelectListener(6);
                    dismiss();
                }
            }
        });
    }

    public void hideSis(){
        // Hides the separator with the row so no stray divider is left.
        v_sep_1.setVisibility(View.GONE);
        ll_sis_view.setVisibility(View.GONE);
    }

    public void hideHealthReport(){
        // Same pairing as hideSis, using v_sep_2 for the report row.
        v_sep_2.setVisibility(View.GONE);
        ll_report_view.setVisibility(View.GONE);
    }

}
