package com.elvinix.devices.detail.bean.weather;

import java.io.Serializable;

/**
 * One weather warning: its level (红色, 橙色, 黄色 or 蓝色), icon code, type and title as shown to users,
 * publish time (a time stamp) and full text.
 */
public class WeatherWarningItemBean implements Serializable {

    private String level;
    private String icon;
    private String sanyType;
    private String sanyContent;
    private long pubTime;
    private String content;

    public String getLevel() {
        return level;
    }

    public String getIcon() {
        return icon;
    }

    public String getSanyType() {
        return sanyType;
    }

    public String getSanyContent() {
        return sanyContent;
    }

    public long getPubTime() {
        return pubTime;
    }

    public String getContent() {
        return content;
    }
}
