/*
 * Carries one machine search hit: identity, type and division codes, party codes with their names
 * and phone numbers, date fields kept as unparsed strings, per-user int flags, and live readings
 * nested as a DeviceDetailBean. Its getters return stored fields unchanged and its setters
 * overwrite them. SearchDeviceResultPresenter receives it wrapped in HttpBeanV3 and passes it to
 * the view only when the result code is 1 and the data is non-null.
 */
package com.elvinix.home.search.data;

import java.io.Serializable;

/**
 * Serializing this object also serializes rtData, which works because DeviceDetailBean is
 * Serializable too; a null rtData is written as null.
 */
public class SearchDeviceDataBean implements Serializable {

    private String serialno; // 设备出厂编号
    private String division; // 分部
    private String zehd_spart;  // 机械类型
    /**
     * The name fields sit beside the division and zehd_spart codes, but nothing here keeps each
     * code and its name consistent.
     */
    private String division_name;  // 分部名称
    private String zehd_spart_name; // 机械类型名称
    /**
     * Held as one string; callers must split it into separate URLs.
     */
    private String picture; // 设备图片URL地址,多个分号隔开

    private String agent; // 售后合作伙伴编号
    private String agent_desc; // 售后合作伙伴编号简称
    private String srvagt; // 经销商公司代码
    private String zsrv_agtdesc; // 经销商姓名或公司名称代码
    private String sjgmr; // 设备使用单位代码
    private String sjgmrmc; // 设备使用单位姓名或公司名称
    /**
     * Phone numbers are plain strings with no format check.
     */
    private String sjgmr_tel; // 设备使用单位电话
    private String mygmr; // 设备所有单位代码
    private String mygmrmc; // 设备所有单位姓名或公司名称代码
    private String mygmr_tel; // 设备所有单位电话
    private String zelx_sblxr;//设备联系人
    private String zelx_sblxrtl;//设备联系电话
    /**
     * All three date fields are plain strings; this class does no parsing or format checking.
     */
    private String zeexdate; // 机械-延保时间
    private String zebxjzdate; // 机械-保修结束日期
    private String zejjdate; // 机械-接机日期

    /**
     * macid is stored alongside serialno; neither is required, and both may be null.
     */
    private String macid; // 设备ID
    /**
     * The three flags are ints, so any value other than the documented 0 and 1 is stored as is,
     * and an unset flag reads 0.
     */
    private int mattention; //	是否关注设备0:否	1:是
    private int mgrant; // 否有权限	0:否	1:是
    private int mcertificate; //	是否有合格证0:否	1:是
    /**
     * Boxed Long, so it is null when absent, and unboxing it without a check throws
     * NullPointerException.
     */
    private Long effective_time;//用户权限过期时间
    /**
     * The nested bean may be null, so values read through getRtData need a null check before use.
     */
    private DeviceDetailBean rtData;//机械实时数据

    public Long getEffective_time() {
        return effective_time;
    }

