/*
 * Request body for a recording correction. The caller sets the call id and a list of
 * SentencesBean, each filled with the bg, ed, onebest and newbest of one transcript sentence.
 */
package com.elvinix.call.engineer.telHis.bean;

import java.util.List;

/**
 * 提交的通话录音纠错：通话 id 和全部句子
 */
public class RecordCorrectBean {

    private String callId;
    private List<SentencesBean> sentences;

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setSentences(List<SentencesBean> sentences) {
        this.sentences = sentences;
    }

    /**
     * Write-only sentence entry. It has no speaker field, so speaker information is not part of
     * the request.
     */
    public static class SentencesBean {
        private String bg;
        private String ed;
        private String onebest;
        private String newbest;

        public void setBg(String bg) {
            this.bg = bg;
        }

        public void setEd(String ed) {
            this.ed = ed;
        }

        public void setOnebest(String onebest) {
            this.onebest = onebest;
        }

        public void setNewbest(String newbest) {
            this.newbest = newbest;
        }
    }
}
