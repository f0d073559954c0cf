/*
 * Runs a search screen that returns a query to the calling activity, taken from typed text, a
 * tapped history chip, or push-to-talk speech recognition. The `searchType` intent extra chooses
 * the hint text and the Hawk key that holds that type's history list. The `showFilter` extra
 * reveals a row of work-state buttons that return a filter label instead of a query. A global
 * layout listener on the decor view detects the soft keyboard and shows a speech panel just above
 * it; touching that panel drives the iFlytek `SpeechRecognizer`, whose results are merged into the
 * search box. Results go back via `setResult(101, ...)` followed by `finish()`, and `initData`
 * depends on the views that `initView` binds.
 */
package com.elvinix.common.search;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.animator.AnimatorUtils;
import com.elvinix.animator.Animators;
import com.elvinix.base.BaseActivity;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.SensorTrackUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.WarningDialog;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements OnSoftKeyboardStateChangedListener {
    private AppCompatImageView iv_back;
    private TextView bt_cancel;
    protected TextView tv_1, tv_2, tv_3, tv_4;
    private TextView tv_tips;
    public EditText et_search;
    /**
     * 0 hides history entirely and lets an empty query be submitted; 1 to 15 each select a history
     * storage key and a hint.
     */
    protected int searchType = 0;
    /**
     * Only the value 1 shows the device work-state filter row; any other value hides it.
     */
    protected int showFilter = 0;
    private ImageView iv_delete_history;
    //声音交互独有的
    private LinearLayout ll_speech_img, ll_speech_text, ll_try_say;
    public AppCompatImageView iv_title_qrcode;
    // 为了监听键盘弹起
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    /**
     * Last keyboard state reported to the listener, kept so callbacks fire only when the state
     * actually flips rather than on every layout pass.
     */
    private boolean mIsSoftKeyboardShowing;
    /**
     * Set to this activity in `initView`, so keyboard changes reach `OnSoftKeyboardStateChanged`
     * below.
     */
    private OnSoftKeyboardStateChangedListener mOnSoftKeyboardStateChangedListener;
    private RelativeLayout rl_root, rl_search_history;
    /**
     * Speech panel inflated lazily the first time the keyboard appears, then reused and only shown
     * or hidden.
     */
    private View view;
    private int keyboard_height;
    private LinearLayout ll_device_work_state;
    private TextView tv_work_state_all, tv_work_state_working, tv_work_state_maintain;
    // 语音配置对象
    private SpeechRecognizer mSpeechRecognizer;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap();
    private String mEngineType = "cloud";
    /**
     * Trimmed recognized text of the current session only, without the prefix already in the box;
     * checked in `onResult` to detect silence.
     */
    private String speechResult = "";
    private boolean isEndOfSpeech = false;
    /**
     * Compared against later MOVE events to detect an upward swipe that cancels recording.
     */
    private float downY;//手指按下的时候，Y坐标
    /**
     * Text already in the search box when speech began, kept so recognized words are appended to
     * it rather than replacing it.
     */
    private String lastStr = "";
    private RecyclerView rv_search_history;
    /**
     * Newest entry first; the same list object is handed to the history adapter, so additions made
     * in `search` change the adapter's data too.
     */
    protected List<String> searchHistoryList;
    private com.elvinix.common.search.adapter.SearchHistoryAdapter searchHistoryAdapter;
    /**
     * Receives callbacks for one speech session; results are written straight into `et_search` as
     * they arrive.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {

        }

        @Override
        public void onBeginOfSpeech() {
            // Resets per-session state so results from an earlier session are not mixed into this
            // one.
            isEndOfSpeech = false;
            speechResult = "";
            mIatResults.clear();
            tv_tips.setText("正在聆听...");
            // Snapshot taken at the start of speaking, so partial results can be re-appended to
            // the same prefix each time `parseResult` runs.
            lastStr = et_search.getText().toString();
        }

        @Override
        public void onEndOfSpeech() {
            isEndOfSpeech = true;
            LogUtils.e("onEndOfSpeech被调用");
            // The recording indicator is hidden as soon as the recognizer detects the end of
            // speech, even before the final result arrives.
            showSpeakingImg(false);
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            LogUtils.e("onResult被调用");
            // Every partial result rewrites the search box with the prefix plus all pieces
            // received so far.
            parseResult(results);
            tv_tips.setText("试试这样说");
            // Once speech has ended or the recognizer has stopped, an empty accumulated result
            // means nothing was heard, so a toast asks the user to retry; otherwise the end flag
            // is cleared for the next session.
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
            LogUtils.e("onError被调用");
            showSpeakingImg(false);
            ToastUtils.show(error.getErrorDescription());
        }

        @Override
        public void onEvent(int type, int arg1, int arg2, Bundle bundle) {

        }
    };
    /**
     * Only reports initialization failure with the numeric code; success needs no action.
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                ToastUtils.show("初始化失败，错误码：" + code);
            }
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.act_digger_search);
        iv_back = getView(R.id.iv_back);
        bt_cancel = getView(R.id.bt_cancel);
        et_search = getView(R.id.et_search);
        tv_1 = getView(R.id.tv_1);
        tv_2 = getView(R.id.tv_2);
        tv_3 = getView(R.id.tv_3);
        tv_4 = getView(R.id.tv_4);
        tv_tips = getView(R.id.tv_tips);
        rl_root = getView(R.id.rl_root);
        ll_speech_img = getView(R.id.ll_speech_img);
        ll_speech_text = getView(R.id.ll_speech_text);
        ll_try_say = getView(R.id.ll_try_say);
        iv_title_qrcode = getView(R.id.iv_title_qrcode);
        rl_search_history = getView(R.id.rl_search_history);
        iv_delete_history = getView(R.id.iv_delete_history);
        rv_search_history = getView(R.id.rv_search_history);
        ll_device_work_state = getView(R.id.ll_device_work_state);
        tv_work_state_all = getView(R.id.tv_work_state_all);
        tv_work_state_working = getView(R.id.tv_work_state_working);
        tv_work_state_maintain = getView(R.id.tv_work_state_maintain);
        // Focus plus `SOFT_INPUT_STATE_ALWAYS_VISIBLE` opens the keyboard on entry, which in turn
        // triggers the speech panel through the layout listener.
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        //监听键盘弹起
        mOnSoftKeyboardStateChangedListener = this;
        mIsSoftKeyboardShowing = false;

        // 先获取屏幕高度
        int screenHeight = ScreenUtil.getScreenH(mContext);
        // Runs on every global layout of the decor view; the keyboard counts as showing when the
        // hidden part of the screen exceeds a third of its height. For example, with a 2000 px
        // screen and a visible frame of 1100 px, the difference is 900 > 666, so the keyboard is
        // showing; a 60 px status-bar gap alone stays below the threshold.
        mOnGlobalLayoutListener = () -> {
            // 创建一个Rect对象用于存放当前可见的窗口区域大小
            Rect r = new Rect();
            // 把当前窗口区域的大小放到r中
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // 用整个屏幕的高度减去可见窗口的高度
            int heightDifference = screenHeight - (r.bottom - r.top);

            // 定义一个boolean值来记录键盘是否处于显示状态
            boolean isKeyboardShowing;
            if (heightDifference > (screenHeight / 3)) {
                isKeyboardShowing = true;
            } else {
                isKeyboardShowing = false;
            }

            // 监听键盘弹起和关闭的方法
            if (mIsSoftKeyboardShowing && !isKeyboardShowing) {
                // 键盘被关闭
                // 修改键盘状态
                mIsSoftKeyboardShowing = isKeyboardShowing;
                // The listener is notified only on a hidden-to-shown or shown-to-hidden
                // transition, so repeated layout passes with the same state cause no callback.
                OnSoftKeyboardStateChangedListener listener = mOnSoftKeyboardStateChangedListener;
                if (listener != null) {
                    listener.OnSoftKeyboardStateChanged(isKeyboardShowing, heightDifference);
                }
            } else if (!mIsSoftKeyboardShowing && isKeyboardShowing) {
                // 键盘被打开
                // 修改键盘状态
                mIsSoftKeyboardShowing = isKeyboardShowing;
                OnSoftKeyboardStateChangedListener listener = mOnSoftKeyboardStateChangedListener;
                if (listener != null) {
                    listener.OnSoftKeyboardStateChanged(isKeyboardShowing, heightDifference);
                }
            }
        };
        // 给最外层的根布局添加一个GlobalLayout监听器，有布局产生变化就会回调到这里来
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * The tips row is shown only when `EVIUtils.isEngineer()` returns true, and is removed from
     * layout otherwise.
     */
    public void showSearchDeviceTips() {
        LinearLayout view = getView(R.id.ll_tips);
        if (EVIUtils.isEngineer()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the speech panel pinned to the bottom of `rl_root`, lifted to sit on top of the
     * keyboard. The bottom margin is the keyboard height minus the status bar height (for example
     * 900 − 60 = 840 px), and it is set only on first inflation, so later height changes do not
     * move the panel.
     */
    private void showViewOverKeyBoard(boolean isSoftKeyboardShowing, int keyboardHeight) {
        if (isSoftKeyboardShowing) {
            if (view == null) {
                view = View.inflate(this, R.layout.view_speech, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.bottomMargin = keyboardHeight - ScreenUtil.getStatusBarHeight(this);
                rl_root.addView(view, layoutParams);
            }
            // The slide-in animation replays on every keyboard show, and the touch listener is
            // attached again each time.
            AnimatorUtils.with(Animators.SlideInUp).duration(500).playOn(view);
            view.setVisibility(View.VISIBLE);
            view.setOnTouchListener(new VoiceTouch());
        } else {
            if (view != null) {
                // `INVISIBLE` keeps the panel's space in the layout while hiding it when the
                // keyboard closes.
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void initData() {
        // The app-level speech SDK setup runs before the recognizer is created; `createRecognizer`
        // can still leave the field null, which `initSpeechRecognizer` checks.
        mApplication.initIFlyTek();
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mSpeechRecognizer = SpeechRecognizer.createRecognizer(this, mInitListener);
        // Both extras default to 0 when the caller omits them, giving no history and no filter
        // row.
        searchType = getIntent().getIntExtra("searchType", 0);
        showFilter = getIntent().getIntExtra("showFilter", 0);
        if (1 == showFilter) {
            ll_device_work_state.setVisibility(View.VISIBLE);
        } else {
            ll_device_work_state.setVisibility(View.GONE);
        }
        showSearchHistory();
    }

    @SuppressWarnings("unchecked")
    protected void showSearchHistory() {
        // A fresh empty list is the fallback when no history is stored, so `search` can always
        // prepend to it.
        searchHistoryList = new ArrayList<>();
        if (0 == searchType) {
            rl_search_history.setVisibility(View.GONE);
            rv_search_history.setVisibility(View.GONE);
        } else {
            if (1 == searchType) {
                // Fixed sample strings shown as examples for type 1 only.
                tv_1.setText("SY021NBJ88888");
                tv_2.setText("SR155CBJ88888");
                tv_3.setText("15SY030388888");
                tv_4.setText("BC888BJ8888");
                if (Hawk.contains("search_history_device")) {
                    // Hawk returns the stored list in its original generic form, hence the
                    // unchecked suppression on this method.
                    searchHistoryList = Hawk.get("search_history_device");
                    if (searchHistoryList.size() > 0) {
                        rl_search_history.setVisibility(View.VISIBLE);
                        rv_search_history.setVisibility(View.VISIBLE);
                    }
                }
            } else if (2 == searchType) {
                et_search.setHint("搜索");
                if (Hawk.contains("search_history_forum")) {
                    searchHistoryList = Hawk.get("search_history_forum");
                    if (searchHistoryList.size() > 0) {
                        rl_search_history.setVisibility(View.VISIBLE);
                        rv_search_history.setVisibility(View.VISIBLE);
                    }
                }
            } else if (3 == searchType) {
                et_search.setHint("根据设备编号搜索");
                if (Hawk.contains("search_history_focus_device")) {
                    searchHistoryList = Hawk.get("search_history_focus_device");
                    if (searchHistoryList.size() > 0) {
                        rl_search_history.setVisibility(View.VISIBLE);
                        rv_search_history.setVisibility(View.VISIBLE);
                    }
                }
            } else if (4 == searchType) {
                et_search.setHint("根据设备编号搜索");
                if (Hawk.contains("search_self_service_device")) {
                    searchHistoryList = Hawk.get("search_self_service_device");
                    if (searchHistoryList.size() > 0) {
                        rl_search_history.setVisibility(View.VISIBLE);
                        rv_search_history.setVisibility(View.VISIBLE);
                    }
                }
            } else if (5 == searchType) {
                et_search.setHint("根据防伪码搜索");
                if (Hawk.contains("search_anti_counterfeiting_code")) {
                    searchHistoryList = Hawk.get("search_anti_counterfeiting_code");
                    if (searchHistoryList.size() > 0) {
                        rl_search_history.setVisibility(View.VISIBLE);
                        rv_search_history.setVisibility(View.VISIBLE);
                    }
                }
            } else if (6 == searchType) {
                et_search.setHint("请输入配件名称或编号");
                ll_try_say.setVisibility(View.GONE);
                if (Hawk.contains("search_engineer_add_accessories")) {
                    searchHistoryList = Hawk.get("search_engineer_add_accessories");
                    if (searchHistoryList.size() > 0) {
                        rl_search_history.setVisibility(View.VISIBLE);
                        rv_search_history.setVisibility(View.VISIBLE);
                    }
                }
            } else if (7 == searchType) {
                et_search.setHint("请输入工程师姓名");
                ll_try_say.setVisibility(View.GONE);
                if (Hawk.contains("search_client_accessories_need")) {
                    searchHistoryList = Hawk.get("search_client_accessories_need");
                    if (searchHistoryList.size() > 0) {
                        rl_search_history.setVisibility(View.VISIBLE);
                        rv_search_history.setVisibility(View.VISIBLE);
                    }
                }
            } else if (8 == searchType) {
                et_search.setHint("请输入客户姓名");
                ll_try_say.setVisibility(View.GONE);
                if (Hawk.contains("search_engineer_accessories_need")) {
                    searchHistoryList = Hawk.get("search_engineer_accessories_need");
                    if (searchHistoryList.size() > 0) {
                        rl_search_history.setVisibility(View.VISIBLE);
                        rv_search_history.setVisibility(View.VISIBLE);
                    }
                }
            } else if (9 == searchType) {
                et_search.setHint("请输入设备机号");
                ll_try_say.setVisibility(View.GONE);
                if (Hawk.contains("search_accessories_device_choose")) {
                    searchHistoryList = Hawk.get("search_accessories_device_choose");
                    if (searchHistoryList.size() > 0) {
                        rl_search_history.setVisibility(View.VISIBLE);
                        rv_search_history.setVisibility(View.VISIBLE);
                    }
                }
            } else if (10 == searchType) {
                et_search.setHint("请输入姓名");
                ll_try_say.setVisibility(View.GONE);
                if (Hawk.contains("search_online_communication")) {
                    searchHistoryList = Hawk.get("search_online_communication");
                    if (searchHistoryList.size() > 0) {
                        rl_search_history.setVisibility(View.VISIBLE);
                        rv_search_history.setVisibility(View.VISIBLE);
                    }
                }
            } else if (11 == searchType) {
                et_search.setHint("请输入群组名称");
                ll_try_say.setVisibility(View.GONE);
                if (Hawk.contains("search_online_communication_group")) {
                    searchHistoryList = Hawk.get("search_online_communication_group");
                    if (searchHistoryList.size() > 0) {
                        rl_search_history.setVisibility(View.VISIBLE);
                        rv_search_history.setVisibility(View.VISIBLE);
                    }
                }
            } else if (12 == searchType) {
                et_search.setHint("请输入姓名");
                ll_try_say.setVisibility(View.GONE);
                if (Hawk.contains("search_online_communication_group_detail")) {
                    searchHistoryList = Hawk.get("search_online_communication_group_detail");
                    if (searchHistoryList.size() > 0) {
                        rl_search_history.setVisibility(View.VISIBLE);
                        rv_search_history.setVisibility(View.VISIBLE);
                    }
                }
            } else if (13 == searchType) {
                et_search.setHint("请输入姓名");
                ll_try_say.setVisibility(View.GONE);
                if (Hawk.contains("search_online_communication_add_person")) {
                    searchHistoryList = Hawk.get("search_online_communication_add_person");
                    if (searchHistoryList.size() > 0) {
                        rl_search_history.setVisibility(View.VISIBLE);
                        rv_search_history.setVisibility(View.VISIBLE);
                    }
                }
            } else if (14 == searchType) {
                et_search.setHint("请输入姓名");
                ll_try_say.setVisibility(View.GONE);
                if (Hawk.contains("search_online_communication_group_voice")) {
                    searchHistoryList = Hawk.get("search_online_communication_group_voice");
                    if (searchHistoryList.size() > 0) {
                        rl_search_history.setVisibility(View.VISIBLE);
                        rv_search_history.setVisibility(View.VISIBLE);
                    }
                }
            } else if (15 == searchType) {
                et_search.setHint("请输入姓名");
                ll_try_say.setVisibility(View.GONE);
                if (Hawk.contains("search_online_communication_group_video")) {
                    searchHistoryList = Hawk.get("search_online_communication_group_video");
                    if (searchHistoryList.size() > 0) {
                        rl_search_history.setVisibility(View.VISIBLE);
                        rv_search_history.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The adapter is given the same list reference, so later edits to `searchHistoryList`
            // are visible to it.
            searchHistoryAdapter = new com.elvinix.common.search.adapter.SearchHistoryAdapter(this, searchHistoryList);
            rv_search_history.setAdapter(searchHistoryAdapter);
            // A row-direction flexbox wraps history chips left to right across lines.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            rv_search_history.setLayoutManager(layoutManager);
            searchHistoryAdapter.setOnItemClickListener(new com.elvinix.common.search.adapter.SearchHistoryAdapter.OnItemClickListener() {
                @Override
                public void onHistoryItemClick(View view, int position) {
                    // Tapping a chip only fills the box and moves the cursor to the end; the user
                    // still has to submit the search.
                    et_search.setText(searchHistoryList.get(position));
                    et_search.setSelection(searchHistoryList.get(position).length());
                }
            });
        }
    }

    @Override
    protected void setListener() {
        bt_cancel.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_delete_history.setOnClickListener(this);
        tv_work_state_all.setOnClickListener(SearchActivity.this);
        tv_work_state_working.setOnClickListener(SearchActivity.this);
        tv_work_state_maintain.setOnClickListener(SearchActivity.this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the IME search action is consumed; returning false for other actions leaves
                // them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchContent = textView.getText().toString();
                    if (EmojiFilter.isContainsEmoji(searchContent)) {
                        ToastUtils.show("暂不支持EMOJI");
                        return true;
                    }
                    // An empty query is swallowed for any nonzero type, but with type 0 it still
                    // reaches `search` and finishes with an empty `SEARCH_CONTENT`.
                    if (StringUtils.isEmpty(searchContent) && 0 != searchType) {
                        return true;
                    }
                    hideSoftKeyboard();
                    // The emoji and emptiness checks use the raw text, while the query passed on
                    // is trimmed, so "  " with type 0 is sent as "".
                    search(searchContent.trim());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Saves the query to the current type's history, logs an analytics event, then returns the
     * query to the caller and closes. A new non-empty query is put at the front, for example
     * ["a","b"] + "c" becomes ["c","a","b"]; a query already in the list leaves the list and its
     * order unchanged.
     */
    protected void search(String searchContent) {
        // Set only for types 1 and 2; other types send the analytics event without a Type
        // property.
        String type = "";
        if (!searchHistoryList.contains(searchContent) && !StringUtils.isEmpty(searchContent)) {
            searchHistoryList.add(0, searchContent);
            if (1 == searchType) {
                Hawk.put("search_history_device", searchHistoryList);
                type = "DeviceList";
            } else if (2 == searchType) {
                Hawk.put("search_history_forum", searchHistoryList);
                type = "Forum";
            } else if (4 == searchType) {
                Hawk.put("search_self_service_device", searchHistoryList);
            } else if (5 == searchType) {
                Hawk.put("search_anti_counterfeiting_code", searchHistoryList);
            } else if (6 == searchType) {
                Hawk.put("search_engineer_add_accessories", searchHistoryList);
            } else if (7 == searchType) {
                Hawk.put("search_client_accessories_need", searchHistoryList);
            } else if (8 == searchType) {
                Hawk.put("search_engineer_accessories_need", searchHistoryList);
            } else if (9 == searchType) {
                Hawk.put("search_accessories_device_choose", searchHistoryList);
            } else if (10 == searchType) {
                Hawk.put("search_online_communication", searchHistoryList);
            } else if (11 == searchType) {
                Hawk.put("search_online_communication_group", searchHistoryList);
            } else if (12 == searchType) {
                Hawk.put("search_online_communication_group_detail", searchHistoryList);
            } else if (13 == searchType) {
                Hawk.put("search_online_communication_add_person", searchHistoryList);
            } else if (14 == searchType) {
                Hawk.put("search_online_communication_group_voice", searchHistoryList);
            } else if (15 == searchType) {
                Hawk.put("search_online_communication_group_video", searchHistoryList);
            }
        }
        //埋点
        try {
            if (!StringUtils.isEmpty(searchContent)) {
                JSONObject properties = new JSONObject();
                properties.put("SearchText", searchContent);
                if (!StringUtils.isEmpty(type)) {
                    properties.put("Type", type);
                }
                SensorTrackUtils.sensorCommonTrack("SearchEvent", properties);
            }
        } catch (Exception e) {
            // ignore exception
        }

        // The caller receives result code 101 with the query under `SEARCH_CONTENT`.
        Intent data = new Intent();
        data.putExtra("SEARCH_CONTENT", searchContent);
        setResult(101, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_cancel) {// 取消
            String searchContent = et_search.getText().toString();
            if (EmojiFilter.isContainsEmoji(searchContent)) {
                ToastUtils.show("暂不支持EMOJI");
                return;
            }
            if (StringUtils.isEmpty(searchContent) && 0 != searchType) {
                return;
            }
            hideSoftKeyboard();
            search(searchContent.trim());
        } else if (id == R.id.tv_work_state_all) {
            // The filter buttons return code 101 with a fixed label under `DEVICE_FILTER` and no
            // `SEARCH_CONTENT`.
            Intent data = new Intent();
            data.putExtra("DEVICE_FILTER", "全部");
            setResult(101, data);
            finish();
        } else if (id == R.id.tv_work_state_working) {
            Intent data = new Intent();
            data.putExtra("DEVICE_FILTER", "工作");
            setResult(101, data);
            finish();
        } else if (id == R.id.tv_work_state_maintain) {
            Intent data = new Intent();
            data.putExtra("DEVICE_FILTER", "即将保养");
            setResult(101, data);
            finish();
        } else if (id == R.id.iv_back) {
            // Back closes without calling `setResult`, so the caller gets no data.
            finish();
        } else if (id == R.id.iv_delete_history) {
            // Asks for confirmation, then deletes the current type's stored key and gives the
            // adapter a new empty list. The field is reassigned too, so later `search` calls
            // prepend to the list the adapter now shows.
            WarningDialog dialog = new WarningDialog(this);
            dialog.setTitle("提示");
            dialog.setContent("是否确认删除搜索记录？");
            dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (1 == searchType) {
                        Hawk.delete("search_history_device");
                    } else if (2 == searchType) {
                        Hawk.delete("search_history_forum");
                    } else if (3 == searchType) {
                        Hawk.delete("search_history_focus_device");
                    } else if (4 == searchType) {
                        Hawk.delete("search_self_service_device");
                    } else if (5 == searchType) {
                        Hawk.delete("search_anti_counterfeiting_code");
                    } else if (6 == searchType) {
                        Hawk.delete("search_engineer_add_accessories");
                    } else if (7 == searchType) {
                        Hawk.delete("search_client_accessories_need");
                    } else if (8 == searchType) {
                        Hawk.delete("search_engineer_accessories_need");
                    } else if (9 == searchType) {
                        Hawk.delete("search_accessories_device_choose");
                    } else if (10 == searchType) {
                        Hawk.delete("search_online_communication");
                    } else if (11 == searchType) {
                        Hawk.delete("search_online_communication_group");
                    } else if (12 == searchType) {
                        Hawk.delete("search_online_communication_group_detail");
                    } else if (13 == searchType) {
                        Hawk.delete("search_online_communication_add_person");
                    } else if (14 == searchType) {
                        Hawk.delete("search_online_communication_group_voice");
                    } else if (15 == searchType) {
                        Hawk.delete("search_online_communication_group_video");
                    }
                    searchHistoryList = new ArrayList<>();
                    searchHistoryAdapter.setDataList(searchHistoryList);
                }
            });
            dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Push-to-talk on the speech panel: pressing starts recognition after the audio permission is
     * granted, swiping up cancels, lifting stops and keeps the result, and a cancelled gesture
     * discards it. Every event returns true so the panel keeps receiving MOVE and UP after DOWN.
     */
    class VoiceTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:// 手指首次接触到屏幕。
                    requestAudioPermissions(new PermissionCallBack() {
                        @Override
                        public void onGranted(List<String> permissions, boolean isAll) {
                            // The press position and the start of listening happen only inside the
                            // grant callback; on denial nothing is recorded or started.
                            downY = event.getY();
                            showSpeakingImg(true);
                            initSpeechRecognizer();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        }
                    });
                    break;

                case MotionEvent.ACTION_MOVE:// 手指已经在屏幕上移动。
                    float currentY = event.getY();
                    // Y grows downward, so a finger that goes down at 800 and moves to 650 gives
                    // 150 > 100 and cancels the session.
                    if (downY - currentY > 100) {
                        showSpeakingImg(false);
                        if (null != mSpeechRecognizer) {
                            mSpeechRecognizer.cancel();
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:// 手指从屏幕抬起。
                    showSpeakingImg(false);
                    if (null != mSpeechRecognizer) {
                        // `stopListening` ends recording but lets pending results still arrive
                        // through `mRecognizerListener`, whereas `cancel` in the other branches
                        // abandons the session.
                        mSpeechRecognizer.stopListening();
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:// 此事件之后不再有事件进入。
                    showSpeakingImg(false);
                    if (null != mSpeechRecognizer) {
                        mSpeechRecognizer.cancel();
                    }
                    break;

            }
            return true;
        }
    }

    /**
     * Logs a Baidu analytics event for every attempt, then applies parameters and starts a session
     * with the shared listener; a missing recognizer or a non-success return code produces a toast
     * instead.
     */
    private void initSpeechRecognizer() {
        StatService.onEvent(SearchActivity.this, "V3_Home_2018_AudioInput", "所有语音输入", 1);
        if (null == mSpeechRecognizer) {
            ToastUtils.show("语音功能初始化失败");
            return;
        }
        setParam();
        int ret = mSpeechRecognizer.startListening(mRecognizerListener);
        if (ret != ErrorCode.SUCCESS) {
            ToastUtils.show("听写失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        if (null != mSpeechRecognizer) {
            mSpeechRecognizer.cancel();
            mSpeechRecognizer.destroy();
        }
    }

    @Override
    public void OnSoftKeyboardStateChanged(boolean isKeyBoardShow, int keyboardHeight) {
        keyboard_height = keyboardHeight;
        LogUtils.e("keyboardHeight->" + keyboardHeight);
        showViewOverKeyBoard(isKeyBoardShow, keyboard_height);
    }

    /**
     * Swaps the recording image and the hint text; when hiding, the tip text is reset from the
     * listening message back to the default prompt.
     */
    private void showSpeakingImg(boolean isShow) {
        ll_speech_img.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        ll_speech_text.setVisibility(isShow ? View.GONE : View.VISIBLE);
        if (!isShow) {
            tv_tips.setText("试试这样说");
        }
    }

    /**
     * Called before each `startListening`, so every session starts from cleared parameters and the
     * same settings: cloud engine, JSON results, Mandarin Chinese, 4000 ms of leading silence
     * allowed, 1000 ms of trailing silence before auto-stop, no punctuation, and the audio saved
     * as WAV.
     */
    public void setParam() {
        // 清空参数
        mSpeechRecognizer.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mSpeechRecognizer.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mSpeechRecognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // 设置语言
        mSpeechRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        mSpeechRecognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理。
        mSpeechRecognizer.setParameter(SpeechConstant.VAD_BOS, "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音。
        mSpeechRecognizer.setParameter(SpeechConstant.VAD_EOS, "1000");
        // 设置标点符号
        mSpeechRecognizer.setParameter(SpeechConstant.ASR_PTT, "0");
        // 设置音频保存格式和路径
        mSpeechRecognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // Each session writes to the same file name under this directory, replacing the previous
        // recording.
        mSpeechRecognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, EnvironmentFilesPath.DIRECTORY_PICTURES + "iat.wav");
    }

    /**
     * 解析语音从服务端回来的json数据
     */
    private void parseResult(RecognizerResult results) {
        // Plain text of this piece is extracted by `JsonParser`, while the raw JSON is parsed
        // again below only to read its sequence number.
        String text = JsonParser.parseIatResult(results.getResultString());

        // Stays null if the JSON cannot be parsed; `optString` gives an empty string when the
        // field is absent.
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A repeated `sn` replaces the earlier text but keeps its original position in the ordered
        // map.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        // With `lastStr` "abc" and pieces "hello" and " world", the box becomes "abchelloworld"
        // because all spaces are stripped, while `speechResult` is "hello world" without the
        // prefix.
        String result;
        if (StringUtils.isEmpty(lastStr)) {
            result = resultBuffer.toString();
        } else {
            result = lastStr + resultBuffer.toString();
        }
        et_search.setText(result.replaceAll(" ", ""));
        // The cursor is moved to the end so further typing or speech continues after the
        // recognized text.
        et_search.setSelection(et_search.length());
        speechResult = resultBuffer.toString().trim();
    }
}
