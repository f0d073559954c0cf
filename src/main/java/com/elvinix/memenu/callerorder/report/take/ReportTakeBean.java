/*
 * Carries the details of one service order for the report-taking screen: order header, customer
 * and site, contacts, values with the zz prefix, four further text values and the order's line
 * items. Every scalar value is a string held exactly as set, with no parsing, defaults or
 * validation, so any field may be null. The line items are the EsItemListBean objects that
 * RecyclerViewAdapter renders one per row. toString lists every field in declaration order.
 */
package com.elvinix.memenu.callerorder.report.take;

import java.util.List;

/**
 * @des 申报接单数据类
 */
public class ReportTakeBean {

    /**
     * Address and phone are raw strings, and any formatting for display or dialing is up to the
     * caller.
     */
    private String call_ADDRESS;//客户地址
    private String srvbp_TEL;//电话

    /**
     * status and status_TXT are set independently, so nothing keeps a code and its text
     * consistent, and created_AT is a string with no date format enforced.
     */
    private String object_ID;//服务单号
    private String process_TYPE;//服务类型
    private String description;//描述
    private String status;//状态
    private String status_TXT;//状态描述
    private String created_BY;//创建人
    private String created_AT;//创建时间

    /**
     * These are code-and-name pairs, srvbp with srvbp_NAME and srvsite with srvsite_NAME, and each
     * half is set separately.
     */
    private String srvbp;//客户编号
    private String srvbp_NAME;//客户名称
    private String srvsite;
    private String srvsite_NAME;

    /**
     * Three values share the sjgmr prefix and are stored separately, with no link enforced between
     * them.
     */
    private String sjgmr;
    private String sjgmrmc;
    private String sjgmr_TEL;//电话

    /**
     * zz_SRV_PER and zz_PERTEL are set one at a time, so either can be present without the other.
     */
    private String zz_SRV_PER;
    private String zz_PERTEL;

    /**
     * The dates and time values here are unparsed strings, and zzqualassursta_DESC is set
     * separately from zzqualassursta, like the other code-and-text pairs.
     */
    private String zzequipmentid;
    private String zzproducttype;
    private String zzovunittime;
    private String zzdeliverdate;
    private String zzexdate;
    private String zzqualassursta;
    private String zzqualassursta_DESC;

    /**
     * These four values are text, so any ordering or arithmetic on them needs parsing first.
     */
    private String zcalltime;
    private String zarritime;
    private String zfish1TIME;
    private String text_Z027;

    /**
     * This is null until a list is set.
     */
    private List<EsItemListBean> es_item_list;//行项目列表

    public String getCall_ADDRESS() {
        return call_ADDRESS;
    }

    public void setCall_ADDRESS(String call_ADDRESS) {
        this.call_ADDRESS = call_ADDRESS;
    }

    public String getSrvbp_TEL() {
        return srvbp_TEL;
    }

    public void setSrvbp_TEL(String srvbp_TEL) {
        this.srvbp_TEL = srvbp_TEL;
    }

    public String getObject_ID() {
        return object_ID;
    }

    public void setObject_ID(String object_ID) {
        this.object_ID = object_ID;
    }

    public String getProcess_TYPE() {
        return process_TYPE;
    }

