/*
 * Runs one USB video-class camera for a media engine, passing its preview frames and its key and
 * IMU reports on to listeners. openCamera stores the preview size for the chosen mode and
 * registers a USBMonitor with mDeviceListener. When the matching device attaches, the listener
 * asks for permission. onConnect then opens the camera, fits the size to one the camera supports,
 * starts preview and starts key and IMU reporting. The camera is stored in mUVCCamera under mSync
 * only after every step succeeds, and closeCamera and releaseCamera take it down under the same
 * lock.
 */
package com.cysavan.mediaengine.engines;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbDevice;
import android.view.KeyEvent;

import com.drasarex.usb.IImuData;
import com.drasarex.usb.IKeyEvent;
import com.drasarex.usb.Size;
import com.drasarex.usb.USBMonitor;
import com.drasarex.usb.UVCCamera;
import com.cysavan.mediaengine.MediaEngineConstant;
import com.cysavan.mediaengine.utils.DeviceUtil;
import com.cysavan.mediaengine.vslam.ImuDataCallback;

import java.util.List;

public class A928USBCameraEngine extends USBCameraEngine {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Receives key presses forwarded from the camera; while it is null, key reports are dropped.
     */
    private OnKeyEventListener mOnKeyEventListener = null;

    /**
     * Scratch arrays that each IMU sample overwrites before imuDataCallback is called, so they
     * hold only the latest sample.
     */
    private float[] magnitudeValues = new float[3];
    private float[] accelerometerValues = new float[3];
    private float[] gyscopeValues = new float[3];
    private ImuDataCallback imuDataCallback;

    /**
     * Value from setOrientation; only MediaEngineConstant.ScreenOrientation.PORTRAIT changes the
     * rotation reported with each frame.
     */
    private int preViewRotation = 0;

    public A928USBCameraEngine(Context context, UsbDevice usbDevice) {
        super(context, usbDevice);
    }

    @Override
    public int getDeviceId() {
        return mUsbDevice.getDeviceId();
    }

    // key 事件接口声明
    public interface OnKeyEventListener {
        void onKeyDown(int keyCode, KeyEvent event);

        void onKeyUp(int keyCode, KeyEvent event);
    }

    public void setOnKeyEventListener(OnKeyEventListener listener) {
        this.mOnKeyEventListener = listener;
    }

    public void setImuDataCallback(ImuDataCallback imuDataCallback) {
        this.imuDataCallback = imuDataCallback;
    }

    /**
     * Mode 1 asks for 1280x720 and mode 2 for 1920x1080; any other mode leaves the previous width
     * and height as they were. selectPreviewSize may later replace these with a size the camera
     * supports.
     */
    private void initUsbCameraParam(int mode) {
        switch (mode) {
            case 1:
                preViewWidth = 1280;
                preViewHeight = 720;
                break;
            case 2:
                preViewWidth = 1920;
                preViewHeight = 1080;
                break;
        }
    }

