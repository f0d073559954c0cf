/*
 * Screen where the signed-in user applies for lock/unlock authority on one device and then locks
 * or unlocks it remotely. initData reads the user from Hawk and the device from the intent, then
 * starts two presenter requests: the device detail, which fills the info rows and location, and
 * queryState, which starts a chain of status checks. Each check's view callback either calls the
 * next presenter fetch or ends the chain by styling the single action button, setting btnState and
 * hiding the progress dialog. The chain runs user apply state, then remaining operation count,
 * then command state, then lock signal state. onClick acts only on btnState. A successful
 * application re-runs the chain, and a successful lock or unlock closes the screen.
 */
package com.elvinix.memenu.device.machinelock;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.memenu.device.machinelock.bean.MachineLockRequestBean;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.DateUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Description:解锁机
 */
public class MachineLockActivity extends BaseRxActivity implements MachineLockContract.View {


    /**
     * 设备名称
     */
    private TextView tv_device_name;
    /**
     * 累计工时
     */
    private TextView tv_total_work_time;
    /**
     * 工作状态
     */
    private TextView tv_work_state;
    /**
     * Filled asynchronously by initDeviceLocation once the device detail arrives.
     */
    private TextView tv_device_location;
    private TextView tv_device_lock_state;
    /**
     * Made visible only by showMachineLockState when one of the four known lock signal values
     * arrives.
     */
    private LinearLayout ll_device_lock_state;
    /**
     * 解锁机操作
     */
    private LinearLayout ll_machine_lock_action;
    private TextView tv_machine_lock_action;
    private CheckBox cb_agreement;
    /**
     * 定位
     */
    private LinearLayout ll_location;

    /**
     * Created in initData before any fetch is issued. setPresenter can replace it.
     */
    private MachineLockContract.Presenter mPresenter;
    /**
     * Taken from the "deviceNo" intent extra. When empty, no detail or status request is made and
     * btnState stays -1.
     */
    private String deviceNo;
    /**
     * -1 不可操作，0 申请权限，3 解锁，4 锁机
     */
    private int btnState = -1;
    /**
     * Cached user list from Hawk, of which only the first element is read. It stays null when
     * "user_info_v3" is not stored.
     */
    private List<UserBeanV3.UserDetail> userBean;
    private String uid;
    /**
     * Real name when one is present, otherwise the nick name. It is sent as the applicant name in
     * every request.
     */
    private String userName;
    private String deviceNickName;

    @Override
    protected void initView() {
        // The layout must be set before the getView lookups below can find these ids.
        setContentView(R.layout.act_user_machine_lock);

        initToolbar("解锁机");

        tv_device_name = (TextView) getView(R.id.tv_device_name);
        tv_total_work_time = (TextView) getView(R.id.tv_total_work_time);
        tv_work_state = (TextView) getView(R.id.tv_work_state);
        tv_device_location = (TextView) getView(R.id.tv_device_location);
        tv_device_lock_state = (TextView) getView(R.id.tv_device_lock_state);
        ll_device_lock_state = (LinearLayout) getView(R.id.ll_device_lock_state);
        ll_machine_lock_action = (LinearLayout) getView(R.id.ll_machine_lock_action);
        tv_machine_lock_action = (TextView) getView(R.id.tv_machine_lock_action);
        cb_agreement = (CheckBox) getView(R.id.cb_agreement);
        ll_location = (LinearLayout) getView(R.id.ll_location);

    }

    @Override
    protected void initData() {
        // May be null if no "uniquecode" is stored. It is passed as the user code in every
        // request.
        uid = Hawk.get("uniquecode");
        if (Hawk.contains("user_info_v3")) {
            userBean = Hawk.get("user_info_v3");
            // Falls back to the nick name whenever checkEmpty yields an empty string for the real
            // name.
            if ("".equals(StringUtils.checkEmpty(userBean.get(0).getReal_name()))) {
                userName = userBean.get(0).getNick_name();
            } else {
                userName = userBean.get(0).getReal_name();
            }
        }
        deviceNo = getIntent().getStringExtra("deviceNo");
        deviceNickName = getIntent().getStringExtra("deviceNick");

        // The presenter is built before the device check so that the later setPresenter path and
        // the fetches below have an instance to use.
        mPresenter = new MachineLockPresenter(this, ModelRepository_V3.getInstance());
        if (!StringUtils.isEmpty(deviceNo)) {
            // Avoids showing the same text twice. For example, deviceNo "A1" with nick "Dig" shows
            // A1(Dig), while nick "A1" shows just A1.
            if (deviceNo.equals(deviceNickName)) {
                tv_device_name.setText(deviceNo);
            } else {
                tv_device_name.setText(deviceNo + "(" + deviceNickName + ")");
            }
            // Detail and status are independent requests. The detail fills the work time, state
            // and location rows, and queryState drives the action button.
            mPresenter.fetchMachineDetail(deviceNo);

            queryState();
        }

    }

