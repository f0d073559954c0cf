/*
 * Holds one live-list entry as seven plain values. Every field except resourceId has a getter and
 * a setter, while resourceId has only a getter, so code that builds a LiveBean by hand cannot set
 * it.
 */
package com.elvinix.homemenu.forum2020.video.bean;

/**
 * One live broadcast of the community live list (post/liveList).
 */
public class LiveBean {

    /**
     * A numeric id, kept apart from resourceId, which is a String.
     */
    private int    id;                    // 直播id
    private String title;                 // 标题
    private String description;           // 描述
    private String button;                // 按钮文字
    private String image;                 // 封面
    /**
     * Link for the broadcast. Like image, it is stored exactly as given, with no checking in this
     * class.
     */
    private String url;                   // 直播链接
    /**
     * Read-only here: no setter exists, so its value cannot come from this class's own methods.
     */
    private String resourceId;            // 直播资源id

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getResourceId() {
        return resourceId;
    }
}