    private USBMonitor.OnDeviceConnectListener mDeviceListener = new USBMonitor.OnDeviceConnectListener() {
        @Override
        public void onAttach(final UsbDevice device) {
            // Acts once per attach, only for UVC devices and only for the device this engine was
            // built with, so other USB devices attached while the monitor is registered are
            // ignored.
            if (!hasAttach && DeviceUtil.isUVC(device) && device.getDeviceId() == mUsbDevice.getDeviceId()) {
                hasAttach = true;
                if (mUSBMonitor != null) {
                    mUSBMonitor.requestPermission(device);
                }
            }
        }

        @Override
        public void onDettach(final UsbDevice device) {
            // Clearing the flag lets a later re-attach be handled again; the engine is also
            // removed from the HiPlugin registry.
            hasAttach = false;
            HiPlugin.getInstance().unRegisterCamera(A928USBCameraEngine.this);
        }

        @Override
        public void onConnect(final UsbDevice device,
                              final USBMonitor.UsbControlBlock ctrlBlock, final boolean createNew) {
            // Drops any camera stored by an earlier connection, so only one camera is held open at
            // a time.
            releaseCamera();
            final UVCCamera camera = new UVCCamera();
            try {
                camera.open(ctrlBlock);
            } catch (Exception e) {
                // Only UnsupportedOperationException ends the attempt here; after any other
                // exception from open, setup goes on.
                if (e instanceof UnsupportedOperationException) {
                    releaseUnstoredCamera(camera);
                    return;
                }
            }
            try {
                // The size has to be chosen before setPreviewSize, because selectPreviewSize
                // rewrites preViewWidth and preViewHeight, which both that call and the frame
                // callback read. If the camera lists no sizes, get(0) throws, and the catch below
                // releases the camera.
                selectPreviewSize(camera);
                camera.setPreviewSize(preViewWidth, preViewHeight, 1);
            } catch (Exception e) {
                releaseUnstoredCamera(camera);
                return;
            }
            // Kept in mSurfaceTexture so that closeCamera can release it.
            mSurfaceTexture = new SurfaceTexture(-1);
            camera.setPreviewTexture(mSurfaceTexture);

            camera.setFrameCallback((frame, timestamp) -> {
                if (null != onNewFrameListener) {
                    // The frame is a full-size luma plane followed by interleaved chroma half that
                    // size. For 1280x720 that is 921600 luma bytes plus 460800 chroma bytes,
                    // 1382400 in all.
                    int yuvLength = preViewWidth * preViewHeight;
                    int uvLength =  yuvLength / 2;
                    // Both buffers are allocated on the first frame and reused until the preview
                    // size changes.
                    if (yuvData == null || yuvData.length != yuvLength + uvLength) {
                        yuvData = new byte[yuvLength + uvLength];
                    }
                    // Luma is copied straight into place. The next get fills uvData with the
                    // chroma bytes, which are written back below in a different order.
                    frame.get(yuvData, 0, yuvLength);
                    if (uvData == null || uvData.length != uvLength) {
                        uvData = new byte[uvLength];
                    }
                    frame.get(uvData, 0, uvLength);

                    // swap the order of each interleaved chroma pair
                    for (int i = 0; i < uvLength; i += 2) {
                        // For the pair at offsets i and i+1, the byte at i+1 is written first, so
                        // the pair AB is stored as BA.
                        yuvData[yuvLength + i] = uvData[i + 1];
                        yuvData[yuvLength + i + 1] = uvData[i];
                    }

                    // Portrait is reported as 270 degrees and every other orientation as 0; the
                    // pixel data itself is not rotated.
                    int rotation = 0;
                    if (preViewRotation == MediaEngineConstant.ScreenOrientation.PORTRAIT) {
                        rotation = 270;
                    }

                    onNewFrameListener.onNewFrame(yuvData, preViewWidth, preViewHeight, rotation);
                }
            }, 5);
            // Preview starts before key and IMU setup. If that setup throws, releaseUnstoredCamera
            // closes the camera and it is never stored.
            camera.startPreview();
            try {
                camera.setEis(true);
                camera.startKeyImu(new IKeyEvent() {
                    @Override
                    public void onKeyDown(int i, KeyEvent keyEvent) {
                        if (null != mOnKeyEventListener) {
                            mOnKeyEventListener.onKeyDown(i, keyEvent);
                        }
                    }

                    @Override
                    public void onKeyUp(int i, KeyEvent keyEvent) {
                        if (null != mOnKeyEventListener) {
                            mOnKeyEventListener.onKeyUp(i, keyEvent);
                        }
                    }
                }, new IImuData() {
                    @Override
                    public void onImuData(float[] values, long l, int imuFlag) {
                        // Only samples with flag 0 are forwarded, and only while the device is
                        // attached. The array is read as gyroscope at indices 0 to 2,
                        // accelerometer at 3 to 5 and magnetometer at 6 to 8, so it must hold at
                        // least nine values.
                        if (imuFlag == 0) {
                            if (hasAttach) {
                                System.arraycopy(values, 6, magnitudeValues, 0, magnitudeValues.length);
                                System.arraycopy(values, 3, accelerometerValues, 0, accelerometerValues.length);
                                System.arraycopy(values, 0, gyscopeValues, 0, gyscopeValues.length);

                                // For each sample the callbacks fire in the order gyroscope,
                                // magnetic, accelerometer.
                                if (imuDataCallback != null) {
                                    imuDataCallback.onGyroscopeChanged(gyscopeValues[0], gyscopeValues[1], gyscopeValues[2]);
                                    imuDataCallback.onMagneticValues(magnitudeValues[0], magnitudeValues[1], magnitudeValues[2]);
                                    imuDataCallback.onAccelerometerChanged(accelerometerValues[0], accelerometerValues[1], accelerometerValues[2]);
                                }
                            }
                        }
                    }

                    @Override
                    public void onGravityData(float[] floats) {

                    }

                    @Override
                    public void onRelativeData(double[] doubles) {

                    }

                    @Override
                    public void onLinearAccData(float[] floats) {

                    }

                    @Override
                    public void onLightSensorData(float v) {

                    }
                });
            } catch (Exception e) {
                releaseUnstoredCamera(camera);
                return;
            }

            // Stored only after every setup step has succeeded, so mUVCCamera never refers to a
            // half-configured camera.
            synchronized (mSync) {
                mUVCCamera = camera;
            }
        }

        @Override
        public void onDisconnect(final UsbDevice device,
                                 final USBMonitor.UsbControlBlock ctrlBlock) {
            // Releases the stored camera and clears hasAttach, so the next attach of the device is
            // handled again.
            releaseCamera();
            hasAttach = false;
        }

        @Override
        public void onCancel(final UsbDevice device) {
            hasAttach = false;
        }
    };