    /**
     * description：查询用户申请状态
     */
    public void queryState() {
        // Shared entry point of the status chain, used both at start-up and after a successful
        // application in applySuccess.
        MachineLockRequestBean request = new MachineLockRequestBean();
        request.setSerialNo(deviceNo);
        request.setApplyName(userName);
        request.setUserCode(uid);

        mPresenter.fetchUserAuthState(request);
    }

    /**
     * 初始化设备位置
     *
     * @param LAT 纬度
     * @param LNG 经度
     */
    public void initDeviceLocation(double LAT, double LNG) {
        // A zero on either axis counts as no fix. For example, (0.0, 116.4) shows "无法定位" (cannot
        // locate) without calling Baidu.
        if (LAT == 0.0 || LNG == 0.0) {
            tv_device_location.setText("无法定位");
        } else {
            //通过百度经纬度解析具体位置
            BaiduUtils.getInstance().getAddressDetail_V3(LAT, LNG, new BaiduUtils.CallBack() {
                @Override
                public void getAddressDetail(ReverseGeoCodeResult result) {
                    if (result != null) {
                        ll_location.setVisibility(View.VISIBLE);
                        tv_device_location.setText(result.getAddress());
                    } else {
                        tv_device_location.setText("无法定位");
                    }
                }

                @Override
                public void getGeoCode(GeoCodeResult result) {
                }
            });
        }
    }

    @Override
    public void showMachineDetail(DetailData bean) {
        //累计工时
        tv_total_work_time.setText(DateUtils.workTimeFormatTwo(bean.getTotalwktime()));

        //在线状态
        switch (bean.getState()) {
            case 0://离线
                tv_work_state.setText("离线");
                break;
            case 1://工作
                tv_work_state.setText("工作");
                break;
            case 2://上电
                tv_work_state.setText("上电");
                break;
            default:
                break;
        }
        // Location lookup starts only after the detail arrives, because the coordinates come from
        // it.
        initDeviceLocation(bean.getLatitude(), bean.getLongitude());
    }

