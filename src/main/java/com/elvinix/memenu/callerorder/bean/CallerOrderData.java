/*
 * Holds one call order record as plain fields with getters and setters, Serializable so it can go
 * into Intent extras or through Java serialization. Most values are stored as strings just as
 * received, including amounts, times and coordinates; create_time is a long. getState is the only
 * accessor with logic: it turns a zero state into 1 and writes that back into the field. toString
 * prints most fields, but not callAgainFlag, zehdSpart, the three TempRequestBean applications,
 * isGenerate, isAppraise, order_way, honorEng, yjwgsj or ueId.
 */
package com.elvinix.memenu.callerorder.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding
 * or removing a field changes that value, and a stream written before such a change can no longer
 * be read after it.
 */
public class CallerOrderData implements Serializable {

    private String real_name_caller; //呼叫方真实姓名
    private String head_ico_caller; //呼叫方头像
    private String real_name_engineer; //工程师真实姓名
    private String head_ico_engineer; //工程师头像
    private String mobile_engineer; //工程师手机号
    private String srv_no; //点呼单号
    private String status; //点呼单状态
    private String status_txt; //点呼单状态描述
    private String process_type; //处理类型
    /**
     * Text kept beside process_type; the class stores both separately and never derives one from
     * the other, so setting one leaves the other as it was.
     */
    private String process_type_desc;
    private String call_serialno; //呼叫序列号
    private String call_reason; //呼叫原因
    /**
     * Typed as Object, so whatever value is assigned is kept as is. The getter returns it uncast,
     * and toString prints it bare through its own toString, or as null.
     */
    private Object call_address; //呼叫地址
    /**
     * Unlike the other time fields, which are strings, this one is a long; an unset value reads as
     * 0.
     */
    private long create_time; //点呼时间
    /**
     * Read through getState, which reports 0 as 1 and stores the 1. Only toString and setState
     * touch the field directly.
     */
    private int state; //工单状态

    /**
     * These accessors sit above the callAgainFlag declaration, which Java permits because fields
     * are in scope throughout the class body.
     */
    public int getCallAgainFlag() {
        return callAgainFlag;
    }

    public void setCallAgainFlag(int callAgainFlag) {
        this.callAgainFlag = callAgainFlag;
    }

    /**
     * Reads 0 until set, and is not among the values toString prints.
     */
    private int callAgainFlag;
    /**
     * The int fields in this block read 0 until set, so a caller can't tell an explicit 0 from a
     * missing value. The Integer fields further down differ: they stay null instead.
     */
    private int comfirm_status; //工程师确认状态
    private int evalution; //评价状态
    private int cancelState;
    private String request_time; //申请时间
    private String srvbp;
    private String usercode_engineer; //工程师工号
    private int pushState; //推送状态
    private int isWlxSrv;
    private int hasOrderReport; //是否有完工报告
    private String operation_node; //操作节点
    /**
     * Kept next to operation_node; toString prints both of them.
     */
    private String operation_node_txt;
    private String pay_status; //支付状态
    private String is_evaluate; //是否已评价
    private String expect_complete_time; //预计完成时间
    private String expect_arrive_time; //预计到达时间
    /**
     * Amounts are strings, so any arithmetic needs parsing first. A null or non-numeric value only
     * shows up at that parse, for example Double.parseDouble(null) throws NullPointerException.
     */
    private String order_amount; //应付金额
    private String order_amount_pay; //已付金额
    private String trip_mode; // 差旅费计费方式
    /**
     * Paired with trip_mode in the same way as the other _txt fields; nothing here keeps the two
     * consistent.
     */
    private String trip_mode_txt;
    private String tel_x; //售后分机号
    private String srvagt; //售后网点编号
    private String srvagt_name; //售后网点名字
    private String evaluation_status; //评价报告状态
    private String evaluation_url_pdf; //评价报告PDF的下载路径
    private String evaluation_url; //评价报告显示url
    private String pre_order_create_time; // 预备单点呼时间
    private String pre_order_grab_tim; // 预备单抢单时间
    private String is_no_stop; // 是否免停
    private String storehouse_name; // 使用到的仓库名称
    /**
     * Coordinates are strings as well; turning them into numbers is left to the caller.
     */
    private String storehouse_lon; // 使用到的仓库经度
    private String storehouse_lat; // 使用到的仓库纬度
    private String storehouse_region; // 使用到的仓库区域
    private String actual_arrive_time; // 实到时间
    private String parts_arrive_time; // 配件实到时间
    private String actual_complete_time; // 实际完成时间
    private String fault_info; // 故障信息
    private String fault_reason; // 故障原因
    private String operation_result; // 处置结果
    private String order_parts_list; // 订单物料清单
    /**
     * The five fee fields here and the five _pay fields after them form matched pairs. This class
     * keeps them independent and computes no totals or balances, so a sum over all ten is the
     * caller's job.
     */
    private String parts_fee; // 配件费用
    private String time_fee; // 时间费
    private String mileage_fee; // 里程费
    private String travel_fee; // 差旅费用
    private String other_fee; // 其他费用
    private String parts_fee_pay; // 配件费用
    private String time_fee_pay; // 时间费
    private String mileage_fee_pay; // 里程费
    private String travel_fee_pay; // 差旅费用
    private String other_fee_pay; // 其他费用
    private String pay_source; // 支付来源
    private String updatetime; // 更新时间
    private String store_name; // 客户名称
    private String store_code; // 客户编号
    private String set_out_time; // 出发时间
    /**
     * Not printed by toString.
     */
    private String zehdSpart;

