/*
 * Read-only record of one list entry: image, title, description, button label, link, start and end
 * times, a status flag, a division and a role. No setters or constructors are declared, so no
 * method here assigns the fields. Every String getter returns the text "null" in place of a
 * missing value, while the numeric fields read 0 until set.
 */
package com.elvinix.login.login.data;

/**
 * 首页列表
 */
public class HomeListBean {
    private int id;

    private String image;
    private String title;
    private String description;
    private String button;
    private String url;
    /**
     * Both times are longs with no unit fixed here; an entry whose times were never filled reads 0
     * for both.
     */
    private long start_time;
    private long end_time;
    private int is_status;
    private String division;
    private String role;

    public int getId() {
        return id;
    }

    /**
     * For an entry with no image, this yields the text "null", so a caller must compare against
     * that text rather than against a null reference.
     */
    public String getImage() {
        return image == null ? "null" : image;
    }

    public String getTitle() {
        return title == null ? "null" : title;
    }

    public String getDescription() {
        return description == null ? "null" : description;
    }

    public String getButton() {
        return button == null ? "null" : button;
    }

    public String getUrl() {
        return url == null ? "null" : url;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getIs_status() {
        return is_status;
    }

    public String getDivision() {
        return division == null ? "null" : division;
    }

    public String getRole() {
        return role == null ? "null" : role;
    }

    /**
     * Prints the raw fields, so an unset title appears as title='null', the same text the getter
     * gives, while numbers print bare.
     */
    @Override
    public String toString() {
        return "HomeListBean{" +
                "id=" + id +
                ", image='" + image + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", button='" + button + '\'' +
                ", url='" + url + '\'' +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", is_status=" + is_status +
                ", division='" + division + '\'' +
                ", role='" + role + '\'' +
                '}';
    }

}
