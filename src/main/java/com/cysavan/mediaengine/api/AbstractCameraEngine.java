/*
 * Base class for camera engines that keeps the frame listener, preview size, rotation, and
 * front-camera and in-use flags, and returns them through the interface getters. Zoom, focus and
 * flashlight calls do nothing unless a subclass overrides them.
 */
package com.cysavan.mediaengine.api;

import android.content.Context;

public abstract class AbstractCameraEngine implements ICameraEngine {

    protected ICameraEngine.OnNewFrameListener onNewFrameListener;

    /**
     * The preview is 1280 by 720 until a subclass changes these fields.
     */
    protected int preViewWidth = 1280;

    protected int preViewHeight = 720;

    protected int preViewRotation = 0;

    /**
     * Never set here, so inUse() reports false unless a subclass updates it.
     */
    protected boolean inUse;

    protected boolean isFrontCamera = false;

    @Override
    public boolean inUse(){
        return inUse;
    }

    @Override
    public void setOrientation(int rotation) {
        this.preViewRotation = rotation;
    }

    @Override
    public void setOnNewFrameListener(OnNewFrameListener onNewFrameListener) {
        this.onNewFrameListener = onNewFrameListener;
    }

    @Override
    public int getPreViewWidth() {
        return this.preViewWidth;
    }

    @Override
    public int getPreViewHeight() {
        return preViewHeight;
    }

    @Override
    public boolean isFrontCamera() {
        return isFrontCamera;
    }

    @Override
    public void handleZoom(float zoom) {

    }

    @Override
    public void handleFocusMetering(int x, int y, ICameraEngine.FocusCallback callback) {

    }

    @Override
    public boolean switchFlashLight(Context context) {
        return false;
    }

    @Override
    public void closeFlashLight(Context context) {

    }

}
