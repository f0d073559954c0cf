/*
 * Uses MediaProjection to capture the screen as a camera source, running the consent request and
 * projection setup on a dedicated handler thread. openCamera either wraps a SurfaceTexture and
 * starts ScreenCaptureService, whose start command calls start, or keeps a caller's Surface for
 * recording. Setup runs as messages on the setup thread: a helper activity asks for consent, its
 * result comes back as MSG_SCREEN_INIT_PROJECTION, and the outcome is posted to MainHandler, which
 * calls the OnScreenCaptureListener. mState, an AtomicInteger shared by the caller's thread and
 * the setup thread, gates start and stop. release also ends the setup thread and joins it.
 */
package com.cysavan.mediaengine.engines;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.Window;

import com.cysavan.mediaengine.R;
import com.cysavan.mediaengine.api.AbstractCameraEngine;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

public class ScreenCaptureEngine extends AbstractCameraEngine {
    /**
     * Values held in mState. start proceeds only from IDLE, stop and release set STOPPING,
     * accepted consent sets CAPTURING, and each release message returns the state to IDLE.
     */
    public static final int SCREEN_STATE_IDLE = 0;
    public static final int SCREEN_STATE_INITIALIZING = 1;
    public static final int SCREEN_STATE_INITIALIZED = 2;
    public static final int SCREEN_STATE_STOPPING = 3;
    public static final int SCREEN_STATE_CAPTURING = 4;
    public static final int SCREEN_ERROR_PERMISSION_DENIED = -2;
    public static final int SCREEN_ERROR_SYSTEM_UNSUPPORTED = -1;
    /**
     * Message codes handled by mScreenSetupHandler on the setup thread.
     */
    private static final int MSG_SCREEN_START_SCREEN_ACTIVITY = 1;
    private static final int MSG_SCREEN_INIT_PROJECTION = 2;
    private static final int MSG_SCREEN_START = 3;
    private static final int MSG_SCREEN_RELEASE = 4;
    private static final int MSG_SCREEN_QUIT = 5;
    /**
     * An arg1 value that tells doScreenRelease to also quit the setup thread.
     */
    private static final int RELEASE_SCREEN_THREAD = 1;
    /**
     * Message codes posted to MainHandler and turned into listener callbacks.
     */
    public static final int SCREEN_RECORD_STARTED = 4;
    public static final int SCREEN_RECORD_FAILED = 5;
    public static final int SCREEN_RECORD_CANCELLED = 6;
    private static final String TAG = "ScreenCaptureEngine";
    public static final String SCREENSHARING_ERROR = "com.drasarex.arscene.action.SCREENSHARING_ERROR";
    public static final String SCREENSHARING_CALCEL = "com.drasarex.arscene.action.SCREENSHARING_CANCEL";
    public static final String START_SCREENSHARING = "com.drasarex.arscene.action.START_SCREENSHARING";
    public static final String STOP_SCREENSHARING = "com.drasarex.arscene.action.STOP_SCREENSHARING";
    public static final int MEDIA_PROJECTION_REQUEST_CODE = 1001;
    private final Context mContext;
    private final float[] mInputMatrix = new float[16];
    private boolean isScreenRecordAction = false;
    private MediaProjection mMediaProjection;
    private HandlerThread mScreenSetupThread;
    private Handler mScreenSetupHandler;
    private Handler mMainHandler;
    public MediaProjectionManager mMediaProjectManager;
    private final AtomicInteger mState;
    /**
     * Consent result data. The helper activity stores it just before posting
     * MSG_SCREEN_INIT_PROJECTION, and the setup thread reads it when it handles that message.
     */
    public Intent mProjectionIntent;
    private int mScreenDensity;
    private VirtualDisplay mVirtualDisplay;
    private Surface mSurface;
    private OnScreenCaptureListener mOnScreenCaptureListener;

    public ScreenCaptureEngine(Context context) {
        mContext = context.getApplicationContext();
        // MainHandler takes the Looper of the constructing thread, so listener callbacks run there
        // and that thread must have a Looper.
        mMainHandler = new MainHandler(this);
        mState = new AtomicInteger(SCREEN_STATE_IDLE);
        initScreenSetupThread();
    }

    public MediaProjection getMediaProjection() {
        return mMediaProjection;
    }

    @Override
    public int openCamera(int resolution, SurfaceTexture surface) {
        isScreenRecordAction = false;
        inUse = true;
        // Resolution 2 selects 1920x1080; any other value falls back to 1280x720.
        if (resolution == 2) {
            preViewWidth = 1920;
            preViewHeight = 1080;
        } else {
            preViewWidth = 1280;
            preViewHeight = 720;
        }
        // The texture's buffers are sized to the chosen resolution before the texture is wrapped
        // in the Surface that getSurface returns.
        surface.setDefaultBufferSize(preViewWidth, preViewHeight);
        mSurface = new Surface(surface);
        Intent intent = new Intent(mContext, ScreenCaptureService.class);
        // On this path, starting the service is what begins capture: its start command calls start
        // with the screen density.
        mContext.startService(intent);
        surface.setOnFrameAvailableListener(surfaceTexture -> {
            if (onNewFrameListener != null) {
                onNewFrameListener.onTextureFrame(surfaceTexture, mInputMatrix, preViewWidth, preViewHeight, 0);
            }
        });
        return 0;
    }

