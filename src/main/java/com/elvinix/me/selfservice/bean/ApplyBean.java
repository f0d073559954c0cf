/*
 * Carries a flat record of string and Integer values: each private field has a matching get/set
 * pair that stores and returns the value unchanged, with no checks, defaults or derived values.
 * Implementing Serializable lets an instance travel as a Bundle extra through putSerializable and
 * getSerializable. Several fields come in parallel families sharing a prefix or suffix, and
 * toString prints the fields in declaration order.
 */
package com.elvinix.me.selfservice.bean;

import java.io.Serializable;

/**
 * Description: 认证申请回显数据实体类
 */
public class ApplyBean implements Serializable{

    /**
     * The *_pic fields hold image references as plain strings; nothing here checks their format or
     * whether they can be loaded.
     */
    private String agreement_pic;
    /**
     * Integer rather than int, so an absent value stays null; a caller that unboxes it into an int
     * gets a NullPointerException on null.
     */
    private Integer audit_status;
    private String city;
    /**
     * Every time field is a String kept exactly as supplied; this class does no parsing, so
     * comparing or sorting them depends on the string format of whoever fills them.
     */
    private String create_time;
    private String id_card_no;
    private String id_card_pic_back;
    private String id_card_pic_front;
    private String id_card_pic_hand;
    private String mobile;
    private String province;
    /**
     * Also a nullable Integer; toString wraps it in quotes like the string fields, unlike
     * audit_status.
     */
    private Integer device_type;
    private String real_name;
    /**
     * remark_, update_time_ and user_uniquecode_ each have first, second and third variants,
     * giving three parallel sets of the same shape spread across the three prefixes.
     */
    private String remark_first;
    private String remark_second;
    private String remark_third;
    /**
     * The five srv_ fields are independent strings; nothing ties srv_agent_bp to srv_agent_name or
     * srv_bp to srv_name, so a caller can set one without the other.
     */
    private String srv_agent_bp;
    private String srv_agent_name;
    private String srv_bp;
    private String srv_mobile;
    private String srv_name;
    private String study_pic;
    private String test_pic;
    private String update_time;
    private String update_time_first;
    private String update_time_second;
    private String update_time_third;
    /**
     * user_uniquecode_apply and user_uniquecode_srv sit beside the three numbered variants; all
     * five are independent strings with no cross-checks.
     */
    private String user_uniquecode_apply;
    private String user_uniquecode_first;
    /**
     * The spelling secode is part of the field name and of its accessors getUser_uniquecode_secode
     * and setUser_uniquecode_secode; anything that addresses this property by name must use that
     * exact spelling.
     */
    private String user_uniquecode_secode;
    private String user_uniquecode_srv;
    private String user_uniquecode_third;

    private String head_ico; // 头像

    /**
     * Accessors keep the snake_case field names verbatim after get and set, so the property name
     * derived from each accessor matches its field.
     */
    public String getAgreement_pic() {
        return agreement_pic;
    }

    public void setAgreement_pic(String agreement_pic) {
        this.agreement_pic = agreement_pic;
    }

