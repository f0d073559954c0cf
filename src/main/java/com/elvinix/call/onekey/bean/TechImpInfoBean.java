/*
 * Holds one record of an order as a mutable Serializable bean, with each field behind a plain
 * getter and setter and no checks. Times are longs here, while fees, hours and coefficients are
 * text. The parts list is a raw String rather than a parsed list. The isSelected flag is the only
 * field toString leaves out.
 */
package com.elvinix.call.onekey.bean;

import java.io.Serializable;

/**
 * 工单的技术会授信息
 */
public class TechImpInfoBean implements Serializable {

    //是否被选中
    private boolean isSelected;
    //备注
    private String beiz;
    //成本中心
    private String costCenter;
    /**
     * A long, unlike the String createTime of PreCallOrderBean; an unset bean reads 0, and the
     * shown code fixes no unit.
     */
    private long createTime;
    //技术会授描述
    private String description;
    //技术会授是否处理：0：待处理 1：已处理 2：已取消
    private Integer isHandle;
    //物料清单及用量预留字段，预期后期传json
    private String replaceInfo;
    //技术会授编号
    private String serialNo;
    //完工时间（待供参）
    private String techcomDate;
    //差旅费（预留，接口待定）(元)
    private String travelFee;
    private long updateTime;
    //施工工时 很结果有关系，保留1位小数
    private String workhoure;
    //预计费用，直接写死，结算项目
    private String zzfycd;
    //技术会授升级结果
    private String zzjglx;
    //服务单升级习惯的服务单编号
    private String zztechupgrdnum;
    //技术会授编号
    private String zztecsupid;
    //预计费用系数
    private String zzupGrade;

    /**
     * The field is named isSelected, but the accessors follow the JavaBeans boolean pattern as
     * isSelected/setSelected. It defaults to false.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getBeiz() {
        return beiz;
    }

    public void setBeiz(String beiz) {
        this.beiz = beiz;
    }

    public String getCostCenter() {
        return costCenter;
    }

    public void setCostCenter(String costCenter) {
        this.costCenter = costCenter;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Uses Integer rather than int, so it is null when never set. Unboxing null, e.g. int h =
     * getIsHandle(), throws NullPointerException, so check for null before comparing with 0, 1 or
     * 2.
     */
    public Integer getIsHandle() {
        return isHandle;
    }

    public void setIsHandle(Integer isHandle) {
        this.isHandle = isHandle;
    }

    /**
     * Returns the raw String unchanged; any parsing into parts is left to the caller.
     */
    public String getReplaceInfo() {
        return replaceInfo;
    }

    public void setReplaceInfo(String replaceInfo) {
        this.replaceInfo = replaceInfo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getTechcomDate() {
        return techcomDate;
    }

    public void setTechcomDate(String techcomDate) {
        this.techcomDate = techcomDate;
    }

    public String getTravelFee() {
        return travelFee;
    }

    public void setTravelFee(String travelFee) {
        this.travelFee = travelFee;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Work hours are text. The setter does not round or check, so a value like "1.25" is stored
     * exactly as given.
     */
    public String getWorkhoure() {
        return workhoure;
    }

    public void setWorkhoure(String workhoure) {
        this.workhoure = workhoure;
    }

    public String getZzfycd() {
        return zzfycd;
    }

    public void setZzfycd(String zzfycd) {
        this.zzfycd = zzfycd;
    }

    public String getZzjglx() {
        return zzjglx;
    }

    public void setZzjglx(String zzjglx) {
        this.zzjglx = zzjglx;
    }

    public String getZztechupgrdnum() {
        return zztechupgrdnum;
    }

    public void setZztechupgrdnum(String zztechupgrdnum) {
        this.zztechupgrdnum = zztechupgrdnum;
    }

    public String getZztecsupid() {
        return zztecsupid;
    }

    public void setZztecsupid(String zztecsupid) {
        this.zztecsupid = zztecsupid;
    }

    public String getZzupGrade() {
        return zzupGrade;
    }

    public void setZzupGrade(String zzupGrade) {
        this.zzupGrade = zzupGrade;
    }

    /**
     * Prints every field except isSelected. Strings appear in single quotes, a null String as
     * 'null', a null isHandle as isHandle=null, and the long times as raw numbers, e.g.
     * createTime=0 when unset.
     */
    @Override
    public String toString() {
        return "TechImpInfoBean{" + "beiz='" + beiz + '\'' + ", costCenter='" + costCenter + '\'' + ", createTime=" + createTime + ", description='" + description + '\'' + ", isHandle=" + isHandle + ", replaceInfo='" + replaceInfo + '\'' + ", serialNo='" + serialNo + '\'' + ", techcomDate='" + techcomDate + '\'' + ", travelFee='" + travelFee + '\'' + ", updateTime=" + updateTime + ", workhoure='" + workhoure + '\'' + ", zzfycd='" + zzfycd + '\'' + ", zzjglx='" + zzjglx + '\'' + ", zztechupgrdnum='" + zztechupgrdnum + '\'' + ", zztecsupid='" + zztecsupid + '\'' + ", zzupGrade='" + zzupGrade + '\'' + '}';
    }
}
