// Stand-in for the charting library's RadarEntry (not served): the value on one axis of a radar
// chart; the axis is the entry's index in its set.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {

    public RadarEntry(float value) {
        super(0f, value);
    }

    public RadarEntry(float value, Object data) {
        super(0f, value, data);
    }

    public float getValue() {
        return getY();
    }
}
