/*
 * Holds one category's id, name and image address. It is Serializable so that a category can be
 * written whole through Java serialization, for example into a Bundle extra.
 */
package com.elvinix.homemenu.market.bean;

import java.io.Serializable;

/**
 * 积分商城的商品分类
 */
public class GoodsTypeBean implements Serializable {

    private int id;
    private String name;
    private String img;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
