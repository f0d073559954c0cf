/*
 * Builds the request for a device video room. The five-argument constructor fills the ADAS and DMS
 * user ids, the room, the login and the watching user; the BSD user, serial number and camera,
 * product and tenant codes are set only through setters. Only the room, user and login ids can be
 * read back.
 */
package com.elvinix.devices.detail.dms.bean;

import java.io.Serializable;

/**
 * Request to enter or leave the video room of a device. The room takes the ADAS and DMS camera
 * users of the device, its login and room ids, and the watching user.
 */
public class DmsEnterRoomBean implements Serializable {

    /**
     * adasUserId and dmsUserId have neither getter nor setter, so only the five-argument
     * constructor assigns them.
     */
    private String adasUserId;
    private String dmsUserId;
    private String bsdUserId;
    private String roomId;
    private String loginId;
    private String userId;
    private String serialNo;
    private String cameraCode;
    private String productCode;
    private String tenantCode;

    /**
     * Leaves every field null, so a caller using this constructor must set each value it needs.
     */
    public DmsEnterRoomBean() {
    }

    /**
     * Leaves bsdUserId, serialNo, cameraCode, productCode and tenantCode null until their setters
     * run.
     */
    public DmsEnterRoomBean(String adasUserId, String dmsUserId, String roomId, String loginId, String userId) {
        this.adasUserId = adasUserId;
        this.dmsUserId = dmsUserId;
        this.roomId = roomId;
        this.loginId = loginId;
        this.userId = userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setBsdUserId(String bsdUserId) {
        this.bsdUserId = bsdUserId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setCameraCode(String cameraCode) {
        this.cameraCode = cameraCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }
}
