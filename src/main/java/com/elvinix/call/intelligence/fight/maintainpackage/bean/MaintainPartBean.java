/*
 * Holds one spare part of a maintenance package: string fields plus an int chosen quantity, with
 * plain getters and setters and no validation. In the adapter only a few fields drive the screen.
 * zzpjmc and zzpjbm give the name and code, priceC gives the displayed price and zzpjsl the
 * required count. requireQuantity holds the stepper value and box the selection mark. Because the
 * class is Serializable, every field, requireQuantity included, goes through default Java
 * serialization.
 */
package com.elvinix.call.intelligence.fight.maintainpackage.bean;

import java.io.Serializable;

/**
 * desc:保养包备件
 */
public class MaintainPartBean implements Serializable {

    private String atpqty1;
    private String atpqty2;
    /**
     * Selection mark; the adapter treats exactly "X" as selected and writes "" when deselecting.
     */
    private String box;
    private String description;
    private String orderedProd;
    private String price;
    private String price2;
    private String quantity;
    private String unit;
    private String unit2;
    private String zzcondUsage;
    private String zzefdjno;
    private String zzpf;
    //零件号
    private String zzpjbm;

    private String zzpjfz;

    //零件名称
    private String zzpjmc;

    /**
     * Required count kept as text; the adapter shows it unchanged and never parses it into
     * requireQuantity.
     */
    private String zzpjsl;
    private String zzproducttype;
    private String zzrepairecodeprivate;

    //所选数量
    private int requireQuantity;

    /**
     * Both price fields are strings; only priceC is displayed by the adapter.
     */
    private String priceCoeff;

    private String priceC;

    public String getPriceC() {
        return priceC;
    }

    public void setPriceC(String priceC) {
        this.priceC = priceC;
    }


    public String getPriceCoeff() {
        return priceCoeff;
    }

    public void setPriceCoeff(String priceCoeff) {
        this.priceCoeff = priceCoeff;
    }

    /**
     * Returns a primitive, so a quantity that was never set reads as 0 rather than null.
     */
    public int getRequireQuantity() {
        return requireQuantity;
    }

    public void setRequireQuantity(int requireQuantity) {
        this.requireQuantity = requireQuantity;
    }

    public String getAtpqty1() {
        return atpqty1;
    }

    public void setAtpqty1(String atpqty1) {
        this.atpqty1 = atpqty1;
    }

    public String getAtpqty2() {
        return atpqty2;
    }

    public void setAtpqty2(String atpqty2) {
        this.atpqty2 = atpqty2;
    }

    /**
     * Returns null on a fresh bean; callers compare with "X".equals(...), so null counts as
     * unselected.
     */
    public String getBox() {
        return box;
    }

    public void setBox(String box) {
        this.box = box;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOrderedProd() {
        return orderedProd;
    }

    public void setOrderedProd(String orderedProd) {
        this.orderedProd = orderedProd;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit2() {
        return unit2;
    }

    public void setUnit2(String unit2) {
        this.unit2 = unit2;
    }

    public String getZzcondUsage() {
        return zzcondUsage;
    }

    public void setZzcondUsage(String zzcondUsage) {
        this.zzcondUsage = zzcondUsage;
    }

    public String getZzefdjno() {
        return zzefdjno;
    }

    public void setZzefdjno(String zzefdjno) {
        this.zzefdjno = zzefdjno;
    }

    public String getZzpf() {
        return zzpf;
    }

    public void setZzpf(String zzpf) {
        this.zzpf = zzpf;
    }

    public String getZzpjbm() {
        return zzpjbm;
    }

    public void setZzpjbm(String zzpjbm) {
        this.zzpjbm = zzpjbm;
    }

    public String getZzpjfz() {
        return zzpjfz;
    }

    public void setZzpjfz(String zzpjfz) {
        this.zzpjfz = zzpjfz;
    }

    public String getZzpjmc() {
        return zzpjmc;
    }

    public void setZzpjmc(String zzpjmc) {
        this.zzpjmc = zzpjmc;
    }

    public String getZzpjsl() {
        return zzpjsl;
    }

    public void setZzpjsl(String zzpjsl) {
        this.zzpjsl = zzpjsl;
    }

    public String getZzproducttype() {
        return zzproducttype;
    }

    public void setZzproducttype(String zzproducttype) {
        this.zzproducttype = zzproducttype;
    }

    public String getZzrepairecodeprivate() {
        return zzrepairecodeprivate;
    }

    public void setZzrepairecodeprivate(String zzrepairecodeprivate) {
        this.zzrepairecodeprivate = zzrepairecodeprivate;
    }

    /**
     * Lists only the string fields from atpqty1 to zzrepairecodeprivate, leaving out
     * requireQuantity, priceCoeff and priceC; null fields print as 'null'.
     */
    @Override
    public String toString() {
        return "MaintainPartBean{" +
                "atpqty1='" + atpqty1 + '\'' +
                ", atpqty2='" + atpqty2 + '\'' +
                ", box='" + box + '\'' +
                ", description='" + description + '\'' +
                ", orderedProd='" + orderedProd + '\'' +
                ", price='" + price + '\'' +
                ", price2='" + price2 + '\'' +
                ", quantity='" + quantity + '\'' +
                ", unit='" + unit + '\'' +
                ", unit2='" + unit2 + '\'' +
                ", zzcondUsage='" + zzcondUsage + '\'' +
                ", zzefdjno='" + zzefdjno + '\'' +
                ", zzpf='" + zzpf + '\'' +
                ", zzpjbm='" + zzpjbm + '\'' +
                ", zzpjfz='" + zzpjfz + '\'' +
                ", zzpjmc='" + zzpjmc + '\'' +
                ", zzpjsl='" + zzpjsl + '\'' +
                ", zzproducttype='" + zzproducttype + '\'' +
                ", zzrepairecodeprivate='" + zzrepairecodeprivate + '\'' +
                '}';
    }
}
