package com.elvinix.devices.detail;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.devices.detail.bean.DeviceDetailToolConditionBean;
import com.elvinix.devices.detail.bean.DevicesInfoBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.detail.bean.MachineWorkDayTimeBean;
import com.elvinix.devices.detail.bean.MachineWorkDayTimeBean2;
import com.elvinix.devices.detail.health.bean.HealthHistoryResponseBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.view.KeepCountdownView;
import com.elvinix.view.NewWorkStateView;
import com.elvinix.view.VpSwipeRefreshLayout;
import java.util.ArrayList;
import java.util.List;

public class DevicesDetailTabFragment extends BaseFragment implements DevicesDetailContract.View, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    protected DevicesDetailContract.Presenter mPresenter;
    DevicesInfoBean devicesInfoBean = null;
    private MachineRealTimeDataBean machineRealTimeDataBean;
    public static boolean isPlugIn = true;
    private DeviceDetailToolConditionBean toolConditionBean;
    private List<MachineWorkDayTimeBean> mWorkDayTimes;
    private double deviceLat, deviceLon, deviceLatGd, deviceLonGd;
    private int devicesStyle = -1, state, newFitting;
    private boolean isNewHaveFuelConsume;
    private NewWorkStateView pdwsv_work_time;
    private VpSwipeRefreshLayout swipeRefreshLayout;
    private KeepCountdownView kcv_view;
    private TextView tv_charge_pile;
    private boolean offlineMsgToasted;
    private TextView tv_work_day;
    private TextView tv_update_time;
    private TextView tv_work_state;
    private LinearLayout ll_charging_pile;

    @Override
    public void showHorizontalDirectionalDrilling(MachineRealTimeDataBean mData) {
        // Fragment.getResources() throws when the fragment is not attached, and the views may
        // already be gone, so late responses are dropped here.
        if (!isAdded()) return;
        if (null != mData) {
            // The stored coordinates change only when all four values are non-zero; otherwise the
            // previous location stays in place.
            if (mData.getLatitude() != 0 && mData.getLongitude() != 0 && mData.getLatitudeBd() != 0 && mData.getLongitudeGd() != 0) {
                deviceLat = mData.getLatitude();
                deviceLon = mData.getLongitude();
                deviceLatGd = mData.getLatitudeBd();
                deviceLonGd = mData.getLongitudeGd();
                initDeviceLocation();
            }
            machineRealTimeDataBean = mData;
            // Fuel consumption and fitting are read only for style 10 and otherwise keep their
            // earlier values.
            if (devicesStyle == 10) {
                isNewHaveFuelConsume = mData.getHavefuleconsume();
                newFitting = mData.getFitting();
            }
            // Location sharing depends only on the raw coordinates, not on the converted ones
            // checked above.
            if (mData.getLatitude() != 0 && mData.getLongitude() != 0) {
                toolConditionBean.setShowLocationShare(true);
            } else {
                toolConditionBean.setShowLocationShare(false);
            }
            // The branch lookup runs even when the coordinates are zero.
            mPresenter.getNearbyBranch(mData.getLatitude(), mData.getLongitude(), machineRealTimeDataBean.getZehdSpart());
            updateMoreToolView();

            tv_update_time.setText(TimeUtils.parseTimeChina(mData.getReceiveTime()));
            tv_work_day.setText(TimeUtils.parseTimeDay(mData.getReceiveTime()));
            int tempState = mData.getState();
            // For a devicesStyle not listed below, the status comes from this empty bean and the
            // work time view is not refreshed.
            devicesInfoBean = new DevicesInfoBean();
            if (devicesStyle == 10) {
                devicesInfoBean = ControlModel.setHorizontalDirectionalDrillingStatusInfo
                        (mData);
                setWorkTimeView(ControlModel.setHorizontalDirectionalDrillingWorkTimeView(mData));
            } else if (devicesStyle == 12) {
                devicesInfoBean = ControlModel.setOilClimbingPlaneStatusInfo(mData);
                setWorkTimeView(ControlModel.setOilClimbingPlaneWorkTimeView(mData));
            } else if (devicesStyle == 13) {
                devicesInfoBean = ControlModel.setElectricClimbingPlaneStatusInfo(mData);
                setWorkTimeView(ControlModel.setElectricClimbingPlaneWorkTimeView(mData));
            } else if (devicesStyle == 14) {
                devicesInfoBean = ControlModel.setDoubleMillingStatusInfo(mData);
                setWorkTimeView(ControlModel.setDoubleMillingWorkTimeView(mData));
            } else if (devicesStyle == 17) {
                devicesInfoBean = ControlModel.setDownHoleDrillingStatusInfo(mData);
                setWorkTimeView(ControlModel.setDownHoleDrillingWorkTimeView(mData));
            }
            setStatusContent(devicesInfoBean.getStatusBean());


            /**
             * 当前使用时长
             */
            if (mData.getWorkDayTime() != null) {
                List<MachineWorkDayTimeBean2> workDayTime = mData.getWorkDayTime();
                List<MachineWorkDayTimeBean> innerDays = new ArrayList<>();
                // Integer.parseInt throws NumberFormatException on a null or non-numeric hour or
                // minute, which ends this method before the state text is updated.
                for (int i = 0; i < workDayTime.size(); i++) {
                    MachineWorkDayTimeBean machineWorkDayTimeBean = new MachineWorkDayTimeBean();
                    machineWorkDayTimeBean.setShour(Integer.parseInt(workDayTime.get(i).getShour()));
                    machineWorkDayTimeBean.setSmin(Integer.parseInt(workDayTime.get(i).getSmin()));
                    machineWorkDayTimeBean.setEhour(Integer.parseInt(workDayTime.get(i).getEhour()));
                    machineWorkDayTimeBean.setEmin(Integer.parseInt(workDayTime.get(i).getEmin()));
                    innerDays.add(machineWorkDayTimeBean);
                }
                mWorkDayTimes = innerDays;
                // Only the working periods are drawn, so the other two series are passed as empty
                // lists.
                pdwsv_work_time.refreshWorkState(innerDays, new ArrayList<>(), new ArrayList<>());
            }
            // offlineMsgToasted makes the offline toast appear at most once per fragment instance,
            // and only when the device is offline and its last upload was not today.
            if (tempState == 0 && !offlineMsgToasted && !DateUtils.timeStampIsToday(mData.getReceiveTime())) {
                offlineMsgToasted = true;
                ToastUtils.show("设备离线！页面显示数据为三天内最后一次上传的数据");
            }
            int workStatusColor = R.color.important_grey;
            Drawable drawable;
            if (tempState == 0) {
                workStatusColor = R.color.text_title;
                state = 0;
                tv_work_state.setTextColor(UIUtils.getColor(R.color.important_grey));
                tv_work_state.setText("离线");
                drawable = getResources().getDrawable(R.drawable.ic_dot_grey);
            } else if (tempState == 1) {
                workStatusColor = R.color.md_green_500;
                state = 1;
                tv_work_state.setTextColor(UIUtils.getColor(R.color.md_green_500));
                tv_work_state.setText("工作");
                drawable = getResources().getDrawable(R.drawable.ic_dot_green);
            } else if (tempState == 2) {
                workStatusColor = R.color.md_orange_800;
                state = 2;
                tv_work_state.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_work_state.setText("上电");
                drawable = getResources().getDrawable(R.drawable.ic_dot_orange);
            } else {
                workStatusColor = R.color.important_grey;
                drawable = getResources().getDrawable(R.drawable.ic_dot_grey);
            }
            // Any failure while sizing or attaching the dot is swallowed so the work status list
            // below still updates. For example, 8dp is 16px at density 2.
            try {
                int dimension = UIUtils.dip2px(getActivity(), 8.0F);
                drawable.setBounds(0, 0, dimension, dimension);
                tv_work_state.setCompoundDrawables(drawable, null, null, null);
            } catch (Exception e) {
            }
            setWorkStatusContent(devicesInfoBean.getWorkStatusList(), workStatusColor, tempState);
        }
    }

    /**
     * 展示健康报告历史
     */
    @Override
    public void showHistoryHealthView(HealthHistoryResponseBean mData) {
        // Health state is shown only when the history list is non-null and non-empty.
        if (mData != null && mData.getPileMacHealthHistoryList() != null && mData.getPileMacHealthHistoryList().size() > 0) {
            toolConditionBean.setShowHealthState(true);
        } else {
            toolConditionBean.setShowHealthState(false);
        }
        updateMoreToolView();
    }

    @Override
    public void showChargingInformation(int mData) {
        // isPlugIn is static, so it is shared by every instance and is true only for value 2. The
        // charging pile views are shown only for value 1.
        isPlugIn = (mData == 2);
        if (mData == 1) {
            ll_charging_pile.setVisibility(View.VISIBLE);
            tv_charge_pile.setVisibility(View.VISIBLE);
        } else {
            ll_charging_pile.setVisibility(View.GONE);
            tv_charge_pile.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
        // The spinner is cleared only if a pull-to-refresh is active.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    //停止计时并重置倒计时
    private void stopRequestData() {
        // The timer stops first so it cannot tick after the view has been reset.
        stopTimer();
        kcv_view.reset();
    }
}
