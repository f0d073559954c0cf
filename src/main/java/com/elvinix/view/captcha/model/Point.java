package com.elvinix.view.captcha.model;

/**
 * Drop position of the puzzle piece, sent to the captcha check as JSON {"x":..,"y":..}.
 */
public class Point {
    private double x;
    private double y;

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }
}
