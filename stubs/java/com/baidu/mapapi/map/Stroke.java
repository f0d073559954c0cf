// Stand-in for the Baidu Map SDK's Stroke (not served): the outline (width in pixels, colour) of a polygon
// or circle.
package com.baidu.mapapi.map;

public final class Stroke {

    final int strokeWidth;
    final int color;

    public Stroke(int strokeWidth, int color) {
        this.strokeWidth = strokeWidth;
        this.color = color;
    }
}
