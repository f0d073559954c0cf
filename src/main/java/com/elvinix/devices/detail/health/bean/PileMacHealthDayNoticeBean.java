/*
 * Holds one preliminary diagnosis line: a status flag, a display color and the notice text that
 * PreliminaryDiagnosisListAdapter shows in one row.
 */
package com.elvinix.devices.detail.health.bean;

import java.io.Serializable;

/**
 * 设备健康初步诊断的实体类
 * */
public class PileMacHealthDayNoticeBean implements Serializable {
    /**
     * 1 绿色 代表正常
     * 2 橘黄色 代表异常
     * 3 灰色 代表未采集到
     * */
    private int flag;
    /**
     * 颜色值的16进制字符串
     * */
    private String hexColor;

    /**
     * 消息内容
     * */
    private String notice;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * The adapter passes this value to Color.parseColor, so it must be in a form that method
     * accepts, such as #RRGGBB.
     */
    public String getHexColor() {
        return hexColor;
    }

    public void setHexColor(String hexColor) {
        this.hexColor = hexColor;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
