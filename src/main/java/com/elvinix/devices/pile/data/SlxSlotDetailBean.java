/*
 * Holds one detail sample for an Slx slot: tilt values, depth readings, a preset value and a
 * receive time stored as a long. It is Comparable on grabDownDepth alone, with the same ascending
 * rule as LxqzdSlotDetailBean. Samples with equal depth therefore compare as equal whatever their
 * other fields hold, and a stable sort keeps them in arrival order.
 */
package com.elvinix.devices.pile.data;

public class SlxSlotDetailBean implements Comparable<SlxSlotDetailBean> {

    /**
     * offsetX : X倾斜角
     * offsetY : Y倾斜角
     * grabDownDepth : 钻孔深度
     * maxOffsetX : 已钻孔深度
     * maxOffsetY : 剩余钻孔深度
     * presetDepthSetting : 桩长
     * receiveTime : 接收时间
     */

    private double offsetX;
    private double offsetY;
    private double grabDownDepth;
    private double maxOffsetX;
    private double maxOffsetY;
    private double presetDepthSetting;
    /**
     * A primitive long, so an unset receiveTime reads as 0 rather than null.
     */
    private long receiveTime;

    public double getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(double offsetX) {
        this.offsetX = offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(double offsetY) {
        this.offsetY = offsetY;
    }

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

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    /**
     * With this at 10.0 and o at 2.0, res is -8.0 and the result is 1, so this sorts after o.
     * Sorting a list therefore orders it by increasing depth.
     */
    @Override
    public int compareTo(SlxSlotDetailBean o) {
        // Both depths are boxed to Double and unboxed again for the subtraction. Testing the sign
        // of the difference keeps fractional gaps such as 0.3, which casting the difference to int
        // would turn into 0.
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
