/*
 * Holds a result code, a message and a UserRoleData with a user code, a crmid and a role list;
 * neither class declares any accessors.
 */
package com.elvinix.home.bean;

import com.elvinix.login.login.data.UserRoleBean;

import java.util.List;

public class HomeUserBean {
    private int result;
    private String message;
    private UserRoleData data;

    public class UserRoleData {
        private String user_uniquecode;
        private String crmid;
        private List<UserRoleBean> listRole;
    }
}
