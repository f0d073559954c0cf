/*
 * Holds the reply to the ValvoZa token request. The live page builds an XEToken from token_key and
 * token_value, while user_id and sdk_user_id travel with them. Each field is a plain string with a
 * matching getter and setter, and toString prints all four fields, including the token value.
 */
package com.elvinix.homemenu.forum.live.bean;

public class ValvoZaResponseBean {

    private String token_key;
    private String  token_value;
    private String user_id;
    private String sdk_user_id;
    public String getToken_key() {
        return token_key;
    }

    public void setToken_key(String token_key) {
        this.token_key = token_key;
    }

    public String getToken_value() {
        return token_value;
    }

    public void setToken_value(String token_value) {
        this.token_value = token_value;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSdk_user_id() {
        return sdk_user_id;
    }

    public void setSdk_user_id(String sdk_user_id) {
        this.sdk_user_id = sdk_user_id;
    }

    @Override
    public String toString() {
        return "ValvoZaResponseBean{" +
                "token_key='" + token_key + '\'' +
                ", token_value='" + token_value + '\'' +
                ", user_id='" + user_id + '\'' +
                ", sdk_user_id='" + sdk_user_id + '\'' +
                '}';
    }
}
