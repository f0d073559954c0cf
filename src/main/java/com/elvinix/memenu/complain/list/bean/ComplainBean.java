/*
 * Carries one complaint record as ten plain string fields with a getter and setter each, and no
 * checks or conversions. It implements Serializable, so a whole record can be written out or put
 * into an Android Intent or Bundle as one object. toString is the only method that reads all the
 * fields at once, and it is meant for logging.
 */
package com.elvinix.memenu.complain.list.bean;

import java.io.Serializable;

/**
 * The class declares no serialVersionUID, so Java derives one from the class shape. Adding,
 * removing or renaming a field changes that id, and serialized copies made before the change will
 * then fail to deserialize.
 */
public class ComplainBean implements Serializable {

    /**
     * 工单编号
     */
    private String complaintNo;
    /**
     * 机械序列号
     */
    private String macid;
    /**
     * 投诉单状态
     */
    private String status;
    /**
     * 联系人
     */
    private String callUser;
    /**
     * 联系方式
     */
    private String callPhone;
    /**
     * 省份
     */
    private String province;
    /**
     * 城市
     */
    private String city;
    /**
     * 投诉内容
     */
    private String content;
    /**
     * 模块
     */
    private String module;
    /**
     * 发起时间
     */
    private String complaintTime;

    public String getComplaintNo() {
        return complaintNo;
    }

    public void setComplaintNo(String complaintNo) {
        this.complaintNo = complaintNo;
    }

    public String getMacid() {
        return macid;
    }

    public void setMacid(String macid) {
        this.macid = macid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCallUser() {
        return callUser;
    }

    public void setCallUser(String callUser) {
        this.callUser = callUser;
    }

    public String getCallPhone() {
        return callPhone;
    }

    public void setCallPhone(String callPhone) {
        this.callPhone = callPhone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getComplaintTime() {
        return complaintTime;
    }

    public void setComplaintTime(String complaintTime) {
        this.complaintTime = complaintTime;
    }

    @Override
    public String toString() {
        // Each field is printed between single quotes, and a field that was never set prints as
        // null. Output looks like ComplainBean{complaintNo='A1', macid='null', ...}. Phone and
        // content are included in the text, so keep that in mind wherever this is logged.
        return "ComplainBean{" +
                "complaintNo='" + complaintNo + '\'' +
                ", macid='" + macid + '\'' +
                ", status='" + status + '\'' +
                ", callUser='" + callUser + '\'' +
                ", callPhone='" + callPhone + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", content='" + content + '\'' +
                ", module='" + module + '\'' +
                ", complaintTime='" + complaintTime + '\'' +
                '}';
    }
}
