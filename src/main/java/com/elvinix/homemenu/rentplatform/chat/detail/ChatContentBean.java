/*
 * Holds one chat message in six String fields with no logic, and the underscore field names are
 * kept as they stand. Because type is a String, code comparing it must use the text "1" or "2",
 * which matches the chat type DeviceListMePop hands on. Unset fields stay null.
 */
package com.elvinix.homemenu.rentplatform.chat.detail;

/**
 * 聊天内容的一条消息
 */
public class ChatContentBean {

    private String type;//1 租机，2 工程
    private String chat_id;
    private String collect_id;
    private String user_uniquecode;//发送人
    private String head_ico;
    /**
     * Kept as received; no length or emptiness rule applies here.
     */
    private String message;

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

    public String getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
