/*
 * Drives a CameraX camera on the front or back lens and turns each analysis frame into one byte
 * array for onNewFrameListener. The engine is its own LifecycleOwner: openCamera binds an
 * ImageAnalysis use case to this object and moves the lifecycle to RESUMED, and closeCamera drops
 * it back to CREATED and shuts down the analysis executor. Frame size and rotation come from each
 * frame and from preViewRotation, and focus metering uses the same sizes. Zoom, focus and torch
 * calls act only after the asynchronous bind in openCamera has set camera; before that they do
 * nothing.
 */
package com.cysavan.mediaengine.engines;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.SurfaceOrientedMeteringPointFactory;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.google.common.util.concurrent.ListenableFuture;
import com.cysavan.mediaengine.MediaEngineConstant;
import com.cysavan.mediaengine.R;
import com.cysavan.mediaengine.api.AbstractCameraEngine;
import com.cysavan.mediaengine.api.ICameraEngine;
import com.cysavan.mediaengine.utils.HiLeiaCameraFilter;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class NativeCameraXEngine extends AbstractCameraEngine implements LifecycleOwner {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * CameraX watches this lifecycle. Its state is only changed through tasks posted to the main
     * executor, because LifecycleRegistry requires state changes on the main thread.
     */
    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    private Context mContext;
    /**
     * Created on each open, this executor runs the image analyzer and the focus result listener;
     * closeCamera shuts it down.
     */
    private ExecutorService cameraExecutor;
    private ProcessCameraProvider cameraProvider;
    private CameraSelector cameraSelector;
    /**
     * Set only when the bind in openCamera completes and null until then, which the zoom, focus
     * and torch methods check.
     */
    private Camera camera;
    private boolean flashMode = false;
    /**
     * Reused across frames and handed to the listener by reference, so the next frame overwrites
     * whatever a listener kept without copying.
     */
    private byte[] yuvData;

    public NativeCameraXEngine(Context context, boolean isFront) {
        this.mContext = context.getApplicationContext();
        this.isFrontCamera = isFront;
        HiLeiaCameraFilter hiLeiaCameraFilter;
        if (isFront) {
            hiLeiaCameraFilter = new HiLeiaCameraFilter(CameraSelector.LENS_FACING_FRONT);
        } else {
            hiLeiaCameraFilter = new HiLeiaCameraFilter(CameraSelector.LENS_FACING_BACK);
        }
        cameraSelector = new CameraSelector.Builder()
                .addCameraFilter(hiLeiaCameraFilter)
                .build();

        // Posted rather than set directly because the constructor may run off the main thread.
        ContextCompat.getMainExecutor(mContext).execute(() -> mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED));
    }

    @Override
    public int openCamera(int resolution, SurfaceTexture surface) {
        inUse = true;

        // Codes other than 1 and 2 leave the existing preview size unchanged.
        switch (resolution) {
            case 1:
                preViewWidth = 1280;
                preViewHeight = 720;
                break;
            case 2:
                preViewWidth = 1920;
                preViewHeight = 1080;
                break;
            default:
                break;
        }

        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(mContext);
        // Runs on the main executor once the provider is ready, so the bind happens after
        // openCamera has already returned 0.
        cameraProviderFuture.addListener(() -> {
            try {
                cameraProvider = cameraProviderFuture.get();
            } catch (ExecutionException | InterruptedException e) {
                Log.i(TAG, e.toString());
            }
            cameraExecutor = Executors.newSingleThreadExecutor();
            ImageAnalysis imageAnalyzer = new ImageAnalysis.Builder()
                    .setTargetResolution(new Size(preViewWidth, preViewHeight))
                    .build();
            // In portrait the use case asks for ROTATION_90, and each frame is then reported to
            // the listener with a rotate value of 270.
            if (preViewRotation == MediaEngineConstant.ScreenOrientation.PORTRAIT) {
                imageAnalyzer.setTargetRotation(Surface.ROTATION_90);
            }
            imageAnalyzer.setAnalyzer(cameraExecutor, image -> {
                // The delivered size can differ from the requested target, so the fields are
                // refreshed from every frame; focus metering relies on them.
                this.preViewWidth = image.getWidth();
                this.preViewHeight = image.getHeight();
                ImageProxy.PlaneProxy[] planes = image.getPlanes();
                ByteBuffer yBuffer = planes[0].getBuffer();
                ByteBuffer uBuffer = planes[1].getBuffer();
                ByteBuffer vBuffer = planes[2].getBuffer();

                int ySize = yBuffer.remaining();
                int uSize = uBuffer.remaining();
                int vSize = vBuffer.remaining();

                // The buffer is sized from the frame's planes and reused until that size changes.
                // With no row padding, a 1280x720 Y plane alone is 921,600 bytes.
                if (yuvData == null || yuvData.length != ySize + uSize + vSize) {
                    yuvData = new byte[ySize + uSize + vSize];
                }
                // The bytes go in as Y, then V, then U. For a 1280x720 frame with no padding, V
                // starts at offset 921,600 and U follows directly after it.
                yBuffer.get(yuvData, 0, ySize);
                vBuffer.get(yuvData, ySize, vSize);
                uBuffer.get(yuvData, ySize + vSize, uSize);

                if (onNewFrameListener != null) {
                    int rotate = 0;
                    if (preViewRotation == MediaEngineConstant.ScreenOrientation.PORTRAIT)
                        rotate = 270;
                    onNewFrameListener.onNewFrame(yuvData, this.preViewWidth, this.preViewHeight, rotate);
                }
                // Closing the image lets ImageAnalysis deliver the next frame; without it the
                // stream stalls.
                image.close();
            });

            // Unbinding first leaves this ImageAnalysis as the only use case bound through the
            // provider.
            cameraProvider.unbindAll();
            camera = cameraProvider.bindToLifecycle(this, cameraSelector, imageAnalyzer);
        }, ContextCompat.getMainExecutor(mContext));
        // Queued at once on the same main executor as the bind. Whichever of the two runs first,
        // the camera starts once both have run, since CameraX runs bound use cases while the owner
        // is at least STARTED.
        ContextCompat.getMainExecutor(mContext).execute(() -> mLifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED));
        return 0;
    }

    @Override
    public int closeCamera() {
        inUse = false;
        // Dropping to CREATED makes CameraX stop the bound use case, but it stays bound.
        ContextCompat.getMainExecutor(mContext).execute(() -> mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED));
        if (cameraExecutor != null) {
            cameraExecutor.shutdown();
        }
        return 0;
    }

    @Override
    public String getInfo() {
        if (isFrontCamera()) {
            return mContext.getString(R.string.label_frontcamera);
        } else {
            return mContext.getString(R.string.label_backcamera);
        }
    }

    @Override
    public void handleZoom(float dist) {
        if (camera != null) {
            // Only the sign of dist matters. Each call moves linear zoom by 0.01 inside 0 to 1, so
            // 0.50 with a positive dist becomes 0.51.
            float linearZoom = camera.getCameraInfo().getZoomState().getValue().getLinearZoom();
            if (dist > 0 && linearZoom < 1) {
                linearZoom += 0.01f;
            } else if (dist < 0 && linearZoom > 0) {
                linearZoom -= 0.01f;
            }
            camera.getCameraControl().setLinearZoom(linearZoom);
        }
    }

    @Override
    public void handleFocusMetering(int x, int y, ICameraEngine.FocusCallback callback) {
        if (camera != null) {
            // Points are in units of the last frame size, so x and y are frame pixel coordinates;
            // on a 1280x720 frame the center is 640, 360.
            MeteringPointFactory factory = new SurfaceOrientedMeteringPointFactory(preViewWidth, preViewHeight);
            final MeteringPoint point = factory.createPoint(x, y);
            // auto cancel focus after 5 seconds
            FocusMeteringAction action = new FocusMeteringAction.Builder(point, FocusMeteringAction.FLAG_AF)
                    .setAutoCancelDuration(5L, TimeUnit.SECONDS)
                    .build();
            ListenableFuture future = camera.getCameraControl().startFocusAndMetering(action);
            future.addListener(() -> {
                try {
                    FocusMeteringResult result = (FocusMeteringResult) future.get();
                    Log.i(TAG, "handleFocusMetering result: " + result.isFocusSuccessful());
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
            }, cameraExecutor);
        }
    }

    @Override
    public boolean switchFlashLight(Context context) {
        if (camera != null) {
            // The stored flag is inverted, and then the torch is set to it. The method returns
            // true whether or not a camera is bound.
            flashMode = !flashMode;
            camera.getCameraControl().enableTorch(flashMode);
        }
        return true;
    }

    @Override
    public void closeFlashLight(Context context) {
        // Turns the torch off without touching flashMode, so the next switchFlashLight toggles
        // from the stored value.
        if (camera != null) {
            camera.getCameraControl().enableTorch(false);
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }
}
