/*
 * Holds twenty-four String values in private fields, each behind a plain getter and setter pair
 * that stores and returns exactly what it is given, with no parsing, trimming or validation. All
 * fields start null, and nothing here requires any of them to be set, including serialNo. Being
 * Serializable, an instance can be written out and restored whole. With no serialVersionUID
 * declared, changing the field list changes the derived id and stops previously serialized data
 * from being read.
 */
package com.elvinix.call.engineer.preorder.create.bean;

import java.io.Serializable;

public class CrmMachineInfoBean implements Serializable {
    /**
     * The leading underscore is needed because a Java identifier cannot start with a digit. The
     * accessors keep it as get_5231FlagDes and set_5231FlagDes, so renaming one side without the
     * other breaks the pairing.
     */
    private String _5231FlagDes;
    private String _5231FopreaDes;
    private String agentDesc;
    private String mygmrmc;
    private String respSrvengDes;
    /**
     * Unrelated in code to the serialNo field of CreateOrderBean; nothing here copies or compares
     * the two, so any matching is left to callers.
     */
    private String serialNo;
    private String sjgmrmc;
    private String srvagt;
    private String sybbhDesc;
    /**
     * yqTimes1 and yqValue1 are Strings, so any number in them stays text until a caller parses
     * it.
     */
    private String yqTimes1;
    private String yqValue1;
    private String zebnkbrandDes;
    /**
     * zebxjzdate, zecdazdate and zejjdate are kept as raw text, so no format is enforced and a
     * blank or malformed value is stored unchanged.
     */
    private String zebxjzdate;
    private String zecdazdate;
    private String zecdlxDes;
    private String zehdSblx;
    private String zejjdate;
    private String zelxSblxr;
    private String zelxSblxrtl;
    private String zelxSbzg;
    private String zelxSbzgtel;
    private String zsrvAgtdesc;
    private String zz0013Des;
    private String zz0017Des;

    public String get_5231FlagDes() {
        return _5231FlagDes;
    }

    /**
     * Stores the argument as is, so passing null clears the value, and toString then shows it as
     * 'null'.
     */
    public void set_5231FlagDes(String _5231FlagDes) {
        this._5231FlagDes = _5231FlagDes;
    }

    public String get_5231FopreaDes() {
        return _5231FopreaDes;
    }

    public void set_5231FopreaDes(String _5231FopreaDes) {
        this._5231FopreaDes = _5231FopreaDes;
    }

    public String getAgentDesc() {
        return agentDesc;
    }

    public void setAgentDesc(String agentDesc) {
        this.agentDesc = agentDesc;
    }

    public String getMygmrmc() {
        return mygmrmc;
    }

    public void setMygmrmc(String mygmrmc) {
        this.mygmrmc = mygmrmc;
    }

    public String getRespSrvengDes() {
        return respSrvengDes;
    }

