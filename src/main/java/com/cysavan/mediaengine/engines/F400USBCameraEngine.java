/*
 * Drives a USB video camera together with a serial sensor link reached through the CDC singleton.
 * openCamera registers a USBMonitor. Its listener requests permission when the device with the
 * matching id attaches. On connect it opens a UVCCamera, picks a preview size the camera supports,
 * and installs a frame callback that copies each frame and swaps its chroma bytes before passing
 * it to onNewFrameListener. Separately, CDC reports connection through OnCDCListener. Once it is
 * connected, three sensor streams are subscribed and their remapped readings are pushed to the
 * ImuDataCallback. All access to mUVCCamera goes through mSync.
 */
package com.cysavan.mediaengine.engines;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbDevice;

import com.drasarex.usb.IImuData;
import com.drasarex.usb.Size;
import com.drasarex.usb.USBMonitor;
import com.drasarex.usb.UVCCamera;
import com.cysavan.mediaengine.MediaEngineConstant;
import com.cysavan.mediaengine.R;
import com.cysavan.mediaengine.imu.CDC;
import com.cysavan.mediaengine.toast.ToastUtils;
import com.cysavan.mediaengine.utils.DeviceUtil;
import com.cysavan.mediaengine.vslam.ImuDataCallback;

import java.util.List;

public class F400USBCameraEngine extends USBCameraEngine implements CDC.OnCDCListener {
    private final String TAG = this.getClass().getSimpleName();
    private static final int MAX_FRAME_RATE = 31;
    private static final int MIN_FRAME_RATE = 1;
    /**
     * Set and cleared by the CDC listener callbacks and read in the sensor callback, so volatile
     * makes a change visible across threads; while false, sensor samples are dropped.
     */
    private volatile boolean mCDCIsConnected = false;
    private ImuDataCallback imuDataCallback;
    /**
     * Latest reading per sensor type (6 here, 2 accelerometer, 4 gyscope); a type that has not
     * reported yet stays at zero when forwarded.
     */
    private float[] magnitudeValues = new float[3];
    private float[] accelerometerValues = new float[3];
    private float[] gyscopeValues = new float[3];
    /**
     * Only compared against PORTRAIT in the frame callback; any other value gives rotation 0.
     */
    private int preViewRotation = 0;

    public F400USBCameraEngine(Context context, UsbDevice device) {
        super(context, device);
        // The CDC singleton gets the application context rather than the caller's, and this engine
        // becomes its listener for connect and detach events.
        CDC cdc = CDC.getInstance();
        Context appContext = context.getApplicationContext();
        cdc.setContext(appContext);
        cdc.setOnCDCListener(this);
    }

    @Override
    public int getDeviceId() {
        return mUsbDevice.getDeviceId();
    }

    /**
     * Codes 1 and 2 preset 1280x720 and 1920x1080; any other code keeps the current size, and
     * selectPreviewSize later snaps it to a supported one.
     */
    private void initUsbCameraParam(int resolution) {
        switch (resolution) {
            case 1:
                // 1280x720
                preViewWidth = 1280;
                preViewHeight = 720;
                break;
            case 2:
                // 1920x1080
                preViewWidth = 1920;
                preViewHeight = 1080;
                break;
            default:
                break;
        }
    }

