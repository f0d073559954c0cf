/*
 * Describes one cart line with its entry id, product id, title, image, point price, quantity, spec
 * text and selection flag. It is Serializable, so the whole object can be written through Java
 * serialization, for example into an Intent or Bundle extra, and read back on another screen.
 */
package com.elvinix.homemenu.market.bean;

import java.io.Serializable;

/**
 * 购物车里的一件商品（立即购买时也用它带到结算页）
 */
public class CartGoodsBean implements Serializable {

    /**
     * The id of the cart entry itself, a different value from goods_id, which names the product.
     */
    private int id;//购物车条目 id
    private int goods_id;
    private String title;
    private String goods_img;
    private int price;//积分
    private int count;
    private String speces;//规格
    /**
     * A boolean field defaults to false, so an entry built without setSelected starts out
     * unselected.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSpeces() {
        return speces;
    }

    public void setSpeces(String speces) {
        this.speces = speces;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
