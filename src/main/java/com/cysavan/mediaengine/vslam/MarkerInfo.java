/*
 * Holds one AR marker's tag, ids, world and screen position, texture, shape and style settings; it
 * sorts by markerId and can be stored through Java serialization or Gson.
 */
package com.cysavan.mediaengine.vslam;

import java.io.Serializable;

public class MarkerInfo implements Comparable<MarkerInfo>, Serializable {
        public String tag;
        public int markerId;
        public int type;
        public float[] worldPoints = new float[3];
        public float[] screenPoints = new float[2];
        public float textureWidth;
        public float textureHeight;
        public int textureIndex;
        public int preWidth;
        public int preHeight;
        public int action;
        public float radius;
        /**
         * ratio and scale hold their value at index 0 of a one-element array; angle holds three
         * values.
         */
        public float[] ratio = new float[1];
        public float[] angle = new float[3];
        public float[] scale = new float[1];
        public int color;
        public String imgPath;
        public float textureRotation;

        /**
         * Ascending by markerId: ids 2 and 7 give 2 - 7 = -5, so 2 comes first.
         */
        @Override
        public int compareTo(MarkerInfo o) {
            return this.markerId - o.markerId;
        }

        public enum MarkType {
            MARK_ARROW,
            MARK_CIRCLE,
            MARK_ICON,
            MARK_BRUSH,
            MARK_LINE,
            MARK_TEXT,
            MARK_IMAGE
        }
        public enum MarkAction {
            ACTION_DOWN,
            ACTION_MOVE,
            ACTION_UP,
        }
    }
