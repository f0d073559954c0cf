/*
 * Generic wrapper in which T is the type of datas, fixed by whoever declares the ListResult.
 */
package com.elvinix.homemenu.market.bean;

/**
 * 分页列表的数据，列表在 datas 里。
 */
public class ListResult<T> {

    private T datas;

    public T getDatas() {
        return datas;
    }

    public void setDatas(T datas) {
        this.datas = datas;
    }
}
