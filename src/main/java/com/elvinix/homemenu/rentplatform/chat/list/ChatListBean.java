/*
 * Serializable row model for one conversation in the chat list. The presenter delivers it,
 * ChatListActivity shows and selects it, and it is passed whole to ChatDetailActivity through an
 * Intent extra.
 */
package com.elvinix.homemenu.rentplatform.chat.list;

import java.io.Serializable;

public class ChatListBean implements Serializable{

    /**
     * The delete action joins the ids of selected rows into a comma-separated string.
     */
    private long id;
    private String type;
    private String chat_id;
    private String user_uniquecode;
    private String head_ico;
    private String collect_id;
    private String last_message;
    private String tittle;
    private String updateTime;
    private String read_status;
    private String status;
    /**
     * Edit-mode selection flag set on the screen. ChatListActivity clears it when edit mode opens
     * and reads it when building the delete list. Because it is a plain field, it is serialized
     * with the rest of the bean.
     */
    private boolean isSelected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }



    public String getUser_uniquecode() {
        return user_uniquecode;
    }

    public void setUser_uniquecode(String user_uniquecode) {
        this.user_uniquecode = user_uniquecode;
    }

    public String getHead_ico() {
        return head_ico;
    }

    public void setHead_ico(String head_ico) {
        this.head_ico = head_ico;
    }

    public String getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
    }

    public String getLast_message() {
        return last_message;
    }

    public void setLast_message(String last_message) {
        this.last_message = last_message;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getRead_status() {
        return read_status;
    }

    public void setRead_status(String read_status) {
        this.read_status = read_status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Includes every field, isSelected among them; ChatListActivity logs the whole loaded list
     * through this method after each page.
     */
    @Override
    public String toString() {
        return "ChatListBean{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", chat_id='" + chat_id + '\'' +
                ", user_uniquecode='" + user_uniquecode + '\'' +
                ", head_ico='" + head_ico + '\'' +
                ", collect_id='" + collect_id + '\'' +
                ", last_message='" + last_message + '\'' +
                ", tittle='" + tittle + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", read_status='" + read_status + '\'' +
                ", status='" + status + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
