/*
 * Builds and submits an inspection service order for one machine. initView binds the form, a
 * soft-keyboard detector and a speech recognizer. initData reads the launching Intent and the Hawk
 * cache, picks a device, and asks the presenter for caller history, machine detail and whether the
 * extra order option should appear. Machine coordinates are reverse-geocoded into province, city
 * and district, which then drive the service-info lookup that picks the outlet. The create button
 * runs check(), starts a 60-second countdown dialog and asks about unfinished orders;
 * initOrderCallBean and createOrder then send the request, and showCallResult closes the flow.
 */
package com.elvinix.call.order2019;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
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
import com.baidu.mapapi.search.core.SearchResult;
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
import com.elvinix.call.confirm.ConfirmOrderActivity;
import com.elvinix.call.create.adapter.MalfunctionTypeAdapter;
import com.elvinix.call.create.adapter.MalfunctionTypeBean;
import com.elvinix.call.data.CallBean;
import com.elvinix.call.data.OrderCallBean;
import com.elvinix.call.data.OrderServiceInfoBean;
import com.elvinix.call.data.OrderServiceInfoData;
import com.elvinix.call.data.ServerDetail;
import com.elvinix.call.intelligence.fight.bean.ReserveTimeBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.InspectionRequest;
import com.elvinix.call.onekey.bean.OtherDivisionDeviceDataBean;
import com.elvinix.call.onekey.engineer.utils.OrderUtils;
import com.elvinix.call.order2019.bean.CallerBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.common.deviceSelect.DeviceSelectActivity;
import com.elvinix.devices.diggers.search.JsonParser;
import com.elvinix.common.search.OnSoftKeyboardStateChangedListener;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.http.URL_V3;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.DateUtils;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.LogUtils;
import com.elvinix.util.PickerUtil;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeSelectorUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.PickerHelper;
import com.elvinix.view.ShowOrderDialog;
import com.elvinix.view.WarningDialog;
import com.elvinix.web.ReactWebViewActivity;
import com.iflytek.cloud.ErrorCode;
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
 * Description : 创建互邀或联合工单界面
 */
