/*
 * Carries the fields a goods list row needs: id, title, subtitle, point price and image address.
 */
package com.elvinix.homemenu.market.bean;

/**
 * 积分商城的一件商品（列表项）
 */
public class GoodDetailBean {

    private int id;
    private String title;
    private String sub_title;
    /**
     * Held as an int, so only whole values fit. It stays 0 if setPrice is never called.
     */
    private int price;//积分
    private String img;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
