/*
 * Keeps one process-wide holder that links a camera engine, the media engine and a SLAM engine.
 * Callers set the media engine first. Opening a camera closes any current engine, attaches the
 * shared frame listener and hands the new engine the media engine's surface texture. Byte frames
 * then go through SLAM processing and on to the media engine, texture frames go straight to the
 * media engine, and errors are stored for polling.
 */
package com.cysavan.mediaengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import com.cysavan.mediaengine.api.ICameraEngine;
import com.cysavan.mediaengine.api.IMediaEngine;
import com.cysavan.mediaengine.engines.A928USBCameraEngine;
import com.cysavan.mediaengine.engines.AB20USBCameraEngine;
import com.cysavan.mediaengine.engines.F400USBCameraEngine;
import com.cysavan.mediaengine.engines.HiPlugin;
import com.cysavan.mediaengine.engines.NativeCameraEngine;
import com.cysavan.mediaengine.entity.MediaQualityData;
import com.cysavan.mediaengine.entity.SlamMarkNotify;
import com.cysavan.mediaengine.utils.SnapshotUtil;
import com.cysavan.mediaengine.vslam.VSlamEngine;

import io.reactivex.disposables.CompositeDisposable;

public class MediaEngineHolder {

    public interface SnapshotCallback{
        void snapshot(Bitmap bitmap);
    }

    public interface QualityCallback{
        void Quality(MediaQualityData qualityData);
    }

    private final String TAG = getClass().getSimpleName();
    private IMediaEngine mediaEngine;
    private ICameraEngine cameraEngine;
    private VSlamEngine vSlamEngine;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Context mContext;

    private SnapshotUtil snapshotUtil;

    private MediaEngineHolder() {
    }

    /**
     * Initialization-on-demand holder: the instance is created on the first getInstance call, and
     * class loading makes that happen once even with concurrent callers.
     */
    private static class SingletonHolder {
        final static MediaEngineHolder singletonMediaEngine = new MediaEngineHolder();
    }

    public static MediaEngineHolder getInstance() {
        return SingletonHolder.singletonMediaEngine;
    }

    /**
     * Zero means no error; the frame listener's onError overwrites it and closeCamera resets it to
     * zero.
     */
    private int cameraErrorCode = 0;

    public int getCameraErrorCode() {
        return cameraErrorCode;
    }

    public void setCameraErrorCode(int cameraErrorCode) {
        this.cameraErrorCode = cameraErrorCode;
    }

    public void setMediaEngine(IMediaEngine mediaEngine) {
        this.mediaEngine = mediaEngine;
    }

    public IMediaEngine getMediaEngine() {
        return mediaEngine;
    }

