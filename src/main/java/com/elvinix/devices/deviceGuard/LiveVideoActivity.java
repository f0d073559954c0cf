/*
 * Plays a device's live camera feed in a fullscreen landscape video screen, using the TRTC SDK for
 * the stream and LiveVideoPresenter for the server calls. initData registers the SDK listener and
 * asks for a signature. Each successful reply calls setParams, which requests a room for the
 * selected camera, and enterLivingRoom then joins that room. The stream is drawn once the remote
 * user appears. A loading overlay with a 15-second watchdog covers each join, and a 120-second
 * countdown leaves the room and lets the user resume or quit. onPause and timeOutExist leave the
 * room, and hasExit makes the next onResume join again.
 */
package com.elvinix.devices.deviceGuard;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.devices.detail.dms.bean.DmsEnterRoomBean;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

public class LiveVideoActivity extends BaseActivity implements LiveVideoContract.View, View.OnClickListener {

    /**
     * Fallback delay in milliseconds (15 s) after which the loading overlay is hidden even if no
     * frame has arrived.
     */
    private static final int FIRST_FRAME_TIMEOUT = 15000;
    private TXCloudVideoView cameraView;
    private LinearLayout ll_video_loading;
    private ImageView iv_back;
    private ImageView iv_camera_front;
    private ImageView iv_camera_back;
    private ImageView iv_camera_left;
    private ImageView iv_camera_right;
    private ImageView iv_camera_dms;
    private ImageView iv_camera_around;

    private String deviceNo = "";
    private String userId = "";

    public TRTCCloud mCloud = null;

    private LiveVideoContract.Presenter mPresenter;
    private String sdkAppId = "";
    private String userSig = "";
    private String roomId = "";
    /**
     * Starts as "6", the code the around button also sets, so the first room request asks for that
     * camera until another button is tapped.
     */
    private String cameraCode = "6";

    private TRTCCloudListener trtcListener = null;

    /**
     * Starts true so the first onResume does not join a room before any credentials exist. onPause
     * sets it false, so every later resume joins again with the stored sdkAppId and userSig.
     */
    private Boolean hasExit = true;        //是否已经退出直播间首次
    private TextView tv_timer;

