/*
 * Runs an AI assistant chat screen. Questions come from typed text, push-to-talk speech, tags and
 * tapped answers, and appear in a conversation list. A presenter is asked for answers, which
 * arrive whole or as chunks streamed over MQTT. When initData runs, it forwards the launch extras
 * to AiServiceMainActivity and finishes, so on that path the chat machinery below is left unused.
 * communicationList is the shared model. User turns and rule-based answers are AIResponseBean and
 * model answers are LLMResponseBean, and doAISearch, generateLLMRequest and messageArrived all
 * read or edit its last entries. The presenter reports back through the show* methods, while
 * connectionSuccess starts getInitData and messageArrived fills in streamed answers.
 */
package com.elvinix.aiservice;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cjj.Util;
import com.tortevik.base.mqtt.IMqttClient;
import com.tortevik.base.mqtt.MqttToken;
import com.elvinix.R;
import com.elvinix.aiservice.adapter.CommunicationAdapter;
import com.elvinix.aiservice.adapter.NoticeTypeAdapter;
import com.elvinix.aiservice.adapter.VoiceNavigationAdapter;
import com.elvinix.aiservice.ai2024.AiServiceMainActivity;
import com.elvinix.aiservice.bean.AIRequestBean;
import com.elvinix.aiservice.bean.AIResponseBean;
import com.elvinix.aiservice.bean.DialogTipsBean;
import com.elvinix.aiservice.bean.HistoryBean;
import com.elvinix.aiservice.bean.LLMMqttMessageBean;
import com.elvinix.aiservice.bean.LLMRequestBean;
import com.elvinix.aiservice.bean.LLMResponseBean;
import com.elvinix.aiservice.bean.RecommendMindBean;
import com.elvinix.aiservice.bean.TipBean;
import com.elvinix.aiservice.bean.VoiceNavigationBean;
import com.elvinix.animator.AnimatorUtils;
import com.elvinix.animator.Animators;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.call.intelligence.fight.CustomerConversationRecordActivity;
import com.elvinix.call.order2019.CreateCheckOrderActivity;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.common.deviceSelect.DeviceSelectActivity;
import com.elvinix.common.search.JsonParser;
import com.elvinix.common.search.OnSoftKeyboardStateChangedListener;
import com.elvinix.config.Constants;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.DeviceDetailActivityRouter;
import com.elvinix.devices.fence.list.FenceListActivity;
import com.elvinix.devices.list.DeviceListActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.map.DeviceMapActivity;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.home.HomeActivity;
import com.elvinix.home.qrcode.QRScanActivity;
import com.elvinix.homemenu.forum2020.create.NewPicturePostActivity;
import com.elvinix.homemenu.forum2020.home.ForumHomeActivity;
import com.elvinix.homemenu.forum2020.home.bean.TopicBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicDetailBean;
import com.elvinix.homemenu.forum2020.used.list.UsedMachineActivity;
import com.elvinix.homemenu.forum2020.userInfo.MyUsedMachineActivity;
import com.elvinix.homemenu.forum2020.userInfo.UserInfoActivity;
import com.elvinix.http.URL_V3;
import com.elvinix.me.personalinfo.MyQRCodeActivity;
import com.elvinix.me.personalinfo.PersonDataActivity;
import com.elvinix.me.points.MyPointsActivity;
import com.elvinix.me.settings.SettingActivity;
import com.elvinix.me.settings.feedback.FeedBackActivity;
import com.elvinix.me.sign.SignActivity;
import com.elvinix.memenu.address.AddressListActivity;
import com.elvinix.memenu.complain.MyComplainActivity;
import com.elvinix.memenu.device.MineDeviceActivity;
import com.elvinix.memenu.serverorder.list.ServerOrderActivity;
import com.elvinix.memenu.serverorder.proposal.RecommendMindActivity;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.MQTTUtils;
import com.elvinix.util.SensorTrackUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.AIInputDialog;
import com.elvinix.view.AISwitchLanguageDialog;
import com.elvinix.view.ProtocolAIDialog;
import com.elvinix.view.WarningDialog;
import com.elvinix.view.WaveSpreadView;
import com.elvinix.web.ALiJSApiPlugin;
import com.elvinix.web.ReactWebViewActivity;
import com.elvinix.web.mPaas.H5UaProviderImpl;
import com.elvinix.web.mPaas.H5ViewProviderImpl;
import com.google.gson.Gson;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Serves as the View of AiServiceHomeContract, as the MQTT callback receiver and as its own
 * soft-keyboard listener. All chat, tag and device-selection state lives in the fields below and
 * is shared by the callbacks.
 */
public class AiServiceHomeActivity extends BaseRxActivity implements AiServiceHomeContract.View, IMqttClient.CallBack, OnSoftKeyboardStateChangedListener {

    //sdk接口
    //语音识别
    private SpeechRecognizer mSpeechRecognizer;
    //语音合成
    private SpeechSynthesizer mSpeechSynthesizer;

    private AppCompatImageView iv_back_icon; //返回按钮
    private AppCompatImageView iv_close_icon;//关闭按钮
    private AppCompatImageView iv_help_icon;//帮助

    private LinearLayout ll_ai_communication_view;//ai会话视图
    private LinearLayout ll_user_notice_view;//用户提醒视图
    private TextView tv_user_location;//用户位置
    private TextView tv_tips;//顶部小喇叭文案
    /**
     * Belongs to the list header and is bound in setUpListHeader, where it is given focus as soon
     * as the header is built.
     */
    private TextView tv_ai_tips;
    private RecyclerView rv_notice_type;//标签列表
    private RecyclerView rv_voice_notice_tips;//语音提醒列表

    private LinearLayout ll_switch_lan_view;//语音合成-方言服务
    private TextView tv_language;//语音合成-方言内容

    private FrameLayout fl_voice_input_view;//语音输入视图
    private WaveSpreadView wave_view;//语音输入过程中显示声音变化
    private ImageView iv_voice_recorder;//麦克风视图
    private RecyclerView cl_communication_list;//会话列表
    private LinearLayout ll_keyboard_input_view;//输入视图
    private LinearLayout ll_keyboard_input_mode;//键盘模式
    private ImageView iv_voice_input;//语音输入按钮
    private EditText et_question_input;//用户输入框
    private TextView tv_send;//发送

    private CommunicationAdapter communicationAdapter;
    /**
     * Holds mixed entry types. AIResponseBean is used for user turns (isAi false) and rule-based
     * answers (isAi true), and LLMResponseBean for model answers. The last element decides whether
     * a new search is accepted and which entry streamed text is written to.
     */
    private List<Object> communicationList;//会话列表
    private NoticeTypeAdapter noticeTypeAdapter;
    private VoiceNavigationAdapter voiceNavigationAdapter;
    private List<TipBean> noticeTagList;//提醒标签列表
    private List<VoiceNavigationBean> voiceNavList;//语音导航列表
    /**
     * Most-recent-first list of asked questions, persisted under search_history_ai. doAISearch
     * moves a repeated question to index 0 and hands the list to the first tag.
     */
    protected List<String> searchHistoryList;//搜索记录列表

    /**
     * Collects the partial recognizer results of one listening session; initSpeechRecognizer
     * resets it to empty before each session.
     */
    private String aiQuestion;//语音问题内容

    public IMqttClient mClient;//MQTT

    private AiServiceHomeContract.Presenter mPresenter;
    private OptionsPickerView mMachinePickerView;
    private LinearLayoutManager mManager;
    private boolean isClick = false;//关闭提醒按钮是否点击
    private boolean isEngineer = false; //是否为工程师
    private boolean isCustomer = false; //是否为客户
    /**
     * Set only through handleLayout. While it is true, showAIResponse reads rule-based answers
     * aloud.
     */
    private boolean isVoiceInput = false;//是否为语音输入模式