    public void setProcess_TYPE(String process_TYPE) {
        this.process_TYPE = process_TYPE;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_TXT() {
        return status_TXT;
    }

    public void setStatus_TXT(String status_TXT) {
        this.status_TXT = status_TXT;
    }

    public String getCreated_BY() {
        return created_BY;
    }

    public void setCreated_BY(String created_BY) {
        this.created_BY = created_BY;
    }

    public String getCreated_AT() {
        return created_AT;
    }

    public void setCreated_AT(String created_AT) {
        this.created_AT = created_AT;
    }

    public String getSrvbp() {
        return srvbp;
    }

    public void setSrvbp(String srvbp) {
        this.srvbp = srvbp;
    }

    public String getSrvbp_NAME() {
        return srvbp_NAME;
    }

    public void setSrvbp_NAME(String srvbp_NAME) {
        this.srvbp_NAME = srvbp_NAME;
    }

    public String getSrvsite() {
        return srvsite;
    }

    public void setSrvsite(String srvsite) {
        this.srvsite = srvsite;
    }

    public String getSrvsite_NAME() {
        return srvsite_NAME;
    }

    public void setSrvsite_NAME(String srvsite_NAME) {
        this.srvsite_NAME = srvsite_NAME;
    }

    public String getSjgmr() {
        return sjgmr;
    }

    public void setSjgmr(String sjgmr) {
        this.sjgmr = sjgmr;
    }

    public String getSjgmrmc() {
        return sjgmrmc;
    }

    public void setSjgmrmc(String sjgmrmc) {
        this.sjgmrmc = sjgmrmc;
    }

    public String getSjgmr_TEL() {
        return sjgmr_TEL;
    }

    public void setSjgmr_TEL(String sjgmr_TEL) {
        this.sjgmr_TEL = sjgmr_TEL;
    }

    public String getZz_SRV_PER() {
        return zz_SRV_PER;
    }

    public void setZz_SRV_PER(String zz_SRV_PER) {
        this.zz_SRV_PER = zz_SRV_PER;
    }

    public String getZz_PERTEL() {
        return zz_PERTEL;
    }

    public void setZz_PERTEL(String zz_PERTEL) {
        this.zz_PERTEL = zz_PERTEL;
    }

    public String getZzequipmentid() {
        return zzequipmentid;
    }

    public void setZzequipmentid(String zzequipmentid) {
        this.zzequipmentid = zzequipmentid;
    }

    public String getZzproducttype() {
        return zzproducttype;
    }

    public void setZzproducttype(String zzproducttype) {
        this.zzproducttype = zzproducttype;
    }

    public String getZzovunittime() {
        return zzovunittime;
    }

    public void setZzovunittime(String zzovunittime) {
        this.zzovunittime = zzovunittime;
    }

    public String getZzdeliverdate() {
        return zzdeliverdate;
    }

    public void setZzdeliverdate(String zzdeliverdate) {
        this.zzdeliverdate = zzdeliverdate;
    }

    public String getZzexdate() {
        return zzexdate;
    }

    public void setZzexdate(String zzexdate) {
        this.zzexdate = zzexdate;
    }

    public String getZzqualassursta() {
        return zzqualassursta;
    }

    public void setZzqualassursta(String zzqualassursta) {
        this.zzqualassursta = zzqualassursta;
    }

    public String getZzqualassursta_DESC() {
        return zzqualassursta_DESC;
    }

    public void setZzqualassursta_DESC(String zzqualassursta_DESC) {
        this.zzqualassursta_DESC = zzqualassursta_DESC;
    }

    public String getZcalltime() {
        return zcalltime;
    }

    public void setZcalltime(String zcalltime) {
        this.zcalltime = zcalltime;
    }

    public String getZarritime() {
        return zarritime;
    }

    public void setZarritime(String zarritime) {
        this.zarritime = zarritime;
    }

    public String getZfish1TIME() {
        return zfish1TIME;
    }

    public void setZfish1TIME(String zfish1TIME) {
        this.zfish1TIME = zfish1TIME;
    }

    public String getText_Z027() {
        return text_Z027;
    }

    public void setText_Z027(String text_Z027) {
        this.text_Z027 = text_Z027;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this bean.
     */
    public List<EsItemListBean> getEs_item_list() {
        return es_item_list;
    }

    /**
     * Stores the given list by reference, so later changes the caller makes to it are seen here.
     */
    public void setEs_item_list(List<EsItemListBean> es_item_list) {
        this.es_item_list = es_item_list;
    }

    /**
     * A null field prints as null inside the quotes, e.g. status='null'. The item list prints
     * through List.toString, and because EsItemListBean has no toString, each item appears as its
     * class name and hash code rather than its field values. The output includes the address and
     * phone values.
     */
    @Override
    public String toString() {
        return "ReportTakeBean{" +
                "call_ADDRESS='" + call_ADDRESS + '\'' +
                ", srvbp_TEL='" + srvbp_TEL + '\'' +
                ", object_ID='" + object_ID + '\'' +
                ", process_TYPE='" + process_TYPE + '\'' +
                ", description='" + description + '\'' +
                ", status='" + status + '\'' +
                ", status_TXT='" + status_TXT + '\'' +
                ", created_BY='" + created_BY + '\'' +
                ", created_AT='" + created_AT + '\'' +
                ", srvbp='" + srvbp + '\'' +
                ", srvbp_NAME='" + srvbp_NAME + '\'' +
                ", srvsite='" + srvsite + '\'' +
                ", srvsite_NAME='" + srvsite_NAME + '\'' +
                ", sjgmr='" + sjgmr + '\'' +
                ", sjgmrmc='" + sjgmrmc + '\'' +
                ", sjgmr_TEL='" + sjgmr_TEL + '\'' +
                ", zz_SRV_PER='" + zz_SRV_PER + '\'' +
                ", zz_PERTEL='" + zz_PERTEL + '\'' +
                ", zzequipmentid='" + zzequipmentid + '\'' +
                ", zzproducttype='" + zzproducttype + '\'' +
                ", zzovunittime='" + zzovunittime + '\'' +
                ", zzdeliverdate='" + zzdeliverdate + '\'' +
                ", zzexdate='" + zzexdate + '\'' +
                ", zzqualassursta='" + zzqualassursta + '\'' +
                ", zzqualassursta_DESC='" + zzqualassursta_DESC + '\'' +
                ", zcalltime='" + zcalltime + '\'' +
                ", zarritime='" + zarritime + '\'' +
                ", zfish1TIME='" + zfish1TIME + '\'' +
                ", text_Z027='" + text_Z027 + '\'' +
                ", es_item_list=" + es_item_list +
                '}';
    }
}
