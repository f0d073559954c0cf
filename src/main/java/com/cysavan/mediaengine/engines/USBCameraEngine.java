/*
 * Drives a UVC camera over USB as a camera engine. openCamera registers a USBMonitor whose
 * listener waits for the device whose id matches the one given at construction and asks for
 * permission. On connect, the listener opens the camera, picks a preview size and starts preview.
 * Each frame then goes to onNewFrameListener as a width*height luma plane followed by
 * width*height/2 bytes of interleaved chroma pairs in swapped order, together with a rotation
 * hint. mUVCCamera is published and cleared under mSync, which is shared by the callbacks,
 * closeCamera and releaseCamera. closeCamera stops preview, unregisters the monitor and frees the
 * camera and its SurfaceTexture.
 */
package com.cysavan.mediaengine.engines;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbDevice;

import com.drasarex.usb.Size;
import com.drasarex.usb.USBMonitor;
import com.drasarex.usb.UVCCamera;
import com.cysavan.mediaengine.MediaEngineConstant;
import com.cysavan.mediaengine.api.AbstractCameraEngine;
import com.cysavan.mediaengine.utils.DeviceUtil;

import java.util.Iterator;
import java.util.List;

public class USBCameraEngine extends AbstractCameraEngine {
    private final String TAG;
    protected final Context mContext;
    protected final UsbDevice mUsbDevice;
    protected UVCCamera mUVCCamera;
    protected USBMonitor mUSBMonitor;
    protected final Object mSync;
    /**
     * Set once permission has been requested for the matching device, so repeated attach events
     * don't request it again; it is cleared on detach, disconnect and cancel.
     */
    protected boolean hasAttach;
    protected SurfaceTexture mSurfaceTexture;
    /**
     * Reused output frame buffer, reallocated only when the preview size changes; the same array
     * is passed to every onNewFrame call and is overwritten by the next frame.
     */
    protected byte[] yuvData;
    /**
     * Scratch copy of the chroma bytes read from the frame before their pairs are swapped into
     * yuvData.
     */
    protected byte[] uvData;
    /**
     * Raw orientation from setOrientation; it is mapped to a frame rotation only when a frame is
     * delivered.
     */
    private int preViewRotation;
    private USBMonitor.OnDeviceConnectListener mDeviceListener;

    public USBCameraEngine(Context context, UsbDevice usbDevice) {
        this.TAG = this.getClass().getSimpleName();
        this.mSync = new Object();
        this.hasAttach = false;
        this.preViewRotation = 0;
        this.mDeviceListener = new USBMonitor.OnDeviceConnectListener() {
            public void onAttach(UsbDevice device) {
                // Only the first attach of a UVC device whose id matches mUsbDevice requests
                // permission; other devices seen by the monitor are ignored.
                if (!USBCameraEngine.this.hasAttach && DeviceUtil.isUVC(device) && device.getDeviceId() == USBCameraEngine.this.mUsbDevice.getDeviceId()) {
                    USBCameraEngine.this.hasAttach = true;
                    if (USBCameraEngine.this.mUSBMonitor != null) {
                        USBCameraEngine.this.mUSBMonitor.requestPermission(device);
                    }
                }

            }

            public void onDettach(UsbDevice device) {
                USBCameraEngine.this.hasAttach = false;
                HiPlugin.getInstance().unRegisterCamera(USBCameraEngine.this);
            }

            public void onConnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock, boolean createNew) {
                // Frees any camera left from an earlier connection before a new one takes its
                // place.
                USBCameraEngine.this.releaseCamera();
                UVCCamera camera = new UVCCamera();

                try {
                    camera.open(ctrlBlock);
                } catch (Exception e) {
                    // An UnsupportedOperationException from open abandons this connection; other
                    // exceptions fall through to size selection.
                    if (e instanceof UnsupportedOperationException) {
                        return;
                    }
                }

                try {
                    // selectPreviewSize may replace preViewWidth and preViewHeight with a size the
                    // device supports, so setPreviewSize uses the adjusted values; any failure
                    // here closes and destroys the new camera.
                    USBCameraEngine.this.selectPreviewSize(camera);
                    camera.setPreviewSize(USBCameraEngine.this.preViewWidth, USBCameraEngine.this.preViewHeight, 1);
                } catch (Exception e) {
                    camera.close();
                    camera.destroy();
                    return;
                }

                USBCameraEngine.this.mSurfaceTexture = new SurfaceTexture(-1);
                camera.setPreviewTexture(USBCameraEngine.this.mSurfaceTexture);

                camera.setFrameCallback((data, pixelFormat) -> {
                    if (USBCameraEngine.this.onNewFrameListener != null) {
                        // Example: 1280x720 gives len 921600 luma bytes and uv_len 460800 chroma
                        // bytes, a 1382400-byte frame.
                        int len = USBCameraEngine.this.preViewWidth * USBCameraEngine.this.preViewHeight;
                        int uv_len = len / 2;
                        if (USBCameraEngine.this.yuvData == null || USBCameraEngine.this.yuvData.length != len + uv_len) {
                            USBCameraEngine.this.yuvData = new byte[len + uv_len];
                        }

                        // ByteBuffer.get advances the buffer position, so the second get reads the
                        // chroma bytes that follow the luma plane.
                        data.get(USBCameraEngine.this.yuvData, 0, len);
                        if (USBCameraEngine.this.uvData == null || USBCameraEngine.this.uvData.length != uv_len) {
                            USBCameraEngine.this.uvData = new byte[uv_len];
                        }

                        data.get(USBCameraEngine.this.uvData, 0, uv_len);

                        // swap the order of each interleaved chroma pair
                        for (int i = 0; i < uv_len; i += 2) {
                            // Within yuvData's chroma area each pair trades places, e.g. uvData
                            // {a,b,c,d} is written as {b,a,d,c}.
                            USBCameraEngine.this.yuvData[len + i] = USBCameraEngine.this.uvData[i + 1];
                            USBCameraEngine.this.yuvData[len + i + 1] = USBCameraEngine.this.uvData[i];
                        }

                        // PORTRAIT tags frames with rotation 270; every other orientation gives 0.
                        int rotation = USBCameraEngine.this.preViewRotation == MediaEngineConstant.ScreenOrientation.PORTRAIT ? 270 : 0;
                        USBCameraEngine.this.onNewFrameListener.onNewFrame(USBCameraEngine.this.yuvData, USBCameraEngine.this.preViewWidth, USBCameraEngine.this.preViewHeight, rotation);
                    }
                }, 5);
                // mUVCCamera is assigned only after the camera is configured and previewing; until
                // then closeCamera and releaseCamera can't reach it.
                camera.startPreview();
                synchronized (USBCameraEngine.this.mSync) {
                    USBCameraEngine.this.mUVCCamera = camera;
                }
            }

            public void onDisconnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock) {
                // Clears hasAttach as well, so a later attach of the same device asks for
                // permission again.
                USBCameraEngine.this.releaseCamera();
                USBCameraEngine.this.hasAttach = false;
            }