    //本地变量
    private AnimationSet animationSet;
    /**
     * Scale factor of the microphone icon while it is held: the press animation grows it from 1.0
     * to this value and the release animation shrinks it back.
     */
    private static float SCALE_SIZE = 1.5f;
    /**
     * Roles attached to history items. generateLLMRequestHisItem gives HISTORY_ROLE_USER to
     * AIResponseBean entries and HISTORY_ROLE_AI to every other entry.
     */
    private static final String HISTORY_ROLE_USER = "user";
    private static final String HISTORY_ROLE_AI = "assistant";

    /**
     * Device lists cached from the presenter. While machineList is non-empty, showOrGetMachineList
     * reuses both lists instead of fetching again.
     */
    private ArrayList<MachineData> machineList = new ArrayList<>();
    private ArrayList<MachineData> orderMachineList = new ArrayList<>();
    //设备列表类型，0-工单设备列表，1-设备列表
    private int machineType=1;

    /**
     * Request code for DeviceSelectActivity; onActivityResult handles only this code.
     */
    private static final int REQUEST_CODE_SELECT_DEVICE = 401;
    //设备选择操作类型，1-报修工单创建，2--设备详情
    private int deviceSelectType=0;
    /**
     * Macid of the last single device picked, passed to the picker as its preselection the next
     * time it opens.
     */
    private String selectedDeviceIds="";
    private ArrayList<MachineData> selectedDeviceListData = new ArrayList<>();

    private String serialNo;
    private String orderNo;
    private String faultDesc;
    /**
     * While true, the next LLM answer also triggers a recommendation fetch. showLLMAIResponse
     * clears it, so the fetch happens once per set.
     */
    private boolean searchIntelligentCase=true;

    private String uid;
    /**
     * Session id of the current question: a random UUID with its four dashes removed, which leaves
     * 32 hex characters. It is stamped on the request and on the rule-based answer that follows.
     */
    private String uuid;
    /**
     * Topic of the active stream subscription, kept so that unsubscribeMqttTopic and
     * connectionLost can reuse it.
     */
    private String mqttTopic;
    /**
     * Index of the spoken language: 0 Mandarin, 1 Changsha dialect, 2 Suzhou dialect, as handled
     * in setSelectedLanguage.
     */
    private int languageType=0;


    /**
     * Binds the views of the static layout only. The list-header views (notice view, location, tag
     * lists) stay null until setUpListHeader runs from showNoticeTags.
     */
    @Override
    protected void initView() {
        setWindowStatusBarColor(this, R.color.color_ai_bg);
        setContentView(R.layout.act_ai_service_home);
        ll_ai_communication_view = getView(R.id.ll_ai_communication_view);
        iv_back_icon = getView(R.id.iv_back_icon);
        iv_close_icon = getView(R.id.iv_close_icon);
        // Stays hidden until showNoticeView makes it visible.
        iv_close_icon.setVisibility(View.GONE);
        iv_help_icon = getView(R.id.iv_help_icon);
        tv_tips = getView(R.id.tv_tips);
        ll_switch_lan_view = getView(R.id.ll_switch_lan_view);
        tv_language = getView(R.id.tv_language);
        fl_voice_input_view = getView(R.id.fl_voice_input_view);
        wave_view = getView(R.id.wave_view);
        iv_voice_recorder = getView(R.id.iv_voice_recorder);
        cl_communication_list = getView(R.id.cl_communication_list);
        ll_keyboard_input_view = getView(R.id.ll_keyboard_input_view);
        ll_keyboard_input_mode = getView(R.id.ll_keyboard_input_mode);
        iv_voice_input = getView(R.id.iv_voice_input);
        et_question_input = getView(R.id.et_question_input);
        tv_send = getView(R.id.tv_send);
        // Configures the wave animation once, so each press of the microphone only needs to call
        // wave_view.start.
        initWaveView();
    }

    /**
     * Adds FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS first, because a window's status bar colour is drawn
     * only when the window draws the system bar backgrounds itself. Any exception is printed and
     * swallowed, so a styling failure does not stop the screen.
     */
    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        try {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(colorResId));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chains two timers. After 10 seconds tv_tips slides out to the right over 1000 ms, and a
     * second 1-second timer then sets it GONE, so the view disappears only once the slide has
     * finished. The timers run on the io scheduler and are observed on the main thread, because
     * the view calls below need the UI thread.
     */
    public void hideTipsView(){

        Observable.timer(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {

                    @Override
                    public void onNext(Long aLong) {
                        AnimatorUtils.with(Animators.SlideOutRight).duration(1000).playOn(tv_tips);

                        Observable.timer(1, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new DisposableObserver<Long>() {

                                    @Override
                                    public void onNext(Long aLong) {
                                        // Setting GONE after the slide keeps the animation visible
                                        // and then frees the banner's layout space.
                                        tv_tips.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) { }

                    @Override
                    public void onComplete() { }
                });

    }

    /**
     * Loads the stored user code and the engineer and owner flags before forwarding, so these
     * fields are filled even though the activity finishes right away.
     */
    @Override
    protected void initData() {
        uid = (String) Hawk.get("uniquecode");
        isEngineer = EVIUtils.isEngineer();
        isCustomer = EVIUtils.isOwner();

        // This activity then relays its launch extras to AiServiceMainActivity and finishes
        // itself. The locals here shadow the fields of the same names, so those fields stay
        // untouched on this path.
        Intent intent = new Intent(this, AiServiceMainActivity.class);

        boolean searchIntelligentCase = getIntent().getBooleanExtra("searchIntelligentCase",false);
        String orderNo = getIntent().getStringExtra("orderNo");
        String serialNo = getIntent().getStringExtra("serialNo");
        String faultDesc = getIntent().getStringExtra("faultDesc");
        // fromUni defaults to false when absent. onRecommendClick reads the same extra again to
        // choose the tracked recommendWay.
        boolean fromUni = getIntent().getBooleanExtra("fromUni",false);

        intent.putExtra("searchIntelligentCase",searchIntelligentCase);
        intent.putExtra("orderNo",orderNo);
        intent.putExtra("serialNo",serialNo);
        intent.putExtra("faultDesc",faultDesc);
        intent.putExtra("fromUni",fromUni);
        this.startActivity(intent);
        // Finishing right after startActivity takes this activity off the back stack, so going
        // back from the forwarded screen skips it.
        this.finish();

    }

    /**
     * Last keyboard state seen by checkKeyboardState; it starts as false (hidden).
     */
    private boolean mIsSoftKeyboardShowing;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    private OnSoftKeyboardStateChangedListener mOnSoftKeyboardStateChangedListener;
    /**
     * Works out the keyboard height as the root height minus the visible window frame. For
     * example, a root of 2000 px with a visible frame from 0 to 1200 gives 800 px, which is above
     * 2000/3 = 666, so the keyboard counts as shown.
     */
    private void checkKeyboardState(int rootViewHeight) {
        Rect rect = new Rect();
        //获取到如果输入法在显示就要减去输入法的高度
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        //获取键盘的高度（这里有可能是虚拟按键的高度，因为有输入法的高度就已经算进去了）
        int keyboardHeight = rootViewHeight - (rect.bottom - rect.top);

        boolean visible = keyboardHeight > rootViewHeight / 3;
        // Returns when the new reading matches the stored state, so the listener fires once per
        // opening and once per closing rather than on every layout pass.
        if (mIsSoftKeyboardShowing&&visible||!mIsSoftKeyboardShowing&&!visible) {
            return;
        }
        mIsSoftKeyboardShowing = visible;
        if (mOnSoftKeyboardStateChangedListener != null) {
            mOnSoftKeyboardStateChangedListener.OnSoftKeyboardStateChanged(visible, keyboardHeight);
        }

    }


    /**
     * Copies the case extras into the fields. When searchIntelligentCase is set, it shows
     * faultDesc as a user bubble and asks the model directly. connectionSuccess calls it, so the
     * question is sent only once the MQTT connection is up to receive a streamed answer.
     */
    private void getInitData(){
        searchIntelligentCase = getIntent().getBooleanExtra("searchIntelligentCase",false);
        orderNo = getIntent().getStringExtra("orderNo");
        serialNo = getIntent().getStringExtra("serialNo");
        faultDesc = getIntent().getStringExtra("faultDesc");

        if(searchIntelligentCase){
            AIResponseBean responseBean = new AIResponseBean();
            responseBean.setAi(false);
            responseBean.getAnswer().setValue(faultDesc);
            communicationList.add(responseBean);
            communicationAdapter.setDataList(communicationList);
            LLMRequestBean requestBean = new LLMRequestBean();
            requestBean.setQuestion(faultDesc);
            // History is empty because this is the opening question of the conversation.
            requestBean.setHistory(new ArrayList<>());
            mPresenter.fetchLLMAIResponse(requestBean);
        }
    }

    /**
     * Wires view clicks to onClick, the push-to-talk touch handler, the adapter item callbacks and
     * the 100-character input cap. It calls into communicationAdapter, so the adapter must already
     * exist when this runs.
     */
    @Override
    protected void setListener() {
        iv_back_icon.setOnClickListener(this);
        iv_close_icon.setOnClickListener(this);
        iv_help_icon.setOnClickListener(this);
        ll_keyboard_input_view.setOnClickListener(this);
        iv_voice_input.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        ll_switch_lan_view.setOnClickListener(this);

        // Returning true consumes the gesture from ACTION_DOWN onward, which is what lets the
        // later ACTION_UP and ACTION_CANCEL events reach this same listener.
        iv_voice_recorder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stops any answer being read aloud, so speech output does not overlap the
                        // new recording.
                        if(null!=mSpeechSynthesizer){
                            mSpeechSynthesizer.stopSpeaking();
                        }
                        // Scales the icon around its centre from 1.0 to SCALE_SIZE in 100 ms;
                        // setFillAfter keeps it enlarged until the finger lifts.
                        animationSet = new AnimationSet(true);
                        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, SCALE_SIZE, 1.0f, SCALE_SIZE, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(100);
                        animationSet.addAnimation(scaleAnimation);
                        animationSet.setFillAfter(true);
                        iv_voice_recorder.startAnimation(animationSet);

                        // From API 23 on, RECORD_AUDIO is a runtime permission. When it is
                        // missing, the wave view and recognizer start only from the granted
                        // callback; on denial nothing is started.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO);
                            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                                requestAudioPermissions(new PermissionCallBack() {
                                    @Override
                                    public void onGranted(List<String> pers, boolean flag) {
                                        wave_view.start();
                                        initSpeechRecognizer();
                                    }

                                    @Override
                                    public void onDenied(List<String> pers, boolean die) {

                                    }
                                });
                            }else {
                                wave_view.start();
                                initSpeechRecognizer();
                            }
                        }else {
                            wave_view.start();
                            initSpeechRecognizer();
                        }
                        // Switches to the voice layout (125 dp bottom margin) whatever the
                        // permission outcome.
                        handleLayout(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        // stopListening ends audio capture, and the recognizer's final piece then
                        // reaches onResult with isLast set, which sends the question.
                        mSpeechRecognizer.stopListening();
                        wave_view.stop();
                        animationSet = new AnimationSet(true);
                        ScaleAnimation scaleAnimation1 = new ScaleAnimation(SCALE_SIZE, 1.0f, SCALE_SIZE, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation1.setDuration(100);
                        animationSet.addAnimation(scaleAnimation1);
                        animationSet.setFillAfter(true);
                        iv_voice_recorder.startAnimation(animationSet);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // Cancel drops the session. Unlike ACTION_UP, it does not stop the wave
                        // view or shrink the icon.
                        mSpeechRecognizer.cancel();
                        break;
                }
                return true;
            }
        });

