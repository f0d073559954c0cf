package com.elvinix.call.onekey.engineer.grabOrder;

import android.view.View;

import com.tortevik.base.mqtt.IMqttClient;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.engineer.followUp.bean.FollowUpContactBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.SensorTrackUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.util.baiduVoice.VoiceUtils;
import com.elvinix.view.EngineerFollowUpDialog;
import com.elvinix.view.EngineerVoiceCommunicationDialog;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Screen for an engineer handling grab orders: announces a pre-order by voice, reacts to spoken or
 * tapped answers, and sets up number-bound calls to the customer.
 */
public class GrabOrderMapActivity extends BaseActivity implements GrabOrderMapContract.View, IMqttClient.CallBack, DialogUtils.TakeImageDialogClickListener {

    private GrabOrderBean mGrabOrderBean;
    private GrabOrderMapContract.Presenter mPresenter;
    private GrabOrderBean grabOrderData;
    private PreCallOrderBean preCallOrderData;
    private PhoneBindingBean phoneBindingBean = new PhoneBindingBean();
    private EngineerInfoBean engineerInfo;
    private EngineerVoiceCommunicationDialog engineerVoiceCommunicationDialog;
    private DetailData mMachineDataSelected;

    @Override
    public void doBroadcast(String text, GrabOrderBean grabOrder) {
        // Only pre-orders with status 0 are announced; any other status returns before a dialog or
        // recognizer is created.
        if (grabOrder.getPreOrderStatus() != 0) {
            return;
        }
        // Each broadcast gets its own VoiceUtils, which every exit path of this dialog releases.
        VoiceUtils voiceUtils = new VoiceUtils(GrabOrderMapActivity.this);

        engineerVoiceCommunicationDialog = new EngineerVoiceCommunicationDialog(this);
        // Tracking flag false marks a manual tap; the recognised-voice branches pass true.
        engineerVoiceCommunicationDialog.setNegative(v -> {
            voiceUtils.release();
            SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle", grabOrder.getPreOrderNo(), false, "close");
            engineerVoiceCommunicationDialog.dismiss();
        });

        // A tracking failure is swallowed so it never stops the announcement.
        try {
            JSONObject json = new JSONObject();
            json.put("preOrderNo", grabOrder.getPreOrderNo());
            SensorTrackUtils.sensorCommonTrack("EngineerOrderVoiceAction", json);
        } catch (Exception e) {
        }

        engineerVoiceCommunicationDialog.setDialogDetail(grabOrder);
        engineerVoiceCommunicationDialog.showTips();
        voiceUtils.setOnVoiceListener(new VoiceUtils.OnVoiceListener() {
            @Override
            public void onRecognised(String answer) {
                // admitOrDeny: 4 create order, 3 finish order, 2 SIS, 1 call customer, -1 close
                if (4 == voiceUtils.admitOrDeny(answer)) {
                    createOrder();
                    releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                    SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle", grabOrder.getPreOrderNo(), true, "createOrder");
                } else if (3 == voiceUtils.admitOrDeny(answer)) {
                    // For pre-order sources 1 and 3 the finish answer cancels the order instead,
                    // and returns before releaseDialog and tracking, so the dialog and recognizer
                    // stay as they are.
                    if (preCallOrderData != null && (preCallOrderData.getPreOrderSource() == 1 || preCallOrderData.getPreOrderSource() == 3)) {
                        cancelOrder();
                        return;
                    }
                    goFinishOrder();
                    releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                    SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle", grabOrder.getPreOrderNo(), true, "finishOrder");
                } else if (2 == voiceUtils.admitOrDeny(answer)) {
                    goToSis();
                    releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                    SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle", grabOrder.getPreOrderNo(), true, "sis");
                } else if (1 == voiceUtils.admitOrDeny(answer)) {
                    // handleVoiceCall already releases and dismisses, and releaseDialog repeats
                    // it, so release and dismiss must tolerate a second call.
                    handleVoiceCall(engineerVoiceCommunicationDialog, voiceUtils, grabOrder);
                    releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                    SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle", grabOrder.getPreOrderNo(), true, "callCustomer");
                } else if (-1 == voiceUtils.admitOrDeny(answer)) {
                    releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                    SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle", grabOrder.getPreOrderNo(), true, "close");
                }
            }

            @Override
            public void onRecognising() {
                engineerVoiceCommunicationDialog.onListening();
            }
        });

        // Listening starts first; the prompt is spoken after one second, delivered on the main
        // thread.
        voiceUtils.startRecognize();
        Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            voiceUtils.startSpeak(text);
        });
        engineerVoiceCommunicationDialog.setOnCallClickListener(new EngineerVoiceCommunicationDialog.OnButtonClickListener() {
            @Override
            public void OnYesClick() {
                releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle", grabOrder.getPreOrderNo(), false, "callCustomer");
                handleVoiceCall(engineerVoiceCommunicationDialog, voiceUtils, grabOrder);
            }

            @Override
            public void OnNoClick() {
                releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle", grabOrder.getPreOrderNo(), false, "close");
            }
        });
    }

    @Override
    public void showDeviceContact(FollowUpContactBean followUpContactBean) {
        EngineerFollowUpDialog engineerFollowUpDialog = new EngineerFollowUpDialog(this);
        engineerFollowUpDialog.setNegative(v -> engineerFollowUpDialog.dismiss());
        engineerFollowUpDialog.setCustomerInfo(followUpContactBean);
        engineerFollowUpDialog.setOnCallClickListener(new EngineerFollowUpDialog.OnCallClickListener() {
            @Override
            public void OnCallClick(String customerPhone) {
                // Fields stay empty strings when no order data is set. Source priority:
                // preCallOrderData, then grabOrderData, then mGrabOrderBean.
                String telA = "";
                String telX = "";
                String preOrderNo = "";
                if (preCallOrderData != null) {
                    telA = preCallOrderData.getSrvTelNo();
                    telX = preCallOrderData.getVirtualTelNo();
                    preOrderNo = preCallOrderData.getPreOrderNo();
                } else if (grabOrderData != null) {
                    telA = grabOrderData.getSrvTelNo();
                    telX = grabOrderData.getVirtualTelNo();
                    preOrderNo = grabOrderData.getPreOrderNo();
                } else if (mGrabOrderBean != null) {
                    // Caller number is the first cached user's mobile and the relay number is the
                    // engineer's virtual number; without both cached user info and engineerInfo
                    // they stay empty. The cached list must hold at least one entry.
                    if (Hawk.contains("user_info_v3") && engineerInfo != null) {
                        List<UserBeanV3.UserDetail> bean = Hawk.get("user_info_v3");
                        telA = bean.get(0).getMobile();
                        telX = engineerInfo.getVirtualTel();
                    }
                    preOrderNo = mGrabOrderBean.getPreOrderNo();
                }
                // phoneBindingBean is one shared instance; all four fields are overwritten on
                // every call so no value leaks from an earlier call.
                phoneBindingBean.setTelA(telA);
                phoneBindingBean.setTelX(telX);
                phoneBindingBean.setUserData(preOrderNo);
                // TelB is the number picked in the dialog, not the one stored on the order.
                phoneBindingBean.setTelB(customerPhone);
                callCustomer(phoneBindingBean);
            }
        });
    }

    @Override
    public void showWlxCheckInfoTips() {
        WarningDialog warningDialog = new WarningDialog(this);
        warningDialog.setTitle("提示");
        warningDialog.setContent("该设备存在万里行点检项目，请查看点检明细，创建订单时将会自动创建巡检订单；点检项目也可后续在服务->服务赋能->万里行点检模块内查看；是否前往查看万里行点检内容");
        warningDialog.setPositive("查看", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.dismiss();
                // mMachineDataSelected must be set before this button can be tapped.
                UniAppManager.getInstance().showUniApp("pages/WlxCheckSearch?deviceNo="
                                + mMachineDataSelected.getSerialno()
                        , null, UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_ENGINEER.getValue());
            }
        });
        warningDialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.dismiss();
            }
        });
    }

    /**
     * Does nothing unless both are non-null; voice is released before the dialog is dismissed.
     */
    private void releaseDialog(EngineerVoiceCommunicationDialog engineerVoiceCommunicationDialog, VoiceUtils voiceUtils) {
        if (engineerVoiceCommunicationDialog != null && voiceUtils != null) {
            voiceUtils.release();
            engineerVoiceCommunicationDialog.dismiss();
        }
    }

    private void handleVoiceCall(EngineerVoiceCommunicationDialog engineerVoiceCommunicationDialog, VoiceUtils voiceUtils, GrabOrderBean grabOrder) {
        voiceUtils.release();
        engineerVoiceCommunicationDialog.dismiss();

        // Binds the service number, virtual number and the order's customer number, with the
        // pre-order number as user data, then asks the presenter for the binding.
        phoneBindingBean.setTelA(grabOrder.getSrvTelNo());
        phoneBindingBean.setTelX(grabOrder.getVirtualTelNo());
        phoneBindingBean.setUserData(grabOrder.getPreOrderNo());
        phoneBindingBean.setTelB(grabOrder.getUserTelNo());
        mPresenter.fetchPhoneBinding(phoneBindingBean);
    }
}
