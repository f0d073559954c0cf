/*
 * Serializable transcript sentence received with a recording. Only newbest can be written, so a
 * correction changes it while the timing, the recognized text and the speaker stay as received.
 */
package com.elvinix.call.engineer.telHis.bean;

import java.io.Serializable;

/**
 * 通话录音转写的一句话。bg、ed 为起止时间（毫秒，十进制字符串），onebest 为识别结果，newbest 为纠正后的文字
 */
public class RecordContentBean implements Serializable {

    private String bg;
    private String ed;
    private String onebest;
    private String newbest;
    //"1" 为工程师
    private String speaker;

    public String getBg() {
        return bg;
    }

    public String getEd() {
        return ed;
    }

    public String getOnebest() {
        return onebest;
    }

    public String getNewbest() {
        return newbest;
    }

    /**
     * Stores the corrected text while onebest keeps the recognized original for comparison.
     */
    public void setNewbest(String newbest) {
        this.newbest = newbest;
    }

    public String getSpeaker() {
        return speaker;
    }
}
