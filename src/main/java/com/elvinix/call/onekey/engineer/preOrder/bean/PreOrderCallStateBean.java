/*
 * Holds a popup's message text and an integer popup type as a serializable pair, with no
 * validation. Until set, the message is null and the type is 0.
 */
package com.elvinix.call.onekey.engineer.preOrder.bean;

import java.io.Serializable;

public class PreOrderCallStateBean implements Serializable {
    private String popMessage;//消息内容
    private int popType;//弹框类型

    public String getPopMessage() {
        return popMessage;
    }

    public void setPopMessage(String popMessage) {
        this.popMessage = popMessage;
    }

    public int getPopType() {
        return popType;
    }

    public void setPopType(int popType) {
        this.popType = popType;
    }
}
