package com.elvinix.homemenu.hotsale.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One product of productHotSale.json. Serializable, as its lists travel in an Intent extra.
 */
public class ProductInfo implements Serializable {

    private String title;       // 型号
    private String name;        // 机型名称
    private String info;        // 简介
    private String weight;      // 重量
    private String power;       // 功率
    private boolean isJump;     // 点击是否跳转分类
    private List<String> tags;  // 标签

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public String getWeight() {
        return weight;
    }

    public String getPower() {
        return power;
    }

    public boolean isIsJump() {
        return isJump;
    }

    public List<String> getTags() {
        return tags;
    }
}