    public void setEffective_time(Long effective_time) {
        this.effective_time = effective_time;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getZehd_spart() {
        return zehd_spart;
    }

    public void setZehd_spart(String zehd_spart) {
        this.zehd_spart = zehd_spart;
    }

    public String getDivision_name() {
        return division_name;
    }

    public void setDivision_name(String division_name) {
        this.division_name = division_name;
    }

    public String getZehd_spart_name() {
        return zehd_spart_name;
    }

    public void setZehd_spart_name(String zehd_spart_name) {
        this.zehd_spart_name = zehd_spart_name;
    }

    public String getMacid() {
        return macid;
    }

    public void setMacid(String macid) {
        this.macid = macid;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getAgent_desc() {
        return agent_desc;
    }

    public void setAgent_desc(String agent_desc) {
        this.agent_desc = agent_desc;
    }

    public String getSrvagt() {
        return srvagt;
    }

    public void setSrvagt(String srvagt) {
        this.srvagt = srvagt;
    }

    public String getZsrv_agtdesc() {
        return zsrv_agtdesc;
    }

    public void setZsrv_agtdesc(String zsrv_agtdesc) {
        this.zsrv_agtdesc = zsrv_agtdesc;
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

    public String getSjgmr_tel() {
        return sjgmr_tel;
    }

    public void setSjgmr_tel(String sjgmr_tel) {
        this.sjgmr_tel = sjgmr_tel;
    }

    public String getMygmr() {
        return mygmr;
    }

    public void setMygmr(String mygmr) {
        this.mygmr = mygmr;
    }

    public String getMygmrmc() {
        return mygmrmc;
    }

    public void setMygmrmc(String mygmrmc) {
        this.mygmrmc = mygmrmc;
    }

    public String getMygmr_tel() {
        return mygmr_tel;
    }

    public void setMygmr_tel(String mygmr_tel) {
        this.mygmr_tel = mygmr_tel;
    }

    public String getZelx_sblxr() {
        return zelx_sblxr;
    }

    public void setZelx_sblxr(String zelx_sblxr) {
        this.zelx_sblxr = zelx_sblxr;
    }

    public String getZelx_sblxrtl() {
        return zelx_sblxrtl;
    }

    public void setZelx_sblxrtl(String zelx_sblxrtl) {
        this.zelx_sblxrtl = zelx_sblxrtl;
    }

    public String getZeexdate() {
        return zeexdate;
    }

    public void setZeexdate(String zeexdate) {
        this.zeexdate = zeexdate;
    }

    public String getZebxjzdate() {
        return zebxjzdate;
    }

    public void setZebxjzdate(String zebxjzdate) {
        this.zebxjzdate = zebxjzdate;
    }

    public String getZejjdate() {
        return zejjdate;
    }

    public void setZejjdate(String zejjdate) {
        this.zejjdate = zejjdate;
    }

    public int getMattention() {
        return mattention;
    }

    public void setMattention(int mattention) {
        this.mattention = mattention;
    }

    public int getMgrant() {
        return mgrant;
    }

    public void setMgrant(int mgrant) {
        this.mgrant = mgrant;
    }

    public int getMcertificate() {
        return mcertificate;
    }

    public void setMcertificate(int mcertificate) {
        this.mcertificate = mcertificate;
    }

    /**
     * Returns the held instance itself, so changes made through it show up in this bean.
     */
    public DeviceDetailBean getRtData() {
        return rtData;
    }

    /**
     * Replaces the nested reference without copying it.
     */
    public void setRtData(DeviceDetailBean rtData) {
        this.rtData = rtData;
    }

    @Override
    public String toString() {
        // Prints every field except macid and effective_time by reading fields directly. rtData is
        // printed through DeviceDetailBean.toString, so the output nests that bean's full text,
        // and a null rtData prints as null.
        return "SearchDeviceDataBean{" +
                "serialno='" + serialno + '\'' +
                ", division='" + division + '\'' +
                ", zehd_spart='" + zehd_spart + '\'' +
                ", division_name='" + division_name + '\'' +
                ", zehd_spart_name='" + zehd_spart_name + '\'' +
                ", picture='" + picture + '\'' +
                ", agent='" + agent + '\'' +
                ", agent_desc='" + agent_desc + '\'' +
                ", srvagt='" + srvagt + '\'' +
                ", zsrv_agtdesc='" + zsrv_agtdesc + '\'' +
                ", sjgmr='" + sjgmr + '\'' +
                ", sjgmrmc='" + sjgmrmc + '\'' +
                ", sjgmr_tel='" + sjgmr_tel + '\'' +
                ", mygmr='" + mygmr + '\'' +
                ", mygmrmc='" + mygmrmc + '\'' +
                ", mygmr_tel='" + mygmr_tel + '\'' +
                ", zelx_sblxr='" + zelx_sblxr + '\'' +
                ", zelx_sblxrtl='" + zelx_sblxrtl + '\'' +
                ", zeexdate='" + zeexdate + '\'' +
                ", zebxjzdate='" + zebxjzdate + '\'' +
                ", zejjdate='" + zejjdate + '\'' +
                ", mattention=" + mattention +
                ", mgrant=" + mgrant +
                ", mcertificate=" + mcertificate +
                ", rtData=" + rtData +
                '}';
    }
}
