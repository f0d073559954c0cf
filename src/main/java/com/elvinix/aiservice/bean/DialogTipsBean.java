/*
 * Plain holder for dialog tips: a user info string, a list of tip groups and a list of voice
 * navigation entries. Each value is stored and returned as given.
 */
package com.elvinix.aiservice.bean;

import java.util.List;

public class DialogTipsBean {
    private String userInfo;
    /**
     * Neither list is defaulted, so both are null until set and callers must check before
     * iterating.
     */
    private List<TipBean> emotibotTipsList;
    private List<VoiceNavigationBean> emotibotNavList;

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public List<TipBean> getEmotibotTipsList() {
        return emotibotTipsList;
    }

    public void setEmotibotTipsList(List<TipBean> emotibotTipsList) {
        this.emotibotTipsList = emotibotTipsList;
    }

    public List<VoiceNavigationBean> getEmotibotNavList() {
        return emotibotNavList;
    }

    public void setEmotibotNavList(List<VoiceNavigationBean> emotibotNavList) {
        this.emotibotNavList = emotibotNavList;
    }

    @Override
    public String toString() {
        // Prints the element beans through their own toString methods.
        return "DialogTipsBean{" +
                "userInfo='" + userInfo + '\'' +
                ", emotibotTipsList=" + emotibotTipsList +
                ", emotibotNavList=" + emotibotNavList +
                '}';
    }
}
