/*
 * Holds one news item as strings: id, title, short description, full text, image path, state and
 * update date. It has getters only, so fields stay null until filled by reflection or
 * deserialization.
 */
package com.elvinix.data.bean;

import java.io.Serializable;

/**
 * Serializable, so an item can travel inside a NewsListBean or through object streams; no
 * serialVersionUID is declared.
 */
public class NewsBean implements Serializable {
    private String NEWSDETAIL;//新闻内容
    private String NEWSID;//新闻id
    private String NEWSIMAGE;//图片路径
    private String NEWSSTATE;//新闻状态
    private String NEWSTITLE;//标题
    private String UPDATEDATE;//更新日期
    private String NEWSDESC;//新闻描述

    public String getNEWSDETAIL() {
        return NEWSDETAIL;
    }

    public String getNEWSID() {
        return NEWSID;
    }

    public String getNEWSIMAGE() {
        return NEWSIMAGE;
    }

    public String getNEWSSTATE() {
        return NEWSSTATE;
    }

    public String getNEWSTITLE() {
        return NEWSTITLE;
    }

    public String getUPDATEDATE() {
        return UPDATEDATE;
    }

    public String getNEWSDESC() {
        return NEWSDESC;
    }

    @Override
    public String toString() {
        return "NewsBean{" +
                "NEWSDETAIL='" + NEWSDETAIL + '\'' +
                ", NEWSID='" + NEWSID + '\'' +
                ", NEWSIMAGE='" + NEWSIMAGE + '\'' +
                ", NEWSSTATE='" + NEWSSTATE + '\'' +
                ", NEWSTITLE='" + NEWSTITLE + '\'' +
                ", UPDATEDATE='" + UPDATEDATE + '\'' +
                ", NESDESC='" + NEWSDESC + '\'' +
                '}';
    }
}
