package com.elvinix.devices.detail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.bumptech.glide.Glide;
import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.bean.DeviceDetailToolConditionBean;
import com.elvinix.devices.detail.bean.WorkingConditionIntelligentReminderBean;
import com.elvinix.devices.healthReport.HealthReportActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.homemenu.forum.live.LiveHomePageActivity;
import com.elvinix.memenu.serverorder.proposal.CaseActivity;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.SensorTrackUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.util.permission.PermissionInterceptor;
import com.elvinix.view.DevicesDetailIntelligentReminderBannerDialog;
import com.elvinix.view.DevicesDetailIntelligentReminderDialog;
import com.elvinix.view.FloatDragView;
import com.elvinix.view.KeepCountdownView;
import com.elvinix.web.ReactWebViewActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.hawk.Hawk;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Device detail tab. It shows working-condition reminders as a banner, can add a floating course
 * icon, and refreshes the device data every 15 seconds while the countdown view runs.
 */
public class DevicesDetailTabFragment extends BaseFragment implements DevicesDetailContract.View, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * 当前设备编号
     */
    protected String macid;

    protected MachineData deviceBean;
    protected DevicesDetailContract.Presenter mPresenter;
    public String uid;
    private List<WorkingConditionIntelligentReminderBean.Rotation> rotationList = new ArrayList<>();
    private List<WorkingConditionIntelligentReminderBean.Force> forceList = new ArrayList<>();
    private String currentTinyId;
    private KeepCountdownView kcv_view;
    private ImageView iv_xiaoetong;
    private RelativeLayout rl_root_view;
    private XBanner xb_banner;
    private DeviceDetailToolConditionBean toolConditionBean;

    @Override
    public void showWorkingConditionIntelligentReminder(WorkingConditionIntelligentReminderBean workingConditionIntelligentReminderBean) {
        if (workingConditionIntelligentReminderBean != null) {
            /**
             * 工况智能提醒 banner主题提示
             * */
            boolean isConstraint = false;
            if (workingConditionIntelligentReminderBean.getRotation() != null && workingConditionIntelligentReminderBean.getRotation().size() > 0) {
                for (WorkingConditionIntelligentReminderBean.Rotation rotation : workingConditionIntelligentReminderBean.getRotation()) {
                    // Only the first matching rotation entry sets currentTinyId and shows the
                    // floating icon. The break stops the scan there, and isConstraint then skips
                    // the force scan below.
                    if (rotation.getSceneId() == 16 || rotation.getSceneId() == 18 || rotation.getSceneId() == 19 || rotation.getSceneId() == 20 || rotation.getSceneId() == 21) {
                        currentTinyId = rotation.getLinkValueMac();
                        showFloatXiaoetong();
                        isConstraint = true;
                        break;
                    }
                }
                rotationList.clear();
                // The click and image callbacks read this field when they run, not when they are
                // registered. Replacing rotationList later changes which entry a click resolves
                // to.
                rotationList = workingConditionIntelligentReminderBean.getRotation();
                xb_banner.setVisibility(View.VISIBLE);
                xb_banner.setAutoPlayAble(true);
                xb_banner.setIsClipChildrenMode(true);
                xb_banner.setBannerData(R.layout.item_banner_image, rotationList);
                xb_banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(XBanner banner, Object model, View view, final int position) {
                        if (rotationList.get(position).getSceneId()!=null){
                            // Every banner click with a scene id reports processing type 2 and a
                            // tracking event before any navigation or dialog.
                            mPresenter.fetchIntelligentReminderProcessing(2,rotationList.get(position).getSceneId(),macid);
                            //点击Banner提示 神策日志
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("sceneId", rotationList.get(position).getSceneId());
                                jsonObject.put("deviceNo", macid);
                                SensorTrackUtils.sensorCommonTrack("DeviceDetailBannerClickAction",jsonObject);
                            }catch (Exception e){}
                        }

                        // Remind mode 2 navigates directly by link type. Mode 1 opens a dialog.
                        // Any other mode does nothing beyond the report above.
                        if (2 == rotationList.get(position).getRemindModeMac()) {
                            if (rotationList.get(position).getLinkTypeMac() != null) {
                                // Link types 1 to 3 need a non-null link value. Type 4 never
                                // navigates. Type 5 passes the link value to kmsCourse as its tiny
                                // id. Type 6 needs a uniAppId.
                                if (rotationList.get(position).getLinkTypeMac() == 1 && rotationList.get(position).getLinkValueMac() != null) {
                                    //案例
                                    Intent intent = new Intent(mContext, CaseActivity.class);
                                    intent.putExtra("caseId", rotationList.get(position).getLinkValueMac());
                                    intent.putExtra("orderId", "");
                                    startActivity(intent);
                                } else if (rotationList.get(position).getLinkTypeMac() == 2 && rotationList.get(position).getLinkValueMac() != null) {
                                    //网页
                                    Intent intent = new Intent(requireActivity(), ReactWebViewActivity.class);
                                    intent.putExtra("home_item_url", rotationList.get(position).getLinkValueMac());
                                    startActivity(intent);
                                } else if (rotationList.get(position).getLinkTypeMac() == 3 && rotationList.get(position).getLinkValueMac() != null) {
                                    //直播
                                    Intent intent = new Intent();
                                    intent.setClass(requireActivity(), LiveHomePageActivity.class);
                                    intent.putExtra("resourceId", rotationList.get(position).getLinkValueMac());
                                    startActivity(intent);
                                } else if (rotationList.get(position).getLinkTypeMac() == 4) {
                                    //H5 不做跳转
                                } else if (rotationList.get(position).getLinkTypeMac() == 5) {
                                    //跳转知识管理
                                    kmsCourse(rotationList.get(position).getLinkValueMac());
                                } else if (rotationList.get(position).getLinkTypeMac() == 6  && !StringUtils.isEmpty(rotationList.get(position).getUniAppId())) {
                                    Map<String, String> mapParams = new HashMap<String, String>();
                                    // The device number is appended as the only query. For
                                    // example, page "pages/x" with macid "A1" becomes
                                    // "pages/x?deviceNo=A1". This assumes the page carries no
                                    // query of its own. The parameter map is sent empty.
                                    UniAppManager.getInstance().showUniApp(rotationList.get(position).getUniAppPage() + "?deviceNo=" + macid  , mapParams,rotationList.get(position).getUniAppId());
                                }
                            }
                        } else if (1 == rotationList.get(position).getRemindModeMac()) {
                            // A new dialog is built on each click. Most buttons dismiss it and
                            // then report processing type 1 for the scene.
                            final DevicesDetailIntelligentReminderBannerDialog dialog = new DevicesDetailIntelligentReminderBannerDialog(requireActivity(), rotationList.get(position), macid);
                            dialog.setNegative(v -> {
                                dialog.dismiss();
                                mPresenter.fetchIntelligentReminderProcessing(1, rotationList.get(position).getSceneId(), macid);
                            });

                            dialog.setOnItemClickListener(new DevicesDetailIntelligentReminderBannerDialog.OnItemClickListener() {
                                @Override
                                public void onCloseClick(WorkingConditionIntelligentReminderBean.Rotation data) {
                                    dialog.dismiss();
                                    mPresenter.fetchIntelligentReminderProcessing(1, data.getSceneId(), macid);
                                    //神策日志
                                    senorLogAction(data,1,0);
                                }

                                @Override
                                public void onIKnowClick(WorkingConditionIntelligentReminderBean.Rotation data) {
                                    dialog.dismiss();
                                    mPresenter.fetchIntelligentReminderProcessing(1, data.getSceneId(), macid);
                                    //神策日志
                                    senorLogAction(data,1,1);
                                }


                                @Override
                                public void onHealthReportClick(WorkingConditionIntelligentReminderBean.Rotation data) {
                                    dialog.dismiss();
                                    Intent intent = new Intent();
                                    intent.putExtra("deviceNo", macid);
                                    intent.setClass(mContext, HealthReportActivity.class);
                                    startActivity(intent);
                                    mPresenter.fetchIntelligentReminderProcessing(1, data.getSceneId(), macid);
                                    //神策日志
                                    senorLogAction(data,1,2);
                                }

                                @Override
                                public void onLotteryClick(WorkingConditionIntelligentReminderBean.Rotation data) {
                                    // The lottery button reports two processing types, 2 and then
                                    // 3, before opening the survey page with the user's uid
                                    // appended.
                                    dialog.dismiss();
                                    mPresenter.fetchIntelligentReminderProcessing(2, data.getSceneId(), macid);
                                    mPresenter.fetchIntelligentReminderProcessing(3, data.getSceneId(), macid);
                                    Intent intent = new Intent(mContext, ReactWebViewActivity.class);
                                    intent.putExtra("home_item_url", "https://survey.example/m/survey.html?do=survey&id=mLzbSa&uid=" + uid);
                                    startActivity(intent);
                                    //神策日志
                                    senorLogAction(data,1,4);
                                }

                                @Override
                                public void onCallClick(WorkingConditionIntelligentReminderBean.Rotation data) {
                                    dialog.dismiss();
                                    senorLogAction(data,1,5);
                                    //打开拨号界面
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getLinkValueMac()));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                }

                                @Override
                                public void onCreateOrderClick() {
                                    dialog.dismiss();
                                    //下单
                                    requestCreateOrderPermission();
                                }

                                @Override
                                public void onCancelClick(WorkingConditionIntelligentReminderBean.Rotation data) {
                                    dialog.dismiss();
                                    //取消报修
                                    mPresenter.fetchIntelligentReminderProcessing(2, data.getSceneId(), macid);
                                    // Cancelling a repair reports type 2 and also tells the
                                    // presenter the user has no maintenance intention for this
                                    // device.
                                    mPresenter.fetchMaintainUnIntention(macid);
                                }
                            });
                        }
                    }
                });

                xb_banner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        ImageView imageView = view.findViewById(R.id.iv_banner_image);
                        // With no banner picture, nothing is loaded into this item.
                        if (rotationList.get(position).getBannerPicMac() != null) {
                            GlideUtil.LoadImage(mContext, rotationList.get(position).getBannerPicMac(), R.mipmap.img_default_sany, imageView);
                        }
                    }
                });
                xb_banner.setPageTransformer(Transformer.Cube);//设置动画效果
            } else {
                xb_banner.setVisibility(View.GONE);
            }

            /**
             * 工况智能提醒 弹窗主题提示
             * */
            if (workingConditionIntelligentReminderBean.getForce() != null && workingConditionIntelligentReminderBean.getForce().size() > 0) {
                for (WorkingConditionIntelligentReminderBean.Force force : workingConditionIntelligentReminderBean.getForce()) {
                    // A match already found in rotation stops this scan, so the rotation entry's
                    // tiny id stays in currentTinyId.
                    if (isConstraint) {
                        break;
                    } else {
                        if (force.getSceneId() == 16 || force.getSceneId() == 18 || force.getSceneId() == 19 || force.getSceneId() == 20 || force.getSceneId() == 21) {
                            currentTinyId = force.getLinkValueMac();
                            showFloatXiaoetong();
                            break;
                        }
                    }
                }
                forceList.clear();
                forceList = workingConditionIntelligentReminderBean.getForce();
                int size = forceList.size();
                // Walks the force list from last to first. With size 3, the indices are 2, 1 and
                // 0. finalJ copies j because the lambda can only capture an effectively final
                // variable.
                for (int j = size; j > 0; j--) {
                    final DevicesDetailIntelligentReminderDialog devicesDetailIntelligentReminderDialog = new DevicesDetailIntelligentReminderDialog(requireActivity(), forceList.get(j - 1), macid);
                    int finalJ = j;
                    devicesDetailIntelligentReminderDialog.setNegative(v -> {
                        devicesDetailIntelligentReminderDialog.dismiss();
                        // Dismissing without a scene id reports nothing.
                        if (forceList.get(finalJ - 1).getSceneId()!=null){
                            mPresenter.fetchIntelligentReminderProcessing(2, forceList.get(finalJ - 1).getSceneId(), macid);
                        }
                    });
                }
            }
        }
    }

    private void requestCreateOrderPermission() {
        // Asks for coarse and fine location before opening the create-order screen.
        XXPermissions.with(this)
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                // A partial grant stops here. A denial, including "don't ask again", still opens
                // the order screen.
                if (!allGranted) {
                    return;
                }
                skip2CreateOrderActivity(deviceBean);
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                skip2CreateOrderActivity(deviceBean);
            }
        });
    }

    /**
     * Opens the course page in the knowledge-management uni-app. With tinyid "abc" and serial
     * "S1", the page is "pages/course/detail?tinyid=abc&serialNo=S1". deviceBean must be set
     * before this runs.
     */
    private void kmsCourse(String tinyid) {
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("userCode", uid);
        if (Hawk.get("user_info_v3") != null) {
            // Takes the token from the first cached user detail. If the cache entry is absent, the
            // Authorization header is left out.
            mapParams.put("Authorization", ((List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3")).get(0).getX_Auth_Token());
        }
        UniAppManager.getInstance().showUniApp("pages/course/detail" + "?tinyid=" + tinyid + "&serialNo=" + deviceBean.getSerialno(), mapParams, UniAppOpenIdEnum.UNI_APP_ID_KMS.getValue());
    }

    /**
     * 启动悬浮窗
     */
    private void showFloatXiaoetong() {
        // iv_xiaoetong now points at the view returned here. The click handler hides whatever the
        // field holds at click time.
        iv_xiaoetong = FloatDragView.addFloatDragView(getActivity(), rl_root_view, R.mipmap.ic_xiaoetong, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click with an empty tiny id does nothing, and the icon stays visible.
                if (!StringUtils.isEmpty(currentTinyId)) {
                    //点击后任务: 1.景象停止显示 2.单击跳转至对应课程(kms课程)
                    iv_xiaoetong.setVisibility(View.GONE);
                    kmsCourse(currentTinyId);
                }
            }
        });

        // The icon is a GIF, so it is loaded with asGif. adjustViewBounds keeps its aspect ratio
        // under the 300 px width cap.
        Glide.with(requireActivity()).asGif().load(R.mipmap.ic_xiaoetong).into(iv_xiaoetong);
        iv_xiaoetong.setAdjustViewBounds(true);
        iv_xiaoetong.setMaxWidth(300);
    }

    /**
     * Only scene ids 15 and 22 get a named event, but the properties are sent for any scene.
     * Callers pass userAoction as 0 close, 1 acknowledge, 2 health report, 4 lottery and 5 call.
     */
    private void senorLogAction(WorkingConditionIntelligentReminderBean.Rotation data, int sceneWay, int userAoction) {
        JSONObject jsonObject = new JSONObject();
        String eventName= "";
        try {
            if (15 == data.getSceneId()) {
                eventName = "DevicePreDiagnoseAlarmUserAction";
            } else if (22 == data.getSceneId()) {
                eventName = "DevicePreDiagnoseResumeUserAction";
            }
            jsonObject.put("sceneId", data.getSceneId());
            jsonObject.put("sceneWay", sceneWay);
            jsonObject.put("userCode", uid);
            jsonObject.put("serialNo", macid);
            jsonObject.put("userAction", userAoction);
            SensorTrackUtils.sensorCommonTrack(eventName,jsonObject);
        }catch (Exception e){}
    }

    @Override
    public void resetTimer() {
        // Restarts polling and the countdown from zero.
        fetchDetailData();
    }

    @Override
    public void isShowNearbyServer(boolean isShow) {
        // toolConditionBean must be assigned before the presenter calls this.
        toolConditionBean.setShowServiceSite(isShow);
        updateMoreToolView();
    }

    /**
     * +----------------------------------------------------+
     * |                    拉取数据倒计时逻辑                     |
     * +----------------------------------------------------+
     */
    private Disposable disposable;

    private void fetchDetailData() {
        // Disposing the previous subscription first keeps only one interval running. The countdown
        // view restarts in step with it.
        stopTimer();
        kcv_view.reset();
        kcv_view.startCountDown();
        // interval emits first after 15 seconds, not immediately. observeOn puts each tick on the
        // main thread before the presenter is called. An error only prints, and polling then stops
        // until the next fetchDetailData.
        disposable = Observable.interval(15L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        requestDetailData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * -1 until a style is assigned, which sends requests to the default branch.
     */
    private int devicesStyle = -1;

    private void requestDetailData() {
        if (mPresenter != null) {
            // Styles 10, 12, 13, 14 and 17 poll real-time data. Style 15 polls fuel for other
            // brands. Every other style, including -1, polls the detail without the timeline.
            if (devicesStyle == 10
                    || devicesStyle == 13
                    || devicesStyle == 12
                    || devicesStyle == 14
                    || devicesStyle == 17) {

                mPresenter.fetchMachineRealTimeData(macid);
            } else if (devicesStyle == 15) {
                mPresenter.fetchOtherBrandMachineFuel(macid);
            } else {
                mPresenter.fetchMachineDetailWithOutTimeLine(macid);
            }
        }
    }

    private void stopTimer() {
        if (disposable != null) {
            disposable.dispose();
            // Clearing the field makes later calls a no-op until a new subscription is made.
            disposable = null;
        }
    }
}
