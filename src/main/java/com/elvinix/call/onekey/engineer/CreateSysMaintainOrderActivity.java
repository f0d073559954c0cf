/*
 * Turns a pre-order, passed in the intent as the "callPreOrder" extra, into a maintenance service
 * order filled in by the engineer. initData fires presenter requests keyed by the pre-order's
 * serial number and number. The View callbacks (showMachineDetail, showMaintenanceStep,
 * showServerInfo, showCallerInfoList and others) then fill the form and shared fields such as
 * deviceBean, division, spart, maintenanceTime and changedWorkTime. Pressing create runs check(),
 * opens a countdown dialog, asks whether an unfinished order exists, builds an OrderCallBean and
 * submits it; showCallResult then confirms the pre-order and maintenance node and may also create
 * an inspection order. While the soft keyboard is up, a hold-to-talk panel feeds iFlytek dictation
 * into the detail box.
 */
package com.elvinix.call.onekey.engineer;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elvinix.R;
import com.elvinix.animator.AnimatorUtils;
import com.elvinix.animator.Animators;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.create.adapter.MalfunctionTypeAdapter;
import com.elvinix.call.create.adapter.MalfunctionTypeBean;
import com.elvinix.call.data.CallBean;
import com.elvinix.call.data.OrderCallBean;
import com.elvinix.call.data.OrderServiceInfoBean;
import com.elvinix.call.data.OrderServiceInfoData;
import com.elvinix.call.data.ServerDetail;
import com.elvinix.call.engineer.preorder.create.bean.CreateOrderBean;
import com.elvinix.call.intelligence.fight.bean.ReserveTimeBean;
import com.elvinix.call.onekey.bean.ChangeWorkTimeFeedbackBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.InspectionRequest;
import com.elvinix.call.onekey.bean.NearCheckRecommendBean;
import com.elvinix.call.onekey.bean.OtherDivisionDeviceDataBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.bean.PreOrderVO;
import com.elvinix.call.onekey.engineer.utils.OrderUtils;
import com.elvinix.call.order2019.CreateCheckOrderContract;
import com.elvinix.call.order2019.CreateCheckOrderPresenter;
import com.elvinix.call.order2019.bean.CallerBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.devices.diggers.search.JsonParser;
import com.elvinix.common.search.OnSoftKeyboardStateChangedListener;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.http.URL_V3;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.DateUtils;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.LogUtils;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.PickerUtil;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeSelectorUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.PickerHelper;
import com.elvinix.view.WarningDialog;
import com.elvinix.web.ReactWebViewActivity;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.orhanobut.hawk.Hawk;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建保养服务订单界面
 */
public class CreateSysMaintainOrderActivity extends BaseActivity implements CreateCheckOrderContract.View, OnGetDistricSearchResultListener, OnSoftKeyboardStateChangedListener {
    /**
     * View references are all bound in initView; the grid and the detail box must be bound before
     * initGridView runs, because it writes to both.
     */
    private Toolbar toolbar;
    private TextView tv_digger_num, tv_address, tv_server, tv_server_sv_name, tv_choose_address, tv_mobile_unregister, tv_change_work_time;
    private ImageView iv_choose_address, iv_clear_request_time;
    private EditText et_user_name, et_user_phone, et_total_work_time, et_order_detail;
    private ImageView iv_point_digger_name, iv_point_address_detail, iv_point_address, iv_point_total_time,
            iv_point_server_name, iv_point_server_type, iv_point_user_name, iv_point_user_phone, iv_point_work_state;
    private RadioButton rb_working, rb_unworking;
    private ImageView iv_select_caller_one, iv_select_caller_two, iv_recording;
    private TextView tv_mobile_invalid, tv_mobile_low_version, tv_maintain_content;
    private CustomGridView gv_malfunction_type;
    private AppCompatButton bt_next, bt_create;
    private LinearLayout ll_appointment_date, ll_speech, ll_teacher, ll_tips;
    private TextView tv_appointment_date, tv_maintenance_time, tv_teacher;
    private View v_teacher;
    /**
     * Three option pickers: the region picker is built in initData, the caller picker once caller
     * data arrives, and the maintenance-node picker once maintenance info arrives. onClick checks
     * the last two for null before showing them.
     */
    private OptionsPickerView mRegionListPickerView, mCallerListPickerView, mMaintainListPickerView;
    /**
     * Parallel province/city/district lists filled by PickerUtil.initProvnice; the city list at
     * index i belongs to province i, and the district list at [i][j] belongs to city j of province
     * i.
     */
    private ArrayList<String> provinceItems = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districtItems = new ArrayList<>();
    /**
     * Last province, city and district indices chosen in the region picker. They are restored into
     * the picker before it opens and passed to PickerUtil.selectAreaLocation after a reverse
     * geocode.
     */
    private int[] chooseNum = {0, 0, 0};
    /**
     * Region names come either from the picker or from a reverse geocode. They default to empty
     * strings so the address label never shows "null" before either source has run.
     */
    private String province = "", city = "", district = "";

    /**
     * Backing list of the order-type grid; it only ever holds malfunctionTypeBean3, so the grid
     * has exactly one option.
     */
    private ArrayList<MalfunctionTypeBean> gridViewItems;
    /**
     * Current order type. check() rejects an empty value, and create maps the maintenance type
     * (设备保养) to process type "ZV02" and any other value to "ZV03".
     */
    private String malfunctionType = "设备保养";
    private MalfunctionTypeAdapter mMalfunctionTypeAdapter;

    /**
     * Device division and product group, copied from the device detail in initFirstData; spart
     * also chooses the maintenance query type and whether the guide link shows.
     */
    private String division;
    private String spart;
    /**
     * srvsite is the service site written into the order, set in initOrderCallBean and possibly
     * overridden by the pre-order's srvWbBp; serviceBp is the logged-in engineer's partner code
     * from initUserInfo.
     */
    private String srvsite, serviceBp;
    /**
     * Formats work hours to two decimals, e.g. 1234.5 becomes "1234.50" and 12 becomes "12.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Built fresh by initOrderCallBean on each create attempt; it is null when no agent could be
     * found, and the callers stop in that case.
     */
    private OrderCallBean mOrderCallBean;
    private DistrictSearch mDistrictSearch;
    private List<List<LatLng>> districtListLatLng;

    private static final int REQUEST_CODE_CHOOSE_ADDRESS = 101;
    private static final int REQUEST_CODE_CONFIRM_ORDER = 102;

    /**
     * Device coordinates, 0.0 until showMachineDetail or an address-chooser result sets them; they
     * are sent in the order as strings, so "0.0" is sent when no location was found.
     */
    private double diggerLatitude = 0.0, diggerLongitude = 0.0;
    /**
     * Reverse-geocoded address plus semantic description of the device location; used as the
     * order's address detail.
     */
    private String diggerAddressDetail = "";
    /**
     * mMalfunctionTypeBean tracks the selected grid item; malfunctionTypeBean3 is the single item,
     * created once and reused whenever the grid is rebuilt.
     */
    private MalfunctionTypeBean mMalfunctionTypeBean, malfunctionTypeBean3 = new MalfunctionTypeBean("设备保养");
    private RelativeLayout rl_root;
    /**
     * Engineer's address text, filled asynchronously by the reverse geocode in initData; it stays
     * empty if that lookup has not returned or returned null.
     */
    private String engineerLocation = "";
    private ScrollView scrollView;
    /**
     * Only written when the audio permission callback grants, so the ACTION_MOVE cancel gesture
     * measures from the press that actually started recording.
     */
    private float downY;// 手指按下时的y坐标

    /**
     * uid and userName come from the first stored user entry; uid goes into every create and
     * confirm request.
     */
    private String uid;
    private String userName;
    /**
     * Null means no stored login; onClick then refuses every click with a login toast.
     */
    private List<UserBeanV3.UserDetail> userData;
    private List<CallerBean> mCallerListData = new ArrayList<>();
    /**
     * Countdown dialog shown while the order is being created. It is dismissed by showCallResult,
     * by cancelling the unfinished-order prompt, by initOrderCallBean failing, or by the timer
     * thread once it reaches zero.
     */
    private WarningDialog creatingOrder;
    /**
     * Set only in showServerInfo when a returned site matches the engineer's partner;
     * initOrderCallBean prefers it over engineerInfo.
     */
    private ServerDetail serverDetail;
    /**
     * Assigned in showServerInfo together with any serverDetail match, so it is non-null whenever
     * serverDetail is.
     */
    private OrderServiceInfoData mOrderServiceInfoData;

    /**
     * Picker labels "name mobile", index-aligned with mCallerListData so a picked index can read
     * back the caller.
     */
    private ArrayList<String> serverOptions1Items = new ArrayList<>();
    // 1：设备定位，2：工程师当前定位
    private int isDiggerLocation = 1;
    /**
     * Device detail, assigned in showMachineDetail. The work-time watcher, getMaintenanceStep,
     * queryAddressDetail and the create methods all dereference it, so they rely on that callback
     * having run first.
     */
    private DetailData deviceBean;
    // 当前保养节点
    private String maintenanceTime;
    /**
     * Node labels for the maintenance picker, built from the presenter's map by
     * OrderUtils.getMaintenanceList; the selected label becomes maintenanceTime.
     */
    private ArrayList<String> mMaintainListData = new ArrayList<String>();
    /**
     * Handles nearby inspection recommendations; a pick is forwarded to the presenter's
     * grabNearCheckOrders with both beans.
     */
    private NearCheckRecommendController nearCheckController;

