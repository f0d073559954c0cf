/*
 * Read-only address record, Serializable so it can go in Intent or Bundle extras. address_id is a
 * boxed Integer that defaults to null when never set, while is_default is a primitive int that
 * defaults to 0.
 */
package com.elvinix.memenu.address;

import java.io.Serializable;

/**
 * 收货地址；is_default 为 1 时是默认地址
 */
public class AddressBean implements Serializable {

    private Integer address_id;
    private String user_uniquecode;
    private String username;
    private String mobile;
    private String region;
    private String address;
    private int is_default;

    public Integer getAddress_id() {
        return address_id;
    }

    public String getUser_uniquecode() {
        return user_uniquecode;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRegion() {
        return region;
    }

    public String getAddress() {
        return address;
    }

    public int getIs_default() {
        return is_default;
    }
}
