/*
 * Holds the appraisal state of one order as the detail screen reads it. It has an appraised flag
 * and, when that flag is set, a nested record with the order number, star count and update time.
 * Every value is kept as a string.
 */
package com.elvinix.memenu.call.detail;

public class AppraiseContentBean {

    private String isAppraise;
    private AppraiseContentDetailBean appraiseContent;


    public String getIsAppraise() {
        return isAppraise;
    }

    public void setIsAppraise(String isAppraise) {
        this.isAppraise = isAppraise;
    }

    public AppraiseContentDetailBean getAppraiseContent() {
        return appraiseContent;
    }

    public void setAppraiseContent(AppraiseContentDetailBean appraiseContent) {
        this.appraiseContent = appraiseContent;
    }

    /**
     * This is a non-static inner class, so creating one needs an enclosing AppraiseContentBean
     * instance. The detail screen reads only star_number from it and matches it against the
     * strings "1" to "5".
     */
    public class AppraiseContentDetailBean {
        private String UpdateTime;
        private String srv_no;
        private String star_number;

        public String getSrv_no() {
            return srv_no;
        }

        public void setSrv_no(String srv_no) {
            this.srv_no = srv_no;
        }

        public String getStar_number() {
            return star_number;
        }

        public void setStar_number(String star_number) {
            this.star_number = star_number;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }
    }
}
