/*
 * Helpers for order screens. One decides whether a machine's work time may be edited, based on how
 * old its report is, its division, its part code and its total hours. The others turn a map of
 * maintenance steps into an ordered list and find the position of the current step in it, so both
 * must read the same keys.
 */
package com.elvinix.call.onekey.engineer.utils;

import com.elvinix.devices.list.data.MachineData;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;

import java.util.ArrayList;
import java.util.Map;

public class OrderUtils {
  //判断设备工时是否可编辑
  public static boolean workTimeEditable(MachineData data) {
    // Only data reported within the last 7 days, as TimeUtils.isInDayDiff judges it, reaches the
    // checks below.
    if (!TimeUtils.isInDayDiff(data.getUpdatetime(),System.currentTimeMillis(),7)) {//非近七天上报的数据可编辑
      return true;
    }
    String spare = data.getZehd_spart();
    // Recent data is editable only for division "01" with total work time under 0.01 and part code
    // 41, 82, 80, AS, SD or AD. For example, part "AS" at 0.0 hours returns true, but at 5.0 hours
    // returns false.
    if ("01".equals(data.getDivision()) && data.getTotalwktime().floatValue() < 0.01) {
      if ("41".equals(spare) || "82".equals(spare)) {
        return true;
      } else if ("80".equals(spare)) {
        return true;
      } else if ("AS".equals(spare)) {
        return true;
      } else if ("SD".equals(spare)) {
        return true;
      } else if ("AD".equals(spare)) {
        return true;
      }
    }
    return false;
  }
  //获取当前的保养步骤
  public static ArrayList<String> getMaintenanceList(Map<String,String> maintenanceStep) {
    ArrayList<String> maintenanceList = new ArrayList<String>();
    if(!StringUtils.isEmpty(maintenanceStep.get("previousPreviousMaintenanceStep"))){
      maintenanceList.add(maintenanceStep.get("previousPreviousMaintenanceStep"));
    }
    if(!StringUtils.isEmpty(maintenanceStep.get("previousMaintenanceStep"))){
      maintenanceList.add(maintenanceStep.get("previousMaintenanceStep"));
    }
    // The current step is added even when null or empty, so the list always has at least one
    // entry. For example, with only previous and next set, the list is [previous, current, next].
    maintenanceList.add(maintenanceStep.get("currentMaintenanceStep"));
    if(!StringUtils.isEmpty(maintenanceStep.get("nextMaintenanceStep"))){
      maintenanceList.add(maintenanceStep.get("nextMaintenanceStep"));
    }
    if(!StringUtils.isEmpty(maintenanceStep.get("nextNextMaintenanceStep"))){
      maintenanceList.add(maintenanceStep.get("nextNextMaintenanceStep"));
    }
    return maintenanceList;
  }
  /**
   * 获取当前步骤的所在列表中的位置
   */
  public static int getCurrentMaintenanceIndex(Map<String,String> maintenanceStep) {
    // The current step follows the previous steps that getMaintenanceList kept, so its position
    // is their count: 0, 1 or 2.
    int currentIndex = 0;
    if(!StringUtils.isEmpty(maintenanceStep.get("previousPreviousMaintenanceStep"))) {
      currentIndex++;
    }
    if(!StringUtils.isEmpty(maintenanceStep.get("previousMaintenanceStep"))) {
      currentIndex++;
    }
    return currentIndex;
  }

}
