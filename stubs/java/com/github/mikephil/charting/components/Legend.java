// Stand-in for the charting library's Legend (not served): a row (or column) of colour marks and
// labels, one per data set (per slice for a pie), placed by its alignments, inside or beside the
// chart.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

public class Legend extends ComponentBase {

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private boolean mDrawInside = false;
    private boolean mWordWrapEnabled = false;
    /**
     * All four legend sizes are kept in pixels here: the defaults are converted and each setter
     * converts its dp argument, so the getters give pixels, whereas the library keeps these sizes
     * in dp and converts them when drawing.
     */
    private float mFormSize = Utils.convertDpToPixel(8f);
    private float mXEntrySpace = Utils.convertDpToPixel(6f);
    private float mYEntrySpace = Utils.convertDpToPixel(0f);
    private float mFormToTextSpace = Utils.convertDpToPixel(5f);

    public Legend() {
        mYOffset = Utils.convertDpToPixel(3f);
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return mHorizontalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return mVerticalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        mVerticalAlignment = value;
    }

    public LegendOrientation getOrientation() {
        return mOrientation;
    }

    public void setOrientation(LegendOrientation value) {
        mOrientation = value;
    }

    public boolean isDrawInsideEnabled() {
        return mDrawInside;
    }

    public void setDrawInside(boolean value) {
        mDrawInside = value;
    }

    /** The legend is drawn on one line here; the setting is kept. */
    public void setWordWrapEnabled(boolean enabled) {
        mWordWrapEnabled = enabled;
    }

    public float getFormSize() {
        return mFormSize;
    }

    public void setFormSize(float size) {
        mFormSize = Utils.convertDpToPixel(size);
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = Utils.convertDpToPixel(space);
    }

    public float getYEntrySpace() {
        return mYEntrySpace;
    }

    public void setYEntrySpace(float space) {
        mYEntrySpace = Utils.convertDpToPixel(space);
    }

    public float getFormToTextSpace() {
        return mFormToTextSpace;
    }

    public void setFormToTextSpace(float space) {
        mFormToTextSpace = Utils.convertDpToPixel(space);
    }
}
