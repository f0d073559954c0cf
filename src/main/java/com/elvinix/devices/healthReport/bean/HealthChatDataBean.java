/*
 * Holds one chart point as x and y strings; the y setter caps numeric values above 140 and stores
 * any other text as given.
 */
package com.elvinix.devices.healthReport.bean;

public class HealthChatDataBean {


    /**
     * x轴数值
     */
    private String xIndex;

    /**
     * y轴数值
     */
    private String yValue;

    public String getxIndex() {
        return xIndex;
    }

    public void setxIndex(String xIndex) {
        this.xIndex = xIndex;
    }

    public String getyValue() {
        return yValue;
    }

    public void setyValue(String yValue) {
        // E.g. "150.5" becomes "140"; "-5", "abc" and null (the parse throws, which is caught) are
        // stored unchanged.
        try {
            Float yValueFloat = Float.parseFloat(yValue);
            if (yValueFloat > (float)140) {
                yValue = "140";
            }
        }catch (Exception e){
            // 非数字时保持原值
        }
        this.yValue = yValue;
    }

    @Override
    public String toString() {
        return "HealthChatDataBean{" +
                "xIndex='" + xIndex + '\'' +
                ", yValue='" + yValue + '\'' +
                '}';
    }
}
