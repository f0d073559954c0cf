/*
 * Holds a property string and a user code that SettingPresenter sends through the repository's
 * setPersonalSetting request. Both fields can be changed with setters, and the class implements
 * Serializable.
 */
package com.elvinix.me.settings.bean;

import java.io.Serializable;

public class UserPersonalSettingBean implements Serializable {
    private String property;
    private String userCode;

    public UserPersonalSettingBean(String property, String userCode) {
        this.property = property;
        this.userCode = userCode;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
