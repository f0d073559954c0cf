/*
 * Describes one layout element: its id, name, image links, a redirect code, an optional modal
 * image, a show flag, a visibility flag, the divisions it applies to, a link and push details.
 * Every value is set only through the setters and kept per instance. The getters for name, picture
 * and division replace a missing value with a placeholder, while the others return the raw field,
 * which may be null or 0.
 */
package com.elvinix.login.login.data;

import java.util.ArrayList;
import java.util.List;

public class HomeLayoutBean {

    /**
     * 链接码
     */
    private String redirect_code;
    /**
     * 弹窗图
     */
    private String modal_pic;
    /**
     * 1：展示， 0：不展示
     */
    private int is_show;

    /**
     * Defaults to 0 until setId is called, so an unset element cannot be told apart from one whose
     * id really is 0.
     */
    private int id;
    private String name;
    /**
     * 元素图片
     */
    private String picture;

    /**
     * Unlike picture, this has a plain getter, so callers get Java null, not the text "null", when
     * it was never set.
     */
    private String picture_new;


    /**
     * is_status 可见范围 0：全部用户不展示，1：有权限展示
     */

    private int is_status;

    /**
     * division 事业部
     */

    private List<String> division;
    /**
     * Returned as stored; a caller opening this link must handle null itself.
     */
    private String url;

    /**
     * 推送，对应跳转key
     */
    private String push_id;
    /**
     * 是否有推送
     */
    private int pushTotal;


    public String getRedirect_code() {
        return redirect_code;
    }

    public void setRedirect_code(String redirect_code) {
        this.redirect_code = redirect_code;
    }

    public String getModal_pic() {
        return modal_pic;
    }

    public void setModal_pic(String modal_pic) {
        this.modal_pic = modal_pic;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the four-letter text "null" instead of a null reference, so string calls on the
     * result never throw, but an empty check such as isEmpty() passes for an unset name.
     */
    public String getName() {
        return name == null ? "null" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Same placeholder rule as getName: an unset picture comes back as the text "null", which a
     * caller may then treat as a link.
     */
    public String getPicture() {
        return picture == null ? "null" : picture;
    }

    public String getPicture_new() {
        return picture_new;
    }

    public void setPicture_new(String picture_new) {
        this.picture_new = picture_new;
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
     * When no list was set, a new empty ArrayList is returned on each call and not stored, so
     * adding to that result leaves the bean unchanged.
     */
    public List<String> getDivision() {
        return division == null ? new ArrayList<>() : division;
    }

    public void setDivision(List<String> division) {
        this.division = division;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
     * Leaves out redirect_code, modal_pic, is_show and picture_new, and prints the raw name and
     * picture fields rather than the getter placeholders.
     */
    @Override
    public String toString() {
        return "HomeLayoutBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", picture='" + picture + '\'' +
                ", is_status=" + is_status +
                ", division=" + division +
                ", url='" + url + '\'' +
                ", push_id='" + push_id + '\'' +
                ", pushTotal=" + pushTotal +
                '}';
    }
}
