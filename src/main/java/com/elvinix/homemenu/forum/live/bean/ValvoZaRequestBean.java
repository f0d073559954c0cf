package com.elvinix.homemenu.forum.live.bean;

/**
 * Body of the live-page login (order/xet/login): the user's avatar and nickname.
 */
public class ValvoZaRequestBean {

    private String avatar_url;
    private String nickname;

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
