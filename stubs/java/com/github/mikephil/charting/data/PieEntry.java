// Stand-in for the charting library's PieEntry (not served): a slice's value and label. The chart
// finds slices by their index, so x is not used.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return getY();
    }
}
