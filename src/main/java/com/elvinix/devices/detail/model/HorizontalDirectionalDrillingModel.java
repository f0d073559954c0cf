/*
 * Builds the display data for a horizontal directional drill's detail screen from one real-time
 * data bean. setDevicesStatusInfo fills a three-value summary and an ordered list of titled status
 * rows, and appends intelligent-drilling rows only when that switch is positive.
 * setDayWorkTimeView fills the day work-time panel. getDeviceToolItemList picks the tool entries
 * that are passed to the inherited formatDeviceToolItemList. The two static builders keep no state
 * between calls beyond the shared formatter, titles and image id. A missing reading mostly leaves
 * a row with its title and no value rather than dropping the row.
 */
package com.elvinix.devices.detail.model;

import com.elvinix.R;
import com.elvinix.devices.detail.bean.DayWorkTimeBean;
import com.elvinix.devices.detail.bean.DeviceDetailToolConditionBean;
import com.elvinix.devices.detail.bean.DeviceDetailToolItemStyle;
import com.elvinix.devices.detail.bean.DeviceToolItemBean;
import com.elvinix.devices.detail.bean.DevicesInfoBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.NumberUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 水平定向钻数据回传
 *
 */
public class HorizontalDirectionalDrillingModel extends DeviceDetailBaseModel {
    /**
     * Uses US symbols so the text it produces has a dot separator, which Float.parseFloat in
     * setDayWorkTimeView needs; a comma from some default locales would make parsing throw
     * NumberFormatException. The 0.00 pattern rounds to two places, so 1.236 becomes 1.24.
     */
    static DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    private static String statusOnetitle="总工时";
    private static String statusTwoTitle="当日工时";
    private static String statusThreeTitle="总油耗(L)";

    /**
     * Image resource used as the machine's default picture; it is copied to the result only when
     * nonzero.
     */
    private static int drawableId = R.mipmap.ic_pile;