    public ICameraEngine getCameraEngine() {
        return cameraEngine;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * True only when the engine is an instance of one of the four listed classes, subclasses
     * included; null or any other engine gives false. The frame listener passes the negated result
     * to SLAM processing.
     */
    public boolean isInnerSource(ICameraEngine cameraEngine) {
        if (cameraEngine instanceof NativeCameraEngine) {
            return true;
        }
        if (cameraEngine instanceof F400USBCameraEngine) {
            return true;
        }
        if (cameraEngine instanceof A928USBCameraEngine) {
            return true;
        }
        if (cameraEngine instanceof AB20USBCameraEngine) {
            return true;
        }

        return false;
    }


    /**
     * Stops media engine input before closing the camera, then clears the listener so the closed
     * engine cannot push frames back in, drops the reference and resets the error code; each step
     * is skipped when its engine is null.
     */
    public void closeCamera() {
        if (mediaEngine != null) {
            mediaEngine.stopInputVideoFrame();
        }
        if (cameraEngine != null) {
            cameraEngine.closeCamera();
            cameraEngine.setOnNewFrameListener(null);
            cameraEngine = null;
        }
        this.cameraErrorCode = 0;
    }

    public void reverseCamera(int rotation) {
        if (cameraEngine != null) {
            cameraEngine.closeCamera();
        }
        // If the plugin returns null, the holder is left with no camera open.
        cameraEngine = HiPlugin.getInstance().nextCameraEngine(false);
        if (cameraEngine != null) {
            cameraEngine.setOnNewFrameListener(mFrameListener);
            // Dereferences mediaEngine, so setMediaEngine must run before any non-null engine is
            // opened here or in openCamera.
            cameraEngine.openCamera(rotation, mediaEngine.getSurfaceTexture());
        }

    }


    /**
     * Replaces the current engine: the old one is closed, and passing null leaves no camera open.
     * Unlike startScreenCapture, this does not start media engine input.
     */
    public void openCamera(int rotation, ICameraEngine cameraEngine) {
        if (this.cameraEngine != null) {
            this.cameraEngine.closeCamera();
        }

        this.cameraEngine = cameraEngine;

        if (this.cameraEngine != null) {
            this.cameraEngine.setOnNewFrameListener(mFrameListener);
            this.cameraEngine.openCamera(rotation, mediaEngine.getSurfaceTexture());
        }

    }

    public void startScreenCapture(int rotation, ICameraEngine cameraEngine) {
        if (this.cameraEngine != null) {
            this.cameraEngine.closeCamera();
        }

        this.cameraEngine = cameraEngine;

        if (this.cameraEngine != null) {
            this.cameraEngine.setOnNewFrameListener(mFrameListener);
            this.cameraEngine.openCamera(rotation, mediaEngine.getSurfaceTexture());
            mediaEngine.startInputVideoFrame();
        }

    }

    public void stopScreenCapture() {
        closeCamera();

    }

    public void switchFlashlight() {
        if (cameraEngine != null) {
            // Uses the context stored by setContext, which is still null if that was never called.
            cameraEngine.switchFlashLight(mContext);
        }
    }

    public void closeFlashLight() {
        if (cameraEngine != null) {
            cameraEngine.closeFlashLight(mContext);
        }
    }

    public void handleZoom(float newZoom) {
        if (cameraEngine != null) {
            cameraEngine.handleZoom(newZoom);
        }
    }

    public void handleFocusMetering(int x, int y, ICameraEngine.FocusCallback focusCallback) {
        if (cameraEngine != null) {
            cameraEngine.handleFocusMetering(x, y, focusCallback);
        }
    }

    private String snapshotId;
    private SnapshotCallback snapshotCallback = null;
    /**
     * Replaces any earlier id and callback; the helper is built once from the first context
     * passed, and later contexts are not used for it.
     */
    public void snapshot(Context context, String id, SnapshotCallback snapshotCallback){
        if (null == snapshotUtil) {
            snapshotUtil = new SnapshotUtil(context);
        }
        this.snapshotCallback = snapshotCallback;
        snapshotId = id;
    }

    public void slamSnapshot(Context context, String id, String lastId, SnapshotCallback snapshotCallback){
        // id must be non-null. A matching id takes a picture from the media engine right away, or
        // does nothing if none is set; otherwise the request goes through snapshot.
        if (id.equals(lastId)) {
            if (mediaEngine != null) {
                mediaEngine.takePicture(snapshotCallback::snapshot);
            }
        } else {
            snapshot(context, id, snapshotCallback);
        }
    }


    private QualityCallback qualityCallback = null;
    public void Quality(QualityCallback qualityCallback){
        this.qualityCallback = qualityCallback;
    }

    /**
     * Returns false without calling SLAM unless both the SLAM engine and a camera engine are
     * present.
     */
    public boolean startSlam() {
        boolean isSuccess = false;
        if (null != vSlamEngine && null != cameraEngine) {
            isSuccess = vSlamEngine.startSlam(cameraEngine);
        }
        return isSuccess;
    }

    public boolean addMarker(SlamMarkNotify slamMarkNotify) {
        boolean isSuccess = false;
        if (null != vSlamEngine) {
            isSuccess = vSlamEngine.addMarker(slamMarkNotify);
        }
        return isSuccess;
    }

    public void removeMarker(String markerId, boolean returnMeshList) {
        if (null != vSlamEngine) {
            vSlamEngine.removeMarker(markerId, returnMeshList);
        }
    }

    public void stopSlam(boolean relocalization) {
        if (null != vSlamEngine) {
            vSlamEngine.stopSlam(relocalization);
        }
    }

    public void setTrackingStateListener(VSlamEngine.TrackingStateListener trackingStateListener) {
        if (null != vSlamEngine) {
            vSlamEngine.setTrackingStateListener(trackingStateListener);
        }
    }

    /**
     * One listener instance is attached to every engine this holder opens, so callbacks read
     * whatever cameraEngine is current when a frame arrives.
     */
    private final ICameraEngine.OnNewFrameListener mFrameListener = new ICameraEngine.OnNewFrameListener() {
        @Override
        public void onNewFrame(byte[] data, int width, int height, int rotation) {
            // Byte frames are dropped unless both a camera and a SLAM engine exist.
            if (cameraEngine != null && vSlamEngine != null) {
                int frontCamera = MediaEngineConstant.MirrorMode.VIDEO_MIRROR_MODE_DISABLED;
                if (cameraEngine.isFrontCamera()) {
                    // A front camera maps to mirror code 0 (enabled); any other camera maps to 1
                    // (disabled).
                    frontCamera = MediaEngineConstant.MirrorMode.VIDEO_MIRROR_MODE_ENABLED;
                }
                // SLAM processes the frame before it is forwarded, and the forwarded call reads
                // slamInfo after that. The flag is true for engines outside the four inner-source
                // classes.
                vSlamEngine.process(data, !isInnerSource(cameraEngine));
                mediaEngine.inputVideoFrame(data, data.length, width, height, MediaEngineConstant.VideoFMT.VIDEO_FMT_NV21,
                        frontCamera, System.currentTimeMillis(), vSlamEngine.slamInfo);
            }
        }

        @Override
        public void onTextureFrame(SurfaceTexture surfaceTexture, float[] matrix, int width, int height, int rotation) {
            if (cameraEngine != null) {
                int frontCamera = MediaEngineConstant.MirrorMode.VIDEO_MIRROR_MODE_DISABLED;
                if (cameraEngine.isFrontCamera()) {
                    frontCamera = MediaEngineConstant.MirrorMode.VIDEO_MIRROR_MODE_ENABLED;
                }
                // Texture frames need no SLAM engine; texture id 0 and the OES format code are
                // passed with the transform matrix and the current time in milliseconds.
                mediaEngine.inputVideoFrameGLES(surfaceTexture, 0, matrix, width, height,
                        MediaEngineConstant.VideoFMT.VIDEO_FMT_TEXTURE_OES, frontCamera,
                        System.currentTimeMillis());
            }
        }

        @Override
        public void onError(int errorCode) {
            // Only stored; callers read it through getCameraErrorCode.
            MediaEngineHolder.this.cameraErrorCode = errorCode;

        }
    };

}
