/*
 * Serializable, read-only tip attached to a pre-order. type is a primitive int, so an unset value
 * reads as 0, which is none of the listed styles.
 */
package com.elvinix.call.onekey.bean;

import java.io.Serializable;

/**
 * 预约单的附加提示：type 决定提示的样式（1、2、4），tips 为点开后的提示文字，pic 为图标地址
 */
public class PreOrderExtrasBean implements Serializable {

    private int type;
    private String tips;
    private String pic;

    public int getType() {
        return type;
    }

    public String getTips() {
        return tips;
    }

    public String getPic() {
        return pic;
    }
}
