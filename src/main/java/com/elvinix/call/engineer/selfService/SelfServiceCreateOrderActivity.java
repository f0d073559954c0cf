/*
 * Lets a service engineer create a self-service order (maintenance or one of the other selectable
 * types) for a single device. initView binds the form and watches the window's visible height, and
 * while the remark field has focus a hold-to-talk panel appears above the keyboard. Speech results
 * are written into that remark field. initData reads the device, pre-order and engineer extras,
 * fills the form, and asks the presenter for the work-time adjustment, machine detail and
 * maintenance node, whose callbacks update shared fields and the red/green indicator dots. The
 * create button validates, shows a 60-second countdown dialog and checks for unfinished orders.
 * Then initOrderCallBean and createOrder send the order, and showCallResult closes the flow and
 * marks the pre-order.
 */
package com.elvinix.call.engineer.selfService;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import androidx.core.content.ContextCompat;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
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
import com.elvinix.call.onekey.bean.ChangeWorkTimeFeedbackBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.InspectionRequest;
import com.elvinix.call.onekey.bean.OtherDivisionDeviceDataBean;
import com.elvinix.call.onekey.engineer.utils.OrderUtils;
import com.elvinix.call.onekey.util.DispatchUtils;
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
import com.elvinix.http.URL_V3;
import com.elvinix.me.selfservice.operation.bean.SelfServicePreOrderBean;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.LogUtils;
import com.elvinix.util.PickerUtil;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.PickerHelper;
import com.elvinix.view.ShowOrderDialog;
import com.elvinix.view.WarningDialog;
import com.elvinix.web.ReactWebViewActivity;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.orhanobut.hawk.Hawk;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务工程师发起自助保养
 */
