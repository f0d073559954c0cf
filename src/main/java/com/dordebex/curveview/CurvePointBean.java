/*
 * Plain holder for one curve point; both values start at 0 and are stored without any range or
 * unit checks.
 */
package com.dordebex.curveview;

/**
 * 曲线上的一个点：x 为横向偏移，deep 为深度。
 */
public class CurvePointBean {
    private float x;
    private float deep;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getDeep() {
        return deep;
    }

    public void setDeep(float deep) {
        this.deep = deep;
    }
}
