/*
 * Describes one layout icon: an int local picture, a tool name and image, plus an id, name,
 * picture, visibility flag, division list, link and push details. Each field has a plain getter
 * and setter. Only name, picture and division substitute a placeholder for a missing value,
 * following the same rules as the other layout bean, while the rest come back as stored.
 */
package com.elvinix.login.login.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的界面，图标
 */
public class MeLayoutBean {

    /**
     * A plain int that is 0 until set and is not used by any other member.
     */
    private int localPicture;

    /**
     * 工具名称
     */
    private String tool_desc;
    /**
     * 工具图片
     */
    private String tool_pic;

    /**
     * The tool fields have plain accessors, so a missing value comes back as Java null, not as the
     * "null" text the name getter gives.
     */
    public String getTool_desc() {
        return tool_desc;
    }

    public void setTool_desc(String tool_desc) {
        this.tool_desc = tool_desc;
    }

    public String getTool_pic() {
        return tool_pic;
    }

    public void setTool_pic(String tool_pic) {
        this.tool_pic = tool_pic;
    }

    /**
     * These fields are declared after the tool accessors, but field order in the source has no
     * effect on behaviour.
     */
    private int id;
    private String name;
    private String picture;

    /**
     * is_status 可见范围 0：全部用户不展示，1：有权限展示
     */

    private int is_status;

    /**
     * division 事业部
     */

    private List<String> division;
    private String url;

    /**
     * 推送，对应跳转key
     */
    private String push_id;
    /**
     * 是否有推送
     */
    private int pushTotal;

    public int getLocalPicture() {
        return localPicture;
    }

    public void setLocalPicture(int localPicture) {
        this.localPicture = localPicture;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * An unset name is returned as the text "null", so a label built from it shows that word
     * rather than failing.
     */
    public String getName() {
        return name == null ? "null" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture == null ? "null" : picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getIs_status() {
        return is_status;
    }

    public void setIs_status(int is_status) {
        this.is_status = is_status;
    }

    /**
     * A missing list yields a fresh empty ArrayList that is never stored, so items added to the
     * result are lost on the next call.
     */
    public List<String> getDivision() {
        return division == null ? new ArrayList<>() : division;
    }

    public void setDivision(List<String> division) {
        this.division = division;
    }

    public String getPush_id() {
        return push_id;
    }

    public void setPush_id(String push_id) {
        this.push_id = push_id;
    }

    public int getPushTotal() {
        return pushTotal;
    }

    public void setPushTotal(int pushTotal) {
        this.pushTotal = pushTotal;
    }

    /**
     * Returned as stored, so the caller handles a null link.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Omits localPicture, tool_desc, tool_pic and url, so those values never appear in this text.
     */
    @Override
    public String toString() {
        return "MeLayoutBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", picture='" + picture + '\'' +
                ", is_status=" + is_status +
                ", division=" + division +
                ", push_id='" + push_id + '\'' +
                ", pushTotal=" + pushTotal +
                '}';
    }
}
