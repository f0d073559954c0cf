package com.elvinix.devices.detail.bean;

/**
 * One work period of a work-state view, given as the start and end of its arc or bar; idle and
 * type pick the paint it is drawn with.
 */
public class WorkTimeBean {

    private float startAngle;
    private float endAngle;
    private boolean idle;
    private int type;

    public WorkTimeBean(float startAngle, float endAngle) {
        this.startAngle = startAngle;
        this.endAngle = endAngle;
    }

    public WorkTimeBean(float startAngle, float endAngle, boolean idle) {
        this(startAngle, endAngle);
        this.idle = idle;
    }

    public WorkTimeBean(float startAngle, float endAngle, boolean idle, int type) {
        this(startAngle, endAngle, idle);
        this.type = type;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public float getEndAngle() {
        return endAngle;
    }

    public boolean isIdle() {
        return idle;
    }

    public int getType() {
        return type;
    }

    public void setEndAngle(float endAngle) {
        this.endAngle = endAngle;
    }
}
