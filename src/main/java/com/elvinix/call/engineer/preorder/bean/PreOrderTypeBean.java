/*
 * Serializable holder for one pre-order category: an int id, a display name, an unhandled count
 * kept as a string, and a selection flag. PreOrderPagerAdapter reads the name and amount at each
 * tab position to label the tab and its badge.
 */
package com.elvinix.call.engineer.preorder.bean;

import java.io.Serializable;

public class PreOrderTypeBean implements Serializable {

    private int pre_order_type_id;
    private String pre_order_type_name;
    /**
     * Kept as a String; PreOrderPagerAdapter parses it with Integer.parseInt, and text that does
     * not parse gets no badge text.
     */
    private String pre_order_unhandled_amount;
    //附加属性
    private boolean isSelected;

    public int getPre_order_type_id() {
        return pre_order_type_id;
    }

    public void setPre_order_type_id(int pre_order_type_id) {
        this.pre_order_type_id = pre_order_type_id;
    }

    public String getPre_order_type_name() {
        return pre_order_type_name;
    }

    public void setPre_order_type_name(String pre_order_type_name) {
        this.pre_order_type_name = pre_order_type_name;
    }

    public String getPre_order_unhandled_amount() {
        return pre_order_unhandled_amount;
    }

    public void setPre_order_unhandled_amount(String pre_order_unhandled_amount) {
        this.pre_order_unhandled_amount = pre_order_unhandled_amount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        // Prints all four fields, including the selection flag.
        return "PreOrderTypeBean{" +
                "pre_order_type_id=" + pre_order_type_id +
                ", pre_order_type_name='" + pre_order_type_name + '\'' +
                ", pre_order_unhandled_amount='" + pre_order_unhandled_amount + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