        communicationAdapter.setOnItemClickListener(new CommunicationAdapter.OnItemClickListener() {
            @Override
            public void onRelateQuestionClick(View v, String questionStr) {
                doAISearch(questionStr);
            }

            @Override
            public void onSelectDeviceClick(View v) {
                // machineType 1 selects the full device list, and deviceSelectType 0 makes
                // onActivityResult send the picked serial number as the next question.
                machineType=1;
                deviceSelectType=0;
                showOrGetMachineList();

            }

            @Override
            public void onPreviewImageClick(View v, String imageUrl) {
                Intent intent = new Intent();
                intent.putExtra("imageUrl",imageUrl);
                intent.setClass(AiServiceHomeActivity.this,ImagePreviewActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCommentClick(View v, String sessionId, int commentType, int aiType) {
                // Sends the rating for this session and AI type, then confirms at once with a
                // centred toast without waiting for the call's result.
                mPresenter.commentAIResponse(sessionId,commentType,aiType);
                Toast toast = Toast.makeText(AiServiceHomeActivity.this, "感谢反馈", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

            @Override
            public void onAiControllerClick(View v, LLMResponseBean llmResponseBean, String questionStr) {
                // While a stream is running, this control works as stop. Marking the answer ended
                // lets doAISearch accept new questions again, and the topic is dropped. Once the
                // answer has ended, the same control asks the question again.
                if(!llmResponseBean.isResponseEnd()){
                    llmResponseBean.setResponseEnd(true);
                    communicationAdapter.refreshDataList();
                    unsubscribeMqttTopic();
                }else{
                    doAISearch(questionStr);
                }
            }

            @Override
            public void onRecommendClick(View v, RecommendMindBean recommendMindBean) {

                // Knowledge-base items open a mini app page with the user code and, when a stored
                // user exists, the first stored user's auth token as headers. Other items open
                // RecommendMindActivity for the linked order. Any exception is swallowed, and a
                // failure before tracking also skips the tracking event.
                try{
                    JSONObject recommendObject = new JSONObject();
                    if ("sts_knowledge_data".equals(recommendMindBean.getType())) {

                        Map<String, String> headerMap = new HashMap<String, String>();
                        headerMap.put("userCode", uid);
                        if(Hawk.get("user_info_v3")!=null){
                            headerMap.put("Authorization", ((List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3")).get(0).getX_Auth_Token());
                        }
                        UniAppManager.getInstance().showUniApp("pages/case/index?url="+ recommendMindBean.getSts_file_url(), headerMap,
                                UniAppOpenIdEnum.UNI_APP_ID_KMS.getValue());
                    } else {
                        Intent intent = new Intent(AiServiceHomeActivity.this, RecommendMindActivity.class);
                        intent.putExtra("orderNo",recommendMindBean.getSrv_order_no());
                        intent.putExtra("recommendType",recommendMindBean.getType());
                        startActivity(intent);

                    }
                    recommendObject.put("userCode", uid);
                    recommendObject.put("currentOrderNo", StringUtils.checkEmpty(orderNo));
                    recommendObject.put("recommendStsId", StringUtils.checkEmpty(recommendMindBean.getSts_tiny_id()));
                    recommendObject.put("recommendType", recommendMindBean.getType());
                    // fromUni chooses the recommendWay value: create_order when the screen came
                    // from the mini app, history_order otherwise.
                    recommendObject.put("recommendWay", getIntent().getBooleanExtra("fromUni", false)?"create_order":"history_order");
                    recommendObject.put("recommendOrderNo", StringUtils.checkEmpty(recommendMindBean.getSrv_order_no()));
                    SensorTrackUtils.sensorCommonTrack("EngineerOrderRecommendClickEvent", recommendObject);
                }catch (Exception e){

                }

            }

            @Override
            public void onQuestionClick(View v, String inputStr) {
                // Opens an editable dialog prefilled with the tapped question; confirming searches
                // the possibly edited text.
                final AIInputDialog dialog = new AIInputDialog(AiServiceHomeActivity.this);
                dialog.setInputStr(inputStr);
                dialog.setOnItemClickListener(new AIInputDialog.OnItemClickListener() {
                    @Override
                    public void onConfirmClick(View v, String inputStr) {

                        dialog.dismiss();
                        doAISearch(inputStr);
                    }
                });
                dialog.setNegative(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onAnswerClick(View v, AIResponseBean questionStr) {
                // Reads an answer aloud only when it is neither a text-with-picture subtype nor an
                // IVR intention. Here the raw value is spoken without the HTML stripping done in
                // showAIResponse.
                if(!"text-te-pic".equals(questionStr.getAnswer().getSubType())&&!"IVR".equals(questionStr.getAnswer().getIntention())){
                    String questionContent = questionStr.getAnswer().getValue();
                    initSpeechSynthesizer(questionContent);
                }
            }
        });

        et_question_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Caps the trimmed text at 100 characters. For example, 120 typed characters become
            // the first 100, and the cursor moves to the end. The setText call re-enters this
            // watcher, but the text is then at most 100 characters long, so the recursion stops.
            // Capping also drops leading and trailing spaces.
            @Override
            public void afterTextChanged(Editable s) {

                String changTitle=et_question_input.getText().toString().trim();
                // Blank input needs no cap, so the watcher leaves it untouched.
                if (StringUtils.checkEmpty(changTitle).equals("")) {
                    return;
                }

                if (changTitle.length()>100) {
                    String newTitle = changTitle.substring(0, 100);
                    et_question_input.setText(newTitle);
                    et_question_input.setSelection(newTitle.length());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back_icon) {

            onBackPressed();

        } else if (id == R.id.iv_close_icon) {

            closeNoticeView();

        } else if (id == R.id.iv_help_icon) {

            Intent intent = new Intent(this, ReactWebViewActivity.class);
            intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN+"guide/AIGuide");
            intent.putExtra("home_item_title", "帮助提醒");
            startActivity(intent);

        } else if (id == R.id.ll_keyboard_input_view) {

            keyboardInput();

        } else if (id == R.id.iv_voice_input) {

            voiceInput();
        } else if (id == R.id.tv_send) {

            // The send button trims the text and rejects blank input with a toast. After a
            // successful search it clears the box, so the next question starts empty.
            String askStr = et_question_input.getText().toString();
            if(StringUtils.isEmpty(askStr.trim())){
                ToastUtils.show("请输入查询内容");
                return;
            }
            doAISearch(askStr.trim());
            closeNoticeView();
            et_question_input.setText("");
        } else if (id == R.id.ll_switch_lan_view) {

            // The dialog opens on the current languageType; confirming stores the chosen index and
            // applies it through setSelectedLanguage.
            final AISwitchLanguageDialog dialog = new AISwitchLanguageDialog(this);
            dialog.setSelectedLanguage(languageType);
            dialog.setOnItemClickListener(new AISwitchLanguageDialog.OnItemClickListener() {
                @Override
                public void onConfirmClick(View v, int language) {

                    dialog.dismiss();
                    languageType=language;
                    setSelectedLanguage();
                }
            });
            dialog.setNegative(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Updates the label, persists the choice under AI_LANGUAGE and sets the recognizer accent. A
     * languageType outside 0 to 2 changes nothing.
     */
    public void setSelectedLanguage(){
        if(languageType==0){
            tv_language.setText("普通话");
            Hawk.put("AI_LANGUAGE", 0);
            mSpeechRecognizer.setParameter("accent", "mandarin");
        }else if(1==languageType){
            tv_language.setText("长沙话");
            Hawk.put("AI_LANGUAGE", 1);
            mSpeechRecognizer.setParameter("accent", "changshanese");
        }else if(2==languageType){
            tv_language.setText("苏州话");
            Hawk.put("AI_LANGUAGE", 2);
            mSpeechRecognizer.setParameter("accent", "suzhounese");
        }
    }

    /**
     * Shows the stored city only when a latitude is stored; otherwise the location label is set to
     * an empty string.
     */
    private void initUserInfo() {
        String locationStr = "";
        if (Hawk.get("latitude") != null) {
            locationStr = Hawk.get("city").toString();
        }
        tv_user_location.setText(locationStr);
    }

    /**
     * Records the input mode and sets the chat view's bottom margin: 125 dp in voice mode, to
     * leave room for the microphone panel, and 65 dp in keyboard mode. The new params are built
     * from the current ones, so width and height carry over.
     */
    private void handleLayout(boolean isHideSingleView) {
        isVoiceInput = isHideSingleView;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ll_ai_communication_view.getLayoutParams());
        if (isHideSingleView) {
            params.setMargins(0, 0, 0, Util.dip2px(this, 125));
        } else {
            params.setMargins(0, 0, 0, Util.dip2px(this, 65));
        }
        ll_ai_communication_view.setLayoutParams(params);
    }

    /**
     * Switches to keyboard mode: keyboard margin, microphone panel hidden, text input row shown.
     */
    private void keyboardInput() {
        closeNoticeView();
        handleLayout(false);
        fl_voice_input_view.setVisibility(View.GONE);
        ll_keyboard_input_mode.setVisibility(View.VISIBLE);

    }

    /**
     * Hides the soft keyboard before showing the microphone panel, so the keyboard does not cover
     * it.
     */
    private void voiceInput() {
        hideSoftKeyboard();
        handleLayout(true);

        fl_voice_input_view.setVisibility(View.VISIBLE);
        ll_keyboard_input_mode.setVisibility(View.GONE);

    }

    /**
     * Re-applies the bottom margin and isVoiceInput to match whichever input panel is visible:
     * voice mode when the microphone panel is VISIBLE, keyboard mode otherwise.
     */
    private void closeNoticeView() {
        if (fl_voice_input_view.getVisibility() == View.VISIBLE) {
            handleLayout(true);
        } else {
            handleLayout(false);
        }
    }

    /**
     * Shows the notice view and the close icon that onClick uses to dismiss it.
     */
    private void showNoticeView() {
        ll_user_notice_view.setVisibility(View.VISIBLE);
        iv_close_icon.setVisibility(View.VISIBLE);

    }

    /**
     * Sets up the spreading wave: 5000 ms per cycle, filled red circles, a maximum radius rate of
     * 1.25 and an easing that starts fast and slows down.
     */
    private void initWaveView() {
        wave_view.setDuration(5000);
        wave_view.setStyle(Paint.Style.FILL);
        wave_view.setMaxRadiusRate(1.25f);
        wave_view.setColor(Color.RED);
        wave_view.setInterpolator(new LinearOutSlowInInterpolator());
    }


    /**
     * Speaks the given text with a fixed voice and speed 40. If the synthesizer does not exist, it
     * shows a toast and returns. The listener ignores every event, so the end of playback is not
     * tracked.
     */
    private void initSpeechSynthesizer(String content) {
        if (null == mSpeechSynthesizer) {
            ToastUtils.show("语音功能初始化失败");
            return;
        }

        // 设置发音人
        mSpeechSynthesizer.setParameter("voice_name", "xiaoqi");
        // 设置合成语速
        mSpeechSynthesizer.setParameter("speed", "40");
        mSpeechSynthesizer.setParameter("rdn", "2");
        mSpeechSynthesizer.startSpeaking(content, new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {

            }


            @Override
            public void onSpeakPaused() {

            }

            @Override
            public void onSpeakResumed() {

            }

            @Override
            public void onBufferProgress(int i, int i1, int i2, String s) {

            }

            @Override
            public void onSpeakProgress(int i, int i1, int i2) {

            }

            @Override
            public void onCompleted(SpeechError speechError) {

            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        });
    }


    /**
     * Clears the accumulated text, configures the cloud recognizer, routes audio through Bluetooth
     * SCO and starts listening. When listening starts, an inputting placeholder bubble is
     * appended; doAISearch later fills it with the recognized text or removes it when the text is
     * blank.
     */
    private void initSpeechRecognizer() {
        aiQuestion = "";
        closeNoticeView();

        if (null == mSpeechRecognizer) {
            ToastUtils.show("语音功能初始化失败");
            return;
        }
        //设置听写参数
        mSpeechRecognizer.setParameter("params", null);
        // 设置听写引擎
        mSpeechRecognizer.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        mSpeechRecognizer.setParameter("result_type", "json");
        //设置语言
        mSpeechRecognizer.setParameter("language", "zh_cn");
        //设置语言区域
        mSpeechRecognizer.setParameter("accent", "mandarin");

        // 设置语音前端点:静音超时时间，
        // 即用户多长时间不说话则当做超时处理
        mSpeechRecognizer.setParameter("vad_bos", "4000");
        // 设置语音后端点:后端点静音检测时间，
        // 即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        mSpeechRecognizer.setParameter("vad_eos", "5000");
        //设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mSpeechRecognizer.setParameter("asr_ptt", "0");
        //设置音频保存格式和路径
        mSpeechRecognizer.setParameter("audio_format", "wav");
        // Each session writes its recording to the same file name, replacing the previous one.
        mSpeechRecognizer.setParameter("asr_audio_path", EnvironmentFilesPath.DIRECTORY_PICTURES + "iat.wav");

        // 开始连接蓝牙设备
        startBluetooth();

        //开始听写
        int ret = mSpeechRecognizer.startListening(mRecognizerListener);
        // A non-zero return code means listening did not start, so no placeholder bubble is added.
        if (ret != 0) {
            ToastUtils.show("听写失败");
            return;
        } else {

            AIResponseBean responseBean = new AIResponseBean();
            responseBean.setAi(false);
            responseBean.setInputting(true);
            communicationList.add(responseBean);
            communicationAdapter.setDataList(communicationList);
            scrollToBottom();
        }

    }

    /**
     * Receives recognizer callbacks for the session started in initSpeechRecognizer; only onResult
     * and onError do work.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {

        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {

            // Results arrive in pieces. Each piece is parsed from its JSON and appended, so
            // aiQuestion grows until the last piece.
            aiQuestion = aiQuestion + JsonParser.parseIatResult(results.getResultString());

            if (isLast) {
                // Only the piece marked isLast sends the assembled question, which makes one
                // request per utterance.
                doAISearch(aiQuestion);
            }


        }

        @Override
        public void onError(SpeechError speechError) {
            // Sends an empty question so that doAISearch removes the inputting placeholder, then
            // shows the SDK's error text.
            doAISearch("");
            ToastUtils.show(speechError.getErrorDescription());
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    /**
     * Scrolls toward a position far beyond any expected item count, so the list moves to its end
     * without reading the count.
     */
    public void scrollToBottom() {
        cl_communication_list.smoothScrollToPosition(100000);
    }

    /**
     * 获取初始化监听器
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // A code of zero means the speech SDK initialized; any other code is shown to the
            // user.
            if (code != 0) {
                ToastUtils.show("初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * Central entry point for every question source. It refuses while the last entry is an LLM
     * answer that is still streaming, so one stream runs at a time. Non-blank input updates the
     * history, fills the voice placeholder or appends a user bubble, and requests an LLM answer.
     * Blank input only removes a trailing voice placeholder. The placeholder branch returns before
     * stopping speech and scrolling.
     */
    private void doAISearch(String inputData) {

        if (communicationList.size() > 0) {
            if ((communicationList.get(communicationList.size() - 1) instanceof LLMResponseBean) && (!((LLMResponseBean) communicationList.get(communicationList.size() - 1)).isResponseEnd())) {
                return;
            }
        }

        if (inputData.trim().length() > 0) {

            if (!searchHistoryList.contains(inputData)) {
                searchHistoryList.add(0, inputData);
                Hawk.put("search_history_ai", searchHistoryList);
                // If the first tag is already the history tag, it now shares the live history
                // list. Otherwise a new history tag holding only this question is put first.
                if ("历史问题".equals(noticeTagList.get(0).getTipTypeName())) {
                    noticeTagList.get(0).setTipList(searchHistoryList);
                } else {
                    TipBean bean = new TipBean();
                    bean.setTipTypeName("历史问题");
                    List<String> tipList = new ArrayList<>();
                    tipList.add(inputData);
                    bean.setTipList(tipList);
                    noticeTagList.add(0, bean);
                }
            } else {
                // A repeated question moves to the front: history [b, a, c] with input c becomes
                // [c, b, a]. The first tag is given the updated list.
                int itemIndex = searchHistoryList.indexOf(inputData);
                searchHistoryList.remove(itemIndex);
                searchHistoryList.add(0, inputData);
                Hawk.put("search_history_ai", searchHistoryList);
                noticeTagList.get(0).setTipList(searchHistoryList);
            }
            noticeTypeAdapter.setDataList(noticeTagList);

            uuid = UUID.randomUUID().toString().replaceAll("-", "");
            AIRequestBean requestBean = new AIRequestBean();
            requestBean.setQuestion(inputData);
            requestBean.setSessionId(uuid);
            // A trailing inputting bubble is the voice placeholder. It is turned into the user's
            // question in place, so the question appears where the placeholder was.
            if(communicationList.size()>0&&(communicationList.get(communicationList.size()-1) instanceof AIResponseBean)&&((AIResponseBean) communicationList.get(communicationList.size()-1)).isInputting()){
                ((AIResponseBean) communicationList.get(communicationList.size()-1)).setInputting(false);
                ((AIResponseBean) communicationList.get(communicationList.size()-1)).setAi(false);
                ((AIResponseBean) communicationList.get(communicationList.size()-1)).getAnswer().setValue(inputData);
                communicationAdapter.setDataList(communicationList);
                // The request is built after the question is in the list, so generateLLMRequest
                // counts its history back from the current question.
                mPresenter.fetchLLMAIResponse(generateLLMRequest(inputData));
                return;
            }else{
                AIResponseBean responseBean = new AIResponseBean();
                responseBean.setAi(false);
                responseBean.getAnswer().setValue(inputData);
                communicationList.add(responseBean);
                communicationAdapter.setDataList(communicationList);
            }
            mPresenter.fetchLLMAIResponse(generateLLMRequest(inputData));
        } else {
            // Blank input, for example after a recognizer error, drops the inputting placeholder
            // when it is the last entry.
            if (communicationList.size() > 0 && ((AIResponseBean) communicationList.get(communicationList.size() - 1)).isInputting()) {
                communicationList.remove(communicationList.size() - 1);
                communicationAdapter.setDataList(communicationList);
            }
        }
        if (null!=mSpeechSynthesizer&&mSpeechSynthesizer.isSpeaking() ){
            mSpeechSynthesizer.stopSpeaking();
        }
        scrollToBottom();
    }

    /**
     * Builds history from entries counted back from the end of the list, skipping the last one,
     * which is the current question. With 5 or more entries it sends positions 5, 4, 3 and 2,
     * oldest first; with 3 or 4 entries only 3 and 2; with fewer, none. For example, [q1, a1, q2,
     * a2, q3] sends q1, a1, q2, a2.
     */
    private LLMRequestBean generateLLMRequest(String question) {
        LLMRequestBean requestBean = new LLMRequestBean();
        List<HistoryBean> history = new ArrayList<>();
        requestBean.setQuestion(question);
        if (communicationList.size() >= 5) {
            history.add(generateLLMRequestHisItem(5));
            history.add(generateLLMRequestHisItem(4));
        }
        if (communicationList.size() >= 3) {
            history.add(generateLLMRequestHisItem(3));
            history.add(generateLLMRequestHisItem(2));
        }
        requestBean.setHistory(history);
        return requestBean;
    }

    /**
     * Reads the entry at size minus the given position. AIResponseBean entries get the user role
     * and their answer value. LLMResponseBean entries get the assistant role and their streamed
     * text. Any exception is swallowed, and the returned item keeps whatever was set before it.
     */
    private HistoryBean generateLLMRequestHisItem(int historyItemPosition) {
        HistoryBean historyBean = new HistoryBean();
        try {
            String role = (communicationList.get(communicationList.size() - historyItemPosition) instanceof AIResponseBean) ? HISTORY_ROLE_USER : HISTORY_ROLE_AI;
            historyBean.setRole(role);
            if (communicationList.get(communicationList.size() - historyItemPosition) instanceof AIResponseBean) {
                historyBean.setContent(((AIResponseBean) communicationList.get(communicationList.size() - historyItemPosition)).getAnswer().getValue());
            } else if (communicationList.get(communicationList.size() - historyItemPosition) instanceof LLMResponseBean) {
                historyBean.setContent(((LLMResponseBean) communicationList.get(communicationList.size() - historyItemPosition)).getResponseStr());
            }
        } catch (Exception e) {
        }
        return historyBean;
    }

    /**
     * Releases Bluetooth SCO, the stream topic and both speech engines before the base teardown.
     * The recognizer is cancelled before it is destroyed, so an active session ends first.
     */
    @Override
    protected void onDestroy() {
        stopBluetooth();
        unsubscribeMqttTopic();
        if (mSpeechRecognizer != null) {
            // 退出时释放连接
            mSpeechRecognizer.cancel();
            mSpeechRecognizer.destroy();
        }

        if (mSpeechSynthesizer != null) {
            mSpeechSynthesizer.destroy();
        }
        super.onDestroy();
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
    public void showAIProtocol(String agreement) {

        // The agreement dialog appears only until the user agrees once, because agreeing stores
        // agreeAiProtocol. Declining leaves the screen through onBackPressed.
        if(!Hawk.contains("agreeAiProtocol")){
            ProtocolAIDialog protocolDialog = new ProtocolAIDialog(AiServiceHomeActivity.this);
            protocolDialog.setContentData(agreement);
            protocolDialog.setOnClickListener(new ProtocolAIDialog.OnClickListener() {
                @Override
                public void onAgreeClick() {
                    Hawk.put("agreeAiProtocol",true);
                    protocolDialog.dismiss();
                }

                @Override
                public void onUnAgreeClick() {
                    onBackPressed();
                }
            });
            protocolDialog.showDialog();
        }

    }

    @Override
    public void showAIResponse(AIResponseBean responseBean) {

        // Reads plain answers aloud only in voice mode; text-with-picture subtypes and IVR
        // intentions are skipped.
        if(!"text-te-pic".equals(responseBean.getAnswer().getSubType())&&!"IVR".equals(responseBean.getAnswer().getIntention())){
            String questionContent = responseBean.getAnswer().getValue();
            if(isVoiceInput){
                // Newlines become <br> before HTML parsing so that line breaks survive while tags
                // are stripped; for example, "a\nb<b>c</b>" is spoken as "a", a line break, then
                // "bc".
                Spanned spanned = Html.fromHtml(questionContent.replaceAll("\n","<br>"));
                initSpeechSynthesizer(spanned.toString());
            }
        }

        scrollToBottom();
        if(!StringUtils.isEmpty(responseBean.getAnswer().getIntention())){
            // A machineID intention opens device selection in question mode, so the picked serial
            // number becomes the next question.
            if("machineID".equals(responseBean.getAnswer().getIntention())){
                machineType=1;
                deviceSelectType=0;
                showOrGetMachineList();
            }

        }

        // IVR answers run as navigation through onIVR and are not added to the list. Any other
        // answer is marked as AI, given the current session id and appended.
        if(!StringUtils.isEmpty(responseBean.getAnswer().getIntention())&&"IVR".equals(responseBean.getAnswer().getIntention())){

            if(null!=mSpeechSynthesizer ){
                mSpeechSynthesizer.stopSpeaking();
            }
            onIVR(responseBean.getAnswer().getValue());
        }else{
            responseBean.setAi(true);
            responseBean.setSessionId(uuid);
            communicationList.add(responseBean);
            communicationAdapter.setDataList(communicationList);
        }

    }

    @Override
    public void showLLMAIResponse(LLMResponseBean llmResponseBean) {
        LogUtils.e("loki_end_request");

        // A non-empty IVR code means navigation: speech is stopped and onIVR handles the code, and
        // the answer is not shown.
        if(!StringUtils.isEmpty(llmResponseBean.getIvrCode())){
            if(null!=mSpeechSynthesizer ){
                mSpeechSynthesizer.stopSpeaking();
            }
            onIVR(llmResponseBean.getIvrCode());
        } else{
            // A streamed answer subscribes to its chat topic, and the bean is appended as the last
            // entry, which is where messageArrived writes incoming chunks.
            if (llmResponseBean.isStream()) {
                LogUtils.e("startMQTTSubscribe");
                startMQTTConnect(llmResponseBean.getChatId());
            }
            communicationList.add(llmResponseBean);
            communicationAdapter.setDataList(communicationList);

        }

        if(searchIntelligentCase){
            // Fetches recommendations for this chat with the case fields. Clearing the flag
            // afterwards means later answers do not fetch them again.
            mPresenter.fetchRecommendMind(llmResponseBean.getChatId(), StringUtils.checkEmpty(faultDesc), StringUtils.checkEmpty(orderNo),StringUtils.checkEmpty(serialNo),false);
            searchIntelligentCase = false;
        }

        scrollToBottom();

    }

    /**
     * Keeps the group list of the first topic whose typeSetting is "1". If no topic matches,
     * topicData keeps its earlier value.
     */
    @Override
    public void showTopicList(List<TopicBean> topicList){
        for (int i = 0; i < topicList.size(); i++) {
            if ("1".equals(topicList.get(i).getTypeSetting())) {
                topicData = topicList.get(i).getCommunityPostTopicGroupVOList();
                break;
            }
        }
    }

    /**
     * Filled by showTopicList; the newPost action passes its first element to the new-post screen.
     */
    private List<TopicDetailBean> topicData;
    @Override
    public void showRecommendMind(String chatId, List<RecommendMindBean> recommendMindList) {

        // Attaches the recommendations to the first LLM answer whose chat id matches and refreshes
        // the list. Other chat ids are ignored.
        if(null!=communicationList&&communicationList.size()>0){
            for (int i = 0; i < communicationList.size(); i++) {
                if(communicationList.get(i) instanceof LLMResponseBean && chatId.equals(((LLMResponseBean) communicationList.get(i)).getChatId())){
                    ((LLMResponseBean) communicationList.get(i)).setRecommendData(recommendMindList);
                    communicationAdapter.setDataList(communicationList);
                    scrollToBottom();
                    break;
                }
            }
        }

    }

    /**
     * Maps an action code to a destination. Most cases set intent and reach startAnimActivity at
     * the end. Device-related cases open selection through showOrGetMachineList and leave intent
     * null. fixingsMall opens an H5 page, and scanQrcode starts its own activity and returns. An
     * unknown code does nothing.
     */
    public void onIVR(String action){

        Intent intent = null;
        switch (action){
            case "maintainContent":

                intent = new Intent(this, ReactWebViewActivity.class);
                intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN+"guide/maintainGuide");
                break;
            case "operationMenu":
                intent = new Intent(this, ReactWebViewActivity.class);
                intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN+"guide/operationMenu");

                break;
            case "deviceList":
                intent = new Intent(this, DeviceListActivity.class);
                break;
            case "deviceMap":
                intent = new Intent(this, DeviceMapActivity.class);
                break;
            case "deviceFence":
                intent = new Intent(this, FenceListActivity.class);
                break;
            // Opens device selection in detail mode; onActivityResult then shows the chosen
            // device's details.
            case "deviceDetail":
                machineType=1;
                deviceSelectType=2;
                showOrGetMachineList();
                break;
            case "myDevice":
                intent = new Intent(this, MineDeviceActivity.class);
                break;
            case "myPost":
                intent = new Intent(this, UserInfoActivity.class);
                intent.putExtra("userUid", uid);
                break;
            case "forumHome":
                intent = new Intent(this, ForumHomeActivity.class);
                break;
            case "newPost":
                intent = new Intent(this, NewPicturePostActivity.class);
                Bundle topicBundle = new Bundle();
                // Uses the first group of the topic kept by showTopicList as the preselected
                // topic.
                topicBundle.putSerializable("topicData", topicData.get(0));
                intent.putExtras(topicBundle);
                break;
            case "iconMenu":
                intent = new Intent(this, ReactWebViewActivity.class);
                intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN+"serviceTools/iconMenu");
                break;
            case "faultCode":
                intent = new Intent(this, ReactWebViewActivity.class);
                intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN+"faultCode/departmentList");
                break;
            case "pointsMall":
                intent = new Intent(this, ReactWebViewActivity.class);
                intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN+"pointsMall/goodList?uid="+uid);
                break;
            case "pointsRule":
                intent = new Intent(this, ReactWebViewActivity.class);
                intent.putExtra("home_item_url", "https://h5.example/app/#/pages/privacy/integral");
                break;
            case "fixingsMall":
                // Registers the JS bridge plugin, the custom view provider and the user agent
                // before starting the mall URL, so the H5 page is opened with them in place.
                MPNebula.registerH5Plugin(ALiJSApiPlugin.class.getName(), "com-mpaas-nebula-adapter-mpaasnebulaadapter",
                        "page", ALiJSApiPlugin.API_NAMES);
                MPNebula.setCustomViewProvider(new H5ViewProviderImpl());
                MPNebula.setUa(new H5UaProviderImpl());
                MPNebula.startUrl(Constants.SANY_PARTS_MALL);
                break;
            case "myInfo":
                intent = new Intent(this, PersonDataActivity.class);
                break;
            case "myQrcode":
                intent = new Intent(this, MyQRCodeActivity.class);
                break;
            case "systemSetting":
                intent = new Intent(this, SettingActivity.class);
                break;
            case "signIn":
                intent = new Intent(this, SignActivity.class);
                break;
            case "myPoints":
                intent = new Intent(this, MyPointsActivity.class);
                break;
            case "complaint":
                // Customers get their complaint list; every other role gets the feedback screen.
                if(isCustomer){
                    intent = new Intent(this, MyComplainActivity.class);
                }else {
                    intent = new Intent(this, FeedBackActivity.class);
                }
                break;
            case "OrderDetail":
            // Both order codes go to the same place: engineers get the service order list,
            // everyone else the conversation record.
            case "myOrder":
                if(isEngineer){
                    intent = new Intent(this, ServerOrderActivity.class);
                }else {
                    intent = new Intent(this, CustomerConversationRecordActivity.class);
                }
                break;
            case "newOrder":
                // Customers choose from the order device list (machineType 0) and others from the
                // full list. deviceSelectType 1 makes showMachineList open the home call tab.
                if(isCustomer){
                    machineType=0;
                }else{
                    machineType=1;
                }
                deviceSelectType=1;
                showOrGetMachineList();
                break;
            case "newSecondHandDevice":
            case "secondHandDevice":
                intent = new Intent(this, UsedMachineActivity.class);
                intent.putExtra("hideTopTab", true);
                break;
            case "mySecondHandDevice":
                intent = new Intent(this, MyUsedMachineActivity.class);
                intent.putExtra("userUid", uid);
                break;
            case "myAddress":
                intent = new Intent(this, AddressListActivity.class);
                break;
            case "scanQrcode":
                // From API 23 on, CAMERA is a runtime permission. Without it, the scanner opens
                // only from the granted callback, and the return skips the direct start below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                    if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                        requestCameraPermissions(new PermissionCallBack() {
                            @Override
                            public void onGranted(List<String> pers, boolean flag) {
                                Intent intent = new Intent(AiServiceHomeActivity.this, QRScanActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onDenied(List<String> pers, boolean die) {

                            }
                        });

                        return;
                    }
                }
                intent = new Intent(this, QRScanActivity.class);
                startActivity(intent);
                return;
        }
        if(null!=intent){
            startAnimActivity(intent);
        }
    }

    /**
     * Uses the cached lists while machineList is non-empty; otherwise asks the presenter, whose
     * result arrives in showMachineList. An empty fetched list leaves nothing cached, so the next
     * call fetches again.
     */
    private void showOrGetMachineList() {
        //如果未获取到设备列表信息，就拉去进行展示，否则就直接展示
        if (machineList.size() > 0) {
            showMachineList(machineList,orderMachineList);
        } else {
            mPresenter.fetchMachineRtList(uid, 0,0);
        }
    }

    @Override
    public void showNoticeTags(DialogTipsBean dialogTipsBean) {

        // Fresh lists are created first because setUpListHeader builds the adapters from them. The
        // setDataList calls below then fill those adapters.
        searchHistoryList = new ArrayList<>();
        noticeTagList = new ArrayList<>();
        voiceNavList = new ArrayList<>();


        setUpListHeader();

        if (Hawk.contains("search_history_ai")) {
            // Stored history replaces the fresh list. The history tag gets a copy, so the tag
            // stays as it is until doAISearch hands it the live list.
            searchHistoryList = (List<String>) Hawk.get("search_history_ai");
            if (searchHistoryList.size() > 0) {
                List<String> tempList = new ArrayList<>();
                TipBean bean = new TipBean();
                bean.setTipTypeName("历史问题");
                for (String item : searchHistoryList) {
                    tempList.add(item);
                }
                bean.setTipList(tempList);
                noticeTagList.add(bean);
            }
        }

        // Server tags follow the history tag, so the history tag, when present, is at index 0,
        // which is where doAISearch and the delete handler look for it.
        noticeTagList.addAll(dialogTipsBean.getEmotibotTipsList());
        noticeTypeAdapter.setDataList(noticeTagList);

        StringUtils.isEmpty(dialogTipsBean.getUserInfo());

        // The navigation list is replaced by the server's list object instead of being copied into
        // the list the adapter was built with.
        voiceNavList =  dialogTipsBean.getEmotibotNavList();
        voiceNavigationAdapter.setDataList(voiceNavList);

    }

    private void setUpListHeader() {
        // Inflates the header without attaching it, because communicationAdapter places it as the
        // list header.
        View header = LayoutInflater.from(this).inflate(R.layout.ai_service_header, cl_communication_list, false);
        ll_user_notice_view = header.findViewById(R.id.ll_user_notice_view);
        tv_user_location = header.findViewById(R.id.tv_user_location);
        rv_notice_type = header.findViewById(R.id.rv_notice_type);
        rv_voice_notice_tips = header.findViewById(R.id.rv_voice_notice_tips);
        tv_ai_tips = header.findViewById(R.id.tv_ai_tips);
        tv_ai_tips.requestFocus();

        /**
         * 问题提醒列表
         */
        noticeTypeAdapter = new NoticeTypeAdapter(mContext, noticeTagList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_notice_type.setAdapter(noticeTypeAdapter);
        rv_notice_type.setLayoutManager(layoutManager);

        /**
         * 语音导航列表
         */
        voiceNavigationAdapter = new VoiceNavigationAdapter(mContext, voiceNavList);
        LinearLayoutManager voiceNavigationLM = new LinearLayoutManager(mContext);
        voiceNavigationLM.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_voice_notice_tips.setAdapter(voiceNavigationAdapter);
        rv_voice_notice_tips.setLayoutManager(voiceNavigationLM);

        initUserInfo();

        // The header is built in code, so it must be handed to the adapter to show above the
        // conversation.
        communicationAdapter.setHeaderView(header);
        noticeTypeAdapter.setOnItemClickListener(new NoticeTypeAdapter.OnItemClickListener() {
            @Override
            public void onSelectTagClick(View v, String questionStr) {
                // Tapping a tag re-applies the layout for the visible input panel and searches the
                // tag's text.
                closeNoticeView();
                doAISearch(questionStr);
            }

            @Override
            public void onDeleteHistoryClick(View v) {
                WarningDialog dialog = new WarningDialog(AiServiceHomeActivity.this);
                dialog.setTitle("提示");
                dialog.setContent("是否确认删除历史问题记录？");
                dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Clears the stored history and the in-memory list, then removes the first
                        // tag, which holds the history.
                        Hawk.delete("search_history_ai");
                        searchHistoryList = new ArrayList<>();
                        noticeTagList.remove(0);
                        noticeTypeAdapter.setDataList(noticeTagList);
                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        voiceNavigationAdapter.setOnItemClickListener(new VoiceNavigationAdapter.OnItemClickListener() {
            @Override
            public void onVoiceItemClick(View v, String inputData) {
                closeNoticeView();
                doAISearch(inputData);
            }
        });
    }

    @Override
    public void showMachineList(ArrayList<MachineData> machineListData,ArrayList<MachineData> orderMachineListData) {

        // deviceSelectType 1 skips device selection and opens HomeActivity on its call fragment.
        if (deviceSelectType == 1) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();

            intent = new Intent(this, HomeActivity.class);
            intent.putExtra("call_fragment", "call_fragment");
            startActivity(intent);

        } else {
            // Caches both lists and puts the one chosen by machineType in Hawk under
            // select_device_data for the picker. The picker opens in single-select mode with the
            // previous selection, and its result returns under REQUEST_CODE_SELECT_DEVICE.
            this.machineList=machineListData;
            this.orderMachineList=orderMachineListData;

            ArrayList<MachineData> deviceList = new ArrayList<>();
            deviceList = (machineType == 0)?orderMachineList:machineListData;
            Intent intent = new Intent(this, DeviceSelectActivity.class);
            Hawk.put("select_device_data", deviceList);
            intent.putExtra("macClass", -1);
            intent.putExtra("multiSelect", false);
            intent.putExtra("selectedDeviceIds", selectedDeviceIds);
            startActivityForResult(intent, REQUEST_CODE_SELECT_DEVICE);
        }


    }

    @Override
    public void setPresenter(AiServiceHomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void OnSoftKeyboardStateChanged(boolean keyboardOpen, int keyboardHeight) {
        // Scrolls to the newest entry whenever the keyboard opens or closes.
        scrollToBottom();
    }

    /**
     * 开启连接蓝牙
     */
    public void startBluetooth() {
        // Turns on Bluetooth SCO so that a connected headset can carry the recognizer's audio.
        // Each listening session calls it, and stopBluetooth in onDestroy turns SCO off.
        Log.d("SpeechApp", "startBluetooth enter");
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setBluetoothScoOn(true);
        mAudioManager.startBluetoothSco();
    }

    /**
     * 停止连接蓝牙.
     */
    public void stopBluetooth() {
        // Turns SCO routing off and stops the SCO link that startBluetooth opened.
        Log.d("SpeechApp", "stopBluetooth enter");
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setBluetoothScoOn(false);
        mAudioManager.stopBluetoothSco();
    }

    /**
     * A no-op override; the status bar colour for this screen comes from setWindowStatusBarColor
     * in initView.
     */
    @Override
    protected void statusBarModification() {
    }

    //选择设备后回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle;

        // Only RESULT_OK from the device picker is handled, and only when exactly one device comes
        // back. deviceSelectType then decides: 0 sends the serial number as a question, 1 opens
        // order creation, and 2 opens device detail.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //选择设备
                case REQUEST_CODE_SELECT_DEVICE:
                    bundle = data.getExtras();
                    if (bundle != null) {
                        selectedDeviceListData = (ArrayList<MachineData>) bundle.getSerializable("selectedDevices");
                        //选择了唯一设备时处理
                        if (selectedDeviceListData.size() > 0) {
                            if (selectedDeviceListData.size() == 1) {
                                MachineData selectedDevice = selectedDeviceListData.get(0);
                                String selectedDeviceSerialNo = selectedDevice.getSerialno();
                                closeNoticeView();
                                // Remembers the picked device so the picker preselects it the next
                                // time it opens.
                                selectedDeviceIds = selectedDevice.getMacid();
                                if (deviceSelectType == 0) {
                                    doAISearch(selectedDeviceSerialNo);


                                } else if (deviceSelectType == 1) {
                                    bundle = new Bundle();
                                    bundle.putSerializable("deviceBean", selectedDevice);
                                    Intent newOrderIntent = new Intent();
                                    newOrderIntent.putExtras(bundle);
                                    // For customers, the intent carrying the device bundle is
                                    // replaced, so HomeActivity gets only the call_fragment flag.
                                    // Other users get CreateCheckOrderActivity with the device
                                    // bundle.
                                    if(isCustomer){
                                        newOrderIntent = new Intent(this, HomeActivity.class);
                                        newOrderIntent.putExtra("call_fragment", "call_fragment");
                                    }else{
                                        newOrderIntent.setClass(this, CreateCheckOrderActivity.class);
                                    }
                                    startActivity(newOrderIntent);
                                }else if(deviceSelectType == 2){

                                    // Only a function_machine_view value of 1 opens the detail
                                    // screen; any other value shows a no-permission toast.
                                    if (selectedDevice.getFunction_machine_view() != 1) {
                                        ToastUtils.showLong(R.string.dlf_toast_no_perssion);
                                        return;
                                    }
                                    DeviceDetailActivityRouter.showDeviceDetailActivity(AiServiceHomeActivity.this, selectedDevice, 0);

                                }

                            }
                        }
                    }
                    break;
            }
        }
    }

    private EngineerInfoBean engineerInfo;
    @Override
    public void showServiceInfo(EngineerInfoBean engineerInfoBean){
        this.engineerInfo = engineerInfoBean;
    }

    /**
     * Builds the topic from a fixed chat prefix plus the chat id and subscribes. The full topic is
     * stored for unsubscribing and reconnecting.
     */
    private void startMQTTConnect(String topic) {
        mqttTopic = "Device/tortevik/chat/" + topic;
        LogUtils.e("startMQTTConnect_topic:"+topic);
        MQTTUtils.mqttSubscribe(mqttTopic);

    }

    /**
     * Passes the stored topic to MQTTUtils.mqttDisConnect; any exception is swallowed, so cleanup
     * paths can call it freely.
     */
    private void unsubscribeMqttTopic() {
        try {
            MQTTUtils.mqttDisConnect(mqttTopic);
        } catch (Exception e) {
        }
    }

    @Override
    public void messageArrived(String topic, String message) {
        // Messages are JSON. Status 0 adds a chunk, status 1 adds the final chunk and ends the
        // answer, and status 2 only ends the answer.
        LLMMqttMessageBean llmMqttMessageBean = new Gson().fromJson(message, LLMMqttMessageBean.class);
        // 状态：0-输出中，1-输出结束，2-会话结束
        if (0 == llmMqttMessageBean.getStatus() || 1 == llmMqttMessageBean.getStatus()) {
            // Status 1 marks the last entry ended and unsubscribes before the chunk is appended.
            // If the last entry is not an LLM answer, the failed cast is caught and marking is
            // skipped.
            if(1 == llmMqttMessageBean.getStatus()) {
                try {
                    ((LLMResponseBean) communicationList.get(communicationList.size() - 1)).setResponseEnd(true);

                } catch (Exception e) {

                }
                unsubscribeMqttTopic();
            }
            // Appends the chunk to the last LLM answer and copies the message's chat id into the
            // comment id. For example, "Hel" with status 0 and then "lo" with status 1 leave
            // "Hello" with the answer ended.
            if (communicationList.size() > 0 && (communicationList.get(communicationList.size() - 1) instanceof LLMResponseBean)) {
                ((LLMResponseBean) communicationList.get(communicationList.size() - 1)).setCommentId(llmMqttMessageBean.getChatId());
                ((LLMResponseBean) communicationList.get(communicationList.size() - 1)).setResponseStr(StringUtils.checkEmpty(((LLMResponseBean) communicationList.get(communicationList.size() - 1)).getResponseStr()) + llmMqttMessageBean.getMessage());
                communicationAdapter.setDataList(communicationList);
                scrollToBottom();
            }
        } else if (2 == llmMqttMessageBean.getStatus()) {
            // Status 2 ends the answer and drops the topic without appending any text.
            try {
                ((LLMResponseBean) communicationList.get(communicationList.size() - 1)).setResponseEnd(true);
            } catch (Exception e) {

            }
            unsubscribeMqttTopic();
        }
    }

    @Override
    public void connectionLost(Throwable throwable) {

        try{
            // Subscribes to the stored stream topic again; failures are swallowed.
            startMQTTConnect(mqttTopic);
        }catch (Exception e){

        }

    }

    @Override
    public void connectionSuccess() {
        // Each successful connection runs getInitData again, which re-reads the launch extras and
        // may send the fault question.
        getInitData();
    }

    /**
     * Ignored: this screen only receives messages.
     */
    @Override
    public void deliveryComplete(MqttToken mqttToken) {

    }
}
