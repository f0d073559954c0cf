/*
 * Serializable record for one entry in a monthly bill list: the bill day, a display color string,
 * an amount, a type id with its name, and creation and update times. The values are only stored
 * and returned, with no checks or conversion, and toString prints every field. Instances are
 * gathered in the monthBillList of SelfServiceMonthBillBean.
 */
package com.elvinix.me.selfServiceBill.bean;

import java.io.Serializable;

public class SelfServiceMonthBillListBean implements Serializable {

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getColorHex() {
        return colorHex;
    }

    /**
     * The color is stored as given; nothing here checks that it is a valid color string.
     */
    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public String getEviBeanNum() {
        return eviBeanNum;
    }

    /**
     * The amount is a String rather than a number, so any sum or comparison needs the caller to
     * parse it, and non-numeric text is accepted.
     */
    public void setEviBeanNum(String eviBeanNum) {
        this.eviBeanNum = eviBeanNum;
    }

    public int getEviBeanTypeId() {
        return eviBeanTypeId;
    }

    public void setEviBeanTypeId(int eviBeanTypeId) {
        this.eviBeanTypeId = eviBeanTypeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Both timestamps are plain longs that default to 0 when never set; no unit is fixed by this
     * class.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    private String billDate;//账单日
    private String colorHex;//颜色
    private String eviBeanNum;//数量
    private int eviBeanTypeId;//类型id
    private String typeName;//类型名称
    private long createTime;//创建时间
    private long updateTime;//修改时间

    @Override
    public String toString() {
        return "SelfServiceMonthBillListBean{" +
                "billDate='" + billDate + '\'' +
                ", colorHex='" + colorHex + '\'' +
                ", eviBeanNum='" + eviBeanNum + '\'' +
                ", eviBeanTypeId=" + eviBeanTypeId +
                ", typeName='" + typeName + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }



}
