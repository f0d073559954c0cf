/*
 * Carries one used machine of a list as read from the server. mainPic and viewCount have getters
 * only, so code reads them but never sets them, while the other fields can also be written.
 */
package com.elvinix.homemenu.forum.used.list.bean;

import java.math.BigDecimal;

/**
 * One used machine of a list (OldMachine/mainList, globalSearch, homeList).
 */
public class UsedMachineBean {

    private String oldMachineMsgCode;   // 二手机信息编号
    private String mainPic;             // 主图
    private String machineType;         // 机器类型
    private String machineTypeName;     // 机器类型名称
    private String machineModel;        // 机器型号
    /**
     * Held as a long year number; like every primitive field here, it keeps Java's default 0
     * unless filled.
     */
    private long productionYear;        // 生产年份
    private String machineAddress;      // 机器所在地
    /**
     * BigDecimal keeps the price exact; the field is null when never filled, so code that formats
     * it must check first.
     */
    private BigDecimal machinePrice;    // 价格（万）
    /**
     * An int with no setter, so it keeps 0 unless filled from the response.
     */
    private int viewCount;              // 浏览次数
    private long createTime;            // 发布时间

    public String getOldMachineMsgCode() {
        return oldMachineMsgCode;
    }

    public void setOldMachineMsgCode(String oldMachineMsgCode) {
        this.oldMachineMsgCode = oldMachineMsgCode;
    }

    public String getMainPic() {
        return mainPic;
    }

    public String getMachineType() {
        return machineType;
    }

    public void setMachineType(String machineType) {
        this.machineType = machineType;
    }

    public String getMachineTypeName() {
        return machineTypeName;
    }

    public void setMachineTypeName(String machineTypeName) {
        this.machineTypeName = machineTypeName;
    }

    public String getMachineModel() {
        return machineModel;
    }

    public void setMachineModel(String machineModel) {
        this.machineModel = machineModel;
    }

    public long getProductionYear() {
        return productionYear;
    }

    public void setProductionYear(long productionYear) {
        this.productionYear = productionYear;
    }

    public String getMachineAddress() {
        return machineAddress;
    }

    public void setMachineAddress(String machineAddress) {
        this.machineAddress = machineAddress;
    }

    public BigDecimal getMachinePrice() {
        return machinePrice;
    }

    public void setMachinePrice(BigDecimal machinePrice) {
        this.machinePrice = machinePrice;
    }

    public int getViewCount() {
        return viewCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
