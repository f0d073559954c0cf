/*
 * Wraps a result code, a message and a list of NewsBean; getNewsListSize returns data.size() and
 * throws NullPointerException when data is null.
 */
package com.elvinix.data.bean;

import java.io.Serializable;
import java.util.List;

public class NewsListBean implements Serializable {
    private String CODE;// 请求结果
    private String Message;
    public List<NewsBean> data;

    public int getNewsListSize() {
        return data.size();
    }

    @Override
    public String toString() {
        return "NewsListBean{" +
                "CODE='" + CODE + '\'' +
                ", Message='" + Message + '\'' +
                ", data=" + data +
                '}';
    }
}