    /**
     * Three applications of one type; each is null until set and none of them appears in toString.
     */
    private TempRequestBean tempRestApply; //休息申请
    private TempRequestBean tempCompleteApply; //拆机申请
    private TempRequestBean noSignalApply; //无信号申请
    /**
     * Boxed Integers, so null means never set. Unboxing a null from getIsGenerate or getIsAppraise
     * into an int, as in int g = getIsGenerate(), throws NullPointerException.
     */
    private Integer isGenerate;//是否生成维修清单
    private Integer isAppraise;//是否评价
    private String order_way; //下单方式

    /**
     * honorEng, yjwgsj and ueId, like order_way, are plain strings with no logic, and all four are
     * left out of toString.
     */
    private String honorEng;

    private String yjwgsj; //预计完工时间

    private String ueId;


    public String getHonorEng() {
        return honorEng;
    }

    public void setHonorEng(String honorEng) {
        this.honorEng = honorEng;
    }

    public String getYjwgsj() {
        return yjwgsj;
    }

    public void setYjwgsj(String yjwgsj) {
        this.yjwgsj = yjwgsj;
    }

    public String getUeId() {
        return ueId;
    }

    public void setUeId(String ueId) {
        this.ueId = ueId;
    }

    /**
     * Returns the held object itself, so changes made through the returned reference also change
     * this record.
     */
    public TempRequestBean getNoSignalApply() {
        return noSignalApply;
    }

    /**
     * Stores the reference given; later changes to that object also show through this record, and
     * a null clears the application.
     */
    public void setNoSignalApply(TempRequestBean noSignalApply) {
        this.noSignalApply = noSignalApply;
    }

    public TempRequestBean getTempCompleteApply() {
        return tempCompleteApply;
    }

    public void setTempCompleteApply(TempRequestBean tempCompleteApply) {
        this.tempCompleteApply = tempCompleteApply;
    }

    public TempRequestBean getTempRestApply() {
        return tempRestApply;
    }

    public void setTempRestApply(TempRequestBean tempRestApply) {
        this.tempRestApply = tempRestApply;
    }

    /**
     * May return null; compare with equals or check for null before unboxing.
     */
    public Integer getIsAppraise() {
        return isAppraise;
    }

