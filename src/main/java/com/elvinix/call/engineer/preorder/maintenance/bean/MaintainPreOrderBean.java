/*
 * Holds one maintenance pre-order row as the list adapter reads it: serial number, nickname,
 * maintenance step, the validity flag for maintenance info, the parts list, and the icon and
 * picture sources. isShowMaintainDetail is view state rather than loaded data; the adapter reads
 * it on each bind to expand or collapse the parts text, so changing it has no visible effect until
 * the adapter is notified. As a Serializable, an instance serializes whole only if the parts list
 * and its elements serialize too.
 */
package com.elvinix.call.engineer.preorder.maintenance.bean;

import java.io.Serializable;
import java.util.List;

public class MaintainPreOrderBean implements Serializable {

    private String userCode;
    private String serialno;
    private String maintainStep;      //工时
    private String machineNickName;      //设备昵称
    private Integer hasMaintenanceInfo;      //保养信息是否有效，如果无效，则不显示保养备件信息，0无效，1有效
    /**
     * Each entry becomes one "model x num" line in the row when the row is expanded; a null or
     * empty list shows no parts text.
     */
    private List<MaintainDetailBean> maintainDetailList;
    private boolean isShowMaintainDetail;      //保养详情是否展开
    /**
     * The preferred image for the row; the adapter uses picture only when this value is empty.
     */
    private String machine_ico;
    private String picture;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getMaintainStep() {
        return maintainStep;
    }

    public void setMaintainStep(String maintainStep) {
        this.maintainStep = maintainStep;
    }

    public String getMachineNickName() {
        return machineNickName;
    }

    public void setMachineNickName(String machineNickName) {
        this.machineNickName = machineNickName;
    }

    public Integer getHasMaintenanceInfo() {
        return hasMaintenanceInfo;
    }

    public void setHasMaintenanceInfo(Integer hasMaintenanceInfo) {
        this.hasMaintenanceInfo = hasMaintenanceInfo;
    }

    public List<MaintainDetailBean> getMaintainDetailList() {
        return maintainDetailList;
    }

    public void setMaintainDetailList(List<MaintainDetailBean> maintainDetailList) {
        this.maintainDetailList = maintainDetailList;
    }

    public boolean isShowMaintainDetail() {
        return isShowMaintainDetail;
    }

    public void setShowMaintainDetail(boolean showMaintainDetail) {
        isShowMaintainDetail = showMaintainDetail;
    }

    public String getMachine_ico() {
        return machine_ico;
    }

    public void setMachine_ico(String machine_ico) {
        this.machine_ico = machine_ico;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * Prints only five of the nine fields, leaving out the parts list, the expand flag, the icon
     * and the picture.
     */
    @Override
    public String toString() {
        return "MaintainPreOrderBean{" +
                "userCode='" + userCode + '\'' +
                ", serialno='" + serialno + '\'' +
                ", maintainStep='" + maintainStep + '\'' +
                ", machineNickName='" + machineNickName + '\'' +
                ", hasMaintenanceInfo=" + hasMaintenanceInfo +
                '}';
    }
}
