/*
 * Holds one menu entry: an id, a type name, an int picture and a flag for showing a red dot. It
 * can be built empty or from all four values, and its fields are public, so code may read or write
 * them directly or through the accessors.
 */
package com.elvinix.login.login.data;

/**
 * 我的更多功能项
 */
public class MeMoreFunctionBean {

    /**
     * These fields are public, so writes can skip the setters; no accessor here adds checks, so
     * both routes behave the same.
     */
    public int id;
    public String typeName;
    // 显示的图片资源
    public int picture;
    /**
     * A boxed Boolean that may be null; getShowRedPoint returns it unchanged, so using the result
     * directly in an if statement throws NullPointerException when it was never set.
     */
    public Boolean isShowRedPoint;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getPicture() {
        return picture;
    }

    public void setPicture(int picture) {
        this.picture = picture;
    }

    public Boolean getShowRedPoint() {
        return isShowRedPoint;
    }

    public void setShowRedPoint(Boolean showRedPoint) {
        isShowRedPoint = showRedPoint;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public MeMoreFunctionBean(int id, String typeName, int picture, Boolean isShowRedPoint) {
        this.id = id;
        this.typeName = typeName;
        this.picture = picture;
        this.isShowRedPoint = isShowRedPoint;
    }

    /**
     * Leaves id and picture at 0 and typeName and isShowRedPoint null until they are set.
     */
    public MeMoreFunctionBean() {
    }

    @Override
    public String toString() {
        return "MeMoreFunctionBean{" +
                "id=" + id +
                ", typeName='" + typeName + '\'' +
                ", picture=" + picture +
                ", isShowRedPoint=" + isShowRedPoint +
                '}';
    }
}
