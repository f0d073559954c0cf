/*
 * Runs an AI chat screen in which typed or dictated questions are appended to communicationList
 * and sent through the presenter, and the answers are added back as list items. An answer arrives
 * either whole, through showAIResponse or showLLMAIResponse, or streamed: a streamed answer
 * subscribes an MQTT topic, and messageArrived appends each chunk to the last list item until
 * status 1 or 2 ends the stream. Ending a stream calls additionRequest, whose related questions
 * and recommendations are attached to the answer whose commentId matches the chat id. Older
 * history is prepended page by page through pull-to-refresh. Intent codes map through onIVR to
 * screens, some via a device picker whose result onActivityResult dispatches by deviceSelectType.
 * setListener uses the adapters created in initData, so initData must run first.
 */
package com.elvinix.aiservice.ai2024;

import android.Manifest;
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
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.cjj.Util;
import com.tortevik.base.mqtt.IMqttClient;
import com.tortevik.base.mqtt.MqttToken;
import com.elvinix.R;
import com.elvinix.aiservice.ImagePreviewActivity;
import com.elvinix.aiservice.ai2024.adapter.Communication2024Adapter;
import com.elvinix.aiservice.ai2024.adapter.PopularQuestionAdapter;
import com.elvinix.aiservice.ai2024.bean.AiHistoryBean;
import com.elvinix.aiservice.ai2024.bean.AiLocalRecommendBean;
import com.elvinix.aiservice.ai2024.bean.AiLocalRelateQuestionBean;
import com.elvinix.aiservice.ai2024.dialog.BottomSheetPopup;
import com.elvinix.aiservice.bean.AIRequestBean;
import com.elvinix.aiservice.bean.AIResponseBean;
import com.elvinix.aiservice.bean.HistoryBean;
import com.elvinix.aiservice.bean.LLMMqttMessageBean;
import com.elvinix.aiservice.bean.LLMRequestBean;
import com.elvinix.aiservice.bean.LLMResponseBean;
import com.elvinix.aiservice.bean.RecommendMindBean;
import com.elvinix.aiservice.bean.ResponseBody;
import com.elvinix.base.BaseFragment;
import com.elvinix.call.intelligence.fight.CustomerConversationRecordActivity;
import com.elvinix.call.order2019.CreateCheckOrderActivity;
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
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.login.login.data.UserRoleBean;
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
import com.elvinix.util.LogUtils;
import com.elvinix.util.MQTTUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.AIInputDialog;
import com.elvinix.view.AISwitchLanguageDialog;
import com.elvinix.view.ProtocolAIDialog;
import com.elvinix.view.WaveSpreadView;
import com.elvinix.web.ALiJSApiPlugin;
import com.elvinix.web.ReactWebViewActivity;
import com.elvinix.web.TcWebViewActivity;
import com.elvinix.web.mPaas.H5UaProviderImpl;
import com.elvinix.web.mPaas.H5ViewProviderImpl;
import com.google.gson.Gson;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.kunminx.linkage.bean.DefaultGroupedItem;
import com.lxj.xpopup.XPopup;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Presenter view for the AI chat, MQTT callback for streamed answer chunks, and listener for
 * soft-keyboard changes reported by the layout listener built in initData.
 */
public class AiServiceNewFragment extends BaseFragment implements AiServiceNewContract.View, IMqttClient.CallBack, OnSoftKeyboardStateChangedListener{

    private LinearLayout ll_ai_communication_view, ll_switch_lan_view;
    private TextView tv_language;
    private FrameLayout fl_voice_input_view;
    private RelativeLayout rl_voice_input_view;
    private WaveSpreadView wave_view;
    private AnimationSet animationSet;
    private ImageView iv_voice_recorder;
    private RecyclerView cl_communication_list, rl_popular_question;
    /**
     * Holds mixed item types: AIResponseBean for user questions and whole AI answers, and
     * LLMResponseBean for model answers. Most methods treat the last element as the current
     * exchange, and the adapter shares this list, so each change is followed by setDataList.
     */
    private List<Object> communicationList; // cl_communication_list
    private LinearLayout ll_keyboard_input_view, ll_keyboard_input_mode;
    private ImageView iv_voice_input, iv_send;
    private EditText et_question_input;
    private MaterialRefreshLayout mrl_view;

    private AiServiceNewContract.Presenter mPresenter;
    /**
     * Role strings written into HistoryBean items. generateLLMRequestHisItem picks the role by
     * item class alone: AIResponseBean gets the user role and anything else gets the assistant
     * role.
     */
    private static final String HISTORY_ROLE_AI = "assistant";
    private static final String HISTORY_ROLE_USER = "user";

    /**
     * Set in initData from role group ids (3 for engineer, 1 for customer). A user with several
     * roles can have both set. onIVR and onActivityResult use them to pick destination screens.
     */
    private boolean isEngineer = false;
    private boolean isCustomer = false;
    /**
     * Device lists cached by showMachineList. While machineList is non-empty, showOrGetMachineList
     * reuses the cache instead of asking the presenter again.
     */
    private ArrayList<MachineData> machineList = new ArrayList<>();
    private ArrayList<MachineData> orderMachineList = new ArrayList<>();
    private int machineType = 1; // 0 服务单 | 1 设备
    private int deviceSelectType = 0; // 0 智能问答 | 1 创建服务单 2 设备detail
    /**
     * Macid of the last device picked in DeviceSelectActivity, passed back to the picker on its
     * next opening. onIVR's operationMenu path also sets deviceSelectType to 3, which
     * onActivityResult handles.
     */
    private String selectedDeviceIds = "";
    private ArrayList<MachineData> selectedDeviceListData = new ArrayList<>();
    /**
     * Toggled by the first popular-question chip when that chip is shown, and sent as 1 or 0 in
     * each request built by generateLLMRequest.
     */
    private boolean isDeepThink = false;

    private SpeechRecognizer mSpeechRecognizer;
    private SpeechSynthesizer mSpeechSynthesizer;
    /**
     * isVoiceInput follows the current layout (handleLayout writes it) and decides whether
     * showAIResponse reads answers aloud. userSelectVoiceInput remembers the mode the user last
     * chose, so sending returns to it.
     */
    private boolean isVoiceInput, userSelectVoiceInput;
    private Communication2024Adapter communicationAdapter;
    /**
     * The recorder button grows from 1.0 to this factor on press and shrinks back on release, 100
     * ms each way. The end state is kept through setFillAfter.
     */
    private static float SCALE_SIZE = (float) 1.5;
    /**
     * aiQuestion collects recognizer fragments for one dictation. uuid is the session id of the
     * last question. orderNo and serialNo come from arguments and are cleared after the first
     * additionRequest. faultDesc is the latest question text. mqttTopic is the topic of the
     * current stream.
     */
    private String aiQuestion, uuid ,orderNo, serialNo, faultDesc, mqttTopic;
    private String uid;
    /**
     * Read from Hawk in initData. Only key "1" is read, as the staff-service URL in onIVR.
     */
    private Map<String, String> onlineServiceBean;
    private LinearLayoutManager mManager;
    private List<TopicDetailBean> topicData;
    private PopularQuestionAdapter questionTypeAdapter;
    private List<String> questionTypeList;
    /**
     * Request code that ties startActivityForResult in showMachineList to the branch in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_DEVICE = 401;
    private int languageType = 0; // 0 普通话，1 长沙话 2 苏州话
    /**
     * currentPage starts at 0 and grows by one per pull-down refresh. A page of exactly pageSize
     * (50) entries is what clears noMore.
     */
    private int currentPage = 0;
    private int pageSize = 50;
    /**
     * Created in initData by MQTTUtils with this fragment as the callback, so messageArrived and
     * connectionLost arrive here.
     */
    public IMqttClient mClient;

    /**
     * Binds the layout's views and sets up the wave animation. Load-more is disabled because older
     * history comes only from the pull-down refresh in setListener.
     */
    @Override
    protected void initView() {

        setContentView(R.layout.act_ai_service_new);
        ll_ai_communication_view = getView(R.id.ll_ai_communication_view);
        ll_switch_lan_view = getView(R.id.ll_switch_lan_view);
        tv_language = getView(R.id.tv_language);
        fl_voice_input_view = getView(R.id.fl_voice_input_view);
        rl_voice_input_view = getView(R.id.rl_voice_input_view);
        wave_view = getView(R.id.wave_view);
        iv_voice_recorder = getView(R.id.iv_voice_recorder);
        cl_communication_list = getView(R.id.cl_communication_list);
        ll_keyboard_input_view = getView(R.id.ll_keyboard_input_view);
        ll_keyboard_input_mode = getView(R.id.ll_keyboard_input_mode);
        iv_voice_input = getView(R.id.iv_voice_input);
        et_question_input = getView(R.id.et_question_input);
        iv_send = getView(R.id.iv_send);
        mrl_view = getView(R.id.mrl_view);
        mrl_view.setLoadMore(false);
        rl_popular_question = getView(R.id.rl_popular_question);

        initWaveView();

    }