    /**
     * Hold-to-talk panel, inflated once on the first keyboard show and then only shown or hidden.
     */
    private View view;
    /**
     * isMobileRegister reflects the last registration check and is reset on every phone edit;
     * mIsSoftKeyboardShowing is the last reported keyboard state, so only changes are forwarded.
     */
    private boolean isMobileRegister, mIsSoftKeyboardShowing;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    private OnSoftKeyboardStateChangedListener mOnSoftKeyboardStateChangedListener;
    /**
     * Last measured keyboard height, stored even when the detail box is not focused.
     */
    private int keyboard_height;
    private Space space;
    private SpeechRecognizer mSpeechRecognizer;
    /**
     * Dictation fragments keyed by the result's "sn" field; the LinkedHashMap keeps insertion
     * order, so joining the values rebuilds the sentence in the order it arrived.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    /**
     * Trimmed text recognised in the current session; empty at the end of speech means nothing was
     * heard.
     */
    private String speechResult = "";
    private boolean isEndOfSpeech = false;
    /**
     * Snapshot of the detail box taken when speech begins; every partial result is appended to
     * this snapshot, not to the text already shown, so fragments are not doubled.
     */
    private String lastStr = "";// 上一文本框的内容
    private ArrayList<MachineData> deviceList;
    /**
     * Created in initData; every fetch and submit goes through it, and onDestroy unsubscribes it.
     */
    private CreateCheckOrderContract.Presenter mPresenter;
    /**
     * Read from the intent bundle in initData; initUserInfo, showServerInfo and initOrderCallBean
     * read it, and without it only a matched service site can supply an agent.
     */
    private EngineerInfoBean engineerInfo;
    /**
     * Read from the intent extras; initData and createOrder dereference it without a null check,
     * so the extra has to be present.
     */
    private PreCallOrderBean mPreCallOrderBean;
    /**
     * Appointment time as "yyyy-MM-dd HH:mm:00", or empty when none was picked; create clears it
     * for non-maintenance types.
     */
    private String requestTime = "";
    /**
     * Engineer position read from Hawk; sent with the order and used for the engineer address
     * lookup.
     */
    private Double engineerLatitude = 0.0, engineerLongitude = 0.0;
    /**
     * Meter-adjustment difference; 0 means none. It is added to the total before maintenance steps
     * are queried and is sent with the order and with the feedback request.
     */
    private Double changedWorkTime = 0.0;
    /**
     * Set when showWlxCheckInfoTips receives pending items; showCallResult then also creates the
     * inspection order.
     */
    private boolean hasWlxCheckItem = false;
    /**
     * Pending inspection items whose names form the inspection order's description.
     */
    private InspectionRequest inspectionData = null;
    /**
     * Full phone number of the lead engineer; the label shows a masked copy while clicks dial this
     * value.
     */
    private String zzempLeadmatel;

    @Override
    protected void initView() {
        setContentView(R.layout.act_create_check_order);

        toolbar = initToolbar(R.string.croa_toolbar_title);
        tv_digger_num = getView(R.id.tv_digger_num);
        tv_address = getView(R.id.tv_address);
        tv_server = getView(R.id.tv_server);
        tv_server_sv_name = getView(R.id.tv_server_sv_name);
        tv_choose_address = getView(R.id.tv_choose_address);
        iv_choose_address = getView(R.id.iv_choose_address);
        et_user_name = getView(R.id.et_user_name);
        et_user_phone = getView(R.id.et_user_phone);
        et_total_work_time = getView(R.id.et_total_work_time);
        et_order_detail = getView(R.id.et_order_detail);
        bt_next = getView(R.id.bt_next);
        bt_create = getView(R.id.bt_create);
        tv_maintenance_time = getView(R.id.tv_maintenance_time);
        iv_clear_request_time = getView(R.id.iv_clear_request_time);
        tv_change_work_time = getView(R.id.tv_change_work_time);
        iv_point_digger_name = getView(R.id.iv_point_digger_name);
        iv_point_total_time = getView(R.id.iv_point_total_time);
        iv_point_address = getView(R.id.iv_point_address);
        iv_point_address_detail = getView(R.id.iv_point_address_detail);
        iv_point_server_name = getView(R.id.iv_point_server_name);
        iv_point_server_type = getView(R.id.iv_point_server_type);
        iv_point_user_name = getView(R.id.iv_point_user_name);
        iv_point_user_phone = getView(R.id.iv_point_user_phone);
        iv_point_work_state = getView(R.id.iv_point_work_state);
        gv_malfunction_type = getView(R.id.gv_malfunction_type);
        rb_working = getView(R.id.rb_working);
        rb_unworking = getView(R.id.rb_unworking);
        iv_select_caller_one = getView(R.id.iv_select_caller_one);
        iv_select_caller_two = getView(R.id.iv_select_caller_two);
        tv_mobile_unregister = getView(R.id.tv_mobile_unregister);
        tv_mobile_invalid = getView(R.id.tv_mobile_invalid);
        tv_mobile_low_version = getView(R.id.tv_mobile_low_version);
        tv_maintain_content = getView(R.id.tv_maintain_content);
        ll_appointment_date = getView(R.id.ll_appointment_date);
        tv_appointment_date = getView(R.id.tv_appointment_date);
        // Runs after et_order_detail and ll_appointment_date are bound, because initGridView
        // writes the hint and the appointment row visibility.
        initGridView();

        ll_teacher = getView(R.id.ll_teacher);
        tv_teacher = getView(R.id.tv_teacher);
        v_teacher = getView(R.id.v_teacher);

        rl_root = getView(R.id.rl_root);
        scrollView = getView(R.id.scrollView);
        space = getView(R.id.space);
        mOnSoftKeyboardStateChangedListener = this;
        mIsSoftKeyboardShowing = false;
        // Screen height is read once; the listener compares it with the visible window frame on
        // every layout pass.
        int screenH = ScreenUtil.getScreenH(mContext);
        mOnGlobalLayoutListener = () -> {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // The part of the screen not covered by the visible frame is taken as the keyboard
            // height, e.g. a 2000 px screen with a 1200 px frame gives 800.
            int keyboardHeight = screenH - (r.bottom - r.top);
            // One third of the screen is the threshold: with 2000 px, more than 666 px hidden
            // counts as a keyboard, which filters out small differences from system bars.
            boolean isKeyBoardShow = keyboardHeight > screenH / 3;

            // Only a change of state is reported, so repeated layout passes with the keyboard up
            // do not re-run the panel animation.
            if ((mIsSoftKeyboardShowing && !isKeyBoardShow) ||
                    (!mIsSoftKeyboardShowing && isKeyBoardShow)) {
                mIsSoftKeyboardShowing = isKeyBoardShow;

                if (mOnSoftKeyboardStateChangedListener != null) {
                    mOnSoftKeyboardStateChangedListener.OnSoftKeyboardStateChanged(isKeyBoardShow, keyboardHeight);
                }
            }
        };

        // The SDK is initialised before the recognizer is created; mInitListener toasts when
        // initialisation returns a non-zero code.
        mApplication.initIFlyTek();
        // Registered on the decor view here and removed in onDestroy with the same listener
        // instance.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        mSpeechRecognizer = SpeechRecognizer.createRecognizer(this, mInitListener);


    }

    @Override
    public void OnSoftKeyboardStateChanged(boolean isKeyBoardShow, int keyBoardHeight) {
        keyboard_height = keyBoardHeight;
        LogUtils.e("keyboardHeight->" + keyBoardHeight);
        if (!(et_order_detail.hasFocus())) {
            return;
        }
        showViewOverKeyBoard(isKeyBoardShow, keyboard_height);
    }