public class CreateCheckOrderActivity extends BaseActivity implements CreateCheckOrderContract.View,
        OnGetDistricSearchResultListener, OnSoftKeyboardStateChangedListener {

    private Toolbar toolbar;
    private TextView tv_digger_num;
    private TextView tv_server;
    private TextView tv_server_sv_name;
    private TextView tv_address;
    private TextView tv_choose_address;
    private ImageView iv_choose_address;
    private EditText et_user_name;
    private EditText et_user_phone;
    private EditText et_total_work_time;
    private EditText et_order_detail;
    private RadioButton rb_working;
    private RadioButton rb_unworking;
    private AppCompatButton bt_next;
    private AppCompatButton bt_create;
    private TextView tv_maintenance_time;
    private TextView tv_appointment_date;
    /**
     * Status dots beside the required fields; refreshPointsState switches each one between the red
     * and green small-point drawables, so they carry no state of their own.
     */
    private ImageView iv_point_digger_name;
    private ImageView iv_point_total_time;
    private ImageView iv_point_address;
    private ImageView iv_point_address_detail;
    private ImageView iv_point_server_name;
    private ImageView iv_point_server_type;
    private ImageView iv_point_user_name;
    private ImageView iv_point_user_phone;
    private ImageView iv_point_work_state;
    /**
     * Both caller icons lead to the same branch in onClick and open the one caller picker.
     */
    private ImageView iv_select_caller_one;
    private ImageView iv_select_caller_two;
    private CustomGridView gv_malfunction_type;

    private TextView tv_change_work_time;//修改总工时

    /**
     * Phone hint labels: the phone TextWatcher hides all three on every edit, then shows the
     * invalid hint itself or leaves the other two to the isMobileRegister callback.
     */
    private TextView tv_mobile_unregister;
    private TextView tv_mobile_invalid;
    private TextView tv_mobile_low_version;

    /**
     * Created in initData and replaceable through setPresenter; every network step on this screen
     * goes through it, and its callbacks arrive as the View methods further down.
     */
    private CreateCheckOrderContract.Presenter mPresenter;

    private CheckBox cb_2020_order;//智能订单的复选框
    private TextView tv_maintain_content;//保养内容
    private LinearLayout ll_appointment_date;//预约日期总开关

    /**
     * Built in initData over the three nested region lists; a selection writes province, city,
     * district and chooseNum.
     */
    private OptionsPickerView mRegionListPickerView;

    /**
     * Rebuilt by initMalfunctionListPickerView on each device change, but it reuses the two beans
     * declared below, so their selected flags carry over unless they are reset explicitly.
     */
    private ArrayList<MalfunctionTypeBean> gridViewItems;
    private MalfunctionTypeAdapter mMalfunctionTypeAdapter;
    /**
     * Currently selected grid bean, kept so the item-click handler can clear the old selection
     * when another item is tapped.
     */
    private MalfunctionTypeBean mMalfunctionTypeBean;

    /**
     * Parallel nested lists: cityItems.get(p) holds the cities of province p, and
     * districtItems.get(p).get(c) holds the districts of city c in that province; the picker
     * indexes line up with them.
     */
    private ArrayList<String> provinceItems = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districtItems = new ArrayList<>();

    private DistrictSearch mDistrictSearch;
    private List<List<LatLng>> districtListLatLng;
    /**
     * Province, city and district indexes of the last choice; onClick uses them to preselect the
     * region picker, and they are handed to PickerUtil.selectAreaLocation after reverse geocoding.
     */
    private int[] chooseNum = new int[]{0, 0, 0};
    private String province = "";
    private String city = "";
    private String district = "";
    /**
     * The initial value is replaced at once by initGridView and again by
     * initMalfunctionListPickerView, so it only matters until those run.
     */
    private String malfunctionType = "联合巡检";
    /**
     * Rebuilt from the form just before the confirm page or submission; createOrder reads every
     * request field back out of it.
     */
    private OrderCallBean mOrderCallBean;

    private List<UserBeanV3.UserDetail> userData;
    private ServerDetail serverDetail;
    private OrderServiceInfoData mOrderServiceInfoData;
    /**
     * Two fixed decimals, so a total work time of 1234.5 becomes "1234.50" in the input field.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Coordinates sent with the order; they stay 0 until showMachineDetail or an address result
     * fills them in.
     */
    private double diggerLatitude = 0;
    private double diggerLongitude = 0;
    private String diggerAddressDetail = "";
    private String uid, userName;

    private EngineerInfoBean engineerInfo;

    private static final int REQUEST_CODE_CHOOSE_ADDRESS = 0x0065;

    private MalfunctionTypeBean malfunctionTypeBean1 = new MalfunctionTypeBean("联合巡检");
    private MalfunctionTypeBean malfunctionTypeBean2 = new MalfunctionTypeBean("专项巡检");
    private static final int REQUEST_CODE_CONFIRM_ORDER = 0x0066;


    /**
     * Device-specific codes copied from the selected MachineData; the spart values "41", "80",
     * "82", "AS", "SD" and "AD" switch on maintenance-specific UI in several methods, and sybbh
     * "10" limits the grid to a single item.
     */
    private String spart;//当前选中设备的code
    private String srvbp;//工程师所在网点的code
    /**
     * Filled by initOrderCallBean from the matched serverDetail, or from engineerInfo when no
     * match exists; createOrder sends it, so initOrderCallBean must run first.
     */
    private String srvsite;
    private String sybbh;//事业部得编号

    //传递的数据
    private MachineData deviceBean;
    private ArrayList<MachineData> deviceList;
    /**
     * An empty value makes back navigation leave at once; a non-empty value puts a confirm dialog
     * in front of it.
     */
    private String postId = "";
    /**
     * Passed to the device picker so it can mark the current choice; initFirstData fills it from
     * the serial number, while the picker result fills it from getMacid.
     */
    private String selectedDeviceIds = "";
    private ArrayList<MachineData> selectedDeviceListData = new ArrayList<>();
    private List<CallerBean> mCallerListData = new ArrayList<>();

    private static final int REQUEST_CODE_SELECT_DEVICE = 0x0191;
    private OptionsPickerView mCallerListPickerView;
    private ArrayList<String> serverOptions1Items = new ArrayList<>();

    /**
     * Countdown dialog shown while the create request is pending; showCallResult, the cancel
     * button of the unfinished-order dialog, or the timer thread dismiss it.
     */
    private WarningDialog creatingOrder;
    /**
     * 1 means the coordinates came from the machine, 2 means they came from the cached current
     * location; createOrder sends the flag and, for 2, replaces updateTime with the current time.
     */
    private int isDiggerLocation = 1;//是否为挖机位置 1挖机位置 2当前位置
    private OptionsPickerView mMaintainListPickerView;
    private ArrayList<String> mMaintainListData = new ArrayList<>();
    /**
     * Boxed flags set to false in initData and unboxed in onClick, refreshPointsState and
     * createOrder; new2020Order is flipped by the checkbox, and show2020Order is set to true by
     * show2020NewOrderOption.
     */
    private Boolean new2020Order;//是否为新智能订单的标志位
    private Boolean show2020Order;//是否显示新智能订单
    /**
     * Result of the last phone lookup; every phone edit resets it to false, so the green phone dot
     * for the new order type waits for a fresh lookup.
     */
    private boolean isMobileRegister;//该手机号码是否注册

    private LinearLayout ll_tips;
    private ImageView iv_recording;
    private LinearLayout ll_speech;
    private SpeechRecognizer mSpeechRecognizer;// 语音识别对象
    /**
     * Keyed by the "sn" field of each result segment; a LinkedHashMap keeps insertion order, so
     * concatenating its values yields the segments in the order they arrived. It is cleared at the
     * start of each utterance.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();// 用HashMap存储听写结果
    /**
     * Trimmed text recognized in the current utterance; onResult checks it to tell the user when
     * nothing was heard.
     */
    private String speechResult = "";
    private boolean isEndOfSpeech = false;

    /**
     * Pre-order context from the Intent: preOrderWay replaces the computed way in createOrder and
     * chooses the follow-up call in showCallResult.
     */
    private boolean isPreOrder;
    private String preOrderCode;
    private int preOrderWay;

    /**
     * Appointment in the form "yyyy-MM-dd HH:mm:00"; the create path requires it only for the
     * "设备保养" type, clears it for other types, and a device change also clears it.
     */
    private String requestTime;


    /**
     * Last reported keyboard state; the layout listener compares against it so that only
     * transitions are forwarded.
     */
    private boolean mIsSoftKeyboardShowing;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    private OnSoftKeyboardStateChangedListener mOnSoftKeyboardStateChangedListener;

    private ScrollView scrollView;
    private Space space;
    private RelativeLayout rl_root;

    private int keyboard_height;

    /**
     * Voice bar, inflated on the first keyboard show and then reused by hiding and showing it.
     */
    private View view;//语音输入框的view
    /**
     * Detail text as it stood when speech began; recognized text is appended after it, so partial
     * results rewrite the field instead of stacking up.
     */
    private String lastStr = "";
    private Double changedWorkTime = 0.0;


    /**
     * Binds every view, fills the type grid, then installs a global-layout keyboard detector and
     * creates the recognizer; mInitListener reports a failed initialization as a toast.
     */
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
        cb_2020_order = getView(R.id.cb_2020_order);
        tv_change_work_time = getView(R.id.tv_change_work_time);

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

        // initGridView writes to et_order_detail, gv_malfunction_type and ll_appointment_date, so
        // it has to stay after those getView calls.
        initGridView();

        rl_root = getView(R.id.rl_root);
        scrollView = getView(R.id.scrollView);
        space = getView(R.id.space);

        // 设置键盘监听
        mOnSoftKeyboardStateChangedListener = this;
        // 初始化软键盘打开状态
        mIsSoftKeyboardShowing = false;

        // The screen height is read once here and captured by the listener below.
        final int screenH = ScreenUtil.getScreenH(mContext);
        // Keyboard height is the screen height minus the visible frame height. For example, with a
        // screen of 2340 and a frame from 80 to 1400, the height is 2340 - 1320 = 1020, which is
        // above 780 and counts as shown; smaller differences are not treated as a keyboard.
        mOnGlobalLayoutListener = () -> {
            Rect r = new Rect();
            // 获取当前界面可视部分
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // 计算键盘高度
            int keyboardHeight = screenH - (r.bottom - r.top);
            // 一般软键盘的高度会超过屏幕的1/3
            boolean isShowKeyboard;
            if (keyboardHeight > screenH / 3) {
                isShowKeyboard = true;
            } else {
                isShowKeyboard = false;
            }
            // Global layout fires on many layout passes, so the listener is only notified when the
            // shown or hidden state actually flips.
            if (mIsSoftKeyboardShowing && !isShowKeyboard ||
                    !mIsSoftKeyboardShowing && isShowKeyboard) {
                // 更新键盘开关状态
                mIsSoftKeyboardShowing = isShowKeyboard;
                if (mOnSoftKeyboardStateChangedListener != null) {
                    mOnSoftKeyboardStateChangedListener.OnSoftKeyboardStateChanged(isShowKeyboard, keyboardHeight);
                }
            }
        };


        mApplication.initIFlyTek();
        // The same listener object is removed in onDestroy, which is why it is kept in a field.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        //创建语音识别对象
        mSpeechRecognizer = SpeechRecognizer.createRecognizer(this, mInitListener);
    }

    /**
     * 键盘状态监听
     *
     * @param isKeyBoardShow 是否显示键盘
     */
    @Override
    public void OnSoftKeyboardStateChanged(boolean isKeyBoardShow, int keyboardHeight) {
        this.keyboard_height = keyboardHeight;
        LogUtils.e("keyboardHeight->" + keyboardHeight);
        if (!et_order_detail.hasFocus()) {
            return;
        }
        showViewOverKeyBoard(isKeyBoardShow, keyboardHeight);
    }

    /**
     * 显示view在键盘之上
     *
     * @param isSoftKeyboardShowing
     * @param keyboardHeight
     */
    private void showViewOverKeyBoard(boolean isSoftKeyboardShowing, int keyboardHeight) {
        if (isSoftKeyboardShowing) {
            space.setVisibility(View.VISIBLE);
            // The bar is inflated and added once, with bottomMargin set to the keyboard height at
            // that moment; later shows reuse that margin.
            if (view == null) {
                view = View.inflate(this, R.layout.view_speech_order, null);
                ll_tips = view.findViewById(R.id.ll_tips);
                ll_speech = view.findViewById(R.id.ll_speech);
                iv_recording = view.findViewById(R.id.iv_recording);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 相对父布局底部对齐。
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.bottomMargin = keyboardHeight;
                rl_root.addView(view, params);
            }
            // Slides the bar in, then scrolls to the bottom once the animation ends so the end of
            // the form is in view.
            AnimatorUtils.with(Animators.SlideInUp)
                    .duration(500)
                    .onEnd(new AnimatorUtils.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            //滑动动画结束后的回调
                        }
                    }).playOn(view);
            view.setVisibility(View.VISIBLE);

            // Press-to-talk: DOWN starts listening after the audio permission is granted, MOVE
            // cancels on an upward swipe, UP stops and lets the final result arrive, and CANCEL
            // aborts. The listener is set again on every show.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            requestAudioPermissions(new PermissionCallBack() {
                                @Override
                                public void onGranted(List<String> permissions, boolean isAllGranted) {
                                    // downY is only recorded once permission is granted, so the
                                    // swipe test in MOVE measures from that point.
                                    downY = event.getY();
                                    initSpeechRecognizer();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean isNeverAsk) {

                                }
                            });

                            ll_tips.setVisibility(View.VISIBLE);
                            AnimatorUtils.with(Animators.SlideInUp)
                                    .duration(300)
                                    .playOn(ll_tips);
                            Animation breath_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.breath_anim);
                            iv_recording.startAnimation(breath_anim);
                            ll_speech.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float moveY = event.getY();
                            // For example, pressing at y=300 and moving to y=180 gives 120, which
                            // is above 100, so the recording is cancelled.
                            if (downY - moveY > 100 && null != mSpeechRecognizer) {
                                //取消录音
                                mSpeechRecognizer.cancel();
                            }
                            ll_tips.setVisibility(View.VISIBLE);
                            ll_speech.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            break;
                        case MotionEvent.ACTION_UP:
                            if (null != mSpeechRecognizer) {
                                mSpeechRecognizer.stopListening();
                            }
                            ll_tips.setVisibility(View.GONE);
                            iv_recording.clearAnimation();
                            ll_speech.setBackgroundColor(Color.parseColor("#EFEFEF"));
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            if (null != mSpeechRecognizer) {
                                mSpeechRecognizer.cancel();
                            }
                            ll_tips.setVisibility(View.GONE);
                            iv_recording.clearAnimation();
                            ll_speech.setBackgroundColor(Color.parseColor("#EFEFEF"));
                            break;
                    }
                    // Returning true consumes every event, so MOVE and UP keep coming to this view
                    // after DOWN.
                    return true;
                }
            });
        } else {
            space.setVisibility(View.GONE);
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Resets all recognizer parameters, then sets the cloud engine, JSON results, Mandarin, a 4000
     * ms silence limit before speech, a 1000 ms end-of-speech limit and no punctuation, and saves
     * the audio as a wav file. A non-zero return from startListening shows a toast.
     */
    private void initSpeechRecognizer() {
        if (mSpeechRecognizer == null) {
            ToastUtils.show("语音功能初始化失败");
            return;
        }
        // 清空参数
        mSpeechRecognizer.setParameter(SpeechConstant.PARAMS, null);
        mSpeechRecognizer.setParameter(SpeechConstant.ENGINE_TYPE, "cloud");
        // 设置返回结果格式
        mSpeechRecognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // 设置语言
        mSpeechRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mSpeechRecognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mSpeechRecognizer.setParameter(SpeechConstant.VAD_BOS, "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mSpeechRecognizer.setParameter(SpeechConstant.VAD_EOS, "1000");
        // 设置标点符号
        mSpeechRecognizer.setParameter(SpeechConstant.ASR_PTT, "0");
        // 设置音频保存路径
        mSpeechRecognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mSpeechRecognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, EnvironmentFilesPath.DIRECTORY_PICTURES + "iat.wav");
        // 开始识别
        int ret = mSpeechRecognizer.startListening(mRecognizerListener);
        if (ret != 0) {
            ToastUtils.show("听写失败");
        }
    }

    /**
     * Y of the last ACTION_DOWN in the bar's own coordinates, used as the start point for the
     * swipe-to-cancel distance.
     */
    private float downY;

    /**
     * 听写监听器
     */

    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        // 音量值0~30
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        //开始说话
        @Override
        public void onBeginOfSpeech() {
            // Per-utterance reset: clearing the segment map and taking a snapshot of the current
            // text lets parseResult rebuild the whole field on every partial result.
            isEndOfSpeech = false;
            speechResult = "";
            mIatResults.clear();
            lastStr = et_order_detail.getText().toString();
        }

        // 结束说话
        @Override
        public void onEndOfSpeech() {
            isEndOfSpeech = true;

        }

        // 听写结果回调
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Every partial result updates the field; the no-speech toast appears only once speech
            // has ended or listening has stopped and nothing was recognized.
            parseResult(results);
            if (isEndOfSpeech || !mSpeechRecognizer.isListening()) {
                if (StringUtils.isEmpty(speechResult)) {
                    ToastUtils.show("没有检测到您说话，请重试");
                    return;
                }
                isEndOfSpeech = false;
            }
        }

        // 会话发生错误回调接口
        @Override
        public void onError(SpeechError error) {
            ToastUtils.show(error.getErrorDescription());
        }

        // 扩展用接口
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Receives the recognizer creation status; any code other than ErrorCode.SUCCESS is shown to
     * the user together with the code.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                ToastUtils.show("初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * Merges one recognition segment into the detail field. For example, with lastStr "abc" and
     * segments "hello " and "world", the content becomes "abc,hello world" and then
     * "abc,helloworld" once every space is removed, including those in lastStr.
     */
    private void parseResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString returns "" when sn is missing; if parsing fails, sn stays null, and the
            // LinkedHashMap accepts a null key, so such segments overwrite each other under that
            // key.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIatResults.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        String lastResult = resultBuffer.toString();
        String content;
        if (StringUtils.isEmpty(lastStr)) {
            content = lastResult;
        } else {
            content = lastStr + "," + lastResult;
        }
        content = content.replaceAll(" ", "");
        et_order_detail.setText(content);
        et_order_detail.setSelection(et_order_detail.length());
        speechResult = resultBuffer.toString().trim();
        // Only the pre-speech text is checked, and only for a length of exactly 50.
        if (!StringUtils.isEmpty(lastStr) && lastStr.length() == 50) {
            ToastUtils.show("内容已达到50字!");
        }
    }


    /**
     * Preselects the first of the two beans and uses its name as the detail hint; with these two
     * items the appointment row starts hidden.
     */
    private void initGridView() {
        gridViewItems = new ArrayList<MalfunctionTypeBean>();
        malfunctionTypeBean1.setSelected(true);
        mMalfunctionTypeBean = malfunctionTypeBean1;
        malfunctionType = mMalfunctionTypeBean.getMalfunctionType();


        gridViewItems.add(malfunctionTypeBean1);
        gridViewItems.add(malfunctionTypeBean2);

        mMalfunctionTypeAdapter = new MalfunctionTypeAdapter(gridViewItems);
        gv_malfunction_type.setAdapter(mMalfunctionTypeAdapter);
        et_order_detail.setHint(malfunctionType);
        ll_appointment_date.setVisibility("设备保养".equals(malfunctionType) ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the Intent extras, resets the boxed flags, picks the initial device, then sets up the
     * district search, user info and the region picker.
     */
    @Override
    protected void initData() {
        mPresenter = new CreateCheckOrderPresenter(this);
        final Bundle bundle = this.getIntent().getExtras();
        String postIdStr = getIntent().getStringExtra("postId");
        isPreOrder = getIntent().getBooleanExtra("isPreOrder", false);
        preOrderCode = getIntent().getStringExtra("preOrderCode");
        preOrderWay = getIntent().getIntExtra("preOrderWay", 0);
        if (postIdStr != null) {
            this.postId = postIdStr;
        }
        // The flags are reset before fetchShow2020Order, whose callback show2020NewOrderOption may
        // set show2020Order to true.
        this.new2020Order = false;
        this.show2020Order = false;
        this.isMobileRegister = false;

        mPresenter.fetchShow2020Order();

        if (bundle != null) {
            deviceBean = (MachineData) bundle.getSerializable("deviceBean");
            // The cached engineer device list is the default source; a deviceBean passed in the
            // bundle replaces it with a one-element list.
            if (Hawk.contains("engineer_device_data")) {
                deviceList = (ArrayList<MachineData>) Hawk.get("engineer_device_data");
            }
            if (deviceBean != null) {
                //说明是从挖机详情跳转过来的
                deviceList = new ArrayList<>();
                deviceList.add(deviceBean);
                initFirstData(deviceBean);
            } else {
                //默认选择第一台挖机进行展示
                if (deviceList != null && !deviceList.isEmpty()) {
                    deviceBean = deviceList.get(0);
                    initFirstData(deviceBean);
                }
            }

            //获取下单人信息列表
            if (deviceBean != null) {
                // Caller history is fetched by serial number and arrives in showCallerInfoList.
                mPresenter.fetchCallerList(deviceBean.getSerialno());
            }

            // Read after the device setup but before initUserInfo, which needs it to label the
            // outlet.
            engineerInfo = (EngineerInfoBean) bundle.getSerializable("engineerInfo");
        }
        setWorkState();
        mDistrictSearch = DistrictSearch.newInstance();
        mDistrictSearch.setOnDistrictSearchListener(this);
        initUserInfo();

        // Fills the three nested lists before the picker is built on top of them.
        PickerUtil.initProvnice(this, provinceItems, cityItems, districtItems, null, null);

        mRegionListPickerView = PickerHelper.initRegionPicker(this, provinceItems, cityItems, districtItems, null, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Each level is bounds-checked; when an index is out of range, that level and the
                // ones below it keep their previous values.
                if (provinceItems != null && options1 < provinceItems.size()) {
                    province = provinceItems.get(options1);
                    if (cityItems.get(options1) != null && options2 < cityItems.get(options1).size()) {
                        city = cityItems.get(options1).get(options2);
                        if (districtItems.get(options1).get(options2) != null && options3 < districtItems.get(options1).get(options2).size()) {
                            district = districtItems.get(options1).get(options2).get(options3);
                        }
                    }
                }
                // Shown as "province city district" separated by spaces; the detail line is
                // cleared because it no longer matches the new region.
                tv_address.setText(province + " " + city + " " + district);
                tv_choose_address.setText("");
                refreshPointsState();
                AnimatorUtils.with(Animators.TadaAnimator)
                        .duration(1500)
                        .playOn(iv_choose_address);

                // The search result arrives in onGetDistrictResult.
                mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName(city).districtName(district));

                // Stored so the next open of the picker starts at the same selection.
                chooseNum[0] = options1;
                chooseNum[1] = options2;
                chooseNum[2] = options3;
            }
        });

        // Rebuilds the type grid for the current sybbh, after any device setup above has set it.
        initMalfunctionListPickerView();
    }

    /**
     * Uses the first entry of the cached user list: the label becomes "name(mobile)", and srvbp is
     * taken from the engineer code when that code is present.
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
            if (!StringUtils.isEmpty(userData.get(0).getSrvengineer_cid())) {
                srvbp = userData.get(0).getSrvengineer_cid();
                if (engineerInfo != null) {
                    tv_server_sv_name.setText(engineerInfo.getWdBpDesc());
                }
            }

        }

    }

    /**
     * Reverse-geocodes the coordinates, fills the region and the address detail (address plus
     * semantic description), then requests service info for that region with the current sybbh and
     * spart; showServerInfo receives the answer.
     */
    private void queryAddressDetail(double lat, double lon) {
        BaiduUtils.getInstance().getAddressDetail_V3(lat, lon, new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult result) {
                if (result == null) {
                    return;
                }
                LogUtils.e(result.getAddress() + result.getSematicDescription());
                tv_choose_address.setText(result.getSematicDescription());
                ReverseGeoCodeResult.AddressComponent addressComponent = result.getAddressDetail();
                province = addressComponent.province;
                city = addressComponent.city;
                district = addressComponent.district;

                tv_address.setText(province + " " + city + " " + district);
                diggerAddressDetail = result.getAddress() + result.getSematicDescription();

                String[] address = new String[]{province, city, district};
                // Passes the geocoded names so the picker indexes in chooseNum can line up with
                // the detected region.
                PickerUtil.selectAreaLocation(CreateCheckOrderActivity.this, address, chooseNum);

                refreshPointsState();
                mPresenter.fetchOrderServiceInfo(deviceBean.getSerialno(), sybbh, spart, province, city, district);

            }

            @Override
            public void getGeoCode(GeoCodeResult geoCodeResult) {

            }
        });
    }


    /**
     * Plain clicks go to onClick; the grid, the three text watchers and the toolbar's back arrow
     * are set up here.
     */
    @Override
    protected void setListener() {

        tv_digger_num.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        et_total_work_time.setOnClickListener(this);
        et_user_name.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        bt_create.setOnClickListener(this);
        tv_appointment_date.setOnClickListener(this);
        tv_maintenance_time.setOnClickListener(this);

        tv_maintain_content.setOnClickListener(this);

        cb_2020_order.setOnClickListener(this);

        iv_select_caller_one.setOnClickListener(this);
        iv_select_caller_two.setOnClickListener(this);

        // Keeps a single selection: the previous bean is cleared only when it differs, so tapping
        // the selected item again leaves it selected.
        gv_malfunction_type.setOnItemClickListener((parent, view, position, id) -> {
            MalfunctionTypeBean gridViewItem = gridViewItems.get(position); //选到的每一条数据项
            gridViewItem.setSelected(true);
            if (mMalfunctionTypeBean != null && mMalfunctionTypeBean != gridViewItem) {
                //已经选中的设置成false
                mMalfunctionTypeBean.setSelected(false);
            }
            mMalfunctionTypeBean = gridViewItem;
            malfunctionType = gridViewItem.getMalfunctionType();
            mMalfunctionTypeAdapter.notifyDataSetChanged();

            tv_maintenance_time.setVisibility("设备保养".equals(malfunctionType) ? View.VISIBLE : View.GONE);
            // The maintenance hint shows maintenanceTime, which is filled by showMaintenanceStep
            // or the maintenance picker.
            et_order_detail.setHint("设备保养".equals(malfunctionType) ? "保养节点：" + maintenanceTime + "小时" : malfunctionType);

            ll_appointment_date.setVisibility("设备保养".equals(malfunctionType) ? View.VISIBLE : View.GONE);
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
                // When emoji are present the filtered text is written back, and setText runs this
                // watcher again on text that no longer contains them, so it settles after one
                // extra pass.
                String trim = s.toString().trim();
                boolean containsEmoji = EmojiFilter.isContainsEmoji(trim);
                if (containsEmoji) {
                    ToastUtils.show("不支持该输入类型!");
                    trim = EmojiFilter.filterCharToNormal(trim);
                    et_total_work_time.setText(trim);
                    et_total_work_time.setSelection(trim.length());
                }
                // A lone decimal point is cleared; the resulting setText runs the watcher again
                // with empty text.
                if (".".equals(trim)) {
                    ToastUtils.show("总工时异常，请重新输入！");
                    et_total_work_time.setText("");
                }

                refreshPointsState();
                // Text that Float.valueOf cannot parse is ignored here; check() looks at the value
                // again on submit.
                if (!StringUtils.isEmpty(trim)) {
                    try {
                        Float aFloat = Float.valueOf(trim);
                        getMaintenanceStep(aFloat);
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
                String trim = s.toString().trim();
                boolean containsEmoji = EmojiFilter.isContainsEmoji(trim);
                if (containsEmoji) {
                    ToastUtils.show("不支持该输入类型!");
                    String content = EmojiFilter.filterCharToNormal(trim);
                    et_user_name.setText(content);
                    et_user_name.setSelection(content.length());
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
                String trim = s.toString().trim();
                boolean containsEmoji = EmojiFilter.isContainsEmoji(trim);
                if (containsEmoji) {
                    ToastUtils.show("不支持该输入类型!");
                    trim = EmojiFilter.filterCharToNormal(trim);
                    et_user_phone.setText(trim);
                    et_user_phone.setSelection(trim.length());
                }

                // Each edit resets the registration state and hides all hints. "13812345678"
                // matches (1, then 3, then nine digits) and triggers a lookup; the ten-digit
                // "1381234567" shows the invalid hint; an eleven-digit number starting "10"
                // matches neither branch and shows no hint.
                isMobileRegister = false;
                tv_mobile_unregister.setVisibility(View.GONE);
                tv_mobile_invalid.setVisibility(View.GONE);
                tv_mobile_low_version.setVisibility(View.GONE);
                if (Pattern.matches("^[1][23456789][0-9]{9}$", trim)) {
                    mPresenter.checkMobileUser(trim);
                } else if (trim.length() > 0 && trim.length() != 11) {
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

    @Override
    public void onBackPressed() {
        if (StringUtils.isEmpty(postId)) {
            goBack();
        } else {
            showConfirmDialog();
        }
    }

    /**
     * On API 25 or lower with saved state it does nothing at all; otherwise it pops the fragment
     * back stack and falls back to the activity's back handling when state is saved or nothing was
     * popped.
     */
    public void goBack() {
        FragmentManager fm = getSupportFragmentManager();

        boolean stateSaved = fm.isStateSaved();

        if (stateSaved && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            // 状态已保存时在旧系统上不再回退
            return;
        }

        if (stateSaved || !fm.popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    /**
     * Every click needs cached user data; without it the user is asked to log in and nothing else
     * happens.
     */
    @Override
    public void onClick(View v) {
        if (userData == null) {
            ToastUtils.show("请先登录！");
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_digger_num) {
            if (deviceList != null && deviceList.size() > 0) {
                hideSoftKeyboard();
                // The device list goes to the picker through Hawk under "select_device_data", not
                // through Intent extras, and single-select mode is requested.
                Intent intent = new Intent(CreateCheckOrderActivity.this, DeviceSelectActivity.class);
                Hawk.put("select_device_data", this.deviceList);
                intent.putExtra("macClass", -1);
                intent.putExtra("multiSelect", false);
                intent.putExtra("selectedDeviceIds", selectedDeviceIds);
                startActivityForResult(intent, REQUEST_CODE_SELECT_DEVICE);
            } else {
                ToastUtils.show("无创建订单权限的设备。");
            }
        } else if (id == R.id.tv_address) {
            // The region picker opens only after a device is shown.
            if (StringUtils.isEmpty(tv_digger_num.getText().toString())) {
                return;
            }
            if (!mRegionListPickerView.isShowing()) {
                mRegionListPickerView.setSelectOptions(chooseNum[0], chooseNum[1], chooseNum[2]);
            }
            hideSoftKeyboard();
            mRegionListPickerView.show();
        } else if (id == R.id.bt_next) {
            if (check()) {
                initOrderCallBean();
                // The confirm path sends no appointment; a RESULT_OK from that page finishes this
                // screen in onActivityResult.
                mOrderCallBean.setRequestTime("");
                Intent intent1 = new Intent(CreateCheckOrderActivity.this, ConfirmOrderActivity.class);
                Bundle mBundle1 = new Bundle();
                mBundle1.putSerializable("order_call_bean", mOrderCallBean);
                intent1.putExtras(mBundle1);
                intent1.putExtra("postId", this.postId);
                startActivityForResult(intent1, REQUEST_CODE_CONFIRM_ORDER);
            }
        } else if (id == R.id.bt_create) {
            if (check()) {

                // These codes are used only for the unfinished-order check; createOrder derives
                // its own order mold from the type name stored in mOrderCallBean.
                final String orderType;
                if ("设备保养".equals(malfunctionType)) {
                    orderType = "ZV02";
                    // An appointment is required only for the "设备保养" type; other types clear it,
                    // so a stale value is not sent.
                    if (StringUtils.isEmpty(requestTime)) {
                        ToastUtils.show("请选择预约时间");
                        return;
                    }
                } else {
                    orderType = "ZV03";
                    requestTime = "";//预约日期只针对设备保养的订单类型
                    tv_appointment_date.setText("");
                }

                // The dialog starts with "(60)" in its text; the handler then replaces it with
                // "(Ns)" every second.
                creatingOrder = new WarningDialog(this, true);
                creatingOrder.setTitle("订单创建中");
                StringBuffer buffer = new StringBuffer(256);
                buffer.append("正在创建CRM订单,请等待反馈(");
                buffer.append("60)");

                creatingOrder.setContent(buffer.toString());
                creatingOrder.setPositive("请稍等", view -> {

                });
                startCountingThread();
                // The answer arrives in hasUnfinishedOrderOrNot, which either asks the user or
                // goes straight to createOrder.
                mPresenter.fetchHasUnfinishedOrder(orderType, deviceBean.getSerialno());
            }
        } else if (id == R.id.tv_appointment_date) {
            showTimePicker(null);
        } else if (id == R.id.tv_maintain_content) {
            Intent intent = new Intent(CreateCheckOrderActivity.this, ReactWebViewActivity.class);
            intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "guide/maintainGuide");
            intent.putExtra("home_item_title", "桩机保养内容");
            startAnimActivity(intent);
        } else if (id == R.id.iv_select_caller_one || id == R.id.iv_select_caller_two) {
            if (mCallerListPickerView != null) {
                mCallerListPickerView.show();
            } else {
                ToastUtils.show("暂无对此设备下过单的用户信息，请填写报请人信息");
            }
        } else if (id == R.id.tv_maintenance_time) {
            // The maintenance node picker is skipped for these spart codes, which also show no
            // arrow in initMaintainData.
            if ("41".equals(spart) || "80".equals(spart)
                    || "82".equals(spart) || "AS".equals(spart)
                    || "SD".equals(spart) || "AD".equals(spart)) {
                return;
            }
            mMaintainListPickerView.show();
        } else if (id == R.id.cb_2020_order) {
            // The drawable is switched before the flag flips, so it reflects the new state; the
            // phone dot is not refreshed here.
            if (this.new2020Order) {
                cb_2020_order.setButtonDrawable(R.mipmap.ic_collect_unselect);
            } else {
                cb_2020_order.setButtonDrawable(R.mipmap.ic_collect_selected);
            }
            this.new2020Order = !this.new2020Order;
        }
    }

    /**
     * 显示时间选择器
     */
    private void showTimePicker(ReserveTimeBean reserveTimeBean) {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar startCalendar = Calendar.getInstance();
        // Calendar is lenient, so 23:00 plus 2 rolls over to 01:00 the next day, which is then
        // raised to 08:00. Other cases: 05:10 becomes 08:00, 17:45 becomes 19:45, and 18:30
        // (20:30) moves to 08:00 the next day.
        startCalendar.set(Calendar.HOUR_OF_DAY, startCalendar.get(Calendar.HOUR_OF_DAY) + 2);
        if (startCalendar.get(Calendar.HOUR_OF_DAY) < 8) {//如果时间小于早上8点就直接赋值为8点
            startCalendar.set(Calendar.HOUR_OF_DAY, 8);
            startCalendar.set(Calendar.MINUTE, 0);
        }
        if (startCalendar.get(Calendar.HOUR_OF_DAY) > 19) {//如果时间大于晚上7点就直接赋值为第二天的早上8点
            startCalendar.set(Calendar.DAY_OF_MONTH, startCalendar.get(Calendar.DAY_OF_MONTH) + 1);
            startCalendar.set(Calendar.HOUR_OF_DAY, 8);
            startCalendar.set(Calendar.MINUTE, 0);
        }
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.get(Calendar.DAY_OF_MONTH) + 7);//7日内的时间
        endCalendar.set(Calendar.HOUR_OF_DAY, 20);
        endCalendar.set(Calendar.MINUTE, 0);
        String validDateStart = simpleDateFormat.format(startCalendar.getTime());
        String validDateEnd = simpleDateFormat.format(endCalendar.getTime());

        int differDays = 7;
        //有预约时间段时，使用该时间段作为可选范围
        if (reserveTimeBean != null) {
            String startTime = reserveTimeBean.getStartTime();
            String endTime = reserveTimeBean.getEndTime();
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startDate = null;
            Date endDate = null;
            try {
                startDate = simpleDateFormat1.parse(startTime);
                endDate = simpleDateFormat1.parse(endTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar startReserveTime = Calendar.getInstance();
            startReserveTime.setTime(startDate);


            int validateStart = startReserveTime.get(Calendar.HOUR_OF_DAY) * 60 + startReserveTime.get(Calendar.MINUTE);
            int fourtyTime = 8 * 60;
            int nightHours = 20 * 60;
            if (validateStart < fourtyTime) {//在8:00之前取当天的8:00
                startReserveTime.set(Calendar.HOUR_OF_DAY, 8);
                startReserveTime.set(Calendar.MINUTE, 0);
                startReserveTime.set(Calendar.SECOND, 00);
            } else if (validateStart > nightHours) {//晚上8点之后取第二天的8:00
                startReserveTime.add(Calendar.DATE, 1);
                startReserveTime.set(Calendar.HOUR_OF_DAY, 8);
                startReserveTime.set(Calendar.MINUTE, 0);
                startReserveTime.set(Calendar.SECOND, 0);
            }

            Calendar endReserveTime = Calendar.getInstance();
            endReserveTime.setTime(endDate);
            int validateEnd = endReserveTime.get(Calendar.HOUR_OF_DAY) * 60 + endReserveTime.get(Calendar.MINUTE);
            if (validateEnd < fourtyTime) {//在8:00之前取前一天的20:00
                endReserveTime.add(Calendar.DATE, -1);
                endReserveTime.set(Calendar.HOUR_OF_DAY, 20);
                endReserveTime.set(Calendar.MINUTE, 0);
                endReserveTime.set(Calendar.SECOND, 0);
            } else if (validateEnd > nightHours) {//当天的20:00
                endReserveTime.set(Calendar.HOUR_OF_DAY, 20);
                endReserveTime.set(Calendar.MINUTE, 0);
                endReserveTime.set(Calendar.SECOND, 0);
            }
            validDateStart = simpleDateFormat.format(startReserveTime.getTime());
            validDateEnd = simpleDateFormat.format(endReserveTime.getTime());
            // The difference in days feeds the title, so 7 displays as 8 days.
            differDays = DateUtils.getDifferDays(startDate, endDate);
        }


        TimeSelectorUtils timeSelectorUtils = new TimeSelectorUtils(CreateCheckOrderActivity.this, new TimeSelectorUtils.ResultHandler() {
            @Override
            public void handle(String time) {
                try {
                    Date dataTime = simpleDateFormat.parse(time);
                    Date nowTime = new Date();
                    // A chosen time less than 115 minutes away reopens the picker with the same
                    // window. For example, if the picker opens at 17:00 with 19:00 as the earliest
                    // time but is confirmed at 17:10, the gap is 110 minutes and the user must
                    // pick again.
                    if (dataTime.getTime() - nowTime.getTime() < 115 * 60 * 1000) {
                        ToastUtils.show("长时间没有操作，请您重新确认预约时间");
                        showTimePicker(reserveTimeBean);
                    } else {
                        // The picker returns minutes only, so ":00" is added to match the
                        // "yyyy-MM-dd HH:mm:ss" form.
                        tv_appointment_date.setText(time + ":00");
                        requestTime = time + ":00";
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, validDateStart, validDateEnd, "08:00", "20:00");
        timeSelectorUtils.setIsLoop(false);
        timeSelectorUtils.setNextBtTip("确认");
        timeSelectorUtils.setTitle("预约上门时间(" + (differDays + 1) + "日内)");
        timeSelectorUtils.show();
    }

    /**
     * Sends the create request from the values in mOrderCallBean plus the current fields srvsite,
     * srvbp, sybbh and spart; initOrderCallBean must run first.
     */
    private void createOrder(String requestTime) {
        final String diggerSerino = mOrderCallBean.getDiggerSerino();
        final String customerName = mOrderCallBean.getCustomerName();
        final String customerPhone = mOrderCallBean.getCusomerPhone();
        final String reason = mOrderCallBean.getReason();
        final String lat = mOrderCallBean.getLat();
        final String lon = mOrderCallBean.getLon();
        final String addressDetail = mOrderCallBean.getAddressDetail();
        // Total work time is reformatted to two decimals, so "1234.5" is sent as "1234.50"; the
        // value already passed the positive-number test in check().
        String totalWorkTimeStr = new DecimalFormat("0.00").format(Double.parseDouble(mOrderCallBean.getTotalWorkTime()));
        final String orderType = mOrderCallBean.getOrderType();
        // The type name selects the way: "联合巡检" gives 4, "专项巡检" gives 5, and "设备保养" gives 6
        // together with mold "ZV02"; every other name keeps mold "ZV03".
        int createApplayWay = 0;//创建工单的方式 4联合巡检 5专项巡检 6设备保养
        String orderMold = "ZV03";
        if ("设备保养".equals(orderType)) {
            createApplayWay = 6;
            orderMold = "ZV02";
        }
        final String KEY_MAINTAIN_ORDER_MOLD = "GZXS";
        // The node is prefixed, so a node of 500 is sent as "GZXS500".
        final String maintenanceTimeStr = KEY_MAINTAIN_ORDER_MOLD + mOrderCallBean.getMaintainceTime();
        if ("联合巡检".equals(orderType)) {
            createApplayWay = 4;
        } else if ("专项巡检".equals(orderType)) {
            createApplayWay = 5;
        }

        // Orders that come from a pre-order send the way passed in the Intent instead of the one
        // computed from the type.
        int applayWay = isPreOrder ? preOrderWay : createApplayWay;
        long updateTime = deviceBean.getUpdatetime();
        if (isDiggerLocation == 2) {//如果是当前位置的信息 说明没有使用挖机的位置，就使用当前时间作为上传的updateTime
            updateTime = new Date().getTime();
        }

        //创建订单的请求
        mPresenter.fetchCreateInvitationOrderNew(uid, diggerSerino, sybbh, spart, customerName, customerPhone, reason,
                srvsite, srvbp, totalWorkTimeStr, orderMold, maintenanceTimeStr, lon, lat,
                addressDetail, postId, requestTime, applayWay, updateTime, isDiggerLocation,
                this.rb_unworking.isChecked() ? "1" : "0", new2020Order ? "2021" : "");
    }


    /**
     * Copies the form into a new OrderCallBean and sets srvsite. The early return leaves the bean
     * partly filled, but check() already rejects the case with no serverDetail and no engineerInfo
     * before either button reaches this method.
     */
    private void initOrderCallBean() {
        mOrderCallBean = new OrderCallBean();
        mOrderCallBean.setDiggerSerino(deviceBean.getSerialno());
        mOrderCallBean.setTotalWorkTime(et_total_work_time.getText().toString().trim());
        mOrderCallBean.setMaintainceTime(maintenanceTime);
        if (serverDetail != null) {
            // serverDetail is only assigned in showServerInfo, right after mOrderServiceInfoData
            // is, so the agent name is available here.
            mOrderCallBean.setServerAgents(mOrderServiceInfoData.getDELEGATESERVICENAME());
            mOrderCallBean.setServerNets(serverDetail.getServerSVName());
            srvsite = serverDetail.getServerSVCode();
        } else {
            if (engineerInfo == null) {
                ToastUtils.show("未找到该设备的代理商，无法创建订单");
                return;
            }
            mOrderCallBean.setServerAgents(engineerInfo.getAgentName());//所在代理商
            mOrderCallBean.setServerNets(engineerInfo.getWdBpDesc());//所在网点
            srvsite = engineerInfo.getWdBp();
        }
        mOrderCallBean.setServerName(userName);
        mOrderCallBean.setOrderType(malfunctionType);
        mOrderCallBean.setCustomerName(et_user_name.getText().toString().trim());
        mOrderCallBean.setCusomerPhone(et_user_phone.getText().toString().trim());
        final String reason = et_order_detail.getText().toString().trim();
        // An empty detail text falls back to the type name as the order reason.
        mOrderCallBean.setReason(StringUtils.isEmpty(reason) ? malfunctionType : reason);
        mOrderCallBean.setSrvbp(srvbp);
        mOrderCallBean.setSrvsite(srvsite);
        mOrderCallBean.setUid(uid);
        mOrderCallBean.setAddressDetail(diggerAddressDetail);
        mOrderCallBean.setLon(String.valueOf(diggerLongitude));
        mOrderCallBean.setLat(String.valueOf(diggerLatitude));
        mOrderCallBean.setSybbh(sybbh);
        mOrderCallBean.setSpart(spart);
    }

    @Override
    public void setPresenter(CreateCheckOrderContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * 显示加载框
     */
    @Override
    public void showDialog() {
        showProgressDialog();
    }

    /**
     * hide dialog
     */
    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    /**
     * Needs CODE "200", a detail list and engineerInfo; it keeps the first detail whose ServerBP
     * equals the engineer's SrvBp. With no match, serverDetail keeps whatever it held before.
     */
    @Override
    public void showServerInfo(OrderServiceInfoBean dataBean) {
        if ("200".equals(dataBean.getCODE())) {
            if (dataBean.getData() != null && dataBean.getData().getServerDetailList() != null && engineerInfo != null) {
                mOrderServiceInfoData = dataBean.getData();
                for (ServerDetail serverDetailData : dataBean.getData().getServerDetailList()) {
                    if (serverDetailData.getServerBP().equals(engineerInfo.getSrvBp())) {
                        serverDetail = serverDetailData;
                        tv_server_sv_name.setText(serverDetail.getServerSVName());
                        break;
                    }
                }
            }
        }
    }

    /**
     * true hides the progress dialog and asks the user first: confirm continues exactly like the
     * false branch, and cancel closes the countdown dialog and stops the timer.
     */
    @Override
    public void hasUnfinishedOrderOrNot(Boolean hasOrNot) {
        if (hasOrNot) {
            hideProgressDialog();
            final WarningDialog warningDialog = new WarningDialog(this);
            warningDialog.setTitle("提示");
            warningDialog.setContent("该设备存在未完工的同类型订单，是否确认继续创建订单？");
            warningDialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    warningDialog.dismiss();
                    initOrderCallBean();
                    mOrderCallBean.setRequestTime(requestTime);
                    createOrder(requestTime);
                }
            });
            warningDialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    warningDialog.dismiss();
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
            mOrderCallBean.setRequestTime(requestTime);
            createOrder(requestTime);
        }
    }

    /**
     * Non-zero machine coordinates are used directly (flag 1); otherwise the cached current
     * location is used when present (flag 2). With neither, the coordinates and address stay as
     * they were.
     */
    @Override
    public void showMachineDetail(DetailData bean, boolean makeOrderByFix) {
        if (bean.getLatitude() != 0 && bean.getLongitude() != 0) {
            //使用挖机位置的数据时 记录一下 让上传的时候能更具这个标志位改变updateTime
            isDiggerLocation = 1;
            diggerLatitude = bean.getLatitude();
            diggerLongitude = bean.getLongitude();
            queryAddressDetail(diggerLatitude, diggerLongitude);
        } else {
            if (Hawk.get("latitude") != null) {
                //使用当前位置时 记录一下 让上传的时候能更具这个标志位改变updateTime
                isDiggerLocation = 2;
                diggerLatitude = (double) Hawk.get("latitude");
                diggerLongitude = (double) Hawk.get("longitude");
                queryAddressDetail(diggerLatitude, diggerLongitude);
            }
        }
    }

    @Override
    public void showChangeWorkTime(Double changeWorkTime) {

    }

    /**
     * Closes the countdown dialog either way; on CODE "200" it runs the follow-ups and shows the
     * order number, whose close button returns RESULT_OK and finishes, and on any other code it
     * shows the server message.
     */
    @Override
    public void showCallResult(CallBean callBean) {
        if (creatingOrder != null && creatingOrder.isShowing()) {
            creatingOrder.dismiss();
        }
        if ("200".equals(callBean.getCODE())) {

            //如果是新订单，上传订单号
            if (this.new2020Order) {
                // The new order number is uploaded only when the extra order option was ticked.
                mPresenter.uploadOrderToJG(callBean.getData().getSrvno());
            }

            //如果是预约上门过来的订单
            if (isPreOrder && !StringUtils.isEmpty(preOrderCode)) {
                //判断订单的类型
                if (8 == preOrderWay) {
                    mPresenter.updatePreOrder(preOrderCode, callBean.getData().getSrvno());
                } else if (10 == preOrderWay) {
                    mPresenter.fetchConfirmMaintain(uid, deviceBean.getSerialno(), preOrderCode, callBean.getData().getSrvno());
                } else if (11 == preOrderWay) {
                    mPresenter.updatePreOrderStatus(preOrderCode, "", 1, callBean.getData().getSrvno());
                } else if (12 == preOrderWay) {
                    mPresenter.updatePreOrderStatus(preOrderCode, "", 1, callBean.getData().getSrvno());
                }
            }
            final ShowOrderDialog showOrderDialog = new ShowOrderDialog(this);
            showOrderDialog.setSrvno("订单编号 " + callBean.getData().getSrvno());
            showOrderDialog.hideOrderDetailButton();
            showOrderDialog.setClose(view -> {
                showOrderDialog.dismiss();
                setResult(RESULT_OK);
                finish();
            });
        } else {
            showDialog("订单创建失败！", callBean.getMessage());
        }
        // The countdown stops on success and on failure.
        if (timerThread != null && !timerThread.isInterrupted()) {
            timerThread.interrupt();
        }
    }

    @Override
    public void updatePreOrderList() {

    }


    @Override
    public void updateMaintainNode() {

    }

    @Override
    public void showCrmOrderUnpaid(List<String> srvNos, String macId) {

    }


    /**
     * A non-empty list fills the caller picker and prefills the first caller; an empty or null
     * list only shows a toast, leaving any earlier picker in place.
     */
    @Override
    public void showCallerInfoList(List<CallerBean> callerList) {
        if (callerList != null && callerList.size() > 0) {
            this.mCallerListData = callerList;
            initCallerPickerView(callerList);
        } else {
            ToastUtils.show("暂无对此设备下过单的用户信息，请填写报请人信息");
        }
        refreshPointsState();
    }

    /**
     * Rebuilds the caller options as "name mobile" strings and prefills the first caller. A null
     * or empty list clears the fields and the data, but the picker is still rebuilt, so after a
     * device change the caller icons open an empty picker until new data arrives.
     */
    private void initCallerPickerView(List<CallerBean> dataCaller) {
        serverOptions1Items = new ArrayList<>();
        if (dataCaller != null && dataCaller.size() != 0) {
            mCallerListData = new ArrayList<>();
            mCallerListData.addAll(dataCaller);
            for (CallerBean bean : dataCaller) {
                serverOptions1Items.add(bean.getRealName() + " " + bean.getMobile());
            }
            et_user_name.setText(dataCaller.get(0).getRealName());
            et_user_phone.setText(dataCaller.get(0).getMobile());
        } else {
            serverOptions1Items.clear();
            mCallerListData.clear();
            et_user_name.setText("");
            et_user_phone.setText("");
        }
        refreshPointsState();

        //初始化列表数据
        mCallerListPickerView = PickerHelper.initPicker(this, serverOptions1Items, "请选择报请人", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The index is checked against the option list, then used to read mCallerListData,
                // which is filled in the same order.
                if (serverOptions1Items != null && options1 < serverOptions1Items.size()) {
                    et_user_name.setText(mCallerListData.get(options1).getRealName());
                    et_user_phone.setText(mCallerListData.get(options1).getMobile());
                }
            }
        });
    }

    /**
     * 显示弹框
     *
     * @param title  弹框的标题
     * @param detail 弹框的内容
     */
    private void showDialog(String title, String detail) {
        final WarningDialog dialog = new WarningDialog(this, true);
        dialog.setTitle(title);
        dialog.setContent(detail);
        dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks before leaving; confirm calls goBack.
     */
    private void showConfirmDialog() {
        final WarningDialog dialog = new WarningDialog(this);
        dialog.setTitle("确认退出");
        dialog.setContent("是否确定要退出创建与论坛贴子相关的服务订单？退出后，工程师将不能第一时间为您服务。");
        dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with a toast: a device is shown, total
     * work time is positive (for example "0.00" fails), a type is selected, and an outlet source
     * exists.
     */
    private boolean check() {

        if (StringUtils.isEmpty(tv_digger_num.getText().toString())) {
            ToastUtils.show(R.string.croa_toast_select_device_num);
            return false;
        }

        if (StringUtils.isEmpty(et_total_work_time.getText().toString().trim())) {
            ToastUtils.show(R.string.croa_toast_device_total_worktime_zero);
            return false;
        } else {
            double TotalWorkTime = Double.parseDouble(et_total_work_time.getText().toString().trim());
            if (TotalWorkTime <= 0) {
                ToastUtils.show("总工时异常，不能创建服务订单，请重新填写!");
                return false;
            }
        }
        if (StringUtils.isEmpty(malfunctionType)) {
            ToastUtils.show("请选择订单备注");
            return false;
        }
        if (serverDetail == null && engineerInfo == null) {
            ToastUtils.show("未找到该设备的代理商，无法创建订单");
            return false;
        }

        return true;
    }

    /**
     * 刷新各必填项前的状态圆点
     */
    private void refreshPointsState() {
        iv_point_digger_name.setImageResource(StringUtils.isEmpty(tv_digger_num.getText().toString())
                ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        iv_point_total_time.setImageResource(StringUtils.isEmpty(et_total_work_time.getText().toString())
                ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        if (!StringUtils.isEmpty(et_total_work_time.getText().toString().trim())
                && !".".equals(et_total_work_time.getText().toString().trim())) {
            iv_point_total_time.setImageResource(Float.valueOf(et_total_work_time.getText().toString()) <= 0
                    ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        }
        iv_point_address.setImageResource(StringUtils.isEmpty(tv_address.getText().toString())
                ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        iv_point_server_name.setImageResource(StringUtils.isEmpty(tv_server.getText().toString())
                ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        iv_point_server_type.setImageResource(StringUtils.isEmpty(malfunctionType)
                ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        iv_point_user_name.setImageResource(StringUtils.isEmpty(et_user_name.getText().toString())
                ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        //新智能订单要求手机号码已注册
        iv_point_user_phone.setImageResource(Pattern.matches("^[1][23456789][0-9]{9}$", et_user_phone.getText().toString())
                && (!new2020Order || isMobileRegister)
                ? R.drawable.shape_green_point_little : R.drawable.shape_red_point_little);
        // The outlet label is hidden while empty, so it appears once initUserInfo or
        // showServerInfo fills it.
        tv_server_sv_name.setVisibility(StringUtils.isEmpty(tv_server_sv_name.getText().toString()) ? View.GONE : View.VISIBLE);
        iv_point_work_state.setImageResource(!rb_working.isChecked() && !rb_unworking.isChecked()
                ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
    }

    /**
     * Defaults the work state to working; this is called on start and after each device change.
     */
    private void setWorkState() {
        rb_working.setChecked(true);
    }


    /**
     * Set by showMaintenanceStep and by the maintenance picker; it is read for the detail hint and
     * stored in the order bean.
     */
    private String maintenanceTime;


    private Thread timerThread;
    private String time = "60";
    /**
     * Created during field initialization, so on the activity's thread; each message's what value
     * is the number of seconds left, shown as "(Ns)".
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (creatingOrder != null) {
                StringBuffer buffer = new StringBuffer(256);
                buffer.append("正在创建CRM订单,请等待反馈(");
                buffer.append(String.valueOf(msg.what));
                buffer.append("s)");
                creatingOrder.setContent(buffer.toString());
            }
        }
    };

    /**
     * Makes the device the current one: it sets the codes, rebuilds the type grid for its sybbh,
     * fills the number and total work time, then requests machine detail, which leads on to the
     * address and outlet.
     */
    private void initFirstData(MachineData deviceBean) {
        selectedDeviceIds = deviceBean.getSerialno();
        sybbh = deviceBean.getDivision();
        spart = deviceBean.getZehd_spart();

        initMalfunctionListPickerView();

        tv_digger_num.setText(deviceBean.getSerialno() + "(" + deviceBean.getMachine_nick_name() + ")");
        et_total_work_time.setText(df.format(deviceBean.getTotalwktime()));

        getMaintenanceStep(deviceBean.getTotalwktime());

        refreshPointsState();
        //初始化挖机位置信息
        checkLatitude(deviceBean.getLatitude(), deviceBean.getLongitude());
    }

    private void getMaintenanceStep(Float totalWorkTime) {
        if ("41".equals(spart) || "80".equals(spart) || "82".equals(spart)
                || "AS".equals(spart) || "SD".equals(spart)) {
            //不处理
        } else if ("AD".equals(spart)) {

        } else {

        }
    }

    /**
     * Rebuilds the grid from sybbh: "10" keeps only the first item, anything else keeps both. It
     * clears every selection, selects the first item, hides the node row and refreshes the hint,
     * appointment row and guide entry to match.
     */
    private void initMalfunctionListPickerView() {
        this.malfunctionType = "";

        gridViewItems.clear();
        if ("10".equals(sybbh)) {
            gridViewItems.add(malfunctionTypeBean1);
        } else {
            gridViewItems.add(malfunctionTypeBean1);
            gridViewItems.add(malfunctionTypeBean2);
        }
        mMalfunctionTypeAdapter.setDataList(gridViewItems);

        for (MalfunctionTypeBean bean : gridViewItems) {
            bean.setSelected(false);
        }
        MalfunctionTypeBean gridViewItem = gridViewItems.get(0);
        showMaintenanceTime(false);
        gridViewItem.setSelected(true);
        mMalfunctionTypeBean = gridViewItem;
        malfunctionType = gridViewItem.getMalfunctionType();
        mMalfunctionTypeAdapter.notifyDataSetChanged();
        et_order_detail.setHint("设备保养".equals(malfunctionType) ? "保养节点：" + maintenanceTime + "小时" : malfunctionType);
        ll_appointment_date.setVisibility("设备保养".equals(malfunctionType) ? View.VISIBLE : View.GONE);
        showMaintainOrNot();
    }

    /**
     * 是否显示保养指南
     */
    private void showMaintainOrNot() {
        if ("41".equals(spart) || "80".equals(spart) || "82".equals(spart)
                || "AS".equals(spart) || "SD".equals(spart) || "AD".equals(spart)) {
            if ("设备保养".equals(malfunctionType)) {
                //匹配上保养规则 显示保养内容入口
                tv_maintain_content.setVisibility(View.VISIBLE);
            } else {
                tv_maintain_content.setVisibility(View.GONE);
            }
        } else {
            tv_maintain_content.setVisibility(View.GONE);
        }
        //显示是否为2020新订单的开关
        wlxOrderOptionShowOrHide();
    }

    /**
     * 显示保养节点
     *
     * @param ver_type 是否显示保养节点
     */
    private void showMaintenanceTime(boolean ver_type) {
        tv_maintenance_time.setVisibility(ver_type ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showGrabOrderDetail(GrabOrderBean grabOrderBean) {
        //不处理
    }

    @Override
    public void showWlxCheckInfoTips(InspectionRequest inspectionData) {
        //不做处理
    }

    @Override
    public void showOtherDivisionMachineDetail(OtherDivisionDeviceDataBean bean) {
        //不做处理
    }


    @Override
    public void showNewMachineDetail(MachineRealTimeDataBean machineRealTimeDataBean) {
        //不做处理
    }

    @Override
    public void setWorkTimeInputValid() {
        //不做处理

    }


    /**
     * Asks for the machine detail by macid; showMachineDetail then sets the coordinates and starts
     * the address lookup.
     */
    private void checkLatitude(double latitude, double longitude) {
        //请求挖机详细信息
        mPresenter.fetchMachineDetail(deviceBean.getMacid());
    }

    /**
     * Releases the district search, the presenter subscriptions, the layout listener, the
     * recognizer and the countdown thread before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        //释放百度检索
        mDistrictSearch.destroy();
        mPresenter.unsubscribe();
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        if (null != mSpeechRecognizer) {
            mSpeechRecognizer.cancel();
            mSpeechRecognizer.destroy();
        }
        if (timerThread != null && !timerThread.isInterrupted()) {
            timerThread.interrupt();
        }
        super.onDestroy();
    }

    /**
     * String concatenation turns a missing step into "null"; for example, a map with
     * "currentMaintenanceStep" of "500" shows "保养节点 500".
     */
    @Override
    public void showMaintenanceStep(Map<String, String> ruleMap) {
        maintenanceTime = "" + ruleMap.get("currentMaintenanceStep");
        tv_maintenance_time.setText("保养节点 " + maintenanceTime);
        initMaintainData(ruleMap);
    }

    /**
     * For the spart codes other than the listed ones, an arrow marks the node row as pickable; the
     * options and the preselected index both come from OrderUtils using the same rule map.
     */
    private void initMaintainData(Map<String, String> ruleMap) {
        if ("41".equals(spart) || "80".equals(spart) || "82".equals(spart)
                || "AS".equals(spart) || "SD".equals(spart) || "AD".equals(spart)) {
            tv_maintenance_time.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow_right);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_maintenance_time.setCompoundDrawables(null, null, drawable, null);
        }
        et_order_detail.setHint("设备保养".equals(malfunctionType) ? "保养节点：" + maintenanceTime + "小时" : malfunctionType);
        ll_appointment_date.setVisibility("设备保养".equals(malfunctionType) ? View.VISIBLE : View.GONE);

        mMaintainListData = OrderUtils.getMaintenanceList(ruleMap);
        //初始化列表数据
        mMaintainListPickerView = PickerHelper.initPicker(this, mMaintainListData, "请选择保养节点", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (mMaintainListData != null && options1 < mMaintainListData.size()) {
                    maintenanceTime = mMaintainListData.get(options1);
                    tv_maintenance_time.setText("保养节点 " + maintenanceTime);
                    et_order_detail.setHint("设备保养".equals(malfunctionType) ? "保养节点：" + maintenanceTime + "小时" : malfunctionType);
                    ll_appointment_date.setVisibility("设备保养".equals(malfunctionType) ? View.VISIBLE : View.GONE);
                }
            }
        });
        int selectOptions = OrderUtils.getCurrentMaintenanceIndex(ruleMap);
        mMaintainListPickerView.setSelectOptions(selectOptions);

        //显示是否为新订单的开关
        wlxOrderOptionShowOrHide();
    }

    /**
     * 是否显示2020新版智能工单 的开关
     */
    private void wlxOrderOptionShowOrHide() {
        if (this.show2020Order && !"设备保养".equals(this.malfunctionType)) {//是否显示智能工单选项
            cb_2020_order.setVisibility(View.VISIBLE);
        } else {
            cb_2020_order.setVisibility(View.GONE);
            cb_2020_order.setChecked(false);
            cb_2020_order.setButtonDrawable(R.mipmap.ic_collect_unselect);
            this.new2020Order = false;
        }
    }

    @Override
    public void show2020NewOrderOption() {
        this.show2020Order = true;
        wlxOrderOptionShowOrHide();
    }

    /**
     * An unregistered number shows its hint; a registered number on an old version shows the
     * low-version hint and a dialog with the server's text. The dot refresh then reflects the new
     * registration state.
     */
    @Override
    public void isMobileRegister(boolean isRegister, boolean isNewVersion, String mobileTips) {
        this.isMobileRegister = isRegister;
        if (!isRegister) {
            tv_mobile_unregister.setText("该号码未注册易维讯，请确认");
            tv_mobile_unregister.setVisibility(View.VISIBLE);
        } else {
            tv_mobile_unregister.setVisibility(View.GONE);
            if (!isNewVersion) {
                tv_mobile_low_version.setVisibility(View.VISIBLE);
                final WarningDialog lowVersionDialog = new WarningDialog(this, true);
                lowVersionDialog.setTitle("提示");
                lowVersionDialog.setContent(mobileTips);
                lowVersionDialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lowVersionDialog.dismiss();
                    }
                });
            }
        }
        refreshPointsState();
    }

    /**
     * 开始计时器倒计时
     */
    private void startCountingThread() {
        this.time = "60";
        timerThread = new Thread() {
            public void run() {
                try {
                    if (time != null && !time.equals("")) {
                        int currentTime = Integer.valueOf(time);
                        while (currentTime >= 0) {
                            mHandler.sendEmptyMessage(currentTime);
                            sleep(1000);
                            currentTime--;
                        }
                        //处理订单提交失败的模式弹框
                        if (creatingOrder != null && creatingOrder.isShowing()) {
                            creatingOrder.dismiss();
                            ToastUtils.show("创建订单异常，请退出重试");
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        timerThread.start();
    }

    /**
     * A null result is ignored, and a successful search is not processed any further.
     */
    @Override
    public void onGetDistrictResult(DistrictResult districtResult) {
        if (districtResult == null) {
            return;
        }

        if (districtResult.error == SearchResult.ERRORNO.NO_ERROR) {
            //检索结果不做进一步处理
        }
    }

    /**
     * Only RESULT_OK results are handled; the confirm page's result finishes this screen as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {

                case REQUEST_CODE_CHOOSE_ADDRESS: {
                    diggerLatitude = data.getDoubleExtra("latitude", 0.00);
                    diggerLongitude = data.getDoubleExtra("longitude", 0.00);
                    checkLatitude(diggerLatitude, diggerLongitude);
                    break;
                }
                case REQUEST_CODE_CONFIRM_ORDER: {
                    finish();
                    break;
                }
                case REQUEST_CODE_SELECT_DEVICE: {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        selectedDeviceListData = (ArrayList<MachineData>) bundle.getSerializable("selectedDevices");
                        // Both conditions together mean exactly one device was returned; any other
                        // count leaves the form unchanged.
                        if(selectedDeviceListData.size()>0 && selectedDeviceListData.size() == 1){
                            deviceBean = selectedDeviceListData.get(0);
                            requestTime = "";
                            tv_appointment_date.setText("");
                            setWorkState();
                            tv_digger_num.setText(deviceBean.getMacid() + "(" + deviceBean.getMachine_nick_name() + ")");

                            // The caller fields are cleared and the picker emptied before
                            // fetchCallerList refills them for the new device.
                            et_user_name.setText("");
                            et_user_phone.setText("");

                            //处理报请人的信息清除
                            initCallerPickerView(null);
                            refreshPointsState();


                            // sybbh and spart must be set before initMalfunctionListPickerView,
                            // because the grid contents and the maintenance UI depend on them.
                            sybbh = deviceBean.getDivision();
                            spart = deviceBean.getZehd_spart();

                            //总工时
                            et_total_work_time.setText(df.format(this.deviceBean.getTotalwktime()));
                            initMalfunctionListPickerView();

                            getMaintenanceStep(this.deviceBean.getTotalwktime());
                            //重新获取该挖机的位置信息
                            checkLatitude(this.deviceBean.getLatitude(), this.deviceBean.getLongitude());

                            // Here the id comes from getMacid, while initFirstData uses the serial
                            // number for the same field.
                            selectedDeviceIds = selectedDeviceListData.get(0).getMacid();
                            //获取下单人信息列表
                            mPresenter.fetchCallerList(deviceBean.getSerialno());
                        }
                    }
                    break;
                }
            }
        }
    }

}
