/*
 * Settings screen that restores each switch and segment from values stored in Hawk, writes every
 * user change straight back to Hawk, and hands server-side work (logout, time format, home page
 * version, update check) to a SettingContract presenter whose results come back through the View
 * callbacks. initView finds the widgets and restores their state, initData creates the presenter
 * and binds the download service, and setListener attaches the handlers, so any handler that calls
 * mPresenter relies on initData having run. Logout wipes Hawk apart from a few carried-over keys
 * and opens HomeActivity. Switching the home page version or confirming a font scale restarts
 * HomeActivity in a cleared task and finishes this screen. A newer version found by the update
 * check is downloaded through the bound DownloadService.
 */
package com.elvinix.me.settings;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.ServerInfoBean;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.home.HomeActivity;
import com.elvinix.home.bean.AppVersionBean;
import com.elvinix.home.downloadapk.DownloadService;
import com.elvinix.homemenu.forum2020.view.ShowShareDialog;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.me.settings.bean.UserPersonalSettingBean;
import com.elvinix.me.settings.changepwd.EditPwdActivity;
import com.elvinix.me.settings.feedback.FeedBackActivity;
import com.elvinix.me.settings.guide.UserGuideActivity;
import com.elvinix.me.settings.invoice.InvoiceTitleManageActivity;
import com.elvinix.me.settings.permission.PermissionManageActivity;
import com.elvinix.util.CacheUtils;
import com.elvinix.util.CoroutineUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.FontScaleUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.PushTokenCacheUtils;
import com.elvinix.util.SensorTrackUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.SegmentView;
import com.elvinix.view.SegmentViewChangeWorkStatus;
import com.elvinix.view.SwitchButton;
import com.elvinix.view.WarningDialog;
import com.elvinix.web.ReactWebViewActivity;
import com.google.gson.Gson;
import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.mps.adapter.api.MPPush;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置中心界面
 */
public class SettingActivity extends BaseActivity implements SettingContract.View {

    /**
     * tv_new_function_notice stays visible until clearCache stores the "clear_cache_clicked" flag.
     */
    private TextView tv_cache_size, tv_font_size_value, tv_new_function_notice;
    private SegmentView sv_set_home_state, sv_voice, sv_time_format, sv_month_report_consumer;
    private SegmentViewChangeWorkStatus sv_set_work_state;
    private RelativeLayout layout_voice;
    /**
     * Set by mConnection once the bind completes and reset to null on disconnect; showAppVersion
     * reaches DownloadService through it.
     */
    private DownloadService.DownloadBinder mDownloadBinder;
    /**
     * 0 means no download has been started from this screen; otherwise it holds the id returned by
     * startDownload, so the next update request can clear that task first.
     */
    long downloadId = 0;
    private WarningDialog dialog;
    /**
     * Assigned in initData, and again in setPresenter if the presenter calls back with itself.
     */
    private SettingContract.Presenter mPresenter;
    private TextView tv_current_version;
    private SwitchButton switchButton_set_shake;
    private SwitchButton switchButton_set_push;
    private String uid;

