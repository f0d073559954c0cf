package com.elvinix.devices.detail;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.devices.detail.adapter.ChargingPileAdapter;
import com.elvinix.devices.detail.adapter.WorkStatusAdapter;
import com.elvinix.devices.detail.bean.DayWorkTimeBean;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DevicesInfoBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.view.BubbleLayout;
import com.elvinix.view.CustomGridView;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备Tab页，显示主要设备名称、状态等信息
 */
public class DevicesDetailTabFragment extends BaseFragment implements DevicesDetailContract.View
        , SwipeRefreshLayout.OnRefreshListener, View.OnClickListener
{
    // 工时
    private LinearLayout ll_day_work_time;
    private TextView tv_day_work_time;
    private TextView tv_day_work_time_new;
    private TextView tv_day_work_time_title;
    private TextView tv_day_work_time_title_new;
    private LinearLayout ll_idle_view;
    private TextView tv_idle_time;
    private TextView tv_idle_time_title;
    private LinearLayout ll_idle_percentage_view;
    private TextView tv_idle_percent;
    private TextView tv_idle_percent_title;
    private LinearLayout ll_effective_working_hour_ratio;
    private TextView tv_effective_working_hour_ratio_title;
    private TextView tv_effective_working_hour_ratio_value;

    //挖机工时
    private TextView tv_idle_work_time;
    private TextView tv_idle_work_time_percent;
    private LinearLayout ll_work_total_time_new;
    private TextView tv_idle_work_time_title;

    private TextView tv_normal_time_new;
    private TextView tv_normal_time_title_new;
    private TextView tv_normal_time_percent;
    private TextView tv_smash_work_time;
    private TextView tv_smash_work_time_title;
    private TextView tv_smash_work_time_percent;

    // 状态
    private TextView tv_work_state;

    //三个状态字段，标题和对应值
    private TextView tv_status_one_title;
    private TextView tv_status_one_value;
    private TextView tv_status_two_title;
    private TextView tv_status_two_value;
    private TextView tv_status_three_title;
    private TextView tv_status_three_value;

    private TextView tv_work_day;
    private TextView tv_update_time;
    private RelativeLayout rl_ele_pile_work_time;
    private BubbleLayout bl_notify_fuel;
    private RelativeLayout layout_digger_detail;
    private TextView tv_ele_pile_re;
    private TextView tv_ele_pile_gp;
    private TextView tv_ele_pile_ev;

    //工作状态列表
    private CustomGridView work_status_gridView;
    private List<DevicesInfoBean.WorkStatusBean> mWorkStatuslist = new ArrayList<>();
    private List<DevicesInfoBean.WorkStatusBean> chargingPileList =  new ArrayList<>();
    protected DevicesDetailContract.Presenter mPresenter;

    protected String macid;

    DetailData deviceRealTimeData;
    private DetailData machineDetailData;
    /**
     * Never reset in this class, so the offline toast appears once per fragment instance.
     */
    private boolean offlineMsgToasted;

    private ChargingPileAdapter chargingPileAdapter;
    private WorkStatusAdapter workStatusAdapter;


    private Button btn_navigation;
    /**
     * -1 matches none of the style checks until a real style is assigned.
     */
    private int devicesStyle = -1;
    private Boolean isDriving=false;
    /**
     * Set to false after the first long list has been collapsed. After that, isLastPackUp decides.
     */
    private boolean isFirstEnterWorkingStatus=true;

    private boolean isLastPackUp=true;
    private List<DevicesInfoBean.WorkStatusBean> newWorkStatuslist=new ArrayList<>();
    private int state;
    private int chargeStatus;
    private int workStatusColor=R.color.important_grey;


    /**
     * When the title is empty nothing is changed here, so the section keeps its previous
     * visibility and text.
     */
    private void setSmashWorkTimeView(DayWorkTimeBean dayWorkTimeBean){
        if(!StringUtils.isEmpty(dayWorkTimeBean.getDayWorkTimeTitle())){
            ll_work_total_time_new.setVisibility(View.VISIBLE);

            tv_day_work_time_new.setText(dayWorkTimeBean.getDayWorkTimeValue());
            tv_day_work_time_title_new.setText(dayWorkTimeBean.getDayWorkTimeTitle());
            tv_normal_time_new.setText(dayWorkTimeBean.getEffectiveWorkingHourValue());
            tv_normal_time_title_new.setText(dayWorkTimeBean.getEffectiveWorkingHourRatioTitle());
            // Ratios get a 占比: prefix. For example, a value of 35% is shown as 占比:35%.
            tv_normal_time_percent.setText("占比:"+dayWorkTimeBean.getEffectiveWorkingHourRatioValue());

            tv_idle_work_time.setText(dayWorkTimeBean.getIdleTimeValue());
            tv_idle_work_time_title.setText(dayWorkTimeBean.getIdleTimeTitle());
            tv_idle_work_time_percent.setText("占比:"+dayWorkTimeBean.getIdlePercentValue());

            tv_smash_work_time.setText(dayWorkTimeBean.getSmashWorkingHourValue());
            tv_smash_work_time_title.setText(dayWorkTimeBean.getSmashWorkingHourTitle());
            tv_smash_work_time_percent.setText("占比:"+dayWorkTimeBean.getSmashWorkingHourRate());
        }
    }

    /**
     * 部分设备工时设置
     */
    private void setWorkTimeView(DayWorkTimeBean dayWorkTimeBean){

        // Each row is shown only when its title is non-empty. The values are not checked and may
        // be shown as they come.
        if(!StringUtils.isEmpty(dayWorkTimeBean.getDayWorkTimeTitle())){
            tv_day_work_time_title.setText(dayWorkTimeBean.getDayWorkTimeTitle());
            tv_day_work_time.setText(dayWorkTimeBean.getDayWorkTimeValue());
            ll_day_work_time.setVisibility(View.VISIBLE);
        }else {
            ll_day_work_time.setVisibility(View.GONE);
        }

        if(!StringUtils.isEmpty(dayWorkTimeBean.getIdleTimeTitle())){
            tv_idle_time_title.setText(dayWorkTimeBean.getIdleTimeTitle());
            tv_idle_time.setText(dayWorkTimeBean.getIdleTimeValue());
            ll_idle_view.setVisibility(View.VISIBLE);
            // Only the exact title 怠速工时 gets the notice icon and enables the idle row. The icon
            // bounds are 50 raw pixels, not dp.
            if(dayWorkTimeBean.getIdleTimeTitle().equals("怠速工时")){
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_notice);
                drawable.setBounds(0, 0, 50, 50);
                tv_idle_time_title.setCompoundDrawables(null, null, drawable, null);
                tv_idle_time_title.setCompoundDrawablePadding(UIUtils.dp2px(5));
                ll_idle_view.setEnabled(true);
            }else {
                ll_idle_view.setEnabled(false);

            }
        }else {
            ll_idle_view.setVisibility(View.GONE);
        }

        if(!StringUtils.isEmpty(dayWorkTimeBean.getIdlePercentTitle())){
            tv_idle_percent_title.setText(dayWorkTimeBean.getIdlePercentTitle());
            tv_idle_percent.setText(dayWorkTimeBean.getIdlePercentValue());
            ll_idle_percentage_view.setVisibility(View.VISIBLE);
        }else {
            ll_idle_percentage_view.setVisibility(View.GONE);
        }

        if(!StringUtils.isEmpty(dayWorkTimeBean.getEffectiveWorkingHourRatioTitle())){
            tv_effective_working_hour_ratio_title.setText(dayWorkTimeBean.getEffectiveWorkingHourRatioTitle());
            tv_effective_working_hour_ratio_value.setText(dayWorkTimeBean.getEffectiveWorkingHourRatioValue());
            ll_effective_working_hour_ratio.setVisibility(View.VISIBLE);
        }else {
            ll_effective_working_hour_ratio.setVisibility(View.GONE);
        }

    }


    private void setColorAndText(DetailData workDetail) {

        //拆分显示总作业工时
        if (devicesStyle == 16) {
            boolean isShow = workDetail.getTotalReWorktime() != null
                    || workDetail.getTotalGpWorktime() != null
                    || workDetail.getTotalEvWorktime() != null;
            rl_ele_pile_work_time.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (isShow) {
                tv_ele_pile_re.setText(DateUtils.workTimeFormat(workDetail.getTotalReWorktime() != null ? workDetail.getTotalReWorktime().floatValue() : 0f));
                tv_ele_pile_gp.setText(DateUtils.workTimeFormat(workDetail.getTotalGpWorktime() != null ? workDetail.getTotalGpWorktime().floatValue() : 0f));
                tv_ele_pile_ev.setText(DateUtils.workTimeFormat(workDetail.getTotalEvWorktime() != null ? workDetail.getTotalEvWorktime().floatValue() : 0f));
            }
        }

        // Styles 10, 12 and 13 skip all status rendering here, but they still reach the timeline
        // fetch below.
        if(devicesStyle != 10&&devicesStyle != 12&&devicesStyle != 13){
            tv_work_day.setText(TimeUtils.parseTimeDay(workDetail.getUpdatetime()));
            tv_update_time.setText(TimeUtils.parseTimeChina(workDetail.getUpdatetime()));


            int status = workDetail.getState();
            // Style 16 derives status from the host status instead of getState(): 0 stays 0 (离线),
            // 1 becomes 2 (上电), and any other value becomes 1 (工作).
            if (devicesStyle == 16){
                if (workDetail.getHostStatus() == 0){
                    status = 0;
                }else if (1 == workDetail.getHostStatus()){
                    status = 2;
                }else{
                    status = 1;
                }
            }

            // Stores the remapped status, so for style 16 machineDetailData holds the derived
            // value rather than the raw state.
            machineDetailData.setState(status);
            // Shows the offline toast at most once per fragment instance, and only when the device
            // is offline and its last upload is not from today.
            if (status == 0 && !offlineMsgToasted && !DateUtils.timeStampIsToday(workDetail.getUpdatetime())) {
                offlineMsgToasted = true;
                ToastUtils.show("设备离线！页面显示数据为三天内最后一次上传的数据");
            }

            DevicesInfoBean devicesInfoBean = ControlModel.setDevicesStatusInfo(devicesStyle, workDetail, status);
            // setStatusContent reads the field state for style 6 colors. At this point state still
            // holds the value from the previous refresh, because the switch below updates it only
            // after this call.
            setStatusContent(devicesInfoBean.getStatusBean());

            int color = R.color.important_grey;
            // The dot is 8 dp square. For example, at a density of 2 it is 16 px.
            int px = UIUtils.dip2px(getActivity(), 8);
            Drawable drawable;
            //判断车辆行驶中 停留 离线状态
            if (devicesStyle == 9) {
                if (status == 0) {
                    tv_work_state.setTextColor(UIUtils.getColor(R.color.important_grey));
                    tv_work_state.setText("离线");
                    color = R.color.text_title;
                    drawable = getResources().getDrawable(R.drawable.ic_dot_grey);
                } else {
                    if ("1".equals(workDetail.getDrivingState())) {
                        // isDriving is read by setWorkStatusContent to decide whether a style-9
                        // list starts collapsed.
                        isDriving =true;
                        color = R.color.md_green_500;
                        tv_work_state.setTextColor(UIUtils.getColor(color));
                        tv_work_state.setText("行驶中");
                        btn_navigation.setText("轨迹");
                        drawable = getResources().getDrawable(R.drawable.ic_dot_green);
                    } else {
                        color = R.color.md_orange_800;
                        tv_work_state.setTextColor(UIUtils.getColor(color));
                        tv_work_state.setText("驻车中");
                        drawable = getResources().getDrawable(R.drawable.ic_dot_orange);
                    }
                }
            } else {
                // state is assigned only for statuses 0 to 2 on non-style-9 devices. Any other
                // status, and every style-9 update, leaves it at its previous value.
                switch (status) {

                    case 0:
                        state=0;
                        color = R.color.important_grey;
                        tv_work_state.setTextColor(UIUtils.getColor(color));
                        tv_work_state.setText("离线");
                        // For offline devices the label text stays grey, but the color handed to
                        // the work status list is switched to text_title.
                        color = R.color.text_title;
                        drawable = getResources().getDrawable(R.drawable.ic_dot_grey);
                        break;

                    case 1:
                        state=1;
                        color = R.color.md_green_500;
                        tv_work_state.setTextColor(UIUtils.getColor(color));
                        tv_work_state.setText("工作");
                        drawable = getResources().getDrawable(R.drawable.ic_dot_green);
                        break;

                    case 2:
                        state=2;
                        color = R.color.md_orange_800;
                        tv_work_state.setTextColor(UIUtils.getColor(color));
                        tv_work_state.setText("上电");
                        drawable = getResources().getDrawable(R.drawable.ic_dot_orange);
                        break;
                    // Unknown statuses keep the previous label text and color and pass
                    // important_grey to the list. A drawable is still assigned so that the code
                    // after the switch can use it.
                    default:
                        drawable = getResources().getDrawable(R.drawable.ic_dot_grey);
                        break;
                }
            }
            drawable.setBounds(0, 0, px, px);
            tv_work_state.setCompoundDrawables(drawable, null, null, null);

            setWorkStatusContent(devicesInfoBean.getWorkStatusList(), color, status);

            // The charging pile list is only built for style 0, and only when a presenter and
            // macid are present. A null charge status counts as 0.
            if (devicesStyle == 0&& mPresenter != null && !StringUtils.isEmpty(macid)) {
                if (workDetail != null && workDetail.getChargeStatus() != null) {
                    chargeStatus = workDetail.getChargeStatus();
                } else {
                    chargeStatus = 0;
                }
                setChargingPileContent(devicesInfoBean.getChargePileList(),chargeStatus);
            }
        }

        //拉取更新当日的时间线
        String createDate = DateUtils.timeStamp2Date(workDetail.getUpdatetime(), "yyyyMMdd");
        mPresenter.fetchMachineTimeLine(macid, createDate);
        mPresenter.fetchMachineTimeDetail(macid, createDate);

    }

    private void setStatusContent(DevicesInfoBean.StatusBean statusBean) {
        // Status one needs both a non-null title and a non-null value. Otherwise it is left
        // unchanged rather than hidden, unlike rows two and three.
        if (statusBean != null && statusBean.getStatusOneTitle() != null &&statusBean.getStatusOneValue() != null){
            tv_status_one_title.setText(statusBean.getStatusOneTitle());
            tv_status_one_value.setText(statusBean.getStatusOneValue());
        }
        if(statusBean != null && !StringUtils.isEmpty(statusBean.getStatusTwoTitle())){

            // Only style 6 recolors the value by state and attaches the 2018 explanation toast on
            // click.
            if(devicesStyle == 6){
                if(state ==0){
                    tv_status_two_value.setTextColor(Color.parseColor("#222222"));

                }else {
                    tv_status_two_value.setTextColor(Color.parseColor("#304ffe"));
                }
                tv_status_two_value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.show("蓝色字体数据仅对2018年8月后出厂的设备有效");
                    }
                });


            }

            tv_status_two_title.setText(statusBean.getStatusTwoTitle());
            tv_status_two_value.setText(statusBean.getStatusTwoValue());
            //设置油耗注释
            setFuelNotice(statusBean.getStatusTwoTitle(),tv_status_two_title);

        }else{
            tv_status_two_title.setVisibility(View.GONE);
            tv_status_two_value.setVisibility(View.GONE);
        }

        if(statusBean != null && !StringUtils.isEmpty(statusBean.getStatusThreeTitle())){
            if(devicesStyle == 6){
                if(state ==0){
                    tv_status_three_value.setTextColor(Color.parseColor("#222222"));

                }else {
                    tv_status_three_value.setTextColor(Color.parseColor("#304ffe"));
                }
                tv_status_three_value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.show("蓝色字体数据仅对2018年8月后出厂的设备有效");

                    }
                });
            }
            tv_status_three_title.setText(statusBean.getStatusThreeTitle());
            tv_status_three_value.setText(statusBean.getStatusThreeValue());
            //设置油耗注释
            setFuelNotice(statusBean.getStatusThreeTitle(),tv_status_three_title);

        }else{
            tv_status_three_title.setVisibility(View.GONE);
            tv_status_three_value.setVisibility(View.GONE);
        }
    }

    private void setFuelNotice(String title, TextView viewById) {
        // 设置标题后面图标
        if(title.contains("油耗")) {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_notice);
            drawable.setBounds(0, 0, 36, 36);
            viewById.setCompoundDrawables(null, null, drawable, null);
            viewById.setCompoundDrawablePadding(UIUtils.dp2px(5));
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bubble only opens when it is hidden, so taps while it is showing do not
                    // queue extra hide timers. A Handler on the calling thread hides it after 3000
                    // ms.
                    if(bl_notify_fuel.getVisibility() ==View.GONE){
                        bl_notify_fuel.setVisibility(View.VISIBLE);
                        //三秒后自动隐藏
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bl_notify_fuel.setVisibility(View.GONE);

                            }
                        }, 3000);

                    }
                }
            });

        }
    }

    private void setWorkStatusContent(List<DevicesInfoBean.WorkStatusBean> workStatuslist,int color,int status) {
        if (workStatuslist != null) {
            /**
             * 先清空列表
             */
            mWorkStatuslist.clear();
            newWorkStatuslist.clear();
            // The full list is kept by reference so that the 更多/收起 items can rebuild the shown
            // list without a new fetch.
            newWorkStatuslist=workStatuslist;
            workStatusColor=color;
            /**
             * 控制默认显示几个参数
             */
            if (deviceRealTimeData != null && deviceRealTimeData.getExcavatorExtra()!=null&&deviceRealTimeData.getExcavatorExtra().isValidSecondEngineData()){
                moreListCount(workStatuslist);
            }else if(workStatuslist!=null&&workStatuslist.size()>6&&isFirstEnterWorkingStatus){
                packUpListCount(workStatuslist);
                isFirstEnterWorkingStatus=false;
            }else if(workStatuslist!=null&&workStatuslist.size()>6){
                // On later refreshes, collapse if the last choice was collapse, or if a style-9
                // vehicle is not driving. Otherwise expand.
                if(isLastPackUp){
                    packUpListCount(workStatuslist);
                }else if(devicesStyle==9&&!isDriving){
                    packUpListCount(workStatuslist);
                }else {
                    moreListCount(workStatuslist);
                }
            }else {
                mWorkStatuslist=workStatuslist;
            }

            // Only 1 or 2 items change the column count. With 3 or more, the grid keeps whatever
            // count it already had.
            if (mWorkStatuslist != null && mWorkStatuslist.size() == 1) {
                work_status_gridView.setNumColumns(1);
            } else if (mWorkStatuslist != null && mWorkStatuslist.size() == 2) {
                work_status_gridView.setNumColumns(2);
            }else if(mWorkStatuslist.size() == 0 ){
                layout_digger_detail.setVisibility(View.GONE);
            }
            if(mWorkStatuslist != null) {
                workStatusAdapter.setDataList(mWorkStatuslist, color, status, devicesStyle);
            }else{
                layout_digger_detail.setVisibility(View.GONE);
            }

        }
    }

    //设置充电桩列表数据
    private void setChargingPileContent(List<DevicesInfoBean.WorkStatusBean> workStatuslist,int status) {
        if (workStatuslist != null) {
           /**
             * 先清空列表
             */
            chargingPileList.clear();
            chargingPileList =workStatuslist;

            int color = 0;
            // Statuses 1 and 2 share green and 3 is red. Any other value leaves color at 0.
            switch (status) {

                case 0:
                    color = R.color.important_grey;
                    break;
                case 1:
                    color = R.color.md_green_500;
                    break;
                case 2:
                    color = R.color.md_green_500;
                    break;
                case 3:
                    color = R.color.important_red;
            }

            if(chargingPileList !=null) {
                chargingPileAdapter.setDataList(chargingPileList, color, status, devicesStyle);
            }
        }
    }

    private void onServiceItemClick(DevicesInfoBean.WorkStatusBean workStatusBean) {

        // The full list and the color and state from the last refresh are reused here. Items with
        // any other title do nothing.
        if(workStatusBean.getTitle().equals("更多")){
      moreListCount(newWorkStatuslist);
           workStatusAdapter.setDataList(mWorkStatuslist,  workStatusColor, state, devicesStyle);
        }else if(workStatusBean.getTitle().equals("收起")){
         packUpListCount(newWorkStatuslist);
        workStatusAdapter.setDataList(mWorkStatuslist,  workStatusColor, state, devicesStyle);
        }
    }

}