            public void onCancel(UsbDevice device) {
                USBCameraEngine.this.hasAttach = false;
            }
        };
        this.mContext = context;
        this.mUsbDevice = usbDevice;
    }

    public int getDeviceId() {
        return this.mUsbDevice.getDeviceId();
    }

    /**
     * Levels 1 and 2 request 1280x720 and 1920x1080; any other level leaves the previous preview
     * size in place.
     */
    private void initUsbCameraParam(int resolutionLevel) {
        switch(resolutionLevel) {
            case 1:
                this.preViewWidth = 1280;
                this.preViewHeight = 720;
                break;
            case 2:
                this.preViewWidth = 1920;
                this.preViewHeight = 1080;
                break;
        }

    }

    @Override
    public int openCamera(int resolutionLevel, SurfaceTexture surfaceTexture) {
        this.inUse = true;
        this.initUsbCameraParam(resolutionLevel);
        // A fresh monitor is created on each open; register starts delivering attach and connect
        // events to mDeviceListener, whose onConnect reads the size set just above.
        this.mUSBMonitor = new USBMonitor(this.mContext, this.mDeviceListener);
        this.mUSBMonitor.register();
        synchronized (this.mSync) {
            // Restarts preview if a camera is already connected.
            if (this.mUVCCamera != null) {
                this.mUVCCamera.startPreview();
            }
        }

        return 0;
    }

    @Override
    public int closeCamera() {
        this.inUse = false;
        synchronized (this.mSync) {
            if (this.mUVCCamera != null) {
                this.mUVCCamera.stopPreview();
            }

            if (this.mUSBMonitor != null) {
                this.mUSBMonitor.unregister();
            }

            // releaseCamera locks mSync again, which Java monitors allow on the same thread.
            this.releaseCamera();
            if (this.mUSBMonitor != null) {
                this.mUSBMonitor = null;
            }

            if (this.mSurfaceTexture != null) {
                this.mSurfaceTexture.release();
                this.mSurfaceTexture = null;
            }

            return 0;
        }
    }

    @Override
    public String getInfo() {
        return DeviceUtil.usbDeviceName(this.mUsbDevice);
    }

    @Override
    public void setOrientation(int orientation) {
        this.preViewRotation = orientation;
    }

    /**
     * Close and then destroy; exceptions from either are swallowed, and the finally block still
     * clears mUVCCamera, so a repeated call does nothing.
     */
    private void releaseCamera() {
        synchronized (this.mSync) {
            if (this.mUVCCamera != null) {
                try {
                    this.mUVCCamera.close();
                    this.mUVCCamera.destroy();
                } catch (Exception e) {
                } finally {
                    this.mUVCCamera = null;
                }
            }

        }
    }

    /**
     * Choice order: an exact match of the requested size, else the same aspect ratio with the
     * width closest to the request (the earliest size wins ties), else the first supported size.
     * Example: a 1920x1080 request with sizes 640x480, 1280x720 and 3840x2160 gives 1280x720,
     * since both 16:9 sizes match the ratio and 1280 is 640 from 1920 against 1920 for 3840.
     */
    private void selectPreviewSize(UVCCamera uvcCamera) {
        if (uvcCamera != null) {
            uvcCamera.getSupportedSize();
            List<Size> supportedSizeList = uvcCamera.getSupportedSizeList();
            Size bestSize = null;
            Iterator<Size> iterator = supportedSizeList.iterator();

            while (iterator.hasNext()) {
                Size size = iterator.next();
                if (size.width == this.preViewWidth && size.height == this.preViewHeight) {
                    bestSize = size;
                    break;
                }

                // same aspect ratio, prefer the width closest to the requested one
                if (size.width * this.preViewHeight == size.height * this.preViewWidth && (bestSize == null || Math.abs(bestSize.width - this.preViewWidth) > Math.abs(size.width - this.preViewWidth))) {
                    // The ratio test above cross-multiplies integers, e.g. 1280*1080 == 720*1920
                    // == 1382400, so no fractional ratio is computed.
                    bestSize = size;
                }
            }

            if (bestSize != null) {
                this.preViewWidth = bestSize.width;
                this.preViewHeight = bestSize.height;
            } else {
                // With an empty list, get(0) throws, and onConnect's catch turns that into closing
                // the new camera.
                if (supportedSizeList != null) {
                    this.preViewWidth = ((Size) supportedSizeList.get(0)).width;
                    this.preViewHeight = ((Size) supportedSizeList.get(0)).height;
                }

            }
        }
    }
}
