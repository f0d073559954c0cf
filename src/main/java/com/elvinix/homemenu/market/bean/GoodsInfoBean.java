/*
 * Holds a product's detail: title, subtitle, image-list string, HTML description and a list of
 * purchasable specs. Each spec, in the nested SpecesBean, carries its own goods id, price, name
 * value and chosen quantity.
 */
package com.elvinix.homemenu.market.bean;

import java.util.List;

/**
 * 积分商城的商品详情。images 是以空格分隔的图片地址，description 是 html。
 */
public class GoodsInfoBean {

    private String title;
    private String sub_title;
    /**
     * Kept as one string, so callers must split it themselves. For example, "a.jpg b.jpg" splits
     * into two addresses.
     */
    private String images;
    private String description;
    /**
     * Stays null until setSpeces is called. The list reference is stored as passed, not copied.
     */
    private List<SpecesBean> speces;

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

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<SpecesBean> getSpeces() {
        return speces;
    }

    public void setSpeces(List<SpecesBean> speces) {
        this.speces = speces;
    }

    /**
     * 商品的一个规格。speces 是规格名，服务器可能给出非字符串的值，所以是 Object；count 是在选择框里选的数量。
     */
    public static class SpecesBean {

        private int goods_id;
        private int price;
        /**
         * Because the field is an Object, it needs a type check or toString before use as text. A
         * plain cast to String would fail for a non-string value.
         */
        private Object speces;
        private int count;

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public Object getSpeces() {
            return speces;
        }

        public void setSpeces(Object speces) {
            this.speces = speces;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
