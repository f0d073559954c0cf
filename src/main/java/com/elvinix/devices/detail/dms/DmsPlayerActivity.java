/*
 * Plays a remote device's live video in a TRTC room, with a mic toggle, a banner showing the
 * service expiry date, and a button that opens the device history page in a uni-app. initView
 * reads the intent extras and registers the SDK listener. initData creates the presenter, which
 * fetches the signature, registers the user in the server room, and then calls enterLivingRoom to
 * join the TRTC room muted. When a remote user enters, the listener starts local audio and renders
 * that user's stream into cameraView. Leaving for history tears the session down and clears
 * hasExit, so onResume joins again through the presenter.
 */
package com.elvinix.devices.detail.dms;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.dms.bean.DmsEnterRoomBean;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.orhanobut.hawk.Hawk;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DmsPlayerActivity extends BaseActivity implements DmsPlayerContract.View, View.OnClickListener {

    TXCloudVideoView cameraView;
    Button btnHistory;
    /**
     * Read from Hawk under "uniquecode"; it is the TRTC user id and the id sent to every server
     * room call.
     */
    String userId = "";
    public TRTCCloud mCloud = null;
    String loginId = "";
    String deviceName = "";
    String sdkAppId = "";
    String userSig = "";
    String roomId = "";
    String endDate = "";

    String TAG = "DmsPlayerActivity";
    private TRTCCloudListener trtcListener = null;
    /**
     * Starts true so the first onResume does not enter the room, because initData already does
     * that. The history button sets it to false so the next resume joins again.
     */
    Boolean hasExit = true;
    private LinearLayout ll_notice;
    private TextView tv_notice;
    private TextView tv_close;
    int deviceVipType = 0;
    ImageView imgMike;
    /**
     * False means local audio is muted and the red icon is shown; setAudio keeps the flag and the
     * icon in step.
     */
    Boolean audioStatus = false;

    protected DmsPlayerContract.Presenter mPresenter;

    public static final String[] MYPERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE};

    @Override
    protected void initView() {
        setContentView(R.layout.activity_dms_palyer);
        initToolbar(R.string.dms_toolbar_title);
        userId = Hawk.get("uniquecode");
        // These extras must be present, because toString on a missing extra throws
        // NullPointerException.
        loginId = getIntent().getStringExtra("loginId").toString();
        deviceName = getIntent().getStringExtra("deviceName").toString();
        // The server room id is the device loginId, so outRoom and removeUser target the same room
        // that enterRoom builds from loginId.
        roomId = loginId;
        cameraView = getView(R.id.camera_view);
        btnHistory = getView(R.id.btn_history);
        imgMike = getView(R.id.img_mike);

        ll_notice = getView(R.id.ll_notice);
        tv_notice = getView(R.id.tv_notice);
        tv_close = getView(R.id.tv_close);
        endDate = getIntent().getStringExtra("endDate").toString();
        // An empty expiry date hides the notice bar, and any other value shows it as the expiry
        // message.
        if (StringUtils.isEmpty(endDate)) {
            ll_notice.setVisibility(View.GONE);

        } else {
            ll_notice.setVisibility(View.VISIBLE);

            tv_notice.setText("服务开通期限：" + endDate + "到期");
        }
        initSDK();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void enterLivingRoom() {
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        // sdkAppId must already hold a decimal string from setParams; otherwise parseInt throws.
        params.sdkAppId = Integer.parseInt(sdkAppId);
        params.userId = userId;
        params.strRoomId = loginId;
        params.userSig = userSig;
        // Joins as an anchor in the live scene. onRemoteUserEnterRoom switches to the anchor role
        // again once the device appears.
        params.role = TRTCCloudDef.TRTCRoleAnchor;
        mCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE);

        //将自己的声音关闭
        mCloud.muteLocalAudio(true);
        audioStatus = false;
        imgMike.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_audio_red));
    }

    @Override
    public void setParams(String app, String sign) {
        sdkAppId = app;
        userSig = sign;
    }

    @Override
    protected void initData() {
        mPresenter = new DmsPlayerPresenter(this);
        mPresenter.getSignatureInfo(userId, loginId);
    }

    /**
     * 设备历史记录
     */
    void intentToUniapp() {
        Map<String, String> option = new HashMap<>();
        // Nothing opens unless cached user info exists. The first cached user's token is used, so
        // the list must not be empty.
        if (Hawk.get("user_info_v3") != null) {
            List<UserBeanV3.UserDetail> userDetails = Hawk.get("user_info_v3");
            Map<String, Object> uniAppMessage = new HashMap<>();  //传给uniApp的数据
            uniAppMessage.put("appId", sdkAppId);
            uniAppMessage.put("token", userDetails.get(0).getX_Auth_Token());
            uniAppMessage.put("userCode", userId);
            uniAppMessage.put("deviceName", deviceName);
            uniAppMessage.put("loginId", loginId);
            UniAppManager uniAppManager = UniAppManager.getInstance();
            // The history page receives the SDK app id, the token, and the user and device
            // identifiers in uniAppMessage.
            uniAppManager.showUniApp("pages/smartParts/historyFileList", uniAppMessage, UniAppOpenIdEnum.UNI_APP_ID_OTHER_BRAND.getValue());
        }
    }

    /**
     * 初始化Lite SDK
     */
    void initSDK() {
        trtcListener = new TRTCCloudListenerImpl(this);
        // The shared TRTC instance is used, so the listener set next replaces any listener
        // registered before. It must be in place before enterLivingRoom so that join events reach
        // this activity.
        mCloud = TRTCCloud.sharedInstance(getApplicationContext());
        mCloud.setListener(trtcListener);
        btnHistory.setOnClickListener(this);
        imgMike.setOnClickListener(this);
        tv_close.setOnClickListener(this);
    }

    class TRTCCloudListenerImpl extends TRTCCloudListener {
        String TAG = "TRTCCloudListenerImpl";
        private DmsPlayerActivity mContext;

        public TRTCCloudListenerImpl(DmsPlayerActivity activity) {
            super();
            mContext = activity;
        }


        /**
         * 加入房间的事件回调
         * result > 0 时代表加入房间的时间消耗，也代表加入成功，result < 0 时代表进房失败。
         *
         * @param result >0 进房耗时（ms），<0 进房失败的错误码
         */
        @Override
        public void onEnterRoom(long result) {
            // Every branch hides the progress dialog that the presenter's enterRoom showed.
            super.onEnterRoom(result);
            hideDialog();
            if (result > 0) {
                ToastUtils.show("进入房间成功");
                // result 代表加入房间的时间消耗，单位是毫秒（ms）
            } else {
                // 进房失败， result 代表错误码
                ToastUtils.show("进入房间失败");
                // On a failed join, remote rendering is stopped. The room is not retried here.
                mContext.mCloud.stopAllRemoteView();
            }
        }


        /**
         * 离开房间的事件回调
         *
         * @param reason 离开房间原因，0：主动调用 exitRoom 退出房间，1：被服务器踢出当前房间，2：当前房间整个被解散
         */
        @Override
        public void onExitRoom(int reason) {
            super.onExitRoom(reason);
            if (reason == 0) {
                Log.d(TAG, "Exit current room by calling the 'exitRoom' api of sdk ...");
            } else if (reason == 1) {
                Log.d(TAG, "Kicked out of the current room by server through the restful api...");
            } else if (reason == 2) {
                Log.d(TAG, "Current room is dissolved by server through the restful api...");
            }
        }

        /**
         * 远端用户加入当前房间，或切换角色到主播
         *
         * @param userId 该成员的用户标识符
         */
        @Override
        public void onRemoteUserEnterRoom(String userId) {
            super.onRemoteUserEnterRoom(userId);
            // switchRole方法要在远端监听有用户进房后在去调
            mContext.mCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
            mContext.mCloud.startLocalAudio(2);
            mContext.mCloud.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, mContext.cameraView);
        }

        /**
         * SDK 不可恢复的错误
         *
         * @param errCode  错误码
         * @param errMsg   错误信息
         * @param extraInfo 扩展信息字段，个别错误码可能会带额外的信息帮助定位问题
         */
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            super.onError(errCode, errMsg, extraInfo);
            // Only dismisses the progress dialog and leaves the TRTC session as it is.
            hideDialog();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after the history button cleared hasExit. It rebuilds the same enter-room
        // request as the presenter and resets the flag, so later resumes do not re-enter.
        if (!hasExit) {
            DmsEnterRoomBean dmsEnterRoomParam = new DmsEnterRoomBean(loginId + "_ADAS", loginId + "_DMS",
                    loginId, loginId, userId);
            mPresenter.enterRoom(dmsEnterRoomParam);
            hasExit = true;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_history) {
            // Opens the uni-app first, then stops rendering and audio, leaves the TRTC room, and
            // tells the server the user left.
            intentToUniapp();
            mCloud.stopAllRemoteView();
            mCloud.exitRoom();
            mCloud.stopLocalAudio();
            mPresenter.outRoom(roomId, userId);
            hasExit = false;
        } else if (id == R.id.tv_close) {
            ll_notice.setVisibility(View.GONE);
        } else if (id == R.id.img_mike) {
            // The mic state changes only once audio permission is granted. A denial leaves the
            // mute state and icon unchanged.
            requestAudioPermissions(new PermissionCallBack() {
                @Override
                public void onGranted(List<String> permissionsGranted, boolean all) {
                    setAudio();
                }

                @Override
                public void onDenied(List<String> permissionsDenied, boolean never) {
                    //用户拒绝打开
                }
            });
        }
    }

    void setAudio() {
        // For example, when audioStatus is false, this unmutes, shows the green icon, and flips
        // the flag to true. The next tap mutes again and shows red.
        if (!audioStatus) {
            mCloud.muteLocalAudio(false);
            imgMike.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_audio_green));
        } else {
            imgMike.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_audio_red));
            mCloud.muteLocalAudio(true);

        }
        audioStatus = !audioStatus;
    }

    @Override
    public void showTipsDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.widget_warning_dialog, null);
        TextView confirmView = view.findViewById(R.id.bt_wd_confirm);
        TextView cancelView = view.findViewById(R.id.bt_wd_cancel);
        TextView faultDetails = view.findViewById(R.id.tv_fault_details);

        // Warns that reconnecting will disconnect the existing connection.
        faultDetails.setText("当前账号已与设备建立连接,重连会导致原有设备断开，确定重连吗");
        final Dialog dialog = new Dialog(mContext, R.style.B4NavDialog);
        dialog.setContentView(view);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming asks the presenter to remove the user already in the room. On
                // success, the presenter enters the room again by itself.
                mPresenter.removeUser(roomId, userId, loginId);
                dialog.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Shows the dialog pinned to the bottom at full width with no decor padding.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }


    @Override
    public void setPresenter(DmsPlayerContract.Presenter presenter) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same teardown as the history button, so the server room is left when the screen
        // closes.
        mCloud.stopAllRemoteView();
        mCloud.exitRoom();
        mCloud.stopLocalAudio();
        mPresenter.outRoom(roomId, userId);
    }
}