    /**
     * Returns the stored Integer as is, including null; no mapping to any status meaning happens
     * here.
     */
    public Integer getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(Integer audit_status) {
        this.audit_status = audit_status;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getId_card_no() {
        return id_card_no;
    }

    public void setId_card_no(String id_card_no) {
        this.id_card_no = id_card_no;
    }

    public String getId_card_pic_back() {
        return id_card_pic_back;
    }

    public void setId_card_pic_back(String id_card_pic_back) {
        this.id_card_pic_back = id_card_pic_back;
    }

    public String getId_card_pic_front() {
        return id_card_pic_front;
    }

    public void setId_card_pic_front(String id_card_pic_front) {
        this.id_card_pic_front = id_card_pic_front;
    }

    public String getId_card_pic_hand() {
        return id_card_pic_hand;
    }

    public void setId_card_pic_hand(String id_card_pic_hand) {
        this.id_card_pic_hand = id_card_pic_hand;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public Integer getDevice_type() {
        return device_type;
    }

    public void setDevice_type(Integer device_type) {
        this.device_type = device_type;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getRemark_first() {
        return remark_first;
    }

    public void setRemark_first(String remark_first) {
        this.remark_first = remark_first;
    }

    public String getRemark_second() {
        return remark_second;
    }

    public void setRemark_second(String remark_second) {
        this.remark_second = remark_second;
    }

    public String getRemark_third() {
        return remark_third;
    }

    public void setRemark_third(String remark_third) {
        this.remark_third = remark_third;
    }

    public String getSrv_agent_bp() {
        return srv_agent_bp;
    }

    public void setSrv_agent_bp(String srv_agent_bp) {
        this.srv_agent_bp = srv_agent_bp;
    }

    public String getSrv_agent_name() {
        return srv_agent_name;
    }

    public void setSrv_agent_name(String srv_agent_name) {
        this.srv_agent_name = srv_agent_name;
    }

    public String getSrv_bp() {
        return srv_bp;
    }

    public void setSrv_bp(String srv_bp) {
        this.srv_bp = srv_bp;
    }

    public String getSrv_mobile() {
        return srv_mobile;
    }

    public void setSrv_mobile(String srv_mobile) {
        this.srv_mobile = srv_mobile;
    }

    public String getSrv_name() {
        return srv_name;
    }

    public void setSrv_name(String srv_name) {
        this.srv_name = srv_name;
    }

    public String getStudy_pic() {
        return study_pic;
    }

    public void setStudy_pic(String study_pic) {
        this.study_pic = study_pic;
    }

    public String getTest_pic() {
        return test_pic;
    }

    public void setTest_pic(String test_pic) {
        this.test_pic = test_pic;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_time_first() {
        return update_time_first;
    }

    public void setUpdate_time_first(String update_time_first) {
        this.update_time_first = update_time_first;
    }

    public String getUpdate_time_second() {
        return update_time_second;
    }

    public void setUpdate_time_second(String update_time_second) {
        this.update_time_second = update_time_second;
    }

    public String getUpdate_time_third() {
        return update_time_third;
    }

    public void setUpdate_time_third(String update_time_third) {
        this.update_time_third = update_time_third;
    }

    public String getUser_uniquecode_apply() {
        return user_uniquecode_apply;
    }

    public void setUser_uniquecode_apply(String user_uniquecode_apply) {
        this.user_uniquecode_apply = user_uniquecode_apply;
    }

    public String getUser_uniquecode_first() {
        return user_uniquecode_first;
    }

    public void setUser_uniquecode_first(String user_uniquecode_first) {
        this.user_uniquecode_first = user_uniquecode_first;
    }

    public String getUser_uniquecode_secode() {
        return user_uniquecode_secode;
    }

    public void setUser_uniquecode_secode(String user_uniquecode_secode) {
        this.user_uniquecode_secode = user_uniquecode_secode;
    }

    public String getUser_uniquecode_srv() {
        return user_uniquecode_srv;
    }

    public void setUser_uniquecode_srv(String user_uniquecode_srv) {
        this.user_uniquecode_srv = user_uniquecode_srv;
    }

    public String getUser_uniquecode_third() {
        return user_uniquecode_third;
    }

    public void setUser_uniquecode_third(String user_uniquecode_third) {
        this.user_uniquecode_third = user_uniquecode_third;
    }

    public String getHead_ico() {
        return head_ico;
    }

    public void setHead_ico(String head_ico) {
        this.head_ico = head_ico;
    }

    /**
     * Prints 31 fields in declaration order, every field except head_ico; null fields print as the
     * word null, and string fields are wrapped in single quotes, so a null string shows as 'null'
     * while an empty one shows as ''.
     */
    @Override
    public String toString() {
        // Example: audit_status 2 and device_type 1 render as audit_status=2 and device_type='1';
        // the quotes on device_type come from the format string, not from the value.
        return "ApplyBean{" +
                "agreement_pic='" + agreement_pic + '\'' +
                ", audit_status=" + audit_status +
                ", city='" + city + '\'' +
                ", create_time='" + create_time + '\'' +
                ", id_card_no='" + id_card_no + '\'' +
                ", id_card_pic_back='" + id_card_pic_back + '\'' +
                ", id_card_pic_front='" + id_card_pic_front + '\'' +
                ", id_card_pic_hand='" + id_card_pic_hand + '\'' +
                ", mobile='" + mobile + '\'' +
                ", province='" + province + '\'' +
                ", device_type='" + device_type + '\'' +
                ", real_name='" + real_name + '\'' +
                ", remark_first='" + remark_first + '\'' +
                ", remark_second='" + remark_second + '\'' +
                ", remark_third='" + remark_third + '\'' +
                ", srv_agent_bp='" + srv_agent_bp + '\'' +
                ", srv_agent_name='" + srv_agent_name + '\'' +
                ", srv_bp='" + srv_bp + '\'' +
                ", srv_mobile='" + srv_mobile + '\'' +
                ", srv_name='" + srv_name + '\'' +
                ", study_pic='" + study_pic + '\'' +
                ", test_pic='" + test_pic + '\'' +
                ", update_time='" + update_time + '\'' +
                ", update_time_first='" + update_time_first + '\'' +
                ", update_time_second='" + update_time_second + '\'' +
                ", update_time_third='" + update_time_third + '\'' +
                ", user_uniquecode_apply='" + user_uniquecode_apply + '\'' +
                ", user_uniquecode_first='" + user_uniquecode_first + '\'' +
                ", user_uniquecode_secode='" + user_uniquecode_secode + '\'' +
                ", user_uniquecode_srv='" + user_uniquecode_srv + '\'' +
                ", user_uniquecode_third='" + user_uniquecode_third + '\'' +
                '}';
    }
}