    @Override
    public int openCamera(int mode, SurfaceTexture surfaceTexture) {
        // Only sets the size and registers the monitor; the camera is opened later by
        // mDeviceListener, not here. If a camera is already stored, its preview is restarted.
        // Always returns 0.
        inUse = true;
        initUsbCameraParam(mode);
        mUSBMonitor = new USBMonitor(mContext, mDeviceListener);
        mUSBMonitor.register();
        synchronized (mSync) {
            if (mUVCCamera != null) {
                mUVCCamera.startPreview();
            }
        }
        return 0;
    }

    @Override
    public int closeCamera() {
        inUse = false;
        // All teardown runs under mSync, the lock onConnect uses to store the camera.
        // releaseCamera takes the same lock again, which Java allows for the thread that already
        // holds it. Always returns 0.
        synchronized (mSync) {
            if (mUVCCamera != null) {
                mUVCCamera.stopPreview();
            }
            if (mUSBMonitor != null) {
                mUSBMonitor.unregister();
            }
            releaseCamera();
            if (mUSBMonitor != null) {
                mUSBMonitor = null;
            }
            if (mSurfaceTexture != null) {
                mSurfaceTexture.release();
                mSurfaceTexture = null;
            }
        }
        return 0;
    }

    @Override
    public String getInfo() {
        return DeviceUtil.usbDeviceName(mUsbDevice);
    }

    @Override
    public void setOrientation(int value) {
        preViewRotation = value;
    }

    /**
     * Stops key and IMU reporting before closing and destroying the stored camera. Any exception
     * is ignored and the field is cleared anyway, so the next onConnect starts from null.
     */
    private void releaseCamera() {
        synchronized (mSync) {
            if (mUVCCamera != null) {
                try {
                    mUVCCamera.stopKeyImu();
                    mUVCCamera.close();
                    mUVCCamera.destroy();
                } catch (final Exception e) {
                }
                mUVCCamera = null;
            }
        }
    }

    /**
     * Takes down a camera that was never stored in mUVCCamera. stopKeyImu has its own try, so a
     * failure there does not skip close and destroy.
     */
    private void releaseUnstoredCamera(UVCCamera camera) {
        try {
            camera.stopKeyImu();
        } catch (final Exception e) {
        }
        try {
            camera.close();
            camera.destroy();
        } catch (final Exception e) {
        }
    }

    /**
     * Writes the chosen supported size back into preViewWidth and preViewHeight. An exact match
     * ends the search; otherwise the closest same-ratio width wins, with earlier entries keeping
     * ties. If no size shares the ratio, the first listed size is used.
     */
    private void selectPreviewSize(UVCCamera camera) {
        if (camera != null) {
            camera.getSupportedSize();
            List<Size> sizes = camera.getSupportedSizeList();
            Size size = null;
            for (final Size sz : sizes) {
                if ((sz.width == preViewWidth) && (sz.height == preViewHeight)) {
                    size = sz;
                    break;
                }
                // same aspect ratio as the requested size, closest width wins
                if (sz.width * preViewHeight == sz.height * preViewWidth) {
                    // Cross-multiplying avoids division: for a 1920x1080 request, 1280x720 matches
                    // because 1280*1080 and 720*1920 both equal 1382400. Between 1280x720 (width
                    // off by 640) and 3840x2160 (off by 1920), 1280x720 is kept.
                    if (size == null || (Math.abs(size.width - preViewWidth) > Math.abs(sz.width - preViewWidth))) {
                        size = sz;
                    }
                }
            }
            if (size != null) {
                preViewWidth = size.width;
                preViewHeight = size.height;
            } else {
                if (sizes != null) {
                    preViewWidth = sizes.get(0).width;
                    preViewHeight = sizes.get(0).height;
                }
            }
        }
    }

}
