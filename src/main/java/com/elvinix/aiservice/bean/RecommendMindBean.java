/*
 * Serializable entry for one recommended image-text item. It holds a type, an order number, an int
 * rank, a file id and URL, and text content. Each value is stored and returned as given.
 */
package com.elvinix.aiservice.bean;

import java.io.Serializable;

/**
 * Must stay Serializable because LLMResponseBean holds a list of these and is itself Serializable.
 */
public class RecommendMindBean implements Serializable {
    private String type ;
    private String srv_order_no ;
    /**
     * A primitive int, so an unset rank reads as 0 and never as null.
     */
    private int  rank ;
    private String sts_tiny_id;
    private String sts_file_url ;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The getter and setter names keep the field's underscores, so the bean property is
     * srv_order_no rather than a camel-case form.
     */
    public String getSrv_order_no() {
        return srv_order_no;
    }

    public void setSrv_order_no(String srv_order_no) {
        this.srv_order_no = srv_order_no;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getSts_tiny_id() {
        return sts_tiny_id;
    }

    public void setSts_tiny_id(String sts_tiny_id) {
        this.sts_tiny_id = sts_tiny_id;
    }

    public String getSts_file_url() {
        return sts_file_url;
    }

    public void setSts_file_url(String sts_file_url) {
        this.sts_file_url = sts_file_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // All six fields are printed, with text values in single quotes, so a null shows as
        // 'null'.
        return "RecommendMindBean{" +
                "type='" + type + '\'' +
                ", srv_order_no='" + srv_order_no + '\'' +
                ", rank=" + rank +
                ", sts_tiny_id='" + sts_tiny_id + '\'' +
                ", sts_file_url='" + sts_file_url + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
