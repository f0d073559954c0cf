/*
 * Drawable whose vertex data is a zero-filled array of 150 floats, passed to the base class once
 * at construction.
 */
package com.cysavan.mediaengine.gles;

import com.cysavan.mediaengine.gles.core.Drawable2d;

public class Drawable2dPoints extends Drawable2d {
    private final float[] pointsCoords= new float[150];

    public Drawable2dPoints() {
        updateVertexArray(pointsCoords);
    }
}
