/*
 * Runs one USB video-class camera for a media engine, passing preview frames, key events and IMU
 * samples to listeners. openCamera sets the preview size for the chosen mode and registers a
 * USBMonitor that reports to mDeviceListener. On attach of the matching device, permission is
 * requested. onConnect then opens and configures the camera, wires the frame callback and starts
 * key and IMU reporting. The camera goes into mUVCCamera under mSync only once every step has
 * succeeded, and closeCamera and releaseCamera free it under that lock.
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

public class AB20USBCameraEngine extends USBCameraEngine {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Target for forwarded key presses; while it is null, key reports are discarded.
     */
    private OnKeyEventListener mOnKeyEventListener = null;

    /**
     * Overwritten by every IMU sample before the values go to imuDataCallback, so only the latest
     * sample is kept.
     */
    private float[] magnitudeValues = new float[3];
    private float[] accelerometerValues = new float[3];
    private float[] gyscopeValues = new float[3];
    private ImuDataCallback imuDataCallback;

    /**
     * Set through setOrientation; a portrait value makes each frame report a rotation of 270
     * instead of 0.
     */
    private int preViewRotation = 0;

    public AB20USBCameraEngine(Context context, UsbDevice usbDevice) {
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
     * Mode 1 requests 1280x720 and mode 2 requests 1920x1080; other modes keep whatever size was
     * set before. selectPreviewSize may replace it with a size the camera lists.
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
            // Responds only to the first attach of a UVC device whose id equals this engine's
            // device, so other devices are ignored.
            if (!hasAttach && DeviceUtil.isUVC(device) && device.getDeviceId() == mUsbDevice.getDeviceId()) {
                hasAttach = true;
                if (mUSBMonitor != null) {
                    mUSBMonitor.requestPermission(device);
                }
            }
        }

        @Override
        public void onDettach(final UsbDevice device) {
            // Resets the flag so the device is handled again if it comes back, and unregisters
            // this engine from HiPlugin.
            hasAttach = false;
            HiPlugin.getInstance().unRegisterCamera(AB20USBCameraEngine.this);
        }

        @Override
        public void onConnect(final UsbDevice device,
                              final USBMonitor.UsbControlBlock ctrlBlock, final boolean createNew) {
            // Frees a camera left from an earlier connection before opening a new one.
            releaseCamera();
            final UVCCamera camera = new UVCCamera();
            try {
                camera.open(ctrlBlock);
            } catch (Exception e) {
                if (e instanceof UnsupportedOperationException) {
                    // Only this exception type ends the attempt, returning without storing the
                    // camera; other exceptions from open let setup continue.
                    return;
                }
            }
            try {
                // selectPreviewSize rewrites preViewWidth and preViewHeight, so it must run before
                // setPreviewSize and before any frame arrives. An empty size list makes get(0)
                // throw, which lands in the catch below.
                selectPreviewSize(camera);
                camera.setPreviewSize(preViewWidth, preViewHeight, 1);
            } catch (Exception e) {
                // Closed and destroyed directly, since the camera was never stored and
                // releaseCamera would not reach it.
                camera.close();
                camera.destroy();
                return;
            }
            // Stored in the field so that closeCamera can release it.
            mSurfaceTexture = new SurfaceTexture(-1);
            camera.setPreviewTexture(mSurfaceTexture);

            camera.setFrameCallback((frame, timestamp) -> {
                if (null != onNewFrameListener) {
                    // Luma takes width*height bytes and interleaved chroma half as many. For
                    // 1920x1080 that is 2073600 plus 1036800, a 3110400-byte buffer.
                    int yuvLength = preViewWidth * preViewHeight;
                    int uvLength =  yuvLength / 2;
                    // The buffers are created on the first frame and again whenever the frame size
                    // changes, and are reused otherwise.
                    if (yuvData == null || yuvData.length != yuvLength + uvLength) {
                        yuvData = new byte[yuvLength + uvLength];
                    }
                    // Luma goes straight into place, while the chroma bytes from the next get are
                    // staged in uvData so they can be written back reordered.
                    frame.get(yuvData, 0, yuvLength);
                    if (uvData == null || uvData.length != uvLength) {
                        uvData = new byte[uvLength];
                    }
                    frame.get(uvData, 0, uvLength);

                    // swap the order of each interleaved chroma pair
                    for (int i = 0; i < uvLength; i += 2) {
                        // Each chroma pair is written in swapped order: bytes AB at offsets i and
                        // i+1 become BA.
                        yuvData[yuvLength + i] = uvData[i + 1];
                        yuvData[yuvLength + i + 1] = uvData[i];
                    }

                    // Only the reported angle changes with orientation; the pixel bytes are passed
                    // unrotated.
                    int rotation = 0;
                    if (preViewRotation == MediaEngineConstant.ScreenOrientation.PORTRAIT) {
                        rotation = 270;
                    }
                    onNewFrameListener.onNewFrame(yuvData, preViewWidth, preViewHeight, rotation);
                }
            }, 5);
            // Preview runs before key and IMU setup, so the failure path below stops preview
            // before closing the camera.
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
                        // Forwards only flag-0 samples and only while attached. The array is read
                        // as gyroscope at 0 to 2, accelerometer at 3 to 5 and magnetometer at 6 to
                        // 8, so it needs at least nine values.
                        if (imuFlag == 0) {
                            if (hasAttach) {
                                System.arraycopy(values, 6, magnitudeValues, 0, magnitudeValues.length);
                                System.arraycopy(values, 3, accelerometerValues, 0, accelerometerValues.length);
                                System.arraycopy(values, 0, gyscopeValues, 0, gyscopeValues.length);

                                // Each sample produces gyroscope, then magnetic, then
                                // accelerometer callbacks.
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
                // Stops the preview started above, then closes and destroys the camera, which was
                // never stored.
                camera.stopPreview();
                camera.close();
                camera.destroy();
                return;
            }

            // Stored only at the end, so mUVCCamera never refers to a camera whose setup failed.
            synchronized (mSync) {
                mUVCCamera = camera;
            }
        }

        @Override
        public void onDisconnect(final UsbDevice device,
                                 final USBMonitor.UsbControlBlock ctrlBlock) {
            // Frees the stored camera and clears hasAttach so the next attach is processed.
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
        // Registers the monitor and records the size; opening happens later in mDeviceListener. A
        // camera that is already stored gets its preview restarted. Always returns 0.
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
        // Teardown holds mSync, the lock used when the camera is stored. releaseCamera re-enters
        // the same lock, which Java permits for the holding thread. Always returns 0.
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
     * Stops key and IMU reporting, then closes and destroys the camera. Exceptions are ignored and
     * the field is cleared anyway, so later connects start from null.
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
     * Replaces preViewWidth and preViewHeight with a size the camera lists. An exact match stops
     * the search; otherwise the same-ratio size with the nearest width is kept, and earlier
     * entries win ties. If no size shares the ratio, the first entry is taken.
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
                    // Ratio is compared by cross-multiplying. For a 1280x720 request, 1920x1080
                    // and 640x360 both qualify, each 640 wide of the target; 1920x1080 stays if it
                    // is listed first, because a later entry must be strictly closer.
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
