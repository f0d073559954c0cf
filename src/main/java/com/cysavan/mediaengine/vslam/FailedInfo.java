/*
 * Holds an x, y point and a count starting at 30.
 */
package com.cysavan.mediaengine.vslam;

public class FailedInfo {

    public float x;
    public float y;
    public int count = 3000/100;

}
