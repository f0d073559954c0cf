/*
 * Serializable holder that carries a single ProductType under the data property through its getter
 * and setter.
 */
package com.elvinix.homemenu.hotsale.bean;

import java.io.Serializable;

public class ProductData implements Serializable {

    private ProductType data;

    public ProductType getData() {
        return data;
    }

    public void setData(ProductType data) {
        this.data = data;
    }

}