    @Override
    protected void initView() {
        // The layout must be inflated before the getView lookups below, which resolve ids inside
        // it.
        setContentView(R.layout.act_setting);
        tv_cache_size = (TextView) getView(R.id.tv_cache_size);
        tv_font_size_value = (TextView) getView(R.id.tv_font_size_value);
        tv_new_function_notice = (TextView) getView(R.id.tv_new_function_notice);
        sv_time_format = (SegmentView) getView(R.id.sv_time_format);
        //语音版型切换按钮
        sv_voice = (SegmentView) getView(R.id.sv_voice);
        layout_voice = (RelativeLayout) getView(R.id.layout_voice);
        //月报消耗品版型切换按钮
        sv_month_report_consumer = (SegmentView) getView(R.id.sv_month_report_consumer);

        sv_set_work_state = (SegmentViewChangeWorkStatus) getView(R.id.sv_set_work_state);
        sv_set_home_state = (SegmentView) getView(R.id.sv_set_home_state);
        tv_current_version = (TextView) getView(R.id.tv_current_version);
        switchButton_set_shake = (SwitchButton) getView(R.id.switchButton_set_shake);
        switchButton_set_push = (SwitchButton) getView(R.id.switchButton_set_push);
        // The shake switch is stored as the string "true" or "false" under
        // "switchbutton_shack_check"; a missing key means on, and any stored value other than
        // "true" turns it off.
        if (Hawk.contains("switchbutton_shack_check")){
            if (Hawk.get("switchbutton_shack_check").equals("true")){
                switchButton_set_shake.setChecked(true);
            }else {
                switchButton_set_shake.setChecked(false);
            }
        }else {
            switchButton_set_shake.setChecked(true);
        }

        // Same string convention and default-on rule for the push switch.
        if (Hawk.contains("switchbutton_shack_push")){
            if (Hawk.get("switchbutton_shack_push").equals("true")){
                switchButton_set_push.setChecked(true);
            }else {
                switchButton_set_push.setChecked(false);
            }
        }else {
            switchButton_set_push.setChecked(true);
        }

        //初始化设置工况新老版本选择
        if (Hawk.contains("work_state_new_or_old_select")){
            // The segment views share one mapping: stored "true" selects segment 0, "false"
            // selects segment 1, and a missing key falls back to segment 0; the listeners in
            // setListener write the same strings back.
            if (Hawk.get("work_state_new_or_old_select").equals("true")){
                sv_set_work_state.setSelect(0);
            }else {
                sv_set_work_state.setSelect(1);
            }
        }else {
            sv_set_work_state.setSelect(0);
        }

        //首页页面新老版本选择
        if (Hawk.contains("home_page_new_or_old_select")){
            // The home page listener compares clicks against this stored value to skip a restart
            // when the choice hasn't changed.
            if (Hawk.get("home_page_new_or_old_select").equals("true")){
                sv_set_home_state.setSelect(0);
            }else {
                sv_set_home_state.setSelect(1);
            }
        }else {
            sv_set_home_state.setSelect(0);
        }

        //语音首页版型选择
        if (Hawk.contains("setting_engineer_voice_interface")){
            // Voice home layout choice, same "true"→0 / "false"→1 mapping with segment 0 as
            // default.
            if (Hawk.get("setting_engineer_voice_interface").equals("true")){
                sv_voice.setSelect(0);
            }else {
                sv_voice.setSelect(1);
            }
        }else {
            sv_voice.setSelect(0);
        }
        //月报消耗品版型选择
        if (Hawk.contains("month_report_consumer_select")){
            // Monthly report consumables layout choice, same mapping.
            if (Hawk.get("month_report_consumer_select").equals("true")){
                sv_month_report_consumer.setSelect(0);
            }else {
                sv_month_report_consumer.setSelect(1);
            }
        }else {
            //默认选择第一个版型
            sv_month_report_consumer.setSelect(0);
        }

        // Toolbar title comes from a string resource.
        initToolbar(R.string.se_toolbar_title);
    }

    @Override
    protected void initData() {
        // The presenter gets this activity as its view, so its results arrive in showDialog,
        // logOutAction, showAppVersion and the other View methods.
        mPresenter = new SettingPresenter(this);
        // Fills the cache size label once on open; clearCache calls it again after deleting.
        getCacheSize();
        uid =(String) Hawk.get("uniquecode");

        // The notice only shows while the flag has never been stored.
        if (!Hawk.contains("clear_cache_clicked")) {
            tv_new_function_notice.setVisibility(View.VISIBLE);
        }

        // timeFormatType 1 selects segment 0 and 2 selects segment 1; any other value leaves the
        // segment as it is. The sv_time_format listener writes the same mapping back.
        UserConfigBean userConfigBean = Hawk.get("user_config");
        if (userConfigBean.getTimeFormatType() == 1) {
            sv_time_format.setSelect(0);
        } else if (userConfigBean.getTimeFormatType() == 2) {
            sv_time_format.setSelect(1);
        }
        //绑定下载服务
        bindDownloadService();
        // Version name is prefixed with the "当前版本 " label.
        tv_current_version.setText("当前版本 " + EVIUtils.getVersion());
        // Shows the label that matches the currently saved font scale.
        tv_font_size_value.setText(FontScaleUtils.getScaleLabel(this));
    }

    /**
     * Starting the service before binding keeps it running after onDestroy unbinds, so a download
     * begun here can continue; BIND_AUTO_CREATE delivers the binder to mConnection asynchronously.
     */
    private void bindDownloadService() {
        Intent intent = new Intent(this, DownloadService.class);
        startService(intent);
        bindService(intent, mConnection, BIND_AUTO_CREATE);
    }

