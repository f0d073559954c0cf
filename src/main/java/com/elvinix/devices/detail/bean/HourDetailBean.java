/*
 * Java-serializable record of one report: an id, a loginId, a reportTime string and seven parallel
 * timelines, each a list of MachineWorkDayTimeBean entries. All fields are set and read through
 * plain accessors with no parsing, defaulting or cross-checks. The seven lists may therefore
 * differ in length or be null independently. The id is a String, so the 19-digit sample id is
 * carried as text with no numeric conversion or rounding. toString prints every field for logging.
 */
package com.elvinix.devices.detail.bean;

import java.io.Serializable;
import java.util.List;

public class HourDetailBean  implements Serializable {

    /**
     * id : 1572329154092957698
     * loginId : LOGIN_ID_PLACEHOLDER
     * reportTime : 2022-03-31 19:07:13
     * totalBoomTimeLine : [{"date":"00:00-1:00","timeRange":"00:00-00:00"}]
     * totalRotationTimeLine : [{"date":"00:00-1:00","timeRange":"00:00-00:00"}]
     * totalFrontendWorkTimeLine : [{"date":"00:00-1:00","timeRange":"00:00-00:00"}]
     * totalLeftMovingTimeLine : [{"date":"00:00-1:00","timeRange":"00:00-00:00"}]
     * totalRightMovingTimeLine : [{"date":"00:00-1:00","timeRange":"00:00-00:00"}]
     * totalStickTimeLine : [{"date":"00:00-1:00","timeRange":"00:00-00:00"}]
     * totalAttachmentWorkTimeLine : [{"date":"00:00-1:00","timeRange":"00:00-00:00"}]
     */

    private String id;
    private String loginId;
    /**
     * Kept as the raw text from the source. The sample uses a year-month-day hour:minute:second
     * layout, and any date arithmetic requires the caller to parse it first.
     */
    private String reportTime;
    /**
     * Each of the seven timelines is an independent list reference. The setters store the caller's
     * list without copying it and the getters hand back that same list, so edits through either
     * side are shared.
     */
    private List<MachineWorkDayTimeBean> totalBoomTimeLine;
    private List<MachineWorkDayTimeBean> totalRotationTimeLine;
    private List<MachineWorkDayTimeBean> totalFrontendWorkTimeLine;
    private List<MachineWorkDayTimeBean> totalLeftMovingTimeLine;
    private List<MachineWorkDayTimeBean> totalRightMovingTimeLine;
    private List<MachineWorkDayTimeBean> totalStickTimeLine;
    /**
     * Serializing this bean requires every stored list and its MachineWorkDayTimeBean elements to
     * be Serializable; otherwise Java serialization throws NotSerializableException.
     */
    private List<MachineWorkDayTimeBean> totalAttachmentWorkTimeLine;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public List<MachineWorkDayTimeBean> getTotalBoomTimeLine() {
        return totalBoomTimeLine;
    }

    public void setTotalBoomTimeLine(List<MachineWorkDayTimeBean> totalBoomTimeLine) {
        this.totalBoomTimeLine = totalBoomTimeLine;
    }

    public List<MachineWorkDayTimeBean> getTotalRotationTimeLine() {
        return totalRotationTimeLine;
    }

    public void setTotalRotationTimeLine(List<MachineWorkDayTimeBean> totalRotationTimeLine) {
        this.totalRotationTimeLine = totalRotationTimeLine;
    }

    public List<MachineWorkDayTimeBean> getTotalFrontendWorkTimeLine() {
        return totalFrontendWorkTimeLine;
    }

    public void setTotalFrontendWorkTimeLine(List<MachineWorkDayTimeBean> totalFrontendWorkTimeLine) {
        this.totalFrontendWorkTimeLine = totalFrontendWorkTimeLine;
    }

    public List<MachineWorkDayTimeBean> getTotalLeftMovingTimeLine() {
        return totalLeftMovingTimeLine;
    }

    public void setTotalLeftMovingTimeLine(List<MachineWorkDayTimeBean> totalLeftMovingTimeLine) {
        this.totalLeftMovingTimeLine = totalLeftMovingTimeLine;
    }

    public List<MachineWorkDayTimeBean> getTotalRightMovingTimeLine() {
        return totalRightMovingTimeLine;
    }

    public void setTotalRightMovingTimeLine(List<MachineWorkDayTimeBean> totalRightMovingTimeLine) {
        this.totalRightMovingTimeLine = totalRightMovingTimeLine;
    }

    public List<MachineWorkDayTimeBean> getTotalStickTimeLine() {
        return totalStickTimeLine;
    }

    public void setTotalStickTimeLine(List<MachineWorkDayTimeBean> totalStickTimeLine) {
        this.totalStickTimeLine = totalStickTimeLine;
    }

    public List<MachineWorkDayTimeBean> getTotalAttachmentWorkTimeLine() {
        return totalAttachmentWorkTimeLine;
    }

    public void setTotalAttachmentWorkTimeLine(List<MachineWorkDayTimeBean> totalAttachmentWorkTimeLine) {
        this.totalAttachmentWorkTimeLine = totalAttachmentWorkTimeLine;
    }

    /**
     * Appends each list through its own toString, so a null list prints as null and an empty one
     * as []. How each entry renders depends on MachineWorkDayTimeBean.
     */
    @Override
    public String toString() {
        return "HourDetailBean{" +
                "id='" + id + '\'' +
                ", loginId='" + loginId + '\'' +
                ", reportTime='" + reportTime + '\'' +
                ", totalBoomTimeLine=" + totalBoomTimeLine +
                ", totalRotationTimeLine=" + totalRotationTimeLine +
                ", totalFrontendWorkTimeLine=" + totalFrontendWorkTimeLine +
                ", totalLeftMovingTimeLine=" + totalLeftMovingTimeLine +
                ", totalRightMovingTimeLine=" + totalRightMovingTimeLine +
                ", totalStickTimeLine=" + totalStickTimeLine +
                ", totalAttachmentWorkTimeLine=" + totalAttachmentWorkTimeLine +
                '}';
    }

}
