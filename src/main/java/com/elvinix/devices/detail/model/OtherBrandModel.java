/*
 * Builds device-detail display data for devices of other brands from one DetailData record. The
 * status builder fills three headline values (total hours, today's fuel consumption, today's
 * refuel amount), adds an optional current-fuel row, then adds indexed sensor rows whose count is
 * set by beanSize. The daily work-time builder splits opening hours into idle and effective time
 * when idle time is positive. The tool-list override always adds the time-report, fuel-report and
 * fuel-alarm entries, and adds the camera entry only for a brand-bound device viewed by a
 * non-engineer user.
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
import com.elvinix.util.EVIUtils;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OtherBrandModel extends DeviceDetailBaseModel {

    /**
     * US symbols guarantee a '.' decimal separator, which Float.parseFloat in setDayWorkTimeView
     * needs; for example 1.5 formats as "1.50" and parses back to 1.5f.
     */
    static DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    private static String statusOnetitle = "总工时";

    private static String statusTwoTitle = "当日总油耗(L)";

    private static String statusThreeTitle = "当日加油量(L)";

    private static int drawableId = R.mipmap.ic_pile;

    /**
     * Number of indexed rows the status loop builds; each index from 0 to 15 maps to one sensor
     * row, so a value of 3 would add mileage, fuel consumption and work hours.
     */
    private static int beanSize = 0;


    /**
     * 设备状态信息
     * */
    public static DevicesInfoBean setDevicesStatusInfo(DetailData bean, int deviceCategory){

        DevicesInfoBean devicesInfoBean = new DevicesInfoBean();
        DevicesInfoBean.StatusBean statusBean = new DevicesInfoBean.StatusBean();
        //设备状态信息
        List<DevicesInfoBean.WorkStatusBean> workStatusBeanList = new ArrayList<>();

        statusBean.setStatusOneTitle(statusOnetitle);
        statusBean.setStatusOneValue(DateUtils.workTimeFormatTwo(bean.getTotalwktime()));

        statusBean.setStatusTwoTitle(statusTwoTitle);
        // Both fuel figures keep two decimals, unlike the zero-decimal sensor rows below.
        statusBean.setStatusTwoValue(NumberUtils.reservedNDecimal(2, bean.getFuelConsume()));

        statusBean.setStatusThreeTitle(statusThreeTitle);
        statusBean.setStatusThreeValue(NumberUtils.reservedNDecimal(2, bean.getTodayFuel()));

        //剩余油量
        if(!StringUtils.isEmpty(bean.getRemaining_fuel())){
            // The current-fuel row is added only for a non-empty string, passed through
            // unformatted, and always comes before the indexed rows.
            DevicesInfoBean.WorkStatusBean workStatusBean = new DevicesInfoBean.WorkStatusBean();
            workStatusBean.setTitle("当前油量(L)");
            workStatusBean.setValue(bean.getRemaining_fuel());
            workStatusBeanList.add(workStatusBean);
        }

        // Rows are appended in index order; an index above 15 would add a row with neither title
        // nor value set.
        for (int i = 0; i < beanSize; i++){
            DevicesInfoBean.WorkStatusBean workStatusBean = new DevicesInfoBean.WorkStatusBean();
            if(i == 0){
                workStatusBean.setTitle("今日里程(km)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0, bean.getDailyMileage()));
            }else if(i == 1){
                workStatusBean.setTitle("今日油耗(L)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0, bean.getFuelConsume()));
            } else if (i == 2) {
                workStatusBean.setTitle("今日工时(h)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0, bean.getDayworktime()));
            }else if(i == 3){
                workStatusBean.setTitle("燃油油位(%)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0, bean.getFuelLevel()));
            }else if(i == 4){
                workStatusBean.setTitle("冷却水温(℃)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0, bean.getWaterTemperatureGauge()));
            }else if(i == 5){
                workStatusBean.setTitle("尿素液位(%)");
                // Urea level is shown as received, without rounding.
                workStatusBean.setValue(bean.getUreaLevelSignalCalibration());
            }else if(i == 6){
                workStatusBean.setTitle("蓄电池电压(V)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0, bean.getBatteryVoltage()));
            }else if(i == 7){
                workStatusBean.setTitle("脚踏油门开度(°)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0, bean.getPedalThrottleOpening()));
            }else if(i == 8){
                workStatusBean.setTitle("车速(km/h)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0, bean.getEcuDisplacementSpeed()));
            }else if(i == 9){
                workStatusBean.setTitle("搅拌筒正反转");
                // A drum flag of 0 shows forward rotation; any other value shows reverse.
                workStatusBean.setValue(bean.getObdMilMixingDrum() == 0 ? "正转" : "反转");
            }else if(i == 10){
                workStatusBean.setTitle("搅拌筒转速(rpm)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0, bean.getMixingDrumSpeed()));
            }else if(i == 11){
                workStatusBean.setTitle("发动机转速(rpm)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0, bean.getEngineSpeed()));
            }else if(i == 12){
                workStatusBean.setTitle("燃油压力(KPa)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0, bean.getFuelPressure()));
            }else if(i == 13){
                workStatusBean.setTitle("瞬时油耗(km/L)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0, bean.getInstantFuelConsumption()));
            }else if(i == 14){
                workStatusBean.setTitle("机油液位(%)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0, bean.getOilLevel()));
            }else if(i == 15){
                workStatusBean.setTitle("机油压力(KPa)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(0, bean.getOilPressure()));
            }
            workStatusBeanList.add(workStatusBean);
        }

        if (drawableId !=0){
            devicesInfoBean.setDefaultDrawableId(drawableId);
        }

        devicesInfoBean.setStatusBean(statusBean);
        devicesInfoBean.setWorkStatusList(workStatusBeanList);

        return devicesInfoBean;
    }


    /**
     * 设备工时信息
     */
    public static DayWorkTimeBean setDayWorkTimeView(DetailData bean){

        DayWorkTimeBean dayWorkTimeBean = new DayWorkTimeBean();

        // Effective time is opening hours minus idle hours, e.g. 8.0 - 2.0 = 6.0, and feeds the
        // ratio below.
        double effectiveTime = bean.getDayworktime()-bean.getIdleTime();//有效工时
        //设备工作时间信息
        if (bean.getIdleTime() > 0.0) {
            // Positive idle time selects the four-row layout with idle, effective and ratio
            // values.
            dayWorkTimeBean.setDayWorkTimeTitle("开机工时");
            dayWorkTimeBean.setIdleTimeTitle("怠速工时");
            dayWorkTimeBean.setIdlePercentTitle("有效工时");
            dayWorkTimeBean.setEffectiveWorkingHourRatioTitle("有效工时比");
            dayWorkTimeBean.setDayWorkTimeValue(DateUtils.workTimeFormat(bean.getDayworktime()));
            if (bean.getDayworktime() != null){

                double dayworktime = bean.getDayworktime();
                double idleTime = bean.getIdleTime();
                // Idle time is capped at opening hours, e.g. idle 9.5 with opening 8.0 shows 8.0.
                if(idleTime > dayworktime){
                    idleTime = dayworktime;
                }
                // Rounding through df keeps two decimals before workTimeFormat, e.g. 2.346 becomes
                // "2.35" and then 2.35f.
                dayWorkTimeBean.setIdleTimeValue(DateUtils.workTimeFormat(Float.parseFloat(df.format(idleTime))));
            }
            // The effective value uses the raw idle time, not the capped one, rounded the same
            // way.
            dayWorkTimeBean.setIdlePercentValue(DateUtils.workTimeFormat(Float.parseFloat(df.format(bean.getDayworktime() - bean.getIdleTime()))));
            // The ratio is effective over opening hours as a percentage with one decimal, e.g. 6.0
            // / 8.0 * 100 gives "75.0%"; zero or negative opening hours give "0%" and skip the
            // division. This format uses the default locale, so its separator can differ from
            // df's.
            dayWorkTimeBean.setEffectiveWorkingHourRatioValue(((bean.getDayworktime() <= 0 ? "0" : String.format(Locale.getDefault(), "%.1f",(float) effectiveTime / bean.getDayworktime() * 100)) + "%"));
        }else {
            // Without idle time only the opening-hours title and value are set.
            dayWorkTimeBean.setDayWorkTimeTitle("开机工时");
            dayWorkTimeBean.setDayWorkTimeValue(DateUtils.workTimeFormat(bean.getDayworktime()));
        }
        return dayWorkTimeBean;
    }

    @Override
    public List<DeviceToolItemBean> getDeviceToolItemList(DeviceDetailToolConditionBean conditionBean) {
        // A null condition returns an empty list.
        if (conditionBean == null) {
            return new ArrayList<>();
        }
        List<DeviceDetailToolItemStyle> showToolList = new ArrayList<>();
        //0: 时间报告  --只有第三方设备
        showToolList.add(DeviceDetailToolItemStyle.TimeReport);
        //1 FuelReport  --只有第三方设备
        showToolList.add(DeviceDetailToolItemStyle.FuelReport);
        //DmsCamera  --只有第三方设备
        if ((conditionBean.getDeviceBean() != null && conditionBean.getDeviceBean().getBrandBindInfoDTO() != null) && !EVIUtils.isEngineer()) {
            // The camera entry needs a device bean with brand-bind info and a user for whom
            // EVIUtils.isEngineer is false.
            showToolList.add(DeviceDetailToolItemStyle.DmsCamera);
        }
        //FuelAlarm  --只有第三方设备
        showToolList.add(DeviceDetailToolItemStyle.FuelAlarm);
        // The formatter receives entries in this order: time report, fuel report, optional camera,
        // fuel alarm.
        return formatDeviceToolItemList(showToolList);
    }

    /**
     * 档位转文字
     */
    private static String changStepPos2Text(int stepPos){
        // Codes 0 to 6 map to fixed gear labels; any other code falls back to its decimal text,
        // e.g. 9 becomes "9".
        String text;
        switch (stepPos){
            case 0:
                text = "空";
                break;
            case 1:
                text = "I";
                break;
            case 2:
                text = "L";
                break;
            case 3:
                text = "E1";
                break;
            case 4:
                text = "E2";
                break;
            case 5:
                text = "H";
                break;
            case 6:
                text = "P";
                break;
            default:
                text = "" + stepPos;
                break;
        }
        return text;
    }

}