    public void setIsAppraise(Integer isAppraise) {
        this.isAppraise = isAppraise;
    }

    public Integer getIsGenerate() {
        return isGenerate;
    }

    public void setIsGenerate(Integer isGenerate) {
        this.isGenerate = isGenerate;
    }

    public String getOrder_way() {
        return order_way;
    }

    public void setOrder_way(String order_way) {
        this.order_way = order_way;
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

    public String getReal_name_engineer() {
        return real_name_engineer;
    }

    public void setReal_name_engineer(String real_name_engineer) {
        this.real_name_engineer = real_name_engineer;
    }

    public String getHead_ico_engineer() {
        return head_ico_engineer;
    }

    public void setHead_ico_engineer(String head_ico_engineer) {
        this.head_ico_engineer = head_ico_engineer;
    }

    public String getMobile_engineer() {
        return mobile_engineer;
    }

    public void setMobile_engineer(String mobile_engineer) {
        this.mobile_engineer = mobile_engineer;
    }

    public String getZehdSpart() {
        return zehdSpart;
    }

    public void setZehdSpart(String zehdSpart) {
        this.zehdSpart = zehdSpart;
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

    /**
     * Returns the field as Object; callers must check its runtime type before casting, or a wrong
     * cast throws ClassCastException.
     */
    public Object getCall_address() {
        return call_address;
    }

    /**
     * Any object is accepted. Java serialization of this record also requires this value to be
     * Serializable, otherwise writeObject throws NotSerializableException.
     */
    public void setCall_address(Object call_address) {
        this.call_address = call_address;
    }

    /**
     * Returns 0 when the time was never set, which callers may need to treat as missing.
     */
    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    /**
     * Though it is a getter, it can write the field, so calling it changes what is later
     * serialized or printed. A record with state 0 that passes through getState is written out
     * with 1.
     */
    public int getState() {
        // 未设置的状态按 1 返回
        if (state == 0) {
            // The 1 is stored, not just returned. After setState(0), getState returns 1, but
            // toString reads the field directly and shows state=0 unless getState has run since.
            state = 1;
        }
        return state;
    }

    /**
     * Accepts any int, including 0, which getState later reports as 1.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getComfirm_status() {
        return comfirm_status;
    }

    public void setComfirm_status(int comfirm_status) {
        this.comfirm_status = comfirm_status;
    }

    public int getEvalution() {
        return evalution;
    }

    public void setEvalution(int evalution) {
        this.evalution = evalution;
    }

    public int getCancelState() {
        return cancelState;
    }

    public void setCancelState(int cancelState) {
        this.cancelState = cancelState;
    }

    public String getRequest_time() {
        return request_time;
    }

    public void setRequest_time(String request_time) {
        this.request_time = request_time;
    }

    public String getUsercode_engineer() {
        return usercode_engineer;
    }

    public void setUsercode_engineer(String usercode_engineer) {
        this.usercode_engineer = usercode_engineer;
    }

    public String getSrvbp() {
        return srvbp;
    }

    public void setSrvbp(String srvbp) {
        this.srvbp = srvbp;
    }

    /**
     * Reads 0 until set, like the other int flags.
     */
    public int getPushState() {
        return pushState;
    }

    public void setPushState(int pushState) {
        this.pushState = pushState;
    }

    public int getIsWlxSrv() {
        return isWlxSrv;
    }

    public void setIsWlxSrv(int isWlxSrv) {
        this.isWlxSrv = isWlxSrv;
    }

    /**
     * Returns the stored int as is; nothing here limits it to 0 or 1.
     */
    public int getHasOrderReport() {
        return hasOrderReport;
    }

    public void setHasOrderReport(int hasOrderReport) {
        this.hasOrderReport = hasOrderReport;
    }

    public String getOperation_node() {
        return operation_node;
    }

    public void setOperation_node(String operation_node) {
        this.operation_node = operation_node;
    }

    public String getOperation_node_txt() {
        return operation_node_txt;
    }

    public void setOperation_node_txt(String operation_node_txt) {
        this.operation_node_txt = operation_node_txt;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getIs_evaluate() {
        return is_evaluate;
    }

    public void setIs_evaluate(String is_evaluate) {
        this.is_evaluate = is_evaluate;
    }

    public String getExpect_complete_time() {
        return expect_complete_time;
    }

    public void setExpect_complete_time(String expect_complete_time) {
        this.expect_complete_time = expect_complete_time;
    }

    public String getExpect_arrive_time() {
        return expect_arrive_time;
    }

    public void setExpect_arrive_time(String expect_arrive_time) {
        this.expect_arrive_time = expect_arrive_time;
    }

    /**
     * Returns the raw string, which may be null or empty; see the note on the amount fields about
     * parsing.
     */
    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getOrder_amount_pay() {
        return order_amount_pay;
    }

    public void setOrder_amount_pay(String order_amount_pay) {
        this.order_amount_pay = order_amount_pay;
    }

    public String getTrip_mode() {
        return trip_mode;
    }

    public void setTrip_mode(String trip_mode) {
        this.trip_mode = trip_mode;
    }

    public String getTrip_mode_txt() {
        return trip_mode_txt;
    }

    public void setTrip_mode_txt(String trip_mode_txt) {
        this.trip_mode_txt = trip_mode_txt;
    }

    public String getTel_x() {
        return tel_x;
    }

    public void setTel_x(String tel_x) {
        this.tel_x = tel_x;
    }

    public String getSrvagt() {
        return srvagt;
    }

    public void setSrvagt(String srvagt) {
        this.srvagt = srvagt;
    }

    public String getSrvagt_name() {
        return srvagt_name;
    }

    public void setSrvagt_name(String srvagt_name) {
        this.srvagt_name = srvagt_name;
    }

    public String getEvaluation_status() {
        return evaluation_status;
    }

    public void setEvaluation_status(String evaluation_status) {
        this.evaluation_status = evaluation_status;
    }

    public String getEvaluation_url_pdf() {
        return evaluation_url_pdf;
    }

    public void setEvaluation_url_pdf(String evaluation_url_pdf) {
        this.evaluation_url_pdf = evaluation_url_pdf;
    }

    public String getEvaluation_url() {
        return evaluation_url;
    }

    public void setEvaluation_url(String evaluation_url) {
        this.evaluation_url = evaluation_url;
    }

    public String getPre_order_create_time() {
        return pre_order_create_time;
    }

    public void setPre_order_create_time(String pre_order_create_time) {
        this.pre_order_create_time = pre_order_create_time;
    }

    public String getPre_order_grab_tim() {
        return pre_order_grab_tim;
    }

    public void setPre_order_grab_tim(String pre_order_grab_tim) {
        this.pre_order_grab_tim = pre_order_grab_tim;
    }

    public String getIs_no_stop() {
        return is_no_stop;
    }

    public void setIs_no_stop(String is_no_stop) {
        this.is_no_stop = is_no_stop;
    }

    public String getStorehouse_name() {
        return storehouse_name;
    }

    public void setStorehouse_name(String storehouse_name) {
        this.storehouse_name = storehouse_name;
    }

    /**
     * Returns the string form; no range check is made for longitude or latitude.
     */
    public String getStorehouse_lon() {
        return storehouse_lon;
    }

    public void setStorehouse_lon(String storehouse_lon) {
        this.storehouse_lon = storehouse_lon;
    }

    public String getStorehouse_lat() {
        return storehouse_lat;
    }

    public void setStorehouse_lat(String storehouse_lat) {
        this.storehouse_lat = storehouse_lat;
    }

    public String getStorehouse_region() {
        return storehouse_region;
    }

    public void setStorehouse_region(String storehouse_region) {
        this.storehouse_region = storehouse_region;
    }

    public String getActual_arrive_time() {
        return actual_arrive_time;
    }

    public void setActual_arrive_time(String actual_arrive_time) {
        this.actual_arrive_time = actual_arrive_time;
    }

    public String getParts_arrive_time() {
        return parts_arrive_time;
    }

    public void setParts_arrive_time(String parts_arrive_time) {
        this.parts_arrive_time = parts_arrive_time;
    }

    public String getActual_complete_time() {
        return actual_complete_time;
    }

    public void setActual_complete_time(String actual_complete_time) {
        this.actual_complete_time = actual_complete_time;
    }

    public String getFault_info() {
        return fault_info;
    }

    public void setFault_info(String fault_info) {
        this.fault_info = fault_info;
    }

    public String getFault_reason() {
        return fault_reason;
    }

    public void setFault_reason(String fault_reason) {
        this.fault_reason = fault_reason;
    }

    public String getOperation_result() {
        return operation_result;
    }

    public void setOperation_result(String operation_result) {
        this.operation_result = operation_result;
    }

    public String getOrder_parts_list() {
        return order_parts_list;
    }

    public void setOrder_parts_list(String order_parts_list) {
        this.order_parts_list = order_parts_list;
    }

    /**
     * The fee getters return stored text only; this class never adds fees to make order_amount,
     * nor compares _pay values with their matching fees.
     */
    public String getParts_fee() {
        return parts_fee;
    }

    public void setParts_fee(String parts_fee) {
        this.parts_fee = parts_fee;
    }

    public String getTime_fee() {
        return time_fee;
    }

    public void setTime_fee(String time_fee) {
        this.time_fee = time_fee;
    }

    public String getMileage_fee() {
        return mileage_fee;
    }

    public void setMileage_fee(String mileage_fee) {
        this.mileage_fee = mileage_fee;
    }

    public String getTravel_fee() {
        return travel_fee;
    }

    public void setTravel_fee(String travel_fee) {
        this.travel_fee = travel_fee;
    }

    public String getOther_fee() {
        return other_fee;
    }

    public void setOther_fee(String other_fee) {
        this.other_fee = other_fee;
    }

    public String getParts_fee_pay() {
        return parts_fee_pay;
    }

    public void setParts_fee_pay(String parts_fee_pay) {
        this.parts_fee_pay = parts_fee_pay;
    }

    public String getTime_fee_pay() {
        return time_fee_pay;
    }

    public void setTime_fee_pay(String time_fee_pay) {
        this.time_fee_pay = time_fee_pay;
    }

    public String getMileage_fee_pay() {
        return mileage_fee_pay;
    }

    public void setMileage_fee_pay(String mileage_fee_pay) {
        this.mileage_fee_pay = mileage_fee_pay;
    }

    public String getTravel_fee_pay() {
        return travel_fee_pay;
    }

    public void setTravel_fee_pay(String travel_fee_pay) {
        this.travel_fee_pay = travel_fee_pay;
    }

    public String getOther_fee_pay() {
        return other_fee_pay;
    }

    public void setOther_fee_pay(String other_fee_pay) {
        this.other_fee_pay = other_fee_pay;
    }

    public String getPay_source() {
        return pay_source;
    }

    public void setPay_source(String pay_source) {
        this.pay_source = pay_source;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_code() {
        return store_code;
    }

    public void setStore_code(String store_code) {
        this.store_code = store_code;
    }

    public String getSet_out_time() {
        return set_out_time;
    }

    public void setSet_out_time(String set_out_time) {
        this.set_out_time = set_out_time;
    }

    /**
     * Builds one line from most fields in declaration order. Strings are wrapped in single quotes,
     * so a null srv_no prints as srv_no='null'. The ints, the long and call_address print bare.
     * state is read straight from the field, so it can show 0 where getState would return 1.
     */
    @Override
    public String toString() {
        return "CallerOrderData{" +
                "real_name_caller='" + real_name_caller + '\'' +
                ", head_ico_caller='" + head_ico_caller + '\'' +
                ", real_name_engineer='" + real_name_engineer + '\'' +
                ", head_ico_engineer='" + head_ico_engineer + '\'' +
                ", mobile_engineer='" + mobile_engineer + '\'' +
                ", srv_no='" + srv_no + '\'' +
                ", status='" + status + '\'' +
                ", status_txt='" + status_txt + '\'' +
                ", process_type='" + process_type + '\'' +
                ", process_type_desc='" + process_type_desc + '\'' +
                ", call_serialno='" + call_serialno + '\'' +
                ", call_reason='" + call_reason + '\'' +
                ", call_address=" + call_address +
                ", create_time=" + create_time +
                ", state=" + state +
                ", cancelState=" + cancelState +
                ", comfirm_status=" + comfirm_status +
                ", evalution=" + evalution +
                ", request_time='" + request_time + '\'' +
                ", srvbp='" + srvbp + '\'' +
                ", usercode_engineer='" + usercode_engineer + '\'' +
                ", pushState=" + pushState +
                ", isWlxSrv=" + isWlxSrv +
                ", hasOrderReport=" + hasOrderReport +
                ", operation_node='" + operation_node + '\'' +
                ", operation_node_txt='" + operation_node_txt + '\'' +
                ", pay_status='" + pay_status + '\'' +
                ", is_evaluate='" + is_evaluate + '\'' +
                ", expect_complete_time='" + expect_complete_time + '\'' +
                ", expect_arrive_time='" + expect_arrive_time + '\'' +
                ", order_amount='" + order_amount + '\'' +
                ", order_amount_pay='" + order_amount_pay + '\'' +
                ", trip_mode='" + trip_mode + '\'' +
                ", trip_mode_txt='" + trip_mode_txt + '\'' +
                ", tel_x='" + tel_x + '\'' +
                ", srvagt='" + srvagt + '\'' +
                ", srvagt_name='" + srvagt_name + '\'' +
                ", evaluation_status='" + evaluation_status + '\'' +
                ", evaluation_url_pdf='" + evaluation_url_pdf + '\'' +
                ", evaluation_url='" + evaluation_url + '\'' +
                ", pre_order_create_time='" + pre_order_create_time + '\'' +
                ", pre_order_grab_tim='" + pre_order_grab_tim + '\'' +
                ", is_no_stop='" + is_no_stop + '\'' +
                ", storehouse_name='" + storehouse_name + '\'' +
                ", storehouse_lon='" + storehouse_lon + '\'' +
                ", storehouse_lat='" + storehouse_lat + '\'' +
                ", storehouse_region='" + storehouse_region + '\'' +
                ", actual_arrive_time='" + actual_arrive_time + '\'' +
                ", parts_arrive_time='" + parts_arrive_time + '\'' +
                ", actual_complete_time='" + actual_complete_time + '\'' +
                ", fault_info='" + fault_info + '\'' +
                ", fault_reason='" + fault_reason + '\'' +
                ", operation_result='" + operation_result + '\'' +
                ", order_parts_list='" + order_parts_list + '\'' +
                ", parts_fee='" + parts_fee + '\'' +
                ", time_fee='" + time_fee + '\'' +
                ", mileage_fee='" + mileage_fee + '\'' +
                ", travel_fee='" + travel_fee + '\'' +
                ", other_fee='" + other_fee + '\'' +
                ", parts_fee_pay='" + parts_fee_pay + '\'' +
                ", time_fee_pay='" + time_fee_pay + '\'' +
                ", mileage_fee_pay='" + mileage_fee_pay + '\'' +
                ", travel_fee_pay='" + travel_fee_pay + '\'' +
                ", other_fee_pay='" + other_fee_pay + '\'' +
                ", pay_source='" + pay_source + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", store_name='" + store_name + '\'' +
                ", store_code='" + store_code + '\'' +
                ", set_out_time='" + set_out_time + '\'' +
                '}';
    }
}
