/*
 * Holds one organization entry for the add-person list: its id and name, the contacts under it,
 * and two flags for the row's list state. ContactDTO describes one of those contacts and has its
 * own checked flag, so an organization and each of its people can be selected separately.
 */
package com.elvinix.me.onlineCommunication.bean;

import java.util.List;

/**
 * 添加人员列表中的一个组织及其联系人；checked、arrowRight 为列表的选中与展开状态
 */
public class AddPersonBean {

    private String orgId;
    private String orgName;
    /**
     * Contacts listed under this organization; the field stays null until setContactDTOList is
     * called, since nothing in this class initializes it.
     */
    private List<ContactDTO> contactDTOList;
    private boolean checked;
    private boolean arrowRight;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public List<ContactDTO> getContactDTOList() {
        return contactDTOList;
    }

    public void setContactDTOList(List<ContactDTO> contactDTOList) {
        this.contactDTOList = contactDTOList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isArrowRight() {
        return arrowRight;
    }

    public void setArrowRight(boolean arrowRight) {
        this.arrowRight = arrowRight;
    }

    /**
     * This is a non-static inner class, so creating a ContactDTO needs an enclosing AddPersonBean
     * instance, as in outer.new ContactDTO().
     */
    public class ContactDTO {
        private String userCode;
        private String userName;
        private String userPortrait;
        private String telNo;
        /**
         * "0" 为离线
         */
        private String status;
        /**
         * Per-contact selection flag, separate from the organization-level checked flag above.
         */
        private boolean checked;

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPortrait() {
            return userPortrait;
        }

        public void setUserPortrait(String userPortrait) {
            this.userPortrait = userPortrait;
        }

        public void setTelNo(String telNo) {
            this.telNo = telNo;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