    /**
     * Creates the presenter, the speech engines, both adapters and the role flags, then installs
     * the keyboard watcher and the saved language, starts MQTT and begins the asynchronous
     * fetches. mSpeechRecognizer must exist before setSelectedLanguage, because that method writes
     * the accent into it.
     */
    @Override
    protected void initData() {
        mPresenter = new AiServiceNewPresenter(this);
        // Unique code of the user, reused as uid in URLs, uni-app parameters, device fetches and
        // post screens.
        uid = (String) Hawk.get("uniquecode");
        isVoiceInput = true;
        userSelectVoiceInput = true;
        onlineServiceBean = Hawk.get("group_customer_service");

        // The protocol text comes back in showAIProtocol, which shows the consent dialog only
        // until the user has agreed once.
        mPresenter.fetchAIProtocol();
        // The SDK is initialised before the recognizer and synthesizer are created. Both share
        // mInitListener, which shows a toast with the error code when setup fails.
        mApplication.initIFlyTek();
        mSpeechRecognizer = SpeechRecognizer.createRecognizer(getActivity(), mInitListener);
        mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(getActivity(), mInitListener);

        // The adapter keeps this same list instance, so later adds and removes only need
        // setDataList or refreshDataList to show.
        communicationList = new ArrayList<>();
        communicationAdapter = new Communication2024Adapter(getActivity(), communicationList);
        cl_communication_list.setAdapter(communicationAdapter);
        mManager = new LinearLayoutManager(getActivity());
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        cl_communication_list.setLayoutManager(mManager);

        // 常见问题、深度思考
        questionTypeList = new ArrayList<>();
        // The chip row. If role group 5 is present, the deep-think chip is added here first, so it
        // sits at position 0 before showPopularQuestionList appends the category names. The click
        // listener relies on that position.
        questionTypeAdapter = new PopularQuestionAdapter(getActivity(), questionTypeList);
        rl_popular_question.setAdapter(questionTypeAdapter);
        LinearLayoutManager questionTypeLayoutManager = new LinearLayoutManager(getActivity());
        questionTypeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rl_popular_question.setLayoutManager(questionTypeLayoutManager);

        // 判断是否为 工程师 或者 个人
        List<UserRoleBean> listRole = ((UserConfigBean) Hawk.get("user_config")).getListRole();
        // Each role is checked on its own, so several flags can be set. Role group 5 also switches
        // the chip adapter into deep-think mode.
        for (UserRoleBean listRoleBean : listRole) {
            // 工程师
            if (listRoleBean.getRole_group_id() == 3) {
                isEngineer = true;
            }
            // 个人用户
            if (listRoleBean.getRole_group_id() == 1) {
                isCustomer = true;
            }
            // 展示深度思考
            if (listRoleBean.getRole_group_id() == 5) {
                questionTypeAdapter.showDeepThink();
                questionTypeList.add("深度思考");
            }
        }

        // 键盘弹起关闭监听
        mOnSoftKeyboardStateChangedListener = this;
        mIsSoftKeyboardShowing = false;
        // Keyboard detection compares the visible window height with the screen height. For
        // example, a 2400 px screen with 1500 px visible gives a difference of 900, which is more
        // than 800 (a third), so the keyboard counts as shown.
        final int screenHeight = ScreenUtil.getScreenH(mContext);
        mOnGlobalLayoutListener = () -> {
            Rect rect = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int heightDifference = screenHeight - (rect.bottom - rect.top);
            boolean isKeyboardShowing = heightDifference > screenHeight / 3;
            // Fires only when the shown state flips, so repeated layout passes in the same state
            // do not re-scroll the list.
            if ((mIsSoftKeyboardShowing && !isKeyboardShowing) || (!mIsSoftKeyboardShowing && isKeyboardShowing)) {
                mIsSoftKeyboardShowing = isKeyboardShowing;
                if (mOnSoftKeyboardStateChangedListener != null) {
                    mOnSoftKeyboardStateChangedListener
                            .OnSoftKeyboardStateChanged(mIsSoftKeyboardShowing, heightDifference);
                }
            }
        };
        getActivity().getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        // 初始化语言
        if (Hawk.contains("AI_LANGUAGE")) {
            // The stored language defaults to 0 (Mandarin). setSelectedLanguage writes the value
            // back and applies the matching recognizer accent.
            languageType = Hawk.get("AI_LANGUAGE", 0);
        } else {
            languageType = 0;
        }
        setSelectedLanguage();

        // mqtt init
        mClient = MQTTUtils.initMQTT(getActivity(), this);
        // Topic groups feed the newPost code in onIVR. History page 0 and the popular questions
        // follow, and every result comes back through the matching show callback.
        mPresenter.fetchTopicList();

        // 获取AI历史聊天记录
        mPresenter.fetchLLMAIHistory(currentPage, pageSize);

        // 常见问题
        mPresenter.fetchPopularQuestionList();

    }


    /**
     * Builds the fragment with orderNo, serialNo, faultDesc and fromUni in its arguments.
     * getInitData reads the first three; fromUni picks the recommendWay value in onRecommendClick.
     */
    public static final AiServiceNewFragment Instance(boolean is_case, String orderNo, String serialNo, String faultDesc, boolean fromUni) {

        final AiServiceNewFragment aiServiceNewFragment = new AiServiceNewFragment();
        final Bundle bundle = new Bundle(1);
        bundle.putString("orderNo", orderNo);
        bundle.putString("serialNo", serialNo);
        bundle.putString("faultDesc", faultDesc);
        bundle.putBoolean("fromUni", fromUni);
        aiServiceNewFragment.setArguments(bundle);
        return aiServiceNewFragment;

    }

    /**
     * Makes getInitData act once, even though showLLMAIHistory calls it after every history page.
     */
    private boolean orderFaultCaseSearchDone = false;
    private boolean isClick = false;

    /**
     * Sends the launch fault description once. If a history question with the same text exists,
     * that question and its answer are moved to the end of the list and only the follow-up data is
     * requested. Otherwise a new user bubble is added and the model is asked with an empty
     * history.
     */
    private void getInitData() {
        if (!orderFaultCaseSearchDone) {
            orderFaultCaseSearchDone = true;
            // 获取服务单、设备表单初始信息
            orderNo = getArguments().getString("orderNo");
            serialNo = getArguments().getString("serialNo");
            faultDesc = getArguments().getString("faultDesc");
            // Nothing is sent when the fragment was opened without a fault description.
            if (!StringUtils.isEmpty(faultDesc)) {
                if (communicationList != null && communicationList.size()>0) {
                    // Scans from newest to oldest, so the most recent matching question is the one
                    // reused.
                    for (int i = communicationList.size()-1; i >= 0 ; i--) {
                        if (communicationList.get(i) instanceof AIResponseBean) {
                            AIResponseBean bean = (AIResponseBean) communicationList.get(i);
                            if (faultDesc.equals(bean.getAnswer().getValue())) {
                                // Example with [Q1,A1,Q2,A2] and a match at i=0: the two adds give
                                // [Q1,A1,Q2,A2,Q1,A1]. Removing index 1 and then index 0 gives
                                // [Q2,A2,Q1,A1]. Removing i+1 before i keeps index i pointing at
                                // the question.
                                communicationList.add(communicationList.get(i));
                                communicationList.add(communicationList.get(i+1));
                                communicationList.remove(i+1);
                                communicationList.remove(i);
                                // History pairs are inserted as question then LLMResponseBean
                                // answer, so the moved answer is now the last element.
                                LLMResponseBean llmResponseBean = (LLMResponseBean) communicationList.get(communicationList.size()-1);
                                // The commentId is copied from chatId because showRelateQuestion,
                                // showRecommendMind and isInList all match on commentId.
                                llmResponseBean.setCommentId(llmResponseBean.getChatId());
                                additionRequest(llmResponseBean.getChatId());
                                return;
                            }
                        }
                    }
                }
                // The launch question is shown as a user bubble; no isNew flag is set on it here.
                AIResponseBean aiResponseBean = new AIResponseBean();
                aiResponseBean.setAi(false);
                aiResponseBean.getAnswer().setValue(faultDesc);
                communicationList.add(aiResponseBean);
                communicationAdapter.setDataList(communicationList);
                // This request carries an empty history list and leaves the deep-think flag unset,
                // unlike generateLLMRequest.
                LLMRequestBean llmRequestBean = new LLMRequestBean();
                llmRequestBean.setQuestion(faultDesc);
                llmRequestBean.setHistory(new ArrayList<>());
                mPresenter.fetchLLMAIResponse(llmRequestBean);
            }
        }
    }

