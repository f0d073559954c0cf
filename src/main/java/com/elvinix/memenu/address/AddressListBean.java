/*
 * Shop address entry, Serializable so it can go in Intent or Bundle extras. Username, mobile and
 * address can be edited in place through setters, while id and status have getters only and stay
 * as received.
 */
package com.elvinix.memenu.address;

import java.io.Serializable;

/**
 * 商城收货地址；status 不为“一般”的是默认地址
 */
public class AddressListBean implements Serializable {

    private int id;
    private String username;
    private String mobile;
    private String address;
    private String status;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStatus() {
        return status;
    }
}
