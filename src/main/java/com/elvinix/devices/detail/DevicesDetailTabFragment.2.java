package com.elvinix.devices.detail;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.devices.detail.adapter.ChargingPileAdapter;
import com.elvinix.devices.detail.adapter.WorkStatusAdapter;
import com.elvinix.devices.detail.bean.DevicesInfoBean;
import com.elvinix.devices.detail.bean.WeatherBean;
import com.elvinix.devices.detail.pop.DeviceDetailMorePopPageGuide;
import com.elvinix.devices.detail.viewmodel.DeviceDetailViewModel;
import com.elvinix.util.UIUtils;
import com.elvinix.view.BubbleLayout;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.CustomScrollView;
import com.elvinix.view.KeepCountdownView;
import com.elvinix.view.NewWorkStateDetailView;
import com.elvinix.view.NewWorkStateView;
import com.elvinix.view.VpSwipeRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.stx.xhb.xbanner.XBanner;
import java.util.ArrayList;
import java.util.List;

public class DevicesDetailTabFragment extends BaseFragment implements DevicesDetailContract.View, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    public static boolean isPlugIn = true;

    private VpSwipeRefreshLayout swipeRefreshLayout;

    private View pop_shadow;
    private ImageView iv_weather_warning;
    private ImageView iv_weather_gif;
    private TextView tv_temperature, tv_location, tv_update_time, tv_signal_quality;

    private XBanner xb_banner;
    private LinearLayout ll_weather, ll_charging_pile;
    private ImageView iv_device_group_guide01, iv_device_group_guide02;

    private TextView tv_engineer_upload_error_report;
    private GridView tv_me_gridView;
    private RecyclerView gv_search_history;
    private ImageView iv_device_weather_guide, iv_health_report, iv_ota_lottery;
    private ImageView iv_share;
    private RelativeLayout rl_ota;
    private ImageView pop_shadow_dark;

    private List<DevicesInfoBean.WorkStatusBean> mWorkStatuslist = new ArrayList<>();
    private List<DevicesInfoBean.WorkStatusBean> chargingPileList = new ArrayList<>();
    private int state;
    private int chargeStatus;
    private WorkStatusAdapter workStatusAdapter;
    private ChargingPileAdapter chargingPileAdapter;

    private ImageView iv_device_model;
    private LinearLayout ll_mixer_hide;
    private CustomGridView work_status_gridView, charging_pile_gridView;

    private RelativeLayout layout_digger_detail;

    private RelativeLayout rl_feedback;
    private Button btn_feedback;
    private Button btn_navigation;

    private BubbleLayout bl_notify, bl_notify_fuel;
    private TextView tv_notify;
    private NewWorkStateView pdwsv_work_time;
    private NewWorkStateDetailView pdwsdv_work_time;

    private TextView tv_ele_pile_re, tv_ele_pile_gp, tv_ele_pile_ev;
    private LinearLayout ll_work_total_time_new;
    private TextView tv_day_work_time_new, tv_normal_time_new, tv_day_work_time_title_new, tv_normal_time_title_new;
    private TextView tv_normal_time_percent, tv_idle_work_time, tv_idle_work_time_title, tv_idle_work_time_percent, tv_smash_work_time, tv_smash_work_time_title, tv_smash_work_time_percent;
    private RelativeLayout rl_ele_pile_work_time;
    private ImageView iv_show_detail;
    private LinearLayout ll_show_detail, ll_work_detail;

    private boolean isActivityMode;
    private ViewTreeObserver.OnScrollChangedListener mScrollChangedListener;
    private CustomScrollView customScrollView;
    private TextView tv_db_time, tv_dg_time, tv_qd_time, tv_hz_time, tv_yxz_time, tv_zxz_time;

    private ImageView iv_device_satelite;

    private RelativeLayout rl_one_key;
    private TextView tv_status_one_title, tv_status_two_title, tv_status_three_title;
    private TextView tv_status_one_value, tv_status_two_value, tv_status_three_value;
    private TextView tv_day_work_time_title, tv_idle_time_title, tv_idle_percent_title;
    private TextView tv_day_work_time, tv_idle_time, tv_work_status_title, tv_idle_percent;
    private TextView tv_effective_working_hour_ratio_value, tv_effective_working_hour_ratio_title;

    private LinearLayout ll_day_work_time, ll_idle_view, ll_idle_percentage_view, ll_effective_working_hour_ratio;

    private RelativeLayout rl_root_view;

    private int devicesStyle = -1;

    private TextView tvTollbarTitle, tv_smash_time;
    private TextView tv_work_state, tv_work_day, tv_work_compare, tv_charge_pile;
    private ViewFlipper vf_warning_view;
    private KeepCountdownView kcv_view;
    private DeviceDetailViewModel viewModel;
    private List<WeatherBean> weatherDataList;
    private DeviceDetailMorePopPageGuide detailMorePop;

    @Override
    protected void initView() {

        setContentView(R.layout.act_digger_detail_new);

        // Passing the fragment as owner scopes the ViewModel to this fragment, so it is not shared
        // with the host activity.
        viewModel = new ViewModelProvider(this).get(DeviceDetailViewModel.class);

        // 嵌在 DevicesDetailActivity 中时隐藏本页标题栏
        isActivityMode = getActivity() != null && getActivity().getClass().getName().equals(DevicesDetailActivity.class.getName());
        // The match is on the exact class name, so a subclass of DevicesDetailActivity or any
        // other host takes the standalone branch.
        if (isActivityMode) {
            getView(R.id.tv_title).setVisibility(android.view.View.GONE);
            getView(R.id.rl_root_view).setBackgroundResource(android.R.color.transparent);
            getView(R.id.view_top_gradient).setVisibility(android.view.View.GONE);
        } else {
            android.view.View toolbar = getView(R.id.tv_title);
            // Only the standalone layout keeps its title bar; it gets a transparent background and
            // 32dp of extra top padding.
            toolbar.setPadding(toolbar.getPaddingLeft(), UIUtils.dp2px(32), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            toolbar.setBackgroundResource(android.R.color.transparent);
        }

        customScrollView = getView(R.id.custom_scroll_view);
        // The layout may lack the scroll view; then no scroll listener is added and the title bar
        // colour is never updated from scrolling.
        if (customScrollView != null) {
            // The listener is kept in a field because ViewTreeObserver only removes the same
            // listener instance that was added.
            mScrollChangedListener = () -> updateTitleBarColor(customScrollView.getScrollY());
            customScrollView.getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);

            // Sets the title bar colour for the unscrolled position before the first scroll event
            // arrives.
            updateTitleBarColor(0);
        }

        tvTollbarTitle = getView(R.id.tv_toolbar_title);

        xb_banner = getView(R.id.xb_banner);

        swipeRefreshLayout = getView(R.id.swipe_container);
        gv_search_history = getView(R.id.gv_search_history);
        iv_device_group_guide01 = getView(R.id.iv_device_group_guide01);
        iv_device_group_guide02 = getView(R.id.iv_device_group_guide02);

        ll_weather = getView(R.id.ll_weather);

        pop_shadow_dark = getView(R.id.pop_shadow_dark);

        iv_share = getView(R.id.iv_toolbar_right);
        // The toolbar's right-hand image is reused as the share button and shown in both layout
        // modes.
        iv_share.setImageResource(R.mipmap.ic_share_black);
        iv_share.setVisibility(View.VISIBLE);

        rl_ota = getView(R.id.rl_ota);
        ll_mixer_hide = getView(R.id.ll_mixer_hide);

        vf_warning_view = getView(R.id.vf_warning_view);

        // Both countdown callbacks are empty, so starting and ending the countdown trigger nothing
        // in this fragment.
        kcv_view = getView(R.id.kcv_view);
        tv_update_time = getView(R.id.tv_update_time);
        tv_work_state = getView(R.id.tv_work_state);
        tv_location = getView(R.id.tv_location);
        btn_navigation = getView(R.id.btn_navigation);

        iv_weather_warning = getView(R.id.iv_weather_warning);
        iv_weather_gif = getView(R.id.iv_weather_gif);
        tv_temperature = getView(R.id.tv_temperature);

        pdwsv_work_time = getView(R.id.pdwsv_work_time);
        pdwsdv_work_time = getView(R.id.pdwsdv_work_time);
        tv_db_time = getView(R.id.tv_db_time);
        tv_dg_time = getView(R.id.tv_dg_time);
        tv_qd_time = getView(R.id.tv_qd_time);
        tv_hz_time = getView(R.id.tv_hz_time);
        tv_yxz_time = getView(R.id.tv_yxz_time);
        tv_zxz_time = getView(R.id.tv_zxz_time);
        ll_show_detail = getView(R.id.ll_show_detail);
        ll_work_detail = getView(R.id.ll_work_detail);
        iv_show_detail = getView(R.id.iv_show_detail);

        rl_one_key = getView(R.id.rl_one_key);
        tv_status_one_title = getView(R.id.tv_status_one_title);
        tv_status_two_title = getView(R.id.tv_status_two_title);
        tv_status_three_title = getView(R.id.tv_status_three_title);
        tv_status_one_value = getView(R.id.tv_status_one_value);
        tv_status_two_value = getView(R.id.tv_status_two_value);
        tv_status_three_value = getView(R.id.tv_status_three_value);
        work_status_gridView = getView(R.id.work_status_gridView);
        layout_digger_detail = getView(R.id.layout_digger_detail);
        ll_charging_pile = getView(R.id.ll_charging_pile);
        charging_pile_gridView = getView(R.id.charging_pile_gridView);

        rl_feedback = getView(R.id.rl_feedback);
        tv_smash_time = getView(R.id.tv_smash_time);
        btn_feedback = getView(R.id.btn_feedback);
        tv_work_day = getView(R.id.tv_work_day);

        tv_work_compare = getView(R.id.tv_work_compare);
        tv_signal_quality = getView(R.id.tv_signal_quality);

        ll_day_work_time = getView(R.id.ll_day_work_time);
        ll_idle_view = getView(R.id.ll_idle_view);
        ll_idle_percentage_view = getView(R.id.ll_idle_percentage_view);
        ll_effective_working_hour_ratio = getView(R.id.ll_effective_working_hour_ratio);

        tv_day_work_time_title = getView(R.id.tv_day_work_time_title);
        tv_idle_time_title = getView(R.id.tv_idle_time_title);
        tv_idle_percent_title = getView(R.id.tv_idle_percent_title);
        tv_day_work_time = getView(R.id.tv_day_work_time);
        tv_idle_time = getView(R.id.tv_idle_time);
        tv_work_status_title = getView(R.id.tv_work_status_title);
        tv_idle_percent = getView(R.id.tv_idle_percent);
        tv_effective_working_hour_ratio_value = getView(R.id.tv_effective_working_hour_ratio_value);
        tv_effective_working_hour_ratio_title = getView(R.id.tv_effective_working_hour_ratio_title);


        bl_notify = getView(R.id.bl_notify);
        bl_notify_fuel = getView(R.id.bl_notify_fuel);
        tv_notify = getView(R.id.tv_notify);
        tv_me_gridView = getView(R.id.tv_me_gridView);

        tv_engineer_upload_error_report = getView(R.id.tv_engineer_upload_error_report);

        pop_shadow = getView(R.id.pop_shadow);

        iv_device_weather_guide = getView(R.id.iv_device_weather_guide);

        iv_health_report = getView(R.id.iv_health_report);
        iv_ota_lottery = getView(R.id.iv_ota_lottery);

        rl_root_view = getView(R.id.rl_root_view);

        // chargeStatus and state are still 0 and devicesStyle is still -1 here, and ints are
        // passed by value, so later changes to these fields do not reach either adapter.
        chargingPileAdapter = new ChargingPileAdapter(requireActivity(), chargingPileList, chargeStatus, devicesStyle);
        charging_pile_gridView.setAdapter(chargingPileAdapter);

        tv_charge_pile = getView(R.id.tv_charge_pile);

        // Starts empty and is only allocated here, so it exists before any weather data arrives.
        weatherDataList = new ArrayList<>();

        workStatusAdapter = new WorkStatusAdapter(requireActivity(), mWorkStatuslist, state, devicesStyle);
        work_status_gridView.setAdapter(workStatusAdapter);

        rl_ele_pile_work_time = getView(R.id.rl_ele_pile_work_time);
        tv_ele_pile_re = getView(R.id.tv_ele_pile_re);
        tv_ele_pile_gp = getView(R.id.tv_ele_pile_gp);
        tv_ele_pile_ev = getView(R.id.tv_ele_pile_ev);

        ll_work_total_time_new = getView(R.id.ll_work_total_time_new);
        tv_day_work_time_new = getView(R.id.tv_day_work_time_new);
        tv_day_work_time_title_new = getView(R.id.tv_day_work_time_title_new);
        tv_normal_time_new = getView(R.id.tv_normal_time_new);
        tv_normal_time_title_new = getView(R.id.tv_normal_time_title_new);
        tv_normal_time_percent = getView(R.id.tv_normal_time_percent);
        tv_idle_work_time = getView(R.id.tv_idle_work_time);
        tv_idle_work_time_title = getView(R.id.tv_idle_work_time_title);
        tv_idle_work_time_percent = getView(R.id.tv_idle_work_time_percent);
        tv_smash_work_time = getView(R.id.tv_smash_work_time);
        tv_smash_work_time_title = getView(R.id.tv_smash_work_time_title);
        tv_smash_work_time_percent = getView(R.id.tv_smash_work_time_percent);

        iv_device_model = getView(R.id.iv_device_model);


        iv_device_satelite = getView(R.id.iv_device_satelite);

        // 点击回调外包有 Dynatrace 与神策的埋点
        iv_device_satelite.setOnClickListener(v -> {
            Callback.onClick_enter(v);
            // Exit and tracking run on both the normal and the throwing path, and the exception is
            // then rethrown. The Dynatrace enter/exit pair stays balanced, and the failure still
            // reaches the caller.
            try {
                onSatelliteClick(v);
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            } catch (Throwable e) {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                throw e;
            }
        });

        // Same wrapping as the satellite click, using the item-click variants with the row view
        // and position.
        work_status_gridView.setOnItemClickListener((parent, view, position, id) -> {
            Callback.onItemClick_enter(view, position);
            try {
                onWorkStatusItemClick(parent, view, position, id);
                Callback.onItemClick_exit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            } catch (Throwable e) {
                Callback.onItemClick_exit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                throw e;
            }
        });

        // Any exception from loading the GIF is swallowed, so setup continues even if the health
        // report image fails to load.
        try {
            Glide.with(mContext).asGif().load(R.mipmap.ic_health_report).into(iv_health_report);
        } catch (Exception t) {

        }

        kcv_view.setCountdownListener(new KeepCountdownView.CountdownListener() {
            @Override
            public void onEnd() {

            }

            @Override
            public void onStart() {
            }
        });

        // The field is static, so this reset affects every instance and every other reader of the
        // flag, not only this fragment.
        isPlugIn = true;

        initMapView();
        initMapBottomSheetDialog();
        initSwipeRefreshLayout();

        // The toolbar title view may be absent from the layout, so its click handler is only
        // attached when it exists.
        if (tvTollbarTitle != null) {
            tvTollbarTitle.setOnClickListener(v -> {
                Callback.onClick_enter(v);
                try {
                    onToolbarTitleClick(v);
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            });
        }

        // Each of these three events is counted once every time initView runs, with a count of 1.
        StatService.onEvent(requireActivity(), "V9_Device_Loc", "定位-实时工况-设备定位", 1);
        StatService.onEvent(requireActivity(), "V9_Fuel_Device_Detail", "油耗-实时工况-设备油耗", 1);
        StatService.onEvent(requireActivity(), "V9_Work_Device_Detail", "开工-实时工况-工作时间", 1);

        detailMorePop = new DeviceDetailMorePopPageGuide(getActivity());
        detailMorePop.setOnSelectListener(position -> {
            // Only selecting position 2 hides the shadow right away; other selections leave it
            // visible until the pop is dismissed.
            if (2 == position) {
                pop_shadow.setVisibility(View.GONE);
            }

        });
        // Every dismissal hides the shadow, whatever was selected.
        detailMorePop.setOnDismissListener(() -> {
            pop_shadow.setVisibility(View.GONE);
        });
    }
}
