/*
 * Receives accelerometer, magnetic, gyroscope and orientation readings of three values each; the
 * methods are empty, so subclasses override only those needed.
 */
package com.cysavan.mediaengine.vslam;

abstract public class ImuDataCallback {
    public void onAccelerometerChanged(double data1, double data2, double data3){}
    public void onMagneticValues(double data1, double data2, double data3){}
    public void onGyroscopeChanged(double data1, double data2, double data3){}
    public void onOrientationChanged(double data1, double data2, double data3){}

}
