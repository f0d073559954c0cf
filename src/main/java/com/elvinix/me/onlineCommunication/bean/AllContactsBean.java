/*
 * Carries the whole address book in one object: a flat list of contacts, each with its
 * organization name, and a separate list of organizations by id and name. Every field has only a
 * getter, so these objects are read after being filled elsewhere and are never edited through this
 * class.
 */
package com.elvinix.me.onlineCommunication.bean;

import java.util.List;

/**
 * 通讯录：全部联系人与组织机构
 */
public class AllContactsBean {

    private List<ContactDTO> contactDTOList;
    private List<OrgEntityDTO> orgEntityDTOList;

    public List<ContactDTO> getContactDTOList() {
        return contactDTOList;
    }

    public List<OrgEntityDTO> getOrgEntityDTOList() {
        return orgEntityDTOList;
    }

    /**
     * Unlike AddPersonBean.ContactDTO, this is a static nested class, so it can be created without
     * an AllContactsBean instance.
     */
    public static class ContactDTO {
        private String userCode;
        private String userName;
        private String orgName;
        private String userPortrait;
        private String telNo;
        /**
         * "0" 为离线
         */
        private String status;

        public String getUserCode() {
            return userCode;
        }

        public String getUserName() {
            return userName;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getUserPortrait() {
            return userPortrait;
        }

        public String getTelNo() {
            return telNo;
        }

        public String getStatus() {
            return status;
        }
    }

    public static class OrgEntityDTO {
        private String orgId;
        private String orgName;

        public String getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }
    }
}
