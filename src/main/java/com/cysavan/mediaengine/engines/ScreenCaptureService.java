/*
 * Started and stopped by ScreenCaptureEngine's SurfaceTexture path; it starts that engine with the
 * current screen density and turns its callbacks into broadcast intents. On create it takes the
 * engine from MediaEngineHolder, but only if it is a ScreenCaptureEngine, and registers a
 * listener. Each start command then calls start, and destroy stops the engine and broadcasts the
 * stop action.
 */
package com.cysavan.mediaengine.engines;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.cysavan.mediaengine.MediaEngineHolder;
import com.cysavan.mediaengine.api.ICameraEngine;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class ScreenCaptureService extends Service {

    private static final String TAG = "ScreenCaptureService";
    private ScreenCaptureEngine mScreenCapture;
    /**
     * Density in dpi of the default display, read on create and refreshed on configuration
     * changes, then passed to start.
     */
    private int mScreenDensity;

    @Override
    public void onCreate() {
        initModules();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        // Each start command calls start again; the engine ignores the call unless it is idle.
        startCapture();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }


    private void startCapture() {
        if (mScreenCapture != null) {
            mScreenCapture.start(mScreenDensity);
        }
    }

    private void stopCapture() {
        if (mScreenCapture != null) {
            mScreenCapture.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        deInitModules();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Only the density is kept, and the next start command uses the new value.
        mScreenDensity = metrics.densityDpi;
    }

    private void initModules() {
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        mScreenDensity = metrics.densityDpi;

        ICameraEngine cameraEngine = MediaEngineHolder.getInstance().getCameraEngine();
        // Any other engine type leaves mScreenCapture null, so start and stop do nothing.
        if (cameraEngine != null && cameraEngine instanceof ScreenCaptureEngine) {
            mScreenCapture = (ScreenCaptureEngine) cameraEngine;
            mScreenCapture.setOnScreenCaptureListener(new ScreenCaptureEngine.OnScreenCaptureListener() {
                @Override
                public void onStarted() {
                    sendStartScreenSharingBroadcast();
                }

                @Override
                public void onError(int error) {
                    sendScreenSharingErrorBroadcast(error);
                }

                @Override
                public void onCancelled() {
                    sendScreenSharingCancelledBroadcast();
                }
            });
        }
    }

    private void deInitModules() {
        if (mScreenCapture != null) {
            // stop only posts the release to the engine's setup thread, so the stop broadcast
            // below goes out without waiting for it.
            mScreenCapture.stop();
            mScreenCapture = null;
        }

        sendStopScreenSharingBroadcast();
    }

    private void sendStartScreenSharingBroadcast() {
        Intent intent = new Intent(ScreenCaptureEngine.START_SCREENSHARING);
        sendBroadcast(intent);
    }

    private void sendScreenSharingErrorBroadcast(int error) {
        Intent intent = new Intent(ScreenCaptureEngine.SCREENSHARING_ERROR);
        // The error code travels under the extra key errorCode.
        intent.putExtra("errorCode", error);
        sendBroadcast(intent);
    }

    private void sendScreenSharingCancelledBroadcast() {
        Intent intent = new Intent(ScreenCaptureEngine.SCREENSHARING_CALCEL);
        sendBroadcast(intent);
    }

    private void sendStopScreenSharingBroadcast() {
        Intent intent = new Intent(ScreenCaptureEngine.STOP_SCREENSHARING);
        sendBroadcast(intent);
    }

}
