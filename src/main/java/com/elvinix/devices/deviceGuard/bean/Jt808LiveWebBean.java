/*
 * Serializable data holder for a live-stream reply: a numeric code, a message, a timestamp string,
 * a live flag, pull addresses for video and audio, and the tdh and tid strings, all set and read
 * through plain accessors with no checks or defaults beyond Java's.
 */
package com.elvinix.devices.deviceGuard.bean;

import java.io.Serializable;

public class Jt808LiveWebBean implements Serializable {

    private int code;
    private String datetime;
    private boolean isLive;
    private String message;
    private String pullAddress;

    private String pullAddressAudio;
    private String tdh;
    private String tid;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    /**
     * The accessors are named isLive and setLive while the field itself is isLive, so tools that
     * map by accessor see a property called live, and tools that map by field see isLive.
     */
    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPullAddress() {
        return pullAddress;
    }

    public void setPullAddress(String pullAddress) {
        this.pullAddress = pullAddress;
    }

    public String getPullAddressAudio() {
        return pullAddressAudio;
    }

    public void setPullAddressAudio(String pullAddressAudio) {
        this.pullAddressAudio = pullAddressAudio;
    }

    public String getTdh() {
        return tdh;
    }

    public void setTdh(String tdh) {
        this.tdh = tdh;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
