/*
 * Builds the display data for a mixer's detail screen from a DetailData bean. setDevicesStatusInfo
 * fills three totals and either a short list of six status rows or a full list of sixteen, chosen
 * by state. setDayWorkTimeView builds the work-time panel and splits the day's time into idle and
 * effective parts when idle time is positive. getDeviceToolItemList picks the tool entries handed
 * to the inherited formatDeviceToolItemList. changStepPos2Text maps a numeric step position to a
 * short label.
 */
package com.elvinix.devices.detail.model;

import com.elvinix.R;
import com.elvinix.devices.detail.bean.DayWorkTimeBean;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailToolConditionBean;
import com.elvinix.devices.detail.bean.DeviceDetailToolItemStyle;
import com.elvinix.devices.detail.bean.DeviceToolItemBean;
import com.elvinix.devices.detail.bean.DevicesInfoBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.NumberUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MixerModel extends DeviceDetailBaseModel {
    /**
     * Two-decimal format with US symbols; its output is parsed back with Float.parseFloat, which a
     * comma separator would break.
     */
    static DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    private static String statusOnetitle="总里程(km)";
    private static String statusTwoTitle="总油耗(L)";
    private static String statusThreeTitle="总运行时间(h)";
    /**
     * Row count shared by all calls; every setDevicesStatusInfo call writes it before the loop
     * reads it, so its value carries no meaning between calls.
     */
    private static int beanSize ;

    private static int drawableId = R.mipmap.ic_pile;

    public static DevicesInfoBean setDevicesStatusInfo(DetailData bean,int state){
        DevicesInfoBean devicesInfoBean = new DevicesInfoBean();
        DevicesInfoBean.StatusBean statusBean = new DevicesInfoBean.StatusBean();
        List<DevicesInfoBean.WorkStatusBean>list = new ArrayList<>();

        statusBean.setStatusOneTitle(statusOnetitle);
        // All three totals are passed with 0 as the digit argument, and their getters are called
        // without null checks.
        statusBean.setStatusOneValue(NumberUtils.reservedNDecimal(0,bean.getTotalMileage()));
        statusBean.setStatusTwoTitle(statusTwoTitle);
        statusBean.setStatusTwoValue(NumberUtils.reservedNDecimal(0,bean.getTotalFuelConsumption()));
        statusBean.setStatusThreeTitle(statusThreeTitle);
        statusBean.setStatusThreeValue(NumberUtils.reservedNDecimal(0,bean.getEngineTotalWorktime()));

        bean.getOillev().floatValue();
        // State 0 keeps only the first six rows, ending at urea level. Any other state shows all
        // sixteen rows, adding battery, throttle, speed, drum, engine, fuel-pressure and oil
        // readings.
        if(state==0){
            beanSize = 6;
        }else{
            beanSize = 16;
        }
        for (int i = 0; i <beanSize ; i++) {
            DevicesInfoBean.WorkStatusBean workStatusBean = new DevicesInfoBean.WorkStatusBean();
            if(i==0){
                workStatusBean.setTitle("今日里程(km)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0,bean.getDailyMileage()));
            }else if(i==1){
                workStatusBean.setTitle("今日油耗(L)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0,bean.getFuelConsume()));
            }else if(i==2){
                workStatusBean.setTitle("今日工时(h)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0,bean.getDayworktime()));
            }else if(i==3){
                workStatusBean.setTitle("燃油油位(%)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0,bean.getFuelLevel()));
            }else if(i==4){
                workStatusBean.setTitle("冷却水温(℃)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0,bean.getWaterTemperatureGauge()));
            }else if(i==5){
                workStatusBean.setTitle("尿素液位(%)");
                // Urea level is set as returned, without the number formatting that the other rows
                // get.
                workStatusBean.setValue(bean.getUreaLevelSignalCalibration());
            }else if(i==6){
                workStatusBean.setTitle("蓄电池电压(V)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0,bean.getBatteryVoltage()));
            }
            else if(i==7){
                workStatusBean.setTitle("脚踏油门开度(°)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0,bean.getPedalThrottleOpening()));
            }else if(i==8){
                workStatusBean.setTitle("车速(km/h)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0,bean.getEcuDisplacementSpeed()));
            }
            else if(i==9){
                workStatusBean.setTitle("搅拌筒正反转");
                // A value of 0 is shown as forward rotation, and any other value is shown as
                // reverse.
                workStatusBean.setValue(bean.getObdMilMixingDrum()==0?"正转":"反转");
            }else if(i==10){
                workStatusBean.setTitle("搅拌筒转速(rpm)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0,bean.getMixingDrumSpeed()));
            }else if(i==11){
                workStatusBean.setTitle("发动机转速(rpm)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0,bean.getEngineSpeed()));
            }else if(i==12){
                workStatusBean.setTitle("燃油压力(KPa)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0,bean.getFuelPressure()));
            }
            else if(i==13){
                workStatusBean.setTitle("瞬时油耗(km/L)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0,bean.getInstantFuelConsumption()));
            }else if(i==14){
                workStatusBean.setTitle("机油液位(%)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0,bean.getOilLevel()));
            }else if(i==15){
                workStatusBean.setTitle("机油压力(KPa)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0,bean.getOilPressure()));
            }
            list.add(workStatusBean);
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
    public static DayWorkTimeBean setDayWorkTimeView(DetailData bean) {
        DayWorkTimeBean dayWorkTimeBean = new DayWorkTimeBean();
        // Computed before the branch from raw values and used only for the ratio below.
        double effectiveTime = bean.getDayworktime() - bean.getIdleTime();
        // An idle time of 0 or less leaves the panel with just the day work time and no idle,
        // effective or ratio fields.
        if (bean.getIdleTime() > 0) {
            dayWorkTimeBean.setDayWorkTimeTitle("开机工时");
            dayWorkTimeBean.setIdleTimeTitle("怠速工时");
            dayWorkTimeBean.setIdlePercentTitle("有效工时");
            dayWorkTimeBean.setEffectiveWorkingHourRatioTitle("有效工时比");
            dayWorkTimeBean.setDayWorkTimeValue(DateUtils.workTimeFormat(bean.getDayworktime()));
            if(bean.getDayworktime()!=null){
                double dayWorkTime = bean.getDayworktime();
                double idleTime = bean.getIdleTime();
                // Displayed idle time is capped at the day work time, so 6 h of idle on a 5 h day
                // shows 5 h.
                double displayIdleTime = idleTime>dayWorkTime?dayWorkTime:idleTime;
                dayWorkTimeBean.setIdleTimeValue(DateUtils.workTimeFormat(Float.parseFloat(df.format(displayIdleTime))));
            }
            // Effective time is day minus idle, without the cap above, rounded to two places
            // through df before formatting; 8 h with 2 h idle gives 6.00.
            dayWorkTimeBean.setIdlePercentValue(DateUtils.workTimeFormat(Float.parseFloat(df.format(bean.getDayworktime() - (double) bean.getIdleTime()))));
            // The ratio is effective over day times 100 to one decimal, so 6 over 8 gives 75.0%. A
            // day of 0 or less gives 0% and avoids dividing by zero. It formats with the default
            // locale, so its separator may differ from df's dot.
            dayWorkTimeBean.setEffectiveWorkingHourRatioValue((bean.getDayworktime() <= 0 ? "0" : String.format(Locale.getDefault(), "%.1f", (float) effectiveTime / bean.getDayworktime() * 100)) + "%");
        } else {
            dayWorkTimeBean.setDayWorkTimeTitle("开机工时");
            dayWorkTimeBean.setDayWorkTimeValue(DateUtils.workTimeFormat(bean.getDayworktime()));
        }
        return dayWorkTimeBean;
    }
    @Override
    public List<DeviceToolItemBean> getDeviceToolItemList(DeviceDetailToolConditionBean conditionBean) {
        // A null condition gives an empty list rather than null.
        if(conditionBean == null){
            return new ArrayList<>();
        }
        // Mileage history, fuel analysis, calendar and feedback are always listed. Environment
        // code, location share and insurance follow their conditions, and everything is added in
        // this order.
        List<DeviceDetailToolItemStyle> list = new ArrayList<>();
        list.add(DeviceDetailToolItemStyle.HistoryMile);
        list.add(DeviceDetailToolItemStyle.FuelAnalysis);
        if (conditionBean.isShowG4EnvironmentInfo()) {
            list.add(DeviceDetailToolItemStyle.EnvironmentCode);
        }
        list.add(DeviceDetailToolItemStyle.UserCalendar);
        list.add(DeviceDetailToolItemStyle.Feedback);
        if (conditionBean.isShowLocationShare()) {
            list.add(DeviceDetailToolItemStyle.LocationShare);
        }
        // 设备安心保
        if (showInsuranceEntrance()) {
            list.add(DeviceDetailToolItemStyle.Insurance);
        }
        return formatDeviceToolItemList(list);
    }

    /**
     * 转换步位标志文字
     */
    private static String changStepPos2Text(int stepPos) {
        String text;
        // Positions 0 to 6 map to fixed labels, and any other value, including a negative one, is
        // shown as its decimal number, so 9 gives "9".
        switch(stepPos) {
            case 0: text ="空";break;
            case 1: text = "I";break;
            case 2: text = "L";break;
            case 3: text = "E1";break;
            case 4: text = "E2";break;
            case 5: text = "H";break;
            case 6: text = "P";break;
            default:text = ""+stepPos;
        }
        return text;
    }

}