    @Override
    protected void setListener() {
        ll_keyboard_input_view.setOnClickListener(this);
        iv_voice_input.setOnClickListener(this);
        iv_send.setOnClickListener(this);
        ll_switch_lan_view.setOnClickListener(this);
        // Pull-down refresh loads the next older history page. The spinner is ended at once, and
        // while noMore is still true no page is requested.
        mrl_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                mrl_view.finishRefresh();
                if (noMore) {
                    mrl_view.finishRefresh();
                    return;
                }
                // The page index advances before the fetch, so the first pull asks for page 1
                // after initData loaded page 0.
                currentPage ++;
                mPresenter.fetchLLMAIHistory(currentPage, pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            }
        });

        // 语音键盘
        iv_voice_recorder.setOnTouchListener(new View.OnTouchListener() {
            // Hold-to-talk. Press stops any speech output, enlarges the button, and starts
            // listening once audio permission is granted. Release stops listening but still lets
            // the final result reach onResult. Cancel discards the dictation. Returning true
            // consumes the gesture, so ACTION_UP arrives here.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // View 被触摸按下
                        if (mSpeechSynthesizer != null) {
                            mSpeechSynthesizer.stopSpeaking();
                        }
                        animationSet = new AnimationSet(true);
                        ScaleAnimation scaleAnimation = new ScaleAnimation(
                                1.0f, SCALE_SIZE, 1.0f, SCALE_SIZE, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(100);
                        animationSet.addAnimation(scaleAnimation);
                        animationSet.setFillAfter(true);
                        iv_voice_recorder.startAnimation(animationSet);
                        // Recognition and the wave animation start only in the granted callback.
                        // On denial nothing starts.
                        AiServiceNewFragment.this.requestAudioPermissions(new PermissionCallBack() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                wave_view.start();
                                initSpeechRecognizer();
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {

                            }
                        });

                        // Applies the voice-mode bottom margin, whatever the outcome of the
                        // permission request.
                        handleLayout(true);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        break;

                    // stopListening ends capture, and the recognizer then delivers the last result
                    // with the last-result flag set.
                    case MotionEvent.ACTION_UP:
                        // View 被触摸松开
                        mSpeechRecognizer.stopListening();
                        wave_view.stop();
                        animationSet = new AnimationSet(true);
                        ScaleAnimation scaleAnimation2 = new ScaleAnimation(
                                SCALE_SIZE, 1.0f, SCALE_SIZE, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation2.setDuration(100);
                        animationSet.addAnimation(scaleAnimation2);
                        animationSet.setFillAfter(true);
                        iv_voice_recorder.startAnimation(animationSet);

                        break;

                    case MotionEvent.ACTION_CANCEL:
                        // 取消
                        mSpeechRecognizer.cancel();
                        break;

                }
                return true;
            }
        });

        // popularQuestion
        questionTypeAdapter.setOnItemClickListener(new PopularQuestionAdapter.OnItemClickListener() {
            // When the deep-think chip is shown, position 0 toggles the flag and updates the chip.
            // Any other chip opens the grouped bottom sheet scrolled to the tapped category.
            @Override
            public void onItemClickListener(View view, int position, String name, boolean deepthinkShow) {
                if (deepthinkShow && position == 0) {
                    isDeepThink = !isDeepThink;
                    questionTypeAdapter.onDeepThinkClick(isDeepThink);
                    return;
                }
                // The sheet always gets the full grouped list from transformPopularData, so the
                // category name is needed to scroll it to the right header.
                BottomSheetPopup bottomSheetPopup = new BottomSheetPopup(getContext(), transformPopularData());
                new XPopup.Builder(getContext())
                        .moveUpToKeyboard(false) // 是否移动到软键盘上面
                        .asCustom(bottomSheetPopup)
                        .show();
                // Choosing a question in the sheet sends it through doAISearch, the same path as
                // typed input.
                bottomSheetPopup.scrollToTargetPosition(name);
                bottomSheetPopup.setOnItemClickListener(new BottomSheetPopup.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(String name) {
                        doAISearch(name);
                    }
                });
            }
        });

        //communicationAdapter
        communicationAdapter.setOnItemClickListener(new Communication2024Adapter.OnItemClickListener() {
            @Override
            public void onRelateQuestionClick(View view, String question) {
                doAISearch(question);
            }

            @Override
            public void onSelectDeviceClick(View view) {
                // Asks for a device for Q&A: machineType 1 lists all devices, and deviceSelectType
                // 0 makes onActivityResult send the chosen serial number as a question.
                AiServiceNewFragment.this.machineType = 1;
                AiServiceNewFragment.this.deviceSelectType = 0;
                showOrGetMachineList();
            }

            @Override
            public void onPreviewImageClick(View view, String imageUrl) {
                Intent intent = new Intent();
                intent.putExtra("imageUrl", imageUrl);
                intent.setClass(getActivity(), ImagePreviewActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCommentClick(View view, String sessionId, int score, int type) {
                // Sends the score and shows the thank-you toast straight away, without waiting for
                // the presenter's result.
                mPresenter.commentAIResponse(sessionId, score, type);
                Toast toast = Toast.makeText(getActivity(), "感谢反馈", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

            @Override
            public void onAiControllerClick(View view, LLMResponseBean llmResponseBean, String question) {
                // One control for both states. A finished answer re-asks its question. A running
                // stream is marked ended, its follow-up data is requested for the commentId, and
                // the topic is unsubscribed so later chunks stop arriving.
                if (llmResponseBean.isResponseEnd()) {
                    doAISearch(question);
                } else {
                    llmResponseBean.setResponseEnd(true);
                    additionRequest(llmResponseBean.getCommentId());
                    communicationAdapter.refreshDataList();
                    unsubscribeMqttTopic();
                }
            }

            @Override
            public void onRecommendClick(View view, RecommendMindBean recommendMindBean) {
                // Any exception in this block is caught and ignored, so a failed navigation or
                // JSON put has no visible effect.
                JSONObject jsonObject = new JSONObject();
                try {
                    // 跳转到详情
                    if ("sts_knowledge_data".equals(recommendMindBean.getType())) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("userCode", uid);
                        if (Hawk.get("user_info_v3") != null) {
                            List<UserBeanV3.UserDetail> userDetailList = Hawk.get("user_info_v3");
                            params.put("Authorization", userDetailList.get(0).getX_Auth_Token());
                        }
                        UniAppManager.getInstance().showUniApp("pages/case/index?url="+recommendMindBean.getSts_file_url(), params, UniAppOpenIdEnum.UNI_APP_ID_KMS.getValue());
                    } else {
                        // 跳转页面
                        Intent it = new Intent(getActivity(), RecommendMindActivity.class);
                        it.putExtra("orderNo", recommendMindBean.getSrv_order_no());
                        it.putExtra("recommendType", recommendMindBean.getType());
                        startActivity(it);
                    }
                    jsonObject.put("userCode", uid);
                    jsonObject.put("currentOrderNo", com.elvinix.util.StringUtils.checkEmpty(orderNo));
                    jsonObject.put("recommendStsId", com.elvinix.util.StringUtils.checkEmpty(recommendMindBean.getSts_tiny_id()));
                    jsonObject.put("recommendType", recommendMindBean.getType());
                    // The recommendWay value is "create_order" when the fragment was built with
                    // fromUni true, and "history_order" otherwise.
                    jsonObject.put("recommendWay", getArguments().getBoolean("fromUni", false)?"create_order":"history_order");
                    jsonObject.put("recommendOrderNo", com.elvinix.util.StringUtils.checkEmpty(recommendMindBean.getSrv_order_no()));
                } catch(Exception e) {

                }
            }

            // Opens the tapped question in an input dialog for editing. A blank confirmation only
            // shows a toast; anything else is sent through doAISearch.
            @Override
            public void onQuestionClick(View view, String question) {
                // 弹窗输入
                AIInputDialog inputDialog = new AIInputDialog(getActivity());
                // 回显问题
                inputDialog.setInputStr(question);
                inputDialog.setOnItemClickListener(new AIInputDialog.OnItemClickListener() {
                    @Override
                    public void onConfirmClick(View view, String aiInputStr) {
                        inputDialog.dismiss();
                        if (com.elvinix.util.StringUtils.isEmpty(aiInputStr.trim())) {
                            ToastUtils.show("请输入查询内容");
                            return;
                        }
                        doAISearch(aiInputStr);
                    }
                });
                inputDialog.setNegative(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inputDialog.dismiss();
                    }
                });
            }

            // Reads a tapped answer aloud, except answers with the text-te-pic subtype or the IVR
            // intention.
            @Override
            public void onAnswerClick(View view, AIResponseBean aiResponseBean) {
                if (!"text-te-pic".equals(aiResponseBean.getAnswer().getSubType()) && !"IVR".equals(aiResponseBean.getAnswer().getIntention())) {
                    String toSpeak = aiResponseBean.getAnswer().getValue();
                    AiServiceNewFragment.this.initSpeechSynthesizer(toSpeak);
                }
            }
        });

        // 搜索框改变监听
        et_question_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 处理文本变化后的逻辑
                String str = et_question_input.getText().toString().trim();
                // Empty or whitespace-only text returns early, so clearing the field after a send
                // does nothing here.
                if ("".equals(com.elvinix.util.StringUtils.checkEmpty(str)))
                    return;
                // Caps input at 100 characters. For example, 120 pasted characters are trimmed and
                // cut to the first 100, and the cursor goes to the end. The setText call triggers
                // this watcher again, but it stops because the length is now 100.
                if (str.length() > 100) {
                    str = str.substring(0, 100);
                    et_question_input.setText(str);
                    et_question_input.setSelection(str.length());
                }
            }
        });

    }

    /**
     * Flattens the category map into one header item per category, followed by that category's
     * questions. Each question is tagged with its category; for example, {"A":[q1,q2]} becomes
     * [header A, q1 in A, q2 in A]. Before any data arrives the list is empty, and group order
     * follows the map's iteration order.
     */
    private List<DefaultGroupedItem> transformPopularData() {
        List<DefaultGroupedItem> data = new ArrayList<>();
        if (null != originalPopularQuestionData){
            // 对返回的data做解析
            for (Map.Entry<String, List<String>> entry : originalPopularQuestionData.entrySet()) {
                String firstLevel = entry.getKey();
                List<String> secondLevelList = entry.getValue();
                data.add(new DefaultGroupedItem(true, firstLevel));
                for (String secondLevel : secondLevelList) {
                    data.add(new DefaultGroupedItem(new DefaultGroupedItem.ItemInfo(secondLevel, firstLevel)));
                }
            }
        }
        return data;
    }

    /**
     * Category-to-questions map kept by showPopularQuestionList for the bottom sheet.
     */
    private Map<String, List<String>> originalPopularQuestionData = null;
    /**
     * Starts true, so refreshes fetch nothing until a history page comes back with exactly
     * pageSize entries.
     */
    boolean noMore = true;

    /**
     * Handles the keyboard-mode and voice-mode buttons, send, and the language switch. The mode
     * buttons also record userSelectVoiceInput.
     */
    @Override
    public void onClick(View view) {
        // Handle item click events here
        int id = view.getId();
        if (id == R.id.ll_keyboard_input_view) {
            keyboardInput();
            userSelectVoiceInput = false;
        } else if (id == R.id.iv_voice_input) {
            voiceInput();
            userSelectVoiceInput = true;
        } else if (id == R.id.iv_send) {
            // Sends the trimmed text, clears the field, and then restores whichever input mode the
            // user last chose.
            String sendStr = et_question_input.getText().toString();
            if (com.elvinix.util.StringUtils.isEmpty(sendStr.trim())) {
                ToastUtils.show("请输入查询内容");
                return;
            }
            doAISearch(sendStr.trim());
            closeNoticeView();
            et_question_input.setText("");
            if (userSelectVoiceInput) {
                voiceInput();
            } else {
                keyboardInput();
            }
        } else if (id == R.id.ll_switch_lan_view) {
            // The dialog opens on the current language. Confirming stores the choice and applies
            // it through setSelectedLanguage.
            AISwitchLanguageDialog aiSwitchLanguageDialog = new AISwitchLanguageDialog(getActivity());
            // 回显语言类型
            aiSwitchLanguageDialog.setSelectedLanguage(languageType);
            aiSwitchLanguageDialog.setOnItemClickListener(new AISwitchLanguageDialog.OnItemClickListener() {
                @Override
                public void onConfirmClick(View view, int selectedLanguage) {
                    aiSwitchLanguageDialog.dismiss();
                    // 修改语言类型
                    languageType = selectedLanguage;
                    setSelectedLanguage();
                }
            });
            aiSwitchLanguageDialog.setNegative(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aiSwitchLanguageDialog.dismiss();
                }
            });
        }
    }

    /**
     * Maps languageType 0, 1 and 2 to a label, the value saved under AI_LANGUAGE, and the
     * recognizer accent. Any other value leaves all three unchanged. initSpeechRecognizer calls
     * this again because it clears all recognizer parameters first.
     */
    public void setSelectedLanguage() {
        if(languageType == 0) {
            tv_language.setText("普通话");
            Hawk.put("AI_LANGUAGE", 0);
            mSpeechRecognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
        } else if (1 == languageType) {
            tv_language.setText("长沙话");
            Hawk.put("AI_LANGUAGE", 1);
            mSpeechRecognizer.setParameter(SpeechConstant.ACCENT, "changshanese");
        } else if (2 == languageType) {
            tv_language.setText("苏州话");
            Hawk.put("AI_LANGUAGE", 2);
            mSpeechRecognizer.setParameter(SpeechConstant.ACCENT, "suzhounese");
        }
    }


    // 根据输入方式调整对话列表的底部边距
    private void handleLayout(boolean isVoiceInput) {
        // Also records the mode in isVoiceInput, which decides whether answers are spoken. The
        // bottom margin of the conversation area is 155 dp in voice mode and 130 dp in keyboard
        // mode.
        this.isVoiceInput = isVoiceInput;
        // 获取 ll_ai_communication_view 的 LayoutParams
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ll_ai_communication_view.getLayoutParams());
        // 设置 margin
        if (isVoiceInput) {
            layoutParams.setMargins(0, 0, 0, Util.dip2px(getActivity(), 155));
        } else {
            layoutParams.setMargins(0, 0, 0, Util.dip2px(getActivity(), 130));
        }
        // 应用修改后的 LayoutParams
        ll_ai_communication_view.setLayoutParams(layoutParams);
    }

    // 打字输入
    private void keyboardInput() {
        // Switches to typing: applies the keyboard margin, hides both voice panels, and shows the
        // text input row.
        closeNoticeView();
        handleLayout(false);
        fl_voice_input_view.setVisibility(View.GONE);
        rl_voice_input_view.setVisibility(View.GONE);
        ll_keyboard_input_mode.setVisibility(View.VISIBLE);
    }

    // 语音输入
    private void voiceInput() {
        // Hides the soft keyboard unless the window's soft input mode is exactly STATE_HIDDEN. It
        // also needs a focused view, since its window token is what hideSoftInputFromWindow takes.
        if(getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if(getActivity().getCurrentFocus() != null) {
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        handleLayout(true);
        fl_voice_input_view.setVisibility(View.VISIBLE);
        rl_voice_input_view.setVisibility(View.VISIBLE);
        ll_keyboard_input_mode.setVisibility(View.GONE);
    }

    private void closeNoticeView() {
        // Reapplies the margin that matches the visible panel. This also resets isVoiceInput to
        // match: the voice panel being visible means voice mode.
        if(fl_voice_input_view.getVisibility() == View.VISIBLE) {
            handleLayout(true);
        } else {
            handleLayout(false);
        }
    }

    private void initWaveView() {
        // The ripple behind the recorder button runs a 5 s cycle, filled in red and spreading to
        // 1.25 times its base radius.
        wave_view.setDuration(5000);
        wave_view.setStyle(Paint.Style.FILL);
        wave_view.setMaxRadiusRate(1.25f);
        wave_view.setColor(Color.RED);
        wave_view.setInterpolator(new LinearOutSlowInInterpolator());
    }

    private void initSpeechSynthesizer(String content) {
        // Sets the voice name, a speed of 40 and the "rdn" parameter before each utterance. A null
        // synthesizer only shows a failure toast.
        if (mSpeechSynthesizer == null) {
            ToastUtils.show("语音功能初始化失败");
            return;
        }
        mSpeechSynthesizer.setParameter(SpeechConstant.VOICE_NAME, "xiaoqi");
        mSpeechSynthesizer.setParameter(SpeechConstant.SPEED, "40");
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
            public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {
            }

            @Override
            public void onCompleted(SpeechError error) {
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
    }

    private void initSpeechRecognizer() {
        // Resets aiQuestion so onResult starts a fresh dictation. It clears every recognizer
        // parameter and sets the cloud engine, JSON results, zh_cn, the accent, the silence
        // timeouts, no punctuation and the audio file again. Bluetooth SCO is turned on before
        // listening starts.
        aiQuestion = "";
        // 关闭其他显示
        closeNoticeView();
        if (mSpeechRecognizer == null) {
            ToastUtils.show("语音功能初始化失败");
            return;
        }
        // 清空参数
        mSpeechRecognizer.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mSpeechRecognizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置返回结果格式
        mSpeechRecognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // 设置语言
        mSpeechRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        setSelectedLanguage();
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
         mSpeechRecognizer.setParameter(SpeechConstant.VAD_BOS, "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
         mSpeechRecognizer.setParameter(SpeechConstant.VAD_EOS, "5000");
        // 设置标点符号,设置为"0"返回结果无标点
        mSpeechRecognizer.setParameter(SpeechConstant.ASR_PTT, "0");
        // 设置音频保存格式及路径
        mSpeechRecognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // The recorded audio is written as a wav file named iat.wav under the DIRECTORY_PICTURES
        // path.
        mSpeechRecognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, EnvironmentFilesPath.DIRECTORY_PICTURES +"iat.wav");
        // 开启bluetooth
        startBluetooth();
        // A non-zero return code means listening did not start, and only a toast reports it.
        int ret = mSpeechRecognizer.startListening(mRecognizerListener);
        if (ret != 0) {
            ToastUtils.show("听写失败");
        }
    }

    public void scrollToBottom() {
        // Passes a position far past any normal list length, so the list scrolls toward its last
        // item without reading the size.
        cl_communication_list.smoothScrollToPosition(100000);
    }

    /**
     * 用户输入
     * @param fatlDesc
     */
    public void doAISearch(String fatlDesc) {
        // 清除词条提示
        fatlDesc = fatlDesc.replaceAll("【该词条由大模型生成】", "");
        // Strips the model-generated marker text, then stores the question as faultDesc, which
        // additionRequest sends with the follow-up requests.
        faultDesc = fatlDesc;
        // A new question is ignored while the last item is a model answer still streaming, so
        // chunks never land on the wrong bubble.
        if (communicationList.size() > 0) {
            if (communicationList.get(communicationList.size() - 1) instanceof LLMResponseBean) {
                LLMResponseBean llmResponseBean = (LLMResponseBean) communicationList.get(communicationList.size() - 1);
                if (!llmResponseBean.isResponseEnd()) {
                    return;
                }
            }
        }

        // Each non-blank question gets a fresh session id without dashes. showAIResponse stamps
        // that id on the whole answer it adds.
        if (fatlDesc.trim().length() > 0) {
            uuid = UUID.randomUUID().toString().replaceAll("-", "");
            AIRequestBean aiRequestBean = new AIRequestBean();
            aiRequestBean.setQuestion(fatlDesc);
            aiRequestBean.setSessionId(uuid);

            // If the last item is a bubble still marked as inputting, it is turned into this user
            // question instead of adding a second bubble.
            if (communicationList.size() > 0) {
                if (communicationList.get(communicationList.size() - 1) instanceof AIResponseBean) {
                    AIResponseBean aiResponseBean = (AIResponseBean) communicationList.get(communicationList.size() - 1);
                    if (aiResponseBean.isInputting()) {
                        ((AIResponseBean) communicationList.get(communicationList.size() - 1)).setInputting(false);
                        ((AIResponseBean) communicationList.get(communicationList.size() - 1)).setAi(false);
                        ((AIResponseBean) communicationList.get(communicationList.size() - 1)).setNew(true);
                        ((AIResponseBean) communicationList.get(communicationList.size() - 1)).getAnswer().setValue(fatlDesc);
                        communicationAdapter.setDataList(communicationList);
                        mPresenter.fetchLLMAIResponse(generateLLMRequest(fatlDesc));
                        return;
                    }
                }
            }

            // Otherwise a new user bubble is appended. It is flagged new, so later requests can
            // include it as history, and generateLLMRequest reads the list after the append.
            AIResponseBean aiResponseBean = new AIResponseBean();
            aiResponseBean.setAi(false);
            aiResponseBean.setNew(true);
            aiResponseBean.getAnswer().setValue(fatlDesc);
            communicationList.add(aiResponseBean);
            communicationAdapter.setDataList(communicationList);
            mPresenter.fetchLLMAIResponse(generateLLMRequest(fatlDesc));


        } else if (communicationList.size() > 0) {
            // With blank input, a trailing bubble still marked as inputting is removed.
            if (((AIResponseBean) communicationList.get(communicationList.size() - 1)).isInputting()) {
                communicationList.remove(communicationList.size() - 1);
                communicationAdapter.setDataList(communicationList);
            }
        }

        // Any speech in progress is stopped, so an old answer is not read over the new question.
        if (mSpeechSynthesizer != null && mSpeechSynthesizer.isSpeaking()) {
            mSpeechSynthesizer.stopSpeaking();
        }
        scrollToBottom();
    }

    private LLMRequestBean generateLLMRequest(String fatlDesc) {
        // The question just appended is at size-1, so history is read from offsets 5, 4, 3 and 2.
        // For example, [Q1,A1,Q2,A2,Q3,A3,Q4] gives Q2, A2, Q3, A3 in that order. Only offsets 3
        // and 2 are used when the list holds 3 or 4 items.
        LLMRequestBean llmRequestBean = new LLMRequestBean();
        llmRequestBean.setDeepThink(isDeepThink?1:0);
        llmRequestBean.setQuestion(fatlDesc);
        List<HistoryBean> historyBeanList = new ArrayList<>();
        // Items that are not flagged new come back null and are left out. History beans built in
        // showLLMAIHistory never get setNew(true), so a request carries at most the exchanges from
        // this session.
        if (communicationList.size() >= 5) {
            HistoryBean item1 = generateLLMRequestHisItem(5);
            if (null != item1) {
                historyBeanList.add(item1);
            }
            HistoryBean item2 = generateLLMRequestHisItem(4);
            if (null != item2) {
                historyBeanList.add(item2);
            }
        }
        if (communicationList.size() >= 3) {
            HistoryBean item1 = generateLLMRequestHisItem(3);
            if (null != item1) {
                historyBeanList.add(item1);
            }
            HistoryBean item2 = generateLLMRequestHisItem(2);
            if (null != item2) {
                historyBeanList.add(item2);
            }
        }
        llmRequestBean.setHistory(historyBeanList);
        return llmRequestBean;
    }

    private HistoryBean generateLLMRequestHisItem(int startCount) {
        // Takes the item startCount places from the end. The role follows the class, and the
        // content is the answer value or responseStr. null is returned when the item is not
        // flagged new.
        HistoryBean item = new HistoryBean();
        try {
            if (communicationList.get(communicationList.size() - startCount) instanceof AIResponseBean) {
                item.setRole(HISTORY_ROLE_USER);
            } else {
                item.setRole(HISTORY_ROLE_AI);
            }
            if (communicationList.get(communicationList.size() - startCount) instanceof AIResponseBean) {
                AIResponseBean itemResponseBean = (AIResponseBean) communicationList.get(communicationList.size() - startCount);
                if (itemResponseBean.isNew()) {
                    item.setContent(itemResponseBean.getAnswer().getValue());
                }else{
                    return null;
                }
            } else if (communicationList.get(communicationList.size() - startCount) instanceof LLMResponseBean) {
                LLMResponseBean itemResponseBean = (LLMResponseBean) communicationList.get(communicationList.size() - startCount);
                if (itemResponseBean.isNew()) {
                    item.setContent(itemResponseBean.getResponseStr());
                }else {
                    return null;
                }
            }
        } catch(Exception e) {

        }
        // If an exception is thrown, it is caught and the item is still returned, possibly without
        // content.
        return item;
    }


    @Override
    public void onDestroy() {
        stopBluetooth();
        unsubscribeMqttTopic();
        if (mSpeechRecognizer != null) {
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
    public void showAIProtocol(String aiContentData) {
        try {
            if(!Hawk.contains("agreeAiProtocol")) {
                ProtocolAIDialog protocolDialog = new ProtocolAIDialog(getActivity());
                protocolDialog.setContentData(aiContentData);
                protocolDialog.setOnClickListener(new ProtocolAIDialog.OnClickListener() {
                    @Override
                    public void onAgreeClick() {
                        Hawk.put("agreeAiProtocol", true);
                        protocolDialog.dismiss();
                    }

                    @Override
                    public void onUnAgreeClick() {
                        AiServiceNewFragment.this.getActivity().onBackPressed();
                    }
                });
                protocolDialog.showDialog();
            }
        }catch (Exception e) {}
    }

    @Override
    public void showAIResponse(AIResponseBean aiResponseBean) {
        // Speaks only in voice mode and skips the text-te-pic and IVR kinds. Newlines become <br>
        // before Html.fromHtml, so the HTML parser keeps the line breaks as plain text to speak.
        if (!"text-te-pic".equals(aiResponseBean.getAnswer().getSubType()) && !"IVR".equals(aiResponseBean.getAnswer().getIntention())) {
            String toSpeak = aiResponseBean.getAnswer().getValue();
            if (isVoiceInput) {
                this.initSpeechSynthesizer(Html.fromHtml(toSpeak.replaceAll("\n", "<br>")).toString());
            }
        }

        scrollToBottom();

        // A machineID intention opens the device picker in Q&A mode. The answer itself is still
        // added below.
        if (!com.elvinix.util.StringUtils.isEmpty(aiResponseBean.getAnswer().getIntention())
                && "machineID".equals(aiResponseBean.getAnswer().getIntention())) {
            AiServiceNewFragment.this.machineType = 1;
            AiServiceNewFragment.this.deviceSelectType = 0;
            showOrGetMachineList();
        }

        // IVR语音回调
        if (!com.elvinix.util.StringUtils.isEmpty(aiResponseBean.getAnswer().getIntention())
                && "IVR".equals(aiResponseBean.getAnswer().getIntention())) {
            // IVR answers navigate through onIVR instead of adding a bubble, and any speech is
            // stopped first.
            if (mSpeechSynthesizer != null) {
                mSpeechSynthesizer.stopSpeaking();
            }
            onIVR(aiResponseBean.getAnswer().getValue());
        } else {
            // Other answers are marked as AI, stamped with the last session id, and appended.
            aiResponseBean.setAi(true);
            aiResponseBean.setSessionId(uuid);
            communicationList.add(aiResponseBean);
            communicationAdapter.setDataList(communicationList);
        }
    }

    @Override
    public void showPopularQuestionList(Map<String, List<String>> data) {
        if (null != data && !data.isEmpty()) {
            originalPopularQuestionData = data;
            questionTypeList.addAll(new ArrayList(data.keySet()));
            questionTypeAdapter.setDataList(questionTypeList);
        }
    }

    @Override
    public void showLLMAIResponse(LLMResponseBean llmResponse) {
        LogUtils.e("loki_end_request");
        // Flagged new so generateLLMRequest can include this answer as history in the next
        // request.
        llmResponse.setNew(true);
        // A non-empty ivrCode navigates through onIVR, and no bubble is added.
        if (!com.elvinix.util.StringUtils.isEmpty(llmResponse.getIvrCode())) {
            if (mSpeechSynthesizer != null) {
                mSpeechSynthesizer.stopSpeaking();
            }
            onIVR(llmResponse.getIvrCode());
        } else {
            // Streamed answers subscribe to a topic built from the chat id. The bubble is appended
            // right after, so messageArrived's chunks land on it as the last item.
            if (llmResponse.isStream()) {
                LogUtils.e("startMQTTSubscribe");
                startMQTTConnect(llmResponse.getChatId());
            }
            communicationList.add(llmResponse);
            communicationAdapter.setDataList(communicationList);
            communicationAdapter.setShowDeepThink(true);
        }
        scrollToBottom();
    }

    private boolean isInList(String chatId) {
        // Matches against commentId, which only messageArrived and getInitData assign. History
        // beans get only chatId set.
        if(communicationList == null || communicationList.size() <= 0) {
            return false;
        }
        for ( int i = 0; i < communicationList.size(); i++) {
            if (communicationList.get(i) instanceof LLMResponseBean) {
                LLMResponseBean llmResponseBean = (LLMResponseBean) communicationList.get(i);
                if (chatId.equals(llmResponseBean.getCommentId())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void showLLMAIHistory(List<AiHistoryBean> llmHistory) {
        int refreshIndex = 0;
        if (llmHistory != null && llmHistory.size()>0) {
            // Only a page of exactly pageSize entries clears noMore and allows further pulls.
            if (llmHistory.size() == pageSize) {
                noMore = false;
            }
            for (AiHistoryBean aiHistoryBean : llmHistory) {
                if (isInList(aiHistoryBean.getChat_id())) {
                    continue;
                }
                // Counts the items added, two per entry, and is used to position the list
                // afterward.
                refreshIndex = refreshIndex + 2;
                LLMResponseBean llmResponseBean = new LLMResponseBean();
                llmResponseBean.setChatId(aiHistoryBean.getChat_id());
                llmResponseBean.setResponseStr(aiHistoryBean.getAnswer());
                llmResponseBean.setResponseEnd(true);
                communicationList.add(0, llmResponseBean);
                AIResponseBean aiResponseBean = new AIResponseBean();
                aiResponseBean.setAi(false);
                aiResponseBean.setInputting(false);
                ResponseBody responseBody = new ResponseBody();
                responseBody.setValue(aiHistoryBean.getQuestion());
                aiResponseBean.setAnswer(responseBody);
                communicationList.add(0, aiResponseBean);
            }
            try {
                // On the first page, the cached related questions and recommendations are restored
                // onto the newest answer, but only when the cached chat id equals that answer's
                // chat id. Any exception, such as a last item that is not an LLMResponseBean, is
                // ignored.
                if (currentPage == 0 ) {
                    if (Hawk.contains("ai_local_relate_question")) {
                        AiLocalRelateQuestionBean localData = Hawk.get("ai_local_relate_question");
                        if (localData.getChatId().equals(((LLMResponseBean) communicationList.get(communicationList.size() - 1)).getChatId())) {
                            ((LLMResponseBean) communicationList.get(communicationList.size() - 1)).setRelateQuestion(localData.getRelateQuestion());
                        }
                    }
                    if (Hawk.contains("ai_local_recommend")) {
                        AiLocalRecommendBean localData = Hawk.get("ai_local_recommend");
                        if (localData.getChatId().equals(((LLMResponseBean) communicationList.get(communicationList.size() - 1)).getChatId())) {
                            ((LLMResponseBean) communicationList.get(communicationList.size() - 1)).setRecommendData(localData.getRecommendData());
                        }
                    }
                }
            }catch (Exception e) {}
            try {
                // This runs after history is in place so that getInitData can find an earlier
                // question matching the launch fault description. Its guard flag limits it to a
                // single run.
                getInitData();
            } catch (Exception e){}
            communicationAdapter.setDataList(communicationList);
            // Example with 3 new pairs (refreshIndex 6): page 0 jumps to position 5 and then
            // scrolls to the bottom. A later page jumps to position 7, just below the block added
            // on top.
            if (currentPage == 0 ) {
                cl_communication_list.scrollToPosition(refreshIndex-1);
                this.scrollToBottom();
            } else {
                cl_communication_list.scrollToPosition(refreshIndex+1);
            }
        } else {
            // An empty or null page still runs getInitData, so the launch question is sent even
            // when there is no history.
            try {
                getInitData();
            } catch (Exception e){}
        }
        // Ends both refresh spinners, whatever the page held.
        mrl_view.finishRefresh();
        mrl_view.finishRefreshLoadMore();
    }

    @Override
    public void showTopicList(List<TopicBean> topicData) {
        for (int i=0; i< topicData.size(); i++) {
            if ("1".equals(topicData.get(i).getTypeSetting())) {
                this.topicData = topicData.get(i).getCommunityPostTopicGroupVOList();
                break;
            }
        }
    }

    @Override
    public void showRecommendMind(String chatId, List<RecommendMindBean> recommendData) {
        if (communicationList == null || communicationList.size() <= 0) {
            return;
        }
        for ( int i = 0; i < communicationList.size(); i++) {
            if (communicationList.get(i) instanceof LLMResponseBean) {
                LLMResponseBean llmResponseBean = (LLMResponseBean) communicationList.get(i);
                if (chatId.equals(llmResponseBean.getCommentId())) {
                    llmResponseBean.setRecommendData(recommendData);
                    Hawk.put("ai_local_recommend", new AiLocalRecommendBean(chatId, recommendData));
                    communicationAdapter.setDataList(communicationList);
                    this.scrollToBottom();
                    return;
                }
            }
        }
    }

    @Override
    public void showRelateQuestion(String chatId, List<String> relateQuestion) {
        if (communicationList == null || communicationList.size() <= 0) {
            return;
        }
        for ( int i = 0; i < communicationList.size(); i++) {
            if (communicationList.get(i) instanceof LLMResponseBean) {
                LLMResponseBean llmResponseBean = (LLMResponseBean) communicationList.get(i);
                if (chatId.equals(llmResponseBean.getCommentId())) {
                    llmResponseBean.setRelateQuestion(relateQuestion);
                    Hawk.put("ai_local_relate_question", new AiLocalRelateQuestionBean(chatId, relateQuestion));
                    communicationAdapter.setDataList(communicationList);
                    this.scrollToBottom();
                    return;
                }
            }
        }
    }

    /**
     * Maps an intent code to a screen. Most codes build an Intent that is started at the end.
     * deviceDetail, operationMenu, newOrder and fixingsMall return early after their own handling.
     * An unknown code leaves the intent null, so nothing opens.
     */
    public void onIVR(String ID) {
        Intent intent = null;
        switch (ID) {
            // 购买设备
            case "purchaseEquipment":
                intent = new Intent(getContext(), ReactWebViewActivity.class);
                intent.putExtra("home_item_url", Constants.SANY_ECC_MALL + "?uid=" + uid);
                intent.putExtra("home_item_title", "E妹带货");
                break;

            // E7购买
            case "eSevenPurchase":
                // 唤起uniapp
                HashMap<String, Object> m = new HashMap<>();
                // Opens the uni-app page with an empty parameter map.
                UniAppManager.getInstance().showUniApp("pages/e7Info/e7Buy", m, UniAppOpenIdEnum.UNI_APP_ID_SERVER_TOOLS.getValue());
                break;
            // 围栏设置
            case "deviceFence":
                intent = new Intent(getActivity(), FenceListActivity.class);
                break;
            // 服务单
            case "OrderDetail":
            // Both order codes lead to the same screens: engineers get the service order list, and
            // everyone else gets the conversation record list.
            case "myOrder":
                if (isEngineer) {
                    intent = new Intent(getActivity(), ServerOrderActivity.class);
                } else {
                    intent = new Intent(getActivity(), CustomerConversationRecordActivity.class);
                }
                break;
            // 投诉
            case "complaint":
                if (this.isCustomer) {
                    intent = new Intent(getActivity(), MyComplainActivity.class);
                } else {
                    intent = new Intent(getActivity(), FeedBackActivity.class);
                }
                break;
            // 二手挖机页
            case "secondHandDevice":
                intent = new Intent(getActivity(), UsedMachineActivity.class);
                intent.putExtra("hideTopTab", true);
                break;
            // 设备详情页
            case "deviceDetail":
                // Opens the device picker for all devices. onActivityResult's type-2 branch then
                // opens the detail screen.
                machineType = 1;
                deviceSelectType = 2;
                showOrGetMachineList();
                return;
            // 我的设备列表
            case "myDevice":
                intent = new Intent(getActivity(), MineDeviceActivity.class);
                break;
            // 跳转扫一扫
            case "scanQrcode":
                // From API 23 on, the camera permission is checked. After a granted request the
                // scanner starts for result 101; when the permission is already held it starts
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 检查相机权限
                    int permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        // 请求相机权限
                        AiServiceNewFragment.this.requestCameraPermissions(new PermissionCallBack() {

                            @Override
                            public void onDenied(List<String> ps, boolean n) {
                            }

                            @Override
                            public void onGranted(List<String> ps, boolean all) {
                                Intent intent = new Intent(getActivity(), QRScanActivity.class);
                                startActivityForResult(intent, 101);
                            }
                        });
                    } else {
                        startActivity(new Intent(getActivity(), QRScanActivity.class));
                    }
                } else {
                    startActivity(new Intent(getActivity(), QRScanActivity.class));
                }
                break;
            // 我的信息
            case "myInfo":
                intent = new Intent(getActivity(), PersonDataActivity.class);
                break;

            // 我的发帖
            case "myPost":
                intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("userUid", uid);
                break;
            // 签到
            case "signIn":
                intent = new Intent(getActivity(), SignActivity.class);
                break;
            // 我的积分
            case "myPoints":
                intent = new Intent(getActivity(), MyPointsActivity.class);
                break;
            // 我的二维码
            case "myQrcode":
                intent = new Intent(getActivity(), MyQRCodeActivity.class);
                break;
            // 客服中心
            case "staffService":
                // Uses the URL stored under key "1" of the customer-service map loaded in
                // initData.
                String onlineService = onlineServiceBean.get("1");
                intent = new Intent(getContext(), ReactWebViewActivity.class);
                intent.putExtra("home_item_url", onlineService);
                intent.putExtra("home_item_title", "示例智慧小蜜");
                break;
            // 便捷工具首页
            case "iconMenu":
                intent = new Intent(getActivity(), ReactWebViewActivity.class);
                intent.putExtra("home_item_url",URL_V3.REACTJS_WEB_DOMAIN + "serviceTools/iconMenu");
                break;
            // 二手挖机页
            case "newSecondHandDevice":
                intent = new Intent(getActivity(), UsedMachineActivity.class);
                intent.putExtra("hideTopTab", true);
                break;
            // 系统设置
            case "systemSetting":
                intent = new Intent(getActivity(), SettingActivity.class);
                break;
            // 地图定位
            case "deviceMap":
                intent = new Intent(getActivity(), DeviceMapActivity.class);
                break;

            // 作业菜单
            case "operationMenu":
                // Keeps the current machineType and picks a device for the operation menu, handled
                // in onActivityResult's type-3 branch.
                deviceSelectType = 3;
                showOrGetMachineList();
                return;
            // 保养指南
            case "maintainContent":
                intent = new Intent(getActivity(), ReactWebViewActivity.class);
                intent.putExtra("home_item_url",URL_V3.REACTJS_WEB_DOMAIN + "guide/maintainGuide");
                break;
            // 配件商城
            case "fixingsMall":
                // The H5 plugin and the view and UA providers are registered with the mPaaS Nebula
                // container before the parts-mall URL is opened.
                MPNebula.registerH5Plugin(ALiJSApiPlugin.class.getName(), "com-mpaas-nebula-adapter-mpaasnebulaadapter", "page", ALiJSApiPlugin.API_NAMES);
                MPNebula.setCustomViewProvider(new H5ViewProviderImpl());
                MPNebula.setUa(new H5UaProviderImpl());
                MPNebula.startUrl(Constants.SANY_PARTS_MALL);
                return;
            // 设备列表
            case "deviceList":
                intent = new Intent(getActivity(), DeviceListActivity.class);
                break;
            // 积分商城
            case "pointsMall":
                intent = new Intent(getActivity(), ReactWebViewActivity.class);
                intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "pointsMall/goodList?uid=" + uid);
                break;
            // 积分规则
            case "pointsRule":
                intent = new Intent(getActivity(), ReactWebViewActivity.class);
                intent.putExtra("home_item_url", "https://h5.example/h5/#/pages/privacy/integral");
                break;

            // 二手挖机我发布的
            case "mySecondHandDevice":
                intent = new Intent(getActivity(), MyUsedMachineActivity.class);
                intent.putExtra("userUid", uid);
                break;

            // 提交期望创建服务单
            case "newOrder":
                // Customers would pick from service-order devices and others from all devices.
                // With deviceSelectType 1, though, showMachineList skips the picker and opens
                // HomeActivity on its call fragment.
                if (isCustomer) { // 添加服务单
                    machineType = 0;
                } else { // 选择设备
                    machineType = 1;
                }
                deviceSelectType = 1;
                showOrGetMachineList();
                return;
            // 个人地址
            case "myAddress":
                intent = new Intent(getActivity(), AddressListActivity.class);
                break;

            // 故障代码
            case "faultCode":
                intent = new Intent(getActivity(), ReactWebViewActivity.class);
                intent.putExtra("home_item_url",URL_V3.REACTJS_WEB_DOMAIN + "faultCode/departmentList");
                break;

            // 发帖
            case "newPost":
                // Needs topicData from showTopicList. Without it the intent stays null and nothing
                // opens.
                if (topicData == null) {
                    break;
                }
                intent = new Intent(getActivity(), NewPicturePostActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("topicData", topicData.get(0));
                intent.putExtras(bundle);
                break;

            // 论坛首页
            case "forumHome":
                intent = new Intent(getActivity(), ForumHomeActivity.class);
                break;
        }
        if (intent != null) {
            getActivity().startActivity(intent);
        }
    }

    private void showOrGetMachineList() {
        // Uses the cached lists when present. Otherwise it asks the presenter, whose answer
        // arrives through showMachineList.
        if (machineList.size() > 0) {
            showMachineList(machineList, orderMachineList);
        } else {
            mPresenter.fetchMachineRtList(uid, 0, 0);
        }
    }

    /**
     * 展示设备选择
     * @param machineList 全部设备
     * @param orderMachineList 服务单设备
     */
    @Override
    public void showMachineList(ArrayList<MachineData> machineList, ArrayList<MachineData> orderMachineList) {
        // deviceSelectType 1 goes straight to HomeActivity's call fragment. Any other type caches
        // both lists and opens the single-select picker for the list chosen by machineType; a
        // machineType other than 0 or 1 gives an empty list.
        if (AiServiceNewFragment.this.deviceSelectType == 1) {
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            intent.putExtra("call_fragment", "call_fragment");
            startActivity(intent);
        } else {
            this.machineList = machineList;
            this.orderMachineList = orderMachineList;
            ArrayList<MachineData> selectMachines = new ArrayList<>();
            if (machineType == 0) { // 服务单
                selectMachines = this.orderMachineList;
            } else if (machineType == 1) { // 设备
                selectMachines = machineList;
            }
            Intent intent = new Intent(getActivity(), DeviceSelectActivity.class);
            // The device list goes to the picker through Hawk rather than the intent, under
            // select_device_data.
            Hawk.put("select_device_data", selectMachines);
            intent.putExtra("macClass", -1);
            intent.putExtra("multiSelect", false);
            intent.putExtra("selectedDeviceIds", selectedDeviceIds);
            startActivityForResult(intent, REQUEST_CODE_SELECT_DEVICE);
        }
    }

    @Override
    public void setPresenter(AiServiceNewContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private OnSoftKeyboardStateChangedListener mOnSoftKeyboardStateChangedListener;
    /**
     * Last keyboard state reported by the layout listener. The listener compares against it, so
     * only changes are forwarded.
     */
    private boolean mIsSoftKeyboardShowing;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    @Override
    public void OnSoftKeyboardStateChanged(boolean isKeyBoardShow, int keyboardHeight) {
        scrollToBottom();
    }


    /**
     * Collects dictation for initSpeechRecognizer. Errors are shown as toasts; the other callbacks
     * are empty.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean l) {
            // 识别结果
            aiQuestion = aiQuestion + JsonParser.parseIatResult(recognizerResult.getResultString());
            // l marks the final result. The whole dictation is then appended to whatever is
            // already in the input field, and the screen switches to keyboard mode, where the text
            // stays until the user sends it.
            if (l) {
                et_question_input.setText(et_question_input.getText() + aiQuestion);
                if(!com.elvinix.util.StringUtils.isEmpty(et_question_input.getText() + aiQuestion)) {
                    keyboardInput();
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

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }
    };

    /**
     * Shared by the recognizer and the synthesizer. Any result other than ErrorCode.SUCCESS shows
     * a toast with the error code.
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int i) {
            if (i != ErrorCode.SUCCESS) {
                ToastUtils.show("初始化失败，错误码：" + i);
            }
        }

    };


    /**
     * Turns on Bluetooth SCO through AudioManager before each recognition, so a connected headset
     * can carry the audio.
     */
    public void startBluetooth() {
        Log.d("SpeechApp", "startBluetooth enter");
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setBluetoothScoOn(true);  //打开SCO
        audioManager.startBluetoothSco();
    }

    /**
     * Turns Bluetooth SCO off; onDestroy calls it.
     */
    public void stopBluetooth() {
        Log.d("SpeechApp", "stopBluetooth enter");
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setBluetoothScoOn(false);  //关闭SCO
        audioManager.stopBluetoothSco();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == getActivity().RESULT_OK && requestCode == REQUEST_CODE_SELECT_DEVICE) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                ArrayList<MachineData> selectedDeviceList = (ArrayList<MachineData>) (extras.getSerializable("selectedDevices"));
                selectedDeviceListData = selectedDeviceList;
                if (selectedDeviceList.size() > 0 && selectedDeviceList.size() == 1) {
                    MachineData machineData = selectedDeviceList.get(0);
                    String deviceNo = machineData.getSerialno();
                    closeNoticeView();
                    // The macid is stored before dispatch, so the next picker opening preselects
                    // this device.
                    selectedDeviceIds = machineData.getMacid();
                    if (deviceSelectType == 0) {
                        doAISearch(deviceNo);
                    } else if (deviceSelectType == 1) {
                        // 创建服务单
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("deviceBean", machineData);
                        Intent it = new Intent();
                        it.putExtras(bundle);
                        if (isCustomer) {
                            it = new Intent(getActivity(), HomeActivity.class);
                            it.putExtra("call_fragment", "call_fragment");
                        } else {
                            it.setClass(getActivity(), CreateCheckOrderActivity.class);
                        }
                        startActivity(it);
                    } else if (deviceSelectType == 2) {
                        // 跳转详情
                        int funcMView =  machineData.getFunction_machine_view();
                        // Detail needs function_machine_view equal to 1. Any other value shows the
                        // no-permission toast and stops.
                        if (funcMView != 1) {
                            ToastUtils.showLong(R.string.dlf_toast_no_perssion);
                            return;
                        }
                        DeviceDetailActivityRouter.showDeviceDetailActivity(getActivity(), machineData, 0);
                    } else if (deviceSelectType == 3) {
                        // 作业菜单
                        if (Hawk.contains("user_info_v3")) {
                            List<UserBeanV3.UserDetail> userDetailList = (List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3");
                            // With an engineer cid, the CRM user name is fetched first and
                            // showCrmUserName continues with mode 4. Without one, the H5 URL is
                            // requested with the user's mobile number and mode 1.
                            if (userDetailList != null && userDetailList.size() > 0 && !com.elvinix.util.StringUtils.isEmpty(userDetailList.get(0).getSrvengineer_cid())) {
                                mPresenter.fetchCRMUserName(userDetailList.get(0).getSrvengineer_cid(), deviceNo);
                            } else {
                                mPresenter.fetchSISNewH5Url(userDetailList.get(0).getMobile(), deviceNo, 1, null);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showCrmUserName(String crmUserName, String serialNo) {
        mPresenter.fetchSISNewH5Url(crmUserName.toLowerCase(), serialNo, 4, null);
    }

    @Override
    public void goToSisSystem(String onlineServeUrl) {
        Intent intent = new Intent(getActivity(), TcWebViewActivity.class);
        intent.putExtra("home_item_url", onlineServeUrl);
        intent.putExtra("home_item_title", "");
        startActivity(intent);
    }

    private void startMQTTConnect(String topic) {
        // Builds the topic from a fixed prefix and the chat id. It is kept in mqttTopic so
        // unsubscribing and resubscribing after a lost connection use the same topic.
        mqttTopic = "Device/tortevik/chat/" + topic;
        LogUtils.e("startMQTTConnect_topic:"+ topic);
        MQTTUtils.mqttSubscribe(mqttTopic);
    }

    private void unsubscribeMqttTopic() {
        // Exceptions are ignored, so this can be called from the stop button, from stream end and
        // from onDestroy without regard to state.
        try {
            MQTTUtils.mqttDisConnect(mqttTopic);
        }catch (Exception e ){}
    }

    @Override
    public void connectionLost(Throwable cause) {
        try {
            // 连接中断后重新订阅
            MQTTUtils.mqttSubscribe(mqttTopic);
        }catch (Exception e ){}
    }

    @Override
    public void connectionSuccess() {

    }

    @Override
    public void deliveryComplete(MqttToken token) {
    }

    @Override
    public void messageArrived(String topic, String message) {
        // 解析返回数据 - 并回显
        LLMMqttMessageBean mqttMessageBean = new Gson().fromJson(message, LLMMqttMessageBean.class);

        // For status 1, the answer is marked ended, its follow-up data is requested and the topic
        // is dropped before the final chunk is appended below.
        if (1 == mqttMessageBean.getStatus() || mqttMessageBean.getStatus() == 0) {
            if (1 == mqttMessageBean.getStatus()) {
                // 结束处理
                try {
                    ((LLMResponseBean) communicationList.get(communicationList.size() - 1)).setResponseEnd(true);
                    additionRequest(mqttMessageBean.getChatId());
                } catch (Exception e) {}
                unsubscribeMqttTopic();
            }
            // 追加推理过程和回答内容
            if (communicationList.size() > 0) {
                if (communicationList.get(communicationList.size() - 1) instanceof LLMResponseBean) {
                    ((LLMResponseBean) communicationList.get(communicationList.size() - 1)).setCommentId(mqttMessageBean.getChatId());
                    // Thinking text gets a fixed prefix on its first chunk, then grows. For
                    // example, chunks "a" and "b" give the prefix followed by "ab".
                    if (!com.elvinix.util.StringUtils.isEmpty(mqttMessageBean.getThink())) {
                        String newThinkStr = com.elvinix.util.StringUtils.isEmpty(((LLMResponseBean) communicationList.get(communicationList.size() - 1)).getThinkStr())?"思考中：":((LLMResponseBean) communicationList.get(communicationList.size() - 1)).getThinkStr();
                        newThinkStr = newThinkStr + mqttMessageBean.getThink();
                        ((LLMResponseBean) communicationList.get(communicationList.size() - 1)).setThinkStr(newThinkStr);
                    }
                    // Answer chunks are added to responseStr, with checkEmpty turning a missing
                    // value into an empty start.
                    if (!com.elvinix.util.StringUtils.isEmpty(mqttMessageBean.getMessage())) {
                        ((LLMResponseBean) communicationList.get(communicationList.size() - 1)).setResponseStr(com.elvinix.util.StringUtils.checkEmpty(((LLMResponseBean) communicationList.get(communicationList.size() - 1)).getResponseStr()) + mqttMessageBean.getMessage());
                    }
                    communicationAdapter.setDataList(communicationList);
                    scrollToBottom();
                }
            }
        } else if (2 == mqttMessageBean.getStatus()) {
            // Status 2 ends the stream the same way as status 1 but appends nothing.
            try {
                ((LLMResponseBean) communicationList.get(communicationList.size() - 1)).setResponseEnd(true);
                additionRequest(mqttMessageBean.getChatId());
            } catch (Exception e) {}
            unsubscribeMqttTopic();
        }
    }

    private void additionRequest(String chatId) {
        // Requests related questions and recommendations for the chat id with the latest question.
        // The results return through showRelateQuestion and showRecommendMind, which match on
        // commentId.
        mPresenter.fetchRelateQuestion(chatId, com.elvinix.util.StringUtils.checkEmpty(faultDesc));
        mPresenter.fetchRecommendMind(chatId, com.elvinix.util.StringUtils.checkEmpty(faultDesc), com.elvinix.util.StringUtils.checkEmpty(orderNo)
                                    , com.elvinix.util.StringUtils.checkEmpty(serialNo), false);
        // Clears the launch order and serial numbers, so they go only with the first follow-up
        // request.
        orderNo = "";
        serialNo = "";
    }

    /**
     * Empty body, so nothing is changed here for the status bar.
     */
    protected void statusBarModification() {
    }
}
