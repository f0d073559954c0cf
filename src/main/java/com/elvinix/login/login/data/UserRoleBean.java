/*
 * Holds a role and the group it belongs to, as an int id and a name for each. All four values must
 * be supplied when building one, and any can be changed later through its setter.
 */
package com.elvinix.login.login.data;

public class UserRoleBean {
    private int role_group_id;
    private String role_group_name;
    private int role_id;
    private String role_name;

    /**
     * The only constructor, so new UserRoleBean() does not compile; arguments go group id, group
     * name, role id, role name.
     */
    public UserRoleBean(int role_group_id, String role_group_name, int role_id, String role_name) {
        this.role_group_id = role_group_id;
        this.role_group_name = role_group_name;
        this.role_id = role_id;
        this.role_name = role_name;
    }

    public int getRole_group_id() {
        return role_group_id;
    }

    public void setRole_group_id(int role_group_id) {
        this.role_group_id = role_group_id;
    }

    public String getRole_group_name() {
        return role_group_name;
    }

    public void setRole_group_name(String role_group_name) {
        this.role_group_name = role_group_name;
    }

    public int getRole_id() {
        return role_id;
    }

    public void setRole_id(int role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    /**
     * The int ids print inside quotes too, e.g. role_id 3 appears as role_id='3'.
     */
    @Override
    public String toString() {
        return "UserRoleBean{" +
                "role_group_id='" + role_group_id + '\'' +
                ", role_group_name='" + role_group_name + '\'' +
                ", role_id='" + role_id + '\'' +
                ", role_name='" + role_name + '\'' +
                '}';
    }
}