    @Override
    public int openCamera(int resolution, SurfaceTexture surfaceTexture) {
        // The camera itself opens later and asynchronously in onConnect; the startPreview below
        // only affects a camera already held. The method always returns 0.
        inUse = true;
        initUsbCameraParam(resolution);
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
        // Order matters: preview stops first, the monitor is unregistered so no further connect
        // events arrive, then releaseCamera runs, which also detaches CDC.
        inUse = false;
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
    public void setOrientation(int rotation) {
        preViewRotation = rotation;
    }

    private final USBMonitor.OnDeviceConnectListener mDeviceListener = new USBMonitor.OnDeviceConnectListener() {

        @Override
        public void onAttach(UsbDevice device) {
            // hasAttach keeps repeated attach events from requesting permission again until a
            // detach, disconnect or cancel clears it.
            if (!hasAttach && DeviceUtil.isUVC(device) && device.getDeviceId() == mUsbDevice.getDeviceId()) {
                hasAttach = true;
                if (mUSBMonitor != null) {
                    mUSBMonitor.requestPermission(device);
                }
            }
        }

        @Override
        public void onDettach(UsbDevice device) {
            hasAttach = false;
            HiPlugin.getInstance().unRegisterCamera(F400USBCameraEngine.this);
            if (DeviceUtil.usbDeviceName(device).contains(MediaEngineConstant.USB_PRODUCT_F400)) {
                CDC.getInstance().CDCDetach();
            }
        }

        @Override
        public void onConnect(UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock, final boolean createNew) {
            // Any previously held camera is released first. For a device whose name contains the
            // F400 product string, CDC permission is also requested, which can lead to
            // onCDCConnected.
            releaseCamera();
            if (DeviceUtil.usbDeviceName(device).contains(MediaEngineConstant.USB_PRODUCT_F400)) {
                CDC.getInstance().requestUsbPermission();
            }
            final UVCCamera camera = new UVCCamera();
            try {
                camera.open(ctrlBlock);
            } catch(Exception e) {
                // An UnsupportedOperationException from open abandons this connection with nothing
                // published.
                if (e instanceof UnsupportedOperationException) {
                    return;
                }
            }
            try {
                selectPreviewSize(camera);
                // Frame-rate range by size: under 1920 wide, 1 to 31; 1920x1080, 1 to 61;
                // 3840x2160, fixed 30; anything else, 1 to 31.
                if (preViewWidth < 1920) {
                    camera.setPreviewSize(preViewWidth, preViewHeight,
                            MIN_FRAME_RATE, MAX_FRAME_RATE, 1, 1.0f);
                } else if (preViewWidth == 1920 && preViewHeight == 1080) {
                    camera.setPreviewSize(preViewWidth, preViewHeight,
                            MIN_FRAME_RATE, 61, 1, 1.0f);
                } else if (preViewWidth == 3840 && preViewHeight == 2160) {
                    camera.setPreviewSize(preViewWidth, preViewHeight,
                            30, 30, 1, 1.0f);
                } else {
                    camera.setPreviewSize(preViewWidth, preViewHeight,
                            MIN_FRAME_RATE, MAX_FRAME_RATE, 1, 1.0f);
                }
            } catch (final Exception e) {
                // On a failed size setup the camera is closed and destroyed here, because
                // mUVCCamera was never assigned and releaseCamera would not reach it.
                camera.close();
                camera.destroy();
                return;
            }
            // Kept in mSurfaceTexture so closeCamera can release it.
            mSurfaceTexture = new SurfaceTexture(-1);
            camera.setPreviewTexture(mSurfaceTexture);
            camera.setFrameCallback((frame, format) -> {
                if (onNewFrameListener != null) {
                    // For 1280x720, yuvLength is 921600 and uvLength is 460800, so yuvData holds
                    // 1382400 bytes. The two get calls read luma, then the following chroma bytes,
                    // in sequence from the frame buffer.
                    int yuvLength = preViewWidth * preViewHeight;
                    int uvLength = yuvLength / 2 ;
                    // Both buffers are reused across frames and reallocated when the preview
                    // size no longer matches their length.
                    if (yuvData == null || yuvData.length != yuvLength + uvLength)
                        yuvData = new byte[yuvLength + uvLength];
                    frame.get(yuvData, 0, yuvLength);
                    if (uvData == null || uvData.length != uvLength)
                        uvData = new byte[uvLength];
                    frame.get(uvData, 0, uvLength);
                    // swap each interleaved chroma pair
                    for (int k = 0; k < uvLength; k = k + 2) {
                        yuvData[yuvLength + k]  = uvData[k + 1];
                        yuvData[yuvLength + k + 1]  = uvData[k];
                    }
                    int rotation = preViewRotation == MediaEngineConstant.ScreenOrientation.PORTRAIT 
                            ? 270 : 0;
                    onNewFrameListener.onNewFrame(yuvData, preViewWidth, preViewHeight, rotation);
                }
            }, 5);
            camera.startPreview();
            // The camera is published only after its preview has started, so code holding mSync
            // sees either null or a running camera.
            synchronized (mSync) {
                mUVCCamera = camera;
            }
        }

        @Override
        public void onDisconnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock) {
            releaseCamera();
            hasAttach = false;
        }

        @Override
        public void onCancel(UsbDevice device) {
            hasAttach = false;
        }
    };

