/*
 * A plane's id, point count, world points and color.
 */
package com.cysavan.mediaengine.vslam;

import java.io.Serializable;

public class PlaneInfo implements Comparable, Serializable {
        public int planeId;
        public int[] pointCount = new int[1];
        public float[] worldPoints;
        public int color;

        /**
         * Ascending by planeId; the argument is cast, so a non-PlaneInfo throws
         * ClassCastException.
         */
        @Override
        public int compareTo(Object o) {
            return this.planeId - ((PlaneInfo)o).planeId;
        }
    }