    /**
     * Returns a new bean on each call; bean must be non-null because its getters are called
     * unconditionally.
     */
    public static DevicesInfoBean setDevicesStatusInfo(MachineRealTimeDataBean bean){
        DevicesInfoBean devicesInfoBean = new DevicesInfoBean();
        DevicesInfoBean.StatusBean statusBean = new DevicesInfoBean.StatusBean();
        List<DevicesInfoBean.WorkStatusBean>list = new ArrayList<>();

        statusBean.setStatusOneTitle(statusOnetitle);
        // A null total work time is shown as the formatted value of 0 rather than left blank; the
        // reading goes through its string form so that it reaches workTimeFormat as a float.
        if(bean.getTotalWorktime()!=null){
            statusBean.setStatusOneValue(DateUtils.workTimeFormat(Float.parseFloat(bean.getTotalWorktime().toString())));
        }else{
            statusBean.setStatusOneValue(DateUtils.workTimeFormat(Float.parseFloat("0.0")));
        }
        statusBean.setStatusTwoTitle(statusTwoTitle);
        if(bean.getWorkTimeLineTotal()!=null){
            statusBean.setStatusTwoValue(DateUtils.workTimeFormat(Float.parseFloat(bean.getWorkTimeLineTotal().toString())));
        }else{
            statusBean.setStatusTwoValue(DateUtils.workTimeFormat(Float.parseFloat("0.0")));
        }
        statusBean.setStatusThreeTitle(statusThreeTitle);
        // Unlike the two values above, a null fuel total has no fallback and leaves the third
        // value unset.
        if(bean.getTotalFuelConsumption()!=null){
            statusBean.setStatusThreeValue(NumberUtils.reservedNDecimal(2,bean.getTotalFuelConsumption().doubleValue()));
        }

        // Eleven rows in fixed order, with the index choosing the title. Every row is added even
        // when its reading is null, and then it carries a title and no value. Adding a row means
        // adding a branch and raising the bound.
        for (int i = 0; i <11 ; i++) {
            DevicesInfoBean.WorkStatusBean workStatusBean = new DevicesInfoBean.WorkStatusBean();
            if(i==0){
                workStatusBean.setTitle("发动机挡位");
                if(bean.getGearDesc()!=null){
                    workStatusBean.setValue(bean.getGearDesc());
                }
            }else if(i==1){
                workStatusBean.setTitle("推拉力(kN)");
                if(bean.getPushAndPullForce()!=null){
                    // Force and torque are passed with 0 as the digit argument, while the
                    // pressures below are passed with 1.
                    workStatusBean.setValue(NumberUtils.reservedNDecimal(0,bean.getPushAndPullForce().doubleValue())+"");
                }
            }else if(i==2){
                workStatusBean.setTitle("回转扭矩(N.m)");
                if(bean.getRotaryTorque()!=null){
                    workStatusBean.setValue(NumberUtils.reservedNDecimal(0,bean.getRotaryTorque().doubleValue())+"");
                }
            }else if(i==3){
                workStatusBean.setTitle("燃油油位(%)");
                if(bean.getFuelLevel()!=null){
                    // The cast truncates toward zero before any clamping, so 104.7 becomes 104 and
                    // then 100, 0.9 becomes 0, and -3.2 becomes -3.
                    int value = (int) (bean.getFuelLevel().floatValue());
                    if(value>100){
                        value = 100;
                    }
                    // Since value is already an int, this test catches every value of 0 or below,
                    // so -3 is shown as 0.
                    if (value<0.5){
                        value = 0;
                    }

                    workStatusBean.setValue(value+"");
                }
            }else if(i==4){
                workStatusBean.setTitle("冷却水温(℃)");
                if(bean.getCoolingWaterTemperature()!=null){
                    // Temperature is appended with no rounding, in whatever form its string
                    // conversion gives.
                    workStatusBean.setValue(bean.getCoolingWaterTemperature()+"");
                }
            }else if(i==5){
                workStatusBean.setTitle("回转压力(Mpa)");
                if(bean.getRotaryPumpPressure()!=null){
                    workStatusBean.setValue(NumberUtils.reservedNDecimal(1,bean.getRotaryPumpPressure().doubleValue())+"");
                }
            }else if(i==6){
                workStatusBean.setTitle("推拉压力(Mpa)");
                if(bean.getPushPullPumpPressure()!=null){
                    workStatusBean.setValue(NumberUtils.reservedNDecimal(1,bean.getPushPullPumpPressure().doubleValue())+"");
                }
            }else if(i==7){
                workStatusBean.setTitle("泥浆压力(Mpa)");
                if(bean.getMudPressure()!=null){
                    workStatusBean.setValue(NumberUtils.reservedNDecimal(1,bean.getMudPressure().doubleValue())+"");
                }
            }else if(i==8){
                workStatusBean.setTitle("夹持压力(Mpa)");
                if(bean.getClampingPressure()!=null){
                    workStatusBean.setValue(NumberUtils.reservedNDecimal(1,bean.getClampingPressure().doubleValue())+"");
                }
            }else if(i==9){
                workStatusBean.setTitle("回转马达");
                if(bean.getRotaryMotorGearDesc()!=null){
                    workStatusBean.setValue(bean.getRotaryMotorGearDesc());
                }
            }else if(i==10){
                workStatusBean.setTitle("推拉马达");
                if(bean.getPushPullMotorGearDesc()!=null){
                    workStatusBean.setValue(bean.getPushPullMotorGearDesc());
                }
            }
            list.add(workStatusBean);
        }
        //智能钻进开关 0关闭，1开启
        DevicesInfoBean.WorkStatusBean bean3 = new DevicesInfoBean.WorkStatusBean();
        bean3.setTitle("智能钻进开关");
        // Any nonzero switch is shown as on, but the two follow-up rows below need a strictly
        // positive value, so a negative switch reads on with no mode or target rows.
        bean3.setValue(bean.getIntelligentDrillingSwitch()==0?"关闭":"开启");
        list.add(bean3);
        if(bean.getIntelligentDrillingSwitch()>0){
            // The mode and target pressure rows are each appended only when present and always
            // after the switch row, so the list ends with one to three intelligent-drilling rows.
            if(bean.getIntelligentDrillingModeDesc()!=null){
                DevicesInfoBean.WorkStatusBean bean4 = new DevicesInfoBean.WorkStatusBean();
                bean4.setTitle("智能钻进模式");
                bean4.setValue(bean.getIntelligentDrillingModeDesc());
                list.add(bean4);
            }

            if(bean.getTargetPressureSetting()!=null){
                DevicesInfoBean.WorkStatusBean bean4 = new DevicesInfoBean.WorkStatusBean();
                bean4.setTitle("目标压力(MPa)");
                bean4.setValue(NumberUtils.reservedNDecimal(1,bean.getTargetPressureSetting().doubleValue())+"");
                list.add(bean4);
            }
        }


        // 机器默认显示图片
        if (drawableId != 0) {
            devicesInfoBean.setDefaultDrawableId(drawableId);
        }
        devicesInfoBean.setStatusBean(statusBean);
        devicesInfoBean.setWorkStatusList(list);
        return devicesInfoBean;
    }

