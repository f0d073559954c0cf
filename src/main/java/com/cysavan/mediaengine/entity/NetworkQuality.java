/*
 * Mutable holder pairing a user id with uplink and downlink quality integers, filled through the
 * constructor or setters and read back through getters; the shown code gives the integers no range
 * or meaning beyond storage.
 */
package com.cysavan.mediaengine.entity;

public class NetworkQuality {
    String userId;
    int upLinkQuality;
    int downLinkQuality;

    public NetworkQuality(String userId, int upLinkQuality, int downLinkQuality) {
        this.userId = userId;
        this.upLinkQuality = upLinkQuality;
        this.downLinkQuality = downLinkQuality;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUpLinkQuality(int upLinkQuality) {
        this.upLinkQuality = upLinkQuality;
    }

    public void setDownLinkQuality(int downLinkQuality) {
        this.downLinkQuality = downLinkQuality;
    }

    public String getUserId() {
        return userId;
    }

    public int getUpLinkQuality() {
        return upLinkQuality;
    }

    public int getDownLinkQuality() {
        return downLinkQuality;
    }
}
