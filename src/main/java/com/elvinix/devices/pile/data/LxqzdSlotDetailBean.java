/*
 * Holds one detail sample for a slot and orders samples by grabDownDepth alone, so
 * Collections.sort on a list of them puts shallower samples first; the other fields are only
 * carried.
 */
package com.elvinix.devices.pile.data;

/**
 * 抓斗槽孔详情数据
 */
public class LxqzdSlotDetailBean implements Comparable<LxqzdSlotDetailBean>{

    /**
     * grabDownDepth : 抓斗入地深度
     * maxOffsetX : 最大偏斜量X
     * maxOffsetY : 最大偏斜量Y
     * presetDepthSetting : 预设深度
     * receiveTime : 接收时间
     */

    private double grabDownDepth;
    private double maxOffsetX;
    private double maxOffsetY;
    private double presetDepthSetting;
    /**
     * Kept as a String, unlike the long receiveTime in SlxSlotDetailBean, so callers needing a
     * number must parse it.
     */
    private String receiveTime;

    public double getGrabDownDepth() {
        return grabDownDepth;
    }

    public void setGrabDownDepth(double grabDownDepth) {
        this.grabDownDepth = grabDownDepth;
    }

    public double getMaxOffsetX() {
        return maxOffsetX;
    }

    public void setMaxOffsetX(double maxOffsetX) {
        this.maxOffsetX = maxOffsetX;
    }

    public double getMaxOffsetY() {
        return maxOffsetY;
    }

    public void setMaxOffsetY(double maxOffsetY) {
        this.maxOffsetY = maxOffsetY;
    }

    public double getPresetDepthSetting() {
        return presetDepthSetting;
    }

    public void setPresetDepthSetting(double presetDepthSetting) {
        this.presetDepthSetting = presetDepthSetting;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    /**
     * Subtracts this depth from the other's and maps the sign. With this at 3.0 and o at 7.5, res
     * is 4.5 and the result is -1, so this sorts first. Equal depths give 0, and so does a NaN
     * depth, since both comparisons are then false.
     */
    @Override
    public int compareTo(LxqzdSlotDetailBean o) {
        Double d_before = o.getGrabDownDepth();
        Double d = getGrabDownDepth();
        double res = d_before - d;
        if (res > 0) {
            return -1;
        } else if (res < 0) {
            return 1;
        } else {
            return 0;
        }
    }
}
