/*
 * Builds the detail-screen beans for a machine that reports work cycles and cumulative weight, all
 * from one DetailData snapshot. The header gets total hours, today's hours and total fuel,
 * followed by eight fixed work-status rows. Today's running time and the tool entry list are built
 * by separate methods. Error state and fuel level are unboxed directly, so they must be present.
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
import java.util.ArrayList;
import java.util.List;

public class GrabMachineModel extends DeviceDetailBaseModel {

    static DecimalFormat df = new DecimalFormat("0.00");//设置保留位数

    private static String statusOnetitle = "总工时";
    private static String statusTwoTitle = "当日工时";
    private static String statusThreeTitle = "总油耗(L)";

    private static int drawableId = R.mipmap.ic_grab_machine;


    public static DevicesInfoBean setDevicesStatusInfo(DetailData bean) {
        DevicesInfoBean infoBean = new DevicesInfoBean();
        DevicesInfoBean.StatusBean statusBean = new DevicesInfoBean.StatusBean();
        List<DevicesInfoBean.WorkStatusBean> workStatusList = new ArrayList<>();


        statusBean.setStatusOneTitle(statusOnetitle);
        statusBean.setStatusOneValue(DateUtils.workTimeFormatTwo(bean.getTotalwktime()));


        statusBean.setStatusTwoTitle(statusTwoTitle);
        statusBean.setStatusTwoValue(DateUtils.workTimeFormatTwo(bean.getDayworktime()));


        statusBean.setStatusThreeTitle(statusThreeTitle);
        statusBean.setStatusThreeValue(NumberUtils.reservedNDecimal(2, bean.getTotalFuelConsumption()));


        // 工作模式：1 工作模式，2 调试模式
        String workModeText = "";
        // Any work mode other than 1 or 2 leaves the text empty, so row 3 then shows a blank
        // value.
        if (bean.getWorkmode() == 1) {
            workModeText = "工作模式";
        } else if (bean.getWorkmode() == 2) {
            workModeText = "调试模式";

        }

        // Truncates to an int and then clamps to 0–100, so 100.6 becomes 100 and any value at or
        // below zero becomes 0.
        int oilLevel = (int) bean.getOillev().floatValue();
        if (oilLevel > 100) {
            oilLevel = 100;
        }
        if (oilLevel < 0.5) {
            oilLevel = 0;
        }


        // Exactly eight rows are built, one per index 0–7, with row order following the index.
        for (int j = 0; j < 8; j++) {
            DevicesInfoBean.WorkStatusBean statusBean2 = new DevicesInfoBean.WorkStatusBean();

            if (j == 0) {
                statusBean2.setTitle("故障状态");
                // Only error state 0 reads as normal; any other code shows the abnormal label, and
                // a null state throws.
                statusBean2.setValue(bean.getErrorState().intValue() == 0 ? "正常" : "异常");
            } else if (j == 1) {
                statusBean2.setTitle("当日作业次数");
                statusBean2.setValue(NumberUtils.reservedNDecimal(0, bean.getWorkLoopCount()) + "");


            } else if (j == 2) {
                statusBean2.setTitle("当日总称重(t)");
                statusBean2.setValue(NumberUtils.reservedNDecimal(2, bean.getCumulativeWeight()) + "");


            } else if (j == 3) {
                statusBean2.setTitle("工作状态");
                statusBean2.setValue(workModeText);

            } else if (j == 4) {
                statusBean2.setTitle("发动机档位");
                // The engine gear is shown as its raw value, with no label mapping.
                statusBean2.setValue(bean.getSteppos() + "");
            } else if (j == 5) {
                statusBean2.setTitle("燃油油位(%)");
                statusBean2.setValue(oilLevel + "");
            } else if (j == 6) {
                statusBean2.setTitle("冷却水温(℃)");
                // Water temperature is rounded to whole degrees here, while engine speed below
                // keeps one decimal.
                statusBean2.setValue(NumberUtils.reservedNDecimal(0, bean.getWaterTemperature()) + "");
            } else if (j == 7) {
                statusBean2.setTitle("发动机转速(r/min)");
                statusBean2.setValue(NumberUtils.reservedNDecimal(1, bean.getEngineSpeed()) + "");

            }


            workStatusList.add(statusBean2);
        }


        if (drawableId != 0) {
            infoBean.setDefaultDrawableId(drawableId);
        }

        infoBean.setStatusBean(statusBean);
        infoBean.setWorkStatusList(workStatusList);


        return infoBean;
    }

    /**
     * Fills only the running-time title and value; this machine makes no idle or effective split.
     */
    public static DayWorkTimeBean setDayWorkTimeView(DetailData bean) {
        DayWorkTimeBean dayWorkTimeBean = new DayWorkTimeBean();

        dayWorkTimeBean.setDayWorkTimeTitle("开机工时");
        dayWorkTimeBean.setDayWorkTimeValue(DateUtils.workTimeFormat(bean.getDayworktime()));

        return dayWorkTimeBean;
    }


    /**
     * Holds the same fixed and conditional entries as ElectricPileModel's list, plus UserAnalysis
     * after the environment entry. It has no health state, drilling info or location warning
     * entries.
     */
    @Override
    public List<DeviceToolItemBean> getDeviceToolItemList(DeviceDetailToolConditionBean deviceDetailToolConditionBean) {
        // A null condition yields an empty list.
        if (deviceDetailToolConditionBean == null) {
            return new ArrayList<>();
        }

        List<DeviceDetailToolItemStyle> deviceDetailToolItemStyleList = new ArrayList<DeviceDetailToolItemStyle>();

        deviceDetailToolItemStyleList.add(DeviceDetailToolItemStyle.TimeReport);

        if (deviceDetailToolConditionBean.isShowServiceSite()) {
            deviceDetailToolItemStyleList.add(DeviceDetailToolItemStyle.ServiceSite);
        }
        deviceDetailToolItemStyleList.add((DeviceDetailToolItemStyle.UserCalendar));
        deviceDetailToolItemStyleList.add(DeviceDetailToolItemStyle.Feedback);

        deviceDetailToolItemStyleList.add(DeviceDetailToolItemStyle.Manual);

        if (deviceDetailToolConditionBean.isShowG4EnvironmentInfo()) {
            deviceDetailToolItemStyleList.add(DeviceDetailToolItemStyle.EnvironmentCode);
        }

        deviceDetailToolItemStyleList.add(DeviceDetailToolItemStyle.UserAnalysis);

        if (deviceDetailToolConditionBean.isShowLocationShare()) {
            deviceDetailToolItemStyleList.add(DeviceDetailToolItemStyle.LocationShare);
        }

        deviceDetailToolItemStyleList.add(DeviceDetailToolItemStyle.DiagnoseReport);
        if (showInsuranceEntrance()) {
            deviceDetailToolItemStyleList.add(DeviceDetailToolItemStyle.Insurance);
        }

        return formatDeviceToolItemList(deviceDetailToolItemStyleList);
    }

}