    /**
     * Any exception while measuring the cache shows "0 MB" instead of leaving the label empty.
     */
    private void getCacheSize() {
        try {
            this.tv_cache_size.setText(CacheUtils.getTotalCacheSize(this));
        } catch (Exception e) {
            this.tv_cache_size.setText("0 MB");
        }
    }

    @Override
    protected void setListener() {
        // The base class listeners are set up first, then every row here is routed to onClick.
        super.setListener();
        getView(R.id.layout_loginOut).setOnClickListener(this);
        getView(R.id.layout_set_pwd).setOnClickListener(this);
        getView(R.id.layout_about_us).setOnClickListener(this);
        getView(R.id.layout_set_feedBack).setOnClickListener(this);
        getView(R.id.rl_clear_cache).setOnClickListener(this);
        getView(R.id.rl_check_update).setOnClickListener(this);
        getView(R.id.layout_invoice_title).setOnClickListener(this);
        getView(R.id.layout_user_guide).setOnClickListener(this);
        getView(R.id.layout_permission_manage).setOnClickListener(this);
        getView(R.id.layout_third_party).setOnClickListener(this);
        getView(R.id.layout_personal_info).setOnClickListener(this);
        getView(R.id.layout_share_evi).setOnClickListener(this);
        getView(R.id.layout_user_sub).setOnClickListener(this);
        getView(R.id.layout_font_size).setOnClickListener(this);

        //设置震动监听状态
        switchButton_set_shake.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Writes the same "true"/"false" strings that initView reads back on the next
                // open.
                if (isChecked) {
                    Hawk.put("switchbutton_shack_check", "true");
                }else {
                    Hawk.put("switchbutton_shack_check", "false");
                }
            }
        });

        //设置推送监听状态
        switchButton_set_push.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    Hawk.put("switchbutton_shack_push", "true");
                }else {
                    Hawk.put("switchbutton_shack_push", "false");
                }
            }
        });

        //设置工况页面 新老版本 监听
        sv_set_work_state.setOnSegmentViewClickListener(new SegmentViewChangeWorkStatus.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int postion) {
                // Position 0 stores "true" and reports value 1 in the
                // DeviceDetailStyleSwitchAction event; position 1 stores "false" and reports 0. A
                // JSONException only skips the tracking, the stored choice is already written.
                if(postion == 0) {
                    Hawk.put("work_state_new_or_old_select", "true");
                    try {
                        JSONObject paramaters = new JSONObject();
                        paramaters.put("New_OldDeviceDetailPageSwitchAction", 1);
                        SensorTrackUtils.sensorCommonTrack("DeviceDetailStyleSwitchAction", paramaters);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Hawk.put("work_state_new_or_old_select", "false");
                    try {
                        JSONObject paramaters = new JSONObject();
                        paramaters.put("New_OldDeviceDetailPageSwitchAction", 0);
                        SensorTrackUtils.sensorCommonTrack("DeviceDetailStyleSwitchAction", paramaters);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        //设置语音首页版型 监听
        sv_voice.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int postion) {
                // Position 0 stores "true" and reports EngineerVoiceInteractSwitchState 1;
                // position 1 stores "false" and reports 0.
                if(postion == 0) {
                    Hawk.put("setting_engineer_voice_interface", "true");
                    try {
                        JSONObject paramaters = new JSONObject();
                        paramaters.put("EngineerVoiceInteractSwitchState", 1);
                        SensorTrackUtils.sensorCommonTrack("EngineerVoiceInteractSwitchAction", paramaters);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    Hawk.put("setting_engineer_voice_interface", "false");
                    try {
                        JSONObject paramaters = new JSONObject();
                        paramaters.put("EngineerVoiceInteractSwitchState", 0);
                        SensorTrackUtils.sensorCommonTrack("EngineerVoiceInteractSwitchAction", paramaters);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        //设置首页状态管理页面新老版本 监听
        sv_set_home_state.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int postion) {
                // With no stored key the screen shows segment 0, so tapping 0 changes nothing and
                // returns early.
                if (!Hawk.contains("home_page_new_or_old_select")) {
                    if (postion == 0) {
                        return;
                    }
                }
                // With a stored key, tapping the segment that already matches it returns; e.g.
                // stored "false" and position 1 returns, while position 0 goes on to store "true"
                // and send uiVersion "2.0".
                if (Hawk.contains("home_page_new_or_old_select")){
                    if (postion == 1 && Hawk.get("home_page_new_or_old_select").equals("false")) {
                        return;
                    }else if (postion == 0 && Hawk.get("home_page_new_or_old_select").equals("true")) {
                        return;
                    }
                }
                // The map is turned by Gson into a JSON string with uiVersion and osSource keys
                // and sent with the "uniquecode" value through the presenter, so the choice is
                // also saved on the server.
                Gson gson = new Gson();
                if(postion == 0) {
                    Hawk.put("home_page_new_or_old_select", "true");
                    Map<String, Object> personalSettingData = new HashMap<>();
                    personalSettingData.put("uiVersion", "2.0");
                    personalSettingData.put("osSource", 1);
                    UserPersonalSettingBean personalSettingBean = new UserPersonalSettingBean(gson.toJson(personalSettingData), (String)Hawk.get("uniquecode"));
                    mPresenter.setPersonalSetting(personalSettingBean);
                } else {
                    Hawk.put("home_page_new_or_old_select", "false");
                    Map<String, Object> personalSettingData = new HashMap<>();
                    personalSettingData.put("uiVersion", "1.0");
                    personalSettingData.put("osSource", 1);
                    UserPersonalSettingBean personalSettingBean = new UserPersonalSettingBean(gson.toJson(personalSettingData), (String)Hawk.get("uniquecode"));
                    mPresenter.setPersonalSetting(personalSettingBean);
                }
                // NEW_TASK with CLEAR_TASK drops the whole back stack so the home screen is
                // rebuilt in the chosen version; this screen is then finished.
                Intent intent = new Intent(SettingActivity.this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startAnimActivity(intent);
                finish();
            }
        });

        //设置月报消耗品新老版本 监听
        sv_month_report_consumer.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int postion) {
                // Position 0 stores "true" and reports MonthReportConsumerSwitchState 1; position
                // 1 stores "false" and reports 0.
                if(postion == 0) {
                    Hawk.put("month_report_consumer_select", "true");
                    try {
                        JSONObject paramaters = new JSONObject();
                        paramaters.put("MonthReportConsumerSwitchState", 1);
                        SensorTrackUtils.sensorCommonTrack("MonthReportConsumerSwitchAction", paramaters);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    Hawk.put("month_report_consumer_select", "false");
                    try {
                        JSONObject paramaters = new JSONObject();
                        paramaters.put("MonthReportConsumerSwitchState", 0);
                        SensorTrackUtils.sensorCommonTrack("MonthReportConsumerSwitchAction", paramaters);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        sv_time_format.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                // The bean is read fresh on each click so the edit applies to the latest stored
                // copy; it is saved locally first and then sent to the server by the presenter.
                UserConfigBean userConfigBean = Hawk.get("user_config");
                switch (position) {
                    case 0: {
                        // Segment 0 maps to time format type 1 and segment 1 to type 2, matching
                        // initData; other positions change nothing.
                        userConfigBean.setTimeFormatType(1);
                        Hawk.put("user_config", userConfigBean);
                        mPresenter.setTimeFormat(1);
                        break;
                    }
                    case 1: {
                        userConfigBean.setTimeFormatType(2);
                        Hawk.put("user_config", userConfigBean);
                        mPresenter.setTimeFormat(2);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own views first; the ids below are this screen's rows.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.layout_loginOut) {
            // The push unbind is attempted only when both the unique code and the cached push
            // token are non-empty.
            String token = PushTokenCacheUtils.INSTANCE.getToken();
            String uniqueCode = Hawk.get("uniquecode");

            if (!StringUtils.isEmpty(uniqueCode) && !StringUtils.isEmpty(token)) {
                try {
                    // Clears the user id attached to the mPaaS logger for this session.
                    MPLogger.setUserId(null);
                    // The application context is captured so the background work does not hold
                    // this activity.
                    Context context = getApplicationContext();
                    // Both unbind calls run on an IO thread; the surrounding try/catch covers only
                    // scheduling, not errors thrown later inside the lambda.
                    CoroutineUtils.INSTANCE.runOnIOThread(() -> {
                        MPPush.unbind(context, uniqueCode, token);
                        MPPush.unbind(context, token);
                        return null;
                    });
                } catch (Exception e) {
                    LogUtils.e("MPPush.unbind error: " + e.getMessage());
                }
            }

            // Logout is requested whether or not push unbinding ran; the presenter answers through
            // logOutAction.
            mPresenter.doLogOut(uniqueCode, "channel_id", 0);
        } else if (id == R.id.layout_set_pwd) {
            //修改密码
            Map<String,String> map = new HashMap<>();
            // The user's roles go into the analytics event sent for the password change click.
            map.put("角色", EVIUtils.getRoles());
            StatService.onEvent(this, "V3_User_Password_Change","用户-修改密码",1,map);
            Intent intent = new Intent(this, EditPwdActivity.class);
            // Request code 101 is matched in onActivityResult, where result code 100 finishes this
            // screen.
            startActivityForResult(intent, 101);
        } else if (id == R.id.layout_set_feedBack) {
            Intent intent = new Intent(this, FeedBackActivity.class);
            startAnimActivity(intent);
        } else if (id == R.id.layout_about_us) {
            Intent intent = new Intent(this, AboutUsActivity.class);
            startAnimActivity(intent);
        } else if (id == R.id.rl_check_update) {
            //检查更新
            mPresenter.fetchCheckAppVersion(EVIUtils.getVersionCode() + "");
        } else if (id == R.id.layout_user_guide) {
            Intent intent = new Intent(this, UserGuideActivity.class);
            startAnimActivity(intent);
        } else if (id == R.id.layout_permission_manage) {
            Intent intent = new Intent(this, PermissionManageActivity.class);
            startAnimActivity(intent);
        } else if (id == R.id.layout_third_party) {
            Intent intent1 = new Intent(this, ReactWebViewActivity.class);
            // ReactWebViewActivity reads the page address from "home_item_url" and the title from
            // "home_item_title".
            intent1.putExtra("home_item_url", "https://app-h5.example/#/pages/infoList/infoList");
            intent1.putExtra("home_item_title", "第三方信息采集清单");
            startActivity(intent1);
        } else if (id == R.id.layout_personal_info) {
            Intent intent1 = new Intent(this, ReactWebViewActivity.class);
            // Same extras, pointing at the personal information collection list page.
            intent1.putExtra("home_item_url", "https://app-h5.example/#/pages/userInfoCollect/userInfoCollect");
            intent1.putExtra("home_item_title", "个人信息收集清单");
            startActivity(intent1);
        } else if (id == R.id.rl_clear_cache) {
            // Clearing needs storage permission; when granted the confirmation dialog opens, when
            // denied nothing happens in this callback.
            requestStoragePermissions(new PermissionCallBack() {
                @Override
                public void onGranted(List<String> permissionName, boolean isall) {
                    clearCache();
                }

                @Override
                public void onDenied(List<String> permissionName, boolean isNoLonger) {

                }
            });
        } else if (id == R.id.layout_invoice_title) {
            Intent intentInvoiceTitle = new Intent(this, InvoiceTitleManageActivity.class);
            startAnimActivity(intentInvoiceTitle);
        } else if (id == R.id.layout_share_evi) {
            // The share dialog gets a download page address, a title, a description and an empty
            // last argument; the instance is not kept in a field.
            new ShowShareDialog(this, "https://app-h5.example/h5/#/pages/download/download", "开启智能管理新体验｜智设通", "随时随地掌握设备状态，获取专属在线服务", "");
        } else if (id == R.id.layout_user_sub) {
            // 跳转到订阅设置界面
            UniAppManager.getInstance().showUniApp("pages/subscription/userSubSetting", null, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
        } else if (id == R.id.layout_font_size) {
            // The saved scale only takes effect after the confirm button restarts the home screen.
            showFontSizeDialog();
        }
    }

    /** 字体大小选择弹窗。保存后返回首页使用新比例。 */
    private void showFontSizeDialog() {
        // labels and scales are parallel arrays: index i pairs a label with its scale, and the
        // seek bar position is that index.
        final String[] labels = {"标准", "大", "超大"};
        final float[] scales = {1.0f, 1.15f, 1.3f};
        // The saved scale is matched with a 0.01 tolerance instead of float equality; e.g. 1.15
        // gives index 1, while a value matching no entry, such as 1.2, leaves index 0.
        float current = FontScaleUtils.getFontScale(this);
        int currentIndex = 0;
        for (int i = 0; i < scales.length; i++) {
            if (Math.abs(current - scales[i]) < 0.01f) {
                currentIndex = i;
                break;
            }
        }

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_font_size, null);
        SeekBar seekBar = dialogView.findViewById(R.id.sb_font_size);
        TextView[] tvLabels = new TextView[]{
                dialogView.findViewById(R.id.tv_font_size_label_0),
                dialogView.findViewById(R.id.tv_font_size_label_1),
                dialogView.findViewById(R.id.tv_font_size_label_2)
        };
        TextView tvCancel = dialogView.findViewById(R.id.tv_font_size_cancel);
        TextView tvConfirm = dialogView.findViewById(R.id.tv_font_size_confirm);

        // Max is 2, so the seek bar has exactly three steps, one per label.
        seekBar.setMax(labels.length - 1);
        seekBar.setProgress(currentIndex);
        // Highlights the starting label before any listener is attached.
        updateFontSizeLabels(tvLabels, currentIndex);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also runs for the programmatic setProgress calls made by the label taps.
                updateFontSizeLabels(tvLabels, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Tapping a label moves the seek bar to that index; the explicit highlight update also
        // covers a tap on the label already selected.
        for (int i = 0; i < tvLabels.length; i++) {
            // A final copy of the loop index is captured by each click lambda.
            final int index = i;
            tvLabels[i].setOnClickListener(v -> {
                seekBar.setProgress(index);
                updateFontSizeLabels(tvLabels, index);
            });
        }

        // A plain AlertDialog holding the custom layout; the transparent window background lets
        // the layout's own background and shape show.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        // The index found when the dialog opened, kept as a fallback for an out-of-range progress.
        final int selectedIndex = currentIndex;
        tvConfirm.setOnClickListener(v -> {
            // The seek bar's max keeps progress within 0..2, so the fallback is only a guard.
            int index = seekBar.getProgress();
            if (index < 0 || index >= scales.length) {
                index = selectedIndex;
            }
            // The scale is saved and the label on this screen updated before the home screen is
            // restarted with a cleared task and this screen finished.
            FontScaleUtils.saveFontScale(this, scales[index]);
            tv_font_size_value.setText(labels[index]);
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });
        dialog.show();
    }

    /**
     * The checked label is drawn orange and bold, the others dark gray and normal; passing the
     * current typeface keeps the font family and changes only the style.
     */
    private void updateFontSizeLabels(TextView[] labels, int checkedIndex) {
        for (int i = 0; i < labels.length; i++) {
            boolean selected = i == checkedIndex;
            labels[i].setTextColor(Color.parseColor(selected ? "#FF5A2C" : "#333333"));
            labels[i].setTypeface(labels[i].getTypeface(), selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the password screen's request 101 with result 100 closes the settings screen.
        if (requestCode == 101 && resultCode == 100) {
            finish();
        }
    }

    @Override
    public void showDialog() {
        // showDialog and hideDialog expose the base class progress dialog to the presenter.
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    /**
     * The response contents are not read; the stored user info is deleted and the local data is
     * reset.
     */
    @Override
    public void logOutAction(HttpBeanV3 res) {
        Hawk.delete("user_info_v3");
        this.clearDataResponse();
    }

    /**
     * Every value to keep is read before Hawk.deleteAll, because afterwards the keys are gone; the
     * order of read, delete, restore must stay.
     */
    public void clearDataResponse() {
        ServerInfoBean serverInfoBean = Hawk.get("server_info");
        // Defaults used when the keys are absent: guide state 0 and GIF shown flag false.
        int newWorkingConditionGuideState = 0;
        boolean isCallGifShowed = false;
        if (Hawk.contains("new_working_condition_guide")) {
            newWorkingConditionGuideState = Hawk.get("new_working_condition_guide");
        }
        if (Hawk.contains("isCallGifShowed")) {
            isCallGifShowed = Hawk.get("isCallGifShowed");
        }
        Map serverMap = new HashMap<>();
        if (Hawk.contains("test_user_list")) {
            serverMap = Hawk.get("test_user_list");
        }
        String loginName = "";
        if (Hawk.contains("login_name")) {
            loginName = Hawk.get("login_name", "");
        }
        UserConfigBean userConfigBean = Hawk.get("user_config");
        ArrayList abTestResults = null;
        if (Hawk.contains("ab_test_all_result")) {
            abTestResults = Hawk.get("ab_test_all_result");
        }
        String homePageSelect = "";
        if (Hawk.contains("home_page_new_or_old_select")) {
            homePageSelect = Hawk.get("home_page_new_or_old_select");
        }
        // Clears every stored key, including the login session and the switch settings restored in
        // initView.
        Hawk.deleteAll();
        // The test user list is put back only when it holds at least one entry.
        if (serverMap != null && serverMap.size() > 0) {
            Hawk.put("test_user_list", serverMap);
        }
        // Login name, A/B test results and home page choice are restored only when they held a
        // value before the wipe.
        if (!"".equals(loginName)) {
            Hawk.put("login_name", loginName);
        }
        if (abTestResults != null) {
            Hawk.put("ab_test_all_result", abTestResults);
        }
        if (!"".equals(homePageSelect)) {
            Hawk.put("home_page_new_or_old_select", homePageSelect);
        }
        // These three are always written back, using the defaults above when they were missing.
        Hawk.put("new_working_condition_guide", newWorkingConditionGuideState);
        Hawk.put("isCallGifShowed", isCallGifShowed);
        Hawk.put("server_info", serverInfoBean);
        Map<String,String> map = new HashMap<>();
        map.put("角色", EVIUtils.getRoles());
        // The logout analytics event is sent after the wipe, so the roles come from whatever
        // EVIUtils can still read.
        StatService.onEvent(this, "V3_User_Logout","用户-退出",1,map);
        // HomeActivity is started without clear-task flags.
        startAnimActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled; a grant opens the cache clearing confirmation, a denial
        // shows either the rationale or the system settings prompt.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                clearCache();
            }else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // 拒绝权限申请
                    showRequestPermissionRationale(getResources().getString(R.string.sa_p_storage_rationale), requestCode);
                } else {
                    // 点击不再提示权限申请，开启设置页面
                    skip2SystemSettingsDialog(getResources().getString(R.string.sa_p_storage_enforce));
                }
            }
        }
    }

    @Override
    public void showAppVersion(AppVersionBean appVersionBean) {
        // A null result means no newer version and shows a toast; a bean whose result is not 1
        // shows nothing.
        if (appVersionBean == null) {
            ToastUtils.show("当前已是最新版本！");
        } else {
            if (appVersionBean.getResult() == 1) {
                WarningDialog dialog = new WarningDialog(this, false);
                dialog.setTitle("发现新版本 " + appVersionBean.getData().getVersion());
                // Content is the "更新内容：" prefix, a newline, then the server's update notes.
                dialog.setContent(new StringBuffer(256).append("更新内容：").append("\n" + appVersionBean.getData().getUpdate_content()).toString());

                dialog.setPositive(getResources().getString(R.string.wd_update), view -> {
                    dialog.dismiss();
                    // Nothing is downloaded when the APK address is empty.
                    if (!StringUtils.isEmpty(appVersionBean.getData().getApk())) {
                        DownloadService downloadService = mDownloadBinder.getDownloadService();
                        // A previous download started from this screen is cleared before the new
                        // one replaces its id.
                        if (downloadId != 0) {
                            downloadService.clearCurrentTask(downloadId);
                        }
                        ToastUtils.show("后台下载中！");
                        // The returned id is kept so a later update request can cancel this task.
                        downloadId = downloadService.startDownload(appVersionBean.getData().getApk(), false);
                    }
                });
                dialog.setNegative(getResources().getString(R.string.wd_update_not_now), view -> dialog.dismiss());
            }
        }
    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        // Replaces the presenter created in initData with the one passed in.
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the bind in initData; the service itself stays alive because it was also
        // started.
        unbindService(mConnection);
    }

    //绑定service类
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to DownloadBinder to reach DownloadService directly.
            mDownloadBinder = (DownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service connection is lost; the binder is no longer usable.
            mDownloadBinder = null;
        }
    };

    /**
     * The notice is hidden and the flag stored as soon as the dialog opens, so cancelling also
     * hides the notice for good.
     */
    private void clearCache() {
        Hawk.put("clear_cache_clicked", true);
        tv_new_function_notice.setVisibility(View.GONE);
        WarningDialog dialog = new WarningDialog(this);
        dialog.setTitle(R.string.common_tips);
        dialog.setContent("是否确认删除缓存？");
        dialog.setPositive(getResources().getString(R.string.common_confirm), view -> {
            // On confirm the cache is cleared and the size label is measured again before the
            // dialog closes.
            CacheUtils.clearAllCache(SettingActivity.this);
            getCacheSize();
            dialog.dismiss();
        });
        dialog.setNegative(getResources().getString(R.string.common_cancel), view -> dialog.dismiss());
    }
}
