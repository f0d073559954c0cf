/*
 * Describes one service order: caller name, icon and phone, several order identifiers, status text
 * and codes, times, a fault description and a set of flags. Apart from getState, every accessor is
 * a plain getter or setter with no checks. Times come in two forms, long values for create,
 * navigation and arrival and a String for request_time, so callers must not assume one format.
 * toString covers only part of the fields.
 */
package com.elvinix.memenu.serverorder.bean;

import java.io.Serializable;

public class ServerOrderData implements Serializable{

    /**
     * String fields stay null until they are set.
     */
    private String real_name_caller;
    private String head_ico_caller;
    private String mobile_caller;
    private String srv_no;
    private String status;
    private String status_txt;
    private String process_type;
    private String process_type_desc;
    private String call_serialno;
    private String call_reason;
    /**
     * orderclass, state and the long times are primitives, so an absent value reads as 0.
     */
    private int orderclass;
    private long create_time;
    private int state;
    private String request_time;
    private String srv_no_copy;
    private long navigation_time;
    private long arrival_time;
    /**
     * Primitive boolean, so an absent value reads as false.
     */
    private boolean fcast;//是否转呼单
    /**
     * Kept as an int rather than a boolean, so an absent value reads as 0.
     */
    private int isWlxSrv;//是否万利信派单
    /**
     * Boxed Integer, so null marks an unset value distinct from 0. Unboxing a null into an int
     * throws NullPointerException.
     */
    private Integer serialType;//是否新型机
    private String tel_x;
    private String ueId;
    private String solutionCaseCode;
    private String quotedSolutionCaseCode;
    /**
     * The setter accepts any Integer, including null and values outside that range.
     */
    private Integer evaluteStar;// 0,1,2,3,4,5  对服务进行评分-服务态度
    private String fault_phenomenon;
    private String zehdSpart;
    public String getUeId() {
        return ueId;
    }

    public void setUeId(String ueId) {
        this.ueId = ueId;
    }

    public String getFault_phenomenon() {
        return fault_phenomenon;
    }

    public void setFault_phenomenon(String fault_phenomenon) {
        this.fault_phenomenon = fault_phenomenon;
    }

    /**
     * The boolean getter is named isFcast rather than getFcast, following bean naming for
     * booleans.
     */
    public boolean isFcast() {
        return fcast;
    }

    public void setFcast(boolean fcast) {
        this.fcast = fcast;
    }

    public Integer getSerialType() {
        return serialType;
    }

    public void setSerialType(Integer serialType) {
        this.serialType = serialType;
    }

    public String getSolutionCaseCode() {
        return solutionCaseCode;
    }

    public void setSolutionCaseCode(String solutionCaseCode) {
        this.solutionCaseCode = solutionCaseCode;
    }

    public String getQuotedSolutionCaseCode() {
        return quotedSolutionCaseCode;
    }

    public void setQuotedSolutionCaseCode(String quotedSolutionCaseCode) {
        this.quotedSolutionCaseCode = quotedSolutionCaseCode;
    }

    public String getTel_x() {
        return tel_x;
    }

    public void setTel_x(String tel_x) {
        this.tel_x = tel_x;
    }

    public String getReal_name_caller() {
        return real_name_caller;
    }

    public void setReal_name_caller(String real_name_caller) {
        this.real_name_caller = real_name_caller;
    }

    public String getHead_ico_caller() {
        return head_ico_caller;
    }

    public void setHead_ico_caller(String head_ico_caller) {
        this.head_ico_caller = head_ico_caller;
    }

    public String getMobile_caller() {
        return mobile_caller;
    }

    public void setMobile_caller(String mobile_caller) {
        this.mobile_caller = mobile_caller;
    }

    public String getSrv_no() {
        return srv_no;
    }

    public void setSrv_no(String srv_no) {
        this.srv_no = srv_no;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_txt() {
        return status_txt;
    }

    public void setStatus_txt(String status_txt) {
        this.status_txt = status_txt;
    }

    public String getProcess_type() {
        return process_type;
    }

    public void setProcess_type(String process_type) {
        this.process_type = process_type;
    }

    public String getProcess_type_desc() {
        return process_type_desc;
    }

    public void setProcess_type_desc(String process_type_desc) {
        this.process_type_desc = process_type_desc;
    }

    public String getCall_serialno() {
        return call_serialno;
    }

    public void setCall_serialno(String call_serialno) {
        this.call_serialno = call_serialno;
    }

    public String getCall_reason() {
        return call_reason;
    }

    public void setCall_reason(String call_reason) {
        this.call_reason = call_reason;
    }

    public int getOrderclass() {
        return orderclass;
    }

    public void setOrderclass(int orderclass) {
        this.orderclass = orderclass;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getRequest_time() {
        return request_time;
    }

    public void setRequest_time(String request_time) {
        this.request_time = request_time;
    }

    /**
     * Same handling as OrderTrackData.getState: the first read turns a stored 0 into 1 for good,
     * so 0 returns 1 and the field becomes 1. Any non-zero state is returned as it is.
     */
    public int getState() {
        //服务端传过来的currentState = 1为未受理 ；目前状态为1时，服务传回来为0,所以增加处理
        if (state == 0) state = 1;
        return state;
    }

    /**
     * A 0 stored here is turned into 1 by the next getState call.
     */
    public void setState(int state) {
        this.state = state;
    }

    public String getSrv_no_copy() {
        return srv_no_copy;
    }

    public void setSrv_no_copy(String srv_no_copy) {
        this.srv_no_copy = srv_no_copy;
    }

    public long getNavigation_time() {
        return navigation_time;
    }

    public void setNavigation_time(long navigation_time) {
        this.navigation_time = navigation_time;
    }

    public long getArrival_time() {
        return arrival_time;
    }

    public void setArrival_time(long arrival_time) {
        this.arrival_time = arrival_time;
    }

    public int getIsWlxSrv() {
        return isWlxSrv;
    }

    public void setIsWlxSrv(int isWlxSrv) {
        this.isWlxSrv = isWlxSrv;
    }

    public Integer getEvaluteStar() {
        return evaluteStar;
    }

    public void setEvaluteStar(Integer evaluteStar) {
        this.evaluteStar = evaluteStar;
    }

    public String getZehdSpart() {
        return zehdSpart;
    }

    public void setZehdSpart(String zehdSpart) {
        this.zehdSpart = zehdSpart;
    }

    /**
     * Lists the first seventeen declared fields, up to arrival_time, and leaves out the ten
     * declared after it, from fcast to zehdSpart. state is read from the field, so it can still
     * print 0 if getState has not run.
     */
    @Override
    public String toString() {
        return "ServerOrderData{" +
                "real_name_caller='" + real_name_caller + '\'' +
                ", head_ico_caller='" + head_ico_caller + '\'' +
                ", mobile_caller='" + mobile_caller + '\'' +
                ", srv_no='" + srv_no + '\'' +
                ", status='" + status + '\'' +
                ", status_txt='" + status_txt + '\'' +
                ", process_type='" + process_type + '\'' +
                ", process_type_desc='" + process_type_desc + '\'' +
                ", call_serialno='" + call_serialno + '\'' +
                ", call_reason='" + call_reason + '\'' +
                ", orderclass=" + orderclass +
                ", create_time=" + create_time +
                ", state=" + state +
                ", request_time='" + request_time + '\'' +
                ", srv_no_copy='" + srv_no_copy + '\'' +
                ", navigation_time=" + navigation_time +
                ", arrival_time=" + arrival_time +
                '}';
    }
}
