/*
 * Turns one DetailData reading into the beans a device detail screen shows, through three entry
 * points that share no state except the static maxCount. setDevicesStatusInfo builds the header:
 * total work time, today's and historical fuel use, and an ordered list of work-condition rows.
 * setDayWorkTimeView splits the day's power-on time into idle time, effective time and an
 * effective-time ratio. getDeviceToolItemList picks tool entries from condition flags and hands
 * them to the base class's formatDeviceToolItemList.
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PileModel extends DeviceDetailBaseModel {
    /**
     * Uses two decimals and US symbols, so the decimal point is always '.', which Float.parseFloat
     * in setDayWorkTimeView needs to read the text back; a comma-decimal default locale would make
     * that parse fail.
     */
    static DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    // 状态标题
    private static String statusOnetitle = "总工时";
    // 状态标题
    private static String statusTwoTitle = "当日油耗(L/h)";
    // 状态标题
    private static String statusThreeTitle = "历史油耗(L/h)";
    // 图标
    private static int drawableId = R.mipmap.ic_pile;
    // 工况列表条数
    private static int maxCount = 13;

    public PileModel() {
        super();
    }

    /**
     * 设置顶部状态信息
     */
    public static DevicesInfoBean setDevicesStatusInfo(DetailData bean) {
        // Fills a fresh DevicesInfoBean on each call: three title/value pairs in the status bean,
        // then one work-status row per loop index, in index order.
        DevicesInfoBean devicesInfoBean = new DevicesInfoBean();
        DevicesInfoBean.StatusBean statusBean = new DevicesInfoBean.StatusBean();
        List<DevicesInfoBean.WorkStatusBean> workStatusList = new ArrayList<>();
        // 状态
        statusBean.setStatusOneTitle(statusOnetitle);
        statusBean.setStatusOneValue(DateUtils.workTimeFormatTwo(bean.getTotalwktime()));
        statusBean.setStatusTwoTitle(statusTwoTitle);
        statusBean.setStatusTwoValue(NumberUtils.reservedNDecimal(2, bean.getAvgFuleConsume()));
        statusBean.setStatusThreeTitle(statusThreeTitle);
        statusBean.setStatusThreeValue(NumberUtils.reservedNDecimal(2, bean.getAvgTotalFuleConsume()));
        // 列表
        int oillay = (int) bean.getOillev().floatValue();
        // The int cast truncates toward zero before clamping, so 87.9 becomes 87 and 130.0 is
        // capped to 100; getOillev() must be non-null because floatValue() is called on it.
        if (oillay > 100) {
            oillay = 100;
        }
        // After truncation oillay is a whole number, so this only catches zero and negatives, e.g.
        // -3 becomes 0.
        if (oillay < 0.5) {
            oillay = 0;
        }
        // maxCount is static, so it is reset on every call; otherwise an earlier engineer call
        // would leave it at 15 for later non-engineer calls. Indices 13 and 14, water and
        // hydraulic oil temperature, exist only when the count is 15.
        maxCount = 13;
        if(EVIUtils.isEngineer()){
            maxCount = 15;
        }
        // The index alone picks the row, so reordering rows means renumbering these branches.
        for (int i = 0; i < maxCount; i++) {
            DevicesInfoBean.WorkStatusBean workStatusBean = new DevicesInfoBean.WorkStatusBean();
            if (i == 0) {
                workStatusBean.setTitle("主卷拉力(t)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(2, bean.getZjPull()));
            } else if (i == 1) {
                workStatusBean.setTitle("当前孔深(m)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(2, bean.getHoleDepth()));
            } else if (i == 2) {
                workStatusBean.setTitle("燃油油位(%)");
                workStatusBean.setValue(oillay + "");
            } else if (i == 3) {
                workStatusBean.setTitle("动力头转速(rpm)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(1, bean.getPowerHeadSpeedFloat()));
            } else if (i == 4) {
                workStatusBean.setTitle("下放深度(m)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(2, bean.getDrillDownDepth()));
            } else if (i == 5) {
                workStatusBean.setTitle("主卷速度(m/min)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(2, bean.getZjSpeed()));
            } else if (i == 6) {
                workStatusBean.setTitle("发动机挡位");
                // The raw gear code is shown as a label through changStepPos2Text.
                workStatusBean.setValue(changStepPos2Text(bean.getSteppos()));
            } else if (i == 7) {
                workStatusBean.setTitle("瞬时油耗(L/h)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(2, bean.getInstantFuelConsumption()));
            } else if (i == 8) {
                workStatusBean.setTitle("加压压力(MPa)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(2, bean.getPressurizedPressureMonitor()));
            } else if (i == 9) {
                workStatusBean.setTitle("主泵1压力(MPa)");
                // Both primary pump pressures are boxed values unwrapped with doubleValue(), so
                // they must be non-null here.
                workStatusBean.setValue(NumberUtils.reservedNDecimal(2, bean.getPrimaryPump1Pressure().doubleValue()));
            } else if (i == 10) {
                workStatusBean.setTitle("主泵2压力(MPa)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(2, bean.getPrimaryPump2Pressure().doubleValue()));
            } else if (i == 11) {
                workStatusBean.setTitle("辅泵压力(MPa)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(2, bean.getAuxiliaryPumpPressure()));
            } else if (i == 12) {
                // When the urea level is null this branch sets no title, and the title check below
                // drops the row. With a count of 13 the list then has 12 rows.
                if (bean.getUreaLevel() != null) {
                    workStatusBean.setTitle("尿素液位(%)");
                    workStatusBean.setValue(NumberUtils.reservedNDecimal(1, bean.getUreaLevel().doubleValue()) + "");
                }
            } else if (i == 13) {
                workStatusBean.setTitle("冷却水温(℃) ");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(2, bean.getWaterTemperature()));
            } else if (i == 14) {
                workStatusBean.setTitle("液压油温(℃)");
                workStatusBean.setValue(NumberUtils.reservedNDecimal(2, bean.getHydraulicOilTemperature().doubleValue()));
            }
            // A row is kept only if one of the branches above gave it a title.
            if (workStatusBean.getTitle()!=null) {
                workStatusList.add(workStatusBean);
            }
        }
        // 图标
        if (drawableId != 0) {
            // drawableId is a static resource id and is applied only when it is non-zero.
            devicesInfoBean.setDefaultDrawableId(drawableId);
        }
        devicesInfoBean.setStatusBean(statusBean);
        devicesInfoBean.setWorkStatusList(workStatusList);
        return devicesInfoBean;
    }

    /**
     * 设置运行时间视图
     */
    public static DayWorkTimeBean setDayWorkTimeView(DetailData bean) {
        // Builds either a four-item view (power-on, idle, effective time and ratio) when idle time
        // is positive, or just the power-on time otherwise.
        DayWorkTimeBean dayWorkTimeBean = new DayWorkTimeBean();
        // fz is the effective time: power-on minus idle. The ratio below is derived from it.
        double fz = bean.getDayworktime() - bean.getIdleTime();
        if (bean.getIdleTime() > 0) {
            dayWorkTimeBean.setDayWorkTimeTitle("开机工时");
            dayWorkTimeBean.setIdleTimeTitle("怠速工时");
            dayWorkTimeBean.setIdlePercentTitle("有效工时");
            dayWorkTimeBean.setEffectiveWorkingHourRatioTitle("有效工时比");
            dayWorkTimeBean.setDayWorkTimeValue(DateUtils.workTimeFormat(bean.getDayworktime()));
            if (bean.getDayworktime() != null) {
                // 怠速工时不超过开机工时
                double dayWorkTime = bean.getDayworktime();
                double idleTime = bean.getIdleTime();
                // Idle time is capped at the power-on time, e.g. day 5.0 and idle 6.2 show idle
                // 5.0. It is then rounded to two decimals through df and parsed back to a float.
                double idleWorkTime = idleTime > dayWorkTime ? dayWorkTime : idleTime;
                dayWorkTimeBean.setIdleTimeValue(DateUtils.workTimeFormat(Float.parseFloat(df.format(idleWorkTime))));
            }
            dayWorkTimeBean.setIdlePercentValue(DateUtils.
                    workTimeFormat(Float.parseFloat(df.format(bean.getDayworktime() - bean.getIdleTime()))));
            // 开机工时为0时有效工时比为0
            String ratio = bean.getDayworktime() <= 0 ? "0" :
                    String.format(Locale.getDefault(), "%.1f", (float) fz / bean.getDayworktime() * 100.0f);
            // The ratio is fz divided by power-on time times 100, with one decimal. For example,
            // day 8 and idle 2 give fz 6, and 6 / 8 * 100 = "75.0%". With power-on at or below
            // zero it is "0%" instead of a division. The format uses the default locale, so the
            // separator may differ from the '.' df gives.
            dayWorkTimeBean.setEffectiveWorkingHourRatioValue(ratio + "%");
        } else {
            // Without idle time, only the power-on title and value are set, and the idle and ratio
            // fields stay untouched.
            dayWorkTimeBean.setDayWorkTimeTitle("开机工时");
            dayWorkTimeBean.setDayWorkTimeValue(DateUtils.workTimeFormat(bean.getDayworktime()));
        }
        return dayWorkTimeBean;
    }

    /**
     * 获取工具条列表
     */
    @Override
    public List<DeviceToolItemBean> getDeviceToolItemList(DeviceDetailToolConditionBean toolConditionBean) {
        // A null condition yields an empty list rather than the fixed entries.
        if (toolConditionBean == null) {
            return new ArrayList<>();
        }
        // Insertion order is display order. TimeReport, FuelReport, UserCalendar, Feedback,
        // Manual, UserAnalysis, DiagnoseReport and OverloadRecord are always added, and every
        // other entry depends on a flag.
        List<DeviceDetailToolItemStyle> toolItemStyles = new ArrayList<>();
        toolItemStyles.add(DeviceDetailToolItemStyle.TimeReport);
        toolItemStyles.add(DeviceDetailToolItemStyle.FuelReport);
        if (toolConditionBean.isShowServiceSite()) {
            toolItemStyles.add(DeviceDetailToolItemStyle.ServiceSite);
        }
        toolItemStyles.add(DeviceDetailToolItemStyle.UserCalendar);
        toolItemStyles.add(DeviceDetailToolItemStyle.Feedback);
        toolItemStyles.add(DeviceDetailToolItemStyle.Manual);
        if (toolConditionBean.isShowG4EnvironmentInfo()) {
            toolItemStyles.add(DeviceDetailToolItemStyle.EnvironmentCode);
        }
        toolItemStyles.add(DeviceDetailToolItemStyle.UserAnalysis);
        if (toolConditionBean.isShowLocationShare()) {
            toolItemStyles.add(DeviceDetailToolItemStyle.LocationShare);
        }
        toolItemStyles.add(DeviceDetailToolItemStyle.DiagnoseReport);
        // showInsuranceEntrance() comes from DeviceDetailBaseModel, not from the condition bean.
        if (showInsuranceEntrance()) {
            toolItemStyles.add(DeviceDetailToolItemStyle.Insurance);
        }

        // History playback needs both a device bean and a data version of at least 131; a null
        // device bean skips the entry instead of throwing.
        if (toolConditionBean.getDeviceBean() != null && toolConditionBean.getDeviceBean().getDataVersion() >= 131) {
            //增加历史回放菜单
            toolItemStyles.add(DeviceDetailToolItemStyle.HistoryWork);
        }
        //超载记录
        toolItemStyles.add(DeviceDetailToolItemStyle.OverloadRecord);
        //设备健康图
        if(toolConditionBean.isShowHealthState()) {
            toolItemStyles.add(DeviceDetailToolItemStyle.HealthState);
        }
        //钻孔信息
        if(toolConditionBean.isShowDrillingInfo()) {
            toolItemStyles.add(DeviceDetailToolItemStyle.DrillingInfo);
        }
        //仅测试环境显示
        if(EVIUtils.isTest()) {
            //drivingBehaviour
            toolItemStyles.add(DeviceDetailToolItemStyle.BehaviouralAnalysis);
            // These two entries are added only when EVIUtils.isTest() is true.
            toolItemStyles.add(DeviceDetailToolItemStyle.CfaData);
        }

        if(toolConditionBean.isShowLocationWarning()){
            toolItemStyles.add(DeviceDetailToolItemStyle.LocationWarning);
        }
        // The chosen styles become item beans in the base class.
        return  formatDeviceToolItemList(toolItemStyles);
    }

    /**
     * 转换挡位
     */
    private static String changStepPos2Text(int steppos) {
        // Codes 0 to 6 map to fixed labels, and any other code is shown as its number, e.g. 9
        // gives "9".
        String value;
        switch (steppos) {
            case 0:
                value = "空";
                break;
            case 1:
                value = "I";
                break;
            case 2:
                value = "L";
                break;
            case 3:
                value = "E1";
                break;
            case 4:
                value = "E2";
                break;
            case 5:
                value = "H";
                break;
            case 6:
                value = "P";
                break;
            default:
                value = steppos + "";
                break;
        }
        return value;
    }

}
