/*
 * Serializable record of one feature's access and update details: identifier, name, a permission
 * flag, an update level, update notes, an apk string and a bupdate flag. Each field has a plain
 * getter and setter.
 */
package com.elvinix.home.bean;

import java.io.Serializable;

public class WhiteListUpdateBean implements Serializable {

    private String featureUniquecode;//功能列表唯一识别码
    private String featureName;//功能名
    /**
     * A new instance starts with permission false, so until it is set the feature reads as having
     * no permission.
     */
    private boolean permission;//是否有权限，true有权限，false无权限
    /**
     * As primitives, updateLevel and bupdate default to 0 and false when they are never set.
     */
    private int updateLevel;
    private String updateContent;//更新内容
    private String apk;
    private boolean bupdate;

    public String getFeatureUniquecode() {
        return featureUniquecode;
    }

    public void setFeatureUniquecode(String featureUniquecode) {
        this.featureUniquecode = featureUniquecode;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public boolean isPermission() {
        return permission;
    }

    public void setPermission(boolean permission) {
        this.permission = permission;
    }

    public int getUpdateLevel() {
        return updateLevel;
    }

    public void setUpdateLevel(int updateLevel) {
        this.updateLevel = updateLevel;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getApk() {
        return apk;
    }

    public void setApk(String apk) {
        this.apk = apk;
    }

    public boolean isBupdate() {
        return bupdate;
    }

    public void setBupdate(boolean bupdate) {
        this.bupdate = bupdate;
    }

    @Override
    public String toString() {
        // Prints every field; bupdate appears in quotes while permission does not.
        return "WhiteListUpdateBean{" +
                "featureUniquecode='" + featureUniquecode + '\'' +
                ", featureName='" + featureName + '\'' +
                ", permission=" + permission +
                ", updateLevel=" + updateLevel +
                ", updateContent='" + updateContent + '\'' +
                ", apk='" + apk + '\'' +
                ", bupdate='" + bupdate + '\'' +
                '}';
    }
}