    /**
     * Length of one viewing session in seconds. time counts down from it and is reset to it when
     * the user picks "继续".
     */
    private static
    int COUNT_DOWN_TIME = 120;
    private int time = COUNT_DOWN_TIME;
    // First-frame watchdog: the loading is hidden on either (a) the first frame,
    // or (b) a 15s timeout.
    private boolean hasFirstFrame = false;
    /**
     * Fires only if no first frame was reported since the last showVideoLoading. If a frame
     * arrived, hideVideoLoading has already removed this callback.
     */
    private Runnable firstFrameTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!hasFirstFrame) {
                hideVideoLoading();
            }
        }
    };

    /**
     * Clears hasFirstFrame and re-arms the watchdog. removeCallbacks runs before postDelayed, so
     * repeated calls (one per join and per request start) leave a single pending timeout that
     * counts 15 s from the latest call.
     */
    private void showVideoLoading() {
        hasFirstFrame = false;
        if (ll_video_loading != null) {
            ll_video_loading.setVisibility(View.VISIBLE);
        }
        handler.removeCallbacks(firstFrameTimeoutRunnable);
        handler.postDelayed(firstFrameTimeoutRunnable, FIRST_FRAME_TIMEOUT);
    }

    private void hideVideoLoading() {
        handler.removeCallbacks(firstFrameTimeoutRunnable);
        if (ll_video_loading != null) {
            ll_video_loading.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to the main looper, so the countdown and watchdog runnables run on the UI thread and
     * can update views directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Ticks once a second. With time at 120 the first tick shows "119秒", and after 120 ticks time
     * reaches 0 and the else branch runs once, because it does not post itself again.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (time > 0) {
                time--;
                tv_timer.setText(time + "秒");
                handler.postDelayed(this, 1000);
            } else {
                // Leaves the room, stops both runnables and notifies the server before the dialog
                // appears, so the stream is already stopped while the user decides.
                timeOutExist();
                WarningDialog dialog = new WarningDialog(LiveVideoActivity.this, false, 1);
                dialog.setTitle("提示");
                dialog.setContent("为避免电池亏电，实时视频已暂停播放");
                dialog.setPositive("继续", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // "继续" restarts the full countdown and joins again with the credentials
                        // kept from the last setParams.
                        time = COUNT_DOWN_TIME;
                        handler.postDelayed(countdownRunnable, 1000);
                        setParams(sdkAppId, userSig);
                    }
                });
                dialog.setNegative("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
            }
        }
    };

    /**
     * Called from initView and again on every focus gain, so the immersive flags are restored
     * after something like the warning dialog has taken focus.
     */
    public void setFullscreen() {
        // Extend content under the status bar and navigation bar, make them transparent,
        // and hide both bars.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY           // Bars shown by a swipe hide again automatically
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE           // Keep layout stable — do not resize when bars toggle
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION   // Allow the page to extend under the navigation bar
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN        // Allow the page to extend under the status bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION          // Hide the navigation bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);             // Hide the status bar
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }


    @Override
    protected void initView() {
        setContentView(R.layout.act_live_video);

        cameraView = (TXCloudVideoView) getView(R.id.cameraView);
        ll_video_loading = (LinearLayout) getView(R.id.ll_video_loading);
        iv_back = (ImageView) getView(R.id.iv_back);

        iv_camera_front = (ImageView) getView(R.id.iv_camera_front);
        iv_camera_back = (ImageView) getView(R.id.iv_camera_back);
        iv_camera_left = (ImageView) getView(R.id.iv_camera_left);
        iv_camera_right = (ImageView) getView(R.id.iv_camera_right);
        iv_camera_dms = (ImageView) getView(R.id.iv_camera_dms);
        iv_camera_around = (ImageView) getView(R.id.iv_camera_around);
        tv_timer = (TextView) getView(R.id.tv_timer);

        // 进入页面即全屏
        setFullscreen();
        // 启用对刘海屏的支持（API 28+）
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            // On API 28+ this lets the video draw into the display cutout along the short edges in
            // landscape.
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setFullscreen();
        }
    }

    @Override
    public void onResume() {
        // Landscape is requested before super.onResume so the screen comes back in landscape on
        // every resume.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
        // Skipped on the first resume because hasExit is still true. After a pause it joins again
        // with the saved credentials.
        if (!hasExit) {
            setParams(sdkAppId, userSig);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mCloud is null only if initSDK has not run. Leaving here means every pause drops the
        // stream, and onResume rebuilds it.
        if (mCloud != null) {
            mCloud.stopAllRemoteView();
            mCloud.exitRoom();
        }
        hasExit = false;
        handler.removeCallbacks(firstFrameTimeoutRunnable);
    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(this);
        iv_camera_front.setOnClickListener(this);
        iv_camera_back.setOnClickListener(this);
        iv_camera_left.setOnClickListener(this);
        iv_camera_right.setOnClickListener(this);
        iv_camera_dms.setOnClickListener(this);
        iv_camera_around.setOnClickListener(this);
    }

    /**
     * Each camera button sets its own cameraCode ("1" to "6") and then resets all icons.
     * resetCameraState also joins a room again, after which the tapped button's icon is switched
     * to its "on" image.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_camera_front) {
            cameraCode = "1";
            resetCameraState();
            iv_camera_front.setImageResource(R.mipmap.ic_video_front_on);
        } else if (v.getId() == R.id.iv_camera_back) {
            cameraCode = "2";
            resetCameraState();
            iv_camera_back.setImageResource(R.mipmap.ic_video_back_on);
        } else if (v.getId() == R.id.iv_camera_left) {
            cameraCode = "3";
            resetCameraState();
            iv_camera_left.setImageResource(R.mipmap.ic_video_left_on);
        } else if (v.getId() == R.id.iv_camera_right) {
            cameraCode = "4";
            resetCameraState();
            iv_camera_right.setImageResource(R.mipmap.ic_video_right_on);
        } else if (v.getId() == R.id.iv_camera_dms) {
            cameraCode = "5";
            resetCameraState();
            iv_camera_dms.setImageResource(R.mipmap.ic_video_dms_on);
        } else if (v.getId() == R.id.iv_camera_around) {
            cameraCode = "6";
            resetCameraState();
            iv_camera_around.setImageResource(R.mipmap.ic_video_around_on);
        }
    }


    @Override
    protected void statusBarModification() {
        // 状态栏沉浸由 initView 中的 setFullscreen() 控制，这里不对 Window 做任何修改。
    }

    @Override
    protected void initData() {
        // initSDK runs before the signature request, so the listener is registered before any join
        // can happen. The countdown starts at the same moment, independent of when the video
        // appears.
        mPresenter = new LiveVideoPresenter(this);

        deviceNo = getIntent().getStringExtra("deviceNo");
        // The user id is read from Hawk storage under "uniquecode" and is used both in server
        // requests and as the TRTC user id.
        userId = Hawk.get("uniquecode");

        initSDK();

        mPresenter.fetchV7SignatureInfo(userId, "fms", "cn");

        handler.postDelayed(countdownRunnable, 1000);
    }

    void initSDK() {
        trtcListener = new TRTCCloudListenerImpl(this);
        // sharedInstance returns the SDK's single shared object for the application context, and
        // this listener replaces whatever listener was set on it before.
        mCloud = TRTCCloud.sharedInstance(getApplicationContext());
        mCloud.setListener(trtcListener);
    }


    /**
     * Receives the SDK callbacks and drives the loading overlay and the remote view. mContext
     * gives access to the activity's mCloud and cameraView.
     */
    class TRTCCloudListenerImpl extends TRTCCloudListener {
        String TAG = TRTCCloudListenerImpl.class.getSimpleName();
        private LiveVideoActivity mContext;

        public TRTCCloudListenerImpl(LiveVideoActivity context) {
            super();
            mContext = context;
        }

        @Override
        public void onEnterRoom(long result) {
            super.onEnterRoom(result);
            hideDialog();
            // A result of 0 or below counts as a failed join: the overlay is hidden at once
            // instead of waiting for the watchdog, and any remote rendering is stopped.
            if (result <= 0) {
                hideVideoLoading();
                ToastUtils.show("进入房间失败");
                mContext.mCloud.stopAllRemoteView();
            }
        }

        /**
         * 收到首帧后标记 hasFirstFrame 并关闭 loading；未收到时由 15s 兜底超时关闭。
         */
        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            super.onFirstVideoFrame(userId, streamType, width, height);
            hasFirstFrame = true;
            hideVideoLoading();
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            super.onRemoteUserEnterRoom(userId);
            // The stream starts only once the remote party joins. It switches to role 20, the same
            // value enterLivingRoom uses, starts audio, and renders that user's large stream into
            // cameraView.
            mContext.mCloud.switchRole(20);//切换上麦
            mContext.mCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT);//开始音频
            mContext.mCloud.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, mContext.cameraView);//开始视频
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            super.onError(errCode, errMsg, extraInfo);
            hideDialog();
            hideVideoLoading();
        }

        @Override
        public void onExitRoom(int reason) {
            super.onExitRoom(reason);
            // Only reasons 0, 1 and 2 are logged, and no state changes on exit.
            if (reason == 0) {
                Log.d(TAG, "Exit current room by calling the 'exitRoom' api of sdk ...");
            } else if (reason == 1) {
                Log.d(TAG, "Kicked out of the current room by server through the restful api...");
            } else if (reason == 2) {
                Log.d(TAG, "Current room is dissolved by server through the restful api...");
            }
        }
    }


    /**
     * Every presenter request start, including outRoom, shows the overlay and re-arms the
     * watchdog.
     */
    @Override
    public void showDialog() {
        showVideoLoading();
    }

    /**
     * Left empty, so a presenter's onComplete does not hide the overlay. Only the first frame, the
     * timeout, a failed join or an SDK error hides it.
     */
    @Override
    public void hideDialog() {
    }

    @Override
    public void setPresenter(LiveVideoContract.Presenter presenter) {

    }

    /**
     * Switching cameras joins a room again with the new cameraCode, and reuses the credentials
     * from the last successful signature reply.
     */
    private void resetCameraState() {
        iv_camera_front.setImageResource(R.mipmap.ic_video_front_off);
        iv_camera_back.setImageResource(R.mipmap.ic_video_back_off);
        iv_camera_left.setImageResource(R.mipmap.ic_video_left_off);
        iv_camera_right.setImageResource(R.mipmap.ic_video_right_off);
        iv_camera_dms.setImageResource(R.mipmap.ic_video_dms_off);
        iv_camera_around.setImageResource(R.mipmap.ic_video_around_off);
        setParams(sdkAppId, userSig);
    }

    @Override
    public void setParams(String sdkAppId1, String userSig1) {
        sdkAppId = sdkAppId1;
        userSig = userSig1;
        showVideoLoading();

        DmsEnterRoomBean enterRoomParams = new DmsEnterRoomBean();
        enterRoomParams.setUserId(userId);
        enterRoomParams.setLoginId(deviceNo);
        enterRoomParams.setSerialNo(deviceNo);
        // For a deviceNo of "A100" this sends "A100_BSD". The login id and serial number both use
        // the plain deviceNo.
        enterRoomParams.setBsdUserId(deviceNo + "_BSD");
        enterRoomParams.setCameraCode(cameraCode);
        enterRoomParams.setProductCode("fms");
        enterRoomParams.setTenantCode("cn");
        mPresenter.enterRoom(enterRoomParams);
    }


    /**
     * Called by the presenter with the room id returned by the server. roomId is kept so
     * timeOutExist can tell the server which room is being left.
     */
    @Override
    public void enterLivingRoom(String room) {
        roomId = room;
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();//房间参数
        // sdkAppId arrives as a string from the signature reply and must parse as an int here.
        params.sdkAppId = Integer.parseInt(sdkAppId);//腾讯云SDKAppId
        params.userId = userId;//用户id
        params.strRoomId = room;//房间号
        params.userSig = userSig;//身份验证签名
        params.role = 20;//主播还是观众角色
        mCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE);//进入房间，直播类型
        // Local audio is muted right after joining. onRemoteUserEnterRoom starts local audio
        // later, but it stays muted.
        mCloud.muteLocalAudio(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeOutExist();
    }

    /**
     * Shared teardown for onDestroy and the countdown expiry: it leaves the SDK room and stops
     * local audio, cancels both runnables, then reports the exit.
     */
    private void timeOutExist() {
        if (mCloud != null) {
            mCloud.stopAllRemoteView();
            mCloud.exitRoom();
            mCloud.stopLocalAudio();
        }
        handler.removeCallbacks(countdownRunnable);
        handler.removeCallbacks(firstFrameTimeoutRunnable);
        // The server is told about the exit only after a room id has been received, so a session
        // that never joined sends no outRoom request.
        if (mPresenter != null && !TextUtils.isEmpty(roomId)) {
            DmsEnterRoomBean outRoomParams = new DmsEnterRoomBean();
            outRoomParams.setUserId(userId);
            outRoomParams.setRoomId(roomId);
            outRoomParams.setProductCode("fms");
            outRoomParams.setTenantCode("cn");
            mPresenter.outRoom(outRoomParams);
        }
    }
}
