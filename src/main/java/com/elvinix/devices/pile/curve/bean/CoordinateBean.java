/*
 * Holds one chart point as two doubles, an ordinate and an abscissa, each with a plain getter and
 * setter; it implements Serializable so instances can go through Java serialization.
 */
package com.elvinix.devices.pile.curve.bean;

import java.io.Serializable;

/**
 * function: 坐标点
 * ================================================
 */
public class CoordinateBean implements Serializable {
    //纵坐标
    double ordinateList;

    //横坐标
    double abscissaList;

    public double getOrdinateList() {
        return ordinateList;
    }

    public void setOrdinateList(double ordinateList) {
        this.ordinateList = ordinateList;
    }

    public double getAbscissaList() {
        return abscissaList;
    }

    public void setAbscissaList(double abscissaList) {
        this.abscissaList = abscissaList;
    }
}