    public int openCamera(int resolution, Surface surface) {
        // On the recording path the caller's Surface is kept as is, with no service and no frame
        // listener. closeCamera checks this flag to skip stopping the service.
        isScreenRecordAction = true;
        inUse = true;
        if (resolution == 2) {
            preViewWidth = 1920;
            preViewHeight = 1080;
        } else {
            preViewWidth = 1280;
            preViewHeight = 720;
        }
        mSurface = surface;
        return 0;
    }

    public Surface getSurface() {
        return mSurface;
    }

    @Override
    public int closeCamera() {
        inUse = false;
        if (!isScreenRecordAction) {
            Intent intent = new Intent(mContext, ScreenCaptureService.class);
            mContext.stopService(intent);
        }
        // On either path the held Surface is released here, including one the caller passed in.
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return 0;
    }

    @Override
    public String getInfo() {
        return mContext.getString(R.string.label_screencapture);
    }

    public boolean start(int screenDensityDpi) {
        // Only an idle engine can start; a call made while setup or capture is under way returns
        // false.
        if (mState.get() != SCREEN_STATE_IDLE) {
            return false;
        }
        mScreenDensity = screenDensityDpi;
        mState.set(SCREEN_STATE_INITIALIZING);
        // Removing any pending setup message first keeps at most one consent request queued.
        mScreenSetupHandler.removeMessages(MSG_SCREEN_START_SCREEN_ACTIVITY);
        mScreenSetupHandler.sendEmptyMessage(MSG_SCREEN_START_SCREEN_ACTIVITY);
        return true;
    }

    public void stop() {
        if (mState.get() == SCREEN_STATE_IDLE) {
            return;
        }
        // arg1 is not RELEASE_SCREEN_THREAD, so this release frees the projection but leaves the
        // setup thread running for a later start.
        Message msg = new Message();
        msg.what = MSG_SCREEN_RELEASE;
        msg.arg1 = SCREEN_ERROR_PERMISSION_DENIED;
        mState.set(SCREEN_STATE_STOPPING);
        mScreenSetupHandler.removeMessages(MSG_SCREEN_RELEASE);
        mScreenSetupHandler.sendMessage(msg);
    }

    public void release() {
        // If the state is not idle, or the setup thread is missing or dead, a release message with
        // RELEASE_SCREEN_THREAD frees the projection and then quits the thread. Otherwise the
        // thread is quit directly. In both cases quitThread blocks until the thread ends.
        if (mState.get() != SCREEN_STATE_IDLE || mScreenSetupThread == null || !mScreenSetupThread.isAlive()) {
            Message msg = new Message();
            msg.what = MSG_SCREEN_RELEASE;
            msg.arg1 = RELEASE_SCREEN_THREAD;
            mState.set(SCREEN_STATE_STOPPING);
            mScreenSetupHandler.removeMessages(MSG_SCREEN_RELEASE);
            mScreenSetupHandler.sendMessage(msg);
            quitThread();
            return;
        }
        mScreenSetupHandler.removeMessages(MSG_SCREEN_QUIT);
        mScreenSetupHandler.sendEmptyMessage(MSG_SCREEN_QUIT);
        quitThread();
    }

