/*
 * Describes a user: id, name, bound phone, role and three role-specific detail objects for
 * visitor, customer and server. The nested types are private inner classes. Code outside UserBean
 * can call getVisitor, getCustomer and getServer but cannot name the returned types or read their
 * fields, only hold the result as Object or print it. Nothing in the class assigns a field, so
 * values come from reflection or deserialization.
 */
package com.elvinix.data.bean;

import java.io.Serializable;

/**
 * The inner classes are Serializable too, and serializing one also writes its hidden reference to
 * the enclosing UserBean, which works only because UserBean is Serializable as well.
 */
public class UserBean implements Serializable {
    public String uid;//用户id
    private String user_name;//用户名
    private String phone;//绑定手机号
    private String userrole;//角色
    private UserBean.visitor visitor;//访客角色信息
    private UserBean.customer customer;//客户角色信息
    private UserBean.server server;//服务角色信息

    public String getUid() {
        return uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserrole() {
        return userrole;
    }

    public UserBean.visitor getVisitor() {
        return visitor;
    }

    public UserBean.customer getCustomer() {
        return customer;
    }

    public UserBean.server getServer() {
        return server;
    }

    /**
     * The four user fields here recur by the same names in server and visitor; a rename must be
     * repeated in each to keep name-based filling consistent.
     */
    private class customer implements Serializable {
        private String UserPhoto;
        private String UserRemark;
        private String UserCRMCode;
        private String UserState;
        private String DelegateSaleCode;//销售代表CRM

        @Override
        public String toString() {
            return "customer{" +
                    "UserPhoto='" + UserPhoto + '\'' +
                    ", UserRemark='" + UserRemark + '\'' +
                    ", UserCRMCode='" + UserCRMCode + '\'' +
                    ", UserState='" + UserState + '\'' +
                    ", DelegateSaleCode='" + DelegateSaleCode + '\'' +
                    '}';
        }
    }

    /**
     * Adds service-site details to the four common fields: delegate code and name, code, state and
     * site name.
     */
    private class server implements Serializable {
        private String UserPhoto;
        private String UserRemark;
        private String UserCRMCode;
        private String UserState;
        private String SVDelegateCode;
        private String SVDelegateName;
        private String SVCode;
        private String SVState;
        private String SVSiteName;

        @Override
        public String toString() {
            return "server{" +
                    "UserPhoto='" + UserPhoto + '\'' +
                    ", UserRemark='" + UserRemark + '\'' +
                    ", UserCRMCode='" + UserCRMCode + '\'' +
                    ", UserState='" + UserState + '\'' +
                    ", SVDelegateCode='" + SVDelegateCode + '\'' +
                    ", SVDelegateName='" + SVDelegateName + '\'' +
                    ", SVCode='" + SVCode + '\'' +
                    ", SVState='" + SVState + '\'' +
                    ", SVSiteName='" + SVSiteName + '\'' +
                    '}';
        }
    }

    private class visitor implements Serializable {
        private String UserPhoto;
        private String UserRemark;
        private String UserCRMCode;
        private String UserState;

        @Override
        public String toString() {
            return "visitor{" +
                    "UserPhoto='" + UserPhoto + '\'' +
                    ", UserRemark='" + UserRemark + '\'' +
                    ", UserCRMCode='" + UserCRMCode + '\'' +
                    ", UserState='" + UserState + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, so an unset role prints as null and a
        // filled one prints its fields in braces.
        return "UserBeanV3{" +
                "uid='" + uid + '\'' +
                ", user_name='" + user_name + '\'' +
                ", phone='" + phone + '\'' +
                ", userrole='" + userrole + '\'' +
                ", visitor=" + visitor +
                ", customer=" + customer +
                ", server=" + server +
                '}';
    }
}
