/*
 * Pairs an untyped payload with an int id, an int selection flag and two image address strings.
 */
package com.elvinix.homemenu.operator.bean;

/**
 * 列表选项：包装一条数据（机型、型号、地区、选项文字...）和它的选中状态，select 为 1 表示选中。
 * 有的调用方给 ItemInfo&lt;XxxBean&gt; 放入的是选项名字符串，所以 setData 收 Object，getData 按 T 交还。
 */
public class ItemInfo<T> {

    private int id;
    private Object data;
    private int select;
    private String imgUrlYes;
    private String imgUrlNo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The cast is unchecked, so a wrong type shows up as a ClassCastException where the caller
     * uses the result, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public T getData() {
        return (T) data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public String getImgUrlYes() {
        return imgUrlYes;
    }

    public void setImgUrlYes(String imgUrlYes) {
        this.imgUrlYes = imgUrlYes;
    }

    public String getImgUrlNo() {
        return imgUrlNo;
    }

    public void setImgUrlNo(String imgUrlNo) {
        this.imgUrlNo = imgUrlNo;
    }
}