    /**
     * 显示view在输入法上方
     *
     * @param keyBoardHeight
     */
    private void showViewOverKeyBoard(boolean isSoftKeyboardShowing, int keyBoardHeight) {
        if (isSoftKeyboardShowing) {
            space.setVisibility(View.VISIBLE);
            if (view == null) {
                view = View.inflate(this, R.layout.view_speech_order, null);
                ll_tips = view.findViewById(R.id.ll_tips);
                ll_speech = view.findViewById(R.id.ll_speech);
                iv_recording = view.findViewById(R.id.iv_recording);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.bottomMargin = keyBoardHeight;
                rl_root.addView(view, layoutParams);
            }


            // The slide-in animation scrolls the form to its bottom when it ends.
            AnimatorUtils.with(Animators.SlideInUp).duration(500).onEnd(new AnimatorUtils.AnimatorCallback() {
                @Override
                public void call(Animator animator) {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }).playOn(view);
            view.setVisibility(View.VISIBLE);
            // The touch listener is installed again on each show; the panel consumes every touch
            // event it receives.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Recording starts only inside the granted callback; a denial leaves
                            // the recognizer idle while the tips and animation below still run.
                            requestAudioPermissions(new PermissionCallBack() {

                                @Override
                                public void onGranted(List<String> permissions, boolean isAllGranted) {
                                    downY = motionEvent.getY();
                                    initSpeechRecognizer();
                                }

                                @Override
                                public void onDenied(List<String> deniedPermissions, boolean doNotAskAgain) {

                                }
                            });
                            // The tips row, breathing animation and grey background appear at
                            // once, before the permission result.
                            ll_tips.setVisibility(View.VISIBLE);
                            AnimatorUtils.with(Animators.SlideInUp).duration(300).playOn(ll_tips);
                            iv_recording.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.breath_anim));
                            ll_speech.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float tempY = motionEvent.getY();
                            // A slide of the finger upward by more than 100 px from the press
                            // cancels dictation, e.g. down at y=500 and move to y=390 gives 110
                            // and cancels.
                            if (downY - tempY > 100 && null != mSpeechRecognizer) {
                                mSpeechRecognizer.cancel();
                            }
                            ll_tips.setVisibility(View.VISIBLE);
                            ll_speech.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            break;
                        case MotionEvent.ACTION_UP:
                            if (null != mSpeechRecognizer) {
                                // stopListening ends recording but lets pending results arrive,
                                // unlike cancel.
                                mSpeechRecognizer.stopListening();
                            }
                            ll_tips.setVisibility(View.GONE);
                            iv_recording.clearAnimation();
                            ll_speech.setBackgroundColor(Color.parseColor("#EFEFEF"));
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            // A cancelled gesture drops the session entirely, as the upward slide
                            // does.
                            if (null != mSpeechRecognizer) {
                                mSpeechRecognizer.cancel();
                            }
                            ll_tips.setVisibility(View.GONE);
                            iv_recording.clearAnimation();
                            ll_speech.setBackgroundColor(Color.parseColor("#EFEFEF"));
                            break;
                    }
                    // Returning true keeps all later events of the gesture coming to this
                    // listener.
                    return true;
                }
            });
        } else {
            space.setVisibility(View.GONE);
            if (view != null)
                view.setVisibility(View.INVISIBLE);
        }
    }

    // 识别监听器
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            // Each new session clears the fragment map and takes a fresh snapshot of the detail
            // text, so earlier sessions' fragments are not repeated.
            isEndOfSpeech = false;
            speechResult = "";
            mIatResults.clear();
            lastStr = et_order_detail.getText().toString();
        }

        @Override
        public void onEndOfSpeech() {
            isEndOfSpeech = true;
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Every callback, partial or final, rebuilds the box text from all fragments so far.
            parseResult(results);
            // Once speech has ended or listening stopped, an empty result is reported as "nothing
            // heard"; otherwise the end flag is cleared for the next session.
            if (isEndOfSpeech || !mSpeechRecognizer.isListening()) {
                if (StringUtils.isEmpty(speechResult)) {
                    ToastUtils.show("没有检测到您说话，请重试");
                    return;
                }
                isEndOfSpeech = false;
            }

        }

        @Override
        public void onError(SpeechError error) {
            ToastUtils.show(error.getErrorDescription());
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }
    };

    // 初始化监听器。
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Zero means the engine initialised; any other code is shown to the user.
            if (code != 0) {
                ToastUtils.show("初始化失败，错误码：" + code);
            }
        }
    };

    // 参数设置
    private void initSpeechRecognizer() {
        if (mSpeechRecognizer == null) {
            ToastUtils.show("语音功能初始化失败");
            return;
        }
        // 清空参数
        mSpeechRecognizer.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎,采用云端
        mSpeechRecognizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置返回结果格式
        mSpeechRecognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // 设置语言
        mSpeechRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        mSpeechRecognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
        //设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mSpeechRecognizer.setParameter(SpeechConstant.VAD_BOS, "4000");
        //设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mSpeechRecognizer.setParameter(SpeechConstant.VAD_EOS, "1000");
        //设置标点符号,设置为"0"返回结果无标点
        mSpeechRecognizer.setParameter(SpeechConstant.ASR_PTT, "0");
        // 设置音频保存格式和路径
        mSpeechRecognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // The recorded audio is also written as a wav file under the pictures directory path from
        // EnvironmentFilesPath.
        mSpeechRecognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, EnvironmentFilesPath.DIRECTORY_PICTURES + "iat.wav");

        // 开始识别，并设置监听器
        int ret = mSpeechRecognizer.startListening(mRecognizerListener);
        // startListening returns 0 on success; any other value means the session did not start.
        if (ret != 0) {
            ToastUtils.show("听写失败");
        }
    }

    /**
     * Adds one recognizer result to the fragment map and rewrites the detail box as the snapshot
     * plus all fragments.
     */
    private void parseResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // If the JSON cannot be parsed, sn stays null and the fragment is stored under the
            // null key, which the map accepts.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A result with an sn already present replaces that fragment instead of adding a new one.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        String tempStr;
        if (StringUtils.isEmpty(lastStr)) {
            tempStr = resultBuffer.toString();
        } else {
            // Prior text and dictated text are joined with a comma, e.g. snapshot "检查油位" and
            // fragments "更换滤芯" give "检查油位,更换滤芯".
            tempStr = lastStr + "," + resultBuffer.toString();
        }
        // All spaces are removed from the combined text, including any in the prior text.
        tempStr = tempStr.replaceAll(" ", "");
        et_order_detail.setText(tempStr);
        // Puts the cursor at the end so further typing continues after the dictated text.
        et_order_detail.setSelection(et_order_detail.length());

        speechResult = resultBuffer.toString().trim();

        // The 50-character notice is based only on the snapshot's length and fires when it is
        // exactly 50.
        if (!StringUtils.isEmpty(lastStr) && lastStr.length() == 50) {
            ToastUtils.show("内容已达到50字!");
        }

    }

    /**
     * Builds the grid with the single maintenance item preselected and syncs the type, hint and
     * appointment row to it.
     */
    private void initGridView() {
        gridViewItems = new ArrayList<>();
        malfunctionTypeBean3.setSelected(true);
        mMalfunctionTypeBean = malfunctionTypeBean3;
        malfunctionType = malfunctionTypeBean3.getMalfunctionType();
        gridViewItems.add(malfunctionTypeBean3);
        mMalfunctionTypeAdapter = new MalfunctionTypeAdapter(gridViewItems);
        gv_malfunction_type.setAdapter(mMalfunctionTypeAdapter);
        et_order_detail.setHint(malfunctionType);
        ll_appointment_date.setVisibility(("设备保养".equals(malfunctionType)) ? View.VISIBLE : View.GONE);


    }

    @Override
    protected void initData() {
        mPresenter = new CreateCheckOrderPresenter(this);
        // The lambda forwards a picked recommendation to the presenter, which reports back through
        // showNearCheckGrabResult.
        nearCheckController = new NearCheckRecommendController(this, (recommendBean, chooseBean) ->
                mPresenter.grabNearCheckOrders(recommendBean, chooseBean));

        Bundle bundle = getIntent().getExtras();
        mPreCallOrderBean = (PreCallOrderBean) getIntent().getSerializableExtra("callPreOrder");
        isMobileRegister = false;

        // Machine detail is requested first; its callback sets deviceBean and chains the caller
        // list, address, service site and work-time adjustment requests.
        mPresenter.fetchMachineDetail(mPreCallOrderBean.getSerialNo());
        mPresenter.fetchCrmOrderUnpaid(mPreCallOrderBean.getSerialNo());

        mPresenter.fetchGrabOrderDetail(mPreCallOrderBean.getPreOrderNo());
        // Inspection info is requested only for pre-order sources 0, 1, 2 and 4; nearby
        // recommendations only for source 1.
        if (mPreCallOrderBean.getPreOrderSource() == 0 || 1 == mPreCallOrderBean.getPreOrderSource() ||
                2 == mPreCallOrderBean.getPreOrderSource() || 4 == mPreCallOrderBean.getPreOrderSource()) {
            mPresenter.fetchWlxCheckInfo(mPreCallOrderBean.getSerialNo());
        }
        if (1 == mPreCallOrderBean.getPreOrderSource()) {
            mPresenter.fetchNearCheckRecommend(mPreCallOrderBean.getPreOrderNo());
        }
        if (bundle != null) {
            // engineerInfo is read before initUserInfo runs below, because initUserInfo uses it
            // for the service-site label.
            engineerInfo = (EngineerInfoBean) bundle.getSerializable("engineerInfo");
        }
        mDistrictSearch = DistrictSearch.newInstance();
        mDistrictSearch.setOnDistrictSearchListener(this);
        initUserInfo();
        et_user_name.setText(StringUtils.checkEmpty(mPreCallOrderBean.getUserName()));
        et_user_phone.setText(StringUtils.checkEmpty(mPreCallOrderBean.getUserTelNo()));
        // The registration check runs only for a non-empty number; the phone watcher fired by
        // setText above may already have requested it for an 11-digit match.
        if (!StringUtils.isEmpty(mPreCallOrderBean.getUserTelNo())) {
            mPresenter.checkMobileUser(StringUtils.checkEmpty(mPreCallOrderBean.getUserTelNo()));
        }
        // The engineer's cached coordinates are reverse-geocoded asynchronously into
        // engineerLocation, which is sent with the order.
        engineerLatitude = Hawk.get("latitude");
        engineerLongitude = Hawk.get("longitude");
        BaiduUtils.getInstance().getAddressDetail_V3(engineerLatitude, engineerLongitude, new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult result) {
                if (result == null) {
                    return;
                }
                engineerLocation = result.getAddress() + result.getSematicDescription();
            }

            @Override
            public void getGeoCode(GeoCodeResult result) {

            }
        });
        // The region lists must be filled before the picker is built from them.
        PickerUtil.initProvnice(this, provinceItems, cityItems, districtItems, null, null);
        mRegionListPickerView = PickerHelper.initRegionPicker(this, provinceItems, cityItems, districtItems, null, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // Each level is read only when its index is within range; otherwise the earlier
                // value of that level is kept.
                if ((provinceItems != null) && (options1 < provinceItems.size())) {
                    province = provinceItems.get(options1);
                    if ((cityItems.get(options1) != null) && (options2 < cityItems.get(options1).size())) {
                        city = cityItems.get(options1).get(options2);
                        if ((districtItems.get(options1).get(options2) != null) && (options3 < districtItems.get(options1).get(options2).size())) {
                            district = districtItems.get(options1).get(options2).get(options3);
                        }
                    }
                }
                // The picked region replaces the label and clears the semantic address until a new
                // location is chosen.
                tv_address.setText(province + " " + city + " " + district);
                tv_choose_address.setText("");
                refreshPointsState();
                AnimatorUtils.with(Animators.TadaAnimator).duration(1500).playOn(iv_choose_address);
                mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName(city).districtName(district));
                // The indices are saved so the next opening of the picker starts at this choice.
                chooseNum[0] = options1;
                chooseNum[1] = options2;
                chooseNum[2] = options3;
            }
        });
        // Builds the order-type state once here; initFirstData rebuilds it after spart is known.
        initMalfunctionListPickerView();
    }

    /**
     * Reads the first stored user entry; when nothing is stored, uid, userName and userData stay
     * null and onClick blocks all actions.
     */
    private void initUserInfo() {
        if (Hawk.get("user_info_v3") != null) {
            userData = Hawk.get("user_info_v3");
            uid = userData.get(0).getUser_uniquecode();
            userName = userData.get(0).getReal_name();
            String mobile = userData.get(0).getMobile();

            if (userName != null) {
                tv_server.setText(userName + "(" + mobile + ")");
            }
            // serviceBp stays null when the stored engineer code is empty, and the site label is
            // written only when engineerInfo was passed in.
            if (!StringUtils.isEmpty(userData.get(0).getSrvengineer_cid())) {
                serviceBp = userData.get(0).getSrvengineer_cid();
                if (engineerInfo != null) {
                    tv_server_sv_name.setText(engineerInfo.getWdBpDesc());
                }
            }
        }

    }

    @Override
    public void showChangeWorkTime(Double changeWorkTime) {
        if (changeWorkTime != null && changeWorkTime != 0) {
            changedWorkTime = changeWorkTime;
            tv_change_work_time.setVisibility(View.VISIBLE);
            tv_change_work_time.setText("调表差值：" + changeWorkTime + " 异常反馈>>");
        }
        getMaintenanceStep(deviceBean.getTotalwktime());
    }

    @Override
    public void updateMaintainNode() {
        changedWorkTime = 0d;
        getMaintenanceStep(deviceBean.getTotalwktime());
    }

    @Override
    public void setWorkTimeInputValid() {
        et_total_work_time.setEnabled(true);
    }

    /**
     * Reverse-geocodes the device point, overwrites the region fields and address detail, aligns
     * the picker indices with the resolved names, then requests service info for that region,
     * which leads to showServerInfo.
     */
    private void queryAddressDetail(double latitude, double longitude) {
        BaiduUtils.getInstance().getAddressDetail_V3(latitude, longitude, new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult result) {
                if (result == null) {
                    return;
                }
                LogUtils.e(result.getAddress() + result.getSematicDescription());
                tv_choose_address.setText(result.getSematicDescription());
                ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();//详细地址信息
                province = addressDetail.province;
                city = addressDetail.city;
                district = addressDetail.district;
                tv_address.setText(province + " " + city + " " + district);
                diggerAddressDetail = result.getAddress() + result.getSematicDescription();
                String[] areas = {province, city, district};
                PickerUtil.selectAreaLocation(CreateSysMaintainOrderActivity.this, areas, chooseNum);
                refreshPointsState();
                // Service info depends on division and spart, which initFirstData has already set
                // in the showMachineDetail flow.
                mPresenter.fetchOrderServiceInfo(deviceBean.getSerialno(), division, spart, province, city, district);
            }

            @Override
            public void getGeoCode(GeoCodeResult result) {

            }
        });
    }

    @Override
    protected void setListener() {
        tv_digger_num.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        et_total_work_time.setOnClickListener(this);
        et_user_name.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        ll_appointment_date.setOnClickListener(this);
        bt_create.setOnClickListener(this);
        tv_maintenance_time.setOnClickListener(this);
        tv_maintain_content.setOnClickListener(this);
        iv_select_caller_one.setOnClickListener(this);
        iv_select_caller_two.setOnClickListener(this);
        iv_clear_request_time.setOnClickListener(this);
        tv_change_work_time.setOnClickListener(this);
        tv_teacher.setOnClickListener(this);

        gv_malfunction_type.setOnItemClickListener((parent, view, position, id) -> {
            // Single-select: the tapped item is marked selected and the previous one cleared,
            // unless it is the same item.
            MalfunctionTypeBean mMalfunctionTypeBean2 = gridViewItems.get(position);
            mMalfunctionTypeBean2.setSelected(true);
            if (mMalfunctionTypeBean != null && mMalfunctionTypeBean != mMalfunctionTypeBean2) {
                mMalfunctionTypeBean.setSelected(false);
            }
            mMalfunctionTypeBean = mMalfunctionTypeBean2;
            malfunctionType = mMalfunctionTypeBean2.getMalfunctionType();
            mMalfunctionTypeAdapter.notifyDataSetChanged();

            // The node label is shown only for the maintenance type, and the hint then names the
            // current node in hours.
            tv_maintenance_time.setVisibility(("设备保养".equals(malfunctionType)) ? View.VISIBLE : View.GONE);
            et_order_detail.setHint(("设备保养".equals(malfunctionType)) ? "保养节点：" + maintenanceTime + "小时" : malfunctionType);

            showMaintainOrNot();
        });
        et_total_work_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emoji are stripped and written back; the setText runs this watcher again with
                // the cleaned text.
                String phoneTxet = s.toString().trim();
                if (EmojiFilter.isContainsEmoji(phoneTxet)) {
                    ToastUtils.show("不支持该输入类型!");
                    phoneTxet = EmojiFilter.filterCharToNormal(phoneTxet);
                    et_total_work_time.setText(phoneTxet);
                    et_total_work_time.setSelection(phoneTxet.length());
                }
                // A lone "." is cleared, because refreshPointsState and Float.valueOf cannot use
                // it.
                if (".".equals(phoneTxet)) {
                    ToastUtils.show("总工时异常，请重新输入！");
                    et_total_work_time.setText("");
                }

                refreshPointsState();
                // Each edit that parses as a number requests the maintenance step for the new
                // total; text that fails to parse is ignored.
                if (!StringUtils.isEmpty(phoneTxet)) {
                    try {
                        Float fPhoneTxet = Float.valueOf(phoneTxet);
                        getMaintenanceStep(fPhoneTxet);
                    } catch (Exception e) {

                    }
                }
            }
        });
        et_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emoji are removed and the cleaned name written back, which re-runs this watcher
                // once.
                String phoneTxet = s.toString().trim();
                if (EmojiFilter.isContainsEmoji(phoneTxet)) {
                    ToastUtils.show("不支持该输入类型!");
                    phoneTxet = EmojiFilter.filterCharToNormal(phoneTxet);
                    et_user_name.setText(phoneTxet);
                    et_user_name.setSelection(phoneTxet.length());
                }

                refreshPointsState();
            }
        });
        et_user_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneTxet = s.toString().trim();
                if (EmojiFilter.isContainsEmoji(phoneTxet)) {
                    ToastUtils.show("不支持该输入类型!");
                    phoneTxet = EmojiFilter.filterCharToNormal(phoneTxet);
                    et_user_phone.setText(phoneTxet);
                    et_user_phone.setSelection(phoneTxet.length());
                }
                // Every phone edit clears the registration state and the three hint labels before
                // checking the new value.
                isMobileRegister = false;
                tv_mobile_unregister.setVisibility(View.GONE);
                tv_mobile_invalid.setVisibility(View.GONE);
                tv_mobile_low_version.setVisibility(View.GONE);
                // A valid number is 11 digits starting with 1 and then 2–9, e.g. "13812345678"
                // triggers a registration check; "1381234" shows the invalid hint; "10012345678"
                // is 11 long so it shows neither.
                if (Pattern.matches("^[1][23456789][0-9]{9}$", phoneTxet)) {
                    mPresenter.checkMobileUser(phoneTxet);
                } else if (phoneTxet.length() > 0 && phoneTxet.length() != 11) {
                    tv_mobile_invalid.setVisibility(View.VISIBLE);
                }
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Does nothing when state is saved on API 25 or lower; otherwise pops the fragment back stack
     * if possible, else finishes through the base class's onBackPressed.
     */
    public void goBack() {
        FragmentManager fm = getSupportFragmentManager();
        boolean isStateSave = fm.isStateSaved();

        if (isStateSave && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            return;
        }

        if (!isStateSave && fm.popBackStackImmediate()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (userData == null) {
            ToastUtils.show("请先登录！");
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_address) {
            // The region picker opens only once a device number is shown, because the region must
            // belong to a loaded device.
            if (StringUtils.isEmpty(tv_digger_num.getText().toString())) {
                return;
            }
            // The saved indices are applied only when the picker is closed, so an open picker
            // keeps its current scroll.
            if (!mRegionListPickerView.isShowing()) {
                mRegionListPickerView.setSelectOptions(chooseNum[0], chooseNum[1], chooseNum[2]);
            }
            hideSoftKeyboard();
            mRegionListPickerView.show();
        } else if (id == R.id.tv_change_work_time) {
            WarningDialog changeWorkTimeDialog = new WarningDialog(this);
            changeWorkTimeDialog.setTitle("提示");
            changeWorkTimeDialog.setContent(new StringBuffer(256)
                    .append("确认要反馈调表工时异常？\n")
                    .append("反馈后下单将不计算调表工时")
                    .toString());

            changeWorkTimeDialog.setPositive("确认", v1 -> {
                changeWorkTimeDialog.dismiss();
                ChangeWorkTimeFeedbackBean postBean = new ChangeWorkTimeFeedbackBean();
                // Feedback is sent only when a pre-order exists; the adjustment goes as its Double
                // text, e.g. 12.5 becomes "12.5".
                if (mPreCallOrderBean != null) {
                    postBean.setPreOrderNo(mPreCallOrderBean.getPreOrderNo());
                    postBean.setSerialNo(mPreCallOrderBean.getSerialNo());
                    postBean.setSrvBpName(mPreCallOrderBean.getSrvBpName());
                    postBean.setSrvTelNo(mPreCallOrderBean.getSrvTelNo());
                    postBean.setAdjustWorkTime(changedWorkTime.toString());
                    mPresenter.feedbackChangeWorkTime(postBean);
                }
            });
            changeWorkTimeDialog.setNegative("取消", v1 -> {
                changeWorkTimeDialog.dismiss();
            });
        } else if (id == R.id.bt_create) {
            if (check()) {
                String processType;
                if ("设备保养".equals(malfunctionType)) {
                    processType = "ZV02";
                } else {
                    processType = "ZV03";
                    // Non-maintenance orders carry no appointment, so the chosen time is dropped.
                    requestTime = "";
                }

                // The content shows the countdown start from time, which is "60" here; the handler
                // then updates it once per second.
                creatingOrder = new WarningDialog(this, true);
                creatingOrder.setTitle("订单创建中");
                StringBuffer stringBuffer = new StringBuffer(256)
                        .append("正在创建CRM订单,请等待反馈")
                        .append("(")
                        .append(time)
                        .append(")");
                creatingOrder.setContent(stringBuffer.toString());
                creatingOrder.setPositive("请稍等", (v12) -> {
                });
                // The countdown starts before the request, so a response that never comes ends
                // with the timeout toast.
                startCountingThread();
                mPresenter.fetchHasUnfinishedOrder(processType, deviceBean.getSerialno());

            }
        } else if (id == R.id.ll_appointment_date) {
            // Null selects the default window of today+2h to seven days ahead.
            showTimePicker(null);
        } else if (id == R.id.tv_maintain_content) {
            Intent intent = new Intent(CreateSysMaintainOrderActivity.this, ReactWebViewActivity.class);
            intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "guide/maintainGuide");
            intent.putExtra("home_item_title", "桩机保养内容");
            startAnimActivity(intent);
        } else if (id == R.id.iv_select_caller_one || id == R.id.iv_select_caller_two) {
            // The caller picker exists only after showCallerInfoList received a non-empty list.
            if (mCallerListPickerView != null) {
                mCallerListPickerView.show();
            } else {
                ToastUtils.show("暂无对此设备下过单的用户信息，请填写报请人信息");
            }
        } else if (id == R.id.tv_maintenance_time) {
            if (mMaintainListPickerView != null) {
                mMaintainListPickerView.show();
            }
        } else if (id == R.id.iv_clear_request_time) {
            //清除预约时间信息
            resetAppointmentData();
        } else if (id == R.id.tv_teacher) {
            // Opens the dialer with the lead's full number; nothing happens when no lead was
            // returned.
            if (!StringUtils.isEmpty(zzempLeadmatel)) {
                // 拨号：激活系统的拨号组件
                Intent intent2 = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + zzempLeadmatel); // 传递号码
                intent2.setData(data);
                startActivity(intent2); // 执行意图
            }
        }
    }

    /**
     * Clears the label, the stored time and the clear button together, so the submitted
     * requestTime matches what is shown.
     */
    private void resetAppointmentData() {
        tv_appointment_date.setText("");
        requestTime = "";
        iv_clear_request_time.setVisibility(View.GONE);
    }

    /**
     * Opens a date-time picker bounded by a daily 08:00–20:00 range. With no bean, the earliest
     * slot is now plus two hours, clamped: before 08:00 becomes 08:00, after 19:xx becomes 08:00
     * next day; the latest is seven days ahead at 20:00.
     */
    private void showTimePicker(ReserveTimeBean reserveTimeBean) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar curCalendar = Calendar.getInstance();
        // Calendar is lenient, so an hour past 23 rolls into the next day, e.g. 23:00 plus 2
        // becomes 01:00 next day, which the next check moves to 08:00.
        curCalendar.set(Calendar.HOUR_OF_DAY, curCalendar.get(Calendar.HOUR_OF_DAY) + 2);
        if (curCalendar.get(Calendar.HOUR_OF_DAY) < 8) {
            curCalendar.set(Calendar.HOUR_OF_DAY, 8);
            curCalendar.set(Calendar.MINUTE, 0);
        }
        // An hour of 20 or later moves to the next morning, e.g. 18:30 plus 2 is 20:30, which
        // becomes 08:00 next day.
        if (curCalendar.get(Calendar.HOUR_OF_DAY) > 19) {
            curCalendar.set(Calendar.DAY_OF_MONTH, curCalendar.get(Calendar.DAY_OF_MONTH) + 1);
            curCalendar.set(Calendar.HOUR_OF_DAY, 8);
            curCalendar.set(Calendar.MINUTE, 0);
        }
        Calendar maxTimeCal = Calendar.getInstance();
        maxTimeCal.set(Calendar.DAY_OF_MONTH, maxTimeCal.get(Calendar.DAY_OF_MONTH) + 7);
        maxTimeCal.set(Calendar.HOUR_OF_DAY, 20);
        maxTimeCal.set(Calendar.MINUTE, 0);
        String minDate = simpleDateFormat.format(curCalendar.getTime());
        String maxDate = simpleDateFormat.format(maxTimeCal.getTime());

        // Default count behind the title; the title shows count plus one, so "8日内" when no bean is
        // given.
        int workDayCount = 7;  //可预约的天数
        String lastDate = "20:00";

        // The only call in this class passes null; a bean replaces the window with its own start
        // and end, clamped to 08:00–20:00.
        if (reserveTimeBean != null) {
            String startTimeStr = reserveTimeBean.getStartTime();
            String endTimeStr = reserveTimeBean.getEndTime();
            SimpleDateFormat pattern = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startTime = null;
            Date endTime = null;
            try {
                startTime = pattern.parse(startTimeStr);
                endTime = pattern.parse(endTimeStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // 起始时间早于8:00则设为当天8:00，晚于20:00则设为次日8:00
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(startTime);
            int startTimeTotalMin = startCal.get(Calendar.HOUR_OF_DAY) * 60 + startCal.get(Calendar.MINUTE);
            // A start before 08:00 moves to 08:00 that day, and after 20:00 to 08:00 next day,
            // e.g. 21:15 becomes next day 08:00.
            if (startTimeTotalMin < 8 * 60) {
                startCal.set(Calendar.HOUR_OF_DAY, 8);
                startCal.set(Calendar.MINUTE, 0);
                startCal.set(Calendar.SECOND, 0);
            } else if (startTimeTotalMin > 20 * 60) {
                startCal.add(Calendar.DAY_OF_MONTH, 1);
                startCal.set(Calendar.HOUR_OF_DAY, 8);
                startCal.set(Calendar.MINUTE, 0);
                startCal.set(Calendar.SECOND, 0);
            }
            // 结束时间早于8:00则设为前一天20:00，晚于20:00则设为当天20:00
            Calendar endCal = Calendar.getInstance();
            endCal.setTime(endTime);
            int endTimeTotalMin = endCal.get(Calendar.HOUR_OF_DAY) * 60 + endCal.get(Calendar.MINUTE);
            // An end before 08:00 moves to 20:00 the previous day, and after 20:00 to 20:00 that
            // day, e.g. 07:00 becomes previous day 20:00.
            if (endTimeTotalMin < 8 * 60) {
                endCal.add(Calendar.DAY_OF_MONTH, -1);
                endCal.set(Calendar.HOUR_OF_DAY, 20);
                endCal.set(Calendar.MINUTE, 0);
                endCal.set(Calendar.SECOND, 0);
            } else if (endTimeTotalMin > 20 * 60) {
                endCal.set(Calendar.HOUR_OF_DAY, 20);
                endCal.set(Calendar.MINUTE, 0);
                endCal.set(Calendar.SECOND, 0);
            }

            minDate = simpleDateFormat.format(startCal.getTime());
            maxDate = simpleDateFormat.format(endCal.getTime());

            // The day count comes from the unclamped start and end times.
            workDayCount = DateUtils.getDifferDays(startTime, endTime);
        }

        TimeSelectorUtils timeSelectorUtils = new TimeSelectorUtils(this, new TimeSelectorUtils.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker returns "yyyy-MM-dd HH:mm"; ":00" is appended for seconds, and the
                // clear button is shown.
                tv_appointment_date.setText(time + ":00");
                iv_clear_request_time.setVisibility(View.VISIBLE);
                requestTime = time + ":00";
            }
        }, minDate, maxDate, "08:00", lastDate);
        timeSelectorUtils.setIsLoop(false);// 设置是否循环滚动
        timeSelectorUtils.setNextBtTip("确认");
        timeSelectorUtils.setTitle("预约上门时间(" + (workDayCount + 1) + "日内)");
        timeSelectorUtils.show();
    }

    /**
     * timerThread is the countdown thread; interrupting it ends the countdown without the timeout
     * toast.
     */
    private Thread timerThread;
    private String time = "60";
    /**
     * Created on the main thread, so it handles messages there; msg.what carries the seconds left
     * for the dialog text.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (creatingOrder != null) {
                creatingOrder.setContent("正在创建CRM订单,请等待反馈" + "(" + msg.what + "s)");
            }
        }
    };

    /**
     * Sends the values 60 down to 0, one per second, 61 messages in all; if the dialog is still
     * open after that, it is closed and the failure toast shown.
     */
    private void startCountingThread() {
        time = "60";

        timerThread = new Thread() {
            @Override
            public void run() {

                try {
                    // An empty or null start value ends the thread without counting.
                    if (time == null || time.equals("")) {
                        return;
                    }

                    for (int i = Integer.valueOf(time); i >= 0; i--) {
                        mHandler.sendEmptyMessage(i);
                        sleep(1000);
                    }

                    // 如果倒数完成还是没有反馈，提示用户创建异常
                    if (creatingOrder != null && creatingOrder.isShowing()) {
                        creatingOrder.dismiss();
                        ToastUtils.show("创建订单异常，请退出重试");
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        };
        timerThread.start();
    }

    @Override
    public void hasUnfinishedOrderOrNot(Boolean hasOrNot) {
        if (hasOrNot) {
            hideProgressDialog();
            WarningDialog deleteConfirmDialog = new WarningDialog(this);
            deleteConfirmDialog.setTitle("提示");
            deleteConfirmDialog.setContent("该设备存在未完工的同类型订单，是否确认继续创建订单？");
            deleteConfirmDialog.setPositive(getResources().getString(R.string.common_confirm),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteConfirmDialog.dismiss();
                            initOrderCallBean();
                            if (mOrderCallBean == null) {
                                return;
                            }
                            mOrderCallBean.setRequestTime(requestTime);
                            createOrder(requestTime);
                        }
                    });
            deleteConfirmDialog.setNegative(
                    getResources().getString(R.string.common_cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteConfirmDialog.dismiss();
                            if (creatingOrder != null && creatingOrder.isShowing()) {
                                creatingOrder.dismiss();
                            }
                            if (timerThread != null && !timerThread.isInterrupted()) {
                                timerThread.interrupt();
                            }
                        }
                    });
        } else {
            initOrderCallBean();
            if (mOrderCallBean == null) {
                return;
            }
            mOrderCallBean.setRequestTime(requestTime);
            createOrder(requestTime);
        }
    }

    @Override
    public void isMobileRegister(boolean result, boolean isNewVersion, String tipInfo) {
        isMobileRegister = result;
        if (!isMobileRegister) {
            tv_mobile_unregister.setText("该号码未注册易维讯，请确认");
            tv_mobile_unregister.setVisibility(View.VISIBLE);
        } else {
            tv_mobile_unregister.setVisibility(View.GONE);
            if (!isNewVersion) {
                tv_mobile_low_version.setVisibility(View.VISIBLE);

                WarningDialog lowVersionDialog = new WarningDialog(this, true);
                lowVersionDialog.setTitle("提示");
                lowVersionDialog.setContent(tipInfo);
                lowVersionDialog.setPositive(getResources().getString(R.string.common_confirm),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                lowVersionDialog.dismiss();
                            }
                        });
            }
        }
        refreshPointsState();
    }

    //根据当前流水号，查看该设备是否存在未支付的订单
    @Override
    public void showCrmOrderUnpaid(List<String> pushOrderNoList, String serialNo) {
        if (pushOrderNoList == null || pushOrderNoList.size() == 0) {
            return;
        }
        WarningDialog deleteConfirmDialog = new WarningDialog(this, true);
        deleteConfirmDialog.setTitle("提示");
        deleteConfirmDialog.setContent("该设备存在未支付订单，请提醒客户支付？");
        deleteConfirmDialog.setPositive("确定", v -> {
            deleteConfirmDialog.dismiss();
        });
    }

    @Override
    public void showGrabOrderDetail(GrabOrderBean grabOrderBean) {
        if (grabOrderBean != null && !StringUtils.isEmpty(grabOrderBean.getZzempLeadma())
                && !StringUtils.isEmpty(grabOrderBean.getZzempLeadmatel())) {
            zzempLeadmatel = grabOrderBean.getZzempLeadmatel();
            ll_teacher.setVisibility(View.VISIBLE);
            v_teacher.setVisibility(View.VISIBLE);
            String text = grabOrderBean.getZzempLeadma() +
                    "(<font color='#6FA0E2'>" + grabOrderBean.getZzempLeadmatel().substring(0, 3) + "****"
                    + grabOrderBean.getZzempLeadmatel().substring(7) + "</font>)";
            tv_teacher.setText(Html.fromHtml(text));
        }
    }

    /**
     * 生成OrderCallBean工单信息
     */
    private void initOrderCallBean() {
        // Builds the order from the form. A matched service site takes priority. Otherwise the
        // engineer's own agent and network are used. With neither, the method shows a toast,
        // sets mOrderCallBean to null and returns.
        mOrderCallBean = new OrderCallBean();
        // The raw total text is stored; createOrder parses it later, after check() has already
        // parsed it successfully.
        mOrderCallBean.setDiggerSerino(deviceBean.getSerialno());
        mOrderCallBean.setTotalWorkTime(et_total_work_time.getText().toString().trim());
        mOrderCallBean.setMaintainceTime(maintenanceTime);
        // A service site matched in showServerInfo wins; otherwise engineerInfo must supply the
        // agent and network, or the create flow stops here.
        if (serverDetail != null) {
            mOrderCallBean.setServerAgents(mOrderServiceInfoData.getDELEGATESERVICENAME());
            mOrderCallBean.setServerNets(serverDetail.getServerSVName());
            srvsite = serverDetail.getServerSVCode();
        } else {
            if (engineerInfo == null) {
                ToastUtils.show("未找到该设备的代理商，无法创建订单");
                mOrderCallBean = null;
                // On failure the countdown dialog and thread are both stopped, so no timeout toast
                // follows the agent toast.
                if (creatingOrder != null && creatingOrder.isShowing()) {
                    creatingOrder.dismiss();
                }
                if (timerThread != null && !timerThread.isInterrupted()) {
                    timerThread.interrupt();
                }
                return;
            }
            mOrderCallBean.setServerAgents(engineerInfo.getAgentName());
            mOrderCallBean.setServerNets(engineerInfo.getWdBpDesc());
            srvsite = engineerInfo.getWdBp();
        }
        mOrderCallBean.setServerName(userName);
        mOrderCallBean.setOrderType(malfunctionType);
        mOrderCallBean.setCustomerName(et_user_name.getText().toString().trim());
        mOrderCallBean.setCusomerPhone(et_user_phone.getText().toString().trim());
        String detail = et_order_detail.getText().toString().trim();
        // An empty detail falls back to the order type, so the reason is never empty.
        if (StringUtils.isEmpty(detail)) {
            detail = malfunctionType;
        }
        mOrderCallBean.setReason(detail);
        mOrderCallBean.setSrvbp(serviceBp);
        mOrderCallBean.setSrvsite(srvsite);
        mOrderCallBean.setUid(uid);
        mOrderCallBean.setAddressDetail(diggerAddressDetail);
        // Coordinates are stored as text, giving "0.0" when no location was found.
        mOrderCallBean.setLon(String.valueOf(diggerLongitude));
        mOrderCallBean.setLat(String.valueOf(diggerLatitude));
        mOrderCallBean.setSybbh(division);
        mOrderCallBean.setSpart(spart);

    }

    // 创建万里行巡检订单
    private void createWlxCheckOrder() {
        String serialNo = mOrderCallBean.getDiggerSerino();
        String orderName = mOrderCallBean.getCustomerName();
        String orderMobile = mOrderCallBean.getCusomerPhone();
        String orderDesc = "";
        if (inspectionData != null && inspectionData.getInspectionItemList() != null
                && !inspectionData.getInspectionItemList().isEmpty()) {
            // Item names are joined with "、" after the prefix, e.g. items A and B give
            // "万里行联合巡检：A、B"; with no items the description stays empty.
            StringBuilder builder = new StringBuilder("万里行联合巡检：");
            for (int i = 0; i < inspectionData.getInspectionItemList().size(); i++) {
                if (i > 0) {
                    builder.append("、");
                }
                builder.append(inspectionData.getInspectionItemList().get(i).getItemName());
            }
            orderDesc = builder.toString();
        }

        String isDDR = "";
        // "X" is sent when TimeUtils.isInDayDiff holds for the device update time, now and 7, or
        // when the device's workEx flag is 1; otherwise empty.
        if (TimeUtils.isInDayDiff(deviceBean.getUpdatetime(), System.currentTimeMillis(), 7)
                || 1 == deviceBean.getWorkEx()) {
            isDDR = "X";
        }
        // The step code is "GZXS" plus the node, e.g. node "500" gives "GZXS500".
        String maintainStep = "GZXS" + mOrderCallBean.getMaintainceTime();
        int journeyYear = Calendar.getInstance().get(Calendar.YEAR);
        String latitude = mOrderCallBean.getLat();
        String longitude = mOrderCallBean.getLon();
        String addressDetail = mOrderCallBean.getAddressDetail();
        long updateTime = deviceBean.getUpdatetime();
        // When the location came from the engineer, the current time is sent as the GPS update
        // time instead of the device's timestamp.
        if (isDiggerLocation == 2) {
            updateTime = (new Date()).getTime();
        }
        if (mPreCallOrderBean != null) {
            // A non-empty srvWbBp on the pre-order replaces the site chosen in initOrderCallBean.
            if (!StringUtils.isEmpty(mPreCallOrderBean.getSrvWbBp())) {
                srvsite = mPreCallOrderBean.getSrvWbBp();
            }
        }
        CreateOrderBean paramsModel = new CreateOrderBean();
        paramsModel.setUid(uid);
        paramsModel.setSerialNo(serialNo);
        paramsModel.setDivision(division);
        paramsModel.setProductGroup(spart);
        paramsModel.setCallUser(orderName);
        paramsModel.setCallPhone(orderMobile);
        paramsModel.setFaultDesc(orderDesc);
        paramsModel.setSrvBp(serviceBp);
        // 总工时保留2位小数
        paramsModel.setTotalWorkTime(NumberUtils.reservedNDecimalToNumber(2, Double.parseDouble(et_total_work_time.getText().toString().trim())));
        paramsModel.setProcessType("ZV03");
        paramsModel.setMaintainStep(maintainStep);
        paramsModel.setSerialLatitude(latitude);
        paramsModel.setSerialLongitude(longitude);
        paramsModel.setSerialRegion(addressDetail);
        paramsModel.setPostUniquecode("");
        paramsModel.setOrderWay("4");
        paramsModel.setSerialGpsUpdateTime(updateTime);
        paramsModel.setSerialGpsSource("1");
        paramsModel.setSerialHaltFlag("0");
        paramsModel.setJourneyYear(journeyYear + "");
        paramsModel.setAutoReceive("");
        paramsModel.setSrvLatitude(engineerLatitude + "");
        paramsModel.setSrvLongitude(engineerLongitude + "");
        paramsModel.setSrvRegion(engineerLocation);
        paramsModel.setWithin7Days(isDDR);
        paramsModel.setUpdateInspectionState(true);
        paramsModel.setWorkMileage(deviceBean.getWorkMileage());
        mPresenter.fetchCreateInvitationOrderJavaFor2026Wlx(paramsModel);
    }

    /**
     * Collects the order fields and calls the presenter with them in fixed positional order; the
     * result returns through showCallResult.
     */
    private void createOrder(String subscribeTime) {
        String serialNo = mOrderCallBean.getDiggerSerino();
        String orderName = mOrderCallBean.getCustomerName();
        String orderMobile = mOrderCallBean.getCusomerPhone();
        String orderDesc = mOrderCallBean.getReason();
        String latitude = mOrderCallBean.getLat();
        String longitude = mOrderCallBean.getLon();
        String addressDetail = mOrderCallBean.getAddressDetail();
        // 总工时保留2位小数
        String totalWorkTime = df.format(Double.parseDouble(mOrderCallBean.getTotalWorkTime()));
        String processType;
        // The process type comes again from the bean's order type, with the same mapping as in
        // onClick.
        if ("设备保养".equals(mOrderCallBean.getOrderType())) {
            processType = "ZV02";
        } else {
            processType = "ZV03";
        }
        String maintainStep = "GZXS" + mOrderCallBean.getMaintainceTime();
        long updateTime = deviceBean.getUpdatetime();
        if (isDiggerLocation == 2) {
            updateTime = (new Date()).getTime();
        }
        if (mPreCallOrderBean != null) {
            if (!StringUtils.isEmpty(mPreCallOrderBean.getSrvWbBp())) {
                srvsite = mPreCallOrderBean.getSrvWbBp();
            }
        }
        String isDDR = "";
        if (TimeUtils.isInDayDiff(deviceBean.getUpdatetime(), System.currentTimeMillis(), 7)
                || 1 == deviceBean.getWorkEx()) {
            isDDR = "X";
        }
        // Pre-order source 2 sends an empty flag, others "X"; the grab time falls back to the
        // create time; the work-state flag is "1" only when "not working" is checked.
        mPresenter.fetchCreateInvitationOrder2021New(uid, serialNo, division, spart, orderName,
                orderMobile, orderDesc, srvsite, serviceBp, totalWorkTime, processType, maintainStep,
                longitude, latitude, addressDetail, "", subscribeTime, 14, updateTime, 1,
                rb_unworking.isChecked() ? "1" : "0", "",
                2 == mPreCallOrderBean.getPreOrderSource() ? "" : "X", mPreCallOrderBean.getCreateTime(),
                StringUtils.isEmpty(mPreCallOrderBean.getGrabTime()) ? mPreCallOrderBean.getCreateTime() : mPreCallOrderBean.getGrabTime(),
                StringUtils.checkEmpty(mPreCallOrderBean.getCcOrderTime()), mPreCallOrderBean.getPreOrderNo(),
                engineerLongitude + "", engineerLatitude + "",
                engineerLocation, changedWorkTime.toString(), isDDR, deviceBean.getWorkMileage());
    }

    /**
     * Checks in order: a device is loaded, the total is not empty, the total is above zero, and a
     * type is set. Only the first failure is shown, e.g. a total of "0" stops with the
     * abnormal-total toast.
     */
    private boolean check() {

        if (StringUtils.isEmpty(tv_digger_num.getText().toString())) {
            ToastUtils.show(R.string.croa_toast_select_device_num);
            return false;
        }
        if (StringUtils.isEmpty(et_total_work_time.getText().toString().trim())) {
            ToastUtils.show(R.string.croa_toast_device_total_worktime_zero);
            return false;
        }
        if (Double.parseDouble(et_total_work_time.getText().toString().trim()) <= 0) {
            ToastUtils.show("总工时异常，不能创建服务订单，请重新填写!");
            return false;
        }
        if (StringUtils.isEmpty(malfunctionType)) {
            ToastUtils.show("请选择订单备注");
            return false;
        }
        return true;
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    /**
     * Sets division and spart before rebuilding the type picker, because showMaintainOrNot reads
     * spart. It also decides whether the total can be typed, and when it cannot, asks the
     * presenter whether changing it is allowed.
     */
    private void initFirstData(DetailData bean) {
        String strDivision = bean.getDivision();
        String strSpart = bean.getZehd_spart();
        division = strDivision;
        spart = strSpart;
        initMalfunctionListPickerView();
        tv_digger_num.setText(bean.getSerialno() + "(" + bean.getMachine_nick_name() + ")");
        MachineData data = new MachineData();
        data.setDivision(deviceBean.getDivision());
        data.setZehd_spart(deviceBean.getZehd_spart());
        data.setTotalwktime(deviceBean.getTotalwktime());
        data.setUpdatetime(deviceBean.getUpdatetime());
        // Only division, group, total and update time are copied into the MachineData passed to
        // OrderUtils.workTimeEditable.
        boolean canEdit = OrderUtils.workTimeEditable(data);
        et_total_work_time.setEnabled(canEdit);
        if (!canEdit) {
            mPresenter.fetchIsCanChangeTime(bean.getSerialno());
        }
        // Setting the text fires the work-time watcher, which requests the maintenance step;
        // deviceBean is already assigned by showMachineDetail at this point.
        et_total_work_time.setText(df.format(bean.getTotalwktime()));
        refreshPointsState();

    }

    /**
     * Queries type 2 for the six listed product groups and type 1 for others, with the total plus
     * any meter adjustment, e.g. 1000 and 20.5 query 1020.5; the answer arrives in
     * showMaintenanceStep.
     */
    private void getMaintenanceStep(Float totalWorkTime) {
        int type;
        if ("41".equals(spart)
                || "80".equals(spart)
                || "82".equals(spart)
                || "AS".equals(spart)
                || "SD".equals(spart)
                || "AD".equals(spart)) {
            type = 2;
        } else {
            type = 1;
        }

        // 加上调表差值
        Float totalTime = totalWorkTime;
        if (changedWorkTime != 0) {
            totalTime = totalWorkTime + changedWorkTime.floatValue();
        }
        mPresenter.fetchMaintenanceInfo(deviceBean.getSerialno(), type, totalTime);
    }

    /**
     * 设备维修类型
     */
    private void initMalfunctionListPickerView() {
        malfunctionType = "";
        gridViewItems.clear();
        malfunctionTypeBean3.setSelected(true);
        gridViewItems.add(malfunctionTypeBean3);
        mMalfunctionTypeAdapter.setDataList(gridViewItems);
        showMaintenanceTime(true);
        mMalfunctionTypeBean = malfunctionTypeBean3;
        malfunctionType = malfunctionTypeBean3.getMalfunctionType();
        mMalfunctionTypeAdapter.notifyDataSetChanged();
        et_order_detail.setHint(("设备保养".equals(malfunctionType)) ? "保养节点：" + maintenanceTime + "小时" : malfunctionType);
        ll_appointment_date.setVisibility(("设备保养".equals(malfunctionType)) ? View.VISIBLE : View.GONE);

        showMaintainOrNot();
    }

    /**
     * The maintenance-guide link shows only for the six listed product groups and only while the
     * maintenance type is selected.
     */
    private void showMaintainOrNot() {
        if ("41".equals(spart)
                || "80".equals(spart)
                || "82".equals(spart)
                || "AS".equals(spart)
                || "SD".equals(spart)
                || "AD".equals(spart)) {
            if ("设备保养".equals(malfunctionType)) {
                tv_maintain_content.setVisibility(View.VISIBLE);
            } else {
                tv_maintain_content.setVisibility(View.GONE);
            }
        } else {
            tv_maintain_content.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMachineDetail(DetailData bean, boolean isNewVersion) {
        // isNewVersion 标示是否是新版本的实时数据
        if (!isNewVersion) {
            // 老版本的数据没有总工时、经纬度时，请求实时数据
            Float totalTime = bean.getTotalwktime();
            Double latitude = bean.getLatitude();
            Double longitude = bean.getLongitude();
            if (totalTime == 0 && latitude == 0 && longitude == 0) {
                mPresenter.fetchMachineRealTimeData(bean.getSerialno(), bean);
                return;
            }
        }

        // deviceBean is assigned before initFirstData, whose setText fires the watcher that needs
        // it.
        deviceBean = bean;
        initFirstData(bean);
        deviceBean.setWorkEx(bean.getWorkEx());
        deviceBean.setWorkMileage(bean.getWorkMileage());
        setWorkState();
        // Callers who ordered for this device are loaded into the caller picker.
        mPresenter.fetchCallerList(deviceBean.getSerialno());
        // Device coordinates are used when both are non-zero; otherwise the engineer's cached
        // position is used and the origin is marked 2. With neither, no address lookup runs.
        if (bean.getLatitude() != 0 && bean.getLongitude() != 0) {
            isDiggerLocation = 1;
            diggerLatitude = bean.getLatitude();
            diggerLongitude = bean.getLongitude();
            queryAddressDetail(diggerLatitude, diggerLongitude);
        } else if (Hawk.get("latitude") != null) {
            isDiggerLocation = 2;
            diggerLatitude = Hawk.get("latitude");
            diggerLongitude = Hawk.get("longitude");
            queryAddressDetail(diggerLatitude, diggerLongitude);
        }
        // The adjustment is fetched last; its callback requests the maintenance step again with
        // the difference included.
        mPresenter.fetchChangeWorkTime(deviceBean.getSerialno());
    }

    @Override
    public void showNewMachineDetail(MachineRealTimeDataBean detail) {
        if (detail != null) {
            DetailData data = new DetailData();
            data.setSerialno(detail.getSerialNo());
            data.setDivision(detail.getDivision());
            data.setZehd_spart(detail.getZehdSpart());
            data.setLatitude(detail.getLatitudeBd());
            data.setLongitude(detail.getLongitudeBd());
            data.setLatitude_gd(detail.getLatitudeGd());
            data.setLongitude_gd(detail.getLongitudeGd());
            data.setLatitude_gps(detail.getLatitude());
            data.setLongitude_gps(detail.getLongitude());
            data.setTotalwktime(detail.getTotalWorktime().floatValue());
            showMachineDetail(data, true);
            // The total is set again after showMachineDetail, triggering one more maintenance-step
            // request.
            et_total_work_time.setText(df.format(data.getTotalwktime()));
        } else {
            mPresenter.fetchOtherDivisionMachineRealTimeData(mPreCallOrderBean.getSerialNo());
        }

    }

    @Override
    public void showOtherDivisionMachineDetail(OtherDivisionDeviceDataBean detail) {
        if (detail != null) {
            DetailData data = new DetailData();
            data.setSerialno(detail.getSerialNo());
            data.setWorkMileage(detail.getSg_ZLC());
            try {
                data.setTotalwktime(Float.parseFloat(detail.getSg_GZSJ()));
            } catch (Exception e) {
                data.setTotalwktime(0f);
            }
            try {
                String[] location = detail.get_LOCATION_().split(",");
                data.setLongitude(Double.parseDouble(location[0]));
                data.setLatitude(Double.parseDouble(location[1]));
            } catch (Exception e) {
                data.setLongitude(1);
                data.setLatitude(1);
            }
            data.setWorkEx(detail.getWorkEx());
            showMachineDetail(data, true);
            et_total_work_time.setText(df.format(data.getTotalwktime()));
        }
    }

    private void showMaintenanceTime(boolean show) {
        tv_maintenance_time.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showServerInfo(OrderServiceInfoBean data) {
        if ("200".equals(data.getCODE()) && data.getData() != null
                && data.getData().getServerDetailList() != null
                && engineerInfo != null) {
            mOrderServiceInfoData = data.getData();
            for (ServerDetail item : data.getData().getServerDetailList()) {
                if (item.getServerBP().equals(engineerInfo.getSrvBp())) {
                    serverDetail = item;
                    tv_server_sv_name.setText(item.getServerSVName());
                    break;
                }
            }
        }
    }

    @Override
    public void showCallResult(CallBean data) {
        if (creatingOrder != null && creatingOrder.isShowing()) {
            creatingOrder.dismiss();
        }
        if ("200".equals(data.getCODE())) {
            // On success the inspection order is also created when inspection items are pending,
            // then the pre-order and maintenance are confirmed with the new service number.
            if (hasWlxCheckItem) {
                createWlxCheckOrder();
            }

            // The confirmation carries the device's original coordinates, not the engineer
            // fallback.
            PreOrderVO preCallOrderVO = new PreOrderVO();
            preCallOrderVO.setPreOrderNo(mPreCallOrderBean.getPreOrderNo());
            preCallOrderVO.setSerialNo(deviceBean.getSerialno());
            preCallOrderVO.setLatitude(deviceBean.getLatitude());
            preCallOrderVO.setLongitude(deviceBean.getLongitude());
            preCallOrderVO.setOrderNo(data.getData().getSrvno());
            mPresenter.fetchConfirmPreOrder(preCallOrderVO);
            mPresenter.fetchConfirmMaintain(uid, deviceBean.getSerialno(), mPreCallOrderBean.getMaintainStep(),
                    data.getData().getSrvno());
            // The result page gets the stored unique code, the first user's token and the new
            // order number.
            if (Hawk.get("user_info_v3") != null) {
                List<UserBeanV3.UserDetail> responseUserBean = Hawk.get("user_info_v3");
                String uniquecode = Hawk.get("uniquecode");
                String Authorization = responseUserBean.get(0).getX_Auth_Token();
                Map<String, Object> params = new HashMap<>();
                params.put("userCode", uniquecode);
                params.put("Authorization", Authorization);
                params.put("orderId", data.getData().getSrvno());
                UniAppManager.getInstance().showUniApp("pages/orderResult/orderResult", params,
                        UniAppOpenIdEnum.UNI_APP_ID_KMS.getValue());
            }
            setResult(RESULT_OK);
            this.finish();
        } else {
            showDialog("订单创建失败！", data.getMessage());
        }
        if (timerThread != null && !timerThread.isInterrupted()) {
            timerThread.interrupt();
        }
    }

    @Override
    public void showWlxCheckInfoTips(InspectionRequest setting) {
        // 存在未处理的万里行点检项目时提示是否查看
        if (setting != null && setting.getHandleFlag() == 0) {
            hasWlxCheckItem = true;
            inspectionData = setting;
            nearCheckController.onWlxTipShowing();
            WarningDialog tip_wlx_order = new WarningDialog(this);
            tip_wlx_order.setTitle("提示");
            tip_wlx_order.setContent("该设备存在万里行点检项目，请查看点检明细，创建订单时将会自动创建巡检订单；点检项目也可后续在服务->服务赋能->万里行点检模块内查看；是否前往查看万里行点检内容");
            tip_wlx_order.setPositive("查看", view -> {
                tip_wlx_order.dismiss();
                nearCheckController.onWlxTipDismissed();
                // "查看" opens the inspection search for the pre-order's serial number in the
                // uni-app container.
                UniAppManager.getInstance().showUniApp("pages/WlxCheckSearch?deviceNo=" + mPreCallOrderBean.getSerialNo(),
                        null, UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_ENGINEER.getValue());
            });
            tip_wlx_order.setNegative(getResources().getString(R.string.common_cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tip_wlx_order.dismiss();
                            nearCheckController.onWlxTipDismissed();
                        }
                    });

        }
    }

    @Override
    public void showNearCheckRecommend(List<NearCheckRecommendBean> recommendList) {
        nearCheckController.showRecommend(recommendList);
    }

    @Override
    public void showNearCheckGrabResult(String tipInfo) {
        nearCheckController.showGrabResult(tipInfo);
    }

    @Override
    public void showCallerInfoList(List<CallerBean> listData) {
        if (listData != null && listData.size() > 0) {
            mCallerListData = listData;
            initCallerPickerView(listData);
        } else {
            ToastUtils.show("暂无对此设备下过单的用户信息，请填写报请人信息");
        }
        refreshPointsState();
    }

    /**
     * Copies the callers and builds index-aligned labels. Picking one fills the name and phone
     * fields, which also triggers the phone watcher's registration check.
     */
    private void initCallerPickerView(List<CallerBean> listData) {
        serverOptions1Items = new ArrayList<>();
        if (listData == null || listData.size() == 0) {
            serverOptions1Items.clear();
            mCallerListData.clear();
        } else {
            mCallerListData = new ArrayList<>();
            mCallerListData.addAll(listData);
            for (CallerBean dataBean : listData) {
                serverOptions1Items.add(dataBean.getRealName() + " " + dataBean.getMobile());
            }
        }
        refreshPointsState();
        mCallerListPickerView = PickerHelper.initPicker(this, serverOptions1Items, "请选择报请人", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if ((serverOptions1Items != null) & (options1 < serverOptions1Items.size())) {
                    et_user_name.setText(mCallerListData.get(options1).getRealName());
                    et_user_phone.setText(mCallerListData.get(options1).getMobile());
                }
            }
        });
    }

    /**
     * 显示确认对话框
     *
     * @param title
     * @param content
     */
    private void showDialog(String title, String content) {
        WarningDialog successDialog = new WarningDialog(this, true);
        successDialog.setTitle(title);
        successDialog.setContent(content);
        successDialog.setPositive(getResources().getString(R.string.common_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        successDialog.dismiss();
                    }
                });
    }

    /**
     * Exit prompt whose confirm calls goBack and whose cancel only closes the dialog.
     */
    private void showConfirmDialog() {
        WarningDialog deleteConfirmDialog = new WarningDialog(this);
        deleteConfirmDialog.setTitle("确认退出");
        deleteConfirmDialog.setContent("是否确定要退出创建与论坛贴子相关的服务订单？退出后，工程师将不能第一时间为您服务。");
        deleteConfirmDialog.setPositive(getResources().getString(R.string.common_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBack();
                    }
                });
        deleteConfirmDialog.setNegative(getResources().getString(R.string.common_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteConfirmDialog.dismiss();
                    }
                });
    }

    /**
     * Sets each required field's dot green when filled or valid and red otherwise, and hides the
     * site label when it is empty. The total is red when empty and, when it parses, red for values
     * of 0 or less; a lone "." is skipped because Float.valueOf cannot read it.
     */
    private void refreshPointsState() {
        iv_point_digger_name.setImageResource(StringUtils.isEmpty(tv_digger_num.getText().toString())
                ? R.drawable.shape_red_point_little
                : R.drawable.shape_green_point_little);
        iv_point_total_time.setImageResource(StringUtils.isEmpty(et_total_work_time.getText().toString())
                ? R.drawable.shape_red_point_little
                : R.drawable.shape_green_point_little);
        if (!StringUtils.isEmpty(et_total_work_time.getText().toString().trim())
                && !".".equals(et_total_work_time.getText().toString().trim())) {
            iv_point_total_time.setImageResource(Float.valueOf(et_total_work_time.getText().toString()) <= 0 ?
                    R.drawable.shape_red_point_little
                    : R.drawable.shape_green_point_little);

        }
        iv_point_address.setImageResource(StringUtils.isEmpty(tv_address.getText().toString())
                ? R.drawable.shape_red_point_little
                : R.drawable.shape_green_point_little);
        iv_point_server_name.setImageResource(StringUtils.isEmpty(tv_server.getText().toString())
                ? R.drawable.shape_red_point_little
                : R.drawable.shape_green_point_little);
        iv_point_server_type.setImageResource(StringUtils.isEmpty(malfunctionType)
                ? R.drawable.shape_red_point_little
                : R.drawable.shape_green_point_little);
        iv_point_user_name.setImageResource(StringUtils.isEmpty(et_user_name.getText().toString())
                ? R.drawable.shape_red_point_little
                : R.drawable.shape_green_point_little);
        // The phone dot uses the same 11-digit pattern as the phone watcher, so a non-empty but
        // invalid number stays red.
        iv_point_user_phone.setImageResource(!Pattern.matches("^[1][23456789][0-9]{9}$", et_user_phone.getText().toString())
                ? R.drawable.shape_red_point_little
                : R.drawable.shape_green_point_little);
        tv_server_sv_name.setVisibility(StringUtils.isEmpty(tv_server_sv_name.getText().toString()) ? View.GONE : View.VISIBLE);
        iv_point_work_state.setImageResource((rb_working.isChecked() || rb_unworking.isChecked())
                ? R.drawable.shape_green_point_little
                : R.drawable.shape_red_point_little);
    }

    @Override
    protected void onDestroy() {
        if (nearCheckController != null) {
            nearCheckController.release();
        }
        mDistrictSearch.destroy();
        mPresenter.unsubscribe();
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);

        if (null != mSpeechRecognizer) {
            mSpeechRecognizer.cancel();
            mSpeechRecognizer.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onGetDistrictResult(DistrictResult districtResult) {
        if (districtResult == null) return;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_ADDRESS:
                    diggerLatitude = data.getDoubleExtra("latitude", 0.0);
                    diggerLongitude = data.getDoubleExtra("longitude", 0.0);
                    break;
                case REQUEST_CODE_CONFIRM_ORDER:
                    finish();
                    break;
            }
        }
    }


    /**
     * 设置为工作状态
     */
    private void setWorkState() {
        rb_working.setChecked(true);
    }

    /**
     * Adds the arrow to the node label, builds the node picker from the presenter's map and
     * preselects the index OrderUtils reports as current.
     */
    private void initMaintainData(Map<String, String> data) {
        //设置保养节点信息
        Drawable imgRight = getResources().getDrawable(R.mipmap.ic_arrow_right);
        imgRight.setBounds(0, 0, imgRight.getMinimumWidth(), imgRight.getMinimumHeight());
        //在text的右边输出一个图片
        tv_maintenance_time.setCompoundDrawables(null, null, imgRight, null);
        et_order_detail.setHint(("设备保养".equals(malfunctionType)) ? "保养节点：" + maintenanceTime + "小时" : malfunctionType);
        ll_appointment_date.setVisibility(("设备保养".equals(malfunctionType)) ? View.VISIBLE : View.GONE);

        mMaintainListData = OrderUtils.getMaintenanceList(data);
        mMaintainListPickerView = PickerHelper.initPicker(CreateSysMaintainOrderActivity.this, mMaintainListData, "请选择保养节点", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Picking a node replaces maintenanceTime, which becomes the "GZXS" step in the
                // order, and updates the label and hint.
                if ((mMaintainListData != null) & (options1 < mMaintainListData.size())) {
                    maintenanceTime = mMaintainListData.get(options1);
                    tv_maintenance_time.setText("保养节点 " + maintenanceTime);
                    ll_appointment_date.setVisibility(("设备保养".equals(malfunctionType)) ? View.VISIBLE : View.GONE);
                    et_order_detail.setHint(("设备保养".equals(malfunctionType)) ? "保养节点：" + maintenanceTime + "小时" : malfunctionType);
                }
            }

        });
        int currentMaintenanceIndex = OrderUtils.getCurrentMaintenanceIndex(data);
        mMaintainListPickerView.setSelectOptions(currentMaintenanceIndex);

    }

    @Override
    public void setPresenter(CreateCheckOrderContract.Presenter presenter) {

    }

    /**
     * 显示保养节点信息
     *
     * @param data
     */
    @Override
    public void showMaintenanceStep(Map<String, String> data) {
        maintenanceTime = data.get("currentMaintenanceStep") + "";
        tv_maintenance_time.setText("保养节点 " + maintenanceTime);
        initMaintainData(data);
    }

    @Override
    public void show2020NewOrderOption() {
    }

    @Override
    public void updatePreOrderList() {

    }
}