    @Override
    protected void setListener() {
        // Only the action button is registered here. onClick still filters by view id.
        ll_machine_lock_action.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The enter/exit instrumentation and click tracking sit in try/finally so they close even
        // on the early returns below.
        Callback.onClick_enter(v);
        try {
            if (v.getId() == R.id.ll_machine_lock_action) {//解锁机申请
                // -1 covers pending approval, operation limit reached, command in progress and
                // unknown lock state. Clicks then do nothing, with no message shown.
                if (-1 == btnState) {
                    return;
                }
                // The agreement checkbox gates every action, including applying, and it is checked
                // before btnState is looked at.
                if (!cb_agreement.isChecked()) {
                    WarningDialog dialog = new WarningDialog(this, true);
                    dialog.setTitle(R.string.common_tips);
                    dialog.setContent("请阅读并勾选同意《解锁机使用须知》");
                    dialog.setPositive(getResources().getString(R.string.common_confirm),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Callback.onClick_enter(view);
                                    try {
                                        dialog.dismiss();
                                    } finally {
                                        Callback.onClick_exit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    }
                                }
                            });
                    return;
                }

                // State 0 means apply. The mobile number comes from the first cached user, and a
                // successful apply leads to applySuccess, which re-runs queryState.
                if (btnState == 0) {
                    String phone = StringUtils.checkEmpty(userBean.get(0).getMobile());

                    MachineLockRequestBean request = new MachineLockRequestBean();
                    request.setPhone(phone);
                    request.setUserCode(uid);
                    request.setApplyName(userName);
                    request.setSerialNo(deviceNo);

                    mPresenter.fetchApplyMachineLockAuthority(request);
                } else if (4 == btnState) {
                    // State 4 means lock. The request is sent only from the dialog's confirm
                    // handler, and cancel just dismisses it.
                    final WarningDialog dialog = new WarningDialog(this);
                    dialog.setTitle(R.string.common_tips);
                    dialog.setContent("确认锁定该设备？锁定后设备将无法启动，请谨慎操作");
                    dialog.setPositive(getResources().getString(R.string.common_confirm),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Callback.onClick_enter(view);
                                    try {
                                        dialog.dismiss();

                                        MachineLockRequestBean request = new MachineLockRequestBean();
                                        request.setUserCode(uid);
                                        request.setApplyName(userName);
                                        request.setSerialNo(deviceNo);
                                        // Remote operation type "2" is the value this screen sends
                                        // for a lock.
                                        request.setRemoteOptype("2");

                                        // On success the presenter reports back through
                                        // showLockUnLockState, which closes the screen.
                                        mPresenter.fetchMachineLockUnLockAction(request);
                                    } finally {
                                        Callback.onClick_exit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    }
                                }
                            });
                    dialog.setNegative(getResources().getString(R.string.common_cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Callback.onClick_enter(view);
                                    try {
                                        dialog.dismiss();
                                    } finally {
                                        Callback.onClick_exit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    }
                                }
                            });
                } else if (3 == btnState) {
                    // State 3 means unlock, with the same confirm-then-send flow as the lock
                    // branch.
                    final WarningDialog dialog = new WarningDialog(this);
                    dialog.setTitle(R.string.common_tips);
                    dialog.setContent("确认解锁该设备？");
                    dialog.setPositive(getResources().getString(R.string.common_confirm),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Callback.onClick_enter(view);
                                    try {
                                        dialog.dismiss();

                                        MachineLockRequestBean request = new MachineLockRequestBean();
                                        request.setUserCode(uid);
                                        request.setApplyName(userName);
                                        request.setSerialNo(deviceNo);
                                        // Remote operation type "0" is the value this screen sends
                                        // for an unlock.
                                        request.setRemoteOptype("0");

                                        mPresenter.fetchMachineLockUnLockAction(request);
                                    } finally {
                                        Callback.onClick_exit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    }
                                }
                            });
                    dialog.setNegative(getResources().getString(R.string.common_cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Callback.onClick_enter(view);
                                    try {
                                        dialog.dismiss();
                                    } finally {
                                        Callback.onClick_exit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    }
                                }
                            });
                }
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    public void showUserApplyState(String userAllyState) {
        // The apply state is matched as a string, so null falls into the final else. "0" shows
        // under review (orange, disabled). "1" means approved and moves on to the operation count
        // check while keeping the progress dialog up. "2" and "3" offer reapplying in red.
        // Anything else offers a first application in green.
        if ("0".equals(userAllyState)) {
            ll_machine_lock_action.setBackground(getResources().getDrawable(R.drawable.shape_circle_orange));
            tv_machine_lock_action.setText("审批中");
            btnState = -1;
            hideProgressDialog();
        } else if ("1".equals(userAllyState)) {
            //判断解锁操作次数，0则无解锁/锁机权限
            MachineLockRequestBean request = new MachineLockRequestBean();
            request.setSerialNo(deviceNo);
            request.setApplyName(userName);
            request.setUserCode(uid);
            mPresenter.fetchMachineLockUnLockAvailable(request);

        } else if ("2".equals(userAllyState)) {
            ll_machine_lock_action.setBackground(getResources().getDrawable(R.drawable.shape_circle_red));
            tv_machine_lock_action.setText("重新申请");
            btnState = 0;
            hideProgressDialog();
        } else if ("3".equals(userAllyState)) {
            ll_machine_lock_action.setBackground(getResources().getDrawable(R.drawable.shape_circle_red));
            tv_machine_lock_action.setText("重新申请");
            btnState = 0;
            hideProgressDialog();
        } else {
            ll_machine_lock_action.setBackground(getResources().getDrawable(R.drawable.shape_circle_green));
            tv_machine_lock_action.setText("申请权限");
            btnState = 0;
            hideProgressDialog();
        }
    }

    @Override
    public void applySuccess() {
        // Re-runs the whole chain so the button reflects the new application state instead of
        // staying on apply.
        queryState();
    }

    @Override
    public void showLockUnLockState() {
        // The screen finishes right after the toast, so the user returns to the previous page
        // rather than seeing a refreshed state here.
        ToastUtils.show("操作成功");
        finish();
    }

    @Override
    public void showUserActionAvailable(Integer state) {
        // Null, 0 or a negative count ends the chain with a grey "operation limit reached" button.
        // A count such as 2 continues to the command state check.
        if (state != null && state > 0) {
            mPresenter.fetchMachineLockOrderState(deviceNo);
        } else {
            ll_machine_lock_action.setBackground(getResources().getDrawable(R.drawable.shape_circle_grey));
            tv_machine_lock_action.setText("解锁机操作次数已达上限");
            btnState = -1;
            hideProgressDialog();
        }
    }

    @Override
    public void showMachineLockState(String machineLockState) {
        // "0" and "3" report the device as unlocked and offer lock (btnState 4). "1" and "2"
        // report a first- or second-level lock and offer unlock (btnState 3). Any other value,
        // including null, blanks the button and disables it.
        if ("0".equals(machineLockState)) {
            ll_machine_lock_action.setBackground(getResources().getDrawable(R.drawable.shape_circle_red));
            tv_machine_lock_action.setText("锁机");
            ll_device_lock_state.setVisibility(View.VISIBLE);
            tv_device_lock_state.setText("解锁");
            btnState = 4;
            hideProgressDialog();
        } else if ("1".equals(machineLockState)) {
            ll_machine_lock_action.setBackground(getResources().getDrawable(R.drawable.shape_circle_green));
            tv_machine_lock_action.setText("解锁");
            ll_device_lock_state.setVisibility(View.VISIBLE);
            tv_device_lock_state.setText("一级锁机");
            btnState = 3;
            hideProgressDialog();
        } else if ("2".equals(machineLockState)) {
            ll_machine_lock_action.setBackground(getResources().getDrawable(R.drawable.shape_circle_green));
            tv_machine_lock_action.setText("解锁");
            ll_device_lock_state.setVisibility(View.VISIBLE);
            tv_device_lock_state.setText("二级锁机");
            btnState = 3;
            hideProgressDialog();
        } else if ("3".equals(machineLockState)) {
            ll_machine_lock_action.setBackground(getResources().getDrawable(R.drawable.shape_circle_red));
            tv_machine_lock_action.setText("锁机");
            ll_device_lock_state.setVisibility(View.VISIBLE);
            tv_device_lock_state.setText("解锁");
            btnState = 4;
            hideProgressDialog();
        } else {
            // The lock-state row is not made visible on this path, so it keeps whatever visibility
            // it already had.
            ll_machine_lock_action.setBackground(getResources().getDrawable(R.drawable.shape_circle_grey));
            tv_machine_lock_action.setText("");
            btnState = -1;
            hideProgressDialog();
        }
    }

    @Override
    public void showMachineLockOrderState(String machineLockOrderState) {
        // "-1", "0", "2", "4" and "5" mean a command is still running, so the button is disabled.
        // Any other value, for example "1", "3" or null, moves on to fetching the lock signal
        // state.
        if ("-1".equals(machineLockOrderState) || "0".equals(machineLockOrderState) ||
                "2".equals(machineLockOrderState) || "4".equals(machineLockOrderState) ||
                "5".equals(machineLockOrderState)) {
            ll_machine_lock_action.setBackground(getResources().getDrawable(R.drawable.shape_circle_grey));
            tv_machine_lock_action.setText("解锁机操作执行中");
            btnState = -1;
            hideProgressDialog();
        } else {
            mPresenter.fetchMachineLockState(deviceNo);
        }
    }

    @Override
    public void showDialog() {
        // Lets the presenter show the base activity's progress dialog while a request runs.
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void setPresenter(MachineLockContract.Presenter presenter) {
        // Replaces the presenter created in initData, so any later fetch goes to the new instance.
        mPresenter = presenter;
    }
}
