/*
 * Holds one fetched report as two nested blocks: device and fault details, which include the item
 * list shown in the recycler, and the customer's evaluation or rejection. The detail block is a
 * plain getter and setter holder whose values are shown unchanged. The evaluation block stores
 * numeric codes and turns several of them into display text in its getters. It also returns
 * fallback text for two nullable strings, so callers receive values ready to show.
 */
package com.elvinix.memenu.callerorder.report.result;

import com.elvinix.memenu.callerorder.report.take.EsItemListBean;

import java.util.List;

public class ReportResultBean {

    /**
     * ReportResultActivity skips all detail fields when es_detail is null.
     */
    private EsDetailBean  es_detail;
    private EvaluationBean evaluation;

    public EsDetailBean getEs_detail() {
        return es_detail;
    }

    public void setEs_detail(EsDetailBean es_detail) {
        this.es_detail = es_detail;
    }

    public EvaluationBean getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(EvaluationBean evaluation) {
        this.evaluation = evaluation;
    }

    /**
     * A non-static inner class, so every instance belongs to an enclosing ReportResultBean.
     * ReportResultActivity displays only some of these fields.
     */
    public class EsDetailBean {

        private String           object_ID;
        private String           process_TYPE;
        private String           description;
        private String           status;
        private String           status_TXT;
        private String           created_BY;
        private String           created_AT;
        private String           srvbp;
        private String           srvbp_NAME;
        private String           srvsite;
        private String           srvsite_NAME;
        private String           sjgmr;
        private String           sjgmrmc;
        private String           sjgmr_TEL;
        private String           zz_SRV_PER;
        private String           zz_PERTEL;
        private String           zzequipmentid;
        private String           zzproducttype;
        /**
         * Kept as a string and never parsed here; the activity appends a unit suffix to it for
         * display.
         */
        private String           zzovunittime;
        private String           zzdeliverdate;
        private String           zzexdate;
        private String           zzqualassursta;
        private String           zzqualassursta_DESC;
        private String           zcalltime;
        private String           zarritime;
        private String           zfish1TIME;
        private String           text_Z027;
        /**
         * Items appended to the activity's recycler list; null or empty means nothing is added.
         */
        private List<EsItemListBean> es_item_list;

        /**
         * This field and call_ADDRESS feed the phone and device location text views in the
         * activity.
         */
        private String srvbp_TEL;
        private String call_ADDRESS;

        public String getSrvbp_TEL() {
            return srvbp_TEL;
        }

        public void setSrvbp_TEL(String srvbp_TEL) {
            this.srvbp_TEL = srvbp_TEL;
        }

        public String getCall_ADDRESS() {
            return call_ADDRESS;
        }

        public void setCall_ADDRESS(String call_ADDRESS) {
            this.call_ADDRESS = call_ADDRESS;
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

        /**
         * Shown as the error description.
         */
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

        /**
         * Shown in the server name field.
         */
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

        /**
         * Shown in the server location field.
         */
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

        /**
         * Shown as the device number.
         */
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

        /**
         * Shown as the device factory time.
         */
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

        /**
         * The activity shows this description text in the protect state field, not the raw
         * zzqualassursta value.
         */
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

        /**
         * Shown in the error method field.
         */
        public String getText_Z027() {
            return text_Z027;
        }

        public void setText_Z027(String text_Z027) {
            this.text_Z027 = text_Z027;
        }

        public List<EsItemListBean> getEs_item_list() {
            return es_item_list;
        }

        public void setEs_item_list(List<EsItemListBean> es_item_list) {
            this.es_item_list = es_item_list;
        }

    }

    /**
     * Mixes raw and converted accessors. Several int codes are stored as received but returned as
     * text, so a getter's return type can differ from its field's type.
     */
    public class EvaluationBean {

        private String srv_no;
        private String process_type;
        private String user_uniquecode;
        private String dismissal;
        private String disallowance;
        /**
         * Any int is stored; getIs_handle reduces it to one of two labels.
         */
        private int    is_handle;
        /**
         * A star count; the activity draws one to five stars for values 1 to 5.
         */
        private int    star;
        /**
         * A code from 1 to 5, which getSrv_evaluation renders as a label.
         */
        private int    srv_evaluation;
        private String srv_better;
        private int    pro_evaluation;
        private String other_better;
        /**
         * Carried with the evaluation, but the activity branches on the status of the order it was
         * given instead.
         */
        private int    comfirm_status;
        /**
         * String codes "1" to "7", which the activity maps to improvement labels.
         */
        private List<String> listBetter;

        public String getSrv_no() {
            return srv_no;
        }

        public void setSrv_no(String srv_no) {
            this.srv_no = srv_no;
        }

        public String getProcess_type() {
            return process_type;
        }

        public void setProcess_type(String process_type) {
            this.process_type = process_type;
        }

        public String getUser_uniquecode() {
            return user_uniquecode;
        }

        public void setUser_uniquecode(String user_uniquecode) {
            this.user_uniquecode = user_uniquecode;
        }

        public int getComfirm_status() {
            return comfirm_status;
        }

        public void setComfirm_status(int comfirm_status) {
            this.comfirm_status = comfirm_status;
        }

        /**
         * Returned as stored, so it may be null; the activity concatenates it into the rejection
         * reason.
         */
        public String getDismissal() {
            return dismissal;
        }

        /**
         * A null field comes back as the four-character text null, not as a Java null.
         */
        public String getDisallowance() {
            return disallowance == null ? "null" : disallowance;
        }

        public void setDisallowance(String disallowance) {
            this.disallowance = disallowance;
        }

        /**
         * 0 maps to the first label; every other value, negatives included, maps to the second.
         */
        public String getIs_handle() {
            return is_handle == 0 ? "否" : "是";
        }

        public void setIs_handle(int is_handle) {
            this.is_handle = is_handle;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        /**
         * Codes 1 to 5 map to five fixed labels in ascending order. 0, the default for an unset
         * int, and any other value give an empty string, which the activity checks before showing
         * the row.
         */
        public String getSrv_evaluation() {
            switch (srv_evaluation) {
                case 1:
                    return "非常不满意";
                case 2:
                    return "不满意";
                case 3:
                    return "一般";
                case 4:
                    return "满意";
                case 5:
                    return "非常满意";
                default:
                    return "";
            }
        }

        public void setSrv_evaluation(int srv_evaluation) {
            this.srv_evaluation = srv_evaluation;
        }

        public String getSrv_better() {
            return srv_better;
        }

        public void setSrv_better(String srv_better) {
            this.srv_better = srv_better;
        }

        /**
         * Uses the same mapping as getSrv_evaluation for the product rating; for example, 4 gives
         * the fourth label and 6 gives an empty string.
         */
        public String getPro_evaluation() {
            switch (pro_evaluation) {
                case 1:
                    return "非常不满意";
                case 2:
                    return "不满意";
                case 3:
                    return "一般";
                case 4:
                    return "满意";
                case 5:
                    return "非常满意";
                default:
                    return "";
            }
        }

        public void setPro_evaluation(int pro_evaluation) {
            this.pro_evaluation = pro_evaluation;
        }

        /**
         * Returned as stored and may be null; the activity checks for both null and empty before
         * building cells.
         */
        public List<String> getListBetter() {
            return listBetter;
        }

        public void setListBetter(List<String> listBetter) {
            this.listBetter = listBetter;
        }

        /**
         * A null field becomes an empty string, so the activity's emptiness check hides the text
         * instead of showing nothing useful.
         */
        public String getOther_better() {
            return other_better == null ? "" : other_better;
        }
    }
}
