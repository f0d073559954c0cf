/*
 * Holds one points-mall order as a serializable data object. It covers the product identity, up to
 * three specification key and name pairs, the per-item price, points and stock alongside the order
 * totals, and the delivery and logistics details. Every field is private and has a getter and
 * setter that store or return the value unchanged, with no validation. Totals are therefore
 * whatever was set; they are never computed from the per-item fields. Implementing Serializable
 * lets an instance travel inside an Intent extra or Bundle, and the presenter receives it wrapped
 * in the repository's order detail response.
 */
package com.elvinix.homemenu.pointsMall.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {
    private String commodity_uniquecode;//商品唯一码
    private String commodity_standardcode;//商品标准码
    private String user_uniquecode;//用户唯一码_下单人
    private String out_trade_no;//订单号
    private String create_time; //生成订单时间
    private String is_effective; //订单是否有效
    private String is_status; //订单状态
    /**
     * num, totalNum and the three standard keys are boxed Integer, so they stay null when never
     * set. integral, totalIntegral and stock default to 0, and the float fields default to 0.0.
     */
    private Integer num;//总商品数量
    private Integer totalNum;//实际商品数量
    /**
     * address and receipt_address are separate fields. Setting one never changes the other, so
     * readers must choose the one they need.
     */
    private String address; //收货地址
    private String cname;//商品名称
    private Integer standard_key_01;//规格编码01
    private Integer standard_key_02;//规格编码02
    private Integer standard_key_03;//规格编码03
    private String standard_value_01;//规格名称01 如：颜色
    private String standard_value_02;//规格名称02 如：尺码
    private String standard_value_03;//规格名称03 如：鞋码
    private int integral;//使用积分 存储单个商品使用的积分
    /**
     * price, totalPrice and market are float, so a value such as 19.9 is held as the nearest
     * binary float and may show extra digits after arithmetic or printing.
     */
    private float price;//商城价 存储单个商品商城价格
    private int totalIntegral;//订单总积分
    private float totalPrice;//订单总价格
    private int stock;//商品实际库存量 单个商品库存余量
    private float market;//商城划线价 存储单个商品的划线价
    private String album;//首图地址
    /**
     * The logistics and receipt fields are plain strings with no format checks. A mobile number,
     * for example, is kept exactly as it was set, including spaces or a leading plus sign.
     */
    private String logistics_id;//物流单编号
    private String logistics_name;//物流
    private String receipt_name;//收货人
    private String receipt_mobile; //收货手机号
    private String receipt_address; //收货地址

    public String getCommodity_uniquecode() {
        return commodity_uniquecode;
    }

    public void setCommodity_uniquecode(String commodity_uniquecode) {
        this.commodity_uniquecode = commodity_uniquecode;
    }

    public String getCommodity_standardcode() {
        return commodity_standardcode;
    }

    public void setCommodity_standardcode(String commodity_standardcode) {
        this.commodity_standardcode = commodity_standardcode;
    }

    public String getUser_uniquecode() {
        return user_uniquecode;
    }

    public void setUser_uniquecode(String user_uniquecode) {
        this.user_uniquecode = user_uniquecode;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getIs_effective() {
        return is_effective;
    }

    public void setIs_effective(String is_effective) {
        this.is_effective = is_effective;
    }

    public String getIs_status() {
        return is_status;
    }

    public void setIs_status(String is_status) {
        this.is_status = is_status;
    }

    /**
     * Returns null when num was never set. Assigning the result to an int unboxes it, which throws
     * NullPointerException in that case.
     */
    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    /**
     * Same null rule as getNum: check for null before using the result as a primitive.
     */
    public Integer getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    /**
     * Like the other two key getters, this can return null. Compare with equals or check for null
     * rather than unboxing, because == on two Integer objects compares identity outside the small
     * cached range.
     */
    public Integer getStandard_key_01() {
        return standard_key_01;
    }

    public void setStandard_key_01(Integer standard_key_01) {
        this.standard_key_01 = standard_key_01;
    }

    public Integer getStandard_key_02() {
        return standard_key_02;
    }

    public void setStandard_key_02(Integer standard_key_02) {
        this.standard_key_02 = standard_key_02;
    }

    public Integer getStandard_key_03() {
        return standard_key_03;
    }

    public void setStandard_key_03(Integer standard_key_03) {
        this.standard_key_03 = standard_key_03;
    }

    public String getStandard_value_01() {
        return standard_value_01;
    }

    public void setStandard_value_01(String standard_value_01) {
        this.standard_value_01 = standard_value_01;
    }

    public String getStandard_value_02() {
        return standard_value_02;
    }

    public void setStandard_value_02(String standard_value_02) {
        this.standard_value_02 = standard_value_02;
    }

    public String getStandard_value_03() {
        return standard_value_03;
    }

    public void setStandard_value_03(String standard_value_03) {
        this.standard_value_03 = standard_value_03;
    }

    /**
     * Primitive getter: an unset value reads as 0 and cannot be told apart from a real zero.
     */
    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * Returns the stored order total exactly as set; it is not derived from integral and num.
     */
    public int getTotalIntegral() {
        return totalIntegral;
    }

    public void setTotalIntegral(int totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    /**
     * Returns the stored total price as set; it is not recalculated from price and num. For
     * example, setting price to 10 and num to 3 still leaves this at 0.0 until setTotalPrice is
     * called.
     */
    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Returns the per-item remaining stock as last set. setStock stores any int, including zero.
     */
    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public float getMarket() {
        return market;
    }

    public void setMarket(float market) {
        this.market = market;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getLogistics_id() {
        return logistics_id;
    }

    public void setLogistics_id(String logistics_id) {
        this.logistics_id = logistics_id;
    }

    public String getLogistics_name() {
        return logistics_name;
    }

    public void setLogistics_name(String logistics_name) {
        this.logistics_name = logistics_name;
    }

    public String getReceipt_name() {
        return receipt_name;
    }

    public void setReceipt_name(String receipt_name) {
        this.receipt_name = receipt_name;
    }

    public String getReceipt_mobile() {
        return receipt_mobile;
    }

    public void setReceipt_mobile(String receipt_mobile) {
        this.receipt_mobile = receipt_mobile;
    }

    public String getReceipt_address() {
        return receipt_address;
    }

    public void setReceipt_address(String receipt_address) {
        this.receipt_address = receipt_address;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order. Text fields appear inside single quotes and
        // numbers without them. A null String prints as 'null' inside the quotes, while a null
        // Integer prints as null with no quotes. The receipt name, mobile and address are
        // included, so anything that logs this string also records them.
        return "OrderBean{" +
                "commodity_uniquecode='" + commodity_uniquecode + '\'' +
                ", commodity_standardcode='" + commodity_standardcode + '\'' +
                ", user_uniquecode='" + user_uniquecode + '\'' +
                ", out_trade_no='" + out_trade_no + '\'' +
                ", create_time='" + create_time + '\'' +
                ", is_effective='" + is_effective + '\'' +
                ", is_status='" + is_status + '\'' +
                ", num=" + num +
                ", totalNum=" + totalNum +
                ", address='" + address + '\'' +
                ", cname='" + cname + '\'' +
                ", standard_key_01=" + standard_key_01 +
                ", standard_key_02=" + standard_key_02 +
                ", standard_key_03=" + standard_key_03 +
                ", standard_value_01='" + standard_value_01 + '\'' +
                ", standard_value_02='" + standard_value_02 + '\'' +
                ", standard_value_03='" + standard_value_03 + '\'' +
                ", integral=" + integral +
                ", price=" + price +
                ", totalIntegral=" + totalIntegral +
                ", totalPrice=" + totalPrice +
                ", stock=" + stock +
                ", market=" + market +
                ", album='" + album + '\'' +
                ", logistics_id='" + logistics_id + '\'' +
                ", logistics_name='" + logistics_name + '\'' +
                ", receipt_name='" + receipt_name + '\'' +
                ", receipt_mobile='" + receipt_mobile + '\'' +
                ", receipt_address='" + receipt_address + '\'' +
                '}';
    }
}
