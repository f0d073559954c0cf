/*
 * Read-only: the status code and the entry list are exposed through getters only, and data is null
 * when absent.
 */
package com.elvinix.me.points.bean;

import java.util.List;

/**
 * 积分明细的一页：result 为 1 时 data 为明细列表
 */
public class PointsDetailBean {

    private int result;
    private List<PointsDetailData> data;

    public int getResult() {
        return result;
    }

    public List<PointsDetailData> getData() {
        return data;
    }
}