    /**
     * Called on the setup thread for MSG_SCREEN_INIT_PROJECTION. Other request codes are ignored.
     * Refused consent posts a cancel and stops; accepted consent builds the MediaProjection and
     * reports that capture started.
     */
    public final void initProjection(int requestCode, int resultCode, Intent data) {
        if (requestCode == MEDIA_PROJECTION_REQUEST_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                Message message = mMainHandler.obtainMessage(SCREEN_RECORD_CANCELLED, SCREEN_ERROR_PERMISSION_DENIED, 0);
                mMainHandler.sendMessage(message);
                stop();
            } else {
                mMediaProjection = mMediaProjectManager.getMediaProjection(resultCode, data);
                startScreenCapture();
            }
        }
    }

    public void setOnScreenCaptureListener(OnScreenCaptureListener listener) {
        mOnScreenCaptureListener = listener;
    }

    private void startScreenCapture() {
        // The state is set before the message is posted, so mState already reads CAPTURING when
        // onStarted runs.
        mState.set(SCREEN_STATE_CAPTURING);
        Message message = mMainHandler.obtainMessage(SCREEN_RECORD_STARTED, 0, 0);
        mMainHandler.sendMessage(message);
    }

    private void initScreenSetupThread() {
        mScreenSetupThread = new HandlerThread("screen_setup_thread", 5);
        mScreenSetupThread.start();
        // Every setup and release step runs on this one looper, in the order the steps were
        // posted.
        mScreenSetupHandler = new Handler(mScreenSetupThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SCREEN_START_SCREEN_ACTIVITY:
                        doScreenSetup();
                        break;
                    case MSG_SCREEN_INIT_PROJECTION:
                        initProjection(msg.arg1, msg.arg2, mProjectionIntent);
                        break;
                    case MSG_SCREEN_START:
                        startScreenCapture();
                        break;
                    case MSG_SCREEN_RELEASE:
                        doScreenRelease(msg.arg1);
                        break;
                    case MSG_SCREEN_QUIT:
                        mScreenSetupThread.quit();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void quitThread() {
        try {
            if (mScreenSetupThread != null) {
                // join blocks the caller until the setup looper quits, which needs the
                // MSG_SCREEN_QUIT queued by release or by doScreenRelease.
                mScreenSetupThread.join();
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "quitThread " + Log.getStackTraceString(e));
        } finally {
            mScreenSetupThread = null;
        }
        if (mMainHandler != null) {
            // Queued listener callbacks are dropped here, and with the handler null, no later
            // results reach the listener.
            mMainHandler.removeCallbacksAndMessages(null);
            mMainHandler = null;
        }
    }

    private void doScreenSetup() {
        if (mMediaProjectManager == null) {
            mMediaProjectManager = (MediaProjectionManager) mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        Intent intent = new Intent(mContext, ScreenCaptureAssistantActivity.class);
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The helper activity reads this static field in onCreate, so it must be set before the
        // activity starts.
        ScreenCaptureAssistantActivity.mScreenCapture = this;
        mContext.startActivity(intent);
    }

    private void doScreenRelease(int msgArg) {

        // IDLE is set first, so once this message is handled start can succeed again.
        mState.set(SCREEN_STATE_IDLE);
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
        }
        if (mMediaProjection != null) {
            mMediaProjection.stop();
        }
        mVirtualDisplay = null;
        mMediaProjection = null;

        // Only release passes RELEASE_SCREEN_THREAD. The quit is queued behind this message, so
        // the looper ends after the projection is stopped.
        if (msgArg == RELEASE_SCREEN_THREAD) {
            mScreenSetupHandler.sendEmptyMessage(MSG_SCREEN_QUIT);
        }
    }

    public interface OnScreenCaptureListener {
        public void onStarted();

        public void onError(int error);

        public void onCancelled();
    }

    /**
     * Holds the engine weakly so queued messages don't keep it alive; messages that arrive after
     * it is collected are ignored.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<ScreenCaptureEngine> weakCapture;

        public MainHandler(ScreenCaptureEngine capture) {
            weakCapture = new WeakReference<>(capture);
        }

        @Override
        public void handleMessage(Message msg) {
            ScreenCaptureEngine recorder = weakCapture.get();
            if (recorder == null) {
                return;
            }
            switch (msg.what) {
                case SCREEN_RECORD_STARTED:
                    if (recorder.mOnScreenCaptureListener != null) {
                        recorder.mOnScreenCaptureListener.onStarted();
                    }
                    break;
                case SCREEN_RECORD_FAILED:
                    if (recorder.mOnScreenCaptureListener != null) {
                        recorder.mOnScreenCaptureListener.onError(msg.arg1);
                    }
                    break;
                case SCREEN_RECORD_CANCELLED:
                    if (recorder.mOnScreenCaptureListener != null) {
                        recorder.mOnScreenCaptureListener.onCancelled();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Exists only to launch the consent screen with startActivityForResult. It reaches the engine
     * through the static mScreenCapture field and finishes as soon as the result arrives.
     */
    public static class ScreenCaptureAssistantActivity extends Activity {
        public static ScreenCaptureEngine mScreenCapture;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (mScreenCapture.mMediaProjectManager == null) {
                mScreenCapture.mMediaProjectManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            }
            startActivityForResult(mScreenCapture.mMediaProjectManager.createScreenCaptureIntent(), MEDIA_PROJECTION_REQUEST_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The result is forwarded only while setup is still active; if stop has already
            // returned the engine to IDLE, the result is dropped.
            if (mScreenCapture != null && mScreenCapture.mState.get() != SCREEN_STATE_IDLE) {
                Message message = new Message();
                message.what = MSG_SCREEN_INIT_PROJECTION;
                message.arg1 = requestCode;
                message.arg2 = resultCode;
                mScreenCapture.mProjectionIntent = data;
                mScreenCapture.mScreenSetupHandler.removeMessages(MSG_SCREEN_INIT_PROJECTION);
                mScreenCapture.mScreenSetupHandler.sendMessage(message);
            }
            // Cleared on every result so the finished activity keeps no reference to the engine.
            mScreenCapture = null;
            finish();
        }

        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            PushAutoTrackHelper.onNewIntent(this, intent);
        }
    }
}