    public void setRespSrvengDes(String respSrvengDes) {
        this.respSrvengDes = respSrvengDes;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSjgmrmc() {
        return sjgmrmc;
    }

    public void setSjgmrmc(String sjgmrmc) {
        this.sjgmrmc = sjgmrmc;
    }

    public String getSrvagt() {
        return srvagt;
    }

    public void setSrvagt(String srvagt) {
        this.srvagt = srvagt;
    }

    public String getSybbhDesc() {
        return sybbhDesc;
    }

    public void setSybbhDesc(String sybbhDesc) {
        this.sybbhDesc = sybbhDesc;
    }

    public String getYqTimes1() {
        return yqTimes1;
    }

    public void setYqTimes1(String yqTimes1) {
        this.yqTimes1 = yqTimes1;
    }

    public String getYqValue1() {
        return yqValue1;
    }

    public void setYqValue1(String yqValue1) {
        this.yqValue1 = yqValue1;
    }

    public String getZebnkbrandDes() {
        return zebnkbrandDes;
    }

    public void setZebnkbrandDes(String zebnkbrandDes) {
        this.zebnkbrandDes = zebnkbrandDes;
    }

    public String getZebxjzdate() {
        return zebxjzdate;
    }

    public void setZebxjzdate(String zebxjzdate) {
        this.zebxjzdate = zebxjzdate;
    }

    public String getZecdazdate() {
        return zecdazdate;
    }

    public void setZecdazdate(String zecdazdate) {
        this.zecdazdate = zecdazdate;
    }

    public String getZecdlxDes() {
        return zecdlxDes;
    }

    public void setZecdlxDes(String zecdlxDes) {
        this.zecdlxDes = zecdlxDes;
    }

    public String getZehdSblx() {
        return zehdSblx;
    }

    public void setZehdSblx(String zehdSblx) {
        this.zehdSblx = zehdSblx;
    }

    public String getZejjdate() {
        return zejjdate;
    }

    public void setZejjdate(String zejjdate) {
        this.zejjdate = zejjdate;
    }

    public String getZelxSblxr() {
        return zelxSblxr;
    }

    public void setZelxSblxr(String zelxSblxr) {
        this.zelxSblxr = zelxSblxr;
    }

    public String getZelxSblxrtl() {
        return zelxSblxrtl;
    }

    public void setZelxSblxrtl(String zelxSblxrtl) {
        this.zelxSblxrtl = zelxSblxrtl;
    }

    public String getZelxSbzg() {
        return zelxSbzg;
    }

    public void setZelxSbzg(String zelxSbzg) {
        this.zelxSbzg = zelxSbzg;
    }

    public String getZelxSbzgtel() {
        return zelxSbzgtel;
    }

    public void setZelxSbzgtel(String zelxSbzgtel) {
        this.zelxSbzgtel = zelxSbzgtel;
    }

    public String getZsrvAgtdesc() {
        return zsrvAgtdesc;
    }

    public void setZsrvAgtdesc(String zsrvAgtdesc) {
        this.zsrvAgtdesc = zsrvAgtdesc;
    }

    public String getZz0013Des() {
        return zz0013Des;
    }

    public void setZz0013Des(String zz0013Des) {
        this.zz0013Des = zz0013Des;
    }

    /**
     * Returns the stored reference directly; because String is immutable, callers cannot change
     * the bean through it.
     */
    public String getZz0017Des() {
        return zz0017Des;
    }

    public void setZz0017Des(String zz0017Des) {
        this.zz0017Des = zz0017Des;
    }

    /**
     * Lists all twenty-four fields in declaration order, each quoted, so a null value prints as
     * 'null' and an empty one as ''. For example, a bean with only serialNo set to X prints
     * _5231FlagDes='null' first and later serialNo='X'.
     */
    @Override
    public String toString() {
        return "CrmMachineInfoBean{" +
                "_5231FlagDes='" + _5231FlagDes + '\'' +
                ", _5231FopreaDes='" + _5231FopreaDes + '\'' +
                ", agentDesc='" + agentDesc + '\'' +
                ", mygmrmc='" + mygmrmc + '\'' +
                ", respSrvengDes='" + respSrvengDes + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", sjgmrmc='" + sjgmrmc + '\'' +
                ", srvagt='" + srvagt + '\'' +
                ", sybbhDesc='" + sybbhDesc + '\'' +
                ", yqTimes1='" + yqTimes1 + '\'' +
                ", yqValue1='" + yqValue1 + '\'' +
                ", zebnkbrandDes='" + zebnkbrandDes + '\'' +
                ", zebxjzdate='" + zebxjzdate + '\'' +
                ", zecdazdate='" + zecdazdate + '\'' +
                ", zecdlxDes='" + zecdlxDes + '\'' +
                ", zehdSblx='" + zehdSblx + '\'' +
                ", zejjdate='" + zejjdate + '\'' +
                ", zelxSblxr='" + zelxSblxr + '\'' +
                ", zelxSblxrtl='" + zelxSblxrtl + '\'' +
                ", zelxSbzg='" + zelxSbzg + '\'' +
                ", zelxSbzgtel='" + zelxSbzgtel + '\'' +
                ", zsrvAgtdesc='" + zsrvAgtdesc + '\'' +
                ", zz0013Des='" + zz0013Des + '\'' +
                ", zz0017Des='" + zz0017Des + '\'' +
                '}';
    }
}