public class SelfServiceCreateOrderActivity extends BaseActivity implements
        CreateCheckOrderContract.View, OnGetDistricSearchResultListener, OnSoftKeyboardStateChangedListener {

    private Toolbar toolbar;
    private TextView tv_digger_num;
    private TextView tv_address;
    private TextView tv_server;
    private TextView tv_server_sv_name;
    private TextView tv_choose_address;
    private EditText et_user_name;
    private EditText et_user_phone;
    private EditText et_total_work_time;
    private EditText et_order_detail;
    private AppCompatButton bt_create;
    private TextView tv_maintenance_time;
    private TextView tv_change_work_time;

    private RelativeLayout rl_root;
    private ScrollView scrollView;
    private Space space;

    private CustomGridView gv_malfunction_type;
    private TextView tv_malfunction_type;
    private TextView tv_inspection_type;
    private TextView tv_invitation_type;

    private MalfunctionTypeAdapter mMalfunctionTypeAdapter;
    private CreateCheckOrderContract.Presenter mPresenter;

    /**
     * Only the presenter's isMobileRegister callback sets this to true, and every edit of the
     * phone field resets it to false until the new number has been checked.
     */
    private boolean isMobileRegister;//手机号是否注册
    private String uid;
    private String mobile;
    private String userName;
    /**
     * Taken from the logged-in user's engineer code in initUserInfo; it is passed unchanged as
     * srvbp into the order bean and the create request.
     */
    private String srvbp;

    // 颜色指示点
    private ImageView iv_point_digger_name;//挖机编号
    private ImageView iv_point_total_time;//总工时
    private ImageView iv_point_address;//具体地址
    private ImageView iv_point_address_detail;//详细地址
    private ImageView iv_point_server_name;//服务经理
    private ImageView iv_point_server_type;//订单类型
    private ImageView iv_point_user_name;//用户姓名
    private ImageView iv_point_user_phone;//用户电话
    private ImageView iv_point_work_state;//作业状态

    private TextView tv_mobile_unregister;
    private TextView tv_mobile_invalid;
    private TextView tv_mobile_low_version;

    /**
     * Passed with province, city and district to PickerUtil.selectAreaLocation after each reverse
     * geocode, as the selection indices for the area picker.
     */
    private int[] chooseNum = {0, 0, 0};
    private String province = "";
    private String city = "";
    private String district = "";
    /**
     * Holds the display text of the selected order type, not a code. initGridView overwrites this
     * start value, and onClick and createOrder map it to ZV02/ZV03/ZV04 by comparing it with the
     * string resources. An empty value makes check() refuse to create and turns the type dot red.
     */
    private String malfunctionType = "联合巡检";
    /**
     * Set only inside initOrderCallBean, from serverDetail when the server list matched, otherwise
     * from engineerInfo.
     */
    private String srvsite;
    /**
     * Both come from the device's division and zehd_spart in initFirstData; spart also decides the
     * maintenance type in getMaintenanceStep.
     */
    private String sybbh;
    private String spart;
    /**
     * Two fixed decimals for the work-time field, e.g. a device total of 1234.5 is shown as
     * "1234.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    private OrderCallBean mOrderCallBean;

    /**
     * A value of 0.0 means no location is known yet; checkLatitude and showMachineDetail treat a
     * zero latitude or longitude as missing.
     */
    private double diggerLatitude = 0.0;
    private double diggerLongitude = 0.0;
    private String diggerAddressDetail = "";

    private RadioButton rb_working;
    private RadioButton rb_unworking;

    private List<UserBeanV3.UserDetail> userData;
    private ArrayList<MalfunctionTypeBean> gridViewItems;
    private MalfunctionTypeBean mMalfunctionTypeBean;

    /**
     * The three order-type beans are kept as fields so that the grid, the three selector text
     * views and initMalfunctionListPickerView all refer to the same objects: 3 is maintenance, 4
     * inspection and 5 the third type.
     */
    private MalfunctionTypeBean malfunctionTypeBean3 = new MalfunctionTypeBean();
    private MalfunctionTypeBean malfunctionTypeBean4 = new MalfunctionTypeBean();
    private MalfunctionTypeBean malfunctionTypeBean5 = new MalfunctionTypeBean();

    /**
     * Set to the device serial number in initFirstData.
     */
    private String selectedDeviceIds = "";
    private ArrayList<MachineData> selectedDeviceListData = new ArrayList<>();

    private OrderServiceInfoData mOrderServiceInfoData;//服务商信息，给订单使用
    private EngineerInfoBean engineerInfo;
    private ServerDetail serverDetail;

    private DetailData deviceBean;
    /**
     * Also affects createOrder: with value 2 the location update time sent is the current time
     * rather than the device's update time.
     */
    private int isDiggerLocation = 1;//挖机位置，1表示挖机自己的坐标，2表示服务工程师的坐标

    /**
     * Filled from the presenter's currentMaintenanceStep or from the picker; createOrder prefixes
     * it before sending, and the remark hint shows it in hours.
     */
    private String maintenanceTime;//保养节点
    private ArrayList<String> mMaintainListData = new ArrayList<>();
    private OptionsPickerView mMaintainListPickerView;

    // 地区选择
    private List<List<LatLng>> districtListLatLng;
    private DistrictSearch mDistrictSearch;

    /**
     * The countdown thread started by startCountingThread; it is interrupted when the result
     * arrives, when the user cancels, or in onDestroy.
     */
    private Thread timerThread;

    private SpeechRecognizer mSpeechRecognizer;
    /**
     * Partial dictation results keyed by their sn field; the linked map keeps arrival order, so
     * concatenating its values rebuilds the sentence. A repeated sn replaces its earlier text.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    /**
     * The trimmed concatenation of all results of the current utterance; when empty at the end of
     * speech the user is told nothing was heard.
     */
    private String speechResult = "";
    private boolean isEndOfSpeech = false;
    /**
     * The y coordinate of the press on the speech panel; ACTION_MOVE compares against it to detect
     * an upward slide that cancels dictation.
     */
    private float downY;
    /**
     * A snapshot of the remark text at the start of speech, so that each new partial result is
     * appended after it instead of after earlier partials.
     */
    private String lastStr = "";
    private ImageView iv_recording;//语音录制按钮
    private LinearLayout ll_speech;
    private LinearLayout ll_tips;
    /**
     * The speech panel, inflated once on first keyboard show and then only shown or hidden.
     */
    private View view;

    private SelfServicePreOrderBean selfServicePreOrder;
    //软键盘状态
    private boolean mIsSoftKeyboardShowing;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    private OnSoftKeyboardStateChangedListener mOnSoftKeyboardStateChangedListener;

    /**
     * Prevents a second create request while one is in progress; it is cleared when a result
     * arrives, when the agent is missing, or when an unfinished order is reported.
     */
    private boolean isCreatingOrder;
    private WarningDialog creatingOrder;

    /**
     * Last keyboard height reported by the layout listener, stored even when the speech panel is
     * not shown.
     */
    private int keyboard_height = 0;

    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            // A new utterance starts from a clean result map and takes a fresh snapshot of the
            // remark text, so parseResult appends to whatever the user typed before pressing.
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
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            // Each result is written into the field immediately; only once speech has ended, or
            // the recognizer stopped listening, is an empty result reported with a toast.
            parseResult(recognizerResult);
            if (isEndOfSpeech || !mSpeechRecognizer.isListening()) {
                if (StringUtils.isEmpty(speechResult)) {
                    ToastUtils.show("没有检测到您说话，请重试");
                } else {
                    isEndOfSpeech = false;
                }
            }
        }

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }

        @Override
        public void onError(SpeechError speechError) {
            // Recognizer errors are only shown to the user; no state is reset here.
            ToastUtils.show(speechError.getErrorDescription());
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int i) {
            // A non-zero init code is a failure and is shown with its number; the recognizer field
            // may still be used afterwards.
            if (i != 0) {
                ToastUtils.show("初始化失败，错误码：" + i);
            }
        }
    };

    @Override
    protected void initView() {
        // Views must be bound before initGridView runs, because it uses the grid and the remark
        // field.
        setContentView(R.layout.act_create_self_service_order);
        toolbar = initToolbar(R.string.croa_toolbar_title);
        tv_digger_num = getView(R.id.tv_digger_num);
        tv_address = getView(R.id.tv_address);
        tv_server = getView(R.id.tv_server);
        tv_server_sv_name = getView(R.id.tv_server_sv_name);
        tv_choose_address = getView(R.id.tv_choose_address);
        et_user_name = getView(R.id.et_user_name);
        et_user_phone = getView(R.id.et_user_phone);
        et_total_work_time = getView(R.id.et_total_work_time);
        et_order_detail = getView(R.id.et_order_detail);
        bt_create = getView(R.id.bt_create);
        tv_maintenance_time = getView(R.id.tv_maintenance_time);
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
        tv_malfunction_type = getView(R.id.tv_malfunction_type);
        tv_inspection_type = getView(R.id.tv_inspection_type);
        tv_invitation_type = getView(R.id.tv_invitation_type);

        rb_working = getView(R.id.rb_working);
        rb_unworking = getView(R.id.rb_unworking);
        tv_mobile_unregister = getView(R.id.tv_mobile_unregister);
        tv_mobile_invalid = getView(R.id.tv_mobile_invalid);
        tv_mobile_low_version = getView(R.id.tv_mobile_low_version);
        // This text view is declared further down the class, next to showMaintenanceTime.
        tv_maintain_content = getView(R.id.tv_maintain_content);

        // Selects maintenance and sets the remark hint, so the remark field must already be bound
        // here.
        initGridView();

        rl_root = getView(R.id.rl_root);
        scrollView = getView(R.id.scrollView);
        space = getView(R.id.space);


        mOnSoftKeyboardStateChangedListener = this;
        mIsSoftKeyboardShowing = false;
        //获取屏幕的高度
        final int screenHeight = ScreenUtil.getScreenH(mContext);
        // Runs on every global layout pass: the visible frame of the decor view shrinks when the
        // soft keyboard is open, and the height lost is taken as the keyboard height.
        mOnGlobalLayoutListener = () -> {
            //获取当前界面可视部分
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int rootViewHeight = r.bottom - r.top;
            //此处就是用来获取键盘高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
            int heightDifference = screenHeight - rootViewHeight;
            boolean isSoftKeyboardShowing;
            if (heightDifference > (screenHeight / 3)) {
                isSoftKeyboardShowing = true;
            } else {
                isSoftKeyboardShowing = false;
            }

            // Only a change of state is reported, so repeated layout passes with the keyboard open
            // do not re-run the panel animation.
            if ((mIsSoftKeyboardShowing && !isSoftKeyboardShowing) || (!mIsSoftKeyboardShowing && isSoftKeyboardShowing)) {
                mIsSoftKeyboardShowing = isSoftKeyboardShowing;
                if (mOnSoftKeyboardStateChangedListener != null) {
                    mOnSoftKeyboardStateChangedListener.OnSoftKeyboardStateChanged(isSoftKeyboardShowing, heightDifference);
                }
            }
        };


        // The speech library is initialised before the recognizer is created on the next lines.
        mApplication.initIFlyTek();

        // Registered on the decor view's observer and removed again in onDestroy.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        // The recognizer may be null; initSpeechRecognizer and onDestroy both check for that.
        this.mSpeechRecognizer = SpeechRecognizer.createRecognizer(this, mInitListener);

    }

    @Override
    public void OnSoftKeyboardStateChanged(boolean isKeyBoardShow, int keyboardHeight) {
        // The speech panel belongs only to the remark field, so keyboard changes while another
        // field has focus are recorded but ignored.
        keyboard_height = keyboardHeight;
        LogUtils.e("keyboardHeight->" + keyboardHeight);
        if (!et_order_detail.hasFocus()) {
            return;
        } else {
            showViewOverKeyBoard(isKeyBoardShow, keyboardHeight);
        }
    }

    /***
     * 弹出 录音界面
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showViewOverKeyBoard(boolean isSoftKeyboardShowing, int keyboardHeight) {
        if (isSoftKeyboardShowing) {
            space.setVisibility(View.VISIBLE);
            // The bottom margin is taken from the first keyboard height only; later shows reuse
            // the same panel and margin.
            if (view == null) {
                view = View.inflate(this, R.layout.view_speech_order, null);
                ll_tips = view.findViewById(R.id.ll_tips);
                ll_speech = view.findViewById(R.id.ll_speech);
                iv_recording = view.findViewById(R.id.iv_recording);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.bottomMargin = keyboardHeight;
                rl_root.addView(view, layoutParams);
            }
            // After the panel slides in, the scroll view jumps to the bottom so the remark field
            // stays visible above panel and keyboard.
            AnimatorUtils.with(Animators.SlideInUp).duration(500)
                    .onEnd(new AnimatorUtils.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    })
                    .playOn(view);
            view.setVisibility(View.VISIBLE);
            // The touch listener is replaced on every show; all press handling for dictation lives
            // here and the handler returns true to consume every event.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        // Recording permission is requested at runtime only from Android M upward;
                        // below that it is granted at install, so dictation starts directly.
                        case MotionEvent.ACTION_DOWN:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                                    requestAudioPermissions(new PermissionCallBack() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean allGranted) {
                                            // When permission has to be asked first, recording
                                            // starts only in the grant callback; on denial nothing
                                            // is started although the visual feedback below still
                                            // runs.
                                            downY = event.getY();
                                            initSpeechRecognizer();
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {

                                        }
                                    });
                                } else {
                                    downY = event.getY();
                                    initSpeechRecognizer();
                                }
                            } else {
                                downY = event.getY();
                                initSpeechRecognizer();
                            }

                            // Press feedback: tips shown, breathing animation on the mic icon and
                            // a darker panel background.
                            ll_tips.setVisibility(View.VISIBLE);
                            AnimatorUtils.with(Animators.SlideInUp).duration(300).playOn(ll_tips);
                            iv_recording.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.breath_anim));
                            ll_speech.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            break;
                        // Releasing stops listening, which lets the recognizer deliver its final
                        // result to onResult; the visuals return to idle.
                        case MotionEvent.ACTION_UP:
                            if (mSpeechRecognizer != null) {
                                mSpeechRecognizer.stopListening();
                            }
                            ll_tips.setVisibility(View.GONE);
                            iv_recording.clearAnimation();
                            ll_speech.setBackgroundColor(Color.parseColor("#EFEFEF"));
                            break;
                        // Sliding up by more than 100 px cancels recognition, e.g. down at y=300
                        // and now at y=180 gives 120 > 100. The tips stay visible while moving.
                        case MotionEvent.ACTION_MOVE:
                            float move = event.getY();
                            if (downY - move > 100 && mSpeechRecognizer != null) {
                                mSpeechRecognizer.cancel();
                            }
                            ll_tips.setVisibility(View.VISIBLE);
                            ll_speech.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            break;
                        // A cancelled gesture discards the recognition rather than stopping it, so
                        // no final result is applied.
                        case MotionEvent.ACTION_CANCEL:
                            if (mSpeechRecognizer != null) {
                                mSpeechRecognizer.cancel();
                            }
                            ll_tips.setVisibility(View.GONE);
                            iv_recording.clearAnimation();
                            ll_speech.setBackgroundColor(Color.parseColor("#EFEFEF"));
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });
        } else {
            // INVISIBLE keeps the panel attached for reuse on the next keyboard show.
            space.setVisibility(View.GONE);
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * All parameters are set again before each startListening, so the recognizer's configuration
     * does not depend on earlier sessions.
     */
    private void initSpeechRecognizer() {
        if (this.mSpeechRecognizer == null) {
            ToastUtils.show("语音功能初始化失败");
            return;
        }

        // 清空参数
        this.mSpeechRecognizer.setParameter("params", null);
        // 设置听写引擎
        this.mSpeechRecognizer.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        this.mSpeechRecognizer.setParameter("result_type", "json");
        // 设置语言
        this.mSpeechRecognizer.setParameter("language", "zh_cn");
        // 设置语言区域
        this.mSpeechRecognizer.setParameter("accent", "mandarin");

        // 设置语音前端点
        this.mSpeechRecognizer.setParameter("vad_bos", "4000");
        // 设置语音后端点
        this.mSpeechRecognizer.setParameter("vad_eos", "1000");
        // 设置标点符号
        this.mSpeechRecognizer.setParameter("asr_ptt", "0");
        // 设置音频保存格式与路径
        this.mSpeechRecognizer.setParameter("audio_format", "wav");
        // The recorded audio is written as a wav file under the pictures directory constant.
        this.mSpeechRecognizer.setParameter("asr_audio_path", EnvironmentFilesPath.DIRECTORY_PICTURES + "iat.wav");

        // A non-zero return code means listening did not start; the listener callbacks will then
        // not fire for this press.
        int ret = this.mSpeechRecognizer.startListening(mRecognizerListener);

        if (ret != 0) {
            ToastUtils.show("听写失败");
        }
    }

    /**
     * 解析结果
     *
     * @param results 语音识别结果
     */
    private void parseResult(RecognizerResult results) {
        // The text comes from the JSON result through JsonParser, and the sn field is read
        // separately to order and de-duplicate partial results.
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If the JSON cannot be parsed, sn stays null and the text is stored under a null key,
        // which the linked hash map accepts.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        String changedText;
        // Example: snapshot "发动机异响" and results "需要检查" give "发动机异响,需要检查"; with an empty snapshot
        // only the results are used, and all spaces are removed either way.
        if (StringUtils.isEmpty(lastStr)) {
            changedText = resultBuffer.toString();
        } else {
            changedText = lastStr + "," + resultBuffer.toString();
        }
        changedText = changedText.replaceAll(" ", "");
        this.et_order_detail.setText(changedText);
        // The cursor is moved to the end so further typing continues after the dictated text.
        this.et_order_detail.setSelection(this.et_order_detail.length());
        speechResult = resultBuffer.toString().trim();

        // The 50-character notice depends only on the text that existed before dictation, and
        // fires only when it is exactly 50 long.
        if (!StringUtils.isEmpty(lastStr)) {
            if (lastStr.length() == 50) {
                ToastUtils.show("内容已达到50字!");
            }
        }
    }

    /**
     * The grid starts with maintenance and the third type only; the inspection bean is not added,
     * although the inspection text view can still select it. Maintenance is preselected and
     * becomes malfunctionType.
     */
    private void initGridView() {
        gridViewItems = new ArrayList<>();
        malfunctionTypeBean3.setSelected(true);
        malfunctionTypeBean3.setMalfunctionType(getString(R.string.service_type_maintain));
        malfunctionTypeBean4.setMalfunctionType(getString(R.string.service_type_inspection));
        malfunctionTypeBean5.setMalfunctionType(getString(R.string.service_type_invitation));
        mMalfunctionTypeBean = malfunctionTypeBean3;
        malfunctionType = mMalfunctionTypeBean.getMalfunctionType();

        gridViewItems.add(malfunctionTypeBean3);
        gridViewItems.add(malfunctionTypeBean5);
        mMalfunctionTypeAdapter = new MalfunctionTypeAdapter(gridViewItems);

        gv_malfunction_type.setAdapter(mMalfunctionTypeAdapter);
        et_order_detail.setHint(malfunctionType);
    }

    @Override
    protected void initData() {
        // The presenter is created here; setPresenter can replace it later.
        mPresenter = new CreateCheckOrderPresenter(this);
        Bundle extras = getIntent().getExtras();
        isMobileRegister = false;//默认为手机尚未注册

        // The result comes back through show2020NewOrderOption, which does nothing on this screen.
        mPresenter.fetchShow2020Order();

        // Extras: "deviceRealData" is the device, "preOrder" the pre-order whose code is used on
        // feedback and on success, and "engineerInfo" the engineer's agent and network data.
        if (extras != null) {
            deviceBean = (DetailData) extras.getSerializable("deviceRealData");
            selfServicePreOrder = (SelfServicePreOrderBean) extras.getSerializable("preOrder");
            // initFirstData runs before engineerInfo is read from the extras, so anything it does
            // at once cannot use engineerInfo.
            if (deviceBean != null) {
                initFirstData(deviceBean);
            }

            engineerInfo = (EngineerInfoBean) extras.getSerializable("engineerInfo");
        }
        // Selects "working", so the work-state dot starts green and createOrder sends "0" unless
        // the user switches.
        setWorkState();
        // The district search is created with this activity as listener and destroyed in
        // onDestroy.
        mDistrictSearch = DistrictSearch.newInstance();
        mDistrictSearch.setOnDistrictSearchListener(this);

        // Runs after engineerInfo is read, so the branch network name can be shown next to the
        // engineer.
        initUserInfo();
        // Resets the order type to maintenance only; with a device extra this is the second reset,
        // after the one in initFirstData.
        initMalfunctionListPickerView();
    }

    private void initUserInfo() {
        // The user list is read from Hawk under "user_info_v3" and only its first entry is used;
        // if absent, userData stays null and onClick refuses every action.
        if (Hawk.get("user_info_v3") != null) {
            userData = Hawk.get("user_info_v3");
            uid = userData.get(0).getUser_uniquecode();
            userName = userData.get(0).getReal_name();
            mobile = userData.get(0).getMobile();

            if (userName != null) {
                tv_server.setText(userName + "(" + mobile + ")");
            }
            // The network name is shown only when the user has an engineer code and engineerInfo
            // is present; showServerInfo may later replace it.
            if (!StringUtils.isEmpty(userData.get(0).getSrvengineer_cid())) {
                srvbp = userData.get(0).getSrvengineer_cid();
                if (engineerInfo != null) {
                    tv_server_sv_name.setText(engineerInfo.getWdBpDesc());
                }
            }
        }
    }

    /**
     * 根据经纬度逆地址解析
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    private void queryAddressDetail(double latitude, double longitude) {
        // Reverse geocoding is asynchronous; the callback fills the address views and area fields,
        // builds the detail address and refreshes the dots.
        BaiduUtils.getInstance().getAddressDetail_V3(latitude, longitude, new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult result) {
                if (result == null) return;
                LogUtils.e(result.getAddress() + result.getSematicDescription());
                tv_choose_address.setText(result.getSematicDescription());
                ReverseGeoCodeResult.AddressComponent component = result.getAddressDetail();
                province = component.province;
                city = component.city;
                district = component.district;
                tv_address.setText(province + " " + city + " " + district);
                // The detail address sent with the order is the formatted address followed by the
                // semantic description, with no separator.
                diggerAddressDetail = result.getAddress() + result.getSematicDescription();
                // Passes the resolved province, city and district with chooseNum to PickerUtil.
                PickerUtil.selectAreaLocation(SelfServiceCreateOrderActivity.this, new String[]{province, city, district}, chooseNum);
                refreshPointsState();
            }

            @Override
            public void getGeoCode(GeoCodeResult result) {

            }
        });
    }

    @Override
    protected void setListener() {
        // Every click goes through onClick, which first requires login data.
        et_total_work_time.setOnClickListener(this);
        et_user_name.setOnClickListener(this);
        bt_create.setOnClickListener(this);
        tv_maintenance_time.setOnClickListener(this);
        tv_maintain_content.setOnClickListener(this);
        tv_malfunction_type.setOnClickListener(this);
        tv_inspection_type.setOnClickListener(this);
        tv_invitation_type.setOnClickListener(this);
        tv_change_work_time.setOnClickListener(this);

        // Grid selection is single choice: the new bean is selected, the previously selected one
        // cleared, and the adapter refreshed.
        gv_malfunction_type.setOnItemClickListener((parent, view, position, id) -> {
            MalfunctionTypeBean malfunctionTypeBean = gridViewItems.get(position);
            malfunctionTypeBean.setSelected(true);
            if (mMalfunctionTypeBean != null) {
                if (mMalfunctionTypeBean != malfunctionTypeBean) {
                    mMalfunctionTypeBean.setSelected(false);
                }
            }
            mMalfunctionTypeBean = malfunctionTypeBean;
            malfunctionType = malfunctionTypeBean.getMalfunctionType();
            mMalfunctionTypeAdapter.notifyDataSetChanged();

            // Only maintenance shows the node field; the hint shows the node in hours for
            // maintenance and the type name otherwise.
            if ("设备保养".equals(malfunctionType)) {
                tv_maintenance_time.setVisibility(View.VISIBLE);
            } else {
                tv_maintenance_time.setVisibility(View.GONE);
            }
            //设置输入框提示
            et_order_detail.setHint(("设备保养".equals(malfunctionType)) ? ("保养节点：" + maintenanceTime + "小时") : malfunctionType);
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
                // Emoji are filtered by writing the cleaned text back, which runs this watcher
                // again on the cleaned text.
                String distance = s.toString().trim();
                if (EmojiFilter.isContainsEmoji(distance)) {
                    ToastUtils.show("不支持该输入类型!");
                    distance = EmojiFilter.filterCharToNormal(distance);
                    et_total_work_time.setText(distance);
                    et_total_work_time.setSelection(distance.length());
                }
                // A lone dot cannot be parsed, so the field is cleared; the cleared text then
                // re-enters this watcher.
                if (".".equals(distance)) {
                    ToastUtils.show("总工时异常，请重新输入！");
                    et_total_work_time.setText("");
                }

                refreshPointsState();

                // Any parsable value triggers a new node lookup, e.g. "1234.5" becomes 1234.5f;
                // text that fails to parse is ignored here.
                if (!StringUtils.isEmpty(distance)) {
                    try {
                        Float fl = Float.valueOf(distance);
                        getMaintenanceStep(fl);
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
                // Same emoji handling as the work-time field; the dots are refreshed so the name
                // dot follows the text.
                String userNameStr = s.toString().trim();

                if (EmojiFilter.isContainsEmoji(userNameStr)) {
                    ToastUtils.show("不支持该输入类型!");
                    String distance = EmojiFilter.filterCharToNormal(userNameStr);
                    et_user_name.setText(distance);
                    et_user_name.setSelection(distance.length());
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
                // Each change clears all three phone hints and the registered flag before
                // re-checking.
                String phoneNumber = s.toString().trim();

                if (EmojiFilter.isContainsEmoji(phoneNumber)) {
                    ToastUtils.show("不支持该输入类型!");
                    phoneNumber = EmojiFilter.filterCharToNormal(phoneNumber);
                    et_user_phone.setText(phoneNumber);
                    et_user_phone.setSelection(phoneNumber.length());
                }
                isMobileRegister = false;//重新输入手机号，一律判定为手机号未注册
                tv_mobile_unregister.setVisibility(View.GONE);
                tv_mobile_invalid.setVisibility(View.GONE);
                tv_mobile_low_version.setVisibility(View.GONE);
                // An 11-digit number starting with 1 and a second digit of 2 to 9 is sent to the
                // presenter, e.g. "13812345678". "1381234" shows the invalid hint, and an 11-digit
                // non-match such as "10012345678" shows nothing and is not checked.
                if (Pattern.matches("^[1][23456789][0-9]{9}$", phoneNumber)) {
                    mPresenter.checkMobileUser(phoneNumber);
                } else {
                    if (phoneNumber.length() > 0 && phoneNumber.length() != 11) {
                        tv_mobile_invalid.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The toolbar back arrow behaves like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click action, including the type selectors, needs the user data loaded in
        // initUserInfo.
        if (userData == null) {
            ToastUtils.show("请先登录！");
            return;
        }
        switch (v.getId()) {
            case R.id.bt_create://创建订单
                if (check()) {
                    // The flag is set before any dialog or request, so a second tap during
                    // creation only shows a toast.
                    if (isCreatingOrder) {
                        ToastUtils.show("订单创建中，请稍后");
                        return;
                    } else {
                        isCreatingOrder = true;
                    }
                    // This code is used only for the unfinished-order check; createOrder maps the
                    // type again from the bean.
                    String orderType = "ZV02";
                    if (getString(R.string.service_type_maintain).equals(malfunctionType)) {
                        //ZV02	保养
                        orderType = "ZV02";
                    } else if (getString(R.string.service_type_inspection).equals(malfunctionType)) {
                        //ZV03	巡检
                        orderType = "ZV03";
                    } else if (getString(R.string.service_type_invitation).equals(malfunctionType)) {
                        orderType = "ZV04";
                    }
                    // The countdown dialog; its text is updated every second by mHandler from the
                    // timer thread.
                    creatingOrder = new WarningDialog(this, true);
                    creatingOrder.setTitle("订单创建中");
                    StringBuffer buffer = new StringBuffer(256);
                    buffer.append("正在创建CRM订单,请等待反馈(60)");
                    creatingOrder.setContent(buffer.toString());
                    creatingOrder.setPositive("请稍等", v1 -> {

                    });
                    // The countdown starts before the request, so a missing reply closes the
                    // dialog after about a minute.
                    startCountingThread();

                    // The presenter answers through hasUnfinishedOrderOrNot, which continues the
                    // creation.
                    mPresenter.fetchHasUnfinishedOrder(orderType, deviceBean.getSerialno());
                }
                break;
            case R.id.tv_maintain_content:
                // Opens the maintenance content guide in the web view activity, using the web
                // domain plus a fixed route and a title.
                Intent intent = new Intent(this, ReactWebViewActivity.class);
                intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "guide/maintainGuide");
                intent.putExtra("home_item_title", "桩机保养内容");
                startAnimActivity(intent);
                break;
            case R.id.tv_maintenance_time://点击保养节点
                // The picker exists only after showMaintenanceStep has called initMaintainData.
                mMaintainListPickerView.show();
                break;
            case R.id.tv_change_work_time://反馈调表工时异常
                // On confirm, the pre-order code, device serial, engineer name and phone and the
                // current adjustment value are sent to the presenter.
                WarningDialog warningDialog = new WarningDialog(this);
                warningDialog.setTitle("提示");
                StringBuffer msgBufer = new StringBuffer(256)
                        .append("确认要反馈调表工时异常？")
                        .append("\n")
                        .append("反馈后下单将不计算调表工时");
                warningDialog.setContent(msgBufer.toString());
                warningDialog.setPositive("确认", v1 -> {
                    warningDialog.dismiss();
                    ChangeWorkTimeFeedbackBean feedbackBean = new ChangeWorkTimeFeedbackBean();
                    feedbackBean.setPreOrderNo(selfServicePreOrder.getPreOrderCode());
                    feedbackBean.setSerialNo(deviceBean.getSerialno());
                    feedbackBean.setSrvBpName(userName);
                    feedbackBean.setSrvTelNo(mobile);
                    feedbackBean.setAdjustWorkTime(changedWorkTime.toString());
                    mPresenter.feedbackChangeWorkTime(feedbackBean);
                });
                warningDialog.setNegative("取消", v1 -> {
                    warningDialog.dismiss();
                });
                break;
            case R.id.tv_malfunction_type://保养
                // These three text views act as a tab-style alternative to the grid: each click
                // sets the type, highlights one view red and greys the other two.
                malfunctionType = malfunctionTypeBean3.getMalfunctionType();
                showMaintenanceTime(true);
                tv_malfunction_type.setBackgroundResource(R.mipmap.ic_bg_item_selected);
                tv_malfunction_type.setTextColor(UIUtils.getColor(R.color.important_red));

                tv_inspection_type.setBackgroundResource(R.mipmap.ic_bg_item_unselected);
                tv_inspection_type.setTextColor(UIUtils.getColor(R.color.important_grey));
                tv_invitation_type.setBackgroundResource(R.mipmap.ic_bg_item_unselected);
                tv_invitation_type.setTextColor(UIUtils.getColor(R.color.important_grey));

                //设置输入框提示
                et_order_detail.setHint(("保养节点：" + maintenanceTime + "小时"));
                break;
            case R.id.tv_inspection_type://巡检
                malfunctionType = malfunctionTypeBean4.getMalfunctionType();
                showMaintenanceTime(false);
                tv_malfunction_type.setBackgroundResource(R.mipmap.ic_bg_item_unselected);
                tv_malfunction_type.setTextColor(UIUtils.getColor(R.color.important_grey));
                tv_inspection_type.setBackgroundResource(R.mipmap.ic_bg_item_selected);
                tv_inspection_type.setTextColor(UIUtils.getColor(R.color.important_red));
                tv_invitation_type.setBackgroundResource(R.mipmap.ic_bg_item_unselected);
                tv_invitation_type.setTextColor(UIUtils.getColor(R.color.important_grey));
                //设置输入框提示
                et_order_detail.setHint(malfunctionType);
                break;
            case R.id.tv_invitation_type:
                malfunctionType = malfunctionTypeBean5.getMalfunctionType();
                showMaintenanceTime(false);
                tv_malfunction_type.setBackgroundResource(R.mipmap.ic_bg_item_unselected);
                tv_malfunction_type.setTextColor(UIUtils.getColor(R.color.important_grey));
                tv_inspection_type.setBackgroundResource(R.mipmap.ic_bg_item_unselected);
                tv_inspection_type.setTextColor(UIUtils.getColor(R.color.important_grey));
                tv_invitation_type.setBackgroundResource(R.mipmap.ic_bg_item_selected);
                tv_invitation_type.setTextColor(UIUtils.getColor(R.color.important_red));
                //设置输入框提示
                et_order_detail.setHint(malfunctionType);
                break;
            default:
                break;
        }
    }

    /**
     * 是否存在未完成订单
     *
     * @param isUnfinished 存在则为true，不存在为false
     */
    @Override
    public void hasUnfinishedOrderOrNot(Boolean isUnfinished) {
        // With an unfinished order of the same type, the running creation is paused: flag cleared,
        // countdown dialog closed, and the user asked whether to continue.
        if (isUnfinished) {
            isCreatingOrder = false;
            if (creatingOrder != null) {
                if (creatingOrder.isShowing()) {
                    creatingOrder.dismiss();
                }
            }
            hideProgressDialog();
            WarningDialog warningDialog = new WarningDialog(this);
            warningDialog.setTitle("提示");
            warningDialog.setContent("该设备存在未完工的同类型订单，是否确认继续创建订单？");
            warningDialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warningDialog.dismiss();
                    // Confirming sets the flag again and sends directly with an empty request time
                    // and empty work content.
                    isCreatingOrder = true;
                    initOrderCallBean();
                    if (mOrderCallBean != null) {
                        mOrderCallBean.setRequestTime("");
                        createOrder("");
                    }
                }
            });
            warningDialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warningDialog.dismiss();
                    // Cancelling closes the countdown dialog and interrupts the timer; the flag
                    // was already cleared above.
                    if (creatingOrder != null && creatingOrder.isShowing()) {
                        creatingOrder.dismiss();
                    }
                    if (timerThread != null && !timerThread.isInterrupted()) {
                        timerThread.interrupt();
                    }
                }
            });
        } else {
            // Without an unfinished order the bean is built and sent at once; if no agent is found
            // initOrderCallBean leaves it null and nothing is sent.
            initOrderCallBean();
            if (mOrderCallBean != null) {
                mOrderCallBean.setRequestTime("");
                createOrder("");
            }
        }
    }

    /**
     * Start value of the countdown in seconds, stored as text and parsed by the thread.
     */
    private String time = "60";
    /**
     * Created on the main thread, so message handling updates the dialog there; msg.what carries
     * the seconds left.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (creatingOrder != null) {
                creatingOrder.setContent("正在创建CRM订单,请等待反馈(" + String.valueOf(msg.what) + "s)");
            }
        }
    };

    /**
     * Counts from 60 down to 0, sending 61 messages one second apart. If the dialog is still open
     * afterwards it is dismissed with an error toast. An interrupt during sleep ends the thread
     * through the caught exception.
     */
    private void startCountingThread() {
        time = "60";
        timerThread = new Thread() {
            @Override
            public void run() {
                try {
                    if (time == null || time.equals("")) {
                        return;
                    }

                    int tim = Integer.valueOf(time);
                    while (tim >= 0) {
                        mHandler.sendEmptyMessage(tim);
                        sleep(1000);
                        tim--;
                    }
                    if (creatingOrder != null) {
                        if (creatingOrder.isShowing()) {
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


    @Override
    public void showChangeWorkTime(Double changeWorkTime) {
        // Only a non-zero adjustment is stored and shown; in every case the node is then
        // recomputed from the device total, which includes any stored adjustment.
        if (!(changeWorkTime == null || changeWorkTime == 0.0)) {
            changedWorkTime = changeWorkTime;
            tv_change_work_time.setVisibility(View.VISIBLE);
            tv_change_work_time.setText("调表差值：" + changeWorkTime + " 异常反馈>>");
        }
        getMaintenanceStep(deviceBean.getTotalwktime());
    }

    @Override
    public void updateMaintainNode() {
        // After the feedback the adjustment is reset to zero, so the node is looked up from the
        // raw device work time again.
        changedWorkTime = 0.0;
        getMaintenanceStep(deviceBean.getTotalwktime());
    }

    @Override
    public void isMobileRegister(boolean isMobileRegister, boolean isNewVersion, String message) {
        // Unregistered numbers get a hint. Registered numbers on an old app version get a hint
        // plus a dialog with the server's message. In every case the dots are refreshed.
        this.isMobileRegister = isMobileRegister;
        if (!isMobileRegister) {
            tv_mobile_unregister.setText("该号码未注册易维讯，请确认");
            tv_mobile_unregister.setVisibility(View.VISIBLE);
        } else {
            tv_mobile_unregister.setVisibility(View.GONE);
            if (!isNewVersion) {
                tv_mobile_low_version.setVisibility(View.VISIBLE);
                WarningDialog lowVersionDialog = new WarningDialog(this, true);
                lowVersionDialog.setTitle("提示");
                lowVersionDialog.setContent(message);
                lowVersionDialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lowVersionDialog.dismiss();
                    }
                });
            }
        }
        refreshPointsState();
    }

    /**
     * Builds the order from the form and shared fields. The agent and network come from the
     * matched serverDetail when showServerInfo found one, otherwise from engineerInfo. Without
     * either, the bean is null and the creation state is reset.
     */
    private void initOrderCallBean() {
        mOrderCallBean = new OrderCallBean();

        mOrderCallBean.setDiggerSerino(deviceBean.getSerialno());
        mOrderCallBean.setTotalWorkTime(et_total_work_time.getText().toString().trim());
        mOrderCallBean.setMaintainceTime(maintenanceTime);

        //设置服务网点信息
        if (serverDetail != null) {
            // Uses the service data stored together with serverDetail in showServerInfo.
            mOrderCallBean.setServerAgents(mOrderServiceInfoData.getDELEGATESERVICENAME());
            mOrderCallBean.setServerNets(serverDetail.getServerSVName());
            srvsite = serverDetail.getServerSVCode();
        } else {
            if (engineerInfo != null) {
                mOrderCallBean.setServerAgents(engineerInfo.getAgentName());
                mOrderCallBean.setServerNets(engineerInfo.getWdBpDesc());
                srvsite = engineerInfo.getWdBp();
            } else {
                ToastUtils.show("未找到该设备的代理商，无法创建订单");
                // Returning here leaves no bean, so no order is sent.
                mOrderCallBean = null;
                isCreatingOrder = false;
                if (creatingOrder != null && creatingOrder.isShowing()) {
                    creatingOrder.dismiss();
                }
                return;
            }
        }

        mOrderCallBean.setServerName(userName);
        mOrderCallBean.setOrderType(malfunctionType); //设置订单类型
        mOrderCallBean.setCustomerName(et_user_name.getText().toString().trim());
        mOrderCallBean.setCusomerPhone(et_user_phone.getText().toString().trim());
        // An empty remark is replaced by the order type text, so a reason is always sent.
        String reason = et_order_detail.getText().toString().trim();
        if (StringUtils.isEmpty(reason)) {
            reason = malfunctionType;
        }
        mOrderCallBean.setReason(reason);
        mOrderCallBean.setSrvbp(srvbp);
        mOrderCallBean.setSrvsite(srvsite);
        mOrderCallBean.setUid(uid);
        mOrderCallBean.setAddressDetail(diggerAddressDetail);
        // Coordinates are sent as strings; an unresolved location is sent as "0.0".
        mOrderCallBean.setLon(String.valueOf(diggerLongitude));
        mOrderCallBean.setLat(String.valueOf(diggerLatitude));

        mOrderCallBean.setSybbh(sybbh);
        mOrderCallBean.setSpart(spart);
    }

    /**
     * 创建订单
     */
    private void createOrder(String workContent) {
        // Requires a non-null bean from initOrderCallBean; all values are read from it, except the
        // location update time, work state and adjustment, which come from fields.
        String diggerSerino = mOrderCallBean.getDiggerSerino();
        String customerName = mOrderCallBean.getCustomerName();
        String cusomerPhone = mOrderCallBean.getCusomerPhone();
        String reason = mOrderCallBean.getReason();
        String lat = mOrderCallBean.getLat();
        String lon = mOrderCallBean.getLon();
        String addressDetail = mOrderCallBean.getAddressDetail();
        // The work time is re-formatted to two decimals, e.g. "1234.5" becomes "1234.50".
        String totalWorkTime = new DecimalFormat("0.00").format(Double.parseDouble(mOrderCallBean.getTotalWorkTime()));
        String orderType = mOrderCallBean.getOrderType();
        // Any type text that matches none of the three resources falls back to ZV02.
        if (getString(R.string.service_type_maintain).equals(orderType)) {
            //ZV02	保养
            orderType = "ZV02";
        } else if (getString(R.string.service_type_inspection).equals(orderType)) {
            //ZV03	巡检
            orderType = "ZV03";
        } else if (getString(R.string.service_type_invitation).equals(orderType)) {
            orderType = "ZV04";
        } else {
            orderType = "ZV02";
        }
        // The node is sent with a fixed prefix, e.g. node "500" is sent as "GZXS500".
        String maintainceTime = "GZXS" + mOrderCallBean.getMaintainceTime();


        // The device's update time is sent unless the engineer's cached location is used
        // (isDiggerLocation 2); then the current time is sent instead.
        final long tempLatUpdateTime = deviceBean.getUpdatetime();
        long latUpdateTime = tempLatUpdateTime;
        if (isDiggerLocation == 2) {
            latUpdateTime = new Date().getTime();
        }

        // "X" is sent when TimeUtils.isInDayDiff reports the device update time within the 7-day
        // window of now, and an empty string otherwise.
        String checkUntouchedXDay = "";
        //根据设备更新时间与当前时间的7天差值判断是否标注X
        if (TimeUtils.isInDayDiff(deviceBean.getUpdatetime(), System.currentTimeMillis(), 7)) {
            checkUntouchedXDay = "X";
        }
        
        // The result returns through showCallResult. The work state is sent as "1" when "not
        // working" is checked and "0" otherwise, and the adjustment goes as the Double's text,
        // e.g. "0.0".
        mPresenter.fetchCreateInvitationOrder2021New(uid, diggerSerino, sybbh, spart,
                customerName, cusomerPhone,
                reason, srvsite, srvbp, totalWorkTime,
                orderType, maintainceTime, lon, lat, addressDetail,
                "", workContent,
                9, latUpdateTime, isDiggerLocation, rb_unworking.isChecked() ? "1" : "0",
                "", "", "",
                "", "", "",
                "", "", "",
                changedWorkTime.toString(), checkUntouchedXDay, "");
    }

    /**
     * 自检
     *
     * @return true 表示自检通过，false表示自检不通过
     */
    private boolean check() {
        // Checks run in order and stop at the first failure: device number, then work time present
        // and above zero (e.g. "0" fails), then an order type.
        String diggerNum = tv_digger_num.getText().toString();
        if (StringUtils.isEmpty(diggerNum)) {
            ToastUtils.show(R.string.croa_toast_select_device_num);
            return false;
        }

        String totalWorkTime = et_total_work_time.getText().toString().trim();
        if (StringUtils.isEmpty(totalWorkTime)) {
            ToastUtils.show(R.string.croa_toast_device_total_worktime_zero);
            return false;
        } else {
            if (Double.parseDouble(totalWorkTime) <= 0) {
                ToastUtils.show("总工时异常，不能创建服务订单，请重新填写!");
                return false;
            }
        }

        String orderType = malfunctionType;
        if (StringUtils.isEmpty(orderType)) {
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
     * Converts the real-time data into a DetailData and passes it with isNewVersion true, so
     * showMachineDetail uses it and does not fetch again; the work time field is then overwritten
     * with its total.
     */
    @Override
    public void showNewMachineDetail(MachineRealTimeDataBean machineRealTimeDataBean) {
        if (machineRealTimeDataBean != null) {
            DetailData dd = new DetailData();
            dd.setSerialno(machineRealTimeDataBean.getSerialNo());
            dd.setDivision(machineRealTimeDataBean.getDivision());
            dd.setZehd_spart(machineRealTimeDataBean.getZehdSpart());
            dd.setLatitude(machineRealTimeDataBean.getLatitudeBd());
            dd.setLongitude(machineRealTimeDataBean.getLongitudeBd());
            dd.setLatitude_gd(machineRealTimeDataBean.getLatitudeGd());
            dd.setLongitude_gd(machineRealTimeDataBean.getLongitudeGd());
            dd.setLatitude_gps(machineRealTimeDataBean.getLatitude());
            dd.setLongitude_gps(machineRealTimeDataBean.getLongitude());
            dd.setTotalwktime(machineRealTimeDataBean.getTotalWorktime().floatValue());

            showMachineDetail(dd, true);
            et_total_work_time.setText(df.format(dd.getTotalwktime()));
        }
    }

    @Override
    public void showMachineDetail(DetailData machineData, boolean isNewVersion) {
        // Old-version data with zero work time and zero coordinates is treated as empty and
        // fetched again in real time; that reply comes back through showNewMachineDetail.
        if (!isNewVersion && machineData.getTotalwktime().floatValue() == 0 && machineData.getLatitude() == 0 && machineData.getLongitude() == 0) {
            mPresenter.fetchMachineRealTimeData(machineData.getSerialno(), machineData);
        } else {
            // Device coordinates win when both are non-zero; otherwise the location cached under
            // "latitude"/"longitude" in Hawk is used; with neither the location stays unchanged.
            if (machineData.getLatitude() != 0 && machineData.getLongitude() != 0) {
                isDiggerLocation = 1;
                diggerLatitude = machineData.getLatitude();
                diggerLongitude = machineData.getLongitude();
                queryAddressDetail(diggerLatitude, diggerLongitude);
            } else {
                if (Hawk.get("latitude") != null) {
                    isDiggerLocation = 2;
                    diggerLatitude = Hawk.get("latitude");
                    diggerLongitude = Hawk.get("longitude");
                    queryAddressDetail(diggerLatitude, diggerLongitude);
                }
            }
        }
    }

    /**
     * Fills the form from the device passed in, sets the editable state of the work time, copies
     * the pre-order contact and remark, and starts the presenter requests for adjustment and
     * machine detail.
     */
    private void initFirstData(DetailData machineData) {
        selectedDeviceIds = machineData.getSerialno();
        sybbh = machineData.getDivision();
        spart = machineData.getZehd_spart();
        initMalfunctionListPickerView();
        tv_digger_num.setText(machineData.getSerialno());
        et_total_work_time.setText(df.format(machineData.getTotalwktime()));

        MachineData md = new MachineData();
        md.setDivision(deviceBean.getDivision());
        md.setZehd_spart(deviceBean.getZehd_spart());
        md.setTotalwktime(deviceBean.getTotalwktime());
        md.setUpdatetime(deviceBean.getUpdatetime());

        // When OrderUtils rules the work time not editable, the presenter is asked whether it may
        // be changed; setWorkTimeInputValid re-enables the field if so.
        boolean isTouchable = OrderUtils.workTimeEditable(md);
        et_total_work_time.setEnabled(isTouchable);
        if (!isTouchable) {
            mPresenter.fetchIsCanChangeTime(machineData.getSerialno());
        }

        // Contact name, phone and remark come from the pre-order; setting the phone triggers its
        // watcher and so the registration check.
        if (selfServicePreOrder != null) {
            et_user_name.setText(selfServicePreOrder.getSrvNameSelf());
            et_user_phone.setText(selfServicePreOrder.getSrvTelSelf());
            et_order_detail.setText(selfServicePreOrder.getPreOrderRemark());
        }

        DispatchUtils.getSerialType(md);

        refreshPointsState();

        checkLatitude(machineData.getLatitude(), machineData.getLongitude());

        // The adjustment reply calls showChangeWorkTime, which also triggers the node lookup.
        mPresenter.fetchChangeWorkTime(machineData.getSerialno());
        mPresenter.fetchMachineDetail(machineData.getSerialno());
    }

    // 按产品组与（含调表差值的）总工时查询保养节点
    private void getMaintenanceStep(final Float totalWorkTime) {
        // Product groups 41, 80, 82, AS, SD and AD use maintenance type 2, all others type 1.
        // Example: spart "80", total 1000 and adjustment 12.5 query type 2 with 1012.5.
        int maintainType = 1;
        if ("41".equals(spart)
                || "80".equals(spart)
                || "82".equals(spart)
                || "AS".equals(spart)
                || "SD".equals(spart)
                || "AD".equals(spart)
                ) {
            maintainType = 2;
        } else {
            maintainType = 1;
        }
        Float updateWorkTime = totalWorkTime;
        if (changedWorkTime != 0.0) {
            updateWorkTime = totalWorkTime + changedWorkTime.floatValue();
        }
        mPresenter.fetchMaintenanceInfo(deviceBean.getSerialno(), maintainType, updateWorkTime);
    }

    @Override
    public void setWorkTimeInputValid() {
        et_total_work_time.setEnabled(true);
    }

    @Override
    public void showMaintenanceStep(Map<String, String> map) {
        // The current node comes from the map key "currentMaintenanceStep"; the node field is
        // visible only while maintenance is selected.
        maintenanceTime = map.get("currentMaintenanceStep") + "";
        tv_maintenance_time.setText("保养节点 " + maintenanceTime);
        tv_maintenance_time.setVisibility(("设备保养".equals(malfunctionType)) ? View.VISIBLE : View.GONE);
        et_order_detail.setHint(("设备保养".equals(malfunctionType)) ? ("保养节点：" + maintenanceTime + "小时") : malfunctionType);
        // Rebuilds the node picker from the same map, so the picker exists only after the first
        // reply.
        initMaintainData(map);
    }

    /**
     * Resets the grid to the maintenance bean alone, clears every selection and selects that bean
     * again, so the type is always maintenance afterwards.
     */
    private void initMalfunctionListPickerView() {
        malfunctionType = "";
        //设置保养节点相关数据
        gridViewItems.clear();
        gridViewItems.add(malfunctionTypeBean3);
        mMalfunctionTypeAdapter.setDataList(gridViewItems);
        for (MalfunctionTypeBean mt : gridViewItems) {
            mt.setSelected(false);
        }
        MalfunctionTypeBean mt = gridViewItems.get(0);

        showMaintenanceTime(true);

        mt.setSelected(true);
        mMalfunctionTypeBean = mt;
        malfunctionType = mMalfunctionTypeBean.getMalfunctionType();
        mMalfunctionTypeAdapter.notifyDataSetChanged();

        //设置输入框提示
        et_order_detail.setHint(("设备保养".equals(malfunctionType)) ? ("保养节点：" + maintenanceTime + "小时") : malfunctionType);
    }

    private TextView tv_maintain_content;

    /**
     * Also refreshes the node text, which shows the last known node.
     */
    private void showMaintenanceTime(boolean show) {
        tv_maintenance_time.setVisibility(show ? View.VISIBLE : View.GONE);
        tv_maintenance_time.setText("保养节点 " + maintenanceTime);
    }

    /**
     * Same location choice as in showMachineDetail, starting from the device coordinates passed
     * in.
     */
    private void checkLatitude(double latitude, double longitude) {
        if (latitude != 0 && longitude != 0) {
            isDiggerLocation = 1;
            diggerLatitude = latitude;
            diggerLongitude = longitude;
            queryAddressDetail(diggerLatitude, diggerLongitude);
        } else {
            if (Hawk.get("latitude") != null) {
                isDiggerLocation = 2;
                diggerLatitude = Hawk.get("latitude");
                diggerLongitude = Hawk.get("longitude");
                queryAddressDetail(diggerLatitude, diggerLongitude);
            }
        }
    }

    @Override
    public void showServerInfo(OrderServiceInfoBean info) {
        // Only a "200" reply with data, a server list and known engineer info is used; the first
        // server whose BP equals the engineer's srvBp becomes serverDetail and supplies the
        // network name.
        if ("200".equals(info.getCODE())) {
            if (info.getData() == null) {
                return;
            }
            if (info.getData().getServerDetailList() == null) {
                return;
            }
            if (engineerInfo == null) {
                return;
            }

            mOrderServiceInfoData = info.getData();

            for (ServerDetail sd : info.getData().getServerDetailList()) {
                if (sd.getServerBP().equals(engineerInfo.getSrvBp())) {
                    serverDetail = sd;
                    tv_server_sv_name.setText(serverDetail.getServerSVName());
                    break;
                }
            }
        }
    }

    @Override
    public void showCallResult(CallBean result) {
        // The countdown dialog and flag are reset for success and failure alike.
        if (creatingOrder != null && creatingOrder.isShowing()) {
            creatingOrder.dismiss();
        }
        isCreatingOrder = false;
        if ("200".equals(result.getCODE())) {//订单创建成功
            // On success the pre-order is marked with state 1 and the new order number; closing
            // the result dialog returns RESULT_OK and finishes the screen.
            mPresenter.updateSelfServicePreOrderState(1, selfServicePreOrder.getPreOrderCode(), result.getData().getSrvno());
            final ShowOrderDialog dialog = new ShowOrderDialog(this);
            dialog.setSrvno("订单编号 " + result.getData().getSrvno());
            dialog.hideOrderDetailButton();
            dialog.setClose(v -> {
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            });
        } else {
            // On failure the server's message is shown in a dialog and the form stays open for
            // another try.
            showDialog("订单创建失败！", result.getMessage());
        }
        // Stops the countdown so it cannot show its timeout toast after a result.
        if (timerThread != null && !timerThread.isInterrupted()) {
            timerThread.interrupt();
        }
    }

    @Override
    public void showCallerInfoList(List<CallerBean> list) {
        // Caller data is not shown here; only the dots are refreshed.
        refreshPointsState();
    }

    /**
     * A one-button dialog whose confirm button only dismisses it.
     */
    private void showDialog(String title, String content) {
        WarningDialog warningDialog = new WarningDialog(this, true);
        warningDialog.setTitle(title);
        warningDialog.setContent(content);
        warningDialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.dismiss();
            }
        });
    }

    /**
     * 刷新指示点状态
     */
    private void refreshPointsState() {
        // Each dot is red when its field is empty or invalid and green otherwise.
        iv_point_digger_name.setImageResource(StringUtils.isEmpty(tv_digger_num.getText().toString()) ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        iv_point_total_time.setImageResource(StringUtils.isEmpty(et_total_work_time.getText().toString()) ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        // The work time dot is checked a second time by value: "0" is red and "12.5" green; a lone
        // dot keeps the result of the emptiness test.
        if (!StringUtils.isEmpty(et_total_work_time.getText().toString().trim())) {
            if (!".".equals(et_total_work_time.getText().toString().trim())) {
                iv_point_total_time.setImageResource(Float.valueOf(et_total_work_time.getText().toString()) <= 0 ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
            }
        }
        iv_point_address.setImageResource(StringUtils.isEmpty(tv_address.getText().toString()) ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        iv_point_server_name.setImageResource(StringUtils.isEmpty(tv_server.getText().toString()) ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        iv_point_server_type.setImageResource(StringUtils.isEmpty(malfunctionType) ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        iv_point_user_name.setImageResource(StringUtils.isEmpty(et_user_name.getText().toString()) ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        // The phone dot uses the same pattern as the registration check, so only a number eligible
        // for that check turns green.
        iv_point_user_phone.setImageResource(!Pattern.matches("^[1][23456789][0-9]{9}$", et_user_phone.getText().toString()) ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        // The network name is hidden while empty.
        tv_server_sv_name.setVisibility(StringUtils.isEmpty(tv_server_sv_name.getText().toString()) ? View.GONE : View.VISIBLE);
        iv_point_work_state.setImageResource((!rb_working.isChecked() && !rb_unworking.isChecked()) ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
    }


    @Override
    public void setPresenter(CreateCheckOrderContract.Presenter presenter) {
        // Replaces the presenter created in initData.
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // The district search, presenter subscriptions, countdown, layout listener and recognizer
        // are released before the superclass call.
        mDistrictSearch.destroy();
        mPresenter.unsubscribe();
        if (timerThread != null && !timerThread.isInterrupted()) {
            timerThread.interrupt();
        }
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);

        // 移除语音识别
        if (this.mSpeechRecognizer != null) {
            this.mSpeechRecognizer.cancel();
            this.mSpeechRecognizer.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onGetDistrictResult(DistrictResult districtResult) {
        //行政区域检索回调，结果不做处理
        if (districtResult == null) return;
        SearchResult.ERRORNO error = districtResult.error;
    }

    // 回传
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from started activities are passed to the superclass only.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 默认设置作业状态为工作中
     */
    private void setWorkState() {
        // The default work state is "working".
        rb_working.setChecked(true);
    }

    /**
     * The arrow marks the node field as tappable. The picker is rebuilt from the list OrderUtils
     * derives from the map and preselects the index of the current node.
     */
    private void initMaintainData(Map<String, String> map) {
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow_right);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_maintenance_time.setCompoundDrawables(null, null, drawable, null);
        et_order_detail.setHint(("设备保养".equals(malfunctionType)) ? ("保养节点：" + maintenanceTime + "小时") : malfunctionType);
        mMaintainListData = OrderUtils.getMaintenanceList(map);
        mMaintainListPickerView = PickerHelper.initPicker(this, mMaintainListData, "请选择保养节点", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // A pick outside the list is ignored; a valid pick updates the node, its text and
                // the hint.
                if (mMaintainListData != null & options1 < mMaintainListData.size()) {
                    maintenanceTime = mMaintainListData.get(options1);
                    tv_maintenance_time.setText("保养节点 " + maintenanceTime);

                    //设置输入框提示
                    et_order_detail.setHint(("设备保养".equals(malfunctionType)) ? ("保养节点：" + maintenanceTime + "小时") : malfunctionType);
                }
            }
        });
        // Preselects the current node so the picker opens on it.
        mMaintainListPickerView.setSelectOptions(OrderUtils.getCurrentMaintenanceIndex(map));
        wlxOrderOptionShowOrHide();
    }

    private void wlxOrderOptionShowOrHide() {

    }


    /**
     * Work-time adjustment from the presenter, 0.0 meaning none. It is added to the total in
     * getMaintenanceStep and sent as text in createOrder and in the feedback request.
     */
    private Double changedWorkTime = 0.0;


    /**
     * The remaining contract callbacks have no effect on this screen.
     */
    @Override
    public void show2020NewOrderOption() {

    }

    @Override
    public void showGrabOrderDetail(GrabOrderBean grabOrderBean) {

    }

    @Override
    public void showCrmOrderUnpaid(List<String> list, String s) {

    }

    @Override
    public void updatePreOrderList() {

    }

    @Override
    public void showOtherDivisionMachineDetail(OtherDivisionDeviceDataBean otherDivisionDeviceDataBean) {

    }

    @Override
    public void showWlxCheckInfoTips(InspectionRequest inspectionRequest) {

    }
}