    /**
     * 设置图标位的工时视图
     */
    public static DayWorkTimeBean setDayWorkTimeView(MachineRealTimeDataBean bean) {
        DayWorkTimeBean dayWorkTimeBean = new DayWorkTimeBean();
        dayWorkTimeBean.setDayWorkTimeTitle("开机工时");
        dayWorkTimeBean.setIdleTimeTitle("怠速工时");
        dayWorkTimeBean.setIdlePercentTitle("怠速工时比");
        if(bean.getWorkTimeLineTotal()!=null){
            dayWorkTimeBean.setDayWorkTimeValue(DateUtils.workTimeFormat(Float.parseFloat(bean.getWorkTimeLineTotal().toString())));
        }else{
            dayWorkTimeBean.setDayWorkTimeValue(DateUtils.workTimeFormat(Float.parseFloat("0.0")));
        }
        if(bean.getIdletime()!=null){
            // The idle time is rounded to two places by df and parsed back, so workTimeFormat
            // receives 1.24 for an idle time of 1.236.
            dayWorkTimeBean.setIdleTimeValue(DateUtils.workTimeFormat(Float.parseFloat(df.format(bean.getIdletime()))));
        }else{
            dayWorkTimeBean.setIdleTimeValue(DateUtils.workTimeFormat(Float.parseFloat("0.0")));
        }
        if(bean.getIdleTimeRate()!=null){
            // The rate string is passed through as given; the fallback uses a full-width percent
            // sign.
            dayWorkTimeBean.setIdlePercentValue(bean.getIdleTimeRate());
        }else {
            dayWorkTimeBean.setIdlePercentValue("0％");
        }

        return dayWorkTimeBean;
    }
    @Override
    public List<DeviceToolItemBean> getDeviceToolItemList(DeviceDetailToolConditionBean conditionBean) {
        // A null condition yields an empty list rather than null, so callers can iterate without a
        // check.
        if(conditionBean == null){
            return new ArrayList<>();
        }
        // Insertion order here is the order passed to formatDeviceToolItemList. Time and fuel
        // reports, calendar, feedback, manual, analysis and diagnosis are always included, and the
        // other four entries are added only when their condition holds.
        List<DeviceDetailToolItemStyle> list = new ArrayList<>();
        list.add(DeviceDetailToolItemStyle.TimeReport);
        list.add(DeviceDetailToolItemStyle.FuelReport);
        if (conditionBean.isShowServiceSite()) {
            list.add(DeviceDetailToolItemStyle.ServiceSite);
        }
        list.add(DeviceDetailToolItemStyle.UserCalendar);
        list.add(DeviceDetailToolItemStyle.Feedback);
        list.add(DeviceDetailToolItemStyle.Manual);
        if (conditionBean.isShowG4EnvironmentInfo()) {
            list.add(DeviceDetailToolItemStyle.EnvironmentCode);
        }
        list.add(DeviceDetailToolItemStyle.UserAnalysis);
        if (conditionBean.isShowLocationShare()) {
            list.add(DeviceDetailToolItemStyle.LocationShare);
        }
        list.add(DeviceDetailToolItemStyle.DiagnoseReport);
        // 设备安心保
        if (showInsuranceEntrance()) {
            list.add(DeviceDetailToolItemStyle.Insurance);
        }
        return formatDeviceToolItemList(list);
    }
}
