/*
 * Drives the screen where a user raises a service order (repair, maintenance or inspection) for a
 * chosen machine. Device data from the intent extras fills the form and sets off presenter
 * requests for the machine detail, the maintenance node and the service engineers. Their replies
 * come back through the View callbacks, which reverse-geocode the machine location into a region
 * and rebuild the engineer picker. The next button picks a visit time and hands an OrderCallBean
 * to a confirmation screen, while the create button checks for an unfinished order of the same
 * type, picks a time and sends the order through the presenter. A voice-dictation overlay appears
 * above the soft keyboard while the order-detail field has focus and appends the recognised text
 * to that field.
 */
package com.elvinix.call.create;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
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
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mobstat.StatService;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elvinix.R;
import com.elvinix.animator.AnimatorUtils;
import com.elvinix.animator.Animators;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.confirm.ConfirmOrderActivity;
import com.elvinix.call.create.adapter.MalfunctionDescAdapter;
import com.elvinix.call.create.adapter.MalfunctionTypeAdapter;
import com.elvinix.call.create.adapter.MalfunctionTypeBean;
import com.elvinix.call.data.CallBean;
import com.elvinix.call.data.OrderCallBean;
import com.elvinix.call.data.OrderServiceInfoBean;
import com.elvinix.call.data.OrderServiceInfoData;
import com.elvinix.call.data.ServerDetail;
import com.elvinix.common.deviceSelect.DeviceSelectActivity;
import com.elvinix.devices.diggers.search.JsonParser;
import com.elvinix.common.search.OnSoftKeyboardStateChangedListener;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.memenu.callerorder.bean.CallerOrderData;
import com.elvinix.memenu.callerorder.detail.CallerOrderDetailActivity;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.LogUtils;
import com.elvinix.util.PickerUtil;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.PickerHelper;
import com.elvinix.view.ShowOrderDialog;
import com.elvinix.view.WarningDialog;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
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