    /**
     * Exceptions from detach, close or destroy are swallowed. The finally block still clears the
     * field, so a second call does nothing.
     */
    private void releaseCamera() {
        synchronized (mSync) {
            if (mUVCCamera != null) {
                try {
                    CDC.getInstance().CDCDetach();
                    mUVCCamera.close();
                    mUVCCamera.destroy();
                } catch (final Exception e) { }
                finally {
                    mUVCCamera = null;
                }
            }
        }
    }

    /**
     * An exact width and height match wins. Otherwise, among sizes with the same aspect ratio
     * (compared by cross-multiplying), the width closest to the request wins. For 1920x1080 with
     * 1280x720 and 2560x1440 offered, both are 640 away, and the strict comparison keeps the first
     * one seen. With no ratio match, the first listed size is used.
     */
    private void selectPreviewSize(final UVCCamera camera) {
        if (camera != null) {
            Size prepreviewSize = null;
            camera.getSupportedSize();
            final List<Size> supportedSizeList = camera.getSupportedSizeList();
            for (final Size sz : supportedSizeList) {
                if ((sz.width == preViewWidth) && (sz.height == preViewHeight)) {
                    prepreviewSize = sz;
                    break;
                } else if (sz.width * preViewHeight == sz.height * preViewWidth) {
                    if (prepreviewSize == null || Math.abs(prepreviewSize.width - preViewWidth) > Math.abs(sz.width - preViewWidth)) {
                        prepreviewSize = sz;
                    }
                }
            }
            if (prepreviewSize != null) {
                preViewWidth = prepreviewSize.width;
                preViewHeight = prepreviewSize.height;
            } else {
                preViewWidth = supportedSizeList.get(0).width;
                preViewHeight = supportedSizeList.get(0).height;
            }
        }
    }

    private final IImuData iImuData = new IImuData()  {
        @Override
        public void onRelativeData(double[] doubles) {

        }

        @Override
        public void onGravityData(float[] floats) {

        }

        @Override
        public void onLinearAccData(float[] floats) {

        }

        @Override
        public void onLightSensorData(float v) {

        }

        @Override
        public void onImuData(float[] data, long timeStamp, int type) {
            // Only types 6, 2 and 4 are handled; the others are ignored.
            if (type == 6
                    || type == 2
                    || type == 4) {
                if (mCDCIsConnected) {
                    if (type == 2) {
                        // (x, y, z) -> (-x, z, -y)
                        data[0] = -1 * data[0];
                        float tmp = -1 * data[1];
                        data[1] = data[2];
                        data[2] = tmp;
                        System.arraycopy(data, 0, accelerometerValues, 0,
                                accelerometerValues.length);
                    } else if (type == 4) {
                        // (x, y, z) -> (-x, z, -y)
                        data[0] = -1 * data[0];
                        float tmp = -1 * data[1];
                        data[1] = data[2];
                        data[2] = tmp;
                        System.arraycopy(data, 0, gyscopeValues, 0, gyscopeValues.length);
                    } else if (type == 6) {
                        System.arraycopy(data, 0, magnitudeValues, 0, magnitudeValues.length);
                    }
                    // Every accepted sample forwards all three stored triples, so a gyscope update
                    // also re-sends the last accelerometer and type-6 values.
                    if (imuDataCallback != null) {
                        imuDataCallback.onGyroscopeChanged(gyscopeValues[0], gyscopeValues[1], gyscopeValues[2]);
                        imuDataCallback.onMagneticValues(magnitudeValues[0], magnitudeValues[1], magnitudeValues[2]);
                        imuDataCallback.onAccelerometerChanged(accelerometerValues[0], accelerometerValues[1], accelerometerValues[2]);
                    }
                }
            }
        }
    };

    public void setImuDataCallback(ImuDataCallback imuDataCallback) {
        this.imuDataCallback = imuDataCallback;
    }

    private void startInertialSensor() {
        // Called only from onCDCConnected right after the flag is set, so the toast path is
        // reached only if the flag was cleared in between.
        if (!mCDCIsConnected) {
            ToastUtils.show(R.string.device_connect_failed);
            return;
        }
        int[] types = new int[] {
                2,
                6,
                4};
        // Subscribes types 2, 6 and 4 with iImuData as the single receiver.
        CDC.getInstance().startSensorA(types, iImuData);
    }

    @Override
    public void onCDCConnected() {
        mCDCIsConnected = true;
        startInertialSensor();
    }

    @Override
    public void onCDCDettached() {
        // Clearing the flag stops forwarding in onImuData; the sensor subscription itself is left
        // as it is here.
        mCDCIsConnected = false;
    }
}