import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderActivity extends BaseActivity implements CreateOrderContract.View, OnGetDistricSearchResultListener, OnSoftKeyboardStateChangedListener {
    private static final int REQUEST_CODE_CHOOSE_ADDRESS = 101;
    private static final int REQUEST_CODE_CONFIRM_ORDER = 102;
    private static final int REQUEST_CODE_SELECT_DEVICE = 401;

    private ArrayList<String> provinceItems = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districtItems = new ArrayList<>();
    private ArrayList<String> serverOptions1Items = new ArrayList<>();
    private List<ServerDetail> serverList = new ArrayList<>();
    private List<List<LatLng>> districtListLatLng;
    /**
     * Last province, city and district indices chosen in the region picker. They preselect the
     * picker each time it is opened from the address row.
     */
    private int[] chooseNum = {0, 0, 0};

    private OptionsPickerView mRegionListPickerView, mServerListPickerView;

    private String repairDesc = "故障维修";
    private String maintenanceDesc = "设备保养";
    private String inspectionDesc = "保养巡检";
    /**
     * Empty until a region is picked or the machine location is reverse-geocoded. They are joined
     * with spaces into tv_address and sent with every engineer lookup.
     */
    private String province = "", city = "", district = "";
    private String uid, sybbh, spart;
    private String maintenanceTime;

    private ArrayList<MalfunctionTypeBean> gridViewItems;
    private ArrayList<String> gridDescItems;
    private MalfunctionTypeBean mMalfunctionTypeBean;
    private MalfunctionTypeAdapter mMalfunctionTypeAdapter;
    private MalfunctionDescAdapter mMalfunctionDescAdapter;
    /**
     * Mirrors the label of the selected type bean. It is cleared while the type list is rebuilt,
     * and while empty the type dot is red and check() refuses to continue.
     */
    private String malfunctionType = "维修"; //故障类型(维修、保养、巡检)
    private OrderServiceInfoData mOrderServiceInfoData;
    /**
     * Two-decimal pattern for total work hours, so 1234.5 shows as "1234.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private double diggerLatitude = 0d;
    private double diggerLongitude = 0d;
    private String diggerAddressDetail = "";
    private MalfunctionTypeBean malfunctionTypeBean1 = new MalfunctionTypeBean("维修");
    private MalfunctionTypeBean malfunctionTypeBean2 = new MalfunctionTypeBean("保养");
    private MalfunctionTypeBean malfunctionTypeBean3 = new MalfunctionTypeBean("巡检");

    /**
     * Non-empty when the intent carried a postId. In that case back navigation asks for
     * confirmation, and the id is sent along with the order.
     */
    private String postId = "";
    private String selectedDeviceIds = "";
    private ArrayList<MachineData> selectedDeviceListData = new ArrayList<>();
    /**
     * Set to 1 when the coordinates come from the machine record and 2 when they fall back to the
     * phone location stored in Hawk. It is sent with the order and decides which creation
     * timestamp createOrder uses.
     */
    private int isDiggerLocation = 1;//挖机位置：1：挖机位置  2：手机位置
    private DistrictSearch mDistrictSearch;
    private MachineData deviceBean;
    private OrderCallBean mOrderCallBean;
    private List<UserBeanV3.UserDetail> userData;
    private ArrayList<MachineData> deviceList;

    private Toolbar toolbar;
    private TextView tv_digger_num, tv_address, tv_server, tv_choose_address, tv_maintenance_time, tv_server_sv_name;
    private ImageView iv_choose_address;
    private EditText et_user_name, et_user_phone, et_total_work_time, et_order_detail;
    private AppCompatButton bt_next, bt_create;
    private String srvbp, srvsite;
    private ImageView iv_point_digger_name, iv_point_total_time, iv_point_address, iv_point_address_detail,
            iv_point_server_name, iv_point_user_name, iv_point_user_phone, iv_point_work_state, iv_point_server_type;
    private RadioButton rb_working, rb_unworking;
    private CustomGridView gv_malfunction_type, gv_malfunction_type_desc;
    private RelativeLayout rl_root;
    private LinearLayout ll_tips, ll_speech;
    private ScrollView scrollView;

    private boolean isMaintain;
    private CreateOrderContract.Presenter mPresenter;
    private boolean mIsSoftKeyboardShowing;
    private OnSoftKeyboardStateChangedListener mOnSoftKeyboardStateChangedListener;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    private Space space;

    @Override
    protected void initView() {
        setContentView(R.layout.act_create_order);

        toolbar = initToolbar(R.string.croa_toolbar_title);
        tv_digger_num = getView(R.id.tv_digger_num);
        tv_address = getView(R.id.tv_address);
        tv_server = getView(R.id.tv_server);
        tv_choose_address = getView(R.id.tv_choose_address);
        iv_choose_address = getView(R.id.iv_choose_address);
        et_user_name = getView(R.id.et_user_name);
        et_user_phone = getView(R.id.et_user_phone);
        et_total_work_time = getView(R.id.et_total_work_time);
        et_order_detail = getView(R.id.et_order_detail);
        bt_next = getView(R.id.bt_next);
        bt_create = getView(R.id.bt_create);
        tv_maintenance_time = getView(R.id.tv_maintenance_time);
        tv_server_sv_name = getView(R.id.tv_server_sv_name);
        iv_point_digger_name = getView(R.id.iv_point_digger_name);
        iv_point_total_time = getView(R.id.iv_point_total_time);
        iv_point_address = getView(R.id.iv_point_address);
        iv_point_address_detail = getView(R.id.iv_point_address_detail);
        iv_point_server_name = getView(R.id.iv_point_server_name);
        iv_point_server_type = getView(R.id.iv_point_server_type);
        iv_point_user_name = getView(R.id.iv_point_user_name);
        iv_point_user_phone = getView(R.id.iv_point_user_phone);
        iv_point_work_state = getView(R.id.iv_point_work_state);

        rb_working = getView(R.id.rb_working);
        rb_unworking = getView(R.id.rb_unworking);
        gv_malfunction_type = getView(R.id.gv_malfunction_type);
        gv_malfunction_type_desc = getView(R.id.gv_malfunction_type_desc);
        // The grids and their backing lists must exist before initData runs, because
        // initMalfunctionListPickerView clears and refills these same lists and adapters.
        initGridView();
        rl_root = getView(R.id.rl_root);
        scrollView = getView(R.id.scrollView);
        space = getView(R.id.space);

        mOnSoftKeyboardStateChangedListener = this;
        mIsSoftKeyboardShowing = false;
        // Screen height is read once and captured by the listener below, so every layout pass
        // compares against the same value.
        int screenH = ScreenUtil.getScreenH(mContext);
        mOnGlobalLayoutListener = () -> {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // The gap between the screen height and the visible frame counts as keyboard height.
            // It is treated as an open keyboard when it exceeds a third of the screen: with a 1920
            // px screen and a 1000 px visible frame the gap is 920 > 640.
            int keyboardHeight = screenH - (rect.bottom - rect.top);
            boolean isSoftKeyboardShowing = (keyboardHeight > screenH / 3) ? true : false;
            // Global layout fires on every layout pass, so only a change between shown and hidden
            // is passed on to the listener.
            if (mIsSoftKeyboardShowing && !isSoftKeyboardShowing || (!mIsSoftKeyboardShowing && isSoftKeyboardShowing)) {
                mIsSoftKeyboardShowing = isSoftKeyboardShowing;
                if (mOnSoftKeyboardStateChangedListener != null) {
                    mOnSoftKeyboardStateChangedListener.OnSoftKeyboardStateChanged(isSoftKeyboardShowing, keyboardHeight);
                }
            }
        };
        // The same listener instance is removed again in onDestroy.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        // The speech SDK is initialised before the recognizer is created. initSpeechRecognizer
        // checks the recognizer for null and shows a toast instead of dictating.
        mApplication.initIFlyTek();
        mSpeechRecognizer = SpeechRecognizer.createRecognizer(this, mInitListener);
    }

    private int keyboard_height;

    @Override
    public void OnSoftKeyboardStateChanged(boolean isKeyBoardShow, int keyboardHeight) {
        // The height is stored on every change, but the dictation overlay only reacts while the
        // order-detail field has focus.
        keyboard_height = keyboardHeight;
        LogUtils.e("keyboardHeight->" + keyboardHeight);
        if (!et_order_detail.hasFocus()) {
            return;
        }
        showViewOverKeyBoard(isKeyBoardShow, keyboardHeight);
    }

    private void showViewOverKeyBoard(boolean isSoftKeyboardShowing, int keyboardHeight) {
        if (isSoftKeyboardShowing) {
            space.setVisibility(View.VISIBLE);
            // The overlay is inflated once and pinned to the bottom of the root with a bottom
            // margin equal to the keyboard height measured at that first show. Later shows reuse
            // it with that margin.
            if (view == null) {
                view = View.inflate(this, R.layout.view_speech_order, null);
                ll_tips = view.findViewById(R.id.ll_tips);
                ll_speech = view.findViewById(R.id.ll_speech);
                iv_recording = view.findViewById(R.id.iv_recording);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.bottomMargin = keyboardHeight;
                rl_root.addView(view, params);
            }

            // When the slide-in ends, the form is scrolled to its bottom so its lower fields stay
            // visible above the overlay.
            AnimatorUtils.with(Animators.SlideInUp).duration(500).onEnd(new AnimatorUtils.AnimatorCallback() {
                @Override
                public void call(Animator animator) {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }).playOn(view);
            view.setVisibility(View.VISIBLE);

            // The touch listener is set again on every show. Returning true consumes the gesture
            // from its first event, so MOVE and UP events keep arriving here.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Audio permission is requested on each press. Only a grant records
                            // the press height and starts dictation, while the tips panel and
                            // breathing animation show either way.
                            requestAudioPermissions(new PermissionCallBack() {
                                @Override
                                public void onGranted(List<String> permissions, boolean isAll) {
                                    downY = event.getY();
                                    initSpeechRecognizer();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean doNotAskAgain) {

                                }
                            });
                            ll_tips.setVisibility(View.VISIBLE);
                            AnimatorUtils.with(Animators.SlideInUp).duration(300).playOn(ll_tips);
                            iv_recording.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.breath_anim));
                            ll_speech.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float y1 = event.getY();
                            // Sliding the finger more than 100 px up from the press point cancels
                            // recognition and discards the take. For example, a press at y=400
                            // moved to y=280 gives 120 > 100.
                            if (downY - y1 > 100 && mSpeechRecognizer != null) {
                                mSpeechRecognizer.cancel();
                            }
                            ll_tips.setVisibility(View.VISIBLE);
                            ll_speech.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            break;
                        case MotionEvent.ACTION_UP:
                            // Releasing stops listening rather than cancelling, so the recognizer
                            // still delivers its final result to onResult.
                            if (mSpeechRecognizer != null) {
                                mSpeechRecognizer.stopListening();
                            }
                            ll_tips.setVisibility(View.GONE);
                            iv_recording.clearAnimation();
                            ll_speech.setBackgroundColor(Color.parseColor("#EFEFEF"));
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            // A gesture cancelled by the system discards the take in the same way
                            // as the upward slide.
                            if (mSpeechRecognizer != null) {
                                mSpeechRecognizer.cancel();
                            }
                            ll_tips.setVisibility(View.GONE);
                            iv_recording.clearAnimation();
                            ll_speech.setBackgroundColor(Color.parseColor("#EFEFEF"));
                            break;
                    }
                    return true;
                }
            });

        } else {
            // When the keyboard hides, the overlay becomes invisible but stays attached for the
            // next show.
            space.setVisibility(View.GONE);
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    private float downY;
    private SpeechRecognizer mSpeechRecognizer;
    private View view;
    private ImageView iv_recording;

    private void initSpeechRecognizer() {
        if (mSpeechRecognizer == null) {
            ToastUtils.show("语音功能初始化失败");
            return;
        }
        // 清空参数
        mSpeechRecognizer.setParameter("params", null);
        // 设置听写引擎
        mSpeechRecognizer.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        mSpeechRecognizer.setParameter("result_type", "json");

        mSpeechRecognizer.setParameter("language", "zh_cn");
        // 设置语言区域
        mSpeechRecognizer.setParameter("accent", "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mSpeechRecognizer.setParameter("vad_bos", "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，自动停止录音
        mSpeechRecognizer.setParameter("vad_eos", "1000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mSpeechRecognizer.setParameter("asr_ptt", "0");
        // 设置音频保存格式和路径
        mSpeechRecognizer.setParameter("audio_format", "wav");
        // The recorded audio is saved as iat.wav under that directory.
        mSpeechRecognizer.setParameter("asr_audio_path", EnvironmentFilesPath.DIRECTORY_PICTURES + "iat.wav");
        // A return code other than 0 from startListening means dictation did not start.
        if (mSpeechRecognizer.startListening(mRecognizerListener) != 0) {
            ToastUtils.show("听写失败");
        }
    }

    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {

        }

        @Override
        public void onBeginOfSpeech() {
            // Each utterance resets the collected segments and snapshots the text already in the
            // field, so new segments are joined onto that snapshot instead of being repeated on
            // every partial result.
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
            parseResult(recognizerResult);

            // Once speech has ended or the recognizer has stopped, an utterance that produced no
            // text gets a retry toast.
            if (isEndOfSpeech || !mSpeechRecognizer.isListening()) {
                if (StringUtils.isEmpty(speechResult)) {
                    ToastUtils.show("没有检测到您说话，请重试");
                } else {
                    isEndOfSpeech = false;
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            ToastUtils.show(speechError.getErrorDescription());
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    /**
     * Segments are keyed by their sn, so a later result with the same sn replaces its segment. The
     * LinkedHashMap keeps first-arrival order when the segments are joined.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    private String speechResult = "";
    private boolean isEndOfSpeech = false;

    private void parseResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the result JSON cannot be read, sn stays null and the segment is stored under the
        // null key.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        String lastStr = this.lastStr;
        // Dictated text is joined after the earlier text with a comma. For example, "发动机异响" plus
        // the segments "无法" and "启动" becomes "发动机异响,无法启动".
        String str = StringUtils.isEmpty(lastStr) ? resultBuffer.toString() : (lastStr + "," + resultBuffer.toString());
        // All spaces are removed, including any typed before dictation, and the cursor is then
        // moved to the end.
        str = str.replaceAll(" ", "");
        et_order_detail.setText(str);
        et_order_detail.setSelection(et_order_detail.length());
        // Holds only the dictated part, which onResult uses to tell whether anything was heard.
        speechResult = resultBuffer.toString().trim();
        if (!StringUtils.isEmpty(lastStr)) {
            if (lastStr.length() == 50) {
                ToastUtils.show("内容已达到50字!");
                return;
            }
        }
    }

    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // A non-zero init code is shown to the user as it is.
            if (code != 0) {
                ToastUtils.show("初始化失败，错误码：" + code);
            }
        }
    };
    private String lastStr = "";

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only request code 4 is handled. A grant starts dictation at once.
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initSpeechRecognizer();
                } else {
                    // If the system will still show the prompt, a rationale dialog is shown.
                    // Otherwise the user is pointed to the system settings.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                        showRequestPermissionRationale(getResources().getString(R.string.sa_p_audio_rationale), requestCode);
                    } else {
                        skip2SystemSettingsDialog(getResources().getString(R.string.sa_p_record_enforce));
                    }
                }
                break;
        }
    }

    /**
     * Builds both grids with starting content. initMalfunctionListPickerView later replaces the
     * content with the options for the chosen device.
     */
    private void initGridView() {
        gridViewItems = new ArrayList<>();
        gridViewItems.add(malfunctionTypeBean1);
        gridViewItems.add(malfunctionTypeBean2);
        mMalfunctionTypeAdapter = new MalfunctionTypeAdapter(gridViewItems);
        gv_malfunction_type.setAdapter(mMalfunctionTypeAdapter);
        gridDescItems = new ArrayList<>();
        gridDescItems.add(repairDesc);
        gridDescItems.add(repairDesc);
        mMalfunctionDescAdapter = new MalfunctionDescAdapter(gridDescItems);
        gv_malfunction_type_desc.setAdapter(mMalfunctionDescAdapter);
    }

    /**
     * The text is set even when the row is hidden, so a later show needs no refresh.
     */
    private void showMaintenanceTime(boolean showOrNot) {
        tv_maintenance_time.setVisibility(showOrNot ? View.VISIBLE : View.GONE);
        tv_maintenance_time.setText("保养节点 " + maintenanceTime);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        String postIdValue = getIntent().getStringExtra("postId");
        if (postIdValue != null) {
            postId = postIdValue;
        }
        mPresenter = new CreateOrderPresenter(this);
        isMaintain = getIntent().getBooleanExtra("isMaintain", false);
        // A single deviceBean extra takes precedence and is wrapped in a one-element list so the
        // device chooser has data. Otherwise the first entry of deviceList is used, which expects
        // at least one element.
        if (bundle != null) {
            deviceBean = (MachineData) bundle.getSerializable("deviceBean");
            deviceList = (ArrayList<MachineData>) bundle.getSerializable("deviceList");
            if (deviceBean != null) {
                deviceList = new ArrayList<>();
                deviceList.add(deviceBean);
                initFirstData(deviceBean);
                // A maintenance flag of 1 on the device shows the maintenance node row.
                showMaintenanceTime(deviceBean.getMaintenance() == 1); //保养
            } else if (deviceList != null) {
                deviceBean = deviceList.get(0);
                initFirstData(deviceBean);
            }
            // Every device loaded here starts with the working radio checked.
            setWorkState();
        }
        mDistrictSearch = DistrictSearch.newInstance();
        mDistrictSearch.setOnDistrictSearchListener(this);
        initUserInfo();

        // Fills parallel lists: cityItems.get(i) holds the cities of provinceItems.get(i), and
        // districtItems.get(i).get(j) holds the districts of that city.
        PickerUtil.initProvnice(this, provinceItems, cityItems, districtItems, null, null);

        mRegionListPickerView = PickerHelper.initRegionPicker(this, provinceItems, cityItems, districtItems, null, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Each level is written only when its index is in range. A level that fails the
                // check keeps its earlier value; for example, a city without districts leaves the
                // previous district in place.
                if (provinceItems != null && options1 < provinceItems.size()) {
                    province = provinceItems.get(options1);
                    if (cityItems.get(options1) != null && options2 < cityItems.get(options1).size()) {
                        city = cityItems.get(options1).get(options2);
                        if (districtItems.get(options1).get(options2) != null && options3 < districtItems.get(options1).get(options2).size()) {
                            district = districtItems.get(options1).get(options2).get(options3);
                        }
                    }
                }

                tv_address.setText(province + " " + city + " " + district);
                tv_choose_address.setText("");

                refreshPointsState();
                AnimatorUtils.with(Animators.TadaAnimator).duration(1500).playOn(iv_choose_address);
                // Starts a district search for the chosen city and district; the search result
                // arrives at onGetDistrictResult.
                DistrictSearchOption mDistrictSearchOption = new DistrictSearchOption().cityName(city).districtName(district);
                mDistrictSearch.searchDistrict(mDistrictSearchOption);
                // A new region triggers a new engineer lookup, whose answer comes back through
                // showServerInfo. deviceBean must already be set here.
                mPresenter.fetchOrderServiceInfo(deviceBean.getSerialno(), sybbh, spart, province, city, district);
                chooseNum[0] = options1;
                chooseNum[1] = options2;
                chooseNum[2] = options3;
            }
        });
        // Runs again now that the presenter and device are set, so the type grid reflects the
        // current sybbh and spart.
        initMalfunctionListPickerView();
    }

    /**
     * Uses the first stored user record. uid goes into every order, and name and phone are
     * prefilled only when present. Without this record, userData stays null and onClick blocks
     * every tap with a login toast.
     */
    private void initUserInfo() {
        if (Hawk.get("user_info_v3") != null) {
            userData = Hawk.get("user_info_v3");
            uid = userData.get(0).getUser_uniquecode();
            String userName = userData.get(0).getReal_name();
            String phone = userData.get(0).getMobile();
            if (userName != null) {
                et_user_name.setText(userName);
            }
            if (phone != null) {
                et_user_phone.setText(phone);
            }
        }
    }

    /**
     * Reverse-geocodes the machine or phone coordinates, then overwrites the region, the address
     * label and the detail address, and asks again for engineers in that region.
     */
    private void queryAddressDetail(double latitude, double longitude) {
        BaiduUtils.getInstance().getAddressDetail_V3(latitude, longitude, new BaiduUtils.CallBack() {

            @Override
            public void getAddressDetail(ReverseGeoCodeResult result) {
                if (result == null) {
                    return;
                }
                // The detail address stored for the order is the address followed by the semantic
                // description, with no separator.
                LogUtils.e(result.getAddress() + result.getSematicDescription());
                tv_choose_address.setText(result.getSematicDescription());
                ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
                province = addressDetail.province;
                city = addressDetail.city;
                district = addressDetail.district;
                tv_address.setText(province + " " + city + " " + district);
                diggerAddressDetail = result.getAddress() + result.getSematicDescription();
                String[] areaString = {province, city, district};
                PickerUtil.selectAreaLocation(CreateOrderActivity.this, areaString, chooseNum);
                refreshPointsState();
                mPresenter.fetchOrderServiceInfo(deviceBean.getSerialno(), sybbh, spart, province, city, district);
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
        tv_server.setOnClickListener(this);
        et_total_work_time.setOnClickListener(this);
        et_user_name.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        bt_create.setOnClickListener(this);

        // Keeps a single selection by marking the tapped bean and clearing the previous one,
        // unless it is the same bean. The maintenance row and the node hint appear only for 保养.
        gv_malfunction_type.setOnItemClickListener((parent, view, position, id) -> {
            MalfunctionTypeBean mMalfunctionTypeBeanTemp = gridViewItems.get(position);
            mMalfunctionTypeBeanTemp.setSelected(true);
            if (mMalfunctionTypeBean != null) {
                if (mMalfunctionTypeBean != mMalfunctionTypeBeanTemp) {
                    mMalfunctionTypeBean.setSelected(false);
                }
            }
            mMalfunctionTypeBean = mMalfunctionTypeBeanTemp;
            malfunctionType = mMalfunctionTypeBean.getMalfunctionType();
            tv_maintenance_time.setVisibility("保养".equals(malfunctionType) ? View.VISIBLE : View.GONE);
            mMalfunctionTypeAdapter.notifyDataSetChanged();
            et_order_detail.setHint("保养".equals(malfunctionType) ? "保养节点：" + maintenanceTime + "小时" : malfunctionType);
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
                String totalTimeStr = s.toString().trim();
                Float totalTimeFloat;
                if (EmojiFilter.isContainsEmoji(totalTimeStr)) {
                    ToastUtils.show("不支持该输入类型!");
                    String filterStr = EmojiFilter.filterCharToNormal(totalTimeStr);
                    // Calling setText inside afterTextChanged runs this watcher again with the
                    // filtered text, which then passes the emoji check.
                    et_total_work_time.setText(filterStr);
                    et_total_work_time.setSelection(filterStr.length());
                    totalTimeStr = filterStr;
                }
                // A lone "." is cleared, which again re-enters the watcher, this time with empty
                // text.
                if (".".equals(totalTimeStr)) {
                    ToastUtils.show("总工时异常，请重新输入！");
                    et_total_work_time.setText("");
                }
                refreshPointsState();
                // Each parsable value requests the maintenance node for the new hours. Text that
                // cannot be parsed is ignored without a message.
                if (!StringUtils.isEmpty(totalTimeStr)) {
                    try {
                        totalTimeFloat = Float.valueOf(totalTimeStr);
                        getMaintenanceStep(totalTimeFloat);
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
                String editStr = s.toString().trim();
                // The same emoji filtering as for the work hours; the re-entry caused by setText
                // sees clean text.
                if (EmojiFilter.isContainsEmoji(editStr)) {
                    ToastUtils.show("不支持该输入类型!");
                    editStr = EmojiFilter.filterCharToNormal(editStr);
                    et_user_name.setText(editStr);
                    et_user_name.setSelection(editStr.length());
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
                String editStr = s.toString().trim();
                // Same filtering for the phone field, then the dots are refreshed.
                if (EmojiFilter.isContainsEmoji(editStr)) {
                    ToastUtils.show("不支持该输入类型!");
                    editStr = EmojiFilter.filterCharToNormal(editStr);
                    et_user_phone.setText(editStr);
                    et_user_phone.setSelection(editStr.length());
                }
                refreshPointsState();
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
        // An order tied to a post needs confirmation before leaving.
        if (StringUtils.isEmpty(postId)) {
            goBack();
        } else {
            showConfirmDialog();
        }
    }

    public void goBack() {
        FragmentManager manager = getSupportFragmentManager();
        // On API 25 and below, back is ignored once state is saved. popBackStackImmediate is
        // reached only when state is not saved, because calling it after a state save throws
        // IllegalStateException. If there is nothing to pop, the default back handling runs.
        if (manager.isStateSaved() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            return;
        } else {
            if (manager.isStateSaved() || !manager.popBackStackImmediate()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every click is blocked until the user record has been loaded from Hawk.
        if (userData == null) {
            ToastUtils.show("请先登录！");
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_digger_num) {
            if (deviceList != null && deviceList.size() > 0) {
                hideSoftKeyboard();
                Intent intent = new Intent(this, DeviceSelectActivity.class);
                // The device list travels through Hawk under "select_device_data" rather than as
                // an intent extra. The chooser opens in single-select mode with the current ids.
                Hawk.put("select_device_data", deviceList);
                intent.putExtra("macClass", -1);
                intent.putExtra("multiSelect", false);
                intent.putExtra("selectedDeviceIds", selectedDeviceIds);
                startActivityForResult(intent, REQUEST_CODE_SELECT_DEVICE);
            } else {
                ToastUtils.show("无创建订单权限的设备。");
            }
        } else if (id == R.id.tv_address) {
            // The region can only be chosen after a device label is shown; otherwise the tap is
            // ignored silently.
            if (StringUtils.isEmpty(tv_digger_num.getText().toString())) {
                return;
            }
            // The stored indices are applied only when the picker is not already open, so an open
            // picker keeps its own scroll position.
            if (!mRegionListPickerView.isShowing()) {
                mRegionListPickerView.setSelectOptions(chooseNum[0], chooseNum[1], chooseNum[2]);
            }
            hideSoftKeyboard();
            mRegionListPickerView.show();
        } else if (id == R.id.tv_server) {
            if (StringUtils.isEmpty(tv_address.getText().toString())) {
                ToastUtils.show("请先选择服务区域");
                return;
            }
            // With no engineers loaded the tap does nothing, and mServerListPickerView may not
            // exist yet.
            if (serverOptions1Items == null || serverOptions1Items.size() <= 0) {
                return;
            }
            mServerListPickerView.show();
        } else if (id == R.id.bt_next) {
            // This path builds the order, lets the user pick a time and hands off to the
            // confirmation screen. It stops quietly if no service info has arrived, after
            // initOrderCallBean has shown its toast.
            if (check()) {
                initOrderCallBean();
                if (mOrderServiceInfoData == null) {
                    return;
                }
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                Calendar mCanlendar = Calendar.getInstance();
                // The earliest slot is two hours from now. Before 08:00 it moves to 08:00, and
                // after 19:59 it moves to 08:00 the next day. For example, 18:30 becomes 20:30 and
                // then 08:00 tomorrow. At 23:00, the lenient hour 25 rolls to 01:00 the next day
                // and is then raised to 08:00.
                mCanlendar.set(Calendar.HOUR_OF_DAY, mCanlendar.get(Calendar.HOUR_OF_DAY) + 2);
                if (mCanlendar.get(Calendar.HOUR_OF_DAY) < 8) {
                    mCanlendar.set(Calendar.HOUR_OF_DAY, 8);
                    mCanlendar.set(Calendar.MINUTE, 0);
                }
                if (mCanlendar.get(Calendar.HOUR_OF_DAY) > 19) {
                    mCanlendar.set(Calendar.DAY_OF_MONTH, mCanlendar.get(Calendar.DAY_OF_MONTH) + 1);
                    mCanlendar.set(Calendar.HOUR_OF_DAY, 8);
                    mCanlendar.set(Calendar.MINUTE, 0);
                }
                // The latest slot is 20:00 on the day seven days from now.
                Calendar mEndCalendar = Calendar.getInstance();
                mEndCalendar.set(Calendar.DAY_OF_MONTH, mEndCalendar.get(Calendar.DAY_OF_MONTH) + 7);
                mEndCalendar.set(Calendar.HOUR_OF_DAY, 20);
                mEndCalendar.set(Calendar.MINUTE, 00);
                String startTime = format.format(mCanlendar.getTime());
                String endTime = format.format(mEndCalendar.getTime());
                TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // The chosen time is stored in the bean, and the whole bean travels to
                        // ConfirmOrderActivity together with postId.
                        mOrderCallBean.setRequestTime(time);
                        Intent intent2Confirm = new Intent(CreateOrderActivity.this, ConfirmOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("order_call_bean", mOrderCallBean);
                        intent2Confirm.putExtras(bundle);
                        intent2Confirm.putExtra("postId", postId);
                        startActivityForResult(intent2Confirm, REQUEST_CODE_CONFIRM_ORDER);

                    }
                }, startTime, endTime, "08:00", "20:00");
                timeSelector.setIsLoop(false);
                timeSelector.setNextBtTip("确认");
                timeSelector.setTitle("预约上门时间(八日内)");
                timeSelector.show();
            }
        } else if (id == R.id.bt_create) {
            if (check()) {
                String type;
                // Order type codes: 保养 maps to ZV02, 巡检 to ZV03, and anything else, such as 维修, to
                // ZV04.
                if ("保养".equals(malfunctionType)) {
                    type = "ZV02";
                } else if ("巡检".equals(malfunctionType)) {
                    type = "ZV03";
                } else {
                    type = "ZV04";
                }
                // The presenter answers through hasUnfinishedOrderOrNot, which leads to
                // showTimePicker.
                mPresenter.fetchHasUnfinishedOrder(type, deviceBean.getSerialno());
            }
        }
    }

    /**
     * Same time window as the next-button path, but the chosen time is checked again and the order
     * is sent directly from here.
     */
    private void showTimePicker() {
        if (check()) {
            initOrderCallBean();
            if (mOrderServiceInfoData == null) {
                return;
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            Calendar mCanlendar = Calendar.getInstance();
            mCanlendar.set(Calendar.HOUR_OF_DAY, mCanlendar.get(Calendar.HOUR_OF_DAY) + 2);
            if (mCanlendar.get(Calendar.HOUR_OF_DAY) < 8) {
                mCanlendar.set(Calendar.HOUR_OF_DAY, 8);
                mCanlendar.set(Calendar.MINUTE, 0);
            }
            if (mCanlendar.get(Calendar.HOUR_OF_DAY) > 19) {
                mCanlendar.set(Calendar.DAY_OF_MONTH, mCanlendar.get(Calendar.DAY_OF_MONTH) + 1);
                mCanlendar.set(Calendar.HOUR_OF_DAY, 8);
                mCanlendar.set(Calendar.MINUTE, 0);
            }
            Calendar mEndCalendar = Calendar.getInstance();
            mEndCalendar.set(Calendar.DAY_OF_MONTH, mEndCalendar.get(Calendar.DAY_OF_MONTH) + 7);
            mEndCalendar.set(Calendar.HOUR_OF_DAY, 20);
            mEndCalendar.set(Calendar.MINUTE, 00);
            String startTime = format.format(mCanlendar.getTime());
            String endTime = format.format(mEndCalendar.getTime());
            TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                @Override
                public void handle(String time) {
                    try {
                        Date selectDate = format.parse(time);
                        Date currentDate = new Date();
                        // A time less than 115 minutes (6,900,000 ms) away is rejected and the
                        // picker reopens with a freshly computed window. For example, choosing
                        // 10:00 when it is already 08:10 leaves 110 minutes, so the picker
                        // reopens.
                        if (selectDate.getTime() - currentDate.getTime() < 1000 * 60 * 115) {
                            ToastUtils.show("长时间没有操作，请您重新确认预约时间");
                            showTimePicker();
                        } else {
                            mOrderCallBean.setRequestTime(time);
                            createOrder(time);
                        }
                    } catch (ParseException e) {
                        // A time string the format cannot parse only logs, and no order is sent.
                        e.printStackTrace();
                    }
                }
            }, startTime, endTime, "08:00", "20:00");
            timeSelector.setIsLoop(false);
            timeSelector.setNextBtTip("确认");
            timeSelector.setTitle("预约上门时间(八日内)");
            timeSelector.show();
        }
    }

    /**
     * The serial, work hours and maintenance node are set before the null check, so when service
     * info is missing the bean is left partly filled and callers return on their own check.
     */
    private void initOrderCallBean() {
        mOrderCallBean = new OrderCallBean();
        mOrderCallBean.setDiggerSerino(deviceBean.getSerialno());
        mOrderCallBean.setTotalWorkTime(et_total_work_time.getText().toString().trim());
        mOrderCallBean.setMaintainceTime(maintenanceTime);

        if (mOrderServiceInfoData == null) {
            ToastUtils.show("未找到该设备的代理商，无法创建订单");
            return;
        }
        mOrderCallBean.setServerAgents(mOrderServiceInfoData.getDELEGATESERVICENAME());
        mOrderCallBean.setServerNets(mOrderServiceInfoData.getSVSITENAME());
        mOrderCallBean.setServerName(tv_server.getText().toString().trim());
        mOrderCallBean.setOrderType(malfunctionType);
        mOrderCallBean.setCustomerName(et_user_name.getText().toString().trim());
        mOrderCallBean.setCusomerPhone(et_user_phone.getText().toString().trim());
        String detailStr = et_order_detail.getText().toString().trim();
        // An empty detail field falls back to its hint, for example "维修", or for 保养 a text like
        // "保养节点：500小时".
        String finalStr = StringUtils.isEmpty(detailStr) ? et_order_detail.getHint().toString() : detailStr;
        mOrderCallBean.setReason(finalStr); //订单详情
        mOrderCallBean.setSrvbp(srvbp);
        mOrderCallBean.setSrvsite(srvsite);
        mOrderCallBean.setUid(uid);
        mOrderCallBean.setAddressDetail(diggerAddressDetail);
        // Coordinates are sent as decimal strings and stay 0.0 while no location has been found.
        mOrderCallBean.setLon(String.valueOf(diggerLongitude));
        mOrderCallBean.setLat(String.valueOf(diggerLatitude));
        mOrderCallBean.setSybbh(sybbh);
        mOrderCallBean.setSpart(spart);

    }

    private void createOrder(String requestTime) {
        String serialno = mOrderCallBean.getDiggerSerino();
        // If the serial contains "(", everything from the last "(" onward is cut and the rest
        // trimmed, so "ABC123 (x)" becomes "ABC123".
        if (serialno.contains("(")) {
            serialno = serialno.substring(0, serialno.lastIndexOf("(")).trim();
        }
        String customer = mOrderCallBean.getCustomerName();
        String cusphone = mOrderCallBean.getCusomerPhone();
        String reason = mOrderCallBean.getReason();
        String zehd_log = mOrderCallBean.getLon();
        String zehd_lat = mOrderCallBean.getLat();
        String cusaddrdetail = mOrderCallBean.getAddressDetail();

        // Work hours are reformatted to two decimals, for example "1234.5" becomes "1234.50".
        // check() has already accepted them as a number above zero.
        String worktime = new DecimalFormat("0.00").format(Double.parseDouble(mOrderCallBean.getTotalWorkTime()));
        String ordertype = mOrderCallBean.getOrderType();
        String ortype;
        if ("保养".equals(ordertype)) {
            ortype = "ZV02";
        } else if ("巡检".equals(ordertype)) {
            ortype = "ZV03";
        } else {
            ortype = "ZV04";
        }
        // The maintenance fee code is "GZXS" followed by the current maintenance node.
        String maintainfee = "GZXS" + mOrderCallBean.getMaintainceTime();
        // For a machine location the device's update time is used as the creation time; for a
        // phone location the current time is used.
        long workturnover = deviceBean.getUpdatetime();
        long orderCreateTime = workturnover;
        if (isDiggerLocation == 2) {
            orderCreateTime = (new Date()).getTime();
        }
        // The working state is sent as "1" when the not-working radio is checked and "0"
        // otherwise. The result arrives through showCallResult.
        mPresenter.fetchCreateInvitationOrderNew(uid, serialno, sybbh, spart, customer, cusphone, reason, srvsite, srvbp, worktime, ortype, maintainfee, zehd_log, zehd_lat, cusaddrdetail, postId, requestTime, 2, orderCreateTime, isDiggerLocation, rb_unworking.isChecked() ? "1" : "0", "");
        Map<String, String> map = new HashMap<>();
        map.put("角色", EVIUtils.getRoles());
        // 保养订单 is "1" only for ZV02, and 维修订单 is "1" for both ZV03 and ZV04.
        map.put("保养订单", ("ZV02".equals(ortype)) ? "1" : "0");
        map.put("维修订单", ("ZV02".equals(ortype)) ? "0" : "1");
        StatService.onEvent(this, "V3_Key_Service_Create", "一键通-创建订单", 1, map);
    }

    /**
     * Runs the checks in order (device label, non-empty hours, hours above zero, order type) and
     * shows a toast for the first one that fails.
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

    @Override
    public void showMachineDetail(DetailData bean) {
        //判断是否是挖机位置
        if (bean.getLatitude() == 0 || bean.getLongitude() == 0) {
            // If no phone location is stored either, the coordinates and the location mode keep
            // their previous values and no reverse geocoding runs.
            if (Hawk.get("latitude") != null){
                isDiggerLocation = 2;
                diggerLatitude = (double) Hawk.get("latitude");
                diggerLongitude =  (double) Hawk.get("longitude");
                queryAddressDetail(diggerLatitude, diggerLongitude);
            }
        } else {
            // With a machine position, the coordinates from the detail are used and the location
            // mode is set to 1.
            isDiggerLocation = 1;
            diggerLatitude = bean.getLatitude();
            diggerLongitude = bean.getLongitude();
            queryAddressDetail(diggerLatitude, diggerLongitude);
        }
    }

    /**
     * Loads a device into the form. sybbh and spart must be set before the type list is rebuilt,
     * because they choose which types are offered.
     */
    private void initFirstData(MachineData bean) {
        selectedDeviceIds = bean.getSerialno();
        sybbh = bean.getDivision();
        spart = bean.getZehd_spart();
        initMalfunctionListPickerView();

        // The label reads "serial(nickname)", and check() and the address tap test only that it is
        // non-empty.
        tv_digger_num.setText(deviceBean.getSerialno() + "(" + bean.getMachine_nick_name() + ")");
        et_total_work_time.setText(df.format(bean.getTotalwktime()));
        refreshPointsState();
        // checkLatitude uses only deviceBean's macid to fetch the machine detail, and the reply
        // arrives at showMachineDetail.
        checkLatitude(bean.getLatitude(), bean.getLongitude());
        getMaintenanceStep(bean.getTotalwktime());
    }

    /**
     * Machine type 2 is used for the spart codes that also get the inspection type list, and type
     * 1 for all others. The node comes back through showMaintenanceStep.
     */
    private void getMaintenanceStep(Float totalWorkTime) {
        int machineType;
        if ("41".equals(spart) || "80".equals(spart) || "82".equals(spart)
                || "AS".equals(spart) || "SD".equals(spart) || "AD".equals(spart)) {
            machineType = 2;
        } else {
            machineType = 1;
        }
        mPresenter.fetchMaintenanceInfo(deviceBean.getSerialno(), machineType, totalWorkTime);
    }

    //初始化故障类型下拉菜单
    private void initMalfunctionListPickerView() {
        malfunctionType = "";
        gridViewItems.clear();
        gridDescItems.clear();
        // sybbh "10" offers repair only. The listed spart codes offer repair and inspection, and
        // every other device offers repair and maintenance.
        if ("10".equals(sybbh)) {
            gridViewItems.add(malfunctionTypeBean1);
            gridDescItems.add(repairDesc);
        } else if ("41".equals(spart) || "80".equals(spart) || "82".equals(spart)
                || "AS".equals(spart) || "SD".equals(spart) || "AD".equals(spart)) {
            gridViewItems.add(malfunctionTypeBean1);
            gridViewItems.add(malfunctionTypeBean3);
            gridDescItems.add(repairDesc);
            gridDescItems.add(inspectionDesc);
        } else {
            gridViewItems.add(malfunctionTypeBean1);
            gridViewItems.add(malfunctionTypeBean2);
            gridDescItems.add(repairDesc);
            gridDescItems.add(maintenanceDesc);
        }
        mMalfunctionTypeAdapter.setDataList(gridViewItems);
        mMalfunctionDescAdapter.setDataList(gridDescItems);
        // The same bean objects are reused across rebuilds, so selection flags left from a
        // previous device are cleared first.
        for (MalfunctionTypeBean bean1 : gridViewItems) {
            bean1.setSelected(false);
        }

        // Reads as size > 1 && ((deviceBean flagged for maintenance) || isMaintain), so the second
        // option is preselected when either holds. Every branch above puts the repair bean first,
        // so index 0 always exists.
        if (gridViewItems.size() > 1 && (deviceBean != null && deviceBean.getMaintenance() == 1 || isMaintain)) {//保养
            mMalfunctionTypeBean = gridViewItems.get(1);
            showMaintenanceTime(true);
        } else {
            mMalfunctionTypeBean = gridViewItems.get(0);
            showMaintenanceTime(false);
        }
        mMalfunctionTypeBean.setSelected(true);
        malfunctionType = mMalfunctionTypeBean.getMalfunctionType();
        mMalfunctionTypeAdapter.notifyDataSetChanged();
        mMalfunctionDescAdapter.notifyDataSetChanged();
        // The hint uses maintenanceTime as it stands now; showMaintenanceStep updates it when the
        // node arrives.
        et_order_detail.setHint("保养".equals(malfunctionType) ? "保养节点：" + maintenanceTime + "小时" : malfunctionType);
    }

    private void checkLatitude(double latitude, double longitude) {
        mPresenter.fetchMachineDetail(deviceBean.getMacid());
    }

    //显示服务工程师信息
    @Override
    public void showServerInfo(OrderServiceInfoBean data) {
        // On success the service info is stored for later order building. On any other code the
        // earlier stored value is kept.
        if ("200".equals(data.getCODE())) {
            mOrderServiceInfoData = data.getData();
            if (data.getData() == null || data.getData().getServerDetailList() == null) {
                // With no engineer list the picker is cleared, which also blanks the server
                // fields.
                initServerPickerView(data.getData());
                ToastUtils.showLong("没有查到该地区的服务工程师");
                LogUtils.e(data.toString());
            } else {
                initServerPickerView(data.getData());
                tv_server_sv_name.setText("(" + data.getData().getSVSITENAME() + ")");
            }
        } else {
            // Whatever data came back is passed on. Null or empty data clears the server
            // selection, and the server's message is shown.
            initServerPickerView(data.getData());
            ToastUtils.show(data.getMessage());
        }
        refreshPointsState();
    }

    @Override
    public void showCallResult(CallBean bean) {
        if ("200".equals(bean.getCODE())) {
            // On success the order number is shown in a dialog. Both buttons finish this screen,
            // and one of them first opens the order detail with the location used for this order.
            ShowOrderDialog dialog = new ShowOrderDialog(this);
            dialog.setSrvno("订单编号 " + bean.getData().getSrvno());
            dialog.setShowOrder(v -> {
                dialog.dismiss();
                CallerOrderData data = new CallerOrderData();
                data.setSrv_no(bean.getData().getSrvno());
                Intent intent = new Intent(this, CallerOrderDetailActivity.class);
                Bundle extras = new Bundle();
                extras.putSerializable("caller_order_data", data);
                intent.putExtras(extras);
                intent.putExtra("lat", String.valueOf(diggerLatitude));
                intent.putExtra("lng", String.valueOf(diggerLongitude));
                startActivity(intent);
                finish();
            });
            dialog.setClose(v -> {
                dialog.dismiss();
                finish();
            });
        } else {
            // On failure the server's message is shown in a dialog with only a confirm button.
            showDialog("订单创建失败！", bean.getMessage());
        }
    }

    @Override
    public void hasUnfinishedOrderOrNot(Boolean hasOrNot) {
        // With an unfinished order of the same type, the user must confirm before the time picker
        // opens; cancel just closes the dialog.
        if (hasOrNot) {
            WarningDialog warningDialog = new WarningDialog(this);
            warningDialog.setTitle("提示");
            warningDialog.setContent("该设备存在未完工的同类型订单，是否确认继续创建订单？");
            warningDialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    warningDialog.dismiss();
                    showTimePicker();
                }
            });
            warningDialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    warningDialog.dismiss();
                }
            });
        } else {
            showTimePicker();
        }
    }

    @Override
    public void showMaintenanceStep(Map<String, String> maintenanceInfoMap) {
        // Appending "" turns the map value into a String, which then drives both the node row and
        // the 保养 hint.
        maintenanceTime = maintenanceInfoMap.get("currentMaintenanceStep") + "";
        tv_maintenance_time.setText("保养节点 " + maintenanceTime);
        et_order_detail.setHint("保养".equals(malfunctionType) ? "保养节点：" + maintenanceTime + "小时" : malfunctionType);
    }


    /**
     * Dialog with a single confirm button that only closes it.
     */
    private void showDialog(String title, String msg) {
        WarningDialog dialog = new WarningDialog(this, true);
        dialog.setTitle(title);
        dialog.setContent(msg);
        dialog.setPositive(getResources().getString(R.string.common_confirm), view -> {
            dialog.dismiss();
        });
    }

    //确认退出
    private void showConfirmDialog() {
        // Confirming runs goBack, and cancelling only closes the dialog.
        WarningDialog confirmDialog = new WarningDialog(this);
        confirmDialog.setTitle("确认退出");
        confirmDialog.setContent("是否确定要退出创建与论坛贴子相关的服务订单？退出后，工程师将不能第一时间为您服务。");
        confirmDialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        confirmDialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; for any other result code nothing changes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_ADDRESS:
                    diggerLatitude = data.getDoubleExtra("latitude", 0d);
                    diggerLongitude = data.getDoubleExtra("longitude", 0d);
                    checkLatitude(diggerLatitude, diggerLongitude);
                    break;
                case REQUEST_CODE_SELECT_DEVICE:
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        selectedDeviceListData = (ArrayList<MachineData>) bundle.getSerializable("selectedDevices");
                        // The form is reloaded only when exactly one device comes back, in the
                        // same way as initFirstData, and name and phone are reset from the stored
                        // user record.
                        if (selectedDeviceListData.size() > 0 && selectedDeviceListData.size() == 1) {
                            deviceBean = selectedDeviceListData.get(0);
                            setWorkState();
                            tv_digger_num.setText(deviceBean.getSerialno() + "(" + deviceBean.getMachine_nick_name() + ")");
                            et_user_name.setText(userData.get(0).getReal_name());
                            et_user_phone.setText(userData.get(0).getMobile());
                            et_total_work_time.setText(df.format(deviceBean.getTotalwktime()));
                            refreshPointsState();
                            sybbh = deviceBean.getDivision();
                            spart = deviceBean.getZehd_spart();
                            initMalfunctionListPickerView();
                            getMaintenanceStep(deviceBean.getTotalwktime());
                            checkLatitude(deviceBean.getLatitude(), deviceBean.getLongitude());
                            // Here the selected id stored for the chooser is the macid.
                            selectedDeviceIds = selectedDeviceListData.get(0).getMacid();
                        }
                    }
                    break;
                case REQUEST_CODE_CONFIRM_ORDER:
                    // When the confirmation screen returns OK, this screen closes too.
                    finish();
                    break;
            }
        }
    }

    private void initServerPickerView(OrderServiceInfoData data) {
        // With no engineers, the selection, srvbp and srvsite are cleared and the user is asked to
        // choose the region again.
        if (data == null || data.getServerDetailList() == null || data.getServerDetailList().size() == 0) {
            serverOptions1Items.clear();
            serverList.clear();
            srvbp = null;
            srvsite = null;
            tv_server.setText("");
            tv_server_sv_name.setText("");
            tv_server.setHint("请重新选择服务区域");
        } else {
            serverOptions1Items = new ArrayList<>();
            serverList = new ArrayList<>();
            // serverList and serverOptions1Items are filled in the same order, so a picker index
            // addresses both lists.
            serverList.addAll(data.getServerDetailList());
            for (ServerDetail serverDetail : data.getServerDetailList()) {
                serverOptions1Items.add(serverDetail.getServerName() + " " + serverDetail.getServerPhone());
            }
            // The first engineer is preselected, so an order can go out without opening the
            // picker.
            tv_server.setText(serverOptions1Items.get(0));
            srvbp = serverList.get(0).getServerBP();
            srvsite = serverList.get(0).getServerSVCode();
            refreshPointsState();
            // The picker is rebuilt for every non-empty result, so it always lists the current
            // region's engineers.
            mServerListPickerView = PickerHelper.initPicker(this, serverOptions1Items, getResources().getString(R.string.cf_pv_server_title), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    if (serverOptions1Items != null && options1 < serverOptions1Items.size()) {
                        String server = serverOptions1Items.get(options1);
                        tv_server.setText(server);
                        srvbp = serverList.get(options1).getServerBP();
                        srvsite = serverList.get(options1).getServerSVCode();
                    }
                }
            });
        }
    }

    /**
     * Each required field gets a red dot while empty and a green one once filled.
     */
    private void refreshPointsState() {
        iv_point_digger_name.setImageResource(StringUtils.isEmpty(tv_digger_num.getText().toString()) ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        iv_point_total_time.setImageResource(StringUtils.isEmpty(et_total_work_time.getText().toString()) ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        // For numeric text, this second check overrides the first: "0" turns red and "12" turns
        // green.
        if (!StringUtils.isEmpty(et_total_work_time.getText().toString().trim()) && !".".equals(et_total_work_time.getText().toString().trim())) {
            iv_point_total_time.setImageResource(Float.valueOf(et_total_work_time.getText().toString()) <= 0f ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        }
        iv_point_address.setImageResource(StringUtils.isEmpty(tv_address.getText().toString()) ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        iv_point_server_name.setImageResource(StringUtils.isEmpty(tv_server.getText().toString()) ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        iv_point_server_type.setImageResource(StringUtils.isEmpty(malfunctionType) ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        iv_point_user_name.setImageResource(StringUtils.isEmpty(et_user_name.getText().toString()) ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        iv_point_user_phone.setImageResource(StringUtils.isEmpty(et_user_phone.getText().toString()) ? R.drawable.shape_red_point_little : R.drawable.shape_green_point_little);
        // The service-site name row is hidden while its text is empty.
        tv_server_sv_name.setVisibility(StringUtils.isEmpty(tv_server_sv_name.getText().toString()) ? View.GONE : View.VISIBLE);
        iv_point_work_state.setImageResource((rb_working.isChecked() || rb_unworking.isChecked()) ? R.drawable.shape_green_point_little : R.drawable.shape_red_point_little);
    }

    private void setWorkState(){
        // Sets the working radio, which also turns the work-state dot green on the next refresh.
        rb_working.setChecked(true);
    }

    @Override
    public void setPresenter(CreateOrderContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // Releases the district search, the presenter subscriptions, the keyboard layout listener
        // and the recognizer before the base teardown runs.
        mDistrictSearch.destroy();
        mPresenter.unsubscribe();
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.cancel();
            mSpeechRecognizer.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onGetDistrictResult(DistrictResult districtResult) {
        if (districtResult == null) {
            return;
        }
    }
}
